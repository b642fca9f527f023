// Stand-in for the AppLovin SDK's event service (outside code: ad SDK): it keeps the tracked events.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppLovinEventService {
    public final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    public void trackEvent(String eventName, Map<String, ?> parameters) {
        tracked.add(eventName + " " + parameters);
    }
}
