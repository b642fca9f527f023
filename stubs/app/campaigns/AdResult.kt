// Stand-in for Firebase In-App Messaging's fetch result under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter: its campaigns.
package app.campaigns

class AdResult(private val campaigns: List<Any?> = emptyList()) {
    fun campaigns(): List<Any?> = campaigns
}
