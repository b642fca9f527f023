// Stand-in for a Firestore local-store class under a renamed package (outside code).
package local;

public interface MutationStore {
    default MutationBatch addBatch(com.google.firebase.Timestamp time, java.util.List<?> baseMutations, java.util.List<?> mutations) {
        return new MutationBatch(0, new java.util.HashSet<>());
    }
}
