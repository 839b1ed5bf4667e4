/*
 * Holds the single login session and runs the sequence that fills it. After a token is obtained,
 * either handed in directly or from a sign-in request, the manager stores it, sets it on the
 * shared HTTP client and records the login time. It then starts the master-info and
 * account-summary requests without waiting for either one. Each completion ORs a bit into
 * requestState; the login listener hears success only once every bit is present, or hears the
 * first error. isLoggedIn requires every piece and a login under one day old, and logout or
 * clearMemberData reset them.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.chanceTime.ChanceTimeProviderImpl;
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider;
import com.bellavia.spmodel.providerif.signIn.SignInProvider;
import com.bellavia.spmodel.util.FileUtils;
import com.bellavia.spmodel.util.ModelLog;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import entity.account.AccountEntity;
import entity.account.AccountTokenEntity;
import entity.chancetime.ChanceTimeStateEntity;

import java.io.File;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class LoginManager {
    private static final String TAG = "LoginManager";
    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach it.
     */
    private static LoginManager instance = new LoginManager();

    private AccountTokenEntity accountToken = null;
    private MasterInfo masterInfo = null;
    private AccountEntity accountEntity;
    private Date loginDateTime = null;
    /**
     * A bit set made from RequestState values: 8 while requesting, plus 1 for master info, 2 for
     * the summary, and 128 once any request has failed.
     */
    private int requestState;
    private MasterProvider masterProvider = new MasterProvider();
    /**
     * Cleared after its one notification, so each login reports success or failure at most once.
     */
    private ResponseListener loginListener;
    /**
     * Listener for an explicit requestMasterInfo call, also cleared after it has been notified
     * once.
     */
    private MasterProvider.ResponseListener masterListener;

    public interface ResponseListener {
        void onResponse(LoginManager provider);
        void onErrorResponse(ApiError apiError);
    }

    private enum RequestState {
        DATA_REQUESTING(8) ,
        MASTER_INFO_COMPLETE(1),
        ACCOUNT_SUMMARY_COMPLETE(2),
        DATA_REQUESTING_FAILED(128),
        /**
         * 8|1|2 is 11, binary 1011: the requesting flag plus both completions. A state that
         * contains 128 can never equal 11.
         */
        DATA_ALL_COMPLETE(8 | 1 | 2);

        int state;
        RequestState(int state) {
            this.state = state;
        }

        /**
         * True whenever the 128 bit is set, whatever other bits are present.
         */
        static boolean isFailed(int state) {
            return (state & RequestState.DATA_REQUESTING_FAILED.state) != 0;
        }
    }

    private LoginManager(){
    }

    public static LoginManager getInstance(){
        return instance;
    }

    public void setAccountToken(AccountTokenEntity accountToken) {
        this.accountToken = accountToken;
    }

    public AccountTokenEntity getAccountToken() {
        return this.accountToken;
    }

    /***
     * そのアクセストークンでログインする
     * @param loginListener ログインレスポンスListener
     * @param apiAccessToken アクセストークン
     * @param userId ユーザーID
     */
    public void startLoginWithoutAPI(ResponseListener loginListener , String apiAccessToken , long userId) {

        // Skips sign-in: the given token is installed directly, and then the same data requests
        // run as after a sign-in.
        this.loginListener = loginListener;

        accountToken = new AccountTokenEntity();
        accountToken.apiAccessToken = apiAccessToken;
        accountToken.userId = userId;
        OsModelSettings.getInstance().getOkHttpClientIf().setOmiaiAccessToken(apiAccessToken);
        this.loginDateTime = new Date(System.currentTimeMillis());
        // Resetting to 8 drops bits left by an earlier attempt, including a failure, so they do
        // not block this login.
        requestState = RequestState.DATA_REQUESTING.state;
        requestMasterInfo();
        requestAccountSummary(false);
    }

    public void startLogin(SignInProvider provider, SignInProvider.RequestParam param, ResponseListener loginListener,
                           boolean isNeedChanceTimeCheckAfterSignIn, ChanceTimeProvider.CheckResponseListener checkResponseListener) {
        this.loginListener = loginListener;
        // Sign-in runs first; only the token from a successful sign-in leads on to the data
        // requests.
        provider.request(param, new SignInProvider.ResponseListener() {
            @Override
            public void onResponse(AccountTokenEntity accountTokenEntity) {
                setAccountToken(accountTokenEntity);
                OsModelSettings.getInstance().getOkHttpClientIf().setOmiaiAccessToken(accountTokenEntity.apiAccessToken);
                loginDateTime = new Date(System.currentTimeMillis());
                requestState = RequestState.DATA_REQUESTING.state;
                // When asked for, the chance-time check runs before the data requests, and those
                // requests start whatever the check's outcome.
                if (isNeedChanceTimeCheckAfterSignIn){
                    requestChanceTimeCheck(checkResponseListener);
                }else{
                    requestMasterInfo();
                    requestAccountSummary(true);
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(LoginManager.this.loginListener != null) {
                    // The listener is copied and cleared before it is called, so it cannot be
                    // notified twice, and a listener set by a new login started inside the
                    // callback is not wiped out.
                    ResponseListener listener = LoginManager.this.loginListener;
                    LoginManager.this.loginListener = null;
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }

    private void requestChanceTimeCheck(ChanceTimeProvider.CheckResponseListener checkResponseListener){
        ChanceTimeProvider provider = new ChanceTimeProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
        provider.check(new ChanceTimeProvider.CheckResponseListener() {
            @Override
            public void onErrorResponse(@NotNull ApiError error) {
                //chanceTimeのチェックはログイン処理の必須ではないのでエラーが起きてもログイン処理は継続。
                requestMasterInfo();
                requestAccountSummary(true);
            }

            @Override
            public void onResponse(@NotNull ChanceTimeStateEntity entity) {
                // checkResponseListener is called without a null check, so a caller that asks for
                // the check must pass one.
                checkResponseListener.onResponse(entity);
                requestMasterInfo();
                requestAccountSummary(true);
            }
        });
    }

    public void requestMasterInfo(MasterProvider.ResponseListener masterListener) {
        // Resetting to 8 also clears an earlier failure bit, so this master result is not dropped
        // by onInnerResponse.
        requestState = RequestState.DATA_REQUESTING.state;
        this.masterListener = masterListener;
        requestMasterInfo();
    }

    private void requestMasterInfo() {
        masterProvider.requestMaster(new MasterProvider.ResponseListener() {
            @Override
            public void onResponse(MasterProvider provider) {
                // Stored before the state is updated, so a login listener fired from
                // onInnerResponse already sees the master info.
                masterInfo = provider.getMasterInfo();
                onInnerResponse(RequestState.MASTER_INFO_COMPLETE);
                if(masterListener != null) {
                    masterListener.onResponse(masterProvider);
                    masterListener = null;
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                // The login is marked failed first, and then the master listener receives the same
                // error.
                onInnerErrorResponse(apiError);
                if(masterListener != null) {
                    MasterProvider.ResponseListener listener = masterListener;
                    masterListener = null;
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }

    private void onInnerResponse(RequestState requestState){
        ModelLog.d(TAG , "onInnerResponse requestState = " + Integer.toBinaryString(this.requestState));
        ModelLog.d(TAG , "onInnerResponse state = " + Integer.toBinaryString(requestState.state));
        // Once a failure is recorded, later completions are ignored and success is never reported.
        if(RequestState.isFailed(this.requestState)) {
            return;
        }
        this.requestState |= requestState.state;
        // Starting from 8, master info makes it 9 and the summary then makes it 11, which matches
        // and notifies; the reverse order also reaches 11.
        if( this.requestState == RequestState.DATA_ALL_COMPLETE.state) {
            if(loginListener != null) {
                loginListener.onResponse(this);
                loginListener = null;
            }
        }
    }

    private void onInnerErrorResponse(ApiError apiError) {
        ModelLog.d(TAG , "onInnerErrorResponse requestState = " + Integer.toBinaryString(this.requestState));
        if(RequestState.isFailed(this.requestState)) {
            return;
        }
        // The first error wins; a second request's error is dropped by the check above.
        // loginListener is cleared once notified.
        this.requestState |= RequestState.DATA_REQUESTING_FAILED.state;
        if(loginListener != null) {
            ResponseListener listener = loginListener;
            loginListener = null;
            listener.onErrorResponse(apiError);
        }
    }

    public MasterInfo getMasterInfo() {
        return masterInfo;
    }

    public boolean isLoggedIn() {
        // The age is cut down to whole days: after 23 hours the result is 0 and the session counts
        // as logged in, and after 24 hours it is 1 and does not.
        return masterInfo != null && accountToken != null && accountEntity != null && loginDateTime != null && ((System.currentTimeMillis() - loginDateTime.getTime()) / (1000L * 60 * 60 * 24)) < 1;
    }

    public void logout(ResponseListener responseListener){
        // Writes null for the stored access token, auth type and user ID and deletes the whole
        // files directory; it is built here but only queued once the server confirms the logout.
        Runnable saveFileRunnable = new Runnable() {
            @Override
            public void run() {
                OsModelSettings.getInstance().getPrefIf().putOmiaiAccessToken(null);
                OsModelSettings.getInstance().getPrefIf().putAuthType(null);
                OsModelSettings.getInstance().getPrefIf().putUserId(null);
                String mModelFileRoot = OsModelSettings.getInstance().getFilePathIF().getFilesDir();
                FileUtils.delete(new File(mModelFileRoot));
            }
        };

        new LogoutProvider().logout(new LogoutProvider.ResponseListener() {
            @Override
            public void onResponse() {
                // In-memory data is cleared at once, while the preference and file work is handed
                // to ThreadTaskQueue and not done inside this callback.
                clearMemberData();
                ThreadTaskQueue.getInstance().addTask(saveFileRunnable);
                if (responseListener != null) {
                    responseListener.onResponse(LoginManager.this);
                }
            }
            @Override
            public void onErrorResponse(ApiError apiError) {
                // After a failed logout nothing local is cleared, so the session stays as it was.
                if(responseListener != null) {
                    responseListener.onErrorResponse(apiError);
                }
            }
        });
    }

    public void clearMemberData() {
        loginDateTime = null;
        accountToken = null;
        masterInfo = null;
        accountEntity = null;
        // Also removes the saved search conditions through SearchConditionListProvider.
        new SearchConditionListProvider().deleteConditionParamsInfo();
    }

    private void requestAccountSummary(final Boolean isAfterSignIn){
        new AccountSummaryProvider().requestAccountSummary(new AccountSummaryProvider.ResponseListener() {
            @Override
            public void onResponse(AccountSummaryProvider provider) {
                accountEntity = provider.accountEntity;
                // The summary is read from accountEntity without a null check, so a successful
                // response is expected to carry one.
                OsModelSettings.getInstance().getAccountIf().updateSummary(accountEntity.summary);

                if (isAfterSignIn) {
                    // LoginManager.startLoginから呼び出された場合
                    onInnerResponse(RequestState.ACCOUNT_SUMMARY_COMPLETE);
                } else {
                    onInnerResponse(RequestState.ACCOUNT_SUMMARY_COMPLETE);
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                // A failed summary request fails the whole login in the same way a failed master
                // request does.
                onInnerErrorResponse(apiError);
            }
        });
    }

    public AccountEntity getAccountEntity(){
        return accountEntity;
    }

    /**
     * Refreshes the account outside the login sequence, so requestState and loginListener are left
     * untouched.
     */
    public void  refreshAccountEntity(final ResponseListener listener){
        new AccountSummaryProvider().requestAccountSummary(new AccountSummaryProvider.ResponseListener() {
            @Override
            public void onResponse(AccountSummaryProvider provider) {
                accountEntity = provider.accountEntity;
                OsModelSettings.getInstance().getAccountIf().updateSummary(accountEntity.summary);
                if(listener == null)
                    return;
                else
                    listener.onResponse(LoginManager.this);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(listener != null) {
                    listener.onErrorResponse(apiError);
                }
            }
        });
    }
}
