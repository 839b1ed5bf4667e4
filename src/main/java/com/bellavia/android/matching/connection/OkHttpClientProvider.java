/*
 * Sends asynchronous form POST requests to a backend through Retrofit, in plain, signed, encrypted
 * and multipart variants, and hands each result to a ResponseListener. Every request first gets
 * the stored access token (when set) and the app package name added to its parameters, is logged
 * with the token masked, and is then enqueued. The pending Call is remembered in a map keyed by
 * API name until a response or failure arrives. Shared handlers either parse the body into a
 * requested class or pass it on as a string, and they turn HTTP errors, transport failures and
 * parse failures into ApiError objects. The encrypted path encrypts the JSON-serialised parameters
 * and decrypts both success and error bodies with a key from preferences and an IV from resources.
 */
package com.bellavia.android.matching.connection;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.bellavia.android.matching.osinterface.JsonParser;
import com.bellavia.android.matching.util.EncryptUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.HttpErrorExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OkHttpClientProvider implements OkHttpClientInterface {

    private final static String TAG = "OkHttpClientProvider";
    /**
     * Retrofit interface over the omiai_api_uri base without signing or encryption, used by
     * requestPost and requestMultiPost.
     */
    private CallApi callApi;
    /**
     * Same base URI as callApi but built by getRetrofitWithSignature; only the WithSignature
     * methods send through it.
     */
    private CallApi callSignatureApi;
    /**
     * Encryption interface whose post takes one encrypted string in place of the parameter map.
     */
    private CallApiEnc callEncryptionApi;
    /**
     * Pending calls keyed by API name: an entry is put after enqueue and removed by the response
     * and failure handlers. Because the key is only the name, a second request to the same API
     * replaces the first entry.
     */
    private HashMap<String, Call<ResponseBody>> callMap;
    private Context context;
    /**
     * Sent as omi_access_token with each request when non-empty; if it is null or empty, the
     * parameter is left out.
     */
    private String omiaiAccessToken;

    private CallApi callApiForApi1;

    /**
     * Builds all Retrofit interfaces here, so the provider can send requests as soon as the
     * constructor returns.
     */
    public OkHttpClientProvider(Context context) {
        this.context = context;
        this.callMap = new HashMap<>();
        initApiCaller();
    }

    @Override
    public void initApiCaller() {
        this.callApi = ConnectionUtils.getRetrofit(context, R.string.omiai_api_uri).create(CallApi.class);
        this.callSignatureApi = ConnectionUtils.getRetrofitWithSignature(context, R.string.omiai_api_uri).create(CallApi.class);
        this.callApiForApi1 = ConnectionUtils.getRetrofit(context, R.string.omiai_server_uri).create(CallApi.class);
        this.callEncryptionApi = ConnectionUtils.getRetrofitWithEncryption(context, R.string.omiai_api_uri).create(CallApiEnc.class);
    }

    @Override
    public void requestPost(final String api, HashMap<String, String> params, final ResponseListener<String> listener) {
        // Passing a null class makes onResponse deliver the raw body string.
        requestPost(api, params, null, listener);
    }

    @Override
    public <T> void requestPost(final String api, HashMap<String, String> params, final Class<T> classOfT, final ResponseListener<T> listener) {
        // A null map is replaced so the token and package can still be added; a non-null map is
        // changed in place, so the caller's map gains these keys.
        if (params == null) {
            params = new HashMap<>();
        }

        if (StringUtils.isNotEmpty(omiaiAccessToken)) {
            params.put("omi_access_token", omiaiAccessToken);
        }
        // The package name is always sent and overwrites any caller value under the same key.
        params.put("package", context.getPackageName());

        Call<ResponseBody> call = callApi.post(api, params);
        LogUtils.d(TAG, "requestPost start url = " + call.request().url().toString());
        // Logs a masked copy so the token value does not reach the log.
        LogUtils.d(TAG, "requestPost param = " + paramsForLog(params).toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                OkHttpClientProvider.this.onResponse(api, call, response, classOfT, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                OkHttpClientProvider.this.onFailure(api, call, t, listener);
            }
        });
        // Registered after enqueue; this entry is what requestPostWithDuplicateBlocking checks.
        callMap.put(api, call);
    }

    /**
     * リクエストの改ざんチェックに signature を含む request
     *
     * @param api
     * @param params
     * @param listener
     */
    @Override
    public void requestPostWithSignature(final String api, HashMap<String, String> params, final ResponseListener<String> listener) {
        requestPostWithSignature(api, params, null, listener);
    }

    /**
     * Same flow as requestPost, differing only in the interface used, so the signing set up in
     * ConnectionUtils covers the same parameters.
     */
    public <T> void requestPostWithSignature(final String api, HashMap<String, String> params, final Class<T> classOfT, final ResponseListener<T> listener) {
        if (params == null) {
            params = new HashMap<>();
        }

        if (StringUtils.isNotEmpty(omiaiAccessToken)) {
            params.put("omi_access_token", omiaiAccessToken);
        }
        params.put("package", context.getPackageName());

        Call<ResponseBody> call = callSignatureApi.post(api, params);
        LogUtils.d(TAG, "requestPost start url = " + call.request().url().toString());
        LogUtils.d(TAG, "requestPost param = " + paramsForLog(params).toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                OkHttpClientProvider.this.onResponse(api, call, response, classOfT, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                OkHttpClientProvider.this.onFailure(api, call, t, listener);
            }
        });
        callMap.put(api, call);
    }

    /**
     * データ通信暗号化付き post
     *
     * @param api
     * @param params
     * @param listener
     */
    public void requestPostWithEnc(final String api, HashMap<String, String> params, final ResponseListener<String> listener) {
        requestPostWithEnc(api, params, null, listener);
    }

   @Override
    public void requestPostWithOptionalEnc(boolean encrypt, final String api, HashMap<String, String> params, final ResponseListener<String> listener){
        if (encrypt) {
            requestPostWithEnc(api, params, listener);
        } else {
            requestPost(api, params, listener);
        }
    }

    @Override
    public <T> void requestPostWithEnc(final String api, HashMap<String, String> params, final Class<T> classOfT, final ResponseListener<T> listener) {
        if (params == null) {
            params = new HashMap<>();
        }

        if (StringUtils.isNotEmpty(omiaiAccessToken)) {
            params.put("omi_access_token", omiaiAccessToken);
        }
        params.put("package", context.getPackageName());

        // Serialises the whole map, token and package included, into one JSON object; for example
        // {a=1} becomes a single JSON object string holding a and package.
        String paramsStr = new JSONObject(params).toString();
        // Encrypts with the key stored in preferences and the IV resource. onResponseEnc decrypts
        // with the same pair, so the key must not change between sending and receiving.
        String hashedParams = EncryptUtils.encrypt(paramsStr, PrefUtils.getEncSecretUuid(context), context.getString(R.string.encrypt_init_vector));

        Call<ResponseBody> call = callEncryptionApi.post(api, hashedParams);
        LogUtils.d(TAG, "requestPost start url = " + call.request().url().toString());
        // The log shows the masked plaintext parameters, not the encrypted string actually sent.
        LogUtils.d(TAG, "requestPost param = " + paramsForLog(params).toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Routed to onResponseEnc rather than onResponse because the reply bodies come
                // back encrypted.
                OkHttpClientProvider.this.onResponseEnc(api, call, response, classOfT, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                OkHttpClientProvider.this.onFailure(api, call, t, listener);
            }
        });
        callMap.put(api, call);
    }



    @Override
    public <T> void requestPostWithOptionalEnc(boolean encrypt, final String api, HashMap<String, String> params, final Class<T> classOfT, final ResponseListener<T> listener){
        if (encrypt) {
            requestPostWithEnc(api, params, classOfT, listener);
        } else {
            requestPost(api, params, classOfT, listener);
        }
    }

    /**
     * 二重呼び出しできないようにチェックするように..
     */
    @Override
    public <T> void requestPostWithDuplicateBlocking(boolean encrypt, final String api, HashMap<String, String> params, final Class<T> classOfT, final ResponseListener<T> listener){
        // If a request with the same API name is still pending, the call is dropped without
        // notifying the listener. The name is freed again in onResponse, onResponseEnc or
        // onFailure.
        if(callMap.containsKey(api)){return;}
        requestPostWithOptionalEnc(encrypt, api, params , classOfT, listener);
    }


    @Override
    public void requestMultiPost(final String api, HashMap<String, String> params, HashMap<String, byte[]> fileMap, final ResponseListener<String> listener) {
        if (params == null) {
            params = new HashMap<>();
        }

        if (StringUtils.isNotEmpty(omiaiAccessToken)) {
            params.put("omi_access_token", omiaiAccessToken);
        }
        params.put("package", context.getPackageName());

        // This URL is built only for the log lines; the call itself goes through callApi with the
        // api path.
        String url = context.getString(R.string.omiai_server_uri, api);
        LogUtils.d(TAG, "requestMultiPost start url = " + url);
        LogUtils.d(TAG, "requestMultiPost param = " + paramsForLog(params).toString());

        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (String key : fileMap.keySet()) {
            requestBody.addFormDataPart(key, key + ".jpg", RequestBody.create(MediaType.parse("image/*"), fileMap.get(key)));
        }

        // Text parameters, token and package included, are added after the file parts as plain
        // form fields.
        for (String key : params.keySet()) {
            requestBody.addFormDataPart(key, params.get(key));
        }
        Call<ResponseBody> call = callApi.postMultipart(api, requestBody.build());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No class is passed, so the listener receives the raw string.
                OkHttpClientProvider.this.onResponse(api, call, response, null, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                OkHttpClientProvider.this.onFailure(api, call, t, listener);
            }
        });
        callMap.put(api, call);
    }

    /**
     * リクエストの改ざんチェックに signature が必要な画像送信
     *
     * @param api
     * @param params
     * @param fileMap
     * @param listener
     */
    @Override
    public void requestMultiPostWithSignature(final String api, HashMap<String, String> params, HashMap<String, byte[]> fileMap, final ResponseListener<String> listener) {
        if (params == null) {
            params = new HashMap<>();
        }

        if (StringUtils.isNotEmpty(omiaiAccessToken)) {
            params.put("omi_access_token", omiaiAccessToken);
        }
        params.put("package", context.getPackageName());

        String url = context.getString(R.string.omiai_server_uri, api);
        LogUtils.d(TAG, "requestMultiPost start url = " + url);
        LogUtils.d(TAG, "requestMultiPost param = " + paramsForLog(params).toString());

        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (String key : fileMap.keySet()) {
            requestBody.addFormDataPart(key, key + ".jpg", RequestBody.create(MediaType.parse("image/*"), fileMap.get(key)));
        }

        for (String key : params.keySet()) {
            requestBody.addFormDataPart(key, params.get(key));
        }
        // Same multipart body as requestMultiPost, but sent through the signing interface.
        Call<ResponseBody> call = callSignatureApi.postMultipart(api, requestBody.build());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                OkHttpClientProvider.this.onResponse(api, call, response, null, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                OkHttpClientProvider.this.onFailure(api, call, t, listener);
            }
        });
        callMap.put(api, call);
    }

    @Override
    public void setOmiaiAccessToken(String accessToken) {
        this.omiaiAccessToken = accessToken;
    }

    @Override
    public boolean isEmptyOmiaiAccessToken() {
        // True for both null and the empty string.
        return StringUtils.isEmpty(this.omiaiAccessToken);
    }

    // Copy of the request parameters for logging, with the access token masked
    private static HashMap<String, String> paramsForLog(HashMap<String, String> params) {
        // Works on a copy so masking never alters the map that is actually sent.
        HashMap<String, String> copy = new HashMap<>(params);
        if (copy.containsKey("omi_access_token")) {
            copy.put("omi_access_token", "***");
        }
        return copy;
    }

    private <T> void onResponse(final String api, Call<ResponseBody> call, Response<ResponseBody> response, final Class<T> classOfT, final ResponseListener<T> listener) {
        // The pending entry is cleared before the listener check, so even a request with a null
        // listener frees its API name for duplicate blocking.
        requestRemoveFromMap(api);

        if (listener == null) {
            return;
        }

        JsonParser parser = new JsonParser();

        // Non-2xx status: the error body is read as a JSON object, and its error field is parsed
        // into ApiError.
        if (!response.isSuccessful()) {
            LogUtils.d(TAG, "requestPost end onFailure  url = " + call.request().url().toString());
            ApiError error;
            try {
                String json = response.errorBody().string();
                JSONObject e = new JSONObject(json);
                error = parser.convertClassFromString(e.getString("error"), ApiError.class);
            } catch (IOException | JSONException | JsonSyntaxException e) {
                LogUtils.e(TAG, e.getMessage());
                // Any read or parse failure falls back to the generic request-failed error, so the
                // listener still receives an error instead of an exception.
                error = createErrorForHttpRequestFailed();
            }

            listener.onErrorResponse(error);
            return;
        }

        try {
            LogUtils.d(TAG, "requestPost end onResponse  url = " + call.request().url().toString());
            ApiResponse<T> apiResponse = new ApiResponse<>();
            // With no target class, the body string is passed through ApiResponse.cast; otherwise
            // JsonParser maps it to classOfT.
            if (classOfT == null) {
                apiResponse.setValue(ApiResponse.cast(response.body().string()));
            } else {
                apiResponse.setValue(parser.convertClassFromString(response.body().string(), classOfT));
            }

            listener.onResponse(apiResponse);
        } catch (IOException | JsonSyntaxException e) {
            LogUtils.e(TAG, e.getMessage());
            listener.onErrorResponse(createErrorForHttpRequestFailed());
        }
    }

    /**
     * Mirrors onResponse, but decrypts error and success bodies with the same key and IV as
     * requestPostWithEnc before parsing them.
     */
    private <T> void onResponseEnc(final String api, Call<ResponseBody> call, Response<ResponseBody> response, final Class<T> classOfT, final ResponseListener<T> listener) {
        requestRemoveFromMap(api);

        if (listener == null) {
            return;
        }

        JsonParser parser = new JsonParser();

        if (!response.isSuccessful()) {
            LogUtils.d(TAG, "requestPost end onFailure  url = " + call.request().url().toString());
            ApiError error;
            try {
                String json = response.errorBody().string();
                String decrypted = EncryptUtils.decrypt(json, PrefUtils.getEncSecretUuid(context), context.getString(R.string.encrypt_init_vector));
                JSONObject e = new JSONObject(decrypted);
                error = parser.convertClassFromString(e.getString("error"), ApiError.class);
            } catch (IOException | JSONException | JsonSyntaxException e) {
                LogUtils.e(TAG, e.getMessage());
                error = createErrorForHttpRequestFailed();
            }catch (IllegalBlockSizeException | BadPaddingException e){
                LogUtils.e(TAG, e.getMessage());
                error = createErrorForHttpRequestFailed();
            }

            listener.onErrorResponse(error);
            return;
        }

        try {
            LogUtils.d(TAG, "requestPost end onResponse  url = " + call.request().url().toString());
            ApiResponse<T> apiResponse = new ApiResponse<>();
            // The whole body is decrypted first; the resulting text is then handled as onResponse
            // handles a plain body.
            String decrypted = EncryptUtils.decrypt(response.body().string(), PrefUtils.getEncSecretUuid(context), context.getString(R.string.encrypt_init_vector));
            if (classOfT == null) {
                apiResponse.setValue(ApiResponse.cast(decrypted));
            } else {
                apiResponse.setValue(parser.convertClassFromString(decrypted, classOfT));
            }

            listener.onResponse(apiResponse);
        } catch (IOException | IllegalBlockSizeException | BadPaddingException | JsonSyntaxException e) {
            LogUtils.e(TAG, e.getMessage());
            listener.onErrorResponse(createErrorForHttpRequestFailed());
        }
    }


    private <T> void onFailure(final String api, Call<ResponseBody> call, Throwable t, final ResponseListener<T> listener) {
        // Called for transport-level failures where no HTTP response exists; the API name is freed
        // first, as in the response handlers.
        requestRemoveFromMap(api);
        ApiError error = createError(t);
        LogUtils.d(TAG, "requestPost end onFailure url = " + call.request().url().toString() + " error = " + error.toString());
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /**
     * Clears the entry for the name, whichever call currently holds it.
     */
    private void requestRemoveFromMap(String api) {
        if (callMap.containsKey(api)) {
            callMap.remove(api);
        }
    }

    /**
     * Timeouts, such as a SocketTimeoutException, map to the time-out error. Null and every other
     * throwable, for example an UnknownHostException, map to request failed.
     */
    private ApiError createError(Throwable t) {
        if (t == null) {
            return createErrorForHttpRequestFailed();
        }
        if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            return createErrorForHttpRequestTimeOut();
        }
        return createErrorForHttpRequestFailed();
    }

    /**
     * The message text comes from string resources, so it follows the device locale.
     */
    private ApiError createErrorForHttpRequestFailed() {
        String message = context.getString(R.string.DialogCommonHttpRequestFailedMessage);
        return createError(ServerErrorType.HTTP_ERROR_EXCEPTION.getType(), HttpErrorExceptionCode.REQUEST_FAILED.getCode(), message);
    }

    private ApiError createErrorForHttpRequestTimeOut() {
        String message = context.getString(R.string.DialogCommonHttpRequestTimeOutMessage);
        return createError(ServerErrorType.HTTP_ERROR_EXCEPTION.getType(), HttpErrorExceptionCode.REQUEST_TIME_OUT.getCode(), message);
    }

    /**
     * Builds a client-side ApiError that listeners receive through the same onErrorResponse path
     * as errors parsed from the server.
     */
    private ApiError createError(String type, int code, String message) {
        ApiError error = new ApiError();
        error.type = type;
        error.code = code;
        List<String> messages = new ArrayList<>();
        messages.add(message);
        messages.add(message);
        error.message = messages;
        return error;
    }
}
