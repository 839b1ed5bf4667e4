/*
 * Routes a tap on a campaign banner based on campaign.path. App scheme URLs go to UrlSchemeUtils
 * first, then paths with the web-event schema go to AppUrlScheme. External links open in the
 * system browser, and everything else opens in OtherWebActivity inside the app. While identity
 * verification restricts functions, disallowed scheme paths and third-party links show an email
 * activation dialog instead of navigating.
 */
package com.bellavia.android.matching.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.scheme.UrlSchemeUtils;
import com.omiai_jp.R;

import entity.notification.CampaignEntity;

import org.apache.commons.lang3.StringUtils;

public class BannerUtils {
    /**
     * バナーのURLをタップ時の処理
     *
     * @param campaign   キャンペーン情報
     * @param activity   遷移元のActivity
     */
    public static void onClickBannerUrl(
            final Activity activity,
            final CampaignEntity campaign) {
        // StringUtils.isEmpty is true for null or empty, so a banner without a path does nothing.
        if (StringUtils.isEmpty(campaign.path)) {
            return;
        }

        Resources resources = activity.getResources();

        Uri uri = Uri.parse(campaign.path);

        // MEMO: scheme url の場合は注意が必要
        // 通知から動作させる場合は getIntent() にある Uri を参照して動作させるから。
        activity.getIntent().setData(uri);

        // 特定のスキームかどうか判断
        if (UrlSchemeUtils.isUrlScheme(uri)) {
            // スキームの表示制限
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted() &&
                    !UrlSchemeUtils.allowSchemeWhenRestricted(uri)) {
                showPromoteEmailActivationDialog(activity);
                return;
            }

            // 特定のスキームは外部から起動した時の動き分けをする
            if (UrlSchemeUtils.launchForSchemeFromOther(activity, activity.getIntent(), null)) {
                return;
            }
        }

        // Paths containing the web-event schema string get the same restriction check, then are
        // launched by AppUrlScheme.
        if (campaign.path.contains(resources.getString(R.string.web_event_app_schema))) {
            // url scheme を持っている web_event
            // スキームの表示制限
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted() &&
                    !UrlSchemeUtils.allowSchemeWhenRestricted(uri)) {
                showPromoteEmailActivationDialog(activity);
                return;
            }

            AppUrlScheme.startActivityBySchemeUrl(activity, campaign.path);

        } else if (campaign.isExternal) {
            // 外部ブラウザ
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(campaign.path));
            activity.startActivity(intent);
        } else {
            // アプリ内ブラウザ
            String path = campaign.path;
            WebViewBaseFragment.WebInfo webInfo;
            // Third-party links open as a plain GET and are blocked entirely while restricted; all
            // other in-app paths open as a POST that carries the app token.
            if (campaign.isThirdPartyLink){
                // サードパーティリンクの場合
                // 機能制限中はダイアログを表示して遷移しない
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog(activity);
                    return;
                }
                webInfo = WebViewBaseFragment.createGetInfo(path);
            } else {
                // 自動認証を含めて POST でのリクエストになる場合
                webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(path);
            }

            // The screen is titled with the shared back-button text, then slides in from the
            // right.
            Intent intent = OtherWebActivity.createIntent(
                    activity, resources.getString(R.string.CommonNaviLeftButtonTitle), webInfo);

            activity.startActivity(intent);
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity);
        }
    }

    /**
     * ダイアログ表示(メール有効化)
     *
     * @param context 表示元のActivity
     */
    private static void showPromoteEmailActivationDialog(Activity context) {
        // Callers that are not a FragmentActivity get no dialog, so in the restricted case the tap
        // has no visible effect.
        if (!(context instanceof FragmentActivity)) return;

        PromoteEmailActivationDialogFragment dialogFragment = PromoteEmailActivationDialogFragment
                .Companion.newInstance();

        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                "email_activation");
    }

}
