// Stand-in for Coil's cache policy under a renamed package (outside code): read when the policy allows.
package policy

object CachePolicyChecks {
    /** Policies 0 (enabled) and 1 (read only) may be read. */
    fun canRead(policy: Int): Boolean = policy == 0 || policy == 1
}
