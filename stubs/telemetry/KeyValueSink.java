// Stand-in for Crashlytics' metadata store writing a keyed list (outside code, renamed package).
package telemetry;

import java.util.List;

public interface KeyValueSink {
    void putAll(String name, List<?> values);
}
