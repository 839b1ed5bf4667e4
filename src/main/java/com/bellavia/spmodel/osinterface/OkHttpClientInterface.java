/*
 * Declares the HTTP client that the model layer posts API requests through, each addressed by an
 * API name with string parameters. Variants add optional or forced encryption, request signing,
 * multipart uploads of named byte arrays, duplicate-request blocking, and parsing of the body into
 * a given class. Results are never return values: each request reports through a ResponseListener,
 * which gets an ApiResponse on success or an ApiError on failure. The token setter and the
 * emptiness check hold the access-token state.
 */
package com.bellavia.spmodel.osinterface;

import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;

import java.util.HashMap;

public interface OkHttpClientInterface {
    void setOmiaiAccessToken(String token);

    boolean isEmptyOmiaiAccessToken();

    void initApiCaller();

    void requestPost(String apiName, HashMap<String, String> params, ResponseListener<String> listener);

    <T> void requestPostWithDuplicateBlocking(boolean isDuplicateBlocking, String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener);

    void requestMultiPost(String apiName, HashMap<String, String> params, HashMap<String, byte[]> fileMap, ResponseListener<String> listener);

    <T> void requestPost(String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener);

    void requestPostWithOptionalEnc(boolean isEnc, String apiName, HashMap<String, String> params, ResponseListener<String> listener);

    <T> void requestPostWithOptionalEnc(boolean isEnc, String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener);

    <T> void requestPostWithEnc(String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener);

    void requestPostWithSignature(String apiName, HashMap<String, String> params, ResponseListener<String> listener);

    void requestMultiPostWithSignature(String apiName, HashMap<String, String> params, HashMap<String, byte[]> fileMap, ResponseListener<String> listener);

    interface ResponseListener<T> {
        void onResponse(ApiResponse<T> response);

        void onErrorResponse(ApiError error);
    }
}
