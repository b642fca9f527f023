// Stand-in for a Firestore view listener under a renamed package (outside code).
package core;

public interface ViewListener {
    void onChange(Object snapshot, Object error);
}
