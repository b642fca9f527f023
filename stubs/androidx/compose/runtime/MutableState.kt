// Stand-in for Compose runtime's MutableState (outside code: not served as a plain jar): a value
// that can be read and set.
package androidx.compose.runtime

interface MutableState<T> {
    var value: T
}
