// Stand-in for Crashlytics' key sanitizer (outside code, renamed package).
package telemetry;

public class StringUtils {
    /** Trims the value and cuts it to maxLength characters. */
    public static String sanitize(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
