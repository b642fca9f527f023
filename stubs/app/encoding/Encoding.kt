// Stand-ins for the transport runtime's encoded payload under a renamed package (outside code), used only by app.callbacks.CallbackAdapter's submitPayload.
package app.encoding

enum class PayloadPriority { DEFAULT, VERY_LOW, HIGHEST }

class EncodedPayload(val bytes: ByteArray, val priority: PayloadPriority, val extras: Any?)
