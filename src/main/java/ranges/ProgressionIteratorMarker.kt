package ranges

/**
 * Has no members; the class that uses it keeps one instance in a static field, made from Java
 * with a null argument.
 */
class ProgressionIteratorMarker(@Suppress("UNUSED_PARAMETER") marker: Any?)
