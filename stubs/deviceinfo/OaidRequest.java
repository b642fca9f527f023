// Stand-in for TradPlus' OAID request holder (outside code, renamed package).
package deviceinfo;

public class OaidRequest {
    public final Info info = new Info();

    public static class Info {
        public String oaid;
        public boolean oaidTrackLimited;
    }
}
