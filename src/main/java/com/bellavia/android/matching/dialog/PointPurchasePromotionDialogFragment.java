/*
 * Shows a point shortage dialog built from the title, message and banner image given to
 * newInstance. A button leads to the point purchase screen, and when rewards are open for the
 * point scene, a reward image fetches a reward URL and opens it in a web screen. Analytics events
 * are sent when the button or reward image is tapped, on each resume depending on the message
 * text, and on every dismissal. AbsCommonDialogFragment inflates getLayoutId and calls setLayout.
 */
package com.bellavia.android.matching.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class PointPurchasePromotionDialogFragment extends AbsCommonDialogFragment {
    /**
     * Title and message are stored as strings under these keys; only the image entry holds a
     * resource id.
     */
    private static final String DIALOG_BUNDLE_TITLE_RES_ID = "bundle_key_title_res_id";
    private static final String DIALOG_BUNDLE_MESSAGE_RES_ID = "bundle_key_message_res_id";
    private static final String DIALOG_BUNDLE_IMAGE_RES_ID = "bundle_key_image_res_id";

    @Override
    int getLayoutId() {
        return R.layout.dialog_point_purchase_promotion;
    }

    /**
     * Values go in the arguments so they survive recreation of the fragment;
     * PickupAddDialogFragment passes the shortage title, the server message and 0 for the image.
     */
    public static PointPurchasePromotionDialogFragment newInstance(String title, String message, int imageResId){
        PointPurchasePromotionDialogFragment fragment = new PointPurchasePromotionDialogFragment();
        Bundle args = new Bundle();
        args.putString(DIALOG_BUNDLE_TITLE_RES_ID, title);
        args.putString(DIALOG_BUNDLE_MESSAGE_RES_ID, message);
        args.putInt(DIALOG_BUNDLE_IMAGE_RES_ID, imageResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setLayout(View view) {
        if (getArguments() != null) {
            String title = getArguments().getString(DIALOG_BUNDLE_TITLE_RES_ID);
            // An empty or missing title or message keeps the text that the layout defines.
            if (StringUtils.isNotEmpty(title)) {
                ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
            }

            String message = getArguments().getString(DIALOG_BUNDLE_MESSAGE_RES_ID);
            if (StringUtils.isNotEmpty(message)) {
                ((TextView) view.findViewById(R.id.dialogMessage)).setText(message);
            }

            // Defaults to 0 when the key is missing, and the value is set on the banner without a
            // check.
            int imageResId = getArguments().getInt(DIALOG_BUNDLE_IMAGE_RES_ID, 0);
            ((ImageView) view.findViewById(R.id.bannerImage)).setImageResource(imageResId);
        }

        OmiaiButton button = view.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap event is sent before leaving, and the dismiss below also fires the
                // CloseLink event in onDismiss.
                FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionPointDetailLink.send(requireContext());

                Intent intent = new Intent(getActivity(), PurchasePointActivity.class);
                startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                dismiss();
            }
        });

        ImageView rewardImage = view.findViewById(R.id.reward_image);
        rewardImage.setOnClickListener(v -> {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionRewardDetailLink.send(requireContext());
                    // Requests the reward URL with the shared OkHttp client and the OMIAI_POINT
                    // scene type; the first argument says whether that endpoint is encrypted.
                    // Errors are ignored.
                    RewardURLProvider provider = new RewardURLProviderImpl(
                            OsModelSettings.getInstance().getOkHttpClientIf());
                    RewardURLProvider.RequestParam requestParam =
                            new RewardURLProvider.RequestParam(
                            RewardUtils.RewardConductor.OMIAI_POINT.getSceneType());
                    provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted(
                            "reward/adreward/url"),
                            requestParam,
                            new RewardURLProvider.ResponseListener() {
                                @Override
                                public void onResponse(@NotNull String response) {
                                    // The response can arrive after the dialog has closed, when
                                    // startActivity and getResources need an attached fragment.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Wraps the response string with createGetInfo and opens it in
                                    // OtherWebActivity, with the shared back button title.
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
                }
        );

        // The reward image is shown only when rewards are open for this scene; otherwise it is
        // gone and takes no space.
        if (RewardUtils.isOpenReward(RewardUtils.RewardConductor.OMIAI_POINT)) {
            rewardImage.setVisibility(View.VISIBLE);
        } else {
            rewardImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the page event by whether the message contains the first two characters of the
        // Appeal string. This needs arguments with a non-null message and an Appeal string at
        // least two characters long.
        String message = getArguments().getString(DIALOG_BUNDLE_MESSAGE_RES_ID);
        String appeal = getResources().getString(R.string.Appeal).substring(0, 2);
        LogUtils.d("app_data", appeal);
        if (message.contains(appeal)) {
            FirebaseAnalyticsUtils.AnalyticsPage.CannotSendWatchCauseShortagePointDialog
                    .send(requireContext());
        } else {
            FirebaseAnalyticsUtils.AnalyticsPage.NotSendGoodDialog.send(requireContext());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Sent on every dismissal, whether the button, the reward flow or the base class closed
        // the dialog.
        FirebaseAnalyticsUtils.AnalyticsSelectContent.CloseLink.send(requireContext());
        super.onDismiss(dialog);
    }
}
