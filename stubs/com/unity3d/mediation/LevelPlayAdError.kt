// Stand-in for LevelPlay's LevelPlayAdError (outside code: ad SDK): a code and a message.
package com.unity3d.mediation

class LevelPlayAdError(val errorCode: Int, val errorMessage: String?)
