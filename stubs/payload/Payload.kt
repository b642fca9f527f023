// Stand-in for a Firebase In-App Messaging payload under a renamed package (outside code), used only by dead kinds of app.dispatch2.MultiCallback: its id.
package payload

class Payload(val id: String?)
