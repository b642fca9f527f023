// Stand-in for Firestore's view snapshot under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the type only.
package app.view

class ViewSnapshot
