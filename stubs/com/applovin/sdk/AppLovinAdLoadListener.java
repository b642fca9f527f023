// Stand-in for the AppLovin SDK's ad load listener (outside code: ad SDK): the type only.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
}
