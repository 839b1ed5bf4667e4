/*
 * Maps an inflated layout's root view to its typed binding class. A static table turns each
 * R.layout id into an internal id from 1 to 110. getDataBinder uses that id to choose one of three
 * switch methods, and the chosen method checks the root view's tag and constructs the matching
 * BindingImpl. Ids 1–50 go to internalGetViewDataBinding0, 51–100 to internalGetViewDataBinding1
 * and 101–110 to internalGetViewDataBinding2. An unknown layout yields null, while a known layout
 * whose root tag is missing or not the expected "layout/<name>_0" string throws. The other
 * overrides use reflection to turn a tag back into a layout id and a BR id into a field name, and
 * list two mappers from other libraries.
 */
package com.bellavia.android.matching;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.databinding.ActivityAboutAppBindingImpl;
import com.bellavia.android.matching.databinding.ActivityAcceptRuleBindingImpl;
import com.bellavia.android.matching.databinding.ActivityArchiveListBindingImpl;
import com.bellavia.android.matching.databinding.ActivityBlockListBindingImpl;
import com.bellavia.android.matching.databinding.ActivityDesiredConditionBindingImpl;
import com.bellavia.android.matching.databinding.ActivityEmailActivationCodeBindingImpl;
import com.bellavia.android.matching.databinding.ActivityEmailActivationEditBindingImpl;
import com.bellavia.android.matching.databinding.ActivityEmailActivationInputOtherEmailBindingImpl;
import com.bellavia.android.matching.databinding.ActivityEmailAuthenticationBindingImpl;
import com.bellavia.android.matching.databinding.ActivityFacebookUpdateFriendInfoBindingImpl;
import com.bellavia.android.matching.databinding.ActivityFavoriteListBindingImpl;
import com.bellavia.android.matching.databinding.ActivityFirstTutorialRegistrationBindingImpl;
import com.bellavia.android.matching.databinding.ActivityHelpPageBindingImpl;
import com.bellavia.android.matching.databinding.ActivityIdentityVerificationBindingImpl;
import com.bellavia.android.matching.databinding.ActivityInquiryBindingImpl;
import com.bellavia.android.matching.databinding.ActivityLoginBindingImpl;
import com.bellavia.android.matching.databinding.ActivityMemberPlanHistoryBindingImpl;
import com.bellavia.android.matching.databinding.ActivityMessageWarningPageBindingImpl;
import com.bellavia.android.matching.databinding.ActivityNotificationSettingBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPaidStopBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPlanCompareBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPresentListBindingImpl;
import com.bellavia.android.matching.databinding.ActivityProfilePublicationBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPurchaseChargeBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPurchasePointBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPurchasePointHistoryBindingImpl;
import com.bellavia.android.matching.databinding.ActivityPurchasePremiumBindingImpl;
import com.bellavia.android.matching.databinding.ActivityRetiredBindingImpl;
import com.bellavia.android.matching.databinding.ActivitySelectAuthBindingImpl;
import com.bellavia.android.matching.databinding.ActivitySmsBindingImpl;
import com.bellavia.android.matching.databinding.ActivitySplashBindingImpl;
import com.bellavia.android.matching.databinding.ActivityTopBindingImpl;
import com.bellavia.android.matching.databinding.ActivityTutorialLikeBindingImpl;
import com.bellavia.android.matching.databinding.ActivityVideoChatCallerBindingImpl;
import com.bellavia.android.matching.databinding.ActivityVideoChatReceiverBindingImpl;
import com.bellavia.android.matching.databinding.ActivityViolationReportBindingImpl;
import com.bellavia.android.matching.databinding.AdapterItemPresentListBindingImpl;
import com.bellavia.android.matching.databinding.AdapterItemRelationListRowBindingImpl;
import com.bellavia.android.matching.databinding.AdapterItemRelationListRowRetiredBindingImpl;
import com.bellavia.android.matching.databinding.AdapterItemSelfIntroductionTemplateListBindingImpl;
import com.bellavia.android.matching.databinding.AdapterItemSuggestMailDomainListTextBindingImpl;
import com.bellavia.android.matching.databinding.DialogCommonAlertBindingImpl;
import com.bellavia.android.matching.databinding.DialogIdentificationNgUpperLimitExceededBindingImpl;
import com.bellavia.android.matching.databinding.DialogIdentityVerificationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentAboutAppBindingImpl;
import com.bellavia.android.matching.databinding.FragmentAcceptRuleBindingImpl;
import com.bellavia.android.matching.databinding.FragmentArchiveListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentAuthenticationCodeInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentBlockListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentCallerBindingImpl;
import com.bellavia.android.matching.databinding.FragmentChanceTimeStatusBindingImpl;
import com.bellavia.android.matching.databinding.FragmentCodeCreateBindingImpl;
import com.bellavia.android.matching.databinding.FragmentCodeInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentCountrySelectBindingImpl;
import com.bellavia.android.matching.databinding.FragmentDesiredConditionBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEditDisplayRetiredBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEditSelfIntroductionBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailActivationCodeBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailActivationEditBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailActivationInputOtherBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailAuthenCodeBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailAuthenticationInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailAuthenticationSendBindingImpl;
import com.bellavia.android.matching.databinding.FragmentEmailConfirmEditBindingImpl;
import com.bellavia.android.matching.databinding.FragmentFacebookUpdateFriendInfoBindingImpl;
import com.bellavia.android.matching.databinding.FragmentFavoriteListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentFirstCodeInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentFirstTutorialRegistrationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentHelpPageBindingImpl;
import com.bellavia.android.matching.databinding.FragmentIdentityVerificationApplicationCompleteBindingImpl;
import com.bellavia.android.matching.databinding.FragmentIdentityVerificationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentInquiryBindingImpl;
import com.bellavia.android.matching.databinding.FragmentLoginBindingImpl;
import com.bellavia.android.matching.databinding.FragmentLoginTopBindingImpl;
import com.bellavia.android.matching.databinding.FragmentMemberPlanHistoryBindingImpl;
import com.bellavia.android.matching.databinding.FragmentMessageWarningPageBindingImpl;
import com.bellavia.android.matching.databinding.FragmentNotificationSettingBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPaidStopBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPhoneNumberInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPlanCompareBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPresentDetailBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPresentReceivedListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentProfilePublicationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPurchaseChargeBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPurchasePointBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPurchasePointHistoryBindingImpl;
import com.bellavia.android.matching.databinding.FragmentPurchasePremiumBindingImpl;
import com.bellavia.android.matching.databinding.FragmentReceivedListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentReceiverBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireCaptionMatchingBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireCaptionMessageConfirmationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireCaptionPrivacyBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireCompleteBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireConfirmationBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireHappyReportBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireOptionBindingImpl;
import com.bellavia.android.matching.databinding.FragmentRetireReasonBindingImpl;
import com.bellavia.android.matching.databinding.FragmentSelectAuthBindingImpl;
import com.bellavia.android.matching.databinding.FragmentSelfIntroductionTemplateDetailBindingImpl;
import com.bellavia.android.matching.databinding.FragmentSelfIntroductionTemplateListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentSkipListBindingImpl;
import com.bellavia.android.matching.databinding.FragmentSplashBindingImpl;
import com.bellavia.android.matching.databinding.FragmentTopBindingImpl;
import com.bellavia.android.matching.databinding.FragmentTutorialLikeBindingImpl;
import com.bellavia.android.matching.databinding.FragmentViolationReportCompleteBindingImpl;
import com.bellavia.android.matching.databinding.FragmentViolationReportInputBindingImpl;
import com.bellavia.android.matching.databinding.FragmentViolationReportSendBindingImpl;
import com.bellavia.android.matching.databinding.HeaderEmptyReceivedListBindingImpl;
import com.bellavia.android.matching.databinding.LoadMoreFooterBindingImpl;
import com.bellavia.android.matching.databinding.LoadMoreListViewBindingImpl;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers the same way; all state is the static lookup
 * table, which is filled once at class initialization and only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 110 with no gaps, following the alphabetical order of the layout
   * names. 0 is never used, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not a layout of this mapper". Adding or renaming a layout touches
   * five spots that must agree: the import, this constant, its put, the tag literal in its case
   * and the name in the exception message.
   */
  private static final int LAYOUT_ACTIVITYABOUTAPP = 1;

  private static final int LAYOUT_ACTIVITYACCEPTRULE = 2;

  private static final int LAYOUT_ACTIVITYARCHIVELIST = 3;

  private static final int LAYOUT_ACTIVITYBLOCKLIST = 4;

  private static final int LAYOUT_ACTIVITYDESIREDCONDITION = 5;

  private static final int LAYOUT_ACTIVITYEMAILACTIVATIONCODE = 6;

  private static final int LAYOUT_ACTIVITYEMAILACTIVATIONEDIT = 7;

  private static final int LAYOUT_ACTIVITYEMAILACTIVATIONINPUTOTHEREMAIL = 8;

  private static final int LAYOUT_ACTIVITYEMAILAUTHENTICATION = 9;

  private static final int LAYOUT_ACTIVITYFACEBOOKUPDATEFRIENDINFO = 10;

  private static final int LAYOUT_ACTIVITYFAVORITELIST = 11;

  private static final int LAYOUT_ACTIVITYFIRSTTUTORIALREGISTRATION = 12;

  private static final int LAYOUT_ACTIVITYHELPPAGE = 13;

  private static final int LAYOUT_ACTIVITYIDENTITYVERIFICATION = 14;

  private static final int LAYOUT_ACTIVITYINQUIRY = 15;

  private static final int LAYOUT_ACTIVITYLOGIN = 16;

  private static final int LAYOUT_ACTIVITYMEMBERPLANHISTORY = 17;

  private static final int LAYOUT_ACTIVITYMESSAGEWARNINGPAGE = 18;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTING = 19;

  private static final int LAYOUT_ACTIVITYPAIDSTOP = 20;

  private static final int LAYOUT_ACTIVITYPLANCOMPARE = 21;

  private static final int LAYOUT_ACTIVITYPRESENTLIST = 22;

  private static final int LAYOUT_ACTIVITYPROFILEPUBLICATION = 23;

  private static final int LAYOUT_ACTIVITYPURCHASECHARGE = 24;

  private static final int LAYOUT_ACTIVITYPURCHASEPOINT = 25;

  private static final int LAYOUT_ACTIVITYPURCHASEPOINTHISTORY = 26;

  private static final int LAYOUT_ACTIVITYPURCHASEPREMIUM = 27;

  private static final int LAYOUT_ACTIVITYRETIRED = 28;

  private static final int LAYOUT_ACTIVITYSELECTAUTH = 29;

  private static final int LAYOUT_ACTIVITYSMS = 30;

  private static final int LAYOUT_ACTIVITYSPLASH = 31;

  private static final int LAYOUT_ACTIVITYTOP = 32;

  private static final int LAYOUT_ACTIVITYTUTORIALLIKE = 33;

  private static final int LAYOUT_ACTIVITYVIDEOCHATCALLER = 34;

  private static final int LAYOUT_ACTIVITYVIDEOCHATRECEIVER = 35;

  private static final int LAYOUT_ACTIVITYVIOLATIONREPORT = 36;

  /**
   * The adapter_item layouts, ids 37 to 41, get no special treatment: they go through the same
   * table, the same block routing and the same tag check as the activity layouts.
   */
  private static final int LAYOUT_ADAPTERITEMPRESENTLIST = 37;

  private static final int LAYOUT_ADAPTERITEMRELATIONLISTROW = 38;

  private static final int LAYOUT_ADAPTERITEMRELATIONLISTROWRETIRED = 39;

  private static final int LAYOUT_ADAPTERITEMSELFINTRODUCTIONTEMPLATELIST = 40;

  private static final int LAYOUT_ADAPTERITEMSUGGESTMAILDOMAINLISTTEXT = 41;

  /**
   * Dialog layouts take ids 42 to 44 and, like everything up to 50, are resolved in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGCOMMONALERT = 42;

  private static final int LAYOUT_DIALOGIDENTIFICATIONNGUPPERLIMITEXCEEDED = 43;

  private static final int LAYOUT_DIALOGIDENTITYVERIFICATION = 44;

  /**
   * Fragment ids start at 45, so the first six fragments (45–50) share block 0 with the
   * activities, and the rest spill into the later blocks.
   */
  private static final int LAYOUT_FRAGMENTABOUTAPP = 45;

  private static final int LAYOUT_FRAGMENTACCEPTRULE = 46;

  private static final int LAYOUT_FRAGMENTARCHIVELIST = 47;

  private static final int LAYOUT_FRAGMENTAUTHENTICATIONCODEINPUT = 48;

  private static final int LAYOUT_FRAGMENTBLOCKLIST = 49;

  /**
   * 50 is the last id of the first block: (50 − 1) / 50 = 0, so fragment_caller is resolved by
   * internalGetViewDataBinding0, and the next id is not.
   */
  private static final int LAYOUT_FRAGMENTCALLER = 50;

  /**
   * 51 opens the second block: (51 − 1) / 50 = 1, so every id from here through 100 must have its
   * case in internalGetViewDataBinding1 or it will never be reached.
   */
  private static final int LAYOUT_FRAGMENTCHANCETIMESTATUS = 51;

  private static final int LAYOUT_FRAGMENTCODECREATE = 52;

  private static final int LAYOUT_FRAGMENTCODEINPUT = 53;

  private static final int LAYOUT_FRAGMENTCOUNTRYSELECT = 54;

  private static final int LAYOUT_FRAGMENTDESIREDCONDITION = 55;

  private static final int LAYOUT_FRAGMENTEDITDISPLAYRETIRED = 56;

  private static final int LAYOUT_FRAGMENTEDITSELFINTRODUCTION = 57;

  private static final int LAYOUT_FRAGMENTEMAILACTIVATIONCODE = 58;

  private static final int LAYOUT_FRAGMENTEMAILACTIVATIONEDIT = 59;

  private static final int LAYOUT_FRAGMENTEMAILACTIVATIONINPUTOTHER = 60;

  private static final int LAYOUT_FRAGMENTEMAILAUTHENCODE = 61;

  private static final int LAYOUT_FRAGMENTEMAILAUTHENTICATIONINPUT = 62;

  private static final int LAYOUT_FRAGMENTEMAILAUTHENTICATIONSEND = 63;

  private static final int LAYOUT_FRAGMENTEMAILCONFIRMEDIT = 64;

  private static final int LAYOUT_FRAGMENTFACEBOOKUPDATEFRIENDINFO = 65;

  private static final int LAYOUT_FRAGMENTFAVORITELIST = 66;

  private static final int LAYOUT_FRAGMENTFIRSTCODEINPUT = 67;

  private static final int LAYOUT_FRAGMENTFIRSTTUTORIALREGISTRATION = 68;

  private static final int LAYOUT_FRAGMENTHELPPAGE = 69;

  private static final int LAYOUT_FRAGMENTIDENTITYVERIFICATION = 70;

  private static final int LAYOUT_FRAGMENTIDENTITYVERIFICATIONAPPLICATIONCOMPLETE = 71;

  private static final int LAYOUT_FRAGMENTINQUIRY = 72;

  private static final int LAYOUT_FRAGMENTLOGIN = 73;

  private static final int LAYOUT_FRAGMENTLOGINTOP = 74;

  private static final int LAYOUT_FRAGMENTMEMBERPLANHISTORY = 75;

  private static final int LAYOUT_FRAGMENTMESSAGEWARNINGPAGE = 76;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTING = 77;

  private static final int LAYOUT_FRAGMENTPAIDSTOP = 78;

  private static final int LAYOUT_FRAGMENTPHONENUMBERINPUT = 79;

  private static final int LAYOUT_FRAGMENTPLANCOMPARE = 80;

  private static final int LAYOUT_FRAGMENTPRESENTDETAIL = 81;

  private static final int LAYOUT_FRAGMENTPRESENTRECEIVEDLIST = 82;

  private static final int LAYOUT_FRAGMENTPROFILEPUBLICATION = 83;

  private static final int LAYOUT_FRAGMENTPURCHASECHARGE = 84;

  private static final int LAYOUT_FRAGMENTPURCHASEPOINT = 85;

  private static final int LAYOUT_FRAGMENTPURCHASEPOINTHISTORY = 86;

  private static final int LAYOUT_FRAGMENTPURCHASEPREMIUM = 87;

  private static final int LAYOUT_FRAGMENTRECEIVEDLIST = 88;

  private static final int LAYOUT_FRAGMENTRECEIVER = 89;

  private static final int LAYOUT_FRAGMENTRETIRECAPTIONMATCHING = 90;

  private static final int LAYOUT_FRAGMENTRETIRECAPTIONMESSAGECONFIRMATION = 91;

  private static final int LAYOUT_FRAGMENTRETIRECAPTIONPRIVACY = 92;

  private static final int LAYOUT_FRAGMENTRETIRECOMPLETE = 93;

  private static final int LAYOUT_FRAGMENTRETIRECONFIRMATION = 94;

  private static final int LAYOUT_FRAGMENTRETIREHAPPYREPORT = 95;

  private static final int LAYOUT_FRAGMENTRETIREOPTION = 96;

  private static final int LAYOUT_FRAGMENTRETIREREASON = 97;

  private static final int LAYOUT_FRAGMENTSELECTAUTH = 98;

  private static final int LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATEDETAIL = 99;

  /**
   * 100 is the last id of block 1, since (100 − 1) / 50 = 1, while 101 already gives 2.
   */
  private static final int LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATELIST = 100;

  /**
   * 101 opens the third block: (101 − 1) / 50 = 2, so this id and those after it belong to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_FRAGMENTSKIPLIST = 101;

  private static final int LAYOUT_FRAGMENTSPLASH = 102;

  private static final int LAYOUT_FRAGMENTTOP = 103;

  private static final int LAYOUT_FRAGMENTTUTORIALLIKE = 104;

  private static final int LAYOUT_FRAGMENTVIOLATIONREPORTCOMPLETE = 105;

  private static final int LAYOUT_FRAGMENTVIOLATIONREPORTINPUT = 106;

  private static final int LAYOUT_FRAGMENTVIOLATIONREPORTSEND = 107;

  /**
   * The header and load-more layouts sort after every fragment name, which is why they take the
   * highest ids and land in the last block.
   */
  private static final int LAYOUT_HEADEREMPTYRECEIVEDLIST = 108;

  private static final int LAYOUT_LOADMOREFOOTER = 109;

  /**
   * 110 is the highest id and equals the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP. More
   * entries would still fit because SparseIntArray grows, but an id of 151 or more gives (151 − 1)
   * / 50 = 3, a value the bucket switch in getDataBinder has no case for.
   */
  private static final int LAYOUT_LOADMORELISTVIEW = 110;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. It is declared before
   * the static block so that the array exists when the block fills it. A put with a key already
   * present replaces the earlier value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(110);

  static {
    // One put per constant, in the same order as the constants. A layout left out of this block
    // makes getDataBinder return null for it, even if its case exists in a switch method below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_accept_rule, LAYOUT_ACTIVITYACCEPTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archive_list, LAYOUT_ACTIVITYARCHIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_list, LAYOUT_ACTIVITYBLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_desired_condition, LAYOUT_ACTIVITYDESIREDCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_activation_code, LAYOUT_ACTIVITYEMAILACTIVATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_activation_edit, LAYOUT_ACTIVITYEMAILACTIVATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_activation_input_other_email, LAYOUT_ACTIVITYEMAILACTIVATIONINPUTOTHEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_authentication, LAYOUT_ACTIVITYEMAILAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_facebook_update_friend_info, LAYOUT_ACTIVITYFACEBOOKUPDATEFRIENDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_list, LAYOUT_ACTIVITYFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_tutorial_registration, LAYOUT_ACTIVITYFIRSTTUTORIALREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_page, LAYOUT_ACTIVITYHELPPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_verification, LAYOUT_ACTIVITYIDENTITYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inquiry, LAYOUT_ACTIVITYINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_plan_history, LAYOUT_ACTIVITYMEMBERPLANHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_warning_page, LAYOUT_ACTIVITYMESSAGEWARNINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_setting, LAYOUT_ACTIVITYNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_paid_stop, LAYOUT_ACTIVITYPAIDSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plan_compare, LAYOUT_ACTIVITYPLANCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_present_list, LAYOUT_ACTIVITYPRESENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_publication, LAYOUT_ACTIVITYPROFILEPUBLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_charge, LAYOUT_ACTIVITYPURCHASECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_point, LAYOUT_ACTIVITYPURCHASEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_point_history, LAYOUT_ACTIVITYPURCHASEPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_premium, LAYOUT_ACTIVITYPURCHASEPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_retired, LAYOUT_ACTIVITYRETIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_auth, LAYOUT_ACTIVITYSELECTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms, LAYOUT_ACTIVITYSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top, LAYOUT_ACTIVITYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial_like, LAYOUT_ACTIVITYTUTORIALLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_chat_caller, LAYOUT_ACTIVITYVIDEOCHATCALLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_chat_receiver, LAYOUT_ACTIVITYVIDEOCHATRECEIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_violation_report, LAYOUT_ACTIVITYVIOLATIONREPORT);
    // Adapter item, dialog, header and load-more entries sit in the same table as the screen
    // layouts; nothing in the lookup tells them apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_present_list, LAYOUT_ADAPTERITEMPRESENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_relation_list_row, LAYOUT_ADAPTERITEMRELATIONLISTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_relation_list_row_retired, LAYOUT_ADAPTERITEMRELATIONLISTROWRETIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_self_introduction_template_list, LAYOUT_ADAPTERITEMSELFINTRODUCTIONTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_suggest_mail_domain_list_text, LAYOUT_ADAPTERITEMSUGGESTMAILDOMAINLISTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_alert, LAYOUT_DIALOGCOMMONALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_identification_ng_upper_limit_exceeded, LAYOUT_DIALOGIDENTIFICATIONNGUPPERLIMITEXCEEDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_identity_verification, LAYOUT_DIALOGIDENTITYVERIFICATION);
    // From here on each fragment layout is linked to ids 45 through 107, in the same order as the
    // fragment constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_app, LAYOUT_FRAGMENTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_accept_rule, LAYOUT_FRAGMENTACCEPTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_archive_list, LAYOUT_FRAGMENTARCHIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication_code_input, LAYOUT_FRAGMENTAUTHENTICATIONCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_block_list, LAYOUT_FRAGMENTBLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caller, LAYOUT_FRAGMENTCALLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chance_time_status, LAYOUT_FRAGMENTCHANCETIMESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_code_create, LAYOUT_FRAGMENTCODECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_code_input, LAYOUT_FRAGMENTCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_select, LAYOUT_FRAGMENTCOUNTRYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_desired_condition, LAYOUT_FRAGMENTDESIREDCONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_display_retired, LAYOUT_FRAGMENTEDITDISPLAYRETIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_self_introduction, LAYOUT_FRAGMENTEDITSELFINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_activation_code, LAYOUT_FRAGMENTEMAILACTIVATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_activation_edit, LAYOUT_FRAGMENTEMAILACTIVATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_activation_input_other, LAYOUT_FRAGMENTEMAILACTIVATIONINPUTOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_authen_code, LAYOUT_FRAGMENTEMAILAUTHENCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_authentication_input, LAYOUT_FRAGMENTEMAILAUTHENTICATIONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_authentication_send, LAYOUT_FRAGMENTEMAILAUTHENTICATIONSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_confirm_edit, LAYOUT_FRAGMENTEMAILCONFIRMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facebook_update_friend_info, LAYOUT_FRAGMENTFACEBOOKUPDATEFRIENDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_list, LAYOUT_FRAGMENTFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_code_input, LAYOUT_FRAGMENTFIRSTCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_tutorial_registration, LAYOUT_FRAGMENTFIRSTTUTORIALREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_page, LAYOUT_FRAGMENTHELPPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identity_verification, LAYOUT_FRAGMENTIDENTITYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_identity_verification_application_complete, LAYOUT_FRAGMENTIDENTITYVERIFICATIONAPPLICATIONCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inquiry, LAYOUT_FRAGMENTINQUIRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_top, LAYOUT_FRAGMENTLOGINTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_plan_history, LAYOUT_FRAGMENTMEMBERPLANHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_warning_page, LAYOUT_FRAGMENTMESSAGEWARNINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_setting, LAYOUT_FRAGMENTNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paid_stop, LAYOUT_FRAGMENTPAIDSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number_input, LAYOUT_FRAGMENTPHONENUMBERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plan_compare, LAYOUT_FRAGMENTPLANCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_present_detail, LAYOUT_FRAGMENTPRESENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_present_received_list, LAYOUT_FRAGMENTPRESENTRECEIVEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_publication, LAYOUT_FRAGMENTPROFILEPUBLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_charge, LAYOUT_FRAGMENTPURCHASECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_point, LAYOUT_FRAGMENTPURCHASEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_point_history, LAYOUT_FRAGMENTPURCHASEPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_premium, LAYOUT_FRAGMENTPURCHASEPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_received_list, LAYOUT_FRAGMENTRECEIVEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_receiver, LAYOUT_FRAGMENTRECEIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_caption_matching, LAYOUT_FRAGMENTRETIRECAPTIONMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_caption_message_confirmation, LAYOUT_FRAGMENTRETIRECAPTIONMESSAGECONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_caption_privacy, LAYOUT_FRAGMENTRETIRECAPTIONPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_complete, LAYOUT_FRAGMENTRETIRECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_confirmation, LAYOUT_FRAGMENTRETIRECONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_happy_report, LAYOUT_FRAGMENTRETIREHAPPYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_option, LAYOUT_FRAGMENTRETIREOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retire_reason, LAYOUT_FRAGMENTRETIREREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_auth, LAYOUT_FRAGMENTSELECTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_self_introduction_template_detail, LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_self_introduction_template_list, LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skip_list, LAYOUT_FRAGMENTSKIPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top, LAYOUT_FRAGMENTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial_like, LAYOUT_FRAGMENTTUTORIALLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_violation_report_complete, LAYOUT_FRAGMENTVIOLATIONREPORTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_violation_report_input, LAYOUT_FRAGMENTVIOLATIONREPORTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_violation_report_send, LAYOUT_FRAGMENTVIOLATIONREPORTSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_empty_received_list, LAYOUT_HEADEREMPTYRECEIVEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_more_footer, LAYOUT_LOADMOREFOOTER);
    // Last of the 110 puts. SparseIntArray keeps its keys sorted and looks them up by binary
    // search, so the insertion order here does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_more_list_view, LAYOUT_LOADMORELISTVIEW);
  }

  /**
   * Resolves internal ids 1 to 50. Every case either returns a new binding or throws, so no case
   * falls through into the next, and the final return is reached only for an id outside this
   * block.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // The first case; each case below follows the same pattern of an exact tag comparison, then
      // construction or an IllegalArgumentException.
      case  LAYOUT_ACTIVITYABOUTAPP: {
        // The tag must be exactly this String: the layout name plus "_0". Calling equals on the
        // literal makes a tag of another type simply unequal instead of raising a
        // ClassCastException. The tag is never null here, because getDataBinder throws before
        // calling in that case.
        if ("layout/activity_about_app_0".equals(tag)) {
          // A fresh binding object is built on every call; nothing is cached or reused by this
          // mapper.
          return new ActivityAboutAppBindingImpl(component, view);
        }
        // Reached when the layout is known but its root tag differs, for example
        // "layout/activity_about_app_1". The received tag is concatenated into the message, so a
        // non-String tag shows up through its toString.
        throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCEPTRULE: {
        if ("layout/activity_accept_rule_0".equals(tag)) {
          return new ActivityAcceptRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_accept_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARCHIVELIST: {
        if ("layout/activity_archive_list_0".equals(tag)) {
          return new ActivityArchiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_archive_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOCKLIST: {
        if ("layout/activity_block_list_0".equals(tag)) {
          return new ActivityBlockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_block_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDESIREDCONDITION: {
        if ("layout/activity_desired_condition_0".equals(tag)) {
          return new ActivityDesiredConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_desired_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILACTIVATIONCODE: {
        if ("layout/activity_email_activation_code_0".equals(tag)) {
          return new ActivityEmailActivationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILACTIVATIONEDIT: {
        if ("layout/activity_email_activation_edit_0".equals(tag)) {
          return new ActivityEmailActivationEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_activation_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILACTIVATIONINPUTOTHEREMAIL: {
        if ("layout/activity_email_activation_input_other_email_0".equals(tag)) {
          return new ActivityEmailActivationInputOtherEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_activation_input_other_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILAUTHENTICATION: {
        if ("layout/activity_email_authentication_0".equals(tag)) {
          return new ActivityEmailAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACEBOOKUPDATEFRIENDINFO: {
        if ("layout/activity_facebook_update_friend_info_0".equals(tag)) {
          return new ActivityFacebookUpdateFriendInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_facebook_update_friend_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAVORITELIST: {
        if ("layout/activity_favorite_list_0".equals(tag)) {
          return new ActivityFavoriteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorite_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRSTTUTORIALREGISTRATION: {
        if ("layout/activity_first_tutorial_registration_0".equals(tag)) {
          return new ActivityFirstTutorialRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_tutorial_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPPAGE: {
        if ("layout/activity_help_page_0".equals(tag)) {
          return new ActivityHelpPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIDENTITYVERIFICATION: {
        if ("layout/activity_identity_verification_0".equals(tag)) {
          return new ActivityIdentityVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_identity_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINQUIRY: {
        if ("layout/activity_inquiry_0".equals(tag)) {
          return new ActivityInquiryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inquiry is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERPLANHISTORY: {
        if ("layout/activity_member_plan_history_0".equals(tag)) {
          return new ActivityMemberPlanHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_plan_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEWARNINGPAGE: {
        if ("layout/activity_message_warning_page_0".equals(tag)) {
          return new ActivityMessageWarningPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_warning_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTING: {
        if ("layout/activity_notification_setting_0".equals(tag)) {
          return new ActivityNotificationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAIDSTOP: {
        if ("layout/activity_paid_stop_0".equals(tag)) {
          return new ActivityPaidStopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paid_stop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLANCOMPARE: {
        if ("layout/activity_plan_compare_0".equals(tag)) {
          return new ActivityPlanCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRESENTLIST: {
        if ("layout/activity_present_list_0".equals(tag)) {
          return new ActivityPresentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_present_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILEPUBLICATION: {
        if ("layout/activity_profile_publication_0".equals(tag)) {
          return new ActivityProfilePublicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile_publication is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPURCHASECHARGE: {
        if ("layout/activity_purchase_charge_0".equals(tag)) {
          return new ActivityPurchaseChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_purchase_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPURCHASEPOINT: {
        if ("layout/activity_purchase_point_0".equals(tag)) {
          return new ActivityPurchasePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_purchase_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPURCHASEPOINTHISTORY: {
        if ("layout/activity_purchase_point_history_0".equals(tag)) {
          return new ActivityPurchasePointHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_purchase_point_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPURCHASEPREMIUM: {
        if ("layout/activity_purchase_premium_0".equals(tag)) {
          return new ActivityPurchasePremiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_purchase_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRETIRED: {
        if ("layout/activity_retired_0".equals(tag)) {
          return new ActivityRetiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_retired is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTAUTH: {
        if ("layout/activity_select_auth_0".equals(tag)) {
          return new ActivitySelectAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMS: {
        if ("layout/activity_sms_0".equals(tag)) {
          return new ActivitySmsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOP: {
        if ("layout/activity_top_0".equals(tag)) {
          return new ActivityTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIALLIKE: {
        if ("layout/activity_tutorial_like_0".equals(tag)) {
          return new ActivityTutorialLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial_like is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCHATCALLER: {
        if ("layout/activity_video_chat_caller_0".equals(tag)) {
          return new ActivityVideoChatCallerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_chat_caller is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOCHATRECEIVER: {
        if ("layout/activity_video_chat_receiver_0".equals(tag)) {
          return new ActivityVideoChatReceiverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_chat_receiver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIOLATIONREPORT: {
        if ("layout/activity_violation_report_0".equals(tag)) {
          return new ActivityViolationReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_violation_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMPRESENTLIST: {
        if ("layout/adapter_item_present_list_0".equals(tag)) {
          return new AdapterItemPresentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_present_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMRELATIONLISTROW: {
        if ("layout/adapter_item_relation_list_row_0".equals(tag)) {
          return new AdapterItemRelationListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_relation_list_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMRELATIONLISTROWRETIRED: {
        if ("layout/adapter_item_relation_list_row_retired_0".equals(tag)) {
          return new AdapterItemRelationListRowRetiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_relation_list_row_retired is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMSELFINTRODUCTIONTEMPLATELIST: {
        if ("layout/adapter_item_self_introduction_template_list_0".equals(tag)) {
          return new AdapterItemSelfIntroductionTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_self_introduction_template_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERITEMSUGGESTMAILDOMAINLISTTEXT: {
        if ("layout/adapter_item_suggest_mail_domain_list_text_0".equals(tag)) {
          return new AdapterItemSuggestMailDomainListTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_item_suggest_mail_domain_list_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONALERT: {
        if ("layout/dialog_common_alert_0".equals(tag)) {
          return new DialogCommonAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIDENTIFICATIONNGUPPERLIMITEXCEEDED: {
        if ("layout/dialog_identification_ng_upper_limit_exceeded_0".equals(tag)) {
          return new DialogIdentificationNgUpperLimitExceededBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_identification_ng_upper_limit_exceeded is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGIDENTITYVERIFICATION: {
        if ("layout/dialog_identity_verification_0".equals(tag)) {
          return new DialogIdentityVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_identity_verification is invalid. Received: " + tag);
      }
      // First fragment case; its id 45 still belongs here because (45 − 1) / 50 = 0.
      case  LAYOUT_FRAGMENTABOUTAPP: {
        if ("layout/fragment_about_app_0".equals(tag)) {
          return new FragmentAboutAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCEPTRULE: {
        if ("layout/fragment_accept_rule_0".equals(tag)) {
          return new FragmentAcceptRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_accept_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTARCHIVELIST: {
        if ("layout/fragment_archive_list_0".equals(tag)) {
          return new FragmentArchiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_archive_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONCODEINPUT: {
        if ("layout/fragment_authentication_code_input_0".equals(tag)) {
          return new FragmentAuthenticationCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLOCKLIST: {
        if ("layout/fragment_block_list_0".equals(tag)) {
          return new FragmentBlockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_block_list is invalid. Received: " + tag);
      }
      // Last case of block 0 (id 50). The next fragment, id 51, is handled in
      // internalGetViewDataBinding1, so a case moved across this boundary in either direction
      // would never be reached.
      case  LAYOUT_FRAGMENTCALLER: {
        if ("layout/fragment_caller_0".equals(tag)) {
          return new FragmentCallerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_caller is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 1 to 50 here, so this line is not hit through it; a direct call
    // with any other id yields null.
    return null;
  }

  /**
   * Resolves internal ids 51 to 100, covering fragment_chance_time_status through
   * fragment_self_introduction_template_list, with the same check-then-construct pattern and the
   * same exception on a mismatched tag.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the first of this block: (51 − 1) / 50 = 1.
      case  LAYOUT_FRAGMENTCHANCETIMESTATUS: {
        if ("layout/fragment_chance_time_status_0".equals(tag)) {
          return new FragmentChanceTimeStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chance_time_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCODECREATE: {
        if ("layout/fragment_code_create_0".equals(tag)) {
          return new FragmentCodeCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_code_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCODEINPUT: {
        if ("layout/fragment_code_input_0".equals(tag)) {
          return new FragmentCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTRYSELECT: {
        if ("layout/fragment_country_select_0".equals(tag)) {
          return new FragmentCountrySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDESIREDCONDITION: {
        if ("layout/fragment_desired_condition_0".equals(tag)) {
          return new FragmentDesiredConditionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_desired_condition is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITDISPLAYRETIRED: {
        if ("layout/fragment_edit_display_retired_0".equals(tag)) {
          return new FragmentEditDisplayRetiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_display_retired is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITSELFINTRODUCTION: {
        if ("layout/fragment_edit_self_introduction_0".equals(tag)) {
          return new FragmentEditSelfIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_self_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILACTIVATIONCODE: {
        if ("layout/fragment_email_activation_code_0".equals(tag)) {
          return new FragmentEmailActivationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILACTIVATIONEDIT: {
        if ("layout/fragment_email_activation_edit_0".equals(tag)) {
          return new FragmentEmailActivationEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_activation_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILACTIVATIONINPUTOTHER: {
        if ("layout/fragment_email_activation_input_other_0".equals(tag)) {
          return new FragmentEmailActivationInputOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_activation_input_other is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILAUTHENCODE: {
        if ("layout/fragment_email_authen_code_0".equals(tag)) {
          return new FragmentEmailAuthenCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_authen_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILAUTHENTICATIONINPUT: {
        if ("layout/fragment_email_authentication_input_0".equals(tag)) {
          return new FragmentEmailAuthenticationInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_authentication_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILAUTHENTICATIONSEND: {
        if ("layout/fragment_email_authentication_send_0".equals(tag)) {
          return new FragmentEmailAuthenticationSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_authentication_send is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMAILCONFIRMEDIT: {
        if ("layout/fragment_email_confirm_edit_0".equals(tag)) {
          return new FragmentEmailConfirmEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_confirm_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACEBOOKUPDATEFRIENDINFO: {
        if ("layout/fragment_facebook_update_friend_info_0".equals(tag)) {
          return new FragmentFacebookUpdateFriendInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_facebook_update_friend_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITELIST: {
        if ("layout/fragment_favorite_list_0".equals(tag)) {
          return new FragmentFavoriteListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTCODEINPUT: {
        if ("layout/fragment_first_code_input_0".equals(tag)) {
          return new FragmentFirstCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRSTTUTORIALREGISTRATION: {
        if ("layout/fragment_first_tutorial_registration_0".equals(tag)) {
          return new FragmentFirstTutorialRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_first_tutorial_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHELPPAGE: {
        if ("layout/fragment_help_page_0".equals(tag)) {
          return new FragmentHelpPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_help_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIDENTITYVERIFICATION: {
        if ("layout/fragment_identity_verification_0".equals(tag)) {
          return new FragmentIdentityVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_identity_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIDENTITYVERIFICATIONAPPLICATIONCOMPLETE: {
        if ("layout/fragment_identity_verification_application_complete_0".equals(tag)) {
          return new FragmentIdentityVerificationApplicationCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_identity_verification_application_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINQUIRY: {
        if ("layout/fragment_inquiry_0".equals(tag)) {
          return new FragmentInquiryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inquiry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINTOP: {
        if ("layout/fragment_login_top_0".equals(tag)) {
          return new FragmentLoginTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_top is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEMBERPLANHISTORY: {
        if ("layout/fragment_member_plan_history_0".equals(tag)) {
          return new FragmentMemberPlanHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member_plan_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGEWARNINGPAGE: {
        if ("layout/fragment_message_warning_page_0".equals(tag)) {
          return new FragmentMessageWarningPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_warning_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONSETTING: {
        if ("layout/fragment_notification_setting_0".equals(tag)) {
          return new FragmentNotificationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIDSTOP: {
        if ("layout/fragment_paid_stop_0".equals(tag)) {
          return new FragmentPaidStopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paid_stop is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONENUMBERINPUT: {
        if ("layout/fragment_phone_number_input_0".equals(tag)) {
          return new FragmentPhoneNumberInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_number_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANCOMPARE: {
        if ("layout/fragment_plan_compare_0".equals(tag)) {
          return new FragmentPlanCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRESENTDETAIL: {
        if ("layout/fragment_present_detail_0".equals(tag)) {
          return new FragmentPresentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_present_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRESENTRECEIVEDLIST: {
        if ("layout/fragment_present_received_list_0".equals(tag)) {
          return new FragmentPresentReceivedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_present_received_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEPUBLICATION: {
        if ("layout/fragment_profile_publication_0".equals(tag)) {
          return new FragmentProfilePublicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_publication is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASECHARGE: {
        if ("layout/fragment_purchase_charge_0".equals(tag)) {
          return new FragmentPurchaseChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEPOINT: {
        if ("layout/fragment_purchase_point_0".equals(tag)) {
          return new FragmentPurchasePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_point is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEPOINTHISTORY: {
        if ("layout/fragment_purchase_point_history_0".equals(tag)) {
          return new FragmentPurchasePointHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_point_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEPREMIUM: {
        if ("layout/fragment_purchase_premium_0".equals(tag)) {
          return new FragmentPurchasePremiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECEIVEDLIST: {
        if ("layout/fragment_received_list_0".equals(tag)) {
          return new FragmentReceivedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_received_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECEIVER: {
        if ("layout/fragment_receiver_0".equals(tag)) {
          return new FragmentReceiverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_receiver is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIRECAPTIONMATCHING: {
        if ("layout/fragment_retire_caption_matching_0".equals(tag)) {
          return new FragmentRetireCaptionMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_caption_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIRECAPTIONMESSAGECONFIRMATION: {
        if ("layout/fragment_retire_caption_message_confirmation_0".equals(tag)) {
          return new FragmentRetireCaptionMessageConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_caption_message_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIRECAPTIONPRIVACY: {
        if ("layout/fragment_retire_caption_privacy_0".equals(tag)) {
          return new FragmentRetireCaptionPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_caption_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIRECOMPLETE: {
        if ("layout/fragment_retire_complete_0".equals(tag)) {
          return new FragmentRetireCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIRECONFIRMATION: {
        if ("layout/fragment_retire_confirmation_0".equals(tag)) {
          return new FragmentRetireConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIREHAPPYREPORT: {
        if ("layout/fragment_retire_happy_report_0".equals(tag)) {
          return new FragmentRetireHappyReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_happy_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIREOPTION: {
        if ("layout/fragment_retire_option_0".equals(tag)) {
          return new FragmentRetireOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_option is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRETIREREASON: {
        if ("layout/fragment_retire_reason_0".equals(tag)) {
          return new FragmentRetireReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_retire_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTAUTH: {
        if ("layout/fragment_select_auth_0".equals(tag)) {
          return new FragmentSelectAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATEDETAIL: {
        if ("layout/fragment_self_introduction_template_detail_0".equals(tag)) {
          return new FragmentSelfIntroductionTemplateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_introduction_template_detail is invalid. Received: " + tag);
      }
      // Id 100 closes this block, since (100 − 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSELFINTRODUCTIONTEMPLATELIST: {
        if ("layout/fragment_self_introduction_template_list_0".equals(tag)) {
          return new FragmentSelfIntroductionTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_introduction_template_list is invalid. Received: " + tag);
      }
    }
    // getDataBinder routes only ids 51 to 100 here, so through it this line is not hit; any other
    // id passed directly gives null.
    return null;
  }

  /**
   * Resolves internal ids 101 to 110. This block holds only ten cases, because 110 is the highest
   * id in use.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 101 opens this block: (101 − 1) / 50 = 2.
      case  LAYOUT_FRAGMENTSKIPLIST: {
        if ("layout/fragment_skip_list_0".equals(tag)) {
          return new FragmentSkipListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_skip_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOP: {
        if ("layout/fragment_top_0".equals(tag)) {
          return new FragmentTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTUTORIALLIKE: {
        if ("layout/fragment_tutorial_like_0".equals(tag)) {
          return new FragmentTutorialLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tutorial_like is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIOLATIONREPORTCOMPLETE: {
        if ("layout/fragment_violation_report_complete_0".equals(tag)) {
          return new FragmentViolationReportCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_violation_report_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIOLATIONREPORTINPUT: {
        if ("layout/fragment_violation_report_input_0".equals(tag)) {
          return new FragmentViolationReportInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_violation_report_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIOLATIONREPORTSEND: {
        if ("layout/fragment_violation_report_send_0".equals(tag)) {
          return new FragmentViolationReportSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_violation_report_send is invalid. Received: " + tag);
      }
      // The header and the two load-more layouts follow the last fragment alphabetically, which is
      // why they are resolved here and not with the other list layouts.
      case  LAYOUT_HEADEREMPTYRECEIVEDLIST: {
        if ("layout/header_empty_received_list_0".equals(tag)) {
          return new HeaderEmptyReceivedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_empty_received_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADMOREFOOTER: {
        if ("layout/load_more_footer_0".equals(tag)) {
          return new LoadMoreFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for load_more_footer is invalid. Received: " + tag);
      }
      // Id 110, the highest internal id and the last entry in the lookup table.
      case  LAYOUT_LOADMORELISTVIEW: {
        if ("layout/load_more_list_view_0".equals(tag)) {
          return new LoadMoreListViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for load_more_list_view is invalid. Received: " + tag);
      }
    }
    // Through getDataBinder only ids 101 to 110 arrive here, so this line is reached only by a
    // direct call with another id.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view. It translates layoutId, rejects an
   * untagged root, then forwards to the block method that owns the internal id. Returns null for
   * any layoutId not put in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, and no constant is 0, so 0 here means
    // the layout is not one of this mapper's.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Stored ids are all 1 to 110, so this test only separates known layouts from unknown ones;
    // negative values never come out of the table.
    if(internalId > 0) {
        // The tag is read only after the layout is known, so views of unknown layouts are not
        // rejected for lacking one. It must be the "layout/<name>_0" string that the block methods
        // compare against.
        Object tag = view.getTag();
        if(tag == null) {
            // A known layout with no tag throws here, while an unknown layout returns null without
            // the tag being looked at.
            throw new RuntimeException("view must have a tag");
        }
        // Each lookup method handles a block of 50 internal layout ids.
        switch((internalId - 1) / 50) {
            // Example: internal id 45 gives (45 − 1) / 50 = 0, so fragment_about_app is resolved
            // by the first block method.
            case 0: {
                return internalGetViewDataBinding0(component, view, internalId, tag);
            }
            // Example: id 51 gives 50 / 50 = 1 and id 100 gives 99 / 50 = 1, so both go to the
            // second block method.
            case 1: {
                return internalGetViewDataBinding1(component, view, internalId, tag);
            }
            // Ids 101 to 110 give 2. Since no stored id produces 3 or more, every known layout
            // leaves through one of these three cases.
            case 2: {
                return internalGetViewDataBinding2(component, view, internalId, tag);
            }
        }
    }
    // Reached only when layoutId was not in the table, that is, when the lookup returned 0.
    return null;
  }

  /**
   * Handles a layout given as several root views. It returns null in every path: for a null or
   * empty array, for a layoutId not in the table, and for a known layout once the tag check
   * passes. No BindingImpl is constructed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
        return null;
    }
    // Same lookup as the single-view version; 0 means the layout is unknown and the tag is not
    // examined.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
        // Only the first view's tag is examined; the other elements of the array are never read.
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  /**
   * Turns a root tag "layout/<name>_0" back into the R.layout id, or 0 when no such layout exists.
   */
  @Override
  public int getLayoutId(String tag) {
    // Three early rejections give 0: a null tag, a tag not starting with "layout/", and a tag
    // whose last underscore is absent (lastIndexOf gives −1) or lies inside the prefix. "layout/"
    // is exactly seven characters, so index 7 is where the layout name begins.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    // R.layout is searched by field name through reflection, so any public field of that class
    // whose name matches the stripped tag is accepted.
    try {
      // Example: in "layout/fragment_top_0" the last underscore is at index 19, so substring(7,
      // 19) is "fragment_top" and the int value of R.layout.fragment_top is returned. Whatever
      // follows the last underscore is dropped, so "layout/fragment_top_1" gives the same id.
      return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for an unknown name and IllegalAccessException both extend
      // ReflectiveOperationException, so either one becomes 0 instead of reaching the caller.
      return 0;
    }
  }

  /**
   * The name of a BR id, or null when no variable has that id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Linear scan over BR's public fields, comparing each static value with localId, so the cost
    // grows with the number of fields. getFields returns them in no fixed order, so if two fields
    // held the same value, either name could be returned.
    for (java.lang.reflect.Field field : com.omiai_jp.BR.class.getFields()) {
      try {
        // getInt(null) reads a static field, so no BR instance is needed.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An access failure on any single field ends the whole search with null, even if a later
        // field would have matched.
        return null;
      }
    }
    // No public field of BR held localId.
    return null;
  }

  /**
   * Returns a new list on each call, holding two new mapper instances: the androidx base adapters
   * mapper and the one from the linesdk package. The capacity of 2 matches the two adds, and their
   * order in the list is the order of the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }
}
