// Stand-in for kotlinx-serialization-json's string builder (outside code: a library internal under a
// renamed package that json.JsonFormat names): its pooled buffer.
package textio

class CharWriter(private val kind: Int) {
    var array: Any? = null
}
