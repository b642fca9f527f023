// Stand-in for a value holder under a renamed package (outside code: Crashlytics internals), used only by a dead case of app.bridge3.DelegatingAdapter.
package holders

class ValueHolder(var value: Any?)
