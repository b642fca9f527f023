/*
 * Wraps one DivValue as a DivRoot subtype with no other state.
 */
package app.style.accessors

class ValueWrapper(value: DivValue) : DivRoot() {
    val value: DivValue = value
}
