// Stand-in for Firestore's RemoteStore (outside code, renamed package).
package app.bridge;

public class RemoteStore {
    public Object config;
}
