// Stand-in for Crashlytics' default settings transform (outside code, renamed package).
package defaults;

import org.json.JSONObject;
import settings.Settings;
import settings.SettingsTransform;
import time.Clock;

public class DefaultSettingsTransform implements SettingsTransform {
    public DefaultSettingsTransform(int kind) {
    }

    @Override
    public Settings parse(Clock clock, JSONObject json) {
        return new Settings(clock.getCurrentTimeMillis() + 3600_000L);
    }
}
