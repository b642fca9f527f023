package ranges

/**
 * Has a private constructor and no members, so it can never be instantiated.
 */
class ProgressionIteratorMarker private constructor()
