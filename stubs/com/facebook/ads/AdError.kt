// Stand-in for Facebook Audience Network's AdError (outside code: ad SDK): a code and a message.
package com.facebook.ads

class AdError(val errorCode: Int, val errorMessage: String?)
