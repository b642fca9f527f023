// Stand-in for Coil's request helpers under the app's util package (outside code: the image loader).
package util

import request.LoadRequest

object RequestChecks {
    /** A request whose size is not exact may take a cached bitmap of about the right size. */
    fun allowsInexactSize(request: LoadRequest): Boolean = true
}
