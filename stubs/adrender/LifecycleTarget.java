// Stand-in for the Moloco ad renderer's lifecycle-bound component (renamed in the code).
package adrender;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleTarget {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
