/*
 * Declares no members, and its private constructor prevents creating instances from outside.
 */
package ranges

class RangeMarker private constructor()
