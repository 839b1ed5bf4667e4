/*
 * Fragment that shows a swipeable stack of member cards loaded from the "event/pickup" request,
 * and sends each discarded card to "event/pickup/deliver" as a like or a pass. Delivery replies
 * update the shared pickupMembers list and the pickupCards count, and the host activity's subtitle
 * shows that count. The retryingSignature flag links requestPickupDeliver and getSignature so that
 * each run of failures gets one retry with a fresh signature. Tapping a card opens a detail screen
 * with a shared-element transition and records a footprint, and an action chosen there comes back
 * through onActivityResult to discard the top card. A broadcast receiver is registered in
 * onViewCreated and unregistered in onDestroyView, and it swaps the top card's photo.
 */
package com.bellavia.android.matching.fragment.pickup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;

import com.bellavia.android.library.swipe.CardStack;
import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.pickup.PickupMemberActivity;
import com.bellavia.android.matching.activity.pickup.PickupMemberDetailActivity;
import com.bellavia.android.matching.adapter.pickup.PickupMemberAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.CountDownTimerController;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.PickupAddDialogFragment;
import com.bellavia.android.matching.dialog.PickupMemberTutorialDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.EventPickupDeliverProvider;
import com.bellavia.spmodel.provider.EventPickupProvider;
import com.bellavia.spmodel.provider.FootPrintLeaveProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.account.TermEntity;
import entity.constant.InterestAction;
import entity.constant.ScreenCode;
import entity.member.MemberBasisEntity;
import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PickupMemberFragment extends AbsCompatibilityFragment
        implements PickupMemberAdapter.Listener {
    private static final String TAG = "PickupMemberFragment";
    /**
     * onActivityResult routes on these request codes. It checks the interest-information code
     * first, before it looks at the result code.
     */
    private static final int REQUEST_CODE_PICKUP_MEMBER_DETAIL = 1000;
    private static final int REQUEST_CODE_PICKUP_ADD = 4444;
    private static final int REQUEST_CODE_PICKUP_INTEREST_INFORMATION = 2000;
    private static final String ACTION_IMAGE_CHANGE = "com.omiai_jp.action_image_change";
    private static final String INTENT_KEY_PHOTO_PATH = "bundle_change_image_url";

    /**
     * Remaining card count reported by the server. Each successful delivery lowers it and each
     * purchase raises it. It can start at zero, and then the add dialog opens.
     */
    private int pickupCards = 0;
    private RelativeLayout emptyArea;
    private RelativeLayout cardArea;
    private View pickupPurchaseState;
    /**
     * Members not yet delivered. It is filled from the same server list as the adapter but changed
     * separately: only successful deliveries remove from it, and the activity finishes once it is
     * empty.
     */
    private List<MemberEntity> pickupMembers = new ArrayList<>();
    private CardStack cardStack;
    private PickupMemberAdapter adapter;
    private ActionCircleButton interestCircleIcon;
    private ActionCircleButton nextCircleIcon;
    private RelativeLayout moreProfileArea;
    private DialogFragmentController dialogFragmentController;

    /**
     * User id of the last footprint request that succeeded, 0 before any. It stops repeat
     * footprints for the same member in a row.
     */
    private long leftUserID = 0;
    /**
     * While one footprint request is in flight, further calls are dropped, not queued.
     */
    private boolean requestingFootPrintLeave = false;
    /**
     * Counts down to the purchase term's expiry for the banner. onDestroyView stops it.
     */
    private CountDownTimerController timerController = new CountDownTimerController();
    /**
     * Allows exactly one retry with a fresh signature per failure run. It is cleared after a
     * successful delivery, a failed signature refresh, or a second invalid-signature error.
     */
    private boolean retryingSignature = false;
    /**
     * Action view of the highlight menu item, set in onCreateOptionsMenu. onPrepareOptionsMenu
     * reads it, so it relies on the menu having been created first.
     */
    private View actionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Dialogs go through the child fragment manager. The lifecycle callbacks below forward to
        // this controller, so it must exist before onResume runs.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public void onResume() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pickup_member, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_pickup_member, menu);
        MenuItem item = menu.findItem(R.id.highlight_start);

        // Swaps the item's icon for a custom layout that holds the account photo. The view is kept
        // so onPrepareOptionsMenu can fill it.
        MenuItemCompat.setActionView(item, R.layout.pickup_member_menu_highlight_start);
        actionView = MenuItemCompat.getActionView(item);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Reads the logged-in account each time the menu is prepared, so a new main photo shows
        // up. With no main photo, nothing is loaded and the view keeps its current content.
        MemberBasisEntity member = LoginManager.getInstance().getAccountEntity().basis;
        ProfilePhotoImageView view =  actionView.findViewById(R.id.main_photo);
        PhotoEntity photo = member.getMainPhoto();
        if (photo != null) {
            view.load(photo.path);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = HighLightActivity.createIntent(getContext(), FirebaseAnalyticsUtils.HighLightEventParam.FromPickup);
                // onActivityResult has no branch for this request code, so its result only reaches
                // super.onActivityResult.
                startActivityForResult(intent, 3333);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // The receiver listens only for the image-change action. On API 33 and above it is
        // registered as not exported, so other apps cannot send to it. onDestroyView undoes this
        // registration.
        IntentFilter filter = new IntentFilter(ACTION_IMAGE_CHANGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }

        emptyArea = (RelativeLayout) view.findViewById(R.id.emptyArea);
        cardArea = (RelativeLayout) view.findViewById(R.id.cardArea);
        pickupPurchaseState = view.findViewById(R.id.pickup_purchase_state);
        moreProfileArea = (RelativeLayout) view.findViewById(R.id.more_profile_area);

        // The response handler of this request uses adapter and cardArea. Both are assigned in
        // this method, adapter further below.
        requestPickup();

        // CircleIconの設定
        interestCircleIcon = (ActionCircleButton) view.findViewById(R.id.interestCircleIcon);
        interestCircleIcon.setType(4);
        interestCircleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 上のカードをいいね方向へ捨てる
                cardStack.discardTop(3);
            }
        });

        nextCircleIcon = (ActionCircleButton) view.findViewById(R.id.nextCircleIcon);
        nextCircleIcon.setType(3);
        nextCircleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 上のカードを次へ方向へ捨てる
                cardStack.discardTop(2);
            }
        });

        // Opens details for the current top card and records a footprint. The member is read from
        // the tag on the card view's first child, the same way topCardTapped does it.
        view.findViewById(R.id.more_profile_text).setOnClickListener(v -> {
            View topView = cardStack.getCurrentView();
            if (topView != null) {
                MemberEntity member = (MemberEntity) ((ViewGroup) topView).getChildAt(0).getTag();
                startPickupMemberDetailActivity(topView, member);

                requestFootPrintLeave(member.basis.userId);
            }
        });

        // cardStack is assigned only here, after the click listeners above that use it. The
        // broadcast receiver checks it for null before use.
        cardStack = (CardStack) view.findViewById(R.id.cardstack);
        cardStack.setContentResource(R.layout.adapter_item_pickup_member_card);

        adapter = new PickupMemberAdapter(getContext(), R.layout.adapter_item_pickup_member_card, this);
        cardStack.setAdapter(adapter);
        cardStack.setListener(new CardStack.CardEventListener() {
            // Swipe angle from the latest swipeContinue. swipeEnd reuses it to get the horizontal
            // distance.
            private double radian;
            // スワイプが終わったときの処理
            @Override
            public boolean swipeEnd(int id, float targetX) {
                // cos of an atan result is never negative, so moved takes the sign of targetX.
                // Example: targetX 400 at 0.6 rad gives 400*0.825 = 330 px. That passes the limit
                // if 150dp is 300 px on the device.
                int moved = (int) (targetX * Math.cos(radian)); //水平方向でカードが移動した距離
                float limit = ViewUtils.convertDipToPixels(getActivity(), 150);
                if (moved > limit) {

                    // Returns true without restoring the card when the hint was seen before or the
                    // direction is not 1 or 3, the two that discarded sends as a like. Otherwise
                    // the hint dialog opens and the card is restored. An OK result from the dialog
                    // discards the card later.
                    if (PrefUtils.isShownInterestInformation(getContext()) ||
                            (id != 1 && id != 3)) {
                        return true;
                    }
                    showInterestInformationDialog(id);
                }
                // Both short swipes and swipes held back for the hint end here, with overlays
                // reset and false returned.
                restoreCardView();
                moreProfileArea.setVisibility(View.VISIBLE);
                return false;
            }
            // カードを動かしているときの処理
            @Override
            public boolean swipeContinue(int id, float targetX, float targetY) {
                moreProfileArea.setVisibility(View.GONE);
                // atan of the ratio stays within -π/2 to π/2. Java float division gives ±Infinity
                // when targetX is zero (atan then gives ±π/2), or NaN when both are zero.
                radian = Math.atan((targetY / targetX));
                View topView = cardStack.getCurrentView();
                if (topView != null) {
                    float threshold = ViewUtils.convertDipToPixels(getActivity(), 110);
                    // Overlay strength grows linearly with targetX and is capped at 1 at 110dp.
                    // Example: if 110dp is 330 px, targetX 165 gives alpha 0.5 and a white mask of
                    // 0.15.
                    float alpha = 1f * targetX / threshold;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    topView.findViewById(R.id.card_white_mask).setAlpha(0.3f * alpha);

                    threshold = ViewUtils.convertDipToPixels(getActivity(), 80);
                    // The cap is reached at 80dp and then halved, so the matching circle button
                    // grows to at most 1.5x. Example: 40dp of travel gives 0.25, which scales the
                    // button to 1.25x.
                    float scale = (1f * targetX / threshold);
                    if (scale > 1) {

                        scale = 1;
                    }
                    scale *= 0.5f;
                    // Directions 0 and 2 light the next icon and grow the next button. Any other
                    // direction lights the interest icon. The other icon is set to 0 so only one
                    // shows.
                    if (id == 0 || id == 2) {
                        ((ImageView) topView.findViewById(R.id.nextIcon)).setAlpha(alpha);
                        topView.findViewById(R.id.interestIcon).setAlpha(0);
                        ViewUtils.scaleView(nextCircleIcon, 1f + scale);
                    } else {
                        ((ImageView) topView.findViewById(R.id.interestIcon)).setAlpha(alpha);
                        topView.findViewById(R.id.nextIcon).setAlpha(0);
                        ViewUtils.scaleView(interestCircleIcon, 1f + scale);
                    }
                }
                return false;
            }
            // 一枚のカードが捨てられたときの処理
            @Override
            public void discarded(int mIndex, int id, Object val) {
                // Both buttons go back to normal size, whatever direction the swipe grew.
                ViewUtils.scaleView(nextCircleIcon, 1f);
                ViewUtils.scaleView(interestCircleIcon, 1f);
                // mIndex is used as already advanced past the discarded card: item mIndex-1 is the
                // member sent, and mIndex cards count as used.
                final MemberEntity member = adapter.getItem(mIndex - 1);

                String actionCode;
                if (id == 1 || id == 3) {
                    actionCode = InterestAction.LIKE_FREE.getCode();
                } else {
                    actionCode = InterestAction.PASS.getCode();
                }

                // The delivery is sent after the card has left the stack. Some error replies call
                // cardStack.reverse() to bring it back.
                requestPickupDeliver(member, actionCode);
                moreProfileArea.setVisibility(View.VISIBLE);
                //残りのカード(left)が0になった時
                int left = adapter.getCount() - mIndex;
                if (left == 0) {
                    nextCircleIcon.setVisibility(View.GONE);
                    interestCircleIcon.setVisibility(View.GONE);
                    moreProfileArea.setVisibility(View.GONE);
                    emptyArea.setVisibility(View.VISIBLE);
                }
            }
            //カードに触る
            @Override
            public void topCardTapped(Object val) {
                View topView = cardStack.getCurrentView();
                if (topView != null) {
                    MemberEntity member = (MemberEntity) ((ViewGroup) topView).getChildAt(0).getTag();
                    startPickupMemberDetailActivity(topView, member);
                    requestFootPrintLeave(member.basis.userId);
                }
            }
        });
    }

    /**
     * Resets the top card's overlays and both button scales. When the stack has no top view,
     * nothing changes, including the button scales.
     */
    private void restoreCardView() {
        View topView = cardStack.getCurrentView();
        if (topView != null) {
            topView.findViewById(R.id.nextIcon).setAlpha(0);
            topView.findViewById(R.id.interestIcon).setAlpha(0);
            ViewUtils.scaleView(nextCircleIcon, 1f);
            ViewUtils.scaleView(interestCircleIcon, 1f);
            topView.findViewById(R.id.card_white_mask).setAlpha(0);
        }
    }

    /**
     * Shows the like hint. The swipe direction travels as the dialog's string extra and comes back
     * in onActivityResult. The preference is written when the dialog is shown, not when it is
     * confirmed, so cancelling still stops it from appearing again.
     */
    private void showInterestInformationDialog(int action) {
        ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(getActivity());
        builder.setBody(R.string.PickupInterestInformation)
                .setPositiveLabel(R.string.DialogCommonOkJp)
                .setHasCheck(false)
                .setHasNegativeButton(true)
                .setExtra(String.valueOf(action))
                .setRequestCode(REQUEST_CODE_PICKUP_INTEREST_INFORMATION);
        dialogFragmentController.show(builder.create(), "tag_dialog_interest_information");

        PrefUtils.setShownInterestInformation(getContext());
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer keeps its listener from writing to this view's TextView after the
        // view is gone.
        getActivity().unregisterReceiver(receiver);

        timerController.stop();
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hint dialog result is handled for OK and cancel and then returns early, which skips
        // super. On OK, parseInt throws unless the extra under "tag_extra_object" is an integer
        // string, such as the direction stored by showInterestInformationDialog.
        if (requestCode == REQUEST_CODE_PICKUP_INTEREST_INFORMATION) {
            switch(resultCode) {
                case Activity.RESULT_OK:
                    String extra = data.getStringExtra("tag_extra_object");
                    int action = Integer.parseInt(extra);
                    cardStack.discardTop(action);
                    break;
                case Activity.RESULT_CANCELED:
                    restoreCardView();
                    break;
            }
            return;
        }

        // The other codes act only on RESULT_OK, so a cancelled detail screen leaves the top card
        // in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICKUP_MEMBER_DETAIL) {
                onActivityResultForPickupMemberDetail(data);
            } else if (requestCode == REQUEST_CODE_PICKUP_ADD) {
                onActivityResultForPickupAdd(data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a like or a pass for one member and brings local state in line with the reply.
     * discarded calls it, and getSignature calls it again for the retry. The analytics event at
     * the top is sent on each call, so a retry sends it a second time.
     */
    private void requestPickupDeliver(final MemberEntity memberEntity, final String action) {
        if (action.equals(InterestAction.LIKE_FREE.getCode())) {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.SendFreeGoodPickUpLink.send(getContext());
        } else {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.NextLink.send(getContext());
        }

        String uri = "event/pickup/deliver";
        // Whether the body is encrypted is looked up for each endpoint path.
        boolean enc = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(uri);

        EventPickupDeliverProvider provider = new EventPickupDeliverProvider();
        provider.requestPostWithSignature(enc, String.valueOf(memberEntity.basis.userId), action, new EventPickupDeliverProvider.ResponseListener() {

            @Override
            public void onResponse(EventPickupDeliverProvider provider) {
                // Each success clears the flag, so a later signature error gets its own retry. The
                // flag is cleared even when the fragment has detached.
                retryingSignature = false;
                if (getActivity() == null) {
                    return;
                }
                if (action.equals(InterestAction.LIKE_FREE.getCode())) {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedSendFreeGoodPickUpCV.send(requireContext());
                }

                // remove uses equals, so the list only shrinks if the adapter's member matches an
                // entry here.
                pickupMembers.remove(memberEntity);
                // The count drops by one for each success, whether the action was a like or a
                // pass. Example: 3 becomes 2, and the subtitle then shows 2.
                pickupCards--;
                //サブタイトルの残り枚数を更新する
                ((PickupMemberActivity) getActivity()).setSubTitle(pickupCards);

                //全員分の処理が終わった場合
                if (pickupMembers.size() <= 0) {
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                // On the first invalid-signature error a new signature is fetched and the delivery
                // resent. A second one in a row puts the card back and shows the error.
                if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                    if(retryingSignature) {
                        cardStack.reverse();

                        retryingSignature = false;
                        ApiErrorDialogFragment.show(error, dialogFragmentController);
                    } else {
                        retryingSignature = true;
                        getSignature(memberEntity, action);
                    }
                } else if (error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NO_PERMISSION_USE_POINT_TO_ADD_PICKUP)) {

                    // With no permission to spend points on more cards, the card is put back and
                    // the add dialog opens. It is built with REQUEST_CODE_PICKUP_ADD, the code
                    // onActivityResult routes to onActivityResultForPickupAdd.
                    cardStack.reverse();
                    dialogFragmentController.show(PickupAddDialogFragment.newInstance(REQUEST_CODE_PICKUP_ADD), "tag_dialog_add_pickup");

                } else if (error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.ZERO) ||
                        error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.IS_NOT_TERM_TO_REQUEST_ADD_PICKUP)) {
                    cardStack.reverse();
                    ApiErrorDialogFragment.show(error, dialogFragmentController);
                } else {
                    //残りのカード(left)が0になった時
                    int left = adapter.getCount() - cardStack.getCurrIndex();
                    if (left == 0) {
                        emptyArea.setVisibility(View.GONE);
                        nextCircleIcon.setVisibility(View.VISIBLE);
                        interestCircleIcon.setVisibility(View.VISIBLE);
                    }

                    adapter.addMemberEntity(memberEntity);
                    adapter.notifyDataSetChanged();

                     //error処理
                    final int messageId;
                    // The message depends on whether a like or a pass failed.
                    if (action.equals(InterestAction.LIKE_FREE.getCode())) {
                        messageId = R.string.PickupInterestErrorMessage;
                    } else {
                        messageId = R.string.PickupNextErrorMessage;
                    }
                    ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(getContext())
                            .setBody(messageId)
                            .setHasCheck(false)
                            .setHasNegativeButton(false).create();
                    dialogFragmentController.show(dialog, "tag_dialog_event_pickup_deliver_error");
                }
            }
        });
    }

    /**
     * The detail screen returns the chosen action. LIKE_FREE maps to direction 3 and any other
     * non-empty action to 2, the same directions the two buttons use. The discard is posted to
     * this thread's looper, so it runs after the current callback has returned.
     */
    private void onActivityResultForPickupMemberDetail(Intent data) {
        String action = data.getStringExtra("bundle_key_pickup_action");
        if (StringUtils.isNotEmpty(action)) {
            // 詳細画面で選ばれた方向へカードを捨てる
            final int direction = (action.equals(InterestAction.LIKE_FREE.getCode())) ? 3 : 2;
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cardStack.discardTop(direction);
                }
            });
        }
    }

    /**
     * Gives the shared views transition names and starts the detail screen with a scene
     * transition. The circle buttons are looked up from the activity, not from the card.
     */
    private void startPickupMemberDetailActivity(View baseView, MemberEntity member) {

        View photoView = baseView.findViewById(R.id.photo);
        ViewCompat.setTransitionName(photoView, getResources().getString(R.string.PickupSharedPhoto));

        View nextCircleIcon = getActivity().findViewById(R.id.nextCircleIcon);
        ViewCompat.setTransitionName(nextCircleIcon, getResources().getString(R.string.PickupSharedNextCircleIcon));

        View interestCircleIcon = getActivity().findViewById(R.id.interestCircleIcon);
        ViewCompat.setTransitionName(interestCircleIcon, getResources().getString(R.string.PickupSharedInterestCircleIcon));

        View nicknameArea = baseView.findViewById(R.id.nicknameArea);
        ViewCompat.setTransitionName(nicknameArea, getResources().getString(R.string.PickupSharedNicknameArea));

        View newLabel = baseView.findViewById(R.id.newLabel);
        ViewCompat.setTransitionName(newLabel, getResources().getString(R.string.PickupSharedNewLabel));

        View profileArea = baseView.findViewById(R.id.profileArea);
        ViewCompat.setTransitionName(profileArea, getResources().getString(R.string.PickupSharedProfileArea));

        //自己紹介エリア
        View selfIntroductionArea = baseView.findViewById(R.id.selfIntroduction);
        ViewCompat.setTransitionName(selfIntroductionArea, getResources().getString(R.string.PickupSharedSelfIntroduction));
        boolean hasSubPhoto = false;
        // The photo selector joins the transition only when the member has at least one photo that
        // is not the main one. Otherwise it gets no transition name and no pair.
        for (PhotoEntity photo : member.basis.images) {
            if (!photo.main) {
                hasSubPhoto = true;
                break;
            }
        }

        View gallerySelector = baseView.findViewById(R.id.photoSelector);
        if (hasSubPhoto) {
            ViewCompat.setTransitionName(gallerySelector, getResources().getString(R.string.PickupSharedPhotoSelector));
        }

        // 表示中の画像URLを詳細画面へ渡す
        ProfilePhotoImageView photoTopView = (ProfilePhotoImageView) baseView.findViewById(R.id.photo);
        Intent intent = PickupMemberDetailActivity.createIntent(getContext(), member, (String) photoTopView.getTag(R.id.photo));
        Bundle bundle;
        if (hasSubPhoto) {
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    new Pair<>(photoView, getResources().getString(R.string.PickupSharedPhoto)),
                    new Pair<>(nextCircleIcon, getResources().getString(R.string.PickupSharedNextCircleIcon)),
                    new Pair<>(interestCircleIcon, getResources().getString(R.string.PickupSharedInterestCircleIcon)),
                    new Pair<>(gallerySelector, getResources().getString(R.string.PickupSharedPhotoSelector)),
                    new Pair<>(nicknameArea, getResources().getString(R.string.PickupSharedNicknameArea)),
                    new Pair<>(profileArea, getResources().getString(R.string.PickupSharedProfileArea)),
                    new Pair<>(selfIntroductionArea, getResources().getString(R.string.PickupSharedSelfIntroduction)),
                    new Pair<>(newLabel, getResources().getString(R.string.PickupSharedNewLabel))
            ).toBundle();
        } else {
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    new Pair<>(photoView, getResources().getString(R.string.PickupSharedPhoto)),
                    new Pair<>(nextCircleIcon, getResources().getString(R.string.PickupSharedNextCircleIcon)),
                    new Pair<>(interestCircleIcon, getResources().getString(R.string.PickupSharedInterestCircleIcon)),
                    new Pair<>(nicknameArea, getResources().getString(R.string.PickupSharedNicknameArea)),
                    new Pair<>(profileArea, getResources().getString(R.string.PickupSharedProfileArea)),
                    new Pair<>(selfIntroductionArea, getResources().getString(R.string.PickupSharedSelfIntroduction)),
                    new Pair<>(newLabel, getResources().getString(R.string.PickupSharedNewLabel))
            ).toBundle();
        }
        startActivityForResult(intent, REQUEST_CODE_PICKUP_MEMBER_DETAIL, bundle);
    }

    /**
     * はじめのリクエストに成功するとカードが表示される
     */
    private void requestPickup() {
        // The progress dialog is dismissed on the empty-result, success and error paths. If the
        // fragment has detached, each path returns before dismissing it.
        ProgressDialogFragment.show(dialogFragmentController);

        String uri = "event/pickup";
        boolean enc = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(uri);

        EventPickupProvider provider = new EventPickupProvider();
        provider.request(enc, new EventPickupProvider.ResponseListener() {

            @Override
            public void onResponse(final EventPickupProvider provider) {
                if (getActivity() == null) {
                    return;
                }
                // A null or empty member list shows only emptyArea. cardArea stays hidden and the
                // count and subtitle are not set.
                if (provider.getPickupEntity().members == null || provider.getPickupEntity().members.size() <= 0) {

                    ProgressDialogFragment.dismiss(dialogFragmentController);
                    // 0件の場合は空の表示を出す
                    emptyArea.setVisibility(View.VISIBLE);

                    return;
                }

                // The list is cleared before adding, so a repeated request does not duplicate
                // members.
                pickupMembers.clear();
                pickupMembers.addAll(provider.getPickupEntity().members);
                pickupCards = provider.getPickupEntity().pickupCards;
                ((PickupMemberActivity) getActivity()).setSubTitle(pickupCards);

                ProgressDialogFragment.dismiss(dialogFragmentController);

                //一回目の説明
                if (!PrefUtils.isDisablePickupMemberTutorial(getContext())) {
                    PickupMemberTutorialDialogFragment.show(dialogFragmentController);
                }
                cardArea.setVisibility(View.VISIBLE);
                moreProfileArea.setVisibility(View.VISIBLE);
                // pickupMembers and the adapter get the same server list here. Later they differ
                // as deliveries succeed or fail.
                adapter.updateView(provider.getPickupEntity().members);
                updatePickupPurchaseState(provider.getPickupEntity().purchaseState);

                //枚数がゼロの状態でこのfragmentが開いたとき
                if (pickupCards == 0) {
                    dialogFragmentController.show(PickupAddDialogFragment.newInstance(REQUEST_CODE_PICKUP_ADD), "tag_dialog_add_pickup");
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });

    }
    /**
     * Records a view of a member's profile. It skips the call while a request is in flight or when
     * userId matches the last success. Example: tapping A twice sends one request, but A, B, A
     * sends three. A failure leaves leftUserID unchanged, so a later view tries again.
     */
    private void requestFootPrintLeave(final long userId) {

        if (requestingFootPrintLeave) {
            return;
        }
        if (leftUserID == userId) {
            return;
        }
        requestingFootPrintLeave = true;
        final String referrerCode = ScreenCode.PICKUP.getReferrer();
        String path = "footprint/leave";
        boolean enc = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(path);

        FootPrintLeaveProvider provider = new FootPrintLeaveProvider();
        provider.request(enc, String.valueOf(userId), referrerCode, new FootPrintLeaveProvider.ResponseListener() {

            @Override
            public void onResponse(FootPrintLeaveProvider provider) {
                requestingFootPrintLeave = false;
                leftUserID = userId;
            }

            @Override
            public void onErrorResponse(ApiError error) {
                requestingFootPrintLeave = false;
            }
        });
    }

    /**
     * Loads the broadcast photo path into the top card and stores it as the tag that
     * startPickupMemberDetailActivity passes on.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ACTION_IMAGE_CHANGE.equals(intent.getAction())) {
                return;
            }

            if (cardStack == null) {
                return;
            }
            String photoPath = intent.getStringExtra(INTENT_KEY_PHOTO_PATH);
            View topView = cardStack.getCurrentView();
            ProfilePhotoImageView photo = (ProfilePhotoImageView) topView.findViewById(R.id.photo);
            photo.setTag(R.id.photo, photoPath);
            photo.load(photoPath);
        }
    };

    /**
     * A null term hides the purchase banner. Otherwise the banner shows an mm:ss countdown to
     * expiredAt, and onEnd formats new Date() the same way. setListener runs before start and
     * replaces any earlier listener, which matters when a purchase calls this again.
     */
    private void updatePickupPurchaseState(TermEntity purchaseState) {
        if (purchaseState == null) {
            pickupPurchaseState.setVisibility(View.GONE);
            return;
        }
        pickupPurchaseState.setVisibility(View.VISIBLE);

        TextView textViewTimer = (TextView) pickupPurchaseState.findViewById(R.id.text_pickup_timer);
        timerController.setListener(new CountDownTimerController.OnTimerListener() {
            @Override
            public void onUpdate(Date remain) {
                String displayTime = CountDownTimerController.Type.MMSS.getDisplayTime(remain);
                textViewTimer.setText(displayTime);
            }

            @Override
            public void onEnd() {
                String displayTime = CountDownTimerController.Type.MMSS.getDisplayTime(new Date());
                textViewTimer.setText(displayTime);
            }
        });
        timerController.start(purchaseState.expiredAt);
    }

    /**
     * Adds the purchased cards to the count, for example 0 plus 5 gives 5. It then refreshes the
     * subtitle and restarts the banner with the returned term.
     */
    private void onActivityResultForPickupAdd(Intent intent) {
        PickupAddDialogFragment.ResultEntity entity = PickupAddDialogFragment.getResultEntity(intent);
        pickupCards += entity.pickupCards;
        ((PickupMemberActivity) getActivity()).setSubTitle(pickupCards);
        updatePickupPurchaseState(entity.term);
    }

    /**
     * Adapter callback: opening a small photo is recorded as a footprint too.
     */
    @Override
    public void clickSmallPhoto(long userId) {
        requestFootPrintLeave(userId);
    }

    /**
     * Stores the new signature, then resends the delivery. retryingSignature is still set, so a
     * second failure ends the retries. On a signature error the card is put back and the error
     * is shown.
     */
    private void getSignature(MemberEntity member, String action) {
        OkHttpClientInterface apiClient = OsModelSettings.getInstance().getOkHttpClientIf();
        AccountSignatureProviderImpl signatureProvider = new AccountSignatureProviderImpl(apiClient);

        // The result holds either an error or a signature entity, and either runs the matching
        // branch. Each lambda returns null because these callbacks return values.
        signatureProvider.request(signature -> {
            signature.either(
                    (error) -> {
                        // The flag is cleared even when the fragment has detached, so a later
                        // delivery can retry again.
                        retryingSignature = false;
                        if (getActivity() != null) {
                            cardStack.reverse();
                            ApiErrorDialogFragment.show(error, dialogFragmentController);
                        }
                        return null;
                    },
                    (entity) -> {
                        // The new signature is stored before the resend, and retryingSignature
                        // stays true while it runs.
                        PrefUtils.putOmiaiSignature(requireContext(), entity.getSignature());
                        requestPickupDeliver(member, action);
                        return null;
                    }
            );
            return null;
        });

    }
}
