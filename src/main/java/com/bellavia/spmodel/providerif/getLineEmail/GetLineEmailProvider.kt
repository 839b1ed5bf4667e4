/*
 * Declares only a data class bundling four non-null strings that travel together as one request
 * parameter.
 */
package com.bellavia.spmodel.providerif.getLineEmail

interface GetLineEmailProvider {
    data class RequestParam(
        val lineAccessToken: String,
        val idToken: String,
        val nonceId: String,
        val omiaiAccessToken: String
    )
}
