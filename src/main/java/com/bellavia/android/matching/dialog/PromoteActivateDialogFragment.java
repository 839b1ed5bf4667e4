/*
 * Shows the profile promotion activation dialog only to accounts whose grade is MALE_FREE. For
 * them it becomes a prompt leading to the charge purchase screen, with its own title, banner and
 * action button. When rewards are open for the message exchange scene, it also shows a reward
 * image that fetches a reward URL. For any other grade the dialog dismisses itself as soon as
 * setLayout runs.
 */
package com.bellavia.android.matching.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.omiai_jp.R;

import entity.constant.Grade;

import org.jetbrains.annotations.NotNull;

/**
 * プロフ広告アクティベートダイアログ
 */

public class PromoteActivateDialogFragment extends AbsCommonDialogFragment {
    @Override
    int getLayoutId() {
        return R.layout.new_dialog_promote_activate;
    }

    @Override
    void setLayout(View view) {
        // The grade comes from the cached account entity as it stands when the layout is built; it
        // is not refreshed here.
        if (LoginManager.getInstance().getAccountEntity().summary.grade == Grade.MALE_FREE) {
            // Opens the charge purchase screen with a slide-in from the right, then closes this
            // dialog.
            View.OnClickListener buttonNeedPay = v -> {
                startActivity(new Intent(getContext(), PurchaseChargeActivity.class));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                dismiss();
            };
            TextView textTitle = view.findViewById(R.id.textTitle);
            textTitle.setText(R.string.DialogPromoteNeedPayMessage);
            ImageView imageMessage = view.findViewById(R.id.imagePromote);
            imageMessage.setImageResource(R.drawable.banner_promote_need_pay);
            OmiaiButton buttonAction = view.findViewById(R.id.buttonAction);
            buttonAction.setText(R.string.DialogPromoteNeedPayButton);
            buttonAction.setButtonType(getContext(), 1);
            buttonAction.setOnClickListener(buttonNeedPay);
            ImageView rewardImage = view.findViewById(R.id.reward_image);
            rewardImage.setOnClickListener(v -> {
                // Same reward URL request as in the point shortage dialog, but with the
                // EXCHANGE_MESSAGE scene and no analytics event; errors are ignored.
                RewardURLProvider provider = new RewardURLProviderImpl(
                        OsModelSettings.getInstance().getOkHttpClientIf());
                RewardURLProvider.RequestParam requestParam =
                        new RewardURLProvider.RequestParam(
                                RewardUtils.RewardConductor.EXCHANGE_MESSAGE.getSceneType());
                provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted(
                        "reward/adreward/url"),
                        requestParam,
                        new RewardURLProvider.ResponseListener() {
                            @Override
                            public void onResponse(@NotNull String response) {
                                // Guards against a response after the dialog has closed, when
                                // starting an activity would fail.
                                if (!isAdded()) {
                                    return;
                                }
                                WebViewBaseFragment.WebInfo rewardUrlInfo =
                                        WebViewBaseFragment.createGetInfo(response);
                                startActivity(OtherWebActivity.createIntent(
                                        getActivity(),
                                        getResources().getString(
                                                R.string.CommonNaviLeftButtonTitle),
                                        rewardUrlInfo));
                                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                            }
                            @Override
                            public void onErrorResponse(@NotNull ApiError error) {
                                // 表示しない
                            }
                        });
            });

            // The reward image is visible only when rewards are open for the message exchange
            // scene.
            if (RewardUtils.isOpenReward(RewardUtils.RewardConductor.EXCHANGE_MESSAGE)) {
                rewardImage.setVisibility(View.VISIBLE);
            } else {
                rewardImage.setVisibility(View.GONE);
            }
        } else {
            // Any other grade closes the dialog from within setLayout, so it is never usable for
            // those accounts.
            dismiss();
        }
    }
}
