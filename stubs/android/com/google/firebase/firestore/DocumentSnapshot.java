/*
 * Stand-in for firebase-firestore's DocumentSnapshot (see FirebaseFirestore): a copy of one
 * document's fields at one moment, or of its absence.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private static final SnapshotMetadata METADATA = new SnapshotMetadata();

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * The fields, or null when the document does not exist.
     */
    public Map<String, Object> getData() {
        return data;
    }

    public SnapshotMetadata getMetadata() {
        return METADATA;
    }
}
