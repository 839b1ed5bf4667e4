/*
 * Shows one member's profile in a ProfileDetailFragment and carries out the actions a viewer can
 * take on it: favorite, block, report, interests, appeals, special messages and free chance-time
 * interests. onCreate reads the user id, type, referrer and search word from the intent extras and
 * adds the fragment once. memberInfo must hold the member before the menu and action handlers run,
 * since they read its basis and relation fields. Each successful action records its effect in
 * resultData, and finish hands that back to the caller as the key_result_data extra. Interest
 * sends share interestSendListener, which retries once through getSignature and retrySend after an
 * invalid-signature error and sends other errors to showApiErrorDialog.
 */
package com.bellavia.android.matching.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.activity.interest_message.AppealMessageActivity;
import com.bellavia.android.matching.activity.interest_message.SpecialMessageActivity;
import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils.AnalyticsCV;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils.AnalyticsPage;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils.AnalyticsSelectContent;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.AppealDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.InterestThemeDialogFragment;
import com.bellavia.android.matching.dialog.MatchingDialogFragment;
import com.bellavia.android.matching.dialog.PointPurchasePromotionDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.UsePointDialogFragment;
import com.bellavia.android.matching.fragment.profile.ProfileDetailFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.ui.violationReport.ViolationReportActivity;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.android.matching.widget.function.InterestSendFinishSnackBar;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.BlockExecuteProvider;
import com.bellavia.spmodel.provider.FavoriteAddProvider;
import com.bellavia.spmodel.provider.FavoriteRemoveProvider;
import com.bellavia.spmodel.provider.InterestSender;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.provider.chanceTime.ChanceTimeProviderImpl;
import com.bellavia.spmodel.providerif.chanceTime.ChanceTimeProvider;
import com.bellavia.spmodel.serverexception.ChanceTimeExceptionCode;
import com.bellavia.spmodel.serverexception.CtrlInterestInvalidCode;
import com.bellavia.spmodel.serverexception.CtrlRevengeInvalidCode;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.constant.InterestAction;
import entity.constant.InterestTheme;
import entity.constant.ScreenCode;
import entity.member.MemberEntity;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Declared abstract, so only subclasses are started as screens; they share all the action handling
 * and result reporting defined here.
 */
