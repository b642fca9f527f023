// Stand-in for a data sync request (outside code, renamed package): the type only.
package sync;

public class SyncRequest {
}
