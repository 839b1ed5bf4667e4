/*
 * Stand-in for firebase-firestore's FirebaseFirestoreException (see FirebaseFirestore): why a
 * read or write of the in-memory store failed.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    public enum Code {
        INVALID_ARGUMENT,
        NOT_FOUND,
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
