/*
 * Rules the jobs rest on in the model layer, through its own code: the login validity of
 * LoginManager, an error body read into ApiError, and MasterProvider's not-modified answer.
 * The HTTP client is a small fake that answers at once, as the server would.
 */
package com.bellavia.spmodel.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.MasterInfoNotModifiedCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tests share one model setup: OsModelSettings, the temp files directory and lastMasterParams
 * are static, so a test that reads shared state resets it first, as the master test does.
 */
public class ModelLayerRulesTest {

    /**
     * The fake serves this for a master request without a version, and the not-modified test
     * writes it to disk. Its "v1" is the version MasterProvider must send back, and sex key "2"
     * maps to "女性".
     */
    private static final String MASTER_BODY = "{\"version\":\"v1\",\"result\":{\"sex\":{\"1\":\"男性\",\"2\":\"女性\"},"
            + "\"sibling\":{},\"country_area\":{},\"charm_points\":{},\"interest_count\":{}}}";
    private static final Gson GSON = new Gson();
    private static String filesDir;
    /** Parameters of the last master request. */
    private static volatile HashMap<String, String> lastMasterParams;

    @BeforeClass
    public static void initModel() throws Exception {
        filesDir = Files.createTempDirectory("model").toString();
        // The arguments, in order, are a UI-thread runner that runs posted work at once on the
        // posting thread, the files directory, the fake client, a null preferences interface, Gson
        // as the JSON converter, and an account callback that does nothing.
        OsModelSettings.getInstance().initModel(
                Runnable::run,
                () -> filesDir,
                new FakeClient(),
                null,
                new com.bellavia.spmodel.osinterface.JsonParserInterface() {
                    @Override
                    public <R> R convertClassFromString(String str, Class<R> clazz) {
                        return GSON.fromJson(str, clazz);
                    }
                },
                summary -> { });
    }

