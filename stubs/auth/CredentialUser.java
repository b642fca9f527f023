// Stand-in for Firestore's User (outside code, renamed package).
package auth;

public class CredentialUser {
    public final String uid;

    public CredentialUser(String uid) {
        this.uid = uid;
    }
}
