/*
 * Stand-in for the LINE SDK's LineCredential (the SDK is not served here): the access token of a
 * login.
 */
package com.linecorp.linesdk;

public class LineCredential {

    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
