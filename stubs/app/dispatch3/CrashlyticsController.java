// Stand-in for Crashlytics' controller (outside code, renamed package): the members TaskRunner calls.
package app.dispatch3;

import user.UserData;

public class CrashlyticsController {
    public final UserData session = new UserData();
    public Object settingsProvider;

    // What the SDK does with a collector toggle, an internal key and an exception is not named in the app's code.
    public void toggleCollector(String name, boolean enabled) {
    }

    public void handleUncaughtException(Object settingsProvider, Thread thread, Throwable error, boolean fatal) {
    }

    public void setInternalKey(String key, String value) {
    }
}
