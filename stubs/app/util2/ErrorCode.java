// Stand-in for Firestore's error codes under a renamed package (outside code).
package app.util2;

public enum ErrorCode {
    CANCELLED
}
