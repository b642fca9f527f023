// Stand-in for LevelPlay's LevelPlayAdError (outside code: ad SDK): the ad unit, a code and a message.
package com.unity3d.mediation

class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String?) {
    override fun toString() = "$errorCode: $errorMessage"

    companion object {
        const val NO_FILL = 509
        const val SHOW_FAILED = 1036
    }
}
