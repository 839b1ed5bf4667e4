/*
 * Shows the member purchase-status screen and lets the user restore Google Play purchases that the
 * server has not yet recorded. On creation it sets up and connects the billing model. Once
 * connected, it fetches the server's product ids to load Play product details, and it consumes
 * in-app purchases that Play reports as acknowledged. A restore lists unconsumed in-app and
 * subscription purchases, keeps those PurchaseUtils says still need handling, and sends the first
 * one to either the restore-charge endpoint or the payment-finish endpoint, depending on its type.
 * Network-type failures retry up to ten times on one shared counter before a restore dialog
 * appears; success refreshes the account, logs the price and refreshes the hosted fragment.
 */
package com.bellavia.android.matching.activity.mypage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;
import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.AppsFlyerUtils;
import com.bellavia.android.matching.dialog.DialogController;
import com.bellavia.android.matching.dialog.RestoreDialogFragment;
import com.bellavia.android.matching.fragment.mypage.PurchaseStatusFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.purchase.PurchaseUtils;
import com.bellavia.android.matching.purchase.PurchasedStringData;
import com.bellavia.android.matching.thirdParty.billing.BillingCallback;
import com.bellavia.android.matching.thirdParty.billing.BillingError;
import com.bellavia.android.matching.thirdParty.billing.BillingModel;
import com.bellavia.android.matching.thirdParty.billing.ConnectData;
import com.bellavia.android.matching.thirdParty.billing.ConnectType;
import com.bellavia.android.matching.thirdParty.billing.DisconnectData;
import com.bellavia.android.matching.thirdParty.billing.GooglePlayBillingModel;
import com.bellavia.android.matching.thirdParty.billing.PurchaseData;
import com.bellavia.android.matching.thirdParty.billing.PurchasedDataForGooglePlayPaymentFinish;
import com.bellavia.android.matching.thirdParty.billing.SetUpData;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.GooglePlayPaymentFinishProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.google.RestoreChargeProviderImpl;
import com.bellavia.spmodel.provider.purchaseProducts.PurchaseProductsProviderImpl;
import com.bellavia.spmodel.providerif.google.RestoreChargeProvider;
import com.bellavia.spmodel.providerif.purchaseProducts.PurchaseProductsProvider;
import com.bellavia.spmodel.serverexception.GooglePlayPaymentExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.ThreadTaskQueue;
import com.omiai_jp.R;

import entity.purchase.PointEntity;
import entity.purchase.ProductEntity;
import entity.purchase.ProductsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the fragment's callback host, as a Play PurchasesUpdatedListener whose results arrive
 * in onPurchasesUpdated, and as the restore dialog's click listener.
 */
