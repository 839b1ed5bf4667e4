/*
 * Stand-in for the LINE SDK's Scope (the SDK is not served here): the permissions a LINE login
 * asks for.
 */
package com.linecorp.linesdk;

public class Scope {

    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
