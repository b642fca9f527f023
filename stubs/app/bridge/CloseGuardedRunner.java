// Stand-in for a stream runner with a close guard, under the package the code names (outside code,
// renamed package): named only by PangleAdLoadCallback's dead runIfCurrent; its guard and generation.
package app.bridge;

public class CloseGuardedRunner {
    public final CloseGuard closeGuard = new CloseGuard();
    public long generation;

    public static class CloseGuard {
        public boolean closed;

        public void check() {
            if (closed) throw new IllegalStateException("closed");
        }
    }
}
