package bundles

import android.os.Bundle

/** Supplies the launching intent's extras at the time of the call. */
fun interface BundleInterface {
    fun extras(): Bundle?
}
