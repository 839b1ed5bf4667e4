/*
 * Stand-in for firebase-firestore's DocumentReference (see FirebaseFirestore): reads, writes and
 * watches one document of the in-memory store. Tasks complete at once; their listeners run on
 * the main thread.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * Replaces the whole document (a Map of fields).
     */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        if (!(data instanceof Map)) {
            return Tasks.forException(new FirebaseFirestoreException("only maps can be stored", FirebaseFirestoreException.Code.INVALID_ARGUMENT));
        }
        firestore.write(path, (Map<String, Object>) data);
        return Tasks.forResult(null);
    }

    /**
     * Changes the given fields; fails when the document does not exist.
     */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.merge(path, data)) {
            return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.read(path)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
