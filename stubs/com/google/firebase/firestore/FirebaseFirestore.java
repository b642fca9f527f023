// Stand-in for the Firestore client (outside code: Firestore, not served on Maven Central): the three
// parts a dead kind of task.TaskDispatcher hands to the index migration.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public Object b;
    public Object c;
    public Object d;
}
