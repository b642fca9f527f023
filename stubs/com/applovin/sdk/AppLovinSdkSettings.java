// Stand-in for the AppLovin SDK's settings (outside code: ad SDK): the user identifier, mute,
// verbose logging and extra parameters.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private String userIdentifier;
    private boolean muted;
    private boolean verboseLogging;
    private final Map<String, String> extraParameters = new HashMap<>();

    public boolean isMuted() {
        return muted;
    }

    /**
     * Muting and verbose logging are only stored here; the SDK applies them to video sound and its
     * logs.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
