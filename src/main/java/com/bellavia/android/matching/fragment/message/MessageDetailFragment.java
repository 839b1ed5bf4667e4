/*
 * Shows one conversation's message list and reacts to what the shared MessageDetailManager
 * reports. The host context supplies the manager through the Callback interface. onViewCreated
 * registers messageDetailCallback, and onResume calls init; onInitFinish then builds the profile
 * card, keyword strip, toolbar and list adapter. Message taps arrive through the adapter's
 * OnMessageClickListener and either go back to the host, open other screens, or raise dialogs
 * whose results return through DialogAlert callbacks or onActivityResult request codes. The
 * profile card and keyword strip are shown only while the conversation has no messages, and
 * keyboard events hide or shrink them.
 */
package com.bellavia.android.matching.fragment.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.activity.profile.PhotoPagerActivity;
import com.bellavia.android.matching.adapter.message.MessageDetailAdapter;
import com.bellavia.android.matching.analysis.AppsFlyerUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.DialogAlert;
import com.bellavia.android.matching.dialog.DialogController;
import com.bellavia.android.matching.dialog.ErrorDialogFragment;
import com.bellavia.android.matching.dialog.ExpiringMessageDialogFragment;
import com.bellavia.android.matching.dialog.KtConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.PointLackDialogFragment;
import com.bellavia.android.matching.dialog.PromoteActivateDialogFragment;
import com.bellavia.android.matching.dialog.PromoteIdentityVerificationDialogFragment;
import com.bellavia.android.matching.dialog.PromotePointUseDialogFragment;
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.common.view_group.DetectableKeyboardEventLayout;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.provider.AccountPurchaseStatusProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MessageDetailManager;
import com.bellavia.spmodel.provider.NotificationRecentProvider;
import com.bellavia.spmodel.provider.NotificationUpdateProvider;
import com.bellavia.spmodel.provider.pointUse.PointUseAlreadyReadProviderImpl;
import com.bellavia.spmodel.providerif.pointUse.PointUseAlreadyReadProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.serverexception.UnbundlePurchaseExceptionCode;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.omiai_jp.R;

import entity.account.PaidEntity;
import entity.constant.Grade;
import entity.constant.NotificationCode;
import entity.member.Keyword.KeywordRelationEntity;
import entity.member.MemberEntity;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own listener for three sources: DialogAlert buttons of the failed-message dialog,
 * keyboard visibility from DetectableKeyboardEventLayout, and the point-use button of
 * PromotePointUseDialogFragment.
 */
public class MessageDetailFragment extends AbsCompatibilityFragment implements DialogAlert.OnAlertDialogListener, DetectableKeyboardEventLayout.KeyboardListener, PromotePointUseDialogFragment.OnClickListener {

    /**
     * Implemented by the host context and kept by onAfterAttach only when the context implements
     * it. Most click handlers and the visibility helpers call it without a null check, so the host
     * is expected to implement it.
     */
    public interface Callback {

        MessageDetailManager getMessageDetailManager();

        void startStampFragment(String stampCd);

        void startMoveToUserProfile(MemberEntity member);

        void sendFailedMessage(MessageInfo messageInfo);

        void deleteFailedMessage(MessageInfo messageInfo);
    }

    /**
     * Taken from the callback in onViewCreated. It stays null when the host lacks Callback; in
     * that case onResume skips init and no list is built.
     */
    private MessageDetailManager msgDetailMgr;
    private MessageDetailAdapter msgDetailAdapter;
    private ListView listView;
    private View toolbar;
    private DialogController dialogController;
    private DialogFragmentController dialogFragmentController;
    private RelativeLayout messagesExchangeArea;
    private View profileView;
    private LinearLayout relationKeywordView;
    /**
     * Height of the keyword strip after its first layout pass, captured once in
     * setRelationKeywordView. When the keyboard opens, it is compared with the current height to
     * tell whether the strip was squeezed.
     */
    private int relationKeywordViewDefaultHeight;

    //Callbackインスタンス格納用
    private Callback fragmentCallback;

    /**
     * True until the recent-notification callback first fires. While it is true, each successful
     * send registers that callback and issues a new request.
     */
    private boolean needsInitNotificationCallback = true;

    private TextView msgAlertTextView;

