// Stand-in for Crashlytics' app settings under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter: the type only.
package settings

class AppSettings