    @Test
    public void loginIsValidWithMasterTokenAccountAndForLessThan24Hours() throws Exception {
        LoginManager manager = LoginManager.getInstance();
        // The manager from getInstance must start logged out, so this test needs no earlier login
        // in the same run.
        assertFalse(manager.isLoggedIn());

        CountDownLatch done = new CountDownLatch(1);
        manager.startLoginWithoutAPI(new LoginManager.ResponseListener() {
            @Override
            public void onResponse(LoginManager provider) {
                done.countDown();
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
            }
        }, "token", 1L);
        // Waits up to 10 seconds for onResponse. An error answer never counts down, so a failed
        // login shows up here as a timeout.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(manager.isLoggedIn());

        // The same login 24 hours later is no longer valid.
        Field loginDateTime = LoginManager.class.getDeclaredField("loginDateTime");
        loginDateTime.setAccessible(true);
        // Sets the login time to 86,400,000 ms (24 hours) before now through reflection on the
        // private field, so the window has just closed.
        loginDateTime.set(manager, new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));
        assertFalse(manager.isLoggedIn());
    }

    @Test
    public void errorBodyIsReadIntoApiErrorOfItsTypeAndCode() {
        String body = "{\"error\":{\"type\":\"OmiaiSystemException\",\"code\":4,"
                + "\"message\":[\"署名エラー\",\"もう一度お試しください\"],\"validation_errors\":{\"nickname\":\"長すぎます\"}}}";
        // Only the inner "error" object is handed to Gson, not the whole body.
        String inner = JsonParser.parseString(body).getAsJsonObject().get("error").toString();

        ApiError error = GSON.fromJson(inner, ApiError.class);

        // Both type and code must agree: the same code under SESSION_TIMEOUT_EXCEPTION gives false
        // on the next line.
        assertTrue(error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE));
        assertFalse(error.matches(ServerErrorType.SESSION_TIMEOUT_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE));
        assertEquals("署名エラー\nもう一度お試しください", error.getMessage());
        // The snake_case key "validation_errors" must land in validationErrors, so a change to
        // that field's JSON name breaks this line.
        assertEquals("長すぎます", error.validationErrors.get("nickname"));
    }

    @Test
    public void notModifiedAnswerKeepsTheStoredMasterInfo() throws Exception {
        Map<Object, Object> stored = GSON.fromJson(MASTER_BODY, Map.class);
        FileUtils.writeObject(filesDir + "/MasterInfo.dat", MasterInfo.newInstance(stored));
        // Cleared so that a value from an earlier request cannot pass the check below; if no
        // master request is made, the get on it throws NullPointerException.
        lastMasterParams = null;

        MasterProvider provider = new MasterProvider();
        CountDownLatch done = new CountDownLatch(1);
        final ApiError[] failure = new ApiError[1];
        provider.requestMaster(new MasterProvider.ResponseListener() {
            @Override
            public void onResponse(MasterProvider masterProvider) {
                done.countDown();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                failure[0] = e;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The not-modified error from the fake must not reach onErrorResponse, because
        // MasterProvider treats it as success.
        assertNull(failure[0]);
        // The provider sends the stored version "v1", and that key is what makes the fake answer
        // not modified instead of with data.
        assertEquals("v1", lastMasterParams.get("version"));
        assertEquals("v1", provider.getMasterInfo().getVersion());
        assertEquals("女性", provider.getMasterInfo().getSex("2"));
    }

    /**
     * Answers master/master_info with the data, or with MasterInfoNotModified when the request
     * names a version; account/summary with an empty account. Other calls fail.
     */
    private static class FakeClient implements OkHttpClientInterface {
        @Override
        public void setOmiaiAccessToken(String token) {
        }

        @Override
        public boolean isEmptyOmiaiAccessToken() {
            return false;
        }

        @Override
        public void initApiCaller() {
        }

        @Override
        public void requestPost(String apiName, HashMap<String, String> params, ResponseListener<String> listener) {
            // A null class makes the shared method cast the raw body to the String response
            // instead of parsing it.
            requestPost(apiName, params, null, listener);
        }

        @Override
        public <T> void requestPost(String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener) {
            String body;
            if (apiName.equals("master/master_info")) {
                lastMasterParams = params;
                // Params may be null, as with callers that send none. Only a "version" key,
                // whatever its value, triggers the not-modified answer.
                if (params != null && params.containsKey("version")) {
                    listener.onErrorResponse(error(ServerErrorType.MASTERINFO_NOT_MODIFIED.getType(), MasterInfoNotModifiedCode.NOT_MODIFIED.getCode()));
                    return;
                }
                body = MASTER_BODY;
            } else if (apiName.equals("account/summary")) {
                body = "{}";
            } else {
                // Every other API fails at once with NOT_FOUND_EXCEPTION and code 1.
                listener.onErrorResponse(error(ServerErrorType.NOT_FOUND_EXCEPTION.getType(), 1));
                return;
            }
            ApiResponse<T> response = new ApiResponse<>();
            // With a class, Gson parses the body, e.g. "{}" into an empty object of that class;
            // without one, the body stays raw text.
            response.setValue(clazz == null ? ApiResponse.cast(body) : GSON.fromJson(body, clazz));
            listener.onResponse(response);
        }

        private static ApiError error(String type, int code) {
            ApiError error = new ApiError();
            error.type = type;
            error.code = code;
            return error;
        }

        @Override
        public <T> void requestPostWithDuplicateBlocking(boolean isDuplicateBlocking, String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener) {
            // Duplicate blocking, encryption, signatures and file parts are all ignored, since
            // every variant below ends in the same requestPost.
            requestPost(apiName, params, clazz, listener);
        }

        @Override
        public void requestMultiPost(String apiName, HashMap<String, String> params, HashMap<String, byte[]> fileMap, ResponseListener<String> listener) {
            // The file map is dropped, so an upload reaches the fake as a plain post, and
            // "photo/upload" gets the not-found error.
            requestPost(apiName, params, listener);
        }

        @Override
        public void requestPostWithOptionalEnc(boolean isEnc, String apiName, HashMap<String, String> params, ResponseListener<String> listener) {
            requestPost(apiName, params, listener);
        }

        @Override
        public <T> void requestPostWithOptionalEnc(boolean isEnc, String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener) {
            requestPost(apiName, params, clazz, listener);
        }

        @Override
        public <T> void requestPostWithEnc(String apiName, HashMap<String, String> params, Class<T> clazz, ResponseListener<T> listener) {
            requestPost(apiName, params, clazz, listener);
        }

        @Override
        public void requestPostWithSignature(String apiName, HashMap<String, String> params, ResponseListener<String> listener) {
            requestPost(apiName, params, listener);
        }

        @Override
        public void requestMultiPostWithSignature(String apiName, HashMap<String, String> params, HashMap<String, byte[]> fileMap, ResponseListener<String> listener) {
            requestPost(apiName, params, listener);
        }
    }
}
