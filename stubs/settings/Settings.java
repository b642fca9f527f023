// Stand-in for Crashlytics' Settings (outside code, renamed package).
package settings;

public class Settings {
    public final long expiresAtMillis;

    public Settings(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }
}
