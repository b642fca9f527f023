// Stand-ins for Firebase Auth (outside code: sign-in service), used only by dead kinds of
// image.memory.TaskDispatcher: the members those kinds read.
package com.google.firebase.auth

import authresult.SettingsBuilder

class FirebaseAuthApi {
    fun zza(app: Any?, settings: ActionCodeSettings?, token: String): Any? = null
}

class FirebaseAuth {
    @JvmField var a: Any? = null
    @JvmField var e: FirebaseAuthApi = FirebaseAuthApi()
    @JvmField var i: String? = null

    companion object {
        fun getInstance(app: Any?): FirebaseAuth = FirebaseAuth().also { it.a = app }
    }
}

class FirebaseUser {
    fun F(): Any? = null
}

class ActionCodeSettings(builder: SettingsBuilder) {
    @JvmField var i: String? = null
}
