// Stand-in for Firestore's exception (outside code: Firestore, not served on Maven Central).
package com.google.firebase.firestore;

import app.util2.ErrorCode;
import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public final ErrorCode code;

    public FirebaseFirestoreException(String message, ErrorCode code) {
        super(message);
        this.code = code;
    }
}
