// Stand-in for the InMobi SDK's C9 (outside code: an ad SDK): the coroutine scope it runs its
// background refreshes on (com.inmobi.media.I1).
package com.inmobi.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object C9 {
    @JvmField
    val c: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
