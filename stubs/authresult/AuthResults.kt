// Stand-ins for Firebase Auth's token result and action-code settings builder under a renamed package
// (outside code), used only by dead kinds of image.memory.TaskDispatcher.
package authresult

class TokenResult(val token: String?)

class SettingsBuilder
