// Stand-in for a data sync client (outside code, renamed package): its store and sender.
package datasync;

import com.google.protobuf.ByteString;
import sync.SyncRequest;

public class DataSync {
    public Store store;
    public Sender sender;

    public interface Store {
        void write(ByteString bytes);
    }

    public interface Sender {
        void send(SyncRequest request);
    }
}
