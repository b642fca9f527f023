/*
 * Holds only an int kind, fixed at construction, with no behaviour.
 */
package platform

class PlatformTask(val kind: Int)
