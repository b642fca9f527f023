// Stand-in for Crashlytics' SerializeableKeysMap (outside code, renamed package).
package keys;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import metadata.KeysMap;
import user.UserData;

/**
 * Fields only, while Crashlytics' class also persists keys.
 */
public class KeysSerializer {
    public final AtomicReference<Runnable> queuedTask = new AtomicReference<>();
    public final AtomicMarkableReference<KeysMap> keys = new AtomicMarkableReference<>(new KeysMap(), false);
    public UserData userData;
    public boolean internal;
}
