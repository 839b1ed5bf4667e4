/*
 * Shows the user's purchase and membership status in a list, loaded from the server and then
 * adjusted with Google Play purchase records that the host activity supplies. Taps on list rows
 * either open another screen or start a server request. Auto-renewal runs in two requests: the
 * first is confirmed through an alert whose positive button, identified by 1 or 2, sends the
 * finishing request, which then reloads the status. Every request is covered by a progress dialog
 * shown through the shared dialog controller. The lifecycle methods here never call
 * refreshUserInfo, so the progress dialog shown on first view creation stays until some caller
 * runs it.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.adapter.mypage.PurchaseStatusAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.DialogAlert;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.purchase.PurchaseUtils;
import com.bellavia.android.matching.purchase.PurchasedStringData;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity;
import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryActivity;
import com.bellavia.android.matching.ui.paidStop.PaidStopActivity;
import com.bellavia.android.matching.ui.planCompare.PlanCompareActivity;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryActivity;
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountPurchaseStatusProvider;
import com.bellavia.spmodel.provider.ContinueMemberFinishProvider;
import com.bellavia.spmodel.provider.ContinueMemberProvider;
import com.bellavia.spmodel.provider.PremiumContinueFinishProvider;
import com.bellavia.spmodel.provider.PremiumContinueInputProvider;
import com.omiai_jp.R;

import java.util.List;

/**
 * The fragment is its own alert listener; onClickPositiveButton turns the identifiers set on the
 * renewal alerts into the matching finishing request.
 */
public class PurchaseStatusFragment extends AbsCompatibilityFragment implements DialogAlert.OnAlertDialogListener {
    /**
     * Contract the host activity may implement; it is picked up in onAfterAttach, and every use is
     * null-checked, so without it restore does nothing and the Google Play check is skipped.
     */
    public interface Callback {
        void getGooglePurchasedList(@NonNull PurchaseStatusFragmentCallback listener);
        /** 復元処理開始 */
        void startRestore();
    }

    /**
     * Asynchronous reply to getGooglePurchasedList; its handler uses purchaseAdapter, which
     * refreshUserInfo sets before making that request.
     */
    public interface PurchaseStatusFragmentCallback {
        void onPurchaseStringDataList(@NonNull List<PurchasedStringData> googlePurchasedList);
    }

    /**
     * Created in onCreate over the child fragment manager and given the fragment's resume, pause
     * and destroy events, so every progress, alert and error dialog goes through it.
     */
    private DialogFragmentController dialogFragmentController;
    private ListView listView;
    /**
     * Built on the first successful status response and then reused, so the list keeps one adapter
     * and one click listener.
     */
    private PurchaseStatusAdapter purchaseAdapter;
    /**
     * Stays null when the host context does not implement Callback.
     */
    private Callback fragmentCallback;

