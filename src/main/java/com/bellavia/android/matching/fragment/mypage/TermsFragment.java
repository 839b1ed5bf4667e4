/*
 * Builds the settings menu screen: rows come from TermsRow, are filtered into a TreeMap keyed by
 * ordinal, and are shown in a sticky-header list with a version footer. The row set is computed
 * once in onCreate and again after the purchase-status request succeeds, because the PAID_STOP row
 * depends on the settlement type. The list is attached only when that request returns, whether it
 * succeeds or not. After attaching, an account-detail request may add the FACEBOOK row and refresh
 * the adapter with the auth info. Taps open each row's intent, except restricted rows, the
 * reward-help row, which fetches a URL first, and the purchase-status row, which may be redirected
 * to the paid-stop screen.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.adapter.mypage.KindsOfSettingsListAdapter;
import com.bellavia.android.matching.dialog.DialogController;
import com.bellavia.android.matching.dialog.ErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.paidStop.SettlementType;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PackageUtils;
import com.bellavia.android.matching.util.extension.ActivityKt;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountDetailProvider;
import com.bellavia.spmodel.provider.AccountPurchaseStatusProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.inquiry.InquiryProviderImpl;
import com.bellavia.spmodel.providerif.inquiry.InquiryProvider;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;
import entity.account.PaidEntity;
import entity.account.PurchaseStatusEntity;
import entity.constant.AuthType;
import entity.inquiry.input.InquiryInputEntity;

import java.util.ArrayList;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TermsFragment extends AbsCompatibilityFragment {
    private static final String TAG = TermsFragment.class.getSimpleName();
    private static final long THREE_DAYS_TIME_MILLIS = KtAppDateUtils.MillisecondType.Day.getSecond() * 3;
    private KindsOfSettingsListAdapter adapter;
    /**
     * Starts as the logged-in account from LoginManager and is replaced by the account-detail
     * response, even when that response holds null.
     */
    private AccountEntity entity;
    /**
     * Null until the purchase-status request succeeds; while null, hasCantStopPurchase returns
     * false, so PAID_STOP stays hidden and CHANGE_PURCHASE_STATUS opens its own screen.
     */
    private PurchaseStatusEntity purchaseStatus;
    private View versionView;
    /**
     * Keyed by TermsRow ordinal, so values() always comes out in enum declaration order, no matter
     * when a row was put.
     */
    private TreeMap<Integer, TermsRow> settingMap;
    /**
     * Created in onViewCreated with the view lifecycle owner and child fragment manager, so
     * dialogs are tied to the current view.
     */
    private DialogController dialogController;
    /**
     * Last progress dialog shown, held so the inquiry callbacks can dismiss it.
     */
    private ProgressDialogFragment progressDialog;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_sticky_header, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate and before any purchase status exists, so this first map
        // never contains PAID_STOP.
        settingMap = initializeSettingList();
        entity = LoginManager.getInstance().getAccountEntity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogController = new DialogController(getViewLifecycleOwner(), getChildFragmentManager());
        // Inflated once per fragment instance and reused when the view is recreated, unless an
        // earlier list still holds it as a child.
        if (versionView == null || versionView.getParent() != null) {
            versionView = View.inflate(getActivity(), R.layout.adapter_item_settings_version, null);
        }
        TextView textVersion = versionView.findViewById(R.id.version);
        // Fills the SettingMenuVersion format string with the installed version name.
        textVersion.setText(String.format(getString(R.string.SettingMenuVersion), PackageUtils.getCurrentVersionName(view.getContext())));
        final StickyListHeadersListView listView = view.findViewById(R.id.sticky_list_view);

        // 課金停止の可否判定のために事前に課金状態を取得する
        AccountPurchaseStatusProvider provider = new AccountPurchaseStatusProvider();
        // The list is attached only inside these callbacks, so the screen shows no rows until one
        // of them arrives.
        provider.request(new AccountPurchaseStatusProvider.ResponseListener() {
            @Override
            public void onResponse(@androidx.annotation.NonNull AccountPurchaseStatusProvider provider) {
                final PurchaseStatusEntity purchaseStatus = provider.purchaseStatus;
                TermsFragment.this.purchaseStatus = purchaseStatus;
                // Rebuilt now that purchaseStatus is set, so PAID_STOP is included when
                // hasCantStopPurchase is true.
                settingMap = initializeSettingList();
                settingListView(listView);
            }

            // On failure purchaseStatus stays null, so the list uses the map from onCreate,
            // without PAID_STOP.
            @Override
            public void onErrorResponse(com.bellavia.spmodel.entity.ApiError apiError) {
                // 課金状態の取得に失敗したが設定画面の表示は必要なので、このメソッドが呼ばれた時も処理を継続する
                settingListView(listView);
            }
        });

    }

    /**
     * 課金状態に依存しない設定項目を表示する
     * @param listView StickyListHeadersListView
     */
    private void settingListView(StickyListHeadersListView listView) {
        // Autofill APIs exist from API 26; the flag keeps the list and all its children out of
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.d(TAG, "Called setImportantForAutofill for StickyListHeadersListView.");
            listView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        listView.setAreHeadersSticky(false);
        // The false flag makes the version footer non-selectable, so it gets no item clicks.
        listView.addFooterView(versionView, null, false);
        listView.setOnItemClickListener(clickListener);
        // The adapter gets a new list of the map values, in ordinal order.
        adapter = new KindsOfSettingsListAdapter(getActivity(), new ArrayList<>(settingMap.values()));
        listView.setAdapter(adapter);
        // Called only after the adapter exists, because the account-detail callback refreshes it.
        requestAccountDetail();
    }

    private void requestAccountDetail() {
        new AccountDetailProvider().requestAccountDetail(new AccountDetailProvider.ResponseListener() {
            @Override
            public void onResponse(@androidx.annotation.NonNull AccountDetailProvider provider) {
                entity = provider.accountEntity;
                // isAdded stops work when the response arrives after the fragment has left its
                // activity; without account or auth info the list is left as it is.
                if (!isAdded() || entity == null || entity.auth == null) {
                    return;
                }
                if (entity.auth.type == AuthType.FACEBOOK) {
                    // Put by ordinal, so FACEBOOK appears after RETIRED and before POINT rather
                    // than at the end.
                    settingMap.put(TermsRow.FACEBOOK.ordinal(), TermsRow.FACEBOOK);
                }
                // The refreshed list also carries the auth info to the adapter.
                adapter.refreshList(new ArrayList<>(settingMap.values()), entity.auth);
            }
            // Errors are ignored, and the list keeps the rows it already shows.
            @Override
            public void onErrorResponse(com.bellavia.spmodel.entity.ApiError apiError) {
            }
        });
    }

    /**
     * 表示する設定項目を ordinal をキーにしたマップにして返します。
     * 課金状態などにより項目が増減します。
     *
     * @return 表示する設定項目のマップ
     */
    private TreeMap<Integer, TermsRow> initializeSettingList() {
        TreeMap<Integer, TermsRow> settingList = new TreeMap<>();
        // Walks rows in declaration order; FACEBOOK and INVITATION_CODE_CREATE are always skipped
        // here, and FACEBOOK is added later only for Facebook logins.
        for (final TermsRow item : TermsRow.values()) {
            if (item == TermsRow.FACEBOOK) {
                continue;
            }
            if (item == TermsRow.INVITATION_CODE_CREATE) {
                continue;
            }
            // isWithinPeriod returns false, so INVITATION_CODE_INPUT is never listed.
            if (item == TermsRow.INVITATION_CODE_INPUT && !isWithinPeriod()) {
                continue;
            }
            // PAID_STOP is listed only for users whose settlement type makes hasCantStopPurchase
            // true.
            if (item == TermsRow.PAID_STOP && !hasCantStopPurchase()) {
                continue;
            }
            settingList.put(item.ordinal(), item);
        }
        return settingList;
    }

    /**
     * 招待期間内のフラグを返します。
     */
    private boolean isWithinPeriod() {
        return false;
    }

    /**
     * 決済タイプによる課金停止ができないユーザかの判定を行う
     *
     * @return true : 課金停止ができない, false : 課金停止ができる, または課金状態を取得できなかった場合
     */
    private boolean hasCantStopPurchase() {
        if (purchaseStatus == null) {
            return false;
        }

        // premium takes precedence over charged; with neither record, the method returns false.
        PaidEntity paidEntity = getTargetPaidEntity();
        if (paidEntity == null) {
            return false;
        }

        String settlementType = paidEntity.settlementType;
        // Example: a premium record settled through GOOGLE_PLAY gives true; any type other than
        // APPLE, GOOGLE_PLAY or CREDIT gives false.
        return settlementType.equals(SettlementType.APPLE.getTypeName())
            || settlementType.equals(SettlementType.GOOGLE_PLAY.getTypeName())
            || settlementType.equals(SettlementType.CREDIT.getTypeName());
    }

    /**
     * 決済タイプによる課金停止ができないユーザかの判定をするための購入中著状態を取得する
     *
     * @return 購入中のレコードが一件のみ: そのレコード, premium 及び charged の両方が存在する: premium のレコード, premium 及び charged の両方が存在しない: null
     */
    private PaidEntity getTargetPaidEntity() {
        if (purchaseStatus.premium != null) {
            return purchaseStatus.premium;
        }

        if (purchaseStatus.charged != null) {
            return purchaseStatus.charged;
        }

        return null;
    }

    /**
     * Checks run in this order: activity presence, identity-verification restriction, reward help,
     * purchase-status change, then the default intent.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // Positions map to rows through the adapter, so the row set current at tap time
            // decides the target.
            final TermsRow settingsListItem = adapter.getItem(position);

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // While the function restriction is on, restricted rows such as PUBLICATION or
            // BLOCK_LIST open the email-activation prompt instead of their screen.
            if (settingsListItem.isRestrictionTarget && GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                DialogFragment fragment = PromoteEmailActivationDialogFragment.Companion.newInstance();
                dialogController.show("email_activation", fragment);
                return;
            }

            // Handled before the default path because REWARD_HELP.createIntent returns null.
            if (settingsListItem == TermsRow.REWARD_HELP) {
                displayRewardHelpInExternalBrowser();
                return;
            }

            if (settingsListItem == TermsRow.CHANGE_PURCHASE_STATUS) {
                // Example: a user whose premium record is settled through APPLE is sent to
                // PaidStopActivity instead of RetiredActivity; the check uses the purchase status
                // at tap time.
                if (hasCantStopPurchase()) {
                    startActivity(TermsRow.PAID_STOP.createIntent(activity));
                } else {
                    startActivity(settingsListItem.createIntent(activity));
                }
                return;
            }

            // Only this default path adds the slide-in-from-right transition.
            startActivity(settingsListItem.createIntent(activity));
            ActivityKt.overrideSlideEnterFromRightTransition(activity);
        }
    };

    private void displayRewardHelpInExternalBrowser() {
        // A new provider is built on each tap, on the HTTP client from OsModelSettings.
        InquiryProvider provider = new InquiryProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
        // The progress dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog();
        provider.input(new InquiryProvider.InputResponseListener() {
            @Override
            public void onResponse(@NonNull InquiryInputEntity inquiryInputEntity) {
                dismissProgressDialog();

                String url = inquiryInputEntity.adRewardInquiryUrl;
                FragmentActivity activity = getActivity();
                // With no activity or no URL in the response, the method ends silently, with the
                // dialog already dismissed.
                if (activity == null || url == null) {
                    return;
                }
                // ACTION_VIEW hands the URL to whatever app handles it, outside this app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                dismissProgressDialog();
                showErrorDialog(error);
            }
        });
    }

    private void showProgressDialog() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        dialogController.show("ProgressDialogFragment", fragment);
        // Kept so the inquiry callbacks dismiss this same instance.
        progressDialog = fragment;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go ahead even after the activity state
            // was saved, where plain dismiss would throw.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    private void showErrorDialog(@Nullable ApiError error) {
        // A null error shows no dialog; the caller has already dismissed the progress dialog.
        if (error == null) {
            return;
        }
        ErrorDialogFragment.show(error, dialogController);
    }
}
