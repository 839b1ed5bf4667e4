/*
 * Stand-in for firebase-auth's FirebaseUser (the library is not served here). The uid is derived
 * from the phone number, as the real service keeps one user per number.
 */
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    static String uidFor(String phoneNumber) {
        return UUID.nameUUIDFromBytes(("phone:" + phoneNumber).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
    }

    public String getUid() {
        return uid;
    }
}
