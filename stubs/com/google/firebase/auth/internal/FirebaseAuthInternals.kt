// Stand-ins for Firebase Auth internals (outside code: sign-in service, obfuscated names), used only by
// a dead kind of image.memory.TaskDispatcher: a user and a multi-factor session.
package com.google.firebase.auth.internal

class zzaf

class zzam {
    @JvmField var b: String? = null
    @JvmField var f: zzaf? = null
}
