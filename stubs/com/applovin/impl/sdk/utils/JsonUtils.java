// Stand-in for the AppLovin SDK's JSON helpers (outside code: ad SDK).
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray fallback) {
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        return array != null ? array : fallback;
    }
}
