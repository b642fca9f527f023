// Stand-in for Firebase In-App Messaging's trigger proto under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the analytics event that triggers a campaign.
package app.proto

class AdErrorInfo(private val triggerEvent: TriggerEvent) {
    class TriggerEvent(val name: String)

    fun triggerEvent(): TriggerEvent = triggerEvent
}
