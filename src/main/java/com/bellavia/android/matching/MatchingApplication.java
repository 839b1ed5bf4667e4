/*
 * Sets up process-wide services when the app process starts, then watches activity starts and
 * stops to spot each return to the foreground. onCreate first wires platform providers into the
 * shared model settings, because the later network requests here take their HTTP client from it.
 * It then starts crash reporting, attribution, remote config, the lifecycle watcher, a video chat
 * limit read and the user property task. The watcher counts started activities: when the count
 * rises from zero it marks foreground work as pending, and when it falls to zero it stops the user
 * property task and resets the public login flag. A device key pair is fetched from the server
 * only when either stored value is empty.
 */
package com.bellavia.android.matching;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.appsflyer.AppsFlyerLib;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.analysis.FirebaseCrashlyticsUtils;
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils;
import com.bellavia.android.matching.analysis.FirebaseUserPropertyTask;
import com.bellavia.android.matching.connection.OkHttpClientProvider;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.osinterface.FilePathProvider;
import com.bellavia.android.matching.osinterface.JsonParser;
import com.bellavia.android.matching.osinterface.LogProvider;
import com.bellavia.android.matching.osinterface.MainHandlerProvider;
import com.bellavia.android.matching.osinterface.PrefProvider;
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageCallback;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreManager;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreReadData;
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState;
import com.bellavia.android.matching.ui.login.LoginActivity;
import com.bellavia.android.matching.ui.selectAuth.SelectAuthActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.bellavia.android.matching.ui.top.TopActivity;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.AccountInterface;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.UuidCreated.UuidCreatedProviderImpl;
import com.bellavia.spmodel.provider.service.ServiceSummaryProviderImpl;
import com.bellavia.spmodel.providerif.service.ServiceSummaryProvider;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.service.ServiceSummariesEntity;

import java.util.HashMap;
import java.util.Map;

public class MatchingApplication extends Application {

    /**
     * Public and mutable; set back to true each time the last started activity stops, that is,
     * each time the app goes to the background.
     */
    public boolean shouldExecuteLoginTask = true;

    /**
     * Registered once in onCreate; its fields are private and only touched from these lifecycle
     * callbacks, which the platform delivers on the main thread.
     */
    private class CustomActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        /**
         * Activities started but not yet stopped. On in-app navigation the next activity starts
         * before the previous one stops, so this stays above zero and reaches zero only when the
         * app leaves the foreground.
         */
        private int running = 0;
        private int status;
        private boolean foregroundWorkPending = false;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            running ++;
            if (running > 0) {
                status = 1;
            }

            // The foreground work runs once per return to the foreground, on the first start of a
            // screen that does not skip it.
            if (running == 1) {
                // Trace: Splash starts, running becomes 1 and the flag is set, but the Splash
                // check returns early; the next screen starts with running 2, the flag is still
                // set, so the work runs there and the flag is cleared.
                foregroundWorkPending = true;
            }
            if (foregroundWorkPending) {
                String token = PrefUtils.getOmiaiAccessToken(activity);
                String userId = PrefUtils.getOmiUserId(activity);

                Map<String, String> map = new HashMap<>();
                if (activity instanceof SplashActivity || activity instanceof TopActivity || activity instanceof LoginActivity || activity instanceof SelectAuthActivity) {
                    return;
                }
                // While logged out the flag stays set, so the work waits for the first allowed
                // screen started after login.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    return;
                }
                // Cleared before the requests are sent, so later starts in this foreground session
                // skip them; the responses are not awaited.
                foregroundWorkPending = false;
                LoginManager.getInstance().refreshAccountEntity(new LoginManager.ResponseListener() {
                    @Override
                    public void onResponse(LoginManager loginManager) {

                    }

                    @Override
                    public void onErrorResponse(ApiError error) {

                    }
                });
                ServiceSummaryProvider.RequestParam requestParam = new ServiceSummaryProvider.RequestParam(ServiceSummaryProvider.ServiceSummaryPath.IdentityVerificationEnabled.getPath());
                ServiceSummaryProviderImpl identityVerificationProvider = new ServiceSummaryProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
                identityVerificationProvider.request(requestParam, new OkHttpClientInterface.ResponseListener<ServiceSummariesEntity>() {
                    @Override
                    public void onResponse(@NonNull ApiResponse<ServiceSummariesEntity> apiResponse) {
                        // An amount of exactly 1 enables identity verification; 0 or any other
                        // value disables it.
                        boolean result = apiResponse.getValue().amount == 1;
                        GlobalState.IdentityVerification.INSTANCE.setEnable(result);
                    }

                    // On error the previous identity verification setting is left unchanged.
                    @Override
                    public void onErrorResponse(ApiError error) {
                    }
                });
                FirebaseAnalyticsUtils.Companion.sendUserPropertiesWhenInTheForeground(getApplicationContext());
                FirebaseUserPropertyTask.INSTANCE.start();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            running--;

