// Stand-in for a thread factory's settings under a renamed package (outside code): the priority
// and the StrictMode policy of its threads.
package concurrent;

import android.os.StrictMode;

public class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
