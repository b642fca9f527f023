// Stand-in for the Vungle SDK's file preferences (outside code: an ad SDK).
package com.vungle.ads.internal.persistence;

import java.util.HashMap;

public class FilePreferences {
    // How the SDK writes the values to its file is not named in the app's code.
    public static void a(FilePreferences preferences, HashMap<String, Object> values) {
    }
}
