// Stand-in for a Firestore query listener under a renamed package (outside code).
package app.util2;

public interface QueryListener {
}
