/*
 * Shows one message thread with another member and sends text, stamps and images through a
 * MessageDetailManager, whose callback reports load and send results back to this activity. Around
 * the thread it runs a stamp panel fragment, image picking from gallery or camera, favorite, block
 * and violation menu actions, and an in-app review prompt. Once the member is loaded and the
 * screen is resumed, it subscribes to a shared "video_chat" document named after both user ids.
 * Each side writes its own presence, device and send count there, and the other side's values
 * drive balloons, incoming-call detection and the remaining call time. A per-user "relation"
 * document records which balloons were already shown for each opposite member, and an outgoing
 * call passes a server check, a manner dialog, a start dialog and a camera and microphone
 * permission step before the caller screen opens.
 */
package com.bellavia.android.matching.activity.message;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bellavia.android.library.device_compatibility.MediaStoreCompat;
import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.analysis.FirebaseCrashlyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.ImageCheckDialogFragment;
import com.bellavia.android.matching.dialog.ImagePickerDialogFragment;
import com.bellavia.android.matching.dialog.MannerDialogFragment;
import com.bellavia.android.matching.dialog.NeedVideoChatPermissionDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromoteActivateDialogFragment;
import com.bellavia.android.matching.dialog.PromoteIdentityVerificationDialogFragment;
import com.bellavia.android.matching.dialog.ReviewPromotionDialogFragment;
import com.bellavia.android.matching.dialog.StartFunctionDialogFragment;
import com.bellavia.android.matching.dialog.builder.KtCommonExecuteDialogBuilder;
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder;
import com.bellavia.android.matching.fragment.message.MessageDetailFragment;
import com.bellavia.android.matching.fragment.message.StampTabFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.helper.ImageConverter;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.listener.StampCheckListener;
import com.bellavia.android.matching.osinterface.FailedMsgDBProvider;
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageCallback;
import com.bellavia.android.matching.thirdParty.cloudStrage.CloudStorageManager;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreConst;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreCreateData;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreManager;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreReadData;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreSubscribeData;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreUnsubscribeData;
import com.bellavia.android.matching.thirdParty.cloudStrage.FireStoreUpdateData;
import com.bellavia.android.matching.thirdParty.videoChat.VideoChatState;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity;
import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageActivity;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerActivity;
import com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverActivity;
import com.bellavia.android.matching.ui.violationReport.ViolationReportActivity;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GalleryUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PermissionUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.view_group.DetectableKeyboardEventLayout;
import com.bellavia.android.matching.widget.function.EditTextForMsgDetail;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.SendMessageStatus;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.AccountSignatureEntity;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.AccountKeywordProvider;
import com.bellavia.spmodel.provider.BlockExecuteProvider;
import com.bellavia.spmodel.provider.FavoriteAddProvider;
import com.bellavia.spmodel.provider.FavoriteRemoveProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.MessageDetailManager;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.provider.videoChat.VideoChatProviderImpl;
import com.bellavia.spmodel.providerif.videoChat.VideoChatProvider;
import com.bellavia.spmodel.serverexception.MessageSentInvalidCode;
import com.bellavia.spmodel.serverexception.MessageViewInvalidCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.serverexception.VideoCallExceptionCode;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.AccountEntity;
import entity.constant.Grade;
import entity.member.MemberBasisEntity;
import entity.member.MemberEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class MessageDetailActivity extends BaseActivity
        implements StampTabFragment.OnStampClickListener, MessageDetailFragment.Callback,
                   ImagePickerDialogFragment.OnImagePickerDialogListener, ImageCheckDialogFragment.OnImageCheckDialogListener,
                   DialogActivityResultCallback, MannerDialogFragment.OnClickListener, StartFunctionDialogFragment.OnClickListener,
                   NeedVideoChatPermissionDialogFragment.OnClickListener {

    private static final String TAG = "MessageDetailActivity";
    /**
     * Handed back to the caller by finish under "key_result_data". userId is filled in onCreate,
     * and the favorite and block flags are set as those actions succeed here or in the profile
     * screen.
     */
    ActionResultData     result = new ActionResultData();
    private MenuItem              favoriteRegisterMenu;
    private MenuItem              favoriteUnregisterMenu;
    /**
     * One instance is added to and removed from the stamp_layer container, so isAdded tells
     * whether the panel is open. After recreation it is looked up by container id, and a new
     * unattached instance is made if none survived.
     */
    private Fragment              stampFragment;
    private EditTextForMsgDetail  sendEditText;
    private MediaStoreCompat      mediaStoreCompat;
    private View                  buttonGallery;
    private DialogFragmentController   dialogFragmentController;
    private MessageDetailFragment      messageDetailFragment;
    /**
     * Path returned by invokeCameraCapture. It is kept through recreation by onSaveInstanceState
     * so that the camera result for request code 1001 can still be resolved to an image.
     */
    private String                     cameraImagePath;
    private MessageDetailManager       msgDetailMgr;
    private CloudStorageManager        cloudStorageManager       = null;
    private ImageView                  toolbarCallButton;
    private ImageView                  balloon;
    private ImageView                  recommendBalloon;
    private FrameLayout                transparentView;
    /**
     * Reset to true each time the start dialog opens, then replaced by the choice passed to
     * onStartClick, and sent to the caller screen.
     */
    private boolean                    isVideoOn                 = true;
    /**
     * Starts at VideoChatState's limit and is replaced by the remaining_time value from the
     * subscribed document. When it is zero or less, the call button shows the limit dialog instead
     * of sending a check request.
     */
    private Long                       remainingTime             = VideoChatState.INSTANCE.getLimit();
    /**
     * The three balloon flags stay null until readRelation fills them from the relation document.
     * displayBalloon shows nothing while either video chat flag is still null.
     */
    private Boolean                    hasShownVideoChatReadyBalloon     = null;
    private Boolean                    hasShownVideoChatRecommendBalloon = null;
    private Boolean                    hasShownAlreadyReadPromoteBalloon = null;
    /**
     * Send counts of both sides, read from the subscribed document. They are replaced only when
     * the document holds both keys.
     */
    private long                       maleSendCount             = 0;
    private long                       femaleSendCount           = 0;
    /**
     * Presence of the other side, read from the subscribed document. When it is false, starting a
     * call shows the not-present dialog and no call is made.
     */
    private boolean                    isOppositeIsHere          = false;
    /**
     * Guards onResume and onPause so that subscribe and unsubscribe alternate. subscribeDocument
     * sets it and unsubscribeDocument clears it.
     */
    private boolean                    isUnderSubscription       = false;
    /**
     * Last relation document read, keyed by opposite user id. The balloon update methods put their
     * entry into it and write the whole map back, so it must be non-null before
     * updateRelationWithNewOpposite runs.
     */
    private Map                        mRelationMap              = null;
    /**
     * Device value the other side wrote to the shared document. It is passed to the caller screen
     * and stays empty until the document holds one.
     */
    private String                     oppositeDevice            = "";
    /**
     * Set when the warning page is launched from onCreate, and cleared in onActivityResult for
     * request code 9003.
     */
    public  boolean                    isDisplayWarningPage      = false;
    /**
     * True between the first INVALID_SIGNATURE send failure and the end of its single retry. A
     * second failure while it is set shows the error instead of retrying again.
     */
    private boolean                    retryingSignature         = false;

    /**
     * The target member's id travels under "bundle_user_id", which onCreate reads back as
     * toUserId.
     */
    public static Intent createIntent(Context context, String toUserId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("bundle_user_id", toUserId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final String toUserId = intent.getStringExtra("bundle_user_id");
        // userId is stored before the login check, so even the early finish below returns it in
        // the result.
        result.userId = toUserId;

        // Without a login there is no account to build the sender id from, so the screen closes
        // before any view or manager is created.
        if (!LoginManager.getInstance().isLoggedIn()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_message_detail);
        ActionBarUtils.initializeWithBackButton(this);
        dialogFragmentController = new DialogFragmentController(getSupportFragmentManager());
        mediaStoreCompat = new MediaStoreCompat(this, new Handler());

        // Restores the camera path saved in onSaveInstanceState, so a capture that finishes after
        // the activity was recreated still resolves.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("bundle_key_camera_path");
        }

        // タイトルの一時置き換え
        setTitle("");

        // The sender id is the logged-in account's user id as a string, and failed messages are
        // kept through FailedMsgDBProvider. The callback stays registered until onDestroy, so load
        // and send results reach messageDetailCallback for the whole life of the screen.
        String fromUserId = String.valueOf(LoginManager.getInstance().getAccountEntity().basis.userId);
        msgDetailMgr = new MessageDetailManager(fromUserId, toUserId, new FailedMsgDBProvider(getApplicationContext()));
        msgDetailMgr.registerCallback(messageDetailCallback);

        // フラグメントの追加
        if (savedInstanceState == null) {
            // Only a fresh start shows the progress dialog and adds the thread fragment;
            // onInitFinish or onInitFailed dismisses the dialog. After recreation the fragment
            // manager has already restored the fragments, so they are found by container id
            // instead of being added twice.
            ProgressDialogFragment.show(dialogFragmentController);
            messageDetailFragment = new MessageDetailFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, messageDetailFragment)
                    .commit();
            stampFragment = new StampTabFragment();
        }
        else {
            stampFragment = getSupportFragmentManager().findFragmentById(R.id.stamp_layer);
            messageDetailFragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            // The stamp panel is only in the manager while it is open, so after recreation it may
            // be missing and a new, unattached instance takes its place.
            if (stampFragment == null) {
                stampFragment = new StampTabFragment();
            }
        }

        ((DetectableKeyboardEventLayout) findViewById(R.id.base_layer)).setKeyboardListener(keyboardListener);

        sendEditText = (EditTextForMsgDetail) findViewById(R.id.edit_text_message);
        // A size change of the input is forwarded to the stamp panel only while it is attached, so
        // it can adjust its own layout.
        sendEditText.setOnSizedChangeListener(
                new EditTextForMsgDetail.OnSizeChangeListener() {
                    @Override
                    public void onSizeChangeEditText() {
                        LogUtils.d(TAG, "onSizeChangeEditText");
                        if (stampFragment instanceof EditTextForMsgDetail.OnSizeChangeListener && stampFragment.isAdded()) {
                            ((EditTextForMsgDetail.OnSizeChangeListener) stampFragment).onSizeChangeEditText();
                        }
                    }
                }
        );
        sendEditText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the input is blocked when the account cannot send. The promotion
                        // dialog opens and focus is dropped so the keyboard does not stay up;
                        // otherwise the thread scrolls to the newest message.
                        if (!msgDetailMgr.canSendMessage()) {
                            dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
                            sendEditText.clearFocus();
                            return;
                        }

                        if(messageDetailFragment != null){
                            messageDetailFragment.moveToLastMessage();
                        }
                    }
                }
        );

        // Focus gets the same gate as a click, because focus can arrive without a click event, for
        // example after a restore.
        sendEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (!msgDetailMgr.canSendMessage()) {
                    dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
                    sendEditText.clearFocus();
                    return;
                }
                if (messageDetailFragment != null) {
                    messageDetailFragment.moveToLastMessage();
                }
            }
        });

        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 処理なし
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 処理なし
            }

            // Every text change scrolls the thread to the last message, so the newest message
            // stays in view while the user types.
            @Override
            public void afterTextChanged(Editable editable) {
                if(messageDetailFragment != null){
                    messageDetailFragment.moveToLastMessage();
                }
            }
        });

        findViewById(R.id.button_stamp).setOnClickListener(stampButtonListener);
        findViewById(R.id.button_send).setOnClickListener(sendButtonListener);

        // The same button is clicked again from onRequestPermissionsResult once storage and camera
        // access are granted.
        buttonGallery = findViewById(R.id.button_gallery);
        buttonGallery.setOnClickListener(galleryButtonListener);

        // The call button is looked up inside the toolbar. onInitFinish makes it visible only when
        // the opposite member is not retired.
        toolbarCallButton = (ImageView) findViewById(R.id.toolbar).findViewById(R.id.toolbarVideoChatButton);
        balloon = findViewById(R.id.video_chat_balloon);
        recommendBalloon = findViewById(R.id.recommend_video_chat_balloon);
        transparentView = findViewById(R.id.transparent_view);
        // The transparent overlay is enabled only while a video chat balloon is visible, so in
        // other states it ignores touches.
        transparentView.setEnabled(false);
        // The first touch anywhere on the overlay hides whichever balloon is visible and records
        // it as shown in the relation document. The ready balloon is checked first, so when both
        // are visible only the ready one is dismissed by one touch.
        transparentView.setOnTouchListener((v, event) -> {
            if (balloon.getVisibility() == View.VISIBLE) {
                updateHasShownVideoChatReadyBalloon();
                balloon.setVisibility(View.GONE);
                transparentView.setEnabled(false);
            }
            else if (recommendBalloon.getVisibility() == View.VISIBLE) {
                updateHasShownVideoChatRecommendBalloon();
                recommendBalloon.setVisibility(View.GONE);
                transparentView.setEnabled(false);
            }
            // Returning false lets the same touch go on to the views below, so dismissing a
            // balloon does not swallow the tap.
            return false;
        });

        cloudStorageManager = new FireStoreManager();

        LoginManager.getInstance().getAccountEntity();
        // The warning page opens only once per install. The preference is set right after
        // launching it, so later visits skip it.
        if (!PrefUtils.isShownMessageWarning(this)) {
            isDisplayWarningPage = true;
            startActivity(MessageWarningPageActivity.Companion.createIntent(this));
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
            PrefUtils.setShownMessageWarning(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_message_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs again each time invalidateOptionsMenu is called from onInitFinish and onUpdateMessage.
     * Until the member is loaded the menu keeps its inflated defaults; for a retired or
     * force-retired member the whole overflow menu is hidden.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem overflowItem = menu.findItem(R.id.overflow_options);

        favoriteRegisterMenu = menu.findItem(R.id.registerFavorite);
        favoriteUnregisterMenu = menu.findItem(R.id.unregisterFavorite);

        final MemberEntity toMemberInfo = msgDetailMgr.getToMemberInfo();
        if (toMemberInfo == null) {
            return true;
        }

        MemberBasisEntity basis = toMemberInfo.basis;
        if (basis.retired || basis.forceRetired) {
            overflowItem.setVisible(false);
            return true;
        }

        // Only one of the two favorite items is visible at a time, chosen from the member's
        // current relation.
        setFavoriteMenu(toMemberInfo.relation.isFavorite);

        return true;
    }

    /**
     * Every handled item returns true. Unknown ids return false so the base class can handle them,
     * for example the toolbar's back arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.registerFavorite: {
                MemberEntity member = msgDetailMgr.getToMemberInfo();
                registerFavorite(member);
                break;
            }

            case R.id.unregisterFavorite: {
                MemberEntity member = msgDetailMgr.getToMemberInfo();
                unregisterFavorite(member);
                break;
            }

            case R.id.block: {
                MemberEntity member = msgDetailMgr.getToMemberInfo();
                showBlockConfirmDialog(member);
                break;
            }

            case R.id.violation: {
                final MemberEntity toMemberInfo = msgDetailMgr.getToMemberInfo();
                // The report screen is started with request code 1003, and onActivityResult then
                // checks whether the member became unreachable.
                Intent intent = ViolationReportActivity.Companion.callingIntent(getApplicationContext(), String.valueOf(toMemberInfo.basis.userId));
                startActivityForResult(intent, 1003);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
                break;
            }

            // Video chat is not offered for a retired member. Otherwise the remaining call time
            // decides between a server check and the limit dialog.
            case R.id.video_chat_button:
                if (isOppositeIsRetired()) {
                    break;
                }
                checkRemainingTimeToday();
                break;

            default:
                return false;

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open stamp panel and only leaves the screen when the panel is
        // closed.
        if (stampFragment.isAdded()) {
            detachStampFragment();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish is called before the base handling so the result data and the exit animation are
        // set for the up arrow too.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the caller always gets RESULT_OK with the
        // accumulated ActionResultData, even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra("key_result_data", result);
        setResult(RESULT_OK, intent);
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    @Override
    protected void onResume() {
        dialogFragmentController.onResume();
        super.onResume();

        // GlobalState is marked while this screen is shown and unmarked only in onDestroy.
        GlobalState.INSTANCE.setDisplayMessageDetail(true);

        // On the first resume the member is not loaded yet, so presence and subscription start
        // from onInitFinish instead. Later resumes re-mark this user as present and subscribe
        // again after an onPause unsubscribed.
        if (!isUnderSubscription && msgDetailMgr.getToMemberInfo() != null) {
            updateIsHere(true);
            subscribeDocument();
        }
    }

    @Override
    protected void onPause() {
        dialogFragmentController.onPause();
        super.onPause();

        // Leaving the screen refreshes the account first, and the presence flag is written as
        // false only after that refresh succeeds. The subscription is dropped right away.
        if (isUnderSubscription && msgDetailMgr.getToMemberInfo() != null) {
            requestAccountSummary();
            unsubscribeDocument();
        }
    }

    @Override
    protected void onDestroy() {
        GlobalState.INSTANCE.setDisplayMessageDetail(false);

        // The MediaStoreCompat helper was created with a Handler in onCreate and is released here.
        if (mediaStoreCompat != null) {
            mediaStoreCompat.destroy();
        }

        // Both fields can be null when onCreate finished early because the user was not logged in.
        if (msgDetailMgr != null) {
            msgDetailMgr.unregisterCallback(messageDetailCallback);
        }

        super.onDestroy();
    }

    /**
     * The tag check stops a second add while a previous add is still pending or the panel is
     * already open.
     */
    private void attachStampFragment(String selectTabStampId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(StampTabFragment.class.getSimpleName()) != null) {
            return;
        }

        // Arguments are replaced on each open. The stamp button passes null, while the thread
        // fragment can pass a stamp id to preselect its tab.
        Bundle bundle = StampTabFragment.createArgumentWithStampId(selectTabStampId);
        stampFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.stamp_layer, stampFragment, StampTabFragment.class.getSimpleName()).commit();
    }

    private void detachStampFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(stampFragment).commit();
    }

    /**
     * The panel is closed before the stamp is sent, so the send results arrive with the input area
     * back in view.
     */
    @Override
    public void onStampClick(String stampId) {
        detachStampFragment();
        msgDetailMgr.sendStamp(stampId);
    }

    @Override
    public void onOutSideStampAreaClick() {
        detachStampFragment();
    }

    @Override
    public void startStampFragment(String selectTabStampId) {
        attachStampFragment(selectTabStampId);
    }

    @Override
    public void startMoveToUserProfile(MemberEntity toMemberInfo) {
        moveToUserProfile(toMemberInfo);
    }

    /**
     * Resending first removes the failed record and then sends the content again as a new message
     * of the same type. getSignature also calls this after fetching a fresh signature.
     */
    @Override
    public void sendFailedMessage(MessageInfo msgInfo) {
        if (!msgDetailMgr.canSendMessage()) {
            dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
            return;
        }

        msgDetailMgr.deleteFailedMsg(msgInfo);
        switch (msgInfo.getMessageType()) {
            case TEXT:
                msgDetailMgr.sendMessage(msgInfo.getContents());
                break;

            case STAMP:
                msgDetailMgr.sendStamp(msgInfo.getContents());
                break;

            case IMAGE:
                // The failed image record keeps the Uri string given to sendImage, so it is parsed
                // back into a Uri for a new ImageConverter.
                Uri uri = Uri.parse(msgInfo.getPhotographPath());
                msgDetailMgr.sendImage(msgInfo.getPhotographPath(), new ImageConverter(getApplicationContext(), uri));
                break;

            default:
                break;
        }

    }

    @Override
    public void deleteFailedMessage(MessageInfo msgInfo) {
        msgDetailMgr.deleteFailedMsg(msgInfo);
    }

    @Override
    public MessageDetailManager getMessageDetailManager() {
        return msgDetailMgr;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a pending camera path is saved. onCreate reads it back under the same key.
        if (cameraImagePath != null) {
            outState.putString("bundle_key_camera_path", cameraImagePath);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Receives results of the dialogs shown here, and only acts on RESULT_OK. 1004 is the block
     * confirmation, 9001 the paid-plan dialog and 9003 the identity verification dialog, both of
     * the last two shown by requestCheck.
     */
    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1004:
                block(String.valueOf(msgDetailMgr.getToMemberInfo().basis.userId));
                return;
            case 9001:
                transitionToPurchaseCharge();
                return;
            case 9003:
                transitionToIdentityVerification();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        // Request code 9003 is handled before the result code check, so any outcome clears
        // isDisplayWarningPage.
        if (requestCode == 9003) {
            isDisplayWarningPage = false;
            return;
        }

        // Canceled or failed results are only passed to the base class; none of the cases below
        // run.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        Uri imageUri = null;
        switch (requestCode) {
            // Gallery pick started in OnClickPickerItem: the chosen image's Uri comes from the
            // result data.
            case 1000:
                imageUri = data.getData();
                LogUtils.d(TAG, "onActivityResult imageUri = " + imageUri);
                break;

            // Camera capture: the Uri is resolved from the result data together with the path
            // saved when the capture started.
            case 1001:
                imageUri = mediaStoreCompat.getCapturedPhotoUri(data, cameraImagePath);
                LogUtils.d(TAG, "onActivityResult mCameraImageUri = " + imageUri);
                break;

            // Back from the profile screen. Its flags are copied into this screen's result.
            // Example: registeredFavorite true and unregisteredFavorite false switches the menu to
            // favorite; when both are true or both false, the menu stays as it was.
            case 1002: {
                AbsProfileDetailActivity.ActionResultData resultData = (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");

                result.registeredFavorite = resultData.registeredFavorite;
                result.unregisteredFavorite = resultData.unregisteredFavorite;

                if (resultData.registeredFavorite && !resultData.unregisteredFavorite) {
                    msgDetailMgr.getToMemberInfo().relation.isFavorite = true;
                    setFavoriteMenu(true);
                } else if (!resultData.registeredFavorite && resultData.unregisteredFavorite) {
                    msgDetailMgr.getToMemberInfo().relation.isFavorite = false;
                    setFavoriteMenu(false);
                }

                // A block made on the profile screen ends this screen too, and it returns without
                // the base call.
                if (resultData.blocked) {
                    onBlock();
                    return;
                }

                break;
            }

            // After a violation report the member is fetched again, and the screen closes as
            // blocked if it is no longer found.
            case 1003:
                finishIfBlockInViolation();
                return;
        }

        // Only the gallery and camera cases set an image. It is confirmed in a check dialog, and
        // onClickRegisterImage sends it.
        if (imageUri != null) {
            dialogFragmentController.show(ImageCheckDialogFragment.newInstance(imageUri, R.string.DialogMessageImageUploadCheckTitle), "image_check_fragment_tag");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 9000 is the camera and microphone request from requestPermission. The
        // current grant state is read again instead of grantResults; the two 0-or-1 values add up
        // to 2 only when both are granted.
        if (requestCode == 9000) {

            int cameraGranted = PermissionUtils.isCameraGranted(getApplicationContext()) ? 1 : 0;
            int recordGranted = PermissionUtils.isRecordAudioGranted(getApplicationContext()) ? 1 : 0;
            if (cameraGranted + recordGranted == 2) {
                checkOppositeIsHere();
            } else {
                displayPermissionDialog();
            }
            return;
        }

        // Only the storage and camera request started by the gallery button (1100) continues past
        // this point.
        if (requestCode != 1100) {
            return;
        }

        // The gallery button always asks for exactly two permissions, so any other length, such as
        // the empty arrays of an interrupted request, is ignored.
        if (grantResults.length != 2) {
            return;
        }

        boolean storageGranted = PermissionUtils.isStorageGranted(getApplicationContext());
        boolean cameraGranted = PermissionUtils.isCameraGranted(getApplicationContext());

        if (!storageGranted || !cameraGranted) {
            PermissionUtils.showExplainStoragePermissionDialog(this);
            return;
        }

        // With both permissions granted, clicking the button again runs the gallery listener,
        // which now opens the picker.
        buttonGallery.performClick();
    }

    @Override
    public void onClickRegisterImage(Uri imageUri) {
        // The Uri string is stored with the message, so a failed image can later be resent from it
        // by sendFailedMessage.
        ImageConverter imageConverter = new ImageConverter(getApplicationContext(), imageUri);
        msgDetailMgr.sendImage(imageUri.toString(), imageConverter);
    }

    @Override
    public void OnClickPickerItem(int position) {
        // Position 0 opens the gallery; if no app can handle the intent it is only logged.
        // Position 1 starts the camera, and the returned path is kept for the result.
        switch (position) {
            case 0: {
                Intent intent = GalleryUtils.createIntent();
                try {
                    startActivityForResult(intent, 1000);
                }catch (ActivityNotFoundException e){
                    LogUtils.e(TAG, "ActivityNotFoundException", e);
                }
            }
            break;

            case 1:
                cameraImagePath = mediaStoreCompat.invokeCameraCapture(this, 1001);
                break;
        }
    }

    private View.OnClickListener galleryButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Image sending has the same send gate as text. Without both storage and camera
            // access, the picker is not shown and the two permissions are requested with code
            // 1100.
            if (!msgDetailMgr.canSendMessage()) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
                return;
            }

            if (PermissionUtils.isStorageGranted(MessageDetailActivity.this) && PermissionUtils.isCameraGranted(MessageDetailActivity.this)) {
                ImagePickerDialogFragment imagePickerDialogFragment = ImagePickerDialogFragment.newInstanceForMessageDetail();
                dialogFragmentController.show(imagePickerDialogFragment, "image_picker_fragment_tag");
            } else {
                String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // From Android 13 (TIRAMISU) the image read permission replaces write access to
                // external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    storagePermission = Manifest.permission.READ_MEDIA_IMAGES;
                }
                String cameraPermission = Manifest.permission.CAMERA;

                String[] permissionNames = new String[] { storagePermission, cameraPermission };
                requestPermissions(permissionNames, 1100);
            }
        }
    };

    private View.OnClickListener stampButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The stamp button toggles the panel: closes it when it is attached, opens it on the
            // default tab otherwise.
            if (!msgDetailMgr.canSendMessage()) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
                return;
            }

            if (stampFragment.isAdded()) { // スタンプエリアの開閉を行う
                detachStampFragment();
            } else {
                attachStampFragment(null);
            }
        }
    };

    private View.OnClickListener sendButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!msgDetailMgr.canSendMessage()) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
                return;
            }

            // A stamp shown in the panel's preview popup is sent before the typed text. Example:
            // popup showing and text "hi" sends the stamp and then "hi"; with no popup and empty
            // text nothing is sent and the keyboard stays open.
            boolean isStamp = false;

            // 編集画面よりポップアップ表示中の場合はそちらを優先して送信する
            if (stampFragment instanceof StampCheckListener) {
                StampCheckListener checkListener = (StampCheckListener) stampFragment;
                if (checkListener.isShownStampPopup()) {
                    isStamp = true;
                    msgDetailMgr.sendStamp(checkListener.getStampId());
                }
            }

            String message = sendEditText.getText().toString();

            if (!StringUtils.isEmpty(message)) {
                msgDetailMgr.sendMessage(message);
                // The input is cleared only after a successful hand-off to the manager, so empty
                // text never reaches sendMessage.
                sendEditText.getText().clear();

            } else if (isStamp == false) {
                return;
            }

            // After a send the keyboard is hidden and an open stamp panel is closed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            if (stampFragment.isAdded()) {
                detachStampFragment();
            }
        }
    };

    /**
     * Keyboard show and hide events from the root layout go to whichever fragments are attached
     * and implement the listener.
     */
    private DetectableKeyboardEventLayout.KeyboardListener keyboardListener = new DetectableKeyboardEventLayout.KeyboardListener() {
        @Override
        public void onKeyboardShown() {
            LogUtils.d(TAG, "onKeyboardShown");
            if (stampFragment instanceof DetectableKeyboardEventLayout.KeyboardListener && stampFragment.isAdded()) {
                ((DetectableKeyboardEventLayout.KeyboardListener) stampFragment).onKeyboardShown();
            }

            if (messageDetailFragment instanceof DetectableKeyboardEventLayout.KeyboardListener && messageDetailFragment.isAdded()) {
                messageDetailFragment.onKeyboardShown();
            }

        }

        @Override
        public void onKeyboardHidden() {
            LogUtils.d(TAG, "onKeyboardHidden");
            if (stampFragment instanceof DetectableKeyboardEventLayout.KeyboardListener && stampFragment.isAdded()) {
                ((DetectableKeyboardEventLayout.KeyboardListener) stampFragment).onKeyboardHidden();
            }

            if (messageDetailFragment instanceof DetectableKeyboardEventLayout.KeyboardListener && messageDetailFragment.isAdded()) {
                messageDetailFragment.onKeyboardHidden();
            }

        }
    };

    /**
     * Review prompt thresholds come from getSendMessageCount. Example: a male user with 5 counted
     * messages qualifies, while any other sex needs 10, and both need shouldReviewCheckApi to pass
     * first.
     */
    private void checkInAppReview(){
        if(shouldReviewCheckApi()){
            Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
            if(sex.equals(Sex.MALE)){
                if(getSendMessageCount() >= 5){
                    displayReviewDialog();
                }
            }
            else {
                if(getSendMessageCount() >= 10){
                    displayReviewDialog();
                }
            }
        }
    }

    /**
     * ダイアログを表示し、表示日時と表示回数を保存する。
     */
    private void displayReviewDialog(){
        DialogFragment reviewDialog = ReviewPromotionDialogFragment.Companion.newInstance();
        dialogFragmentController.show(reviewDialog, "tag_dialog_inappreview");

        // Saving the show time restarts the seven-day wait in shouldReviewCheckApi, and the
        // incremented count feeds its limit of three shows.
        final Date date = Calendar.getInstance().getTime();

        PrefUtils.setInAppReviewCloseDay(getApplicationContext(), date.getTime());
        PrefUtils.setDisplayInAppReviewCount(getApplicationContext(), PrefUtils.getDisplayInAppReviewCount(getApplicationContext()) + 1);
    }

    /**
     * Free male accounts get the activation promotion. Every other grade gets the identity
     * verification promotion. Each caller shows the result under the same tag.
     */
    AbsCompatibilityDialogFragment getActivateDialog() {
        Grade grade = LoginManager.getInstance().getAccountEntity().summary.grade;
        boolean isFreeMale = grade == Grade.MALE_FREE;

        AbsCompatibilityDialogFragment dialog;
        if (isFreeMale) {
            dialog = new PromoteActivateDialogFragment();
        } else {
            dialog = new PromoteIdentityVerificationDialogFragment();
        }

        return dialog;
    }

    /**
     * Marks the result as blocked and closes, so the caller learns of the block through the result
     * data.
     */
    private void onBlock() {
        result.blocked = true;
        finish();
    }

    /**
     * The member is fetched again after a report. A success changes nothing, and a NOT_FOUND error
     * is treated as a block. The error is ignored if the screen is already finishing.
     */
    private void finishIfBlockInViolation() {
        Long userId = msgDetailMgr.getToMemberInfo().basis.userId;

        boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(MemberDetailProvider.Type.DEFAULT.apiName);
        new MemberDetailProvider().request(encrypted, String.valueOf(userId), MemberDetailProvider.Type.DEFAULT, new MemberDetailProvider.ResponseListener() {
            @Override
            public void onResponse(MemberEntity response) {}

            @Override
            public void onErrorResponse(ApiError error) {
                if (isFinishing()){
                    return;
                }

                if (error.is(ServerErrorType.NOT_FOUND_EXCEPTION)) {
                    onBlock();
                }
            }
        });
    }

    /**
     * Keeps the two result flags opposite, so the caller sees exactly one of register or
     * unregister for the last change made here.
     */
    private void setRegisterFavoriteState(boolean registerd) {
        result.registeredFavorite = registerd;
        result.unregisteredFavorite = !registerd;
    }

    /**
     * Both items are null until onPrepareOptionsMenu has run, and then nothing changes.
     */
    private void setFavoriteMenu(boolean isRegistered) {
        if (favoriteRegisterMenu != null && favoriteUnregisterMenu != null) {
            favoriteRegisterMenu.setVisible(!isRegistered);
            favoriteUnregisterMenu.setVisible(isRegistered);
        }
    }

    /**
     * The member's relation, the result flags and the menu are all updated only after the server
     * confirms. Errors are shown in the API error dialog.
     */
    private void registerFavorite(final MemberEntity info) {
        if (info == null) {
            return;
        }
        // The encrypt switch state for this API path is passed to the provider as its first
        // argument.
        final boolean shouldCallDummy = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("ctrl/favorite_finish");
        new FavoriteAddProvider().request(shouldCallDummy, info.basis.userId, new FavoriteAddProvider.ResponseListener() {
            @Override
            public void onResponse() {

                setRegisterFavoriteState(true);
                info.relation.isFavorite = true;
                setFavoriteMenu(true);

                SimpleSnackBar.Companion.showComplete(MessageDetailActivity.this, R.string.ProfileFavoriteRegistrationCompletedToast);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });

    }

    /**
     * Same flow as registerFavorite in the opposite direction.
     */
    private void unregisterFavorite(final MemberEntity info) {
        final boolean shouldCallDummy = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("ctrl/silent_favorite");
        new FavoriteRemoveProvider().request(shouldCallDummy, info.basis.userId, new FavoriteRemoveProvider.ResponseListener() {
            @Override
            public void onResponse() {
                setRegisterFavoriteState(false);
                info.relation.isFavorite = false;
                setFavoriteMenu(false);

                SimpleSnackBar.Companion.showComplete(MessageDetailActivity.this, R.string.ProfileFavoriteCancelCompletedToast);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    /**
     * The progress dialog covers the request and is dismissed on both success and error.
     */
    private void block(String userId) {
        final boolean shouldCallDummy = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("relation/block/execute");
        ProgressDialogFragment.show(dialogFragmentController);
        new BlockExecuteProvider().request(shouldCallDummy, userId, new BlockExecuteProvider.ResponseListener() {
            @Override
            public void onResponse() {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                SimpleSnackBar.Companion.showComplete(MessageDetailActivity.this, R.string.ProfileBlockSettingCompletedToast);

                // The 2000 ms delay lets the completion snackbar be seen before onBlock closes the
                // screen.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    MessageDetailActivity.this.onBlock();
                }, 2000);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    /**
     * Request code 1004 brings the positive answer back through dispatchActivityResult, which then
     * runs block. The member is attached to the dialog as JSON.
     */
    private void showBlockConfirmDialog(final MemberEntity info) {
        ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(this);
        builder.setBody(R.string.CommonDialogBlockMessage)
                .setPositiveLabel(R.string.CommonDialogBlockButtonTitle)
                .setHasCheck(false)
                .setRequestCode(1004)
                .setExtra(GsonBuildUtils.create().toJson(info));

        ConfirmationDialogFragment fragment = builder.create();
        dialogFragmentController.show(fragment, "tag_confirm_block");
    }

    private void moveToUserProfile(MemberEntity member) {
        Intent intent = ProfileDetailActivity.createIntent(this, String.valueOf(member.basis.userId));
        // Request code 1002 brings back favorite and block changes made on the profile screen.
        startActivityForResult(intent, 1002);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    /**
     * Receives all load and send events from MessageDetailManager, which stay registered from
     * onCreate to onDestroy.
     */
    private MessageDetailManager.MessageDetailCallback messageDetailCallback = new MessageDetailManager.MessageDetailCallback() {

        // First point where the member is known, so the title, menu, gallery button and call
        // button are set up here. If messages may be exchanged and the member is not retired,
        // presence and send count are written and the subscription starts; otherwise a male user
        // still reads the relation document.
        @Override
        public void onInitFinish(MessageDetailManager msgDetailMgr) {
            if (isFinishing()) {
                return;
            }
            // タイトルを設定する
            setTitle(msgDetailMgr.getToMemberInfo().basis.nickname);
            // メニューの表示・非表示を更新する
            invalidateOptionsMenu();
            // インジケータを削除する
            ProgressDialogFragment.dismiss(dialogFragmentController);
            // ボタンの制御を行う
            buttonGallery.setEnabled(msgDetailMgr.isCanPublishFacebook());
            if (!isOppositeIsRetired()) {
                toolbarCallButton.setVisibility(View.VISIBLE);
            }
            if (isAllowedToExchangeMessages() && !isOppositeIsRetired()) {
                VideoChatState.INSTANCE.setUserState(VideoChatState.UserState.NONE);
                updateSendMessageCountAndIsHere();
            }
            else if (isMaleUser()) {
                readRelation();
            }
        }

        // NOT_FOUND means the member is blocked or gone, so the screen simply closes. Other errors
        // dismiss the progress dialog first.
        @Override
        public void onInitFailed(MessageDetailManager msgDetailMgr, ApiError error) {
            if (isFinishing()) {
                return;
            }
            if (error.is(ServerErrorType.NOT_FOUND_EXCEPTION)) { //ブロック済み
                finish();
                return;
            }

            // ボタンの制御を行う
            buttonGallery.setEnabled(msgDetailMgr.isCanPublishFacebook());
            // インジケータを削除する
            ProgressDialogFragment.dismiss(dialogFragmentController);
            // エラーダイアログを表示する
            if (error.matches(ServerErrorType.MESSAGE_VIEW_INVALID, MessageViewInvalidCode.NO_ALLOW_VIEW_MAIL_3)) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
            } else if (error.is(ServerErrorType.MESSAGE_VIEW_INVALID)) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
            } else {
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        }

        // Re-runs onPrepareOptionsMenu and re-reads the gallery flag after each message change.
        @Override
        public void onUpdateMessage(MessageDetailManager msgDetailMgr) {
            invalidateOptionsMenu();
            // ボタンの制御を行う
            buttonGallery.setEnabled(msgDetailMgr.isCanPublishFacebook());
        }

        @Override
        public void onSendMessageStart(MessageDetailManager msgDetailMgr) {
        }

        // The error is ignored while finishing.
        @Override
        public void onSendMessageFailed(MessageDetailManager msgDetailMgr, MessageInfo info, ApiError error) {
            if (isFinishing()) {
                return;
            }
            // Example: the first INVALID_SIGNATURE failure sets the flag and fetches a new
            // signature, and getSignature resends. If the resend fails the same way, the flag is
            // cleared and the error falls through to the dialogs below.
            if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                if (!retryingSignature) {
                    retryingSignature = true;
                    getSignature(info);
                    return;
                }
                else {
                    retryingSignature = false;
                }
            }
            // MAIL_SEND_ERROR shows the promotion dialog. While the account is under inspection,
            // the server's first message is shown with a single button.
            if (error.matches(ServerErrorType.MESSAGE_SENT_INVALID, MessageSentInvalidCode.MAIL_SEND_ERROR)) {
                dialogFragmentController.show(getActivateDialog(), "promote_active_fragment_tag");
            } else if (error.matches(ServerErrorType.MESSAGE_SENT_INVALID, MessageSentInvalidCode.MAIL_SEND_ERROR_BY_UNDER_INSPECTION)) {
                ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(MessageDetailActivity.this);
                builder.setBody(error.message.get(0))
                        .setHasCheck(false)
                        .setHasNegativeButton(false);
                dialogFragmentController.show(builder.create(), "under_inspection_tag");
            } else {

                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        }

        // A success ends any signature retry and may open the review prompt.
        @Override
        public void onSendMessageSuccess(MessageDetailManager msgDetailMgr) {
            retryingSignature = false;
            checkInAppReview();

            // When no subscription is running yet but messaging is allowed, the full presence and
            // count update runs, and its callback starts the subscription.
            if (!isUnderSubscription && isAllowedToExchangeMessages() && !isOppositeIsRetired()) {
                VideoChatState.INSTANCE.setUserState(VideoChatState.UserState.NONE);
                updateSendMessageCountAndIsHere();
                return;
            }
            CloudStorageCallback callback = new CloudStorageCallback() {
                @Override
                public void onComplete(Object readData) {
                    // 処理無し
                }

                @Override
                public void onError(Exception e) {
                    // 処理無し
                }
            };

            // Otherwise only this user's send count field in the shared document is refreshed. The
            // other side receives it through its own subscription, and failures are ignored.
            Map<String, Object> dataSet = new HashMap<>();
            dataSet.put(getSendMessageCountKey(), getSendMessageCount());
            FireStoreUpdateData fireStoreData = new FireStoreUpdateData("video_chat", getDocumentName(), callback, dataSet);
            cloudStorageManager.update(fireStoreData);
        }

        @Override
        public void onPhotoResizeFailed(MessageDetailManager msgDetailMgr) {
            // 処理無し
        }
    };

    /**
     * Writes this user's send count and presence to the shared document, then reads the relation
     * and subscribes. If the update fails, for example because the document does not exist yet,
     * createDocument writes the same fields and continues the same way.
     */
    private void updateSendMessageCountAndIsHere() {
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                readRelation();
                subscribeDocument();
            }

            @Override
            public void onError(Exception e) {
                createDocument();
            }
        };

        String isHereKey;
        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
        if (sex.equals(Sex.MALE)) {
            isHereKey = "male_is_here";
        }
        else {
            isHereKey = "female_is_here";
        }

        Map<String, Object> dataSet = new HashMap<>();
        dataSet.put(getSendMessageCountKey(), getSendMessageCount());
        dataSet.put(isHereKey, true);
        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("video_chat", getDocumentName(), callback, dataSet);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * Remaining time greater than zero allows a server check. Zero or less shows the daily limit
     * dialog.
     */
    private void checkRemainingTimeToday() {
        if (remainingTime > 0) {
            requestCheck();
        }
        else {
            displayLimitDialog();
        }
    }

    /**
     * The server decides whether a call to this member is allowed. Success moves on to the manner
     * dialog.
     */
    private void requestCheck() {
        MemberEntity toMemberInfo = msgDetailMgr.getToMemberInfo();
        VideoChatProvider provider = new VideoChatProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
        provider.check(
                new VideoChatProvider.CheckRequest(Long.toString(toMemberInfo.basis.userId)),
                new VideoChatProvider.CheckResponse() {
                    @Override
                    public void onResponse(@NotNull Unit unit) {
                        showMannerDialog();
                    }

                    @Override
                    public void onErrorResponse(@NotNull ApiError error) {
                        if (error.is(ServerErrorType.VIDEO_CALL_EXCEPTION)) {
                            final List<String> list = error.message;
                            // A video call error with no message shows nothing.
                            if (list == null || list.size() == 0) { return; }
                            // An unpaid male gets a dialog with request code 9001 that leads to
                            // the purchase screen; an unverified female gets one with 9003 that
                            // leads to identity verification. Both come back through
                            // dispatchActivityResult.
                            if (error.code == VideoCallExceptionCode.MALE_BUT_NOT_PAID.getCode()) {
                                final DialogFragment dialogFragment = new KtCommonExecuteDialogBuilder(getApplicationContext())
                                        .setBody(error.message.get(0))
                                        .setButtonText(R.string.error_dialog_male_button_text)
                                        .setButtonType(5)
                                        .setRequestCode(9001)
                                        .create();
                                dialogFragmentController.show(dialogFragment, Integer.toString(error.code));
                            }
                            else if (error.code == VideoCallExceptionCode.FEMALE_BUT_NOT_VERIFICATION.getCode()) {
                                final DialogFragment dialogFragment = new KtCommonExecuteDialogBuilder(getApplicationContext())
                                        .setBody(R.string.DialogIdentityVerificationNeed)
                                        .setButtonText(R.string.DialogPromoteIdentityVerificationButton)
                                        .setButtonType(5)
                                        .setRequestCode(9003)
                                        .create();
                                dialogFragmentController.show(dialogFragment, Integer.toString(error.code));
                            }
                            else {
                                final DialogFragment dialogFragment = new KtConfirmationDialogBuilder(getApplicationContext())
                                        .setBody(error.message.get(0))
                                        .setButtonText(R.string.DialogCommonOk)
                                        .setButtonTextBold()
                                        .create();
                                dialogFragmentController.show(dialogFragment, Integer.toString(error.code));
                            }
                        }
                        else {
                            ApiErrorDialogFragment.show(error, dialogFragmentController);
                        }
                    }
                }
        );
    }

    /**
     * Same 0-or-1 sum as in onRequestPermissionsResult: 2 means camera and microphone are both
     * granted. Then presence is checked; otherwise permission is requested.
     */
    private void checkPermission() {
        int cameraPermission = PermissionUtils.isCameraGranted(getApplicationContext()) ? 1 : 0;
        int recordPermission = PermissionUtils.isRecordAudioGranted(getApplicationContext()) ? 1 : 0;
        if (cameraPermission + recordPermission == 2) {
            checkOppositeIsHere();
        }
        else {
            requestPermission();
        }
    }

    /**
     * The answer comes back in onRequestPermissionsResult under 9000, which either continues to
     * checkOppositeIsHere or shows the settings dialog.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{ Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                9000
        );
    }

    /**
     * A call is only started while the subscribed document shows the other side as present.
     */
    private void checkOppositeIsHere() {
        if (!isOppositeIsHere) {
            showNotExistOppositeInMessageDetailDialog();
            return;
        }
        requestAccountKeyword();
    }

    /**
     * The account's own keywords decide whether it is ok to video chat. A failed request does not
     * block the call; it proceeds with false.
     */
    private void requestAccountKeyword() {
        new AccountKeywordProvider().request(new AccountKeywordProvider.ResponseListener() {
            @Override
            public void onResponse(AccountKeywordProvider response) {
                boolean isOkToVideoChat = response.getResponse().keywords.contains(getString(R.string.keyword_tag_corona));
                transitionToVideoChatCaller(isOkToVideoChat);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                transitionToVideoChatCaller(false);
            }
        });
    }

    /**
     * Counts only messages written by this user that did not fail and are not stamps. Example: 3
     * sent texts, 1 stamp, 1 failed text and 2 received messages give 3.
     */
    private int getSendMessageCount() {
        String myUserId = Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId);

        int count = 0;
        for (MessageInfo info: msgDetailMgr.getAllMessageInfoList()) {
            boolean isMyMessage = myUserId.equals(info.getUserId());
            boolean isErrorMessage = info.getStatus() == SendMessageStatus.FAILED;
            boolean isStamp = info.isStamp();
            if (isMyMessage && !isErrorMessage && !isStamp) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Both balloons are hidden first, so at most one is shown after each call. Nothing shows for
     * accounts that may not exchange messages, violated accounts, or before the relation flags are
     * read.
     */
    private void displayBalloon() {
        balloon.setVisibility(View.GONE);
        recommendBalloon.setVisibility(View.GONE);
        transparentView.setEnabled(false);
        if (!isAllowedToExchangeMessages()) {
            return;
        }

        if (LoginManager.getInstance().getAccountEntity().basis.violated) {
            return;
        }

        if (hasShownVideoChatReadyBalloon == null || hasShownVideoChatRecommendBalloon == null) {
            return;
        }

        // The recommend balloon needs 10 messages from each side and wins over the ready balloon,
        // which needs 3. Example: male 12, female 10, recommend not shown gives the recommend
        // balloon; if it was already shown, the ready balloon appears instead when not yet shown.
        if (maleSendCount >= 10 && femaleSendCount >= 10 && !hasShownVideoChatRecommendBalloon) {
            recommendBalloon.setVisibility(View.VISIBLE);
            transparentView.setEnabled(true);
        }
        else if (maleSendCount >= 3 && femaleSendCount >= 3 && !hasShownVideoChatReadyBalloon) {
            balloon.setVisibility(View.VISIBLE);
            transparentView.setEnabled(true);
        }
    }

    private void showMannerDialog() {
        DialogFragment mannerDialogFragment = MannerDialogFragment.newInstance();
        // Not cancelable, so only its button, through onMannerDialogClick, moves the call flow
        // forward.
        mannerDialogFragment.setCancelable(false);
        dialogFragmentController.show(mannerDialogFragment, "manner");
    }

    @Override
    public void onMannerDialogClick() {
        showStartFunctionDialog();
    }

    private void showStartFunctionDialog() {
        isVideoOn = true;
        StartFunctionDialogFragment startFunctionDialogFragment = StartFunctionDialogFragment.newInstance();
        dialogFragmentController.show(startFunctionDialogFragment, "start_function");
    }

    /**
     * The chosen video setting is kept for the caller screen before the permission step.
     */
    @Override
    public void onStartClick(boolean isVideoOn) {
        this.isVideoOn = isVideoOn;
        checkPermission();
    }

    @Override
    public void onDetailClick() {
        // Opens the detail page from the start dialog in a web screen.
        WebViewBaseFragment.WebInfo info = WebViewBaseFragment.createGetInfo(getString(R.string.detail_about_online_dating));
        Intent intent = OtherWebActivity.createIntent(MessageDetailActivity.this, getResources().getString(R.string.CommonNaviLeftButtonTitle), info);
        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    private void displayPermissionDialog() {
        NeedVideoChatPermissionDialogFragment needVideoChatPermissionDialogFragment = NeedVideoChatPermissionDialogFragment.newInstance();
        dialogFragmentController.show(needVideoChatPermissionDialogFragment, "need_video_chat_permission");
    }

    /**
     * Opens the system permission settings from the dialog shown when camera or microphone access
     * was denied.
     */
    @Override
    public void onSettingClick() {
        PermissionUtils.showPermissionSetting(MessageDetailActivity.this);
    }

    /**
     * Neither back nor an outside tap closes the limit dialog, only its button.
     */
    private void displayLimitDialog() {
        KtConfirmationDialogBuilder ktConfirmationDialogBuilder = new KtConfirmationDialogBuilder(getApplicationContext());
        ktConfirmationDialogBuilder.setBody(getString(R.string.limit_dialog_description_text))
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false)
                .setCancelableOutside(false);
        DialogFragment dialogFragment = ktConfirmationDialogBuilder.create();
        dialogFragmentController.show(dialogFragment, "limit");
    }

    private void showNotExistOppositeInMessageDetailDialog() {
        KtConfirmationDialogBuilder ktConfirmationDialogBuilder = new KtConfirmationDialogBuilder(getApplicationContext());
        ktConfirmationDialogBuilder.setBody(R.string.common_dialog_opposite_not_exist_in_message_detail_description_text)
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold();
        DialogFragment dialogFragment = ktConfirmationDialogBuilder.create();
        dialogFragmentController.show(dialogFragment, "opposite_not_exist_in_message_detail");
    }

    /**
     * The channel id joins my id, the opposite id and the current time in seconds. Example: 12, 34
     * and 5000 give "12-34-5000". checkChannelID on this device then ignores it because it
     * contains "12-34".
     */
    private void transitionToVideoChatCaller(boolean isOkToVideoChat) {
        long timeStamp = System.currentTimeMillis() / 1000;
        AccountEntity myInfo = LoginManager.getInstance().getAccountEntity();
        MemberEntity oppositeInfo = msgDetailMgr.getToMemberInfo();
        String channelId = myInfo.basis.userId + "-" + oppositeInfo.basis.userId + "-" + timeStamp;

        List<String> myKeywords = msgDetailMgr.getKeywordRelationEntity().keywordsMatch;
        List<String> oppositeKeywords = msgDetailMgr.getKeywordRelationEntity().keywordsOther;
        // The other side counts as ok to video chat when the tag keyword is in either keyword list
        // of the relation entity.
        boolean isOppositeIsOkToVideoChat = myKeywords.contains(getString(R.string.keyword_tag_corona)) || oppositeKeywords.contains(getString(R.string.keyword_tag_corona));

        // The CALLING state makes checkChannelID ignore channel ids while this call is being
        // placed.
        VideoChatState.INSTANCE.setUserState(VideoChatState.UserState.CALLING);

        Intent intent = new Intent(MessageDetailActivity.this, VideoChatCallerActivity.class);
        MemberEntity opponentInfo = msgDetailMgr.getToMemberInfo();
        intent.putExtra("bundle_key_document_name", getDocumentName());
        intent.putExtra("bundle_key_channel_id", channelId);
        intent.putExtra("bundle_key_opposite_user_id", opponentInfo.basis.userId);
        intent.putExtra("bundle_key_opposite_device", oppositeDevice);
        intent.putExtra("bundle_key_opposite_is_ok_to_video_chat", isOppositeIsOkToVideoChat);
        intent.putExtra("bundle_key_is_ok_to_video_chat", isOkToVideoChat);
        intent.putExtra("bundle_key_opposite_nick_name", opponentInfo.basis.nickname);
        // The first profile image's path is sent as the opposite image.
        intent.putExtra("bundle_key_opposite_image_url", opponentInfo.basis.images.get(0).path);
        intent.putExtra("bundle_key_is_video_on", isVideoOn);
        intent.putExtra("bundle_key_remaining_time", remainingTime);

        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    private void transitionToVideoChatReceiver(String channelId) {
        // The RECEIVING state stops checkChannelID from opening a second receiver while this one
        // is starting.
        VideoChatState.INSTANCE.setUserState(VideoChatState.UserState.RECEIVING);

        Intent intent = new Intent(MessageDetailActivity.this, VideoChatReceiverActivity.class);
        MemberEntity opponentInfo = msgDetailMgr.getToMemberInfo();
        intent.putExtra("bundle_key_document_name", getDocumentName());
        intent.putExtra("bundle_key_channel_id", channelId);
        intent.putExtra("bundle_key_opposite_user_id", opponentInfo.basis.userId);
        intent.putExtra("bundle_key_opposite_nick_name", opponentInfo.basis.nickname);
        intent.putExtra("bundle_key_opposite_image_url", opponentInfo.basis.images.get(0).path);
        intent.putExtra("bundle_key_remaining_time", remainingTime);

        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    private void transitionToPurchaseCharge() {
        startActivity(new Intent(getApplicationContext(), PurchaseChargeActivity.class));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    private void transitionToIdentityVerification() {
        Intent intent = new Intent(MessageDetailActivity.this, IdentityVerificationActivity.class);

        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    /**
     * The male's id always comes first, so both sides build the same name. Example: male 12 with
     * female 34 gives "12_34", and the female side 34 also builds "12_34".
     */
    private String getDocumentName() {
        AccountEntity myInfo = LoginManager.getInstance().getAccountEntity();
        MemberEntity oppositeInfo = msgDetailMgr.getToMemberInfo();

        String documentName;
        Sex sex = AccountEntityUtils.getSex(myInfo);
        if (sex.equals(Sex.MALE)) {
            documentName = myInfo.basis.userId + "_" + oppositeInfo.basis.userId;
        } else {
            documentName = oppositeInfo.basis.userId + "_" + myInfo.basis.userId;
        }

        return documentName;
    }

    /**
     * Each side writes only its own count key, so the two counts in the shared document never
     * overwrite each other.
     */
    private String getSendMessageCountKey() {
        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());

        String sendMessageCountKey;
        if (sex.equals(Sex.MALE)) {
            sendMessageCountKey = "male_send_count";
        }
        else {
            sendMessageCountKey = "female_send_count";
        }
        return sendMessageCountKey;
    }

    /**
     * Builds the new relation document shape: opposite user id maps to "message", which maps to
     * the balloon flags, all false.
     */
    private Map<String, Object> getNewRelationMap() {
        String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> oppositeMap = getNewRelationCollectionMap();
        map.put(oppositeUserId, oppositeMap);
        return map;
    }

    private Map<String, Object> getNewRelationCollectionMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("has_shown_video_chat_ready_balloon", false);
        map.put("has_shown_video_chat_recommend_balloon", false);
        // Only male users get the already-read promotion flag.
        if (isMaleUser()) {
            map.put("has_shown_already_read_promote_balloon", false);
        }
        Map<String, Object> bundleMap = new HashMap<>();
        bundleMap.put("message", map);
        return bundleMap;
    }

    /**
     * Writes the same presence and count fields as updateSendMessageCountAndIsHere, but as a
     * create. On success it reads the relation and subscribes; a failure ends the flow without a
     * subscription.
     */
    private void createDocument() {
        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());

        String isHereKey;
        if (sex.equals(Sex.MALE)) {
            isHereKey = "male_is_here";
        }
        else {
            isHereKey = "female_is_here";
        }

        Map<String, Object> dataSet = new HashMap<>();
        dataSet.put(getSendMessageCountKey(), getSendMessageCount());
        dataSet.put(isHereKey, true);

        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                readRelation();
                subscribeDocument();
            }

            @Override
            public void onError(Exception e) {
                // 処理無し
            }
        };
        FireStoreCreateData fireStoreData = new FireStoreCreateData("video_chat", getDocumentName(), callback, dataSet);
        cloudStorageManager.create(fireStoreData);
    }

    /**
     * The relation document is keyed by this user's id and holds one entry per opposite member.
     * Results are ignored.
     */
    private void createRelation(Map map) {
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                // 処理無し
            }

            @Override
            public void onError(Exception e) {
                // 処理無し
            }
        };

        FireStoreCreateData fireStoreData = new FireStoreCreateData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback, map);
        cloudStorageManager.create(fireStoreData);
    }

    /**
     * Adds an all-false entry for the current member to the relation map already read and writes
     * the whole map back. readRelation calls it only after it has assigned a non-null map.
     */
    private void updateRelationWithNewOpposite() {
        String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
        Map<String, Object> oppositeUserMap = getNewRelationCollectionMap();
        mRelationMap.put(oppositeUserId, oppositeUserMap);
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                // 処理無し
            }

            @Override
            public void onError(Exception e) {
                // 処理無し
            }
        };
        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback, mRelationMap);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * Snapshot listener for the shared document. Updates are dropped unless the activity is
     * resumed and not finishing, so no call screen opens from the background.
     */
    private CloudStorageCallback cloudStorageManagerCallback = new CloudStorageCallback() {
        @Override
        public void onComplete(Object readData) {
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            if (readData == null) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            // Each snapshot arrives as a pair of the document fields and a boolean.
            Pair<Map, Boolean> pair = (Pair) readData;
            Map<String, Object> data = pair.first;
            if (data == null) {
                return;
            }
            boolean isLocal = pair.second;

            // Remaining time and presence are stored before checkChannelID, so a receiver screen
            // opened by this snapshot gets the time from the same snapshot.
            setOppositeIsHere(data);
            setRemainingTime(data);
            setOppositeDevice(data);
            checkChannelID(data);
            checkSendCount(data);
        }

        @Override
        public void onError(Exception e) {
            // 処理なし
        }
    };

    /**
     * Writes this user's presence flag and device value under the keys for their sex. onResume
     * writes true and requestAccountSummary writes false.
     */
    private void updateIsHere(boolean flag) {
        AccountEntity myInfo = LoginManager.getInstance().getAccountEntity();
        Long myUserId = PrefUtils.getUserId(getApplication());
        // Every presence change also reports to Crashlytics whether the account is loaded, with the
        // stored user ID or an empty string.
        FirebaseCrashlyticsUtils.sendWithUserId(
                myUserId != null ? myUserId.toString() : "",
                myInfo == null ?
                        TAG + " accountEntity is null." :
                        TAG + " accountEntity is loaded."
        );

        String isHereKey;
        String deviceKey;
        Sex sex = AccountEntityUtils.getSex(myInfo);
        if (sex.equals(Sex.MALE)) {
            isHereKey = "male_is_here";
            deviceKey = "male_device";
        }
        else {
            isHereKey = "female_is_here";
            deviceKey = "female_device";
        }

        Map<String, Object> dataSet = new HashMap<>();
        dataSet.put(isHereKey, flag);
        // The device key always gets the same fixed string, which the other side reads through
        // setOppositeDevice.
        dataSet.put(deviceKey, "3");
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                // 処理無し
            }

            @Override
            public void onError(Exception e) {
                // 処理無し
            }
        };
        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("video_chat", getDocumentName(), callback, dataSet);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * The whole entry for this member is replaced, so the recommend flag is carried over from
     * memory to avoid erasing it. The male promotion flag is set to true whenever the manager
     * allows the already-read API.
     */
    private void updateHasShownVideoChatReadyBalloon() {
        String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
        Map<String, Object> oppositeUserMap = new HashMap<>();
        oppositeUserMap.put("has_shown_video_chat_ready_balloon", true);
        boolean hasShownVideoChatRecommendBalloon = this.hasShownVideoChatRecommendBalloon != null && this.hasShownVideoChatRecommendBalloon ? true : false;
        oppositeUserMap.put("has_shown_video_chat_recommend_balloon", hasShownVideoChatRecommendBalloon);
        if (isMaleUser() && msgDetailMgr.canCallAlreadyReadApi()) {
            oppositeUserMap.put("has_shown_already_read_promote_balloon", true);
        }
        Map<String, Object> bundleMap = new HashMap<>();
        bundleMap.put("message", oppositeUserMap);
        // With no relation read yet, a new document holding only this entry is created, and the
        // in-memory ready flag is not updated on that path.
        if (mRelationMap == null) {
            Map<String, Object> map = new HashMap<>();
            map.put(oppositeUserId, bundleMap);
            createRelation(map);
            return;
        }
        mRelationMap.put(oppositeUserId, bundleMap);

        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                hasShownVideoChatReadyBalloon = true;
            }

            @Override
            public void onError(Exception e) {
                // A NOT_FOUND update error means the relation document does not exist, so the full
                // map is created instead.
                if (e != null && e.getMessage().contains("NOT_FOUND")) {
                    createRelation(mRelationMap);
                }
            }
        };
        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback, mRelationMap);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * Marking the recommend balloon also marks the ready one, since the recommend balloon is only
     * offered once the ready threshold has been passed too.
     */
    private void updateHasShownVideoChatRecommendBalloon() {
        String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
        Map<String, Object> oppositeUserMap = new HashMap<>();
        oppositeUserMap.put("has_shown_video_chat_recommend_balloon", true);
        oppositeUserMap.put("has_shown_video_chat_ready_balloon", true);
        if (isMaleUser() && msgDetailMgr.canCallAlreadyReadApi()) {
            oppositeUserMap.put("has_shown_already_read_promote_balloon", true);
        }
        Map<String, Object> bundleMap = new HashMap<>();
        bundleMap.put("message", oppositeUserMap);
        if (mRelationMap == null) {
            Map<String, Object> map = new HashMap<>();
            map.put(oppositeUserId, bundleMap);
            createRelation(map);
            return;
        }
        mRelationMap.put(oppositeUserId, bundleMap);

        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                hasShownVideoChatRecommendBalloon = true;
                hasShownVideoChatReadyBalloon = true;
            }

            @Override
            public void onError(Exception e) {
                if (e != null && e.getMessage().contains("NOT_FOUND")) {
                    createRelation(mRelationMap);
                }
            }
        };

        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback, mRelationMap);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * Both video chat flags are copied from memory, with null counted as false, so rewriting the
     * entry only turns on the already-read flag.
     */
    private void updateHasShownAlreadyReadBalloon() {
        String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
        Map<String, Object> oppositeUserMap = new HashMap<>();
        boolean hasShownVideoChatReadyBalloon = this.hasShownVideoChatReadyBalloon != null && this.hasShownVideoChatReadyBalloon ? true : false;
        oppositeUserMap.put("has_shown_video_chat_ready_balloon", hasShownVideoChatReadyBalloon);
        boolean hasShownVideoChatRecommendBalloon = this.hasShownVideoChatRecommendBalloon != null && this.hasShownVideoChatRecommendBalloon ? true : false;
        oppositeUserMap.put("has_shown_video_chat_recommend_balloon", hasShownVideoChatRecommendBalloon);
        oppositeUserMap.put("has_shown_already_read_promote_balloon", true);
        Map<String, Object> bundleMap = new HashMap<>();
        bundleMap.put("message", oppositeUserMap);
        if (mRelationMap == null) {
            Map<String, Object> map = new HashMap<>();
            map.put(oppositeUserId, bundleMap);
            createRelation(map);
            return;
        }
        mRelationMap.put(oppositeUserId, bundleMap);

        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                hasShownAlreadyReadPromoteBalloon = true;
            }

            @Override
            public void onError(Exception e) {
                if (e != null && e.getMessage().contains("NOT_FOUND")) {
                    createRelation(mRelationMap);
                }
            }
        };
        FireStoreUpdateData fireStoreData = new FireStoreUpdateData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback, mRelationMap);
        cloudStorageManager.update(fireStoreData);
    }

    /**
     * Reads this user's relation document. A missing document, missing member entry or missing
     * "message" map reports the balloon as not shown to the thread fragment and writes a new
     * all-false entry.
     */
    private void readRelation() {
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                String oppositeUserId = Long.toString(msgDetailMgr.getToMemberInfo().basis.userId);
                if (readData == null) {
                    messageDetailFragment.updateHasShownAlreadyReadBalloon(false);
                    createRelation(getNewRelationMap());
                    return;
                }

                mRelationMap = (Map) readData;
                if (mRelationMap == null) {
                    messageDetailFragment.updateHasShownAlreadyReadBalloon(false);
                    createRelation(getNewRelationMap());
                    return;
                }

                Map oppositeUserMap = (Map) mRelationMap.get(oppositeUserId);
                if (oppositeUserMap == null) {
                    messageDetailFragment.updateHasShownAlreadyReadBalloon(false);
                    updateRelationWithNewOpposite();
                    return;
                }

                Map messageMap = (Map) oppositeUserMap.get("message");
                if (messageMap == null) {
                    messageDetailFragment.updateHasShownAlreadyReadBalloon(false);
                    updateRelationWithNewOpposite();
                    return;
                }

                Object objReadyBalloon = messageMap.get("has_shown_video_chat_ready_balloon");
                Object objRecommendBalloon = messageMap.get("has_shown_video_chat_recommend_balloon");

                // A missing flag counts as false, and the balloon check runs as soon as both flags
                // are known.
                hasShownVideoChatReadyBalloon = (objReadyBalloon != null && (boolean) objReadyBalloon);
                hasShownVideoChatRecommendBalloon = (objRecommendBalloon != null && (boolean) objRecommendBalloon);

                displayBalloon();

                // The already-read promotion applies only to male users whose manager allows the
                // already-read API, and the flag is then passed to the thread fragment.
                if (!isMaleUser()) {
                    return;
                }

                if (!msgDetailMgr.canCallAlreadyReadApi()) {
                    return;
                }

                Object objAlreadyReadBalloon = messageMap.get("has_shown_already_read_promote_balloon");
                hasShownAlreadyReadPromoteBalloon = (objAlreadyReadBalloon != null && (boolean) objAlreadyReadBalloon);
                messageDetailFragment.updateHasShownAlreadyReadBalloon(hasShownAlreadyReadPromoteBalloon);
                // The flag is set to true only on the first message sent, when it was not shown
                // before and the account has no premium. Writing it records that the promotion
                // balloon has been shown.
                if (!msgDetailMgr.isUserSendFirstTimeMessage()) {
                    return;
                }
                if (hasShownAlreadyReadPromoteBalloon) {
                    return;
                }
                if (LoginManager.getInstance().getAccountEntity().summary.hasPremium) {
                    return;
                }
                updateHasShownAlreadyReadBalloon();
            }

            @Override
            public void onError(Exception e) {
                // 処理なし
            }
        };

        FireStoreReadData fireStoreData = new FireStoreReadData("relation", Long.toString(LoginManager.getInstance().getAccountEntity().basis.userId), callback);
        cloudStorageManager.read(fireStoreData);
    }

    /**
     * The flag is set before subscribing, so onPause unsubscribes even if no snapshot has arrived
     * yet. The class name is passed with the subscription.
     */
    private void subscribeDocument() {
        isUnderSubscription = true;
        FireStoreSubscribeData fireStoreData = new FireStoreSubscribeData("video_chat", getDocumentName(), cloudStorageManagerCallback, getClass().getSimpleName());
        cloudStorageManager.subscribe(fireStoreData);
    }

    /**
     * Uses the same collection, document name and class name as subscribeDocument, so the matching
     * subscription is removed.
     */
    private void unsubscribeDocument() {
        isUnderSubscription = false;
        CloudStorageCallback callback = new CloudStorageCallback() {
            @Override
            public void onComplete(Object readData) {
                // 処理無し
            }

            @Override
            public void onError(Exception e) {
                // 処理無し
            }
        };
        FireStoreUnsubscribeData fireStoreData = new FireStoreUnsubscribeData("video_chat", getDocumentName(), callback, getClass().getSimpleName());
        cloudStorageManager.unsubscribe(fireStoreData);
    }

    private void checkChannelID(Map<String, Object> data) {
        String channelID = (String) data.get("channel_id");
        if (StringUtils.isEmpty(channelID)) {
            return;
        }
        if (VideoChatState.INSTANCE.getUserState() != VideoChatState.UserState.NONE) {
            return;
        }

        String channelWatchingWord = LoginManager.getInstance().getAccountEntity().basis.userId + "-" + msgDetailMgr.getToMemberInfo().basis.userId;
        if (!channelID.contains(channelWatchingWord)) {
            transitionToVideoChatReceiver(channelID);
        }
    }

    /**
     * Both counts must be present before they are stored and the balloons are re-evaluated.
     */
    private void checkSendCount(Map<String, Object> data) {
        Long maleSendCount = (Long) data.get("male_send_count");
        Long femaleSendCount = (Long) data.get("female_send_count");
        if (maleSendCount != null && femaleSendCount != null) {
            this.maleSendCount = maleSendCount;
            this.femaleSendCount = femaleSendCount;
            displayBalloon();
        }
    }

    /**
     * Reads the presence key of the other sex: a male user reads female_is_here. A missing key
     * keeps the last known value.
     */
    private void setOppositeIsHere(Map<String, Object> data) {
        String requestKey;
        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
        if (sex.equals(Sex.MALE)) {
            requestKey = "female_is_here";
        }
        else {
            requestKey = "male_is_here";
        }

        Object object = data.get(requestKey);
        if (object == null) {
            return;
        }
        isOppositeIsHere = (boolean) object;
    }

    /**
     * The nested remaining_time map is looked up with the key from FireStoreConst. A missing map
     * or value keeps the last known time.
     */
    private void setRemainingTime(Map<String, Object> data) {
        Map remainingMap = (Map) data.get("remaining_time");
        if (remainingMap == null) {
            return;
        }

        Long remainingTime = (Long) remainingMap.get(FireStoreConst.INSTANCE.getRemainingTimeKey());
        if (remainingTime == null) {
            return;
        }
        this.remainingTime = remainingTime;
    }

    /**
     * Reads the device key of the other sex. A missing value keeps the last known device, empty at
     * start.
     */
    private void setOppositeDevice(Map<String, Object> data) {
        String requestKey;
        Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
        if (sex.equals(Sex.MALE)) {
            requestKey = "female_device";
        }
        else {
            requestKey = "male_device";
        }

        String object = (String) data.get(requestKey);
        if (object == null) {
            return;
        }
        oppositeDevice = object;
    }

    private boolean isAllowedToExchangeMessages() {
        AccountEntity account = LoginManager.getInstance().getAccountEntity();
        return AccountEntityUtils.isAllowedToExchangeMessages(account);
    }

    private boolean isMaleUser() {
        AccountEntity account = LoginManager.getInstance().getAccountEntity();
        return AccountEntityUtils.isMaleUser(account);
    }

    /**
     * Used as a guard before menu calls and call-button setup, and expects the member to be loaded
     * already.
     */
    private boolean isOppositeIsRetired() {
        MemberBasisEntity basis = msgDetailMgr.getToMemberInfo().basis;
        return (basis.retired || basis.forceRetired);
    }

    /**
     * The prompt is allowed only if the review button was never pressed, it was shown fewer than 3
     * times, and more than seven days have passed since the last show. Example: shown at time T, a
     * check exactly at T plus seven days still returns false because after is strict.
     */
    private boolean shouldReviewCheckApi() {
        // 1度レビューボタン押したらもう表示しない。
        if(PrefUtils.getIsClickReviewButton(getApplicationContext())){
            return false;
        }

        // 3回以上表示済みであれば、、もう表示しない。
        if(PrefUtils.getDisplayInAppReviewCount(getApplicationContext()) >= 3){
            return false;
        }

        final Date currentDate = new Date();
        final long checkDateLong = PrefUtils.getInAppReviewCloseDay(getApplicationContext());
        final Date checkDate = new Date(checkDateLong);

        final Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);

        final Calendar checkDateCal = Calendar.getInstance();
        checkDateCal.setTime(checkDate);
        checkDateCal.add(Calendar.DAY_OF_MONTH, 7);

        return currentCal.after(checkDateCal); // 7日間経過したか？
    }

    /**
     * Only a touch-down while the message input has focus is looked at. A touch above the input's
     * top edge, for example at y 800 with the top at 1500, clears focus and hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev);
        }

        View v = getCurrentFocus();

        if(!(v instanceof  EditTextForMsgDetail)) {
            return super.dispatchTouchEvent(ev);
        }

        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect);

        final float messageTabHeight = ev.getRawY();
        if (messageTabHeight >= outRect.top) {
            return super.dispatchTouchEvent(ev);
        }

        v.clearFocus();
        InputMethodManager manager  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Returning false without calling the base method keeps that touch from reaching any view,
        // so the tap only closes the keyboard.
        return false;
    }

    /**
     * The presence flag becomes false only after the account refresh succeeds. If the refresh
     * fails, the app goes back to the splash screen with this screen's intent.
     */
    private void requestAccountSummary() {
        LoginManager.getInstance().refreshAccountEntity(new LoginManager.ResponseListener() {
            @Override
            public void onResponse(LoginManager response) {
                updateIsHere(false);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                LogUtils.d(TAG, error.toString());
                startSplashActivity(getIntent());
            }
        });
    }

    /**
     * Serializable so it can travel as an intent extra in finish. The caller reads which of
     * favorite register, unregister or block happened here.
     */
    public static class ActionResultData implements Serializable {
        public String userId;
        public boolean registeredFavorite;
        public boolean unregisteredFavorite;
        public boolean blocked;
    }

    private void getSignature(MessageInfo info) {
        OkHttpClientInterface ihttp = OsModelSettings.getInstance().getOkHttpClientIf();
        // On an error result nothing is resent, retryingSignature is cleared and the error shown. On
        // success the new signature is stored before the resend, so the resend carries it.
        new AccountSignatureProviderImpl(ihttp).request(result -> {
            result.either (
                    error -> {
                        // Clearing the flag lets a later INVALID_SIGNATURE failure start a new
                        // single retry.
                        retryingSignature = false;
                        ApiErrorDialogFragment.show(error, dialogFragmentController);
                        return null;
                    },
                    response -> {
                        AccountSignatureEntity entity = response;
                        PrefUtils.putOmiaiSignature(this, entity.getSignature());
                        sendFailedMessage(info);
                        return null;
                    }
            );

            return null;
        });
    }
}
