/*
 * Declares one Retrofit POST endpoint that sends a caller-made string as a JSON body to a path
 * named per call.
 */
package com.bellavia.android.matching.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface CallApiEnc {

    /**
     * A String body is written as raw text only because the scalars converter is registered first.
     */
    @Headers("Content-Type: application/json")
    @POST("{api_name}")
    Call<ResponseBody> post(
            @Path(value = "api_name", encoded = true) String apiName,
            @Body String body
    );

}
