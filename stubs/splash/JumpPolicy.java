// Stand-in for TradPlus' splash jump policy (outside code, renamed package): 0 jumps at once.
package splash;

public final class JumpPolicy {
    public static int resolve(int mode) {
        return mode;
    }
}