    /**
     * Attached to the adapter when it is created; each row action either starts an activity or
     * begins a server request.
     */
    private PurchaseStatusAdapter.OnPurchaseStatusClickListener purchaseListener = new PurchaseStatusAdapter.OnPurchaseStatusClickListener() {
        @Override
        public void onOmiaiPointClick() {
            startActivity(new Intent(getActivity(), PurchasePointActivity.class));

            // Slide transition is applied right after starting the screen; the two history screens
            // and plan comparison open without it.
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onPurchasePayPlanClick() {
            // 会員登録契約へ
            PurchaseStatusFragment.this.startActivity(new Intent(PurchaseStatusFragment.this.getContext(), PurchaseChargeActivity.class));

            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onPurchaseIdentityVerificationClick() {
            // 本人認証の開始
            Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
            startActivity(intent);

            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onPayPlanHistoryClick() {
            Intent intent = new Intent(getActivity(), MemberPlanHistoryActivity.class);
            startActivity(intent);
        }

        @Override
        public void onOmiaiPointHistoryClick() {
            Intent intent = new Intent(getActivity(), PurchasePointHistoryActivity.class);
            startActivity(intent);
        }

        @Override
        public void onPlanComparisonClick() {
            // プラン比較画面へ
            startActivity(PlanCompareActivity.Companion.createIntent(getActivity(), getString(R.string.PurchaseStatusMemberStatusTitle)));
        }

        @Override
        public void onPayMemberContinueClick() {
            // 有料会員の自動更新処理
            requestContinueMember();
        }

        /** 復元ボタンがクリックされたとき */
        @Override
        public void onRestoreClick() {
            // The log is sent on every tap, even when no host callback exists to perform the
            // restore.
            ClientOperationUtils.sendAppLog(getContext(), R.string.AppLogClassPurchaseStatusFragment, R.string.AppLogMethodOnRestoreClick, null, R.string.AppLogCommentClickRestore);

            if (fragmentCallback != null) {
                fragmentCallback.startRestore();
            }
        }

        @Override
        public void onPurchasePremiumClick() {
            startActivity(new Intent(getContext(), PurchasePremiumActivity.class));

            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onPremiumContinueOffClick() {
            // プレミアムプラン自動更新オフ画面へ
            startActivity(new Intent(getContext(), PaidStopActivity.class));

            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onPremiumContinueOnClick() {
            // プレミアムプラン自動更新の確認ダイアログ表示
            ProgressDialogFragment.show(dialogFragmentController);

            new PremiumContinueInputProvider().requestInput(new PremiumContinueInputProvider.ResponseListener() {
                @Override
                public void onResponse(@NonNull PremiumContinueInputProvider provider) {
                    if (getActivity() == null) {
                        return;
                    }

                    ProgressDialogFragment.dismiss(dialogFragmentController);

                    // The message is formatted with the next update date from the response.
                    DialogAlert alert = DialogAlert.newInstance("", getActivity().getString(R.string.DialogPurchaseStatusPremiumContinueMessageText, provider.getInfo().getNextUpdateDate()), getActivity().getString(R.string.DialogCommonOk));
                    // Identifier 2 sends the positive click to requestContinuePremiumFinish.
                    alert.setIdentifier(2);
                    dialogFragmentController.show(alert, "tag_dialog_continue_premium");
                }

                @Override
                public void onErrorResponse(@NonNull ApiError error) {
                    ProgressDialogFragment.dismiss(dialogFragmentController);

                    if (getActivity() == null) {
                        return;
                    }
                    ApiErrorDialogFragment.show(error, dialogFragmentController);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onViewCreated so it already exists when onViewCreated shows
        // the progress dialog.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.listView);

        // Progress is shown only on first creation; after a recreation with saved state it is not
        // shown again.
        if (savedInstanceState == null) {
            ProgressDialogFragment.show(dialogFragmentController);
        }
    }

    @Override
    public void onAfterAttach(Context context) {
        // Only a host that implements Callback is kept; any other host leaves fragmentCallback
        // null.
        if (context instanceof Callback) {
            fragmentCallback = (Callback) context;
        }
    }

    /**
     * 購入チェック処理開始
     */
    public void refreshUserInfo() {
        // 選択肢表示準備
        new AccountPurchaseStatusProvider().request(new AccountPurchaseStatusProvider.ResponseListener() {
            @Override
            public void onResponse(@NonNull AccountPurchaseStatusProvider provider) {
                // A null activity means the fragment has been detached, so the response is dropped
                // without touching views or dialogs.
                if (getActivity() == null) {
                    return;
                }

                // リストビューにアダプター設定
                if (purchaseAdapter == null) {
                    // The first response creates the adapter and wires the click listener; later
                    // responses only replace its data through refreshData.
                    purchaseAdapter = new PurchaseStatusAdapter(getActivity(), provider.purchaseStatus);
                    purchaseAdapter.setOnPurchaseStatusClickListener(purchaseListener);
                    listView.setAdapter(purchaseAdapter);
                } else {
                    purchaseAdapter.refreshData(provider.purchaseStatus);
                }

                if (fragmentCallback != null) {
                    // With a host callback, progress is dismissed only when the Google Play list
                    // arrives, so the list is redrawn once with both flags set.
                    fragmentCallback.getGooglePurchasedList(new PurchaseStatusFragmentCallback() {
                        @Override
                        public void onPurchaseStringDataList(@NonNull List<PurchasedStringData> list) {
                            // Each flag is computed separately, e.g. a list holding only a
                            // member-plan purchase gives planBought true and premiumBought false.
                            boolean planBought = PurchaseUtils.hasPurchasedByGooglePlay(list, PurchaseUtils.PurchaseProductType.MEMBER);
                            boolean premiumBought = PurchaseUtils.hasPurchasedByGooglePlay(list, PurchaseUtils.PurchaseProductType.PREMIUM);
                            purchaseAdapter.setPlanPurchasedAtGoogle(planBought);
                            purchaseAdapter.setPremiumPurchasedAtGoogle(premiumBought);
                            purchaseAdapter.notifyDataSetChanged();

                            ProgressDialogFragment.dismiss(dialogFragmentController);
                        }
                    });
                } else {
                    // Without a host callback the Google Play flags keep their previous values and
                    // only the new status data is redrawn.
                    purchaseAdapter.notifyDataSetChanged();
                    ProgressDialogFragment.dismiss(dialogFragmentController);
                }
            }

            @Override
            public void onErrorResponse(@NonNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The controller is given every resume, pause and destroy so it can handle dialog requests
        // made while the fragment is not resumed.
        dialogFragmentController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        dialogFragmentController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dialogFragmentController.onDestroy();
    }

    // 有料会員自動更新処理(継続)
    private void requestContinueMember() {
        // Progress is shown before the continue request and dismissed in either response branch
        // while the fragment is attached.
        ProgressDialogFragment.show(dialogFragmentController);

        new ContinueMemberProvider().requestContinueMember(new ContinueMemberProvider.ResponseListener() {
            @Override
            public void onResponse(@NonNull ContinueMemberProvider provider) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);

                // ダイアログ表示
                DialogAlert alert = DialogAlert.newInstance(null, getResources().getString(R.string.DialogPurchaseStatusPayingMembersContinueMessage, provider.getContinueMemberInfo().getNextUpdateDateTimeByString()), null, false, R.drawable.selector_bg_common_button_2);
                // Identifier 1 makes the positive click run requestContinueMemberFinish.
                alert.setIdentifier(1);
                dialogFragmentController.show(alert, "tag_dialog_continue_member");
            }

            @Override
            public void onErrorResponse(@NonNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    // 有料会員自動更新処理(完了)
    private void requestContinueMemberFinish() {
        ProgressDialogFragment.show(dialogFragmentController);

        // On success the progress dialog is left showing; refreshUserInfo dismisses it once the
        // reloaded status, and any Google Play list, has arrived.
        new ContinueMemberFinishProvider().requestContinueMemberFinish(new ContinueMemberFinishProvider.ResponseListener() {
            @Override
            public void onResponse() {
                // 購入状態再取得
                refreshUserInfo();
            }

            @Override
            public void onErrorResponse(@NonNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    // プレミアムプラン自動更新処理(完了)
    private void requestContinuePremiumFinish() {
        ProgressDialogFragment.show(dialogFragmentController);

        // On success a completion alert is shown and the status is reloaded; the progress dialog
        // from this request is dismissed by refreshUserInfo.
        new PremiumContinueFinishProvider().requestFinish(new PremiumContinueFinishProvider.ResponseListener() {
            @Override
            public void onResponse() {
                if (getActivity() == null) {
                    return;
                }

                // ダイアログ表示
                DialogAlert alert = DialogAlert.newInstance("", getActivity().getString(R.string.DialogPurchaseStatusPremiumContinueCompleteMessageText), getActivity().getString(R.string.DialogCommonOk));
                // No identifier is set on this alert, so it is not one of the two renewal alerts
                // that onClickPositiveButton routes.
                dialogFragmentController.show(alert, "tag_dialog_continue_premium_finished");

                // 購入状態再取得
                refreshUserInfo();
            }

            @Override
            public void onErrorResponse(@NonNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    //****************************************************************************************
    // DialogAlert.OnAlertDialogListener
    // ダイアログ関連
    //****************************************************************************************
    @Override
    public void onClickNegativeButton(int requestCode, DialogAlert dialog) {
    }

    @Override
    public void onClickPositiveButton(int requestCode, DialogAlert dialog) {
        // The alert is dismissed before the finishing request starts its own progress dialog.
        dialog.dismiss();

        // requestCode matches the identifier set on the alert: 1 finishes member renewal and 2
        // finishes premium renewal; any other code only closes the alert.
        switch (requestCode) {
            case 1: // 有料会員継続ダイアログ
                requestContinueMemberFinish(); // 自動継続更新後、購入状態を再取得
                break;

            case 2: // プレミアムプラン自動更新ダイアログ
                requestContinuePremiumFinish();
                break;
        }
    }

    /**
     * Cancel and dismiss are ignored; only the positive button leads to a follow-up request.
     */
    @Override
    public void onCancel(int requestCode, DialogAlert dialog) {
    }

    @Override
    public void onDismiss(int requestCode, DialogAlert dialog) {
    }
}
