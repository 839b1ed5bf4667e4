/*
 * Offers two appeal choices for a given user, a normal appeal or an appeal with a message, plus a
 * link to a page explaining appeals. newInstance stores the user id in the arguments and the
 * request code through setTargetFragment. The description text and frame change with the account's
 * premium status. A chosen appeal type is sent back with the user id, first to a parent fragment
 * and otherwise to a host activity implementing DialogActivityResultCallback. Clicks and each
 * resume log analytics events.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.constant.InterestAction;

public class AppealDialogFragment extends AbsCommonDialogFragment {

    public static AppealDialogFragment newInstance(String userId, int requestCode) {
        AppealDialogFragment fragment = new AppealDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("bundle_key_user_id", userId);
        fragment.setArguments(arguments);

        // With a null target fragment, setTargetFragment only records the request code, which
        // getTargetRequestCode later returns.
        fragment.setTargetFragment(null, requestCode);

        return fragment;
    }

    /**
     * アピールタイプ
     */
    public enum AppealType {
        /**
         * メッセージも含めたアピール
         */
        MESSAGE_APPEAL,

        /**
         * メッセージ以外のアピール
         */
        NORMAL_APPEAL,
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_appeal;
    }

    /**
     * Delivery order matters: a parent fragment takes precedence, then the activity callback; if
     * neither applies, the choice is silently lost.
     */
    private void onTargetActivityResult(AppealType appealType, String userId) {
        Intent intent = new Intent();
        // AppealType is an enum and therefore Serializable, so it can travel as an intent extra.
        intent.putExtra("bundle_selected_type", appealType);
        intent.putExtra("bundle_key_user_id", userId);

        Fragment fragment = getParentFragment();

        if (fragment != null) {
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (getActivity() instanceof DialogActivityResultCallback) {
            ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    @Override
    void setLayout(View contentsLayout) {

        // Requires a logged-in account entity with a summary; both are used without null checks.
        AccountSummaryEntity summary = LoginManager.getInstance().getAccountEntity().summary;

        ActionRoundedButton appealBtn = (ActionRoundedButton) contentsLayout.findViewById(R.id.button_appeal);
        appealBtn.setActionType(InterestAction.RETRY);

        TextView description1TextView = (TextView) contentsLayout.findViewById(R.id.description1);
        TextView description2TextView = (TextView) contentsLayout.findViewById(R.id.description2);

        String description1 = getString(R.string.AppealDialogExplanatory1Type1);
        String description2;

        // Premium accounts get the second description text and a premium frame; everyone else gets
        // the first variant with the default frame.
        if (summary.hasPremium) {
            description2 = getString(R.string.AppealDialogExplanatory2Type2);
            description2TextView.setBackgroundResource(R.drawable.appeal_dialog_frame_premium);
        } else {
            description2 = getString(R.string.AppealDialogExplanatory2Type1);
            description2TextView.setBackgroundResource(R.drawable.appeal_dialog_frame);
        }
        description1TextView.setText(AppTextUtils.fromHtml(description1));
        description2TextView.setText(AppTextUtils.fromHtml(description2));

        // Read once and captured as final, so all the click listeners below report the same user
        // id.
        final String userId = getArguments().getString("bundle_key_user_id");

        // アピール（通常）を押した時の制御
        contentsLayout.findViewById(R.id.button_appeal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionWatchLink.send(requireContext());
                // The result is delivered synchronously before dismiss, so the receiver sees it
                // while the dialog is still attached.
                onTargetActivityResult(AppealType.NORMAL_APPEAL, userId);
                dismiss();
            }
        });

        // メッセージも含めたアピールを押した時の制御
        contentsLayout.findViewById(R.id.button_appeal_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.SendWatchWithMessageDialogLink.send(requireContext());
                // Same flow as the normal appeal, but logs a different analytics event and reports
                // MESSAGE_APPEAL.
                onTargetActivityResult(AppealType.MESSAGE_APPEAL, userId);
                dismiss();
            }
        });

        // アピールとは？を押した時の制御
        contentsLayout.findViewById(R.id.link_about_appeal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link logs the same analytics event as the normal appeal button.
                FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionWatchLink.send(requireContext());
                Resources resources = getActivity().getResources();
                // アピールについての遷移先
                String url = resources.getString(R.string.page_about_appeal);
                // アピールについて
                String naviTitle = resources.getString(R.string.Appeal);
                // Unlike the appeal buttons, this link leaves the dialog open behind the web page
                // it starts.
                WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(url);
                startActivity(OtherWebActivity.createIntent(getActivity(), naviTitle, webInfo));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning from the explanation page logs the dialog view
        // again.
        FirebaseAnalyticsUtils.AnalyticsPage.PromotionOfRecommendationFramesDialog.send(requireContext());
    }
}
