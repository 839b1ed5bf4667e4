/*
 * Stand-in for firebase-firestore's SnapshotMetadata (see FirebaseFirestore): the in-memory store
 * commits every write at once, so no write is ever pending.
 */
package com.google.firebase.firestore;

public class SnapshotMetadata {

    SnapshotMetadata() {
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
