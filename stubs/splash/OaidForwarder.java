// Stand-in for TradPlus' OAID callback forwarder (outside code, renamed package).
package splash;

public class OaidForwarder {
    public Object callback;
}
