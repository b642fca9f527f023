// Stand-in for the AppLovin SDK's configuration as initialization reports it (outside code: ad SDK).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
