/*
 * Defines the settings menu rows as enum constants, each with a section header string, a title
 * string, an identity-verification restriction flag and its own createIntent. TermsFragment keys
 * its list by ordinal, so declaration order is display order, and constants sharing a header are
 * declared next to each other. Most constants open an app screen. Some hand a resource URL to
 * ACTION_VIEW, some open HelpPageActivity with a URL and screen name, and some reach
 * OtherWebActivity through the two createWebViewIntent helpers.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bellavia.android.matching.activity.invitation.CodeCreateActivity;
import com.bellavia.android.matching.activity.invitation.CodeInputActivity;
import com.bellavia.android.matching.activity.mypage.EditDisplayRetiredActivity;
import com.bellavia.android.matching.activity.mypage.EditEmailActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.aboutApp.AboutAppActivity;
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoActivity;
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity;
import com.bellavia.android.matching.ui.inquiry.InquiryActivity;
import com.bellavia.android.matching.ui.my_history.ArchiveListActivity;
import com.bellavia.android.matching.ui.my_history.block_list.BlockListActivity;
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity;
import com.bellavia.android.matching.ui.paidStop.PaidStopActivity;
import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationActivity;
import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryActivity;
import com.bellavia.android.matching.ui.retired.RetiredActivity;
import com.omiai_jp.R;

public enum TermsRow {
    NOTIFICATION(R.string.TermTitle, R.string.NotificationTitle) {
        Intent createIntent(Context context) {
            return new Intent(context, NotificationSettingActivity.class);
        }
    },
    /**
     * The three-argument constructor marks PUBLICATION, RETIRED, POINT, ARCHIVE_LIST and
     * BLOCK_LIST as restricted; every other row uses the two-argument one, which sets false.
     */
    PUBLICATION(R.string.TermTitle, R.string.SettingMenuPublication, true) {
        Intent createIntent(Context context) {
            return new Intent(context, ProfilePublicationActivity.class);
        }
    },
    EMAIL(R.string.TermTitle, R.string.EditEmailTitle) {
        Intent createIntent(Context context) {
            // With identity verification enabled, email editing goes to the activation edit
            // screen; otherwise it goes to EditEmailActivity.
            if (GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                return EmailActivationEditActivity.Companion.createIntent(context);
            }
            return new Intent(context, EditEmailActivity.class);
        }
    },
    RETIRED(R.string.TermTitle, R.string.EditDisplayRetiredTitle, true) {
        Intent createIntent(Context context) {
            return new Intent(context, EditDisplayRetiredActivity.class);
        }
    },
    /**
     * Not listed by default; TermsFragment adds it only for accounts whose auth type is FACEBOOK.
     */
    FACEBOOK(R.string.TermTitle, R.string.SettingMenuUpdateFacebook) {
        Intent createIntent(Context context) {
            return new Intent(context, FacebookUpdateFriendInfoActivity.class);
        }
    },
    /**
     * Always skipped by TermsFragment's list builder.
     */
    INVITATION_CODE_CREATE(R.string.setting_menu_invitation, R.string.invitation_code_create_title) {
        Intent createIntent(Context context) {
            return new Intent(context, CodeCreateActivity.class);
        }
    },
        /**
         * Listed only when isWithinPeriod is true, which it never is in TermsFragment.
         */
        INVITATION_CODE_INPUT(R.string.setting_menu_invitation, R.string.invitation_code_input_title) {
        Intent createIntent(Context context) {
            return new Intent(context, CodeInputActivity.class);
        }
    },
    POINT(R.string.SettingsHistory, R.string.SettingMenuPointHistory, true) {
        Intent createIntent(Context context) {
            return new Intent(context, PurchasePointHistoryActivity.class);
        }
    },
    INQUIRY(R.string.SettingMenuInTrouble, R.string.AppSettingRowInquiry) {
        Intent createIntent(Context context) {
            return new Intent(context, InquiryActivity.class);
        }
    },
    SAFETY_GUIDE(R.string.SettingMenuInTrouble, R.string.AppSettingRowSafetyGuide) {
        Intent createIntent(Context context) {
            // Implicit view intent on a URL taken from resources; no screen of this app is named,
            // so the system picks the handler.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.safety)));
            return intent;
        }
    },
    HOW_TO_REMOVE_ACCOUNT(R.string.SettingMenuInTrouble, R.string.AppSettingRowHowToRemoveAccount) {

        @Override
        Intent createIntent(@NonNull Context context) {
            // Opens the help page with the URL and the title string passed as extras;
            // REMOVE_ACCOUNT_DATA below follows the same pattern with its own resources.
            Intent intent = new Intent(context, HelpPageActivity.class);
            String url = context.getString(R.string.help_how_to_remove_account);
            String screenName = context.getString(R.string.AppSettingRowHowToRemoveAccount);

            intent.putExtra("bundle_key_specific_url", url);
            intent.putExtra("bundle_key_screen_name", screenName);
            return intent;
        }
    },
    REMOVE_ACCOUNT_DATA(R.string.SettingMenuInTrouble, R.string.AppSettingRowRemoveAccountData) {

        @Override
        Intent createIntent(@NonNull Context context) {
            Intent intent = new Intent(context, HelpPageActivity.class);
            String url = context.getString(R.string.help_remove_account_data);
            String screenName = context.getString(R.string.AppSettingRowRemoveAccountData);

            intent.putExtra("bundle_key_specific_url", url);
            intent.putExtra("bundle_key_screen_name", screenName);
            return intent;
        }
    },
    REWARD_HELP(R.string.SettingMenuInTrouble, R.string.reward_help_title) {
        Intent createIntent(Context context) {
            // Returns null; TermsFragment intercepts taps on REWARD_HELP and fetches the URL from
            // the inquiry API, so it never starts this value as an activity.
            return null;
        }
    },
    /**
     * Listed only when hasCantStopPurchase is true, and also the redirect target when such a user
     * taps CHANGE_PURCHASE_STATUS.
     */
    PAID_STOP(R.string.SettingMenuInTrouble, R.string.paid_stop_title) {
        Intent createIntent(Context context) {
            return new Intent(context, PaidStopActivity.class);
        }
    },
    /**
     * Opens RetiredActivity unless TermsFragment redirects the tap to PAID_STOP.
     */
    CHANGE_PURCHASE_STATUS(R.string.SettingMenuInTrouble, R.string.retire_title) {
        Intent createIntent(Context context) {
            return new Intent(context, RetiredActivity.class);
        }
    },
    ARCHIVE_LIST(R.string.SettingMenuArchiveBlock, R.string.SettingMenuArchiveList, true) {
        Intent createIntent(Context context) {
            return new Intent(context, ArchiveListActivity.class);
        }
    },
    BLOCK_LIST(R.string.SettingMenuArchiveBlock, R.string.SettingMenuBlockList, true) {
        Intent createIntent(Context context) {
            return new Intent(context, BlockListActivity.class);
        }
    },
    MANAGER_INFO(R.string.OtherMenuTitle, R.string.SettingMenuManagerInfo) {
        Intent createIntent(Context context) {
            // Uses the helper that takes the URL as a string and builds POST info with a token.
            return createWebViewIntent(context, R.string.SettingMenuManagerInfo, context.getString(R.string.privacy_and_reception_setting_manager_information_url));
        }
    },
    USER_POLICY(R.string.OtherMenuTitle, R.string.AppSettingRowUserPolicyEtcUserPolicy) {
        Intent createIntent(Context context) {
            // Passing isPost as true makes the page load with POST info.
            return createWebViewIntent(context, R.string.AppSettingRowUserPolicyEtcUserPolicy, R.string.url_user_policy, true);
        }
    },
    POINT_POLICY(R.string.OtherMenuTitle, R.string.AppSettingRowUserPolicyEtcOmiaiPointUserPolicy) {
        Intent createIntent(Context context) {
            // Implicit view intent, like SAFETY_GUIDE, with no in-app web screen.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.user_policy_etc_omiai_point_user_policy_url)));
            return intent;
        }
    },
    PRIVACY_STATEMENT(R.string.OtherMenuTitle, R.string.AppSettingRowUserPolicyEtcPrivacyStatement) {
        Intent createIntent(Context context) {
            return createWebViewIntent(context, R.string.AppSettingRowUserPolicyEtcPrivacyStatement, R.string.url_privacy_statement, true);
        }
    },
    SETTLEMENT_ACT(R.string.OtherMenuTitle, R.string.AppSettingRowUserPolicyEtcRepresentationsBasedFundSettlementAct) {
        Intent createIntent(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.user_policy_etc_representations_based_fund_settlement_act_url)));
            return intent;
        }
    },
    TRANSACTION_ACT(R.string.OtherMenuTitle, R.string.AppSettingRowUserPolicyEtcRepresentationsBasedSpecifiedCommercialTransactionAct) {
        Intent createIntent(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.user_policy_etc_representations_based_specified_commercial_transaction_act_url)));
            return intent;
        }
    },
    ABOUT_APP(R.string.OtherMenuTitle, R.string.AppSettingRowAboutApp) {
        Intent createIntent(Context context) {
            return new Intent(context, AboutAppActivity.class);
        }
    };

    /**
     * String resource id of the section this row sits under.
     */
    private int headerId;
    private int titleId;
    /**
     * Read directly by TermsFragment's click listener as well as through isRestrictionTarget().
     */
    final boolean isRestrictionTarget; // 本人確認制限対象

    TermsRow(int headerId, int titleId) {
        this.headerId = headerId;
        this.titleId = titleId;
        this.isRestrictionTarget = false;
    }

    TermsRow(int headerId, int titleId, boolean isRestrictionTarget) {
        this.headerId = headerId;
        this.titleId = titleId;
        this.isRestrictionTarget = isRestrictionTarget;
    }

    /**
     * Each constant overrides this, and callers start the result as an activity, so a null return,
     * as from REWARD_HELP, must be handled before that.
     */
    abstract Intent createIntent(Context context);

    public int getHeaderId() {
        return headerId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isRestrictionTarget() {
        return isRestrictionTarget;
    }

    /**
     * Takes the URL as a string rather than a resource id, and always builds POST info through the
     * token variant of the factory, with no GET option.
     */
    private static Intent createWebViewIntent(Context context, @StringRes int titleId, String url) {
        WebViewBaseFragment.WebInfo info = WebViewBaseFragment.createPostInfoWithOmiaiToken(url);
        String title = context.getString(titleId);
        return OtherWebActivity.createIntent(context, title, info);
    }

    /**
     * Resolves both ids to strings, then picks POST or GET info by isPost; both callers shown pass
     * true, so only the POST branch runs.
     */
    private static Intent createWebViewIntent(Context context, @StringRes int titleId, @StringRes int urlId, boolean isPost) {

        String title = context.getString(titleId);
        String url = context.getString(urlId);
        WebViewBaseFragment.WebInfo info = isPost ? WebViewBaseFragment.createPostInfo(url) : WebViewBaseFragment.createGetInfo(url);
        info.url = url;
        return OtherWebActivity.createIntent(context, title, info);
    }
}
