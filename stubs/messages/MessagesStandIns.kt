// Stand-ins for Firebase In-App Messaging's fetch response and holders under a renamed package (outside code), used only by dead kinds of app.dispatch2.MultiCallback.
package messages

class FetchResponse(private val messages: List<Any?>) {
    fun messages(): List<Any?> = messages
}

class ListHolder(private val list: List<Any?>) {
    fun list(): List<Any?> = list
}

class ValueHolder(private val value: Any?) {
    fun value(): Any? = value
}
