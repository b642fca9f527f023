// Stand-in for a Guava precondition under an obfuscated name (outside code), called only by app.network.CronetInitializer in a dead case.
package no

object b_2 {
    fun V(condition: Boolean) {
        check(condition)
    }
}
