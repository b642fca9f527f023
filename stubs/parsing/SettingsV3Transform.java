// Stand-in for Crashlytics' settings v3 transform (outside code, renamed package).
package parsing;

import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;
import time.Clock;

public class SettingsV3Transform implements SettingsTransform {
    public SettingsV3Transform(int kind) {
    }

    @Override
    public Settings parse(Clock clock, JSONObject json) {
        return new Settings(clock.getCurrentTimeMillis() + 1000L * json.optInt("cache_duration", 3600));
    }
}
