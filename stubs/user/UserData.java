// Stand-in for Crashlytics' UserMetadata (outside code, renamed package).
package user;

import java.util.concurrent.atomic.AtomicMarkableReference;
import metadata.MetadataStore;

public class UserData {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public MetadataStore store;
    public String sessionId;
    public Object executor;
}
