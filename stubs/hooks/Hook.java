// Stand-in for TradPlus' ad close hook (outside code, renamed package).
package hooks;

public interface Hook {
    void onClose();
}
