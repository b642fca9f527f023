// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

public interface IndexManager {
}
