// Stand-in for a store function under a renamed package (outside code), implemented by app.dispatch2.MultiCallback for dead kinds.
package store

interface StoreFunction {
    fun apply(o: Any?): Any?
}
