// What every ad SDK stand-in shares (outside code: the ad SDKs' servers): which ad units fail to
// load or to show, what a unit's ad rewards and pays, which units' ads are clicked, how long a
// full-screen ad stays displayed, and the main looper their callbacks answer on. Read from system
// properties, so one script drives any network the same way.
package adsim;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;

public final class AdSimulation {
    /** Comma list of ad unit ids whose loads fail. */
    public static final String LOAD_FAIL = "adsim.loadFail";
    /** Comma list of ad unit ids whose shows fail. */
    public static final String SHOW_FAIL = "adsim.showFail";
    /** How long a full-screen ad stays displayed before it is hidden, in ms of the main looper. */
    public static final String DISPLAY_MS = "adsim.displayMs";
    /** Comma list of UNIT=AMOUNT: the reward that a rewarded ad of the unit grants. */
    public static final String REWARD = "adsim.reward";
    /** Comma list of UNIT=VALUE: what one impression of the unit pays, in the SDK's own unit. */
    public static final String REVENUE = "adsim.revenue";
    /** Comma list of ad unit ids whose displayed ads report one click. */
    public static final String CLICK = "adsim.click";

    private AdSimulation() {
    }

    public static boolean loadFails(String adUnitId) {
        return listed(LOAD_FAIL, adUnitId);
    }

    public static boolean showFails(String adUnitId) {
        return listed(SHOW_FAIL, adUnitId);
    }

    public static boolean clicks(String adUnitId) {
        return listed(CLICK, adUnitId);
    }

    /** The reward amount listed for the unit, else the SDK's own. */
    public static int reward(String adUnitId, int otherwise) {
        String amount = value(REWARD, adUnitId);
        return amount == null ? otherwise : Integer.parseInt(amount);
    }

    /** What one impression of the unit pays as listed, in the SDK's own unit; null when not listed. */
    public static String revenue(String adUnitId) {
        return value(REVENUE, adUnitId);
    }

    public static long displayMillis() {
        return Long.parseLong(System.getProperty(DISPLAY_MS, "1000").trim());
    }

    /** Runs the callback on the main looper, as the SDKs answer. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static void postDelayed(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    private static String value(String property, String adUnitId) {
        for (String entry : System.getProperty(property, "").split(",")) {
            int equals = entry.lastIndexOf('=');
            if (equals > 0 && entry.substring(0, equals).trim().equals(adUnitId)) {
                return entry.substring(equals + 1).trim();
            }
        }
        return null;
    }

    private static boolean listed(String property, String adUnitId) {
        String list = System.getProperty(property, "");
        return adUnitId != null && Arrays.stream(list.split(",")).map(String::trim).anyMatch(adUnitId::equals);
    }
}
