// Stand-in for the AppLovin SDK's settings (outside code: ad SDK): the user identifier.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private String userIdentifier;

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
