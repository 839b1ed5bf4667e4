/*
 * Stand-in for the LINE SDK's LineAuthenticationParams (the SDK is not served here): the scopes
 * and the nonce of a login.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {

    final List<Scope> scopes;
    final String nonce;

    private LineAuthenticationParams(Builder builder) {
        this.scopes = builder.scopes;
        this.nonce = builder.nonce;
    }

    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();
        private String nonce;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
