/*
 * Stand-in for firebase-auth's AuthCredential (the library is not served here): the base of the
 * credentials FirebaseAuth.signInWithCredential takes.
 */
package com.google.firebase.auth;

public abstract class AuthCredential {
}
