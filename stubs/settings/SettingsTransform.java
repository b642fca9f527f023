// Stand-in for Crashlytics' SettingsJsonTransform (outside code, renamed package).
package settings;

import org.json.JSONException;
import org.json.JSONObject;
import time.Clock;

public interface SettingsTransform {
    Settings parse(Clock clock, JSONObject json) throws JSONException;
}
