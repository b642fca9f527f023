// Stand-in for Firebase In-App Messaging's campaign proto under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter: its triggers and test flag.
package app.messages

class Campaign(private val triggers: Any, private val testCampaign: Boolean) {
    fun triggers(): Any = triggers

    fun isTestCampaign(): Boolean = testCampaign
}
