// Stand-ins for Firebase Auth's multi-factor types under a renamed package (outside code), used only by
// dead kinds of image.memory.TaskDispatcher.
package multifactor

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzaf

class MultiFactorSession(val user: zzaf)

class TotpSecretInfo(
    val sharedSecretKey: String,
    val hashAlgorithm: String,
    val codeLength: Int,
    val codeIntervalSeconds: Int,
    val enrollmentCompletionDeadline: Long,
    val sessionInfo: String,
    val auth: FirebaseAuth,
)
