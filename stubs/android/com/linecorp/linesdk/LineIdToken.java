/*
 * Stand-in for the LINE SDK's LineIdToken (the SDK is not served here): the ID token of an
 * OpenID login, as the raw string the server checks.
 */
package com.linecorp.linesdk;

public class LineIdToken {

    private final String rawString;

    public LineIdToken(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}