public class PurchaseStatusActivity extends BaseActivity
        implements PurchaseStatusFragment.Callback,
        PurchasesUpdatedListener, RestoreDialogFragment.OnClickListener {
    final static String TAG = "PurchaseStatusActivity";
    /**
     * Assigned in setupGooglePlay before any other billing call is made. Several methods cast it
     * to GooglePlayBillingModel to reach fetch, getPurchases and consume, which the calls here use
     * only on that concrete type.
     */
    private BillingModel billingModel;
    /**
     * Gathers product details from both the INAPP and the SUBS fetch. sendPurchaseLog searches it
     * for a price and skips logging entirely while it is still empty.
     */
    private List<ProductDetails> mProductDetailsList = new ArrayList<>();

    /**
     * Used only by showRestoreDialog, to show the restore dialog fragment through the support
     * fragment manager.
     */
    DialogController dialogController;

    /**
     * Counts the retries already made for a restore or finish request. Both retry paths increment
     * it, and only showRestoreDialog sets it back to zero, so its value carries across separate
     * restore attempts until that dialog appears.
     */
    private int restoreRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_status);
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(R.string.PurchaseStatusMemberStatusTitle);
        this.dialogController = new DialogController(this, getSupportFragmentManager());
        // Setup must come first, because connectToGooglePlay calls connect on the field assigned
        // in setupGooglePlay; the connected callback then starts the product-detail and consume
        // steps.
        setupGooglePlay();
        connectToGooglePlay();
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // only on a fresh start keeps a single PurchaseStatusFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PurchaseStatusFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the user info each time the screen becomes visible; the type and isAdded
        // checks skip the refresh when no attached PurchaseStatusFragment is in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof PurchaseStatusFragment && fragment.isAdded()) {
            PurchaseStatusFragment purchaseStatusFragment = (PurchaseStatusFragment) fragment;
            purchaseStatusFragment.refreshUserInfo();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calling finish here means the slide-out transition applied in finish also covers up
        // navigation from the action bar.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, so each way of leaving this screen, including the restart in
        // showNeedConsumeDialog, uses the slide-to-right exit.
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing connection opened in onCreate; the disconnect callback has empty
        // bodies, so its outcome is not acted on.
        disconnectToGooglePlay();
    }

    /**
     * Answers the fragment's request by running the two-step Play query in
     * getPurchasedStringDataList and forwarding the flattened string list unchanged; the raw
     * purchase callback is left empty because that query never calls it.
     */
    @Override
    public void getGooglePurchasedList(PurchaseStatusFragment.PurchaseStatusFragmentCallback callback) {
        PurchaseStatusCallback purchaseStatusCallback = new PurchaseStatusCallback() {
            @Override
            public void onGetPurchasedDataList(List<Purchase> purchasedList) {
                //empty
            }

            @Override
            public void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList) {
                callback.onPurchaseStringDataList(purchasedStringDataList);
            }
        };
        getPurchasedStringDataList(purchaseStatusCallback);
    }

    /**
     * Starts a user-triggered restore: it lists all unconsumed Play purchases, filters them
     * through PurchaseUtils.getNeedConsumeList and sends only the first remaining entry per call.
     */
    @Override
    public void startRestore() {
        PurchaseStatusCallback callback = new PurchaseStatusCallback() {
            @Override
            public void onGetPurchasedDataList(List<Purchase> purchasedList) {
                //empty
            }

            @Override
            public void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList) {
                // Entries arrive with in-app purchases first and subscriptions after, so after
                // filtering an in-app purchase is always handled before any subscription.
                purchasedStringDataList = PurchaseUtils.getNeedConsumeList(purchasedStringDataList);
                if (purchasedStringDataList.isEmpty()) {
                    //未復航項目がない時はアラートを表示して終了
                    ClientOperationUtils.sendAppLog(PurchaseStatusActivity.this,
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodStartRestore,
                            null, R.string.AppLogCommentNoRestored);
                    // An empty list after filtering is shown to the user as a completed restore,
                    // since there is nothing left to send.
                    showRestoreCompleteDialog();
                    return;
                }

                // Only this one purchase is sent; any further entries stay for a later restore
                // call.
                PurchasedStringData purchasedData = purchasedStringDataList.get(0);

                // Parallel arrays: each key resource id is logged with the value at the same
                // index, here the purchase JSON and its signature.
                Integer[] key = {
                        R.string.AppLogParamPurchasedDataStr,
                        R.string.AppLogParamSignatureStr
                };

                String[] value = {purchasedData.purchasedDataStr, purchasedData.signatureStr};

                ClientOperationUtils.sendAppLogWithParams(PurchaseStatusActivity.this,
                        R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodStartRestore,
                        new ArrayList<>(Arrays.asList(key)), new ArrayList<>(Arrays.asList(value)),
                        R.string.AppLogCommentCalledGooglePaymentApi);

                // purchase type
                boolean isMember = PurchaseUtils.isSpecifyType(purchasedData.purchasedDataStr,
                        PurchaseUtils.PurchaseProductType.MEMBER);
                // Member-type purchases go to the restore-charge API and all others to the
                // payment-finish API. Both paths share restoreRetryCount and the same result
                // dialogs.
                if (isMember) {
                    requestRestore(purchasedData.purchasedDataStr, purchasedData.signatureStr);
                } else {
                    requestFinish(purchasedData.purchasedDataStr, purchasedData.signatureStr);
                }
            }
        };
        getPurchasedStringDataList(callback);
    }

    private void setupGooglePlay() {
        billingModel = new GooglePlayBillingModel();
        SetUpData setUpData = new SetUpData(this, this);
        billingModel.setup(setUpData);
    }

    private void connectToGooglePlay() {
        BillingCallback billingCallback = new BillingCallback() {
            @Override
            public void onComplete(Object callback) {
                // Only the CONNECTED state starts follow-up work: loading product details for
                // price logging and consuming acknowledged in-app purchases. A disconnect or an
                // error is only logged, and no reconnect is attempted here.
                if (callback == ConnectType.CONNECTED) {
                    getPurchaseProducts();
                    checkAndConsumeInappPurchases();
                    LogUtils.d(TAG, "Connected");
                }
                if (callback == ConnectType.DISCONNECTED) {
                    LogUtils.d(TAG, "Disconnected");
                }
            }

            @Override
            public void onError(@NotNull BillingError error) {
                LogUtils.d(TAG, "onError");
            }
        };
        ConnectData connectData = new ConnectData(billingCallback);
        billingModel.connect(connectData);
    }

    // api 経由で商品リストを取得判断に使用する
    private void getPurchaseProducts() {
        // The server supplies the product ids. On success they are split into a one-time id list
        // and a subscription id list, and each list is fetched from Play with its own product
        // type. An error response is ignored, which leaves mProductDetailsList empty, so
        // sendPurchaseLog later logs nothing. The encryption flag is looked up by endpoint path,
        // as in requestRestore and requestFinish.
        PurchaseProductsProviderImpl purchaseProductsProvider = new PurchaseProductsProviderImpl(
                OsModelSettings.getInstance().getOkHttpClientIf()
        );
        purchaseProductsProvider.request(
                GlobalState.EncryptSwitch.INSTANCE.isEncrypted("purchase/products"),
                new PurchaseProductsProvider.ResponseListener() {
                    @Override
                    public void onResponse(@NotNull ProductsEntity productsEntity) {
                        List<String> mInapps = makeProductListInapp(productsEntity);
                        fetchProductListFromGooglePlay(mInapps, BillingClient.ProductType.INAPP);
                        List<String> mSubs = makeProductListSubs(productsEntity);
                        fetchProductListFromGooglePlay(mSubs, BillingClient.ProductType.SUBS);
                    }

                    @Override
                    public void onErrorResponse(@NotNull ApiError error) {
                    }
                }
        );
    }

    /**
     * Collects the product ids of the point entries as one-time products. A null point list yields
     * an empty list, which fetchProductListFromGooglePlay then skips without calling Play.
     */
    private List<String> makeProductListInapp(ProductsEntity productsEntity) {
        List<String> output = new ArrayList<>();
        List<PointEntity> pointEntityList = productsEntity.point;
        if (pointEntityList != null) {
            for (PointEntity point : pointEntityList) {
                output.add(point.productId);
            }
        }
        return output;
    }

    /**
     * Combines subscription ids followed by premium ids into one SUBS query; for example, two
     * subscription entries and one premium entry give three ids in that order. Either list may be
     * null and is then left out.
     */
    private List<String> makeProductListSubs(ProductsEntity productsEntity) {
        List<String> output = new ArrayList<>();
        List<ProductEntity> subscriptionEntityList = productsEntity.subscription;
        if (subscriptionEntityList != null) {
            for (ProductEntity subscription : subscriptionEntityList) {
                output.add(subscription.productId);
            }
        }
        List<ProductEntity> premiumEntityList = productsEntity.premium;
        if (premiumEntityList != null) {
            for (ProductEntity premium : premiumEntityList) {
                output.add(premium.productId);
            }
        }
        return output;
    }

    /**
     * Makes no Play call for a null or empty id list. Each successful fetch appends to
     * mProductDetailsList rather than replacing it, so the INAPP and SUBS results end up in one
     * list. A null result adds nothing, and an error is only logged.
     */
    private void fetchProductListFromGooglePlay(List<String> productIds, String type) {
        if (productIds != null && productIds.size() >= 1) {
            BillingCallback billingCallback = new BillingCallback() {
                @Override
                public void onComplete(Object callback) {
                    List<ProductDetails> productDetails = (List<ProductDetails>) callback;
                    if (productDetails == null) {
                        return;
                    }
                    mProductDetailsList.addAll(productDetails);
                }

                @Override
                public void onError(@NotNull BillingError e) {
                    LogUtils.d(TAG, e.getErrorMessage());
                }
            };
            //noinspection unchecked
            ((GooglePlayBillingModel) billingModel).fetch(productIds, type, billingCallback);
        }
    }

    private void disconnectToGooglePlay() {
        BillingCallback billingCallback = new BillingCallback() {
            @Override
            public void onComplete(Object callback) {
            }

            @Override
            public void onError(@NotNull BillingError e) {
            }
        };
        DisconnectData disconnectData = new DisconnectData(billingCallback);
        billingModel.disconnect(disconnectData);
    }

    /**
     * Consumes each in-app purchase that Play already reports as acknowledged, which lets that
     * product be bought again. Unacknowledged purchases are left owned, so startRestore can still
     * find them and send them to the server. This runs on connect and again one second after an
     * ALREADY_SETTLED server reply.
     */
    private void checkAndConsumeInappPurchases() {
        PurchaseStatusCallback callback = new PurchaseStatusCallback() {
            @Override
            public void onGetPurchasedDataList(List<Purchase> purchaseList) {
                if (purchaseList != null && purchaseList.size() > 0) {
                    // One no-op callback is shared by every consume call, so consume results and
                    // failures are not checked.
                    BillingCallback billingCallback = new BillingCallback() {
                        @Override
                        public void onComplete(Object callback) {
                        }

                        @Override
                        public void onError(@NonNull BillingError error) {
                        }
                    };
                    for (Purchase purchase : purchaseList) {
                        // Only acknowledged purchases are consumed; unacknowledged ones remain in
                        // the list returned by later queries.
                        if (purchase.isAcknowledged()) {
                            ((GooglePlayBillingModel) billingModel)
                                    .consume(purchase.getPurchaseToken(), billingCallback);
                        }
                    }
                }
            }

            @Override
            public void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList) {
                //empty
            }
        };
        getInappPurchasesNotConsumed(callback);
    }

    /**
     * Asks Play for INAPP purchases and passes them to onGetPurchasedDataList without filtering. A
     * billing error becomes an empty list, so the caller's chain always continues and needs no
     * error path of its own.
     */
    private void getInappPurchasesNotConsumed(PurchaseStatusCallback callback) {
        BillingCallback billingCallback = new BillingCallback() {
            @Override
            public void onComplete(Object result) {
                // The untyped result is cast to a purchase list. A null result is passed on as
                // null, and both callers of this method check for null before iterating.
                List<Purchase> purchases = (List<Purchase>) result;
                callback.onGetPurchasedDataList(purchases);
            }

            @Override
            public void onError(@NonNull BillingError err) {
                ArrayList<Purchase> purchases = new ArrayList<>();
                callback.onGetPurchasedDataList(purchases);
            }
        };
        //noinspection unchecked
        ((GooglePlayBillingModel) billingModel).getPurchases(BillingClient.ProductType.INAPP, billingCallback);
    }

    /**
     * Works like the INAPP query but for SUBS, and an error again becomes an empty list, so
     * getPurchasedStringDataList always reaches its final callback.
     */
    private void getSubsPurchasesNotAcknowledged(PurchaseStatusCallback callback) {
        BillingCallback billingCallback = new BillingCallback() {
            @Override
            public void onComplete(Object result) {
                List<Purchase> purchases = (List<Purchase>) result;
                callback.onGetPurchasedDataList(purchases);
            }

            @Override
            public void onError(@NonNull BillingError err) {
                ArrayList<Purchase> purchases = new ArrayList<>();
                callback.onGetPurchasedDataList(purchases);
            }
        };
        //noinspection unchecked
        ((GooglePlayBillingModel) billingModel).getPurchases(BillingClient.ProductType.SUBS, billingCallback);
    }

    /**
     * Handles the result codes of Play purchase flows. OK, user cancel and service disconnect are
     * only logged; an already-owned item gets its own dialog; any other code shows the generic
     * failure dialog. The purchases argument is not read.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtils.d(TAG, "billing OK");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            LogUtils.d(TAG, "disconnected or canceled");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            showAlreadyOwnDialog();
            LogUtils.d(TAG, "item already owned");
        } else {
            showPurchaseFailedDialog();
            LogUtils.d(TAG, billingResult.getDebugMessage());
        }
    }

    /**
     * Runs the INAPP query and, inside its callback, the SUBS query, so both lists are available
     * before the output is built. The caller receives one list, with in-app entries first and
     * subscription entries after.
     */
    private void getPurchasedStringDataList(PurchaseStatusCallback callback) {
        PurchaseStatusCallback callbackInapp = new PurchaseStatusCallback() {
            @Override
            public void onGetPurchasedDataList(List<Purchase> purchaseListInapp) {
                PurchaseStatusCallback callbackSubs = new PurchaseStatusCallback() {
                    @Override
                    public void onGetPurchasedDataList(List<Purchase> purchaseListSubs) {
                        List<PurchasedStringData> output = new ArrayList<>();
                        // A purchase with several product ids becomes several entries that share
                        // the order id, token and signature but carry their own product id. For
                        // example, one purchase of two products yields two entries.
                        if (purchaseListInapp != null && !purchaseListInapp.isEmpty()) {
                            for (Purchase purchaseInapp : purchaseListInapp) {
                                if (purchaseInapp.getOrderId() == null) {
                                    //未決済は購入商品判別に使えないため情報をログ出力して終了
                                    ArrayList<Integer> keys = new ArrayList<>();
                                    keys.add(R.string.AppLogParamPurchasedDataStr);
                                    ArrayList<Object> values = new ArrayList<>();
                                    values.add(purchaseInapp.getOriginalJson());
                                    ClientOperationUtils.sendAppLogWithParams(getApplicationContext(),
                                            R.string.AppLogClassPurchaseStatusActivity,
                                            R.string.AppLogMethodGetPurchasedStringDataList,
                                            keys, values, R.string.AppLogCommentRestored);
                                    // Skips only this purchase; the loop still processes the
                                    // remaining purchases in the list.
                                    continue;
                                }
                                for (String productId : purchaseInapp.getProducts()) {
                                    PurchasedStringData purchasedStringData = new PurchasedStringData();
                                    PurchasedDataForGooglePlayPaymentFinish purchasedDataForFinish =
                                            new PurchasedDataForGooglePlayPaymentFinish(
                                                    purchaseInapp.getOrderId(),
                                                    productId,
                                                    purchaseInapp.getPurchaseTime(),
                                                    purchaseInapp.getPurchaseState(),
                                                    purchaseInapp.getPurchaseToken(),
                                                    purchaseInapp.getDeveloperPayload().isEmpty() ? "" : purchaseInapp.getDeveloperPayload(),
                                                    purchaseInapp.getPackageName()
                                            );
                                    // This JSON is the purchase data sent to both server
                                    // endpoints, and sendPurchaseLog later parses it back to
                                    // recover the product id.
                                    purchasedStringData.purchasedDataStr = new Gson().toJson(purchasedDataForFinish);
                                    purchasedStringData.signatureStr = purchaseInapp.getSignature();
                                    // Set to false here and to true in the subscription loop, so
                                    // each entry records which query it came from.
                                    purchasedStringData.isSubscription = false;
                                    purchasedStringData.isAcknowledged = purchaseInapp.isAcknowledged();
                                    output.add(purchasedStringData);
                                }
                            }
                        }
                        // Flattens subscriptions in the same way as the in-app loop above, with
                        // isSubscription set to true.
                        if (purchaseListSubs != null && !purchaseListSubs.isEmpty()) {
                            for (Purchase purchaseSubs : purchaseListSubs) {
                                if (purchaseSubs.getOrderId() == null) {
                                    //未決済は購入商品判別に使えないため情報をログ出力して終了
                                    ArrayList<Integer> keys = new ArrayList<>();
                                    keys.add(R.string.AppLogParamPurchasedDataStr);
                                    ArrayList<Object> values = new ArrayList<>();
                                    values.add(purchaseSubs.getOriginalJson());
                                    ClientOperationUtils.sendAppLogWithParams(getApplicationContext(),
                                            R.string.AppLogClassPurchaseStatusActivity,
                                            R.string.AppLogMethodGetPurchasedStringDataList,
                                            keys, values, R.string.AppLogCommentRestored);
                                    continue;
                                }
                                for (String productId : purchaseSubs.getProducts()) {
                                    PurchasedStringData purchasedStringData = new PurchasedStringData();
                                    PurchasedDataForGooglePlayPaymentFinish purchasedDataForFinish =
                                            new PurchasedDataForGooglePlayPaymentFinish(
                                                    purchaseSubs.getOrderId(),
                                                    productId,
                                                    purchaseSubs.getPurchaseTime(),
                                                    purchaseSubs.getPurchaseState(),
                                                    purchaseSubs.getPurchaseToken(),
                                                    purchaseSubs.getDeveloperPayload().isEmpty() ? "" : purchaseSubs.getDeveloperPayload(),
                                                    purchaseSubs.getPackageName()
                                            );
                                    purchasedStringData.purchasedDataStr = new Gson().toJson(purchasedDataForFinish);
                                    purchasedStringData.signatureStr = purchaseSubs.getSignature();
                                    purchasedStringData.isSubscription = true;
                                    purchasedStringData.isAcknowledged = purchaseSubs.isAcknowledged();
                                    output.add(purchasedStringData);
                                }
                            }
                        }
                        // Called exactly once, after both queries have returned, even when both
                        // lists are empty.
                        callback.onGetPurchasedStringDataList(output);
                    }

                    @Override
                    public void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList) {
                        //empty
                    }
                };
                getSubsPurchasesNotAcknowledged(callbackSubs);
            }

            @Override
            public void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList) {
                //empty
            }
        };
        getInappPurchasesNotConsumed(callbackInapp);
    }

    /**
     * Sends one member purchase to the restore-charge endpoint. The either call takes an error
     * branch and a success branch, and each lambda returns null to satisfy the function type it
     * implements.
     */
    private void requestRestore(String purchasedDataStr, String signatureStr) {
        RestoreChargeProvider.RequestParam param =
                new RestoreChargeProvider.RequestParam(
                        purchasedDataStr,
                        signatureStr
                );
        RestoreChargeProviderImpl restoreChargeProvider = new RestoreChargeProviderImpl(
                OsModelSettings.getInstance().getOkHttpClientIf()
        );
        restoreChargeProvider.request(
                GlobalState.EncryptSwitch.INSTANCE.isEncrypted("google/restore/charge"),
                param, either -> {
                    either.either(error -> {
                        LogUtils.d(TAG, "onErrorResponse info:" + error.toString());
                        showPurchaseProgress(false);
                        // An ALREADY_SETTLED reply is treated as a finished restore: it logs the
                        // duplicate, schedules a consume check one second later, shows the
                        // completion dialog and refreshes the fragment.
                        if (error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.ALREADY_SETTLED)) {
                            ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                                    R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                                    R.string.AppLogParamError, error, R.string.AppLogCommentApprovalDuplication);

                            //既に起票済みエラー時は、InappPurchase の consume が失敗してる可能性を考慮する
                            new Handler().postDelayed(() -> checkAndConsumeInappPurchases(), 1000);

                            ClientOperationUtils.sendAppLog(getApplicationContext(),
                                    R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                                    null, R.string.AppLogCommentRestored);
                            showRestoreCompleteDialog();
                            refreshPurchaseStatusFragment();
                        }
                        // For HTTP errors and for the falsification, Google network and receipt
                        // status codes, a failure seen with restoreRetryCount from 0 to 9 retries
                        // at once with the same data, so at most ten retries follow the first
                        // call. For example, the first failure at count 0 retries with count 1,
                        // and the failure seen at count 10 opens the restore dialog instead, which
                        // resets the count.
                        if (restoreRetryCount < 10 &&
                                (error.is(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR))) {
                            ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                                    R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                                    R.string.AppLogParamRestoreRetryCount, restoreRetryCount, R.string.AppLogCommentRetryLessThen10);
                            retryRestore(purchasedDataStr, signatureStr);
                        } else if (restoreRetryCount >= 10 &&
                                (error.is(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR) ||
                                        error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR))) {
                            ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                                    R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                                    R.string.AppLogParamRestoreRetryCount, restoreRetryCount, R.string.AppLogCommentRetryMore10);
                            showRestoreDialog();
                        } else {
                            ClientOperationUtils.sendAppLog(getApplicationContext(),
                                    R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                                    null, R.string.AppLogCommentErrorOther);
                            // The dialog is skipped once the activity is finishing, because an
                            // AlertDialog needs a live window to attach to.
                            if (!isFinishing()) {
                                showApiErrorDialog(error);
                            }
                        }
                        return null;
                    }, unit -> {
                        LogUtils.d(TAG, "onResponse success");
                        showPurchaseProgress(false);
                        // The account is refreshed and the purchase price is logged before the
                        // completion dialog appears and the fragment reloads its user info.
                        LoginManager.getInstance().refreshAccountEntity(null);
                        sendPurchaseLog(purchasedDataStr);
                        ClientOperationUtils.sendAppLog(getApplicationContext(),
                                R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnResponse,
                                null, R.string.AppLogCommentSuccessRestore);
                        showRestoreCompleteDialog();

                        refreshPurchaseStatusFragment();
                        return null;
                    });
                    return null;
                });
    }

    /**
     * Sends a non-member purchase to the payment-finish endpoint and shows the progress view until
     * a reply arrives. Error handling mirrors requestRestore and shares restoreRetryCount, but
     * retries go back through requestFinish.
     */
    private void requestFinish(String purchasedDataStr, String signatureStr) {
        showPurchaseProgress(true);
        LogUtils.d(TAG, "[callPurchaseApi] purchaseData:" + purchasedDataStr);
        boolean useEncryption = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("google/purchase/finish");
        GooglePlayPaymentFinishProvider.ResponseListener callback = new GooglePlayPaymentFinishProvider.ResponseListener() {
            @Override
            public void onResponse(boolean success) {
                LogUtils.d(TAG, "onResponse success:" + success);
                showPurchaseProgress(false);
                // A reply with success false is not retried. showNeedConsumeDialog instead lets
                // the user reopen this screen, which runs the connect and consume steps again.
                if (!success) {
                    ClientOperationUtils.sendAppLog(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnResponse,
                            null, R.string.AppLogCommentErrorApi);
                    showNeedConsumeDialog(R.string.PurchaseFailedToConsumeDialogTitle);
                    return;
                }

                LoginManager.getInstance().refreshAccountEntity(null);
                sendPurchaseLog(purchasedDataStr);
                ClientOperationUtils.sendAppLog(getApplicationContext(),
                        R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnResponse,
                        null, R.string.AppLogCommentSuccessRestore);
                showRestoreCompleteDialog();

                refreshPurchaseStatusFragment();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                LogUtils.d(TAG, "onErrorResponse info:" + error.toString());
                showPurchaseProgress(false);
                // Handled the same way as in requestRestore: logged as a duplicate, consume check
                // after one second, then the completion dialog and a fragment refresh.
                if (error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.ALREADY_SETTLED)) {
                    ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                            R.string.AppLogParamError, error, R.string.AppLogCommentApprovalDuplication);

                    //既に起票済みエラー時は、InappPurchase の consume が失敗してる可能性を考慮する
                    new Handler().postDelayed(() -> checkAndConsumeInappPurchases(), 1000);

                    ClientOperationUtils.sendAppLog(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                            null, R.string.AppLogCommentRestored);
                    showRestoreCompleteDialog();
                    refreshPurchaseStatusFragment();
                }
                // Uses the same error set and the same limit of ten as requestRestore, but the
                // retry goes through retryFinish.
                if (restoreRetryCount < 10 &&
                        (error.is(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR))) {
                    ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                            R.string.AppLogParamRestoreRetryCount, restoreRetryCount, R.string.AppLogCommentRetryLessThen10);
                    retryFinish(purchasedDataStr, signatureStr);
                } else if (restoreRetryCount >= 10 &&
                        (error.is(ServerErrorType.HTTP_ERROR_EXCEPTION) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.FALSIFICATION_ERROR) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.GOOGLE_NETWORK_ERROR) ||
                                error.matches(ServerErrorType.GOOGLE_PLAY_PAYMENT_EXCEPTION, GooglePlayPaymentExceptionCode.RECEIPT_STATUS_ERROR))) {
                    ClientOperationUtils.sendAppLogWithParam(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                            R.string.AppLogParamRestoreRetryCount, restoreRetryCount, R.string.AppLogCommentRetryMore10);
                    showRestoreDialog();
                } else {
                    ClientOperationUtils.sendAppLog(getApplicationContext(),
                            R.string.AppLogClassPurchaseStatusActivity, R.string.AppLogMethodOnErrorResponse,
                            null, R.string.AppLogCommentErrorOther);
                    if (!isFinishing()) {
                        showApiErrorDialog(error);
                    }
                }
            }
        };
        // The purchase data and signature go into the provider's constructor, while the encryption
        // flag chosen above is passed when the request is made.
        GooglePlayPaymentFinishProvider requestPurchase = new GooglePlayPaymentFinishProvider(
                purchasedDataStr, signatureStr, true);
        requestPurchase.requestPaymentFinish(useEncryption, callback);
    }

    /**
     * Unlike onStart, this checks only the fragment's type, not isAdded, before refreshing.
     */
    private void refreshPurchaseStatusFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof PurchaseStatusFragment) {
            PurchaseStatusFragment purchaseStatusFragment = (PurchaseStatusFragment) fragment;
            purchaseStatusFragment.refreshUserInfo();
        }
    }

    /**
     * Returns early when the current layout has no progress view, so callers can toggle it without
     * checking.
     */
    private void showPurchaseProgress(boolean show) {
        View view = this.findViewById(R.id.purchase_progress);
        if (view == null) {
            return;
        }
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each implementation fills in only the method that its query step calls and leaves the other
     * empty. The purchase queries call onGetPurchasedDataList, and getPurchasedStringDataList
     * calls onGetPurchasedStringDataList.
     */
    interface PurchaseStatusCallback {
        void onGetPurchasedStringDataList(List<PurchasedStringData> purchasedStringDataList);

        void onGetPurchasedDataList(List<Purchase> purchasedList);
    }

    @Override
    public void onRestoreDialogClick() {
    }

    /**
     * Runs as a ThreadTaskQueue task. It parses the product id back out of the finish JSON, finds
     * matching product details and reports the price in whole currency units through
     * AppsFlyerUtils.
     */
    private void sendPurchaseLog(String purchaseData) {
        ThreadTaskQueue.getInstance().addTask(() -> {
            // Nothing is logged when product details were never loaded, for example after the
            // product API returned an error.
            if (mProductDetailsList.isEmpty()) return;
            PurchasedDataForGooglePlayPaymentFinish finishData =
                    new Gson().fromJson(purchaseData, PurchasedDataForGooglePlayPaymentFinish.class);
            PurchaseData purchaseLogData = new PurchaseData(
                    this, finishData.getProductId(), mProductDetailsList
            );
            if (purchaseLogData.getProductDetailsList() != null
                    && !purchaseLogData.getProductDetailsList().isEmpty()) {

                long priceAmount = 0;
                String productId = purchaseLogData.getProductId();
                // If several details share the product id, the last match in the list sets the
                // price.
                for (ProductDetails productDetails : purchaseLogData.getProductDetailsList()) {
                    if (finishData.getProductId().equals(productDetails.getProductId())) {
                        // Subscriptions take the first pricing phase of their first offer;
                        // one-time products take the price of their one-time offer.
                        if (productDetails.getProductType().equals("subs")) {
                            priceAmount = productDetails.getSubscriptionOfferDetails()
                                    .get(0).getPricingPhases().getPricingPhaseList()
                                    .get(0).getPriceAmountMicros();
                        } else {
                            priceAmount = productDetails.getOneTimePurchaseOfferDetails()
                                    .getPriceAmountMicros();
                        }
                    }
                }
                // Skips logging when no detail matched and priceAmount stayed 0.
                if (priceAmount < 1L) return;
                // Micros are divided by 1,000,000 with integer truncation: 980,000,000 micros logs
                // 980, and 1,500,000 logs 1.
                AppsFlyerUtils.logPurchaseInAppBilling(this, (priceAmount / 1000000L), productId);
            }
        });
    }

    /**
     * Increments the shared counter before re-sending, so the next failure is judged against the
     * new count.
     */
    private void retryRestore(String purchasedDataStr, String signatureStr) {
        restoreRetryCount++;
        requestRestore(purchasedDataStr, signatureStr);
    }

    private void retryFinish(String purchasedDataStr, String signatureStr) {
        restoreRetryCount++;
        requestFinish(purchasedDataStr, signatureStr);
    }

    /**
     * OK starts a fresh instance of this screen and finishes the current one. The new instance
     * connects billing again, consumes acknowledged in-app purchases on connect and reloads the
     * fragment.
     */
    private void showNeedConsumeDialog(int id) {
        new AlertDialog.Builder(this)
                .setTitle(id)
                .setMessage(R.string.PurchaseNeedConsumeDialogMessage)
                .setPositiveButton(R.string.DialogCommonOk, (dialog, which) -> {
                    Intent intent = new Intent(PurchaseStatusActivity.this, PurchaseStatusActivity.class);
                    startActivity(intent);
                    finish();
                })
                .show();
    }

    private void showAlreadyOwnDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.DialogCommonConfirm)
                .setMessage(R.string.PurchaseAlreadyOwnDialogMessage)
                .setPositiveButton(R.string.DialogCommonOk, null)
                .show();
    }

    private void showPurchaseFailedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.DialogCommonConfirm)
                .setMessage(R.string.PurchaseFailedDialogMessage)
                .setPositiveButton(R.string.DialogCommonOk, null)
                .show();
    }

    private void showRestoreCompleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.DialogCommonConfirm)
                .setMessage(R.string.PurchaseRestoreCompleteDialogMessage)
                .setPositiveButton(R.string.DialogCommonOk, null)
                .show();
    }

    /**
     * Shows the server's error message text directly as the dialog body.
     */
    private void showApiErrorDialog(ApiError error) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.DialogCommonConfirm)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.DialogCommonOk, null)
                .show();
    }

    /**
     * Resetting the counter here gives the next restore attempt a full ten retries before this
     * dialog appears again.
     */
    private void showRestoreDialog() {
        restoreRetryCount = 0;
        dialogController.show("restore", RestoreDialogFragment.newInstance());
    }
}