public abstract class AbsProfileDetailActivity extends BaseActivity implements
        ProfileDetailFragment.ApiErrorListener,
        ProfileDetailFragment.MemberEntiryListener,
        DialogActivityResultCallback {

    /**
     * Request codes tell dialog and activity results apart. Only the special message, appeal
     * message and report codes are handled in onActivityResult here; the others are handed to
     * dialogs and builders. The three handled ones must stay distinct, because they are switch
     * cases.
     */
    private static final int request_code_block = 20000;
    private static final int request_code_special_message = 20001;
    private static final int request_code_appeal_message = 20002;
    private static final int request_code_select_interest_theme = 20004;
    private static final int request_code_use_point = 20005;
    private static final int request_code_appeal_select = 20007;
    private static final int request_code_report = 20008;

    /**
     * Every dialog in this class is shown and dismissed through this controller, which is created
     * in onCreate and told about resume, pause and destroy.
     */
    protected DialogFragmentController dialogController;

    /**
     * Read from the key_referrer extra and passed to the fragment; when it is non-null, onResume
     * sends a screen-view log for it on every resume, not just the first.
     */
    public String referrer;

    /**
     * Collects the outcome of the actions taken on this screen. finish sends it back as the
     * result, so each success callback has to update it before finish runs.
     */
    protected ActionResultData resultData = new ActionResultData();

    /**
     * Member shown on the screen. Most actions read its basis (userId, nextAction, nickname, main
     * photo), and updateActionButton writes nextAction back into it so later sends use the new
     * state.
     */
    protected MemberEntity memberInfo;
    /**
     * Set only when a chance-time deliver fails with a stopped, expired or max-count code; finish
     * then clears the global chance-time state entity.
     */
    private boolean isChanceTimeDisable = false;

    /**
     * Captured in onCreateOptionsMenu and null until the menu is built, which is why
     * setFavoriteMenu and setBlockMenu return early on null.
     */
    private MenuItem favoriteRegisterMenu;
    private MenuItem favoriteUnregisterMenu;
    private MenuItem blockMenu;

    /**
     * Serializable so it can travel as an Intent extra. nextAction holds an InterestAction code
     * and starts at NON_INTEREST. onRegisterFavorite and onUnregisterFavorite set
     * registeredFavorite and unregisteredFavorite opposite to each other, so the last favorite
     * change wins.
     */
    public static class ActionResultData implements Serializable {
        public String nextAction = InterestAction.NON_INTEREST.getCode();
        public boolean interested;
        public boolean registeredFavorite;
        public boolean unregisteredFavorite;
        public boolean blocked;
        public String userId;
        public ApiError error;
    }

    /**
     * Returns the same intent so callers can chain it while building the launch intent; onCreate
     * reads the value back under the same key.
     */
    public static Intent setReferrer(@NonNull final Intent intent, final String referrer) {
        intent.putExtra("key_referrer", referrer);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_detail);
        ActionBarUtils.initializeWithBackButton(this);

        // The extras bundle and key_user_id are both required; if either is missing, onCreate
        // throws at once instead of opening an empty profile.
        final Bundle extras = getIntent().getExtras();

        if (extras == null) {
            throw new NullPointerException("Bundleは必須");
        }

        final String userId = extras.getString("key_user_id");
        if (userId == null) {
            throw new NullPointerException("userIdは必須");
        }

        resultData.userId = userId;
        dialogController = new DialogFragmentController(getSupportFragmentManager());

        // When Type.of gives null for the key_type value (getInt returns 0 if the key is absent),
        // DEFAULT is used instead.
        MemberDetailProvider.Type type = MemberDetailProvider.Type.of(extras.getInt("key_type"));
        if (type == null) {
            type = MemberDetailProvider.Type.DEFAULT;
        }

        referrer = extras.getString("key_referrer", null);
        final String searchWord = extras.getString("key_search_word", null);

        // The fragment is added only on first creation. After a recreate the fragment manager
        // restores the existing one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ProfileDetailFragment.newInstance(userId, type, referrer, searchWord, null))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        // The screen code is looked up from the referrer each time, so returning from a child
        // screen logs another view.
        if (referrer != null) {
            new LoggingActionProvider().sendScreenViewLog(ScreenCode.findByReferrer(referrer));
        }
        dialogController.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dialogController.onDestroy();
        super.onDestroy();
    }

    /**
     * Up navigation goes through the overridden finish, so the result intent and the chance-time
     * cleanup are applied just as on any other exit.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        // resultData is always attached. The result is RESULT_CANCELED only when resultData.error
        // is set and RESULT_OK otherwise, even if no action was taken.
        final Intent intent = new Intent();
        intent.putExtra("key_result_data", resultData);
        setResult(resultData.error != null ? RESULT_CANCELED : RESULT_OK, intent);

        // The global chance-time entity is dropped only after a deliver on this screen failed with
        // one of the disabling codes.
        if (isChanceTimeDisable) {
            GlobalState.INSTANCE.setChanceTimeStateEntity(null);
        }

        // The exit transition is set after super.finish, because overridePendingTransition applies
        // to the finish that was just requested.
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * Calls super.finish directly and so skips this class's finish override: no result intent is
     * set and the chance-time state is not touched. It also logs the back-link event.
     */
    public void finishForKeywordResult() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
        AnalyticsSelectContent.BackLink.send(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results are handled. A sent special or appeal message marks the member
        // interested with IN_REVIEW and redraws the button; a finished report checks whether the
        // member is now blocked. Results for other request codes fall through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case request_code_special_message:
                case request_code_appeal_message:
                    onSpecialMessageSend();
                    updateActionButton(InterestAction.IN_REVIEW);
                    break;
                case request_code_report:
                    finishIfBlockInViolation();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onInterestSend() {
        resultData.interested = true;
    }

    /**
     * Special and appeal messages leave the interest IN_REVIEW, and sendAction does nothing for
     * IN_REVIEW, so the action button no longer sends anything.
     */
    public void onSpecialMessageSend() {
        resultData.interested = true;
        resultData.nextAction = InterestAction.IN_REVIEW.getCode();
    }

    public void onRegisterFavorite() {
        resultData.registeredFavorite = true;
        resultData.unregisteredFavorite = false;
    }

    public void onUnregisterFavorite() {
        resultData.registeredFavorite = false;
        resultData.unregisteredFavorite = true;
    }

    public void onBlock() {
        resultData.blocked = true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_profile_detail, menu);
        favoriteRegisterMenu = menu.findItem(R.id.registerFavorite);
        favoriteUnregisterMenu = menu.findItem(R.id.unregisterFavorite);
        blockMenu = menu.findItem(R.id.block);
        // The menu may be built before or after memberInfo arrives. If the member is already
        // known, the items are synced now; otherwise they keep their inflated visibility until
        // setFavoriteMenu or setBlockMenu is called.
        if (memberInfo != null) {
            setFavoriteMenu(memberInfo.relation.isFavorite);
            setBlockMenu(memberInfo.relation.isDislike);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each menu action works on memberInfo. registerFavorite ignores a null member, while the
        // other branches read it directly.
        switch (item.getItemId()) {
            case R.id.registerFavorite:
                registerFavorite(memberInfo);
                break;
            case R.id.unregisterFavorite:
                unregisterFavorite(memberInfo);
                break;
            case R.id.block:
                showBlockConfirmDialog(memberInfo);
                break;
            case R.id.report:
                report(String.valueOf(memberInfo.basis.userId));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setFavoriteMenu(final boolean isFavorite) {
        if (favoriteRegisterMenu == null || favoriteUnregisterMenu == null) {
            return;
        }

        // Exactly one favorite item is visible: register when the member is not a favorite,
        // unregister when it is.
        favoriteRegisterMenu.setVisible(!isFavorite);
        favoriteUnregisterMenu.setVisible(isFavorite);
    }

    protected void setBlockMenu(final boolean isDislike) {
        if (blockMenu == null) {
            return;
        }

        // The block item is hidden once the member is disliked, so the menu does not offer a block
        // for someone already blocked.
        blockMenu.setVisible(!isDislike);
    }

    private void registerFavorite(
            final MemberEntity info
    ) {
        // The favorite request is skipped when no member has loaded yet.
        if (info == null) {
            return;
        }

        AnalyticsSelectContent.FavoriteRegistrationLink.send(this);

        // Whether a request is encrypted is looked up per API path in the global switch. Each
        // request in this class uses the same pattern with its own path string.
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("ctrl/favorite_finish");
        // On success it updates resultData, the member's relation flag and the menu, then shows a
        // completion snackbar. On error only the error dialog is shown and all state is left
        // unchanged.
        new FavoriteAddProvider().request(encrypted, info.basis.userId, new FavoriteAddProvider.ResponseListener() {

            @Override
            public void onResponse() {
                AnalyticsCV.FinishedFavoriteRegistrationCV.send(AbsProfileDetailActivity.this);
                onRegisterFavorite();
                info.relation.isFavorite = true;
                setFavoriteMenu(true);
                SimpleSnackBar.Companion.showComplete(AbsProfileDetailActivity.this, R.string.ProfileFavoriteRegistrationCompletedToast);
            }

            @Override
            public void onErrorResponse(@NonNull final ApiError e) {
                ApiErrorDialogFragment.show(e, dialogController);
            }
        });
    }

    private void unregisterFavorite(
            final MemberEntity info
    ) {
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("ctrl/silent_favorite");

        // Mirrors registerFavorite: success clears the favorite flag, swaps the menu items and
        // records the change in resultData; an error only shows a dialog.
        new FavoriteRemoveProvider().request(encrypted, info.basis.userId, new FavoriteRemoveProvider.ResponseListener() {

            @Override
            public void onResponse() {
                AnalyticsCV.FinishedFavoriteReleaseCV.send(AbsProfileDetailActivity.this);
                onUnregisterFavorite();
                info.relation.isFavorite = false;
                setFavoriteMenu(false);
                SimpleSnackBar.Companion.showComplete(AbsProfileDetailActivity.this, R.string.ProfileFavoriteCancelCompletedToast);
            }

            @Override
            public void onErrorResponse(@NonNull final ApiError e) {
                ApiErrorDialogFragment.show(e, dialogController);
            }
        });
    }

    /**
     * Only shows the confirmation; the block request is not sent here. The dialog carries the
     * member as JSON in its extra and reports back under request_code_block. No check box is
     * shown.
     */
    private void showBlockConfirmDialog(final MemberEntity info) {
        AnalyticsSelectContent.BlockLink.send(this);

        final ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(this);

        builder
                .setBody(R.string.CommonDialogBlockMessage)
                .setPositiveLabel(R.string.CommonDialogBlockButtonTitle)
                .setHasCheck(false)
                .setRequestCode(request_code_block)
                .setExtra(GsonBuildUtils.create().toJson(info));

        final ConfirmationDialogFragment fragment = builder.create();

        dialogController.show(fragment, "tag_confirm_block");

        AnalyticsPage.ConfirmBlockDialog.send(this);
    }

    /**
     * Starts the violation report screen for a result. A RESULT_OK with request_code_report leads
     * to finishIfBlockInViolation.
     */
    private void report(final String account_id) {
        AnalyticsSelectContent.ViolationReportLink.send(this);

        startActivityForResult(ViolationReportActivity.Companion.callingIntent(this, account_id), request_code_report);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    /**
     * A progress dialog stays up while the block request runs. On success the block is recorded,
     * the block menu is hidden, progress is dismissed and a snackbar is shown. On error the
     * progress dialog is dismissed before the error dialog, so the two are not on screen together.
     */
    protected void block(final String userId) {
        AnalyticsSelectContent.BlockLink.send(this);

        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("relation/block/execute");
        ProgressDialogFragment.show(dialogController);
        new BlockExecuteProvider()
                .request(encrypted, userId, new BlockExecuteProvider.ResponseListener() {

                    @Override
                    public void onResponse() {
                        AnalyticsCV.FinishedBlockCV.send(AbsProfileDetailActivity.this);
                        onBlock();
                        setBlockMenu(true);
                        ProgressDialogFragment.dismiss(dialogController);

                        SimpleSnackBar.Companion.showComplete(AbsProfileDetailActivity.this, R.string.ProfileBlockSettingCompletedToast);

                        // The Handler is bound to the calling thread's looper, so finish runs on
                        // that thread 2000 ms later and the snackbar stays visible until then.
                        new Handler().postDelayed(() -> {
                            finish();
                        }, 2000);
                    }

                    @Override
                    public void onErrorResponse(@NonNull final ApiError e) {
                        ProgressDialogFragment.dismiss(dialogController);

                        ApiErrorDialogFragment.show(e, dialogController);
                    }
                });
    }

    /**
     * The result comes back with request_code_special_message; on RESULT_OK, onActivityResult
     * marks the member IN_REVIEW. The screen opens with no transition animation.
     */
    private void startSpecialMessageActivity() {
        startActivityForResult(
                SpecialMessageActivity.createIntent(
                        getApplicationContext(),
                        memberInfo
                ),
                request_code_special_message
        );
        ActivityTransitionUtils.overrideNoAnimTransition(this);

        AnalyticsPage.SendSpecialGeedDialog.send(this);
    }

    private void startAppealMessageActivity() {
        startActivityForResult(
                AppealMessageActivity.createIntent(
                        getApplicationContext(),
                        memberInfo
                ),
                request_code_appeal_message
        );
        ActivityTransitionUtils.overrideNoAnimTransition(this);
    }

    /**
     * Opened for the RETRY action from sendAction; the dialog gets the member id and
     * request_code_appeal_select.
     */
    private void showAppealSelectDialog() {
        final AppealDialogFragment fragment = AppealDialogFragment.newInstance(String.valueOf(memberInfo.basis.userId), request_code_appeal_select);
        dialogController.show(fragment, "key_appeal_select");
    }

    /**
     * NORMAL_APPEAL sends the current nextAction as an interest that spends points. MESSAGE_APPEAL
     * opens the appeal message screen, whose success is handled like a special message. Any other
     * AppealType does nothing.
     */
    protected void showAppealDialog(AppealDialogFragment.AppealType type) {
        switch (type) {
            case NORMAL_APPEAL:
                AnalyticsSelectContent.SendWatchLink.send(this);

                final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");

                getInterestSender().usePoint().send(encrypted);

                break;
            case MESSAGE_APPEAL:
                startAppealMessageActivity();
                break;
        }
    }

    /**
     * Opens the message thread without finishing this screen, so back returns to the profile.
     */
    private void moveToMessage() {
        final Intent intent = MessageDetailActivity.createIntent(this, String.valueOf(memberInfo.basis.userId));
        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(this);
    }

    /**
     * Maps the button's action to a request. RETRY asks for the appeal type, MAIL opens messages,
     * IN_REVIEW and NON_INTEREST do nothing, THANKS_INTEREST sends a match, and any other action
     * sends a plain interest. The progress dialog shown for the two sends is dismissed in
     * interestSendListener.
     */
    private void sendAction(final InterestAction nextAction) {
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");

        switch (nextAction) {
            case RETRY:
                showAppealSelectDialog();
                break;

            case MAIL:
                moveToMessage();
                break;

            case IN_REVIEW:
            case NON_INTEREST:
                // noop
                break;

            case THANKS_INTEREST:
                ProgressDialogFragment.show(dialogController);
                getInterestSender().isMatch().send(encrypted);
                break;

            default:
                ProgressDialogFragment.show(dialogController);
                getInterestSender().send(encrypted);
                break;
        }
    }

    /**
     * Rebuilds the bottom action area for the given action. MAIL hides the whole area. A like
     * action shows the circle interest and special buttons; any other action shows the single
     * rounded button. Listeners are replaced on each call, so a redraw after a state change binds
     * the new action.
     */
    protected void setActionButton(final InterestAction nextAction) {
        final FrameLayout actionButtonLayout = findViewById(R.id.actionButtonLayout);

        if (nextAction == InterestAction.MAIL) {
            actionButtonLayout.setVisibility(View.GONE);
            return;
        }

        actionButtonLayout.setVisibility(View.VISIBLE);

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.profile_action_button_enter);

        final View interestButtonsView = findViewById(R.id.interestButtons);
        final ActionRoundedButton actionButton = findViewById(R.id.actionButton);

        if (nextAction.isLike()) {
            interestButtonsView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);

            final ActionCircleButton interestCircleButton = findViewById(R.id.interestButton);
            // The circle button shows nextAction.getSpends() as its count.
            interestCircleButton.setInterestCount(nextAction.getSpends());

            // A tap sends a plain interest for memberInfo's current nextAction; the progress
            // dialog stays until interestSendListener answers.
            interestCircleButton.setOnClickListener(v -> {
                AnalyticsSelectContent.SendGoodLink.send(this);

                ProgressDialogFragment.show(dialogController);

                final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");
                getInterestSender().send(encrypted);
            });
            // A long press hides the induction hint and opens the theme picker with the member's
            // nickname, main photo, id and action code. Returning true consumes the press, so the
            // tap handler does not also fire.
            interestCircleButton.setOnLongClickListener(v -> {
                findViewById(R.id.inductionMessage).setVisibility(View.GONE);

                final InterestThemeDialogFragment.DialogData dialogData = new InterestThemeDialogFragment.DialogData();
                dialogData.nickname = memberInfo.basis.nickname;
                dialogData.photoPath = memberInfo.basis.getMainPhoto().path;
                dialogData.userId = String.valueOf(memberInfo.basis.userId);
                dialogData.actionCode = memberInfo.basis.nextAction.getCode();

                final InterestThemeDialogFragment dialog = InterestThemeDialogFragment.newInstance(dialogData, request_code_select_interest_theme);
                dialogController.show(dialog, "tag_select_theme");

                AnalyticsPage.SelectKindOfGoodDialog.send(this);

                return true;
            });

            final ActionCircleButton specialButtonView = findViewById(R.id.specialButton);
            specialButtonView.setOnClickListener(v1 -> startSpecialMessageActivity());

            interestCircleButton.startAnimation(animation);

            // The special button gets its own Animation instance with a 150 ms start offset, so it
            // enters after the interest button without delaying it.
            final Animation messageAnimation = AnimationUtils.loadAnimation(this, R.anim.profile_action_button_enter);
            messageAnimation.setStartOffset(150);
            specialButtonView.startAnimation(messageAnimation);

            final TextView inductionMessageView = findViewById(R.id.inductionMessage);
            // The hint is hidden whenever PrefUtils.isSelectInterestTheme returns true and shown
            // otherwise.
            if (PrefUtils.isSelectInterestTheme(this)) {
                inductionMessageView.setVisibility(View.GONE);
            } else {
                inductionMessageView.setVisibility(View.VISIBLE);
            }
        } else {
            interestButtonsView.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);

            // NON_INTEREST shows the RETRY look but disabled, and gets no new listener and no
            // animation.
            if (nextAction == InterestAction.NON_INTEREST) {
                actionButton.setActionType(InterestAction.RETRY);
                actionButton.setEnabled(false);
            } else {
                actionButton.setActionType(nextAction);
                actionButton.setOnClickListener(v -> {
                    sendAction(nextAction);
                });

                actionButton.startAnimation(animation);
            }
        }
    }

    /**
     * nextAction is written into memberInfo first, because getInterestSender reads
     * memberInfo.basis.nextAction; the next send then uses the new action.
     */
    private void updateActionButton(final InterestAction nextAction) {
        memberInfo.basis.nextAction = nextAction;
        setActionButton(nextAction);
    }

    /**
     * Chooses the dialog by error. SUGGEST_USE_POINT offers to spend points on the same action and
     * theme. The four shortage errors open the point purchase promotion. Any other error gets the
     * generic API error dialog, with an extra analytics page sent for NO_TARGET.
     */
    private void showApiErrorDialog(
            final ApiError e,
            final com.bellavia.android.matching.constant.InterestTheme theme,
            final InterestAction nextAction
    ) {
        if (e.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.SUGGEST_USE_POINT)) {
            final UsePointDialogFragment fragment = UsePointDialogFragment.newInstance(
                    String.valueOf(memberInfo.basis.userId),
                    memberInfo.basis.nextAction.getCode(),
                    theme,
                    request_code_use_point
            );
            dialogController.show(fragment, "tag_use_point");
        } else if (e.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH)
                || e.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_SPECIAL_INTEREST_POINT)
                || e.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_POINT_2)
                || e.matches(ServerErrorType.CTRL_REVENGE_INVALID, CtrlRevengeInvalidCode.SHORTAGE)) {

            // Example: a CTRL_REVENGE_INVALID shortage picks the retry image and other shortages
            // the interest image; when the failed action was RETRY, the appeal image overrides
            // both.
            int drawableId = e.is(ServerErrorType.CTRL_REVENGE_INVALID)
                    ? R.drawable.not_enough_point_for_retry
                    : R.drawable.not_enough_point_for_interest;

            if (nextAction == InterestAction.RETRY) {
                drawableId = R.drawable.not_enough_point_for_appeal;
            }

            // The first server message is used as the dialog body under a fixed title.
            final PointPurchasePromotionDialogFragment fragment = PointPurchasePromotionDialogFragment.newInstance(
                    getString(R.string.CommonDialogNotEnoughPointTitle),
                    e.message.get(0),
                    drawableId
            );
            dialogController.show(fragment, "tag_shortage_for_action");
        } else {

            if (e.matches(ServerErrorType.INTEREST_FAILED_EXCEPTION, CtrlInterestInvalidCode.NO_TARGET)) {
                AnalyticsPage.NoActionDialog.send(this);
            }

            ApiErrorDialogFragment.show(e, dialogController);
        }
    }

    /**
     * Runs after a successful send and is keyed by the action that was sent: THANKS_INTEREST means
     * a match, RETRY an appeal, and anything else a like with its theme.
     */
    private void postAction(final InterestAction nextAction, final InterestTheme theme) {
        switch (nextAction) {
            case THANKS_INTEREST:
                onMatching();
                break;

            case RETRY:
                onAppeal();
                break;

            default:
                onLike(theme);
                break;
        }
    }

    /**
     * After a match the next action is MAIL, which hides the action area and leaves messaging as
     * the way forward.
     */
    private void onMatching() {
        final MatchingDialogFragment fragment = MatchingDialogFragment.newInstance(
                String.valueOf(memberInfo.basis.userId),
                memberInfo.basis.getMainPhoto().path
        );
        dialogController.show(fragment, "tag_dialog_matching");

        resultData.nextAction = InterestAction.MAIL.getCode();
        updateActionButton(InterestAction.MAIL);
    }

    /**
     * After an appeal, both the button and resultData move to ALL_DONE, and the appeal conversion
     * event is logged.
     */
    private void onAppeal() {
        InterestSendFinishSnackBar.Companion.showAppealInterest(this);

        updateActionButton(InterestAction.ALL_DONE);
        resultData.nextAction = InterestAction.ALL_DONE.getCode();

        AnalyticsCV.FinishedSendWatchCV.send(this);
    }

    /**
     * A null theme counts as code 0 for the snackbar. After a like, the next action is RETRY, so
     * the button now offers the appeal.
     */
    private void onLike(final InterestTheme theme) {
        final int code = theme == null ? 0 : theme.getCode();

        InterestSendFinishSnackBar.Companion.showInterest(this, com.bellavia.android.matching.constant.InterestTheme.of(code));

        resultData.nextAction = InterestAction.RETRY.getCode();

        updateActionButton(InterestAction.RETRY);

        sendCvGoodEventToFirebase(theme);
    }

    /**
     * Builds a new sender on each call, bound to the member id, the shared interestSendListener
     * and memberInfo's current nextAction. Callers add usePoint, isMatch or a theme before send.
     */
    protected InterestSender getInterestSender() {
        return new InterestSender(String.valueOf(memberInfo.basis.userId), interestSendListener)
                .setAction(memberInfo.basis.nextAction);
    }

    /**
     * Reloads the member after a report. A successful load means the member is still visible, and
     * nothing happens. NOT_FOUND_EXCEPTION is treated as blocked: it is recorded in resultData and
     * the screen finishes. Other errors are ignored.
     */
    private void finishIfBlockInViolation() {
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(MemberDetailProvider.Type.DEFAULT.apiName);
        new MemberDetailProvider().request(encrypted, String.valueOf(memberInfo.basis.userId), MemberDetailProvider.Type.DEFAULT, new MemberDetailProvider.ResponseListener() {
            @Override
            public void onResponse(MemberEntity responseData) {
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // Skips the handling when the screen is already finishing, so finish is not called
                // a second time.
                if (isFinishing()) {
                    return;
                }
                if (e.is(ServerErrorType.NOT_FOUND_EXCEPTION)) {
                    //NOTE:ブロックされている場合
                    onBlock();
                    finish();
                }
            }
        });
    }

    /**
     * True between an INVALID_SIGNATURE error and the end of the one retry that follows it. It is
     * shared by interest and free chance-time sends, and is cleared on success and when a retry
     * fails again.
     */
    private boolean retryingSignature = false;

    /**
     * One listener serves every InterestSender built by getInterestSender, including retries from
     * retrySend.
     */
    private InterestSender.ResponseListener interestSendListener = new InterestSender.ResponseListener() {

        @Override
        public void onResponse(InterestSender sender) {
            // On success the retry flag is cleared, progress is dismissed, the member is marked
            // interested, postAction runs with the sender's action and theme, and the logged-in
            // account's wallet takes the sender's wallet.
            retryingSignature = false;
            ProgressDialogFragment.dismiss(dialogController);

            onInterestSend();
            postAction(sender.action, sender.interestTheme);

            AccountEntityUtils.updateWallet(LoginManager.getInstance().getAccountEntity(), sender.wallet);
        }

        @Override
        public void onErrorResponse(InterestSender sender, ApiError e) {
            LogUtils.d("app_data", "type:" + e.type + " code:" + e.code);
            // Trace: the first INVALID_SIGNATURE sets the flag, fetches a signature and returns
            // with the progress dialog still up, and getSignature then calls retrySend. If the
            // retry fails the same way, the flag is reset and the code falls through to dismiss
            // progress and show the error.
            if (e.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                if (retryingSignature) {
                    retryingSignature = false;
                } else {
                    retryingSignature = true;
                    getSignature(sender);
                    return;
                }
            }

            ProgressDialogFragment.dismiss(dialogController);

            // A null theme becomes code 0 before conversion to the app-side InterestTheme that the
            // dialogs take.
            final int theme = sender.interestTheme != null ? sender.interestTheme.getCode() : 0;
            showApiErrorDialog(e, com.bellavia.android.matching.constant.InterestTheme.of(theme), sender.action);
        }
    };

    /**
     * Sends a free interest through chance time. On success the screen moves to RETRY like a plain
     * like, raises the action area, hides the view with id button and lowers the global
     * chance-time count.
     */
    protected void freeInterest() {
        AnalyticsSelectContent.SendFreeGoodLink.send(this);

        final OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        final ChanceTimeProviderImpl provider = new ChanceTimeProviderImpl(okHttpClientInterface);
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("chance_time/deliver");
        provider.deliver(encrypted, memberInfo.basis.userId, new ChanceTimeProvider.DeliverResponseListener() {

            @Override
            public void onErrorResponse(@NotNull final ApiError e) {
                // Same single retry as the interest listener. A null sender tells getSignature to
                // rerun freeInterest rather than a normal send.
                if (e.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                    if (retryingSignature) {
                        retryingSignature = false;
                        ApiErrorDialogFragment.show(e, dialogController);
                    } else {
                        retryingSignature = true;
                        getSignature(null);
                    }
                    return;
                }

                ApiErrorDialogFragment.show(e, dialogController);

                // Only chance-time errors go further. Of those, the stopped, expired and max-count
                // codes mark chance time disabled, so that finish clears the global entity.
                if (!e.type.equals(ServerErrorType.CHANCE_TIME_EXCEPTION.getType())) {
                    return;
                }

                if (e.code == ChanceTimeExceptionCode.SERVICE_STOPPED.getCode()
                        || e.code == ChanceTimeExceptionCode.EXPIRED_CHANCE_TIME.getCode()
                        || e.code == ChanceTimeExceptionCode.ALREADY_MAX_COUNT.getCode()) {
                    AnalyticsPage.ChanceTimeNotAvailableDialog.send(AbsProfileDetailActivity.this);
                    isChanceTimeDisable = true;
                }
            }

            @Override
            public void onResponse() {
                retryingSignature = false;
                onInterestSend();
                InterestSendFinishSnackBar.Companion.showInterest(AbsProfileDetailActivity.this, com.bellavia.android.matching.constant.InterestTheme.of(0));
                // The result and the button both move to RETRY, as after a paid like; the snackbar
                // uses theme code 0.
                resultData.nextAction = InterestAction.RETRY.getCode();
                updateActionButton(InterestAction.RETRY);

                FrameLayout frameLayout = findViewById(R.id.actionButtonLayout);
                final ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams());
                // Sets a bottom margin of 100 and keeps the other three margins; setMargins takes
                // pixel values.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 100);
                frameLayout.setLayoutParams(layoutParams);

                findViewById(R.id.button).setVisibility(View.GONE);

                // Example: a count of 1 becomes 0, which is below 1, so the global state is set to
                // FINISH.
                GlobalState.INSTANCE.getChanceTimeStateEntity().count--;
                if (GlobalState.INSTANCE.getChanceTimeStateEntity().count < 1) {
                    GlobalState.INSTANCE.getChanceTimeState().postValue(GlobalState.ChanceTimeState.FINISH);
                }

                AnalyticsCV.FinishedSendFreeGoodCV.send(AbsProfileDetailActivity.this);
            }
        });
    }

    /**
     * Fetches a fresh signature, stores it, then repeats the failed request. On an error result no
     * retry runs, retryingSignature is cleared, the progress dialog is dismissed and the error is
     * shown.
     */
    private void getSignature(@Nullable InterestSender sender) {
        final OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        final AccountSignatureProviderImpl accountSignatureProvider = new AccountSignatureProviderImpl(okHttpClientInterface);

        accountSignatureProvider.request(result -> {
            result.either(errorResult -> {
                // No retry runs; clear the state left for the retry.
                retryingSignature = false;
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(errorResult, dialogController);
                return null;
            }, (entity) -> {
                // The new signature is saved before the retry, so the repeated request uses it.
                // retryingSignature stays true through the retry, so a second failure ends the
                // cycle.
                PrefUtils.putOmiaiSignature(AbsProfileDetailActivity.this, entity.getSignature());

                if (sender == null) {
                    freeInterest();
                } else {
                    retrySend(sender);
                }
                return null;
            });
            return null;
        });
    }

    /**
     * Repeats the same send variants sendAction and showAppealDialog use: RETRY spends points,
     * THANKS_INTEREST sends as a match, and others send an interest with the failed send's theme
     * and point usage.
     */
    private void retrySend(final InterestSender sender) {
        final boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");

        // The switch reads the action of the failed sender, but each branch builds a new sender
        // through getInterestSender, so the send carries memberInfo's current nextAction.
        switch (sender.action) {
            case RETRY:
                getInterestSender().usePoint().send(encrypted);
                break;

            case THANKS_INTEREST:
                getInterestSender().isMatch().send(encrypted);
                break;

            default:
                final InterestSender resend = getInterestSender().setTheme(sender.interestTheme != null ? sender.interestTheme.getCode() : null);
                (sender.isUsePoint() ? resend.usePoint() : resend).send(encrypted);
                break;
        }
    }

    /**
     * Maps the theme code to its conversion event. A null theme counts as code 0, and a code that
     * matches none of the listed themes sends no event.
     */
    private void sendCvGoodEventToFirebase(@Nullable InterestTheme theme) {
        final int code = theme == null ? 0 : theme.getCode();

        AnalyticsCV analyticsCV = null;
        if (code == com.bellavia.android.matching.constant.InterestTheme.DEFAULT.code) {
            analyticsCV = AnalyticsCV.FinishedSendGoodCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.GOOD_SMILE.code) {
            analyticsCV = AnalyticsCV.FinishedSendNiceSmileCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.FASHIONABLE.code) {
            analyticsCV = AnalyticsCV.FinishedSendFashionableCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.GOOD_CHEMISTRY.code) {
            analyticsCV = AnalyticsCV.FinishedSendGetAlongWellCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.GOOD_AT_WORK.code) {
            analyticsCV = AnalyticsCV.FinishedSendExcellenceCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.KINDLY.code) {
            analyticsCV = AnalyticsCV.FinishedSendKindCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.DEPENDABLE.code) {
            analyticsCV = AnalyticsCV.FinishedSendReliableCV;
        } else if (code == com.bellavia.android.matching.constant.InterestTheme.SAME_HOBBY.code) {
            analyticsCV = AnalyticsCV.FinishedSendSameHobbiesCV;
        }
        if (analyticsCV != null) {
            analyticsCV.send(this);
        }
    }
}
