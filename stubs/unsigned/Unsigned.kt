// Stand-ins for the Kotlin stdlib's UShortArray and ULong as the app's library copies name them
// (outside code: their storage constructors are internal to the stdlib).
package unsigned

class UnsignedShortArray(val storage: ShortArray)

class UnsignedLong(val data: Long)