            // Zero means no screen is visible: the next start sets the pending flag again, and the
            // property task stays stopped until then.
            if(running == 0){
                status = 0;
                shouldExecuteLoginTask = true;
                FirebaseUserPropertyTask.INSTANCE.stop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Latest account summary, pushed in by the model layer through the account interface. setValue
     * requires the main thread, so updateSummary must be called there.
     */
    public MutableLiveData<AccountSummaryEntity> summary = new MutableLiveData<>();
    private LoginManager loginManager;
    private OsModelSettings osModelSettings;
    private FirebaseUserPropertyTask userPropertyTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because the UUID request and the foreground requests obtain their HTTP
        // client from the shared model settings.
        initOsModelSettings();
        FirebaseCrashlyticsUtils.init();
        loginManager = LoginManager.getInstance();
        // The attribution SDK is initialised with the key from resources, started, and then given
        // the sender id for uninstall tracking.
        AppsFlyerLib.getInstance().init(getString(R.string.apps_flyer_dev_key), null, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().updateServerUninstallToken(this, getString(R.string.google_gcm_sender_id));
        FirebaseRemoteConfigUtils.INSTANCE.init();
        registerActivityLifecycleCallbacks(new CustomActivityLifecycleCallbacks());

        getVideoChatLimit();
        userPropertyTask = FirebaseUserPropertyTask.INSTANCE;
        userPropertyTask.init(getApplicationContext());

        // Fetches a new key pair when either stored value is empty; with a retry count of 2, at
        // most three requests are made.
        if (isEmptyForUuid()) {
            getEncUuid(2);
        }
    }

    private void initOsModelSettings() {
        osModelSettings = OsModelSettings.getInstance();
        FilePathProvider filePathProvider = new FilePathProvider(getApplicationContext());
        MainHandlerProvider mainHandlerProvider = new MainHandlerProvider();
        OkHttpClientProvider okHttpClientProvider = new OkHttpClientProvider(getApplicationContext());
        PrefProvider prefProvider = new PrefProvider(getApplicationContext());
        JsonParser jsonParser = new JsonParser();
        AccountInterface accountInterface = new AccountInterface() {
            @Override
            public void updateSummary(@NonNull AccountSummaryEntity entity) {
                summary.setValue(entity);
            }
        };
        // The model layer receives every platform dependency here, including the account interface
        // that feeds summary; the logger is set up only after the model.
        osModelSettings.initModel(mainHandlerProvider, filePathProvider, okHttpClientProvider, prefProvider, jsonParser, accountInterface);
        osModelSettings.initLogger(new LogProvider(), false);
    }

    private void getVideoChatLimit() {
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object response) {
                // A null response is ignored and the stored limit is left as it was; errors are
                // ignored too.
                if (response == null) return;
                Map<String,Object> map = (Map<String, Object>) response;
                // The entry's "limit" field is read as a Long and stored in the shared video chat
                // state.
                long limit = (Long) map.get("limit");
                VideoChatState.INSTANCE.setLimit(limit);
            }

            @Override
            public void onError(Exception exception) {

            }
        };
        FireStoreManager fireStoreManager = new FireStoreManager();
        FireStoreReadData fireStoreReadData = new FireStoreReadData("config", "video_chat", callback);
        fireStoreManager.read(fireStoreReadData);
    }

    /**
     * Each failure calls this again with one fewer retry: 2, then 1, then 0, after which the error
     * is dropped, so three attempts in total. On success, the id and token are saved through the
     * two PrefUtils setters that isEmptyForUuid checks.
     */
    private void getEncUuid(Integer retryCount) {
        OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        new UuidCreatedProviderImpl(okHttpClientInterface).request(event -> {
            event.either(
                    error -> {
                        if (retryCount > 0) {
                            getEncUuid(retryCount - 1);
                        }
                        return null;
                    },
                    response -> {
                        PrefUtils.setOmiaiUniqueKey(this, response.getId());
                        PrefUtils.setEncSecretUuid(this, response.getToken());
                        return null;
                    });
            return null;
        });
    }

    /**
     * True when either stored value is empty, so a pair that was only half saved is fetched again
     * as a whole.
     */
    private boolean isEmptyForUuid() {
        return PrefUtils.getEncSecretUuid(this).isEmpty() || PrefUtils.getOmiaiUniqueKey(this).isEmpty();
    }
}
