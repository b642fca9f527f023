// Stand-ins for Firebase Auth's API responses (outside code: Firebase Auth, obfuscated names), used only
// by a dead kind of image.memory.TaskDispatcher: the TOTP enrollment response's fields.
package com.google.android.gms.internal.firebase_auth_api

open class zzaij {
    open fun zza(): String? = null
    open fun zzb(): Int = 0
    open fun zzc(): Int = 0
    open fun zzd(): Long = 0
    open fun zze(): String? = null
    open fun zzf(): String? = null
}

open class zzaip : zzaij()
