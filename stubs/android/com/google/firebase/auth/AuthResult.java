/*
 * Stand-in for firebase-auth's AuthResult (the library is not served here): the signed-in user.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
