// Stand-in for a Firebase In-App Messaging mapper under a renamed package (outside code), implemented by app.dispatch2.MultiCallback for dead kinds.
package mapper

interface Mapper {
    fun apply(o: Any?): Any?
}
