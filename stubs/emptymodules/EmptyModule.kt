// Stand-in for kotlinx-serialization's empty serializers module (outside code: a library internal under
// a renamed package that json.JsonFormat names).
package emptymodules

import modules.SerializerModule

class EmptyModule private constructor() : SerializerModule() {
    companion object {
        val instance = EmptyModule()
    }
}