    //既読吹き出しの表示状態
    public boolean hasShownAlreadyReadBalloon = true;
    /**
     * Reset in onViewCreated and set once the keyword strip is inflated, so a later onInitFinish
     * does not add a second strip. It stays false for a retired partner or when there are no
     * keywords, so those checks run again on each init.
     */
    private boolean isKeywordInitialized = false;

    @Override
    public void onAfterAttach(Context context) {
        // Any other context leaves fragmentCallback null, and onViewCreated then skips getting the
        // manager.
        if (context instanceof Callback) {
            fragmentCallback = (Callback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built on the child fragment manager, so dialogs shown through it belong to this
        // fragment; onResume, onPause and onDestroy forward to it.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Callbackインスタンスから必要なものを取得
        if (null != fragmentCallback) {
            // Registering here, before onResume calls init, lets the init results reach
            // messageDetailCallback; onDestroyView unregisters it again.
            msgDetailMgr = fragmentCallback.getMessageDetailManager();
            msgDetailMgr.registerCallback(messageDetailCallback);
        }

        listView = view.findViewById(R.id.listView);

        //Activity側のツールバーを取得
        toolbar = getActivity().findViewById(R.id.toolbar);

        msgAlertTextView = view.findViewById(R.id.message_detail_alert);

        messagesExchangeArea = view.findViewById(R.id.messages_exchange_area);

        // Unlike dialogFragmentController, this controller uses the fragment's own manager, and it
        // is used only by showErrorDialog.
        dialogController = new DialogController(this, getFragmentManager());
        // Cleared with each new view, so setProfileView and setRelationKeywordView inflate fresh
        // views into the new layout instead of skipping because of views from an old one.
        profileView = null;
        relationKeywordView = null;
        isKeywordInitialized = false;
    }

    @Override
    public void onDestroyView() {
        if (null != fragmentCallback) {
            // Both listeners are detached here so that manager and provider results arriving after
            // the view is gone do not reach handlers that touch its views.
            fragmentCallback.getMessageDetailManager().unregisterCallback(messageDetailCallback);
        }
        if (null != notificationInfoCallback) {
            NotificationRecentProvider.getInstance().unregisterCallback(notificationInfoCallback);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The encryption flag for the keyword endpoint is read on every resume and passed to init,
        // so init runs again each time the fragment resumes.
        boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("relation/keyword");
        if (null != msgDetailMgr) {
            msgDetailMgr.init(isEncrypted);
        }

        dialogFragmentController.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the fragment no longer holds the host context.
        fragmentCallback = null;

        super.onDetach();
    }

    @Override
    public void onKeyboardShown() {
        // Both updates act only while the conversation is empty: the profile card is hidden and
        // the keyword strip may turn invisible to leave room for the keyboard.
        updateProfileViewHiddenStateByKeyboard(true);
        updateRelationKeywordViewStateByKeyword(true);
    }

    @Override
    public void onKeyboardHidden() {
        updateProfileViewHiddenStateByKeyboard(false);
        updateRelationKeywordViewStateByKeyword(false);
    }

    /**
     * Creates a new adapter on init finish and on each send start, then scrolls to the last row.
     * With 12 messages, setSelection(11) shows the newest; with none, it passes -1. It also
     * refreshes the toolbar and the empty-conversation views, which depend on the message count.
     */
    private void initMessageDetailList(MessageDetailManager msgDetailMgr) {
        msgDetailAdapter = new MessageDetailAdapter(getActivity(), msgDetailMgr.getToMemberInfo());

        msgDetailAdapter.setMessageDetailManager(msgDetailMgr);
        msgDetailAdapter.setOnMessageClickListener(onMessageClickListener);
        // Passed again on every call because each call creates a new adapter.
        msgDetailAdapter.updateHasShownAlreadyReadBalloon(hasShownAlreadyReadBalloon);

        listView.setAdapter(msgDetailAdapter);
        listView.setSelection(msgDetailAdapter.getCount() - 1);

        setToolbar(msgDetailMgr.getToMemberInfo());

        updateProfileViewHiddenState(msgDetailMgr.getToMemberInfo());
        updateRelationKeywordViewState();
    }

    /**
     * Routes each kind of message tap. Stamps and the partner icon go to the host, a failed
     * message raises a resend/delete dialog, an image opens a pager over all messages, and a link
     * goes through a confirmation or straight to a viewer.
     */
    private MessageDetailAdapter.OnMessageClickListener onMessageClickListener = new MessageDetailAdapter.OnMessageClickListener() {
        @Override
        public void onStampClick(MessageInfo messageInfo) {
            fragmentCallback.startStampFragment(messageInfo.getContents());
        }

        @Override
        public void onFailedIconClick(MessageInfo messageInfo) {
            DialogAlert dialog = DialogAlert.newInstance(
                    getString(R.string.DialogCommonConfirm),
                    getString(R.string.DialogMessageFailedMsgTitle),
                    getString(R.string.DialogMessageFailedMsgReSendButton),
                    false,
                    getString(R.string.DialogMessageFailedMsgDeleteButton));
            // onClickPositiveButton and onClickNegativeButton switch on identifier 1 and read the
            // MessageInfo back under the same tag key to resend or delete it.
            dialog.setIdentifier(1);
            dialog.setTagObject("dialog_tag_matching_info", messageInfo);
            dialogFragmentController.show(dialog, "delete_check_fragment_tag");
        }

        @Override
        public void onReadFunctionClick() {
            // The balloon flag is turned on only once, with a list refresh. The point-use
            // promotion dialog is shown on every tap.
            if (!hasShownAlreadyReadBalloon) {
                hasShownAlreadyReadBalloon = true;
                updateMessageList();
            }

            showPromotePointDialog();
        }

        @Override
        public void onImageClick(MessageInfo messageInfo) {
            // The pager gets the full message list together with the tapped message.
            startActivity(
                    PhotoPagerActivity.createIntent(
                            getActivity(),
                            msgDetailMgr.getAllMessageInfoList(),
                            messageInfo)
            );
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onToUserIconClick(MemberEntity toUser) {
            fragmentCallback.startMoveToUserProfile(toUser);
        }

        @Override
        public void onLinkMessageClick(Uri uri) {
            // A URI with a host, such as an https link, first shows a confirmation whose request
            // code 2 carries the URI, and onActivityResult opens it only on RESULT_OK. A URI
            // without a host, such as a tel: link, is opened directly with ACTION_VIEW.
            if (uri.getHost() != null) {
                DialogFragment dialogFragment = new KtConfirmationDialogBuilder(requireContext())
                        .setUri(uri)
                        .setBody(getString(R.string.dialog_message_moveon_external_website))
                        .setBodyTextSize((int) getResources().getDimension(R.dimen.common_normal_text_size))
                        .setButtonText(R.string.dialog_message_moveon)
                        .setButtonTextBold()
                        .setCancelText(R.string.DialogCommonCancel)
                        .setCancelTextBold()
                        .setCancelableBack(false)
                        .setRequestCode(2)
                        .create();
                dialogFragmentController.show(dialogFragment, "tag_dialog_confirm_open_external_browser");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        @Override
        public void onMessageLongClick(TextView targetView) {
            // The view is disabled while the copy menu is open so it does not react to further
            // presses. It is enabled again after any item choice and on cancel.
            targetView.setEnabled(false);
            // クリップボードへコピーする
            final String copyMessageText = targetView.getText().toString();
            final CharSequence[] selectCopy = {
                    getString(R.string.MessageDetailCopyMessage),
                    getString(R.string.DialogCommonCancel)
            };
            new AlertDialog.Builder(getActivity())
                    .setItems(selectCopy, (dialog, which) -> {
                        // Item 0 copies the text and shows a toast. Item 1, cancel, only falls
                        // through to re-enabling the view.
                        switch (which) {
                            case 0:
                                AppTextUtils.copyTextToClickBoard(getActivity(), copyMessageText);
                                Toast.makeText(getActivity(), R.string.MessageDetailCopyMessageComplete, Toast.LENGTH_SHORT).show();
                                break;
                        }
                        targetView.setEnabled(true);
                    })
                    .setOnCancelListener(dialog -> {
                        targetView.setEnabled(true);
                    })
                    .show();
        }

        @Override
        public void onOpenMessageClick() {
            showPromoteActivateDialog();
        }
    };

    /**
     * Receives the manager's events. Init results build the screen, message updates refresh the
     * adapter and the alert, and send events rebuild the list or start the recent-notification
     * check. Init and send failures are ignored here.
     */
    private MessageDetailManager.MessageDetailCallback messageDetailCallback = new MessageDetailManager.MessageDetailCallback() {

        @Override
        public void onInitFailed(MessageDetailManager msgDetailMgr, ApiError err) {
        }

        @Override
        public void onInitFinish(MessageDetailManager msgDetailMgr) {
            // Order matters: the profile card and keyword strip must exist before
            // initMessageDetailList, because its visibility helpers return early on null views.
            // The expiring dialog check comes last, after the screen is filled in.
            setProfileView(msgDetailMgr.getToMemberInfo());

            if (!isKeywordInitialized) setRelationKeywordView(msgDetailMgr);

            initMessageDetailList(msgDetailMgr);
            changeMessageDetailAlertDisplay();

            showExpiringDialog();
        }

        @Override
        public void onUpdateMessage(MessageDetailManager msgDetailMgr) {
            //メッセージ一覧を更新する
            msgDetailAdapter.notifyDataSetChanged();
            changeMessageDetailAlertDisplay();
        }

        @Override
        public void onSendMessageStart(MessageDetailManager msgDetailMgr) {
            //メッセージ一覧を初期化
            initMessageDetailList(msgDetailMgr);
        }

        @Override
        public void onSendMessageSuccess(MessageDetailManager msgDetailMgr) {
            // Only sends made while the flag is still true register and request; once the callback
            // has fired, the flag stays false and later sends skip this.
            if (needsInitNotificationCallback) {
                initNotificationRecentCallback();
            }
        }

        @Override
        public void onSendMessageFailed(MessageDetailManager msgDetailMgr, MessageInfo msgInfo, ApiError err) {
        }

        @Override
        public void onPhotoResizeFailed(MessageDetailManager msgDetailMgr) {
            // Shows a one-button error dialog and then removes the last message in the list. With
            // 5 messages, index 4 is looked up through the passed manager and deleted through the
            // fragment's own field.
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(getContext())
                    .setHasNegativeButton(false)
                    .setBody(R.string.DialogCommonHttpRequestFailedMessage)
                    .setPositiveLabel(R.string.DialogCommonConfirm)
                    .create();
            dialogFragmentController.show(dialogFragment, "resize_error_fragment_tag");
            MessageInfo iMessageInfo = msgDetailMgr.getMessageInfoAtIndex(msgDetailMgr.getMessagesCount() - 1);
            MessageDetailFragment.this.msgDetailMgr.deleteFailedMsg(iMessageInfo);
        }
    };

    /**
     * Shared by the profile card icon and the toolbar image. Both open the partner's profile,
     * which is fetched from the manager at click time.
     */
    private View.OnClickListener profileIconListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fragmentCallback.startMoveToUserProfile(fragmentCallback.getMessageDetailManager().getToMemberInfo());
        }
    };

    /**
     * アラートの表示、非表示制御.
     */
    private void changeMessageDetailAlertDisplay() {

        // 相手の情報を取得する
        MemberEntity toMember = msgDetailMgr.getToMemberInfo();

        // The alert is hidden once isSend is true or the partner has retired or been
        // force-retired; in every other case it is shown.
        if (msgDetailMgr.isSend() || toMember.basis.retired || toMember.basis.forceRetired) {
            msgAlertTextView.setVisibility(View.GONE);
            return;
        }

        msgAlertTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The count check means the keyboard never reveals a card that updateProfileViewHiddenState
     * hid after messages arrived. With zero messages, keyboard up hides the card and keyboard down
     * shows it.
     */
    private void updateProfileViewHiddenStateByKeyboard(boolean isShow) {
        int currentListViewCount = fragmentCallback.getMessageDetailManager().getMessagesCount();
        if (null != profileView && currentListViewCount == 0) {
            profileView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides the card first and shows it only when there are zero messages. For a partner flagged
     * as violated, the yellowCard frame inside it is also made visible.
     */
    private void updateProfileViewHiddenState(MemberEntity toMember) {
        if (profileView == null) return;
        profileView.setVisibility(View.GONE);
        int currentListViewCount = fragmentCallback.getMessageDetailManager().getMessagesCount();
        if (currentListViewCount == 0) {
            profileView.setVisibility(View.VISIBLE);
            if (toMember.basis.violated) {
                // 警告中の人を表示する際は警告中のテキストとオレンジ枠を表示させる
                FrameLayout yellowCard = profileView.findViewById(R.id.yellowCard);
                yellowCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflated at most once per view because of the null check, and never for a retired or
     * force-retired partner; in that case profileView stays null and the visibility helpers do
     * nothing. The promote text is formatted with the partner's nickname, and a missing main photo
     * passes null to load.
     */
    private void setProfileView(MemberEntity toMember) {
        // 退会済か否か判定
        boolean isInvalidMember = toMember.basis.retired || toMember.basis.forceRetired;
        if (isInvalidMember || profileView != null) return;
        profileView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.message_detail_profile_image, messagesExchangeArea, false);
        messagesExchangeArea.addView(profileView);
        LoadImageView icon = profileView.findViewById(R.id.user_image);
        TextView promoteText = profileView.findViewById(R.id.promote_text);

        // 無料会員かどうかで表示文言を変える
        promoteText.setText(getString(
                LoginManager.getInstance().getAccountEntity().summary.grade.equals(Grade.MALE_FREE)
                        ? R.string.MessageDetailPromoteTextFree
                        : R.string.MessageDetailPromoteText,
                toMember.basis.nickname));
        icon.load(toMember.basis.getMainPhoto() != null ? toMember.basis.getMainPhoto().path : null);
        icon.setOnClickListener(profileIconListener);
    }

    /**
     * While the conversation is empty, the strip is first made visible. If the keyboard opens and
     * the strip is now shorter than its first measured height, it turns INVISIBLE: it keeps its
     * space but hides squeezed content. For example, a default of 120 px and a current 80 px hides
     * it, while 120 px keeps it. Keyboard down leaves it visible.
     */
    private void updateRelationKeywordViewStateByKeyword(boolean isShow) {
        int currentListViewCount = fragmentCallback.getMessageDetailManager().getMessagesCount();

        if (null != relationKeywordView && currentListViewCount == 0) {
            relationKeywordView.setVisibility(View.VISIBLE);
            if (isShow) {
                int currentMeasuredHeight = relationKeywordView.getHeight();
                if (relationKeywordViewDefaultHeight > currentMeasuredHeight) {
                    relationKeywordView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Shown only for an empty conversation and taken out of layout with GONE once any message
     * exists.
     */
    private void updateRelationKeywordViewState() {
        if (relationKeywordView == null) return;
        int currentListViewCount = fragmentCallback.getMessageDetailManager().getMessagesCount();
        relationKeywordView.setVisibility(currentListViewCount == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the keyword strip from the manager's relation entity, with matching keywords first in
     * accent colour and then the others. It returns without inflating for a retired partner or
     * when both lists are empty. The lists are reordered in place, so the entity's own lists
     * change too.
     */
    private void setRelationKeywordView(MessageDetailManager msgDetailMgr) {
        MemberEntity toMember = msgDetailMgr.getToMemberInfo();
        boolean isInvalidMember = toMember.basis.retired || toMember.basis.forceRetired;
        if (isInvalidMember) return;
        KeywordRelationEntity relation = msgDetailMgr.getKeywordRelationEntity();
        List<String> matchingKeywords = relation.keywordsMatch;
        List<String> otherKeywords = relation.keywordsOther;
        if (matchingKeywords.isEmpty() && otherKeywords.isEmpty()) return;

        // 「コロナ対策」を優先して表示させる
        if (otherKeywords.contains(getString(R.string.keyword_tag_corona))) {
            // Moved from the other list to the front of the matching list, so it is drawn in the
            // first group.
            otherKeywords.remove(getString(R.string.keyword_tag_corona));
            matchingKeywords.add(0, getString(R.string.keyword_tag_corona));
        }
        if (matchingKeywords.contains(getString(R.string.keyword_tag_corona))) {
            // Already matching but not first: it is moved to index 0, so [A, K] becomes [K, A].
            // When it is already first, nothing changes.
            if (matchingKeywords.indexOf(getString(R.string.keyword_tag_corona)) != 0) {
                matchingKeywords.remove(getString(R.string.keyword_tag_corona));
                matchingKeywords.add(0, getString(R.string.keyword_tag_corona));
            }
        }

        // Inflated with the area as parent only to get RelativeLayout params; it is then pinned to
        // the area's bottom before being added.
        relationKeywordView = (LinearLayout) LayoutInflater
                .from(getContext())
                .inflate(R.layout.message_detail_relation_keyword, messagesExchangeArea, false);
        ((RelativeLayout.LayoutParams) relationKeywordView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        messagesExchangeArea.addView(relationKeywordView);
        addRelationKeywords(matchingKeywords, true);
        addRelationKeywords(otherKeywords, false);
        // Read after the first global layout because getHeight returns 0 before layout. The value
        // is the baseline used by updateRelationKeywordViewStateByKeyword.
        ViewUtils.doOnlyOnceOnGlobalLayout(relationKeywordView, () -> {
            relationKeywordViewDefaultHeight = relationKeywordView.getHeight();
        });
        isKeywordInitialized = true;
    }

    private void addRelationKeywords(List<String> keywords, boolean isMatched) {
        for (String keyword : keywords) {
            addRelationKeyword(keyword, isMatched);
        }
    }

    /**
     * Each keyword becomes an inflated item in relation_keyword_area. The highlighted layout is
     * used for the keyword_tag_corona text, and accent text colour marks the other matching
     * keywords. Only the first child gets a left margin, and every item gets a right margin. With
     * margin m, each gap between items and each end is therefore m, not 2m.
     */
    private void addRelationKeyword(String keyword, boolean isMatched) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout keywordArea = relationKeywordView.findViewById(R.id.relation_keyword_area);
        // 「コロナ対策」はハイライト表示する
        boolean isCoronaKeyword = keyword.equals(getString(R.string.keyword_tag_corona));
        View keywordItemView = inflater
                .inflate(isCoronaKeyword ? R.layout.keyword_view_item_with_highlight : R.layout.keyword_view_item, keywordArea, false);
        TextView keywordText = keywordItemView.findViewById(R.id.keyword);
        keywordText.setText(keyword);

        if (isMatched && !isCoronaKeyword) {
            keywordText.setTextColor(ContextCompat.getColor(requireContext(), R.color.AccentColor));
        }

        LinearLayout.LayoutParams itemViewParams = (LinearLayout.LayoutParams) keywordItemView.getLayoutParams();
        int horizontalMargin = (int) getResources().getDimension(R.dimen.keyword_view_item_horizontal_margin);
        if (keywordArea.getChildCount() == 0) {
            itemViewParams.leftMargin = horizontalMargin;
        }
        itemViewParams.rightMargin = horizontalMargin;
        keywordArea.addView(keywordItemView);
    }


    /**
     * Fills the host activity's toolbar with the partner's nickname and photo and shows the menu
     * icon. For a retired or force-retired partner it returns early and leaves the toolbar
     * untouched.
     */
    private void setToolbar(MemberEntity toMember) {
        if (toMember.basis.retired || toMember.basis.forceRetired) {
            return;
        }

        TextView nickname = toolbar.findViewById(R.id.toolbarNickname);
        nickname.setText(toMember.basis.nickname);

        ProfilePhotoImageView icon = toolbar.findViewById(R.id.toolbarImage);
        icon.load(toMember.basis.getMainPhoto() != null ? toMember.basis.getMainPhoto().path : null);
        icon.setOnClickListener(profileIconListener);

        ImageView menu = toolbar.findViewById(R.id.toolbarMenu);
        menu.setVisibility(View.VISIBLE);
    }

    /**
     * Registers before requesting so the response reaches notificationInfoCallback;
     * onSendMessageSuccess calls it.
     */
    void initNotificationRecentCallback() {
        NotificationRecentProvider.getInstance().registerCallback(notificationInfoCallback);
        NotificationRecentProvider.getInstance().request();
    }

    /**
     * Any response, even null, clears needsInitNotificationCallback. Only when the entity asks for
     * message measurement is the sent-message analytics event logged and the NEEDS_MEASURE_MESSAGE
     * notification updated.
     */
    private NotificationRecentProvider.Callback notificationInfoCallback = recentEntity -> {
        needsInitNotificationCallback = false;
        if (recentEntity == null || !recentEntity.needsMeasureMessage) return;
        AppsFlyerUtils.logEvent(getActivity(), R.string.apps_flyer_sent_message);
        new NotificationUpdateProvider().update(NotificationCode.NEEDS_MEASURE_MESSAGE, null);
    };

    @Override
    public void onClickPositiveButton(int identifier, DialogAlert dialog) {
        dialog.dismiss();
        switch (identifier) {
            case 1:
                if (dialog.getTagObject("dialog_tag_matching_info") instanceof MessageInfo) {
                    fragmentCallback.sendFailedMessage((MessageInfo) dialog.getTagObject("dialog_tag_matching_info"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickNegativeButton(int identifier, DialogAlert dialog) {
        dialog.dismiss();
        switch (identifier) {
            case 1:
                if (dialog.getTagObject("dialog_tag_matching_info") instanceof MessageInfo) {
                    fragmentCallback.deleteFailedMessage((MessageInfo) dialog.getTagObject("dialog_tag_matching_info"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int identifier, DialogAlert dialog) {
    }

    @Override
    public void onDismiss(int identifier, DialogAlert dialog) {
    }

    @Override
    public void onPointUseClick() {
        DialogFragment pointUseDialog = new KtConfirmationDialogBuilder(requireContext())
                .setBody(getString(R.string.read_function_promote_point_use_confirm_dialog_message, 9))
                .setBodyTextSize((int) getResources().getDimension(R.dimen.common_normal_text_size))
                .setButtonText(R.string.DialogCommonOkJp)
                .setButtonTextBold()
                .setCancelText(R.string.DialogCommonCancel)
                .setCancelTextBold()
                .setCancelableBack(false)
                .setRequestCode(9000)
                .create();
        dialogFragmentController.show(pointUseDialog, "confirm_point_use");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    KtConfirmationDialogFragment.DialogData dialogData = (KtConfirmationDialogFragment.DialogData) data.getExtras().get("bundle_confirmation_dialog");
                    if (dialogData.getUri() != null) {
                        Uri uri = dialogData.getUri();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                break;
            case 9000:
                if (resultCode == Activity.RESULT_OK) {
                    onActivityResultPointUse();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPromoteActivateDialog() {
        // 無料ユーザーなら有料化ダイアログ、それ以外は本人確認ダイアログを表示
        AbsCompatibilityDialogFragment fragment = (LoginManager.getInstance().getAccountEntity().summary.grade == Grade.MALE_FREE) ? new PromoteActivateDialogFragment() : new PromoteIdentityVerificationDialogFragment();
        dialogFragmentController.show(fragment, "tag_promote_activate_dialog");
    }

    /**
     * Runs on each onInitFinish. It is skipped without an activity, or while a
     * MessageDetailActivity shows its warning page. Otherwise it fetches purchase status and shows
     * the dialog only if every gate passes: a charged entity exists, it is not auto-continuing,
     * the stored display time fails the isSameDay check, a reward conductor exists for the update
     * time, the confirmation setting is on, and the reward opens.
     */
    private void showExpiringDialog() {
        if (getActivity() == null) return;
        if (getActivity() instanceof MessageDetailActivity) {
            MessageDetailActivity activity = (MessageDetailActivity) getActivity();
            if (activity.isDisplayWarningPage) return;
        }
        AccountPurchaseStatusProvider provider = new AccountPurchaseStatusProvider();
        provider.request(new AccountPurchaseStatusProvider.ResponseListener() {
            @Override
            public void onResponse(@NotNull AccountPurchaseStatusProvider response) {
                PaidEntity chargedEntity = response.purchaseStatus.charged;
                if (chargedEntity == null) return;

                // 自動継続ユーザーには表示しない
                if (chargedEntity.isAutoContinuation) return;

                if (KtAppDateUtils.isSameDay(PrefUtils.getExpiringDialogDisplayedTime(getContext()))) return;

                RewardUtils.RewardConductor data = RewardUtils.getRewardConductorWithDaysLeft(
                        response.purchaseStatus.charged.updateAt
                );
                if (data == null) return;

                // 期限切れ通知の確認設定がOFFなら表示しない
                if (!PrefUtils.requireConfirmation(getContext(), PrefUtils.ConfirmationType.ExpiringMessage)) return;

                // リワードを開放しない場合は、ダイアログを表示しない
                if (!RewardUtils.isOpenReward(data)) return;

                // The time is stored before showing, and the isSameDay check above reads it on
                // later calls.
                PrefUtils.setExpiringDialogDisplayedTime(getContext(), new Date().getTime());
                ExpiringMessageDialogFragment fragment = ExpiringMessageDialogFragment.Companion.newInstance(data);
                dialogFragmentController.show(fragment, "tag_expiring_dialog");
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
            }
        });
    }

    /**
     * The arguments carry string resource ids rather than text, including the help link.
     */
    private void showPromotePointDialog() {
        PromotePointUseDialogFragment fragment = PromotePointUseDialogFragment.newInstance();

        Bundle args = new Bundle();
        args.putInt("promote_point_use_dialog_text", R.string.read_function_promote_point_use_dialog_message_1);
        args.putInt("promote_point_use_dialog_note", R.string.read_function_promote_point_use_dialog_note_message);
        args.putInt("promote_premium_dialog_text", R.string.read_function_promote_point_use_dialog_message_2);

        args.putInt("promote_help_link_text", R.string.read_function_promote_point_use_dialog_help_link_text);
        args.putInt("promote_help_link", R.string.inquiry_message_read_function);
        fragment.setArguments(args);

        dialogFragmentController.show(fragment, "tag_promote_point_use_dialog");
    }

    private void showPointLackDialog() {
        PointLackDialogFragment pointLackDialogFragment = PointLackDialogFragment.newInstance();
        dialogFragmentController.show(pointLackDialogFragment, "tag_point_lack_dialog");
    }

    /**
     * Goes through dialogController, which is tied to the fragment manager, unlike the other
     * dialogs here.
     */
    private void showErrorDialog(ApiError e) {
        ErrorDialogFragment.show(e, dialogController);
    }

    /**
     * Buys the already-read feature for this conversation with the two user ids from the manager,
     * using the encryption flag of the purchase endpoint. Success refreshes the list. An
     * unbundle-purchase error with the point-lack code shows the point-lack dialog, and any other
     * error shows the generic error dialog.
     */
    private void onActivityResultPointUse() {
        PointUseAlreadyReadProvider provider = new PointUseAlreadyReadProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
        String myUserId = msgDetailMgr.getMyUserId();
        String toUserId = msgDetailMgr.getToUserId();
        boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("/unbundle/already_read/purchase");
        provider.purchase(isEncrypted, new PointUseAlreadyReadProvider.RequestParam(myUserId, toUserId), new PointUseAlreadyReadProvider.ResponseListener() {
            @Override
            public void onResponse(@NotNull String response) {
                updateMessageList();
            }

            @Override
            public void onErrorResponse(@NotNull ApiError error) {
                if (error.type.equals(ServerErrorType.UNBUNDLE_PURCHASE_EXCEPTION.getType()) && error.code == UnbundlePurchaseExceptionCode.POINT_LACK.getCode()) {
                    showPointLackDialog();
                } else {
                    showErrorDialog(error);
                }
            }
        });
    }

    // 메세지 업데이트 처리
    private void updateMessageList() {
        // msgDetailAdapter must already exist, built by initMessageDetailList, before this runs.
        // The flag is handed over before the manager refresh is requested.
        msgDetailAdapter.updateHasShownAlreadyReadBalloon(hasShownAlreadyReadBalloon);
        msgDetailMgr.updateMessageAfterSend();
    }

    /**
     * Lets the host change the balloon state; it refreshes the list every time, even when the
     * value is unchanged.
     */
    public void updateHasShownAlreadyReadBalloon(boolean hasShownAlreadyReadBalloon){
        this.hasShownAlreadyReadBalloon = hasShownAlreadyReadBalloon;
        updateMessageList();
    }

    /**
     * Scrolls to the newest row 300 ms later, on a Handler bound to the calling thread's looper.
     * The null checks cover a view or adapter that has not been created yet; with an empty adapter
     * the selection is -1.
     */
    public void moveToLastMessage(){
        // 少し遅延させてからリストの最下部へ移動する
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if(listView == null || msgDetailAdapter == null) return;
            listView.setSelection(msgDetailAdapter.getCount() - 1);
        }, 300);
    }
}
