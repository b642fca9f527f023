// Stand-in for kotlinx-serialization's serializers module (outside code: a library internal under a
// renamed package that json.JsonFormat names).
package modules

open class SerializerModule
