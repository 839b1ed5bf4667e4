/*
 * Shows an announcement with a banner image and, when the announcement carries a link, a detail
 * button that routes the link by its kind. newInstance stores the entity as JSON in the arguments,
 * and onCreateDialog parses it back. A tap sends app-scheme links through the app's scheme
 * handling, external links to a system viewer and other links to the in-app web screen, while
 * restricted accounts get the email-activation prompt instead. Closing the dialog reports
 * RESULT_OK to the host activity when it implements DialogActivityResultCallback.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.android.matching.widget.common.image_view.BannerImageView;
import com.omiai_jp.R;

import entity.announcement.AnnouncementEntity;

import org.apache.commons.lang3.StringUtils;

/**
 * お知らせダイアログ
 */
public class AnnouncementDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Gson serialises the entity to a string, so it fits in the arguments bundle and comes back
     * after fragment recreation.
     */
    public static AnnouncementDialogFragment newInstance(AnnouncementEntity entity) {
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("bundle_key_announcement_info", gson.toJson(entity));
        AnnouncementDialogFragment fragment = new AnnouncementDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Gson gson = new Gson();
        // The arguments must hold the JSON written by newInstance; a fragment built any other way
        // has no arguments here.
        final AnnouncementEntity announcementEntity = gson.fromJson(args.getString("bundle_key_announcement_info"), AnnouncementEntity.class);

        // A null style is passed, unlike the other dialogs here, which pass an animation style.
        Dialog dialog = new InnerDialog(getActivity(), R.layout.dialog_announcement, null);
        // お知らせバナー画像の読み込み
        BannerImageView campaignPhotoImageView = (BannerImageView) dialog.findViewById(R.id.campaign_photo_image);
        campaignPhotoImageView.load(announcementEntity.image);

        ActionRoundedButton campaignDetailButton = (ActionRoundedButton) dialog.findViewById(R.id.campaignDetailButton);

        // 詳しくはこちらを押した時の制御
        if (!StringUtils.isEmpty(announcementEntity.linkTo)) {
            campaignDetailButton.setVisibility(View.VISIBLE);
            campaignDetailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 配信対象がアプリ内の場合
                    if (announcementEntity.linkTo.contains(getResources().getString(R.string.web_event_app_schema))) {
                        Activity activity = getActivity();
                        // If the fragment is detached there is nothing to launch from, so the
                        // dialog just closes.
                        if (activity == null) {
                            dismiss();
                            return;
                        }
                        Uri data = Uri.parse(announcementEntity.linkTo);

                        GlobalState.IdentityVerification identityVerification = GlobalState.IdentityVerification.INSTANCE;
                        // 制限中かつ、制限中に許可されたスキームでない場合ダイアログを表示する
                        if (identityVerification.isFunctionRestricted() && !UrlSchemeUtils.allowSchemeWhenRestricted(data)) {
                            showPromoteEmailActivationDialog();
                        } else {
                            // 起動中のIntentにUriを設定
                            Intent intent = activity.getIntent().setData(data);

                            // Scheme起動
                            if (!UrlSchemeUtils.launchForSchemeFromOther(activity, intent, null)) {
                                AppUrlScheme.startActivityBySchemeUrl(activity, announcementEntity.linkTo);
                            }
                        }

                    } else if (null != announcementEntity.isExternal && announcementEntity.isExternal) {
                        // 配信対象が外部リンクの場合
                        Uri uri = Uri.parse(announcementEntity.linkTo);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        if (announcementEntity.isThirdPartyLink) {
                            // サードパーティのリンクの場合は、メールアドレス認証のチェックを行う
                            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                                showPromoteEmailActivationDialog();
                            } else {
                                // アプリ外のWebページの場合
                                WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createGetInfo(announcementEntity.linkTo);
                                startActivity(OtherWebActivity.createIntent(getActivity(), getResources().getString(R.string.CommonNaviLeftButtonTitle), webInfo));
                                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                            }
                        } else {
                            WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(announcementEntity.linkTo);
                            startActivity(OtherWebActivity.createIntent(getActivity(), getResources().getString(R.string.CommonNaviLeftButtonTitle), webInfo));
                            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                        }
                    }
                    // Every branch ends by closing the dialog, which in turn triggers onDismiss
                    // and its result dispatch.
                    dismiss();
                }
            });
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is notified only when it implements DialogActivityResultCallback; the result
        // always carries RESULT_OK and no data.
        if (getActivity() instanceof DialogActivityResultCallback) {
            ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }

    private void showPromoteEmailActivationDialog() {
        FragmentActivity activity = getActivity();
        // Skipped when the fragment is detached, since there is no fragment manager to show the
        // prompt with.
        if (activity != null) {
            PromoteEmailActivationDialogFragment.Companion.newInstance()
                    .show(activity.getSupportFragmentManager(), "email_activation");
        }
    }
}
