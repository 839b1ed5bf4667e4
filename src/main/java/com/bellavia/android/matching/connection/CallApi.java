/*
 * Declares Retrofit POST endpoints whose path is chosen per call, sending either URL-encoded form
 * fields or a body the caller builds, such as a multipart body.
 */
package com.bellavia.android.matching.connection;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface CallApi {

    /**
     * With encoded = true the apiName text is put into the URL unescaped, so slashes in it stay
     * path separators.
     */
    @FormUrlEncoded
    @POST("{api_name}")
    Call<ResponseBody> post(
            @Path(value = "api_name", encoded = true) String apiName,
            @FieldMap Map<String, String> params
    );


    @POST("{api_name}")
    Call<ResponseBody> postMultipart(
            @Path(value = "api_name", encoded = true) String apiName,
            @Body RequestBody body
    );
}
