// Stand-in for Firestore's precondition checks under a renamed package (outside code).
package checks;

public final class Preconditions {
    public static void checkState(boolean state, String message) {
        if (!state) throw new IllegalStateException(message);
    }
}
