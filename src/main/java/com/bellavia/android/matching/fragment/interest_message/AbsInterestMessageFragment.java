/*
 * Base for a bottom-sheet screen where the user writes a message to attach to an interest sent to
 * another user. Once the view exists it looks up the cost of the action, shows the cost text,
 * keeps any coupon and may offer a saved template. Tapping send with non-empty text posts the
 * letter through the subclass's sender. After a successful send it asks whether to save the text
 * as a template, and either answer ends in onSendFinish. An invalid-signature error leads to one
 * signature refresh and resend, guarded by retryingSignature; point shortages open a purchase
 * promotion dialog and other errors a generic error dialog.
 */
package com.bellavia.android.matching.fragment.interest_message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.DialogAlert;
import com.bellavia.android.matching.dialog.PointPurchasePromotionDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.InterestCostProvider;
import com.bellavia.spmodel.provider.InterestSender;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.serverexception.CtrlInterestInvalidCode;
import com.bellavia.spmodel.serverexception.CtrlRevengeInvalidCode;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.serverexception.WordsExceptionCode;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.InvoiceEntity;
import entity.constant.CouponCode;
import entity.constant.InterestAction;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the alert listener so dialogs shown through the child fragment manager can report
 * back here; subclasses supply title, image, button text and type, cost text, sender and finish
 * step.
 */
public abstract class AbsInterestMessageFragment extends AbsJumpUpFragment implements DialogAlert.OnAlertDialogListener {

    /**
     * Tags are class simple names, so the use-template and save-template prompts share one tag.
     */
    private static final String TAG_CONFIRMATION_DIALOG = ConfirmationDialogFragment.class.getSimpleName();
    private static final String TAG_SHORTAGE_FOR_ACTION = PointPurchasePromotionDialogFragment.class.getSimpleName();

    private DisplayData data;
    private DialogFragmentController dialogFragmentController;
    private EditText editMessage;
    /**
     * Coupon from the latest cost lookup, set at load or when the message field gains focus; while
     * null, sendInterest attaches no coupon.
     */
    private CouponCode couponCode;
    /**
     * Bound in setLayout and written when the initial cost response arrives.
     */
    TextView spendMessageText;
    /**
     * Set just before a signature refresh; a second INVALID_SIGNATURE while it is set clears it
     * and shows the error instead of retrying again, and a failed refresh also clears it.
     */
    private boolean retryingSignature = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry DisplayData under key_display_data, which
        // AppealMessageFragment.newInstance puts there.
        data = (DisplayData) getArguments().getSerializable("key_display_data");
        // A null DisplayData or any null or empty field fails fast with IllegalStateException, so
        // later code reads userId, photoPath, nickname and actionCode without checks.
        if (data == null || data.isEmpty()) throw new IllegalStateException("ダイアログ表示に表示に必要なデータが不十分です");
        // Controller wraps the child fragment manager; every dialog in this class goes through it,
        // and the lifecycle methods below forward to it.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_abs_interest_message;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parent's onViewCreated has already run setLayout, so spendMessageText is bound
        // before the cost response can arrive.
        super.onViewCreated(view, savedInstanceState);
        // Progress stays up until interestSendListener dismisses it on response or error.
        ProgressDialogFragment.show(dialogFragmentController);
        // Encryption is switched per endpoint key: cost lookups use interest/cost and the send
        // uses interest/deliver.
        boolean isEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/cost");
        interestCostProvider().send(isEncrypt);
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogFragmentController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogFragmentController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogFragmentController.onDestroy();
    }

    @Override
    void setLayout(View view) {
        // Tapping base_layer finishes the whole host activity rather than only removing this
        // fragment.
        view.findViewById(R.id.base_layer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText(getTitleContent());

        TextView countMessage = (TextView) view.findViewById(R.id.countMessage);
        // Counter starts at zero; the watcher below rewrites it after every edit.
        countMessage.setText(getString(R.string.InsertMessageCount, 0));

        spendMessageText = (TextView) view.findViewById(R.id.spendMessage);

        OmiaiButton appealButton = (OmiaiButton) view.findViewById(R.id.send_appeal_special);
        appealButton.setButtonType(getContext(), getButtonType());
        appealButton.setText(getButtonText());

        ProfilePhotoImageView imageView = (ProfilePhotoImageView) view.findViewById(R.id.image);
        imageView.load(getImageUrl());

        editMessage = (EditText) view.findViewById(R.id.insert_message_edit);
        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the UTF-16 chars of the whole text, so typing abc shows 3; no limit is
                // enforced here.
                countMessage.setText(getString(R.string.InsertMessageCount, s.toString().length()));
            }
        });

        // Same view as appealButton above.
        view.findViewById(R.id.send_appeal_special).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks sending with an error snackbar; whitespace-only text counts as
                // non-empty because length is checked without trimming.
                if (editMessage.getText().toString().length() > 0) {
                    // Button type 3 is what AppealMessageFragment returns; any other type is
                    // logged as a special-good send.
                    if (getButtonType() == 3) {
                        FirebaseAnalyticsUtils.AnalyticsSelectContent.SendWatchWithMessageLink.send(requireContext());
                    } else {
                        FirebaseAnalyticsUtils.AnalyticsSelectContent.SendSpecialGoodLink.send(requireContext());
                    }
                    sendInterest();
                } else {
                    FirebaseAnalyticsUtils.AnalyticsPage.MessageInputPromptToast.send(requireContext());
                    SimpleSnackBar.Companion.showError(getActivity(), R.string.AppealNoMessageInput);
                }
            }
        });
        // Each time the field gains focus a fresh cost lookup runs with its own listener; it only
        // refreshes couponCode and leaves the cost text and progress dialog alone.
        editMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) return;
                boolean isEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/cost");
                interestCostProvider().setAction(InterestAction.of(String.valueOf(data.actionCode)))
                        .setNotEnoughException(1)
                        .setListener(new InterestCostProvider.ResponseListener() {
                            @Override
                            public void onResponse(InterestCostProvider provider) {
                                couponCode = provider.invoiceEntity.cost.coupon;
                            }

                            @Override
                            public void onErrorResponse(InterestCostProvider provider, ApiError apiError) {
                                // Skips the dialog when the response arrives after the fragment
                                // has detached.
                                if (getActivity() == null) return;
                                // Unlike the initial lookup, shortages here go to the purchase
                                // promotion dialog.
                                showApiErrorDialog(apiError, provider.action);
                            }
                        })
                        .send(isEncrypt);
            }
        });
    }

    /**
     * The answer comes back through onActivityResult with request code 100; OK fills the field
     * with the stored template.
     */
    private void showUseTemplateConfirmDialog() {
        FirebaseAnalyticsUtils.AnalyticsPage.ConfirmUsedMessageTemplateDialog.send(requireContext());
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(getContext())
                .setHasNegativeButton(true)
                .setBody(R.string.TemplateAlertTextUse)
                .setPositiveLabel(R.string.DialogCommonOkJp)
                .setNegativeLabel(R.string.DialogCommonCancelJp)
                .setRequestCode(100)
                .create();
        dialogFragmentController.show(dialogFragment, TAG_CONFIRMATION_DIALOG);
    }

    /**
     * Request code 101; onActivityResult calls onSendFinish whatever the answer.
     */
    protected void showSaveTemplateConfirmDialog() {
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(getContext())
                .setHasNegativeButton(true)
                .setBody(R.string.TemplateAlertTextSave)
                .setPositiveLabel(R.string.DialogCommonOkJp)
                .setNegativeLabel(R.string.DialogCommonCancelJp)
                .setRequestCode(101)
                .create();
        dialogFragmentController.show(dialogFragment, TAG_CONFIRMATION_DIALOG);
        FirebaseAnalyticsUtils.AnalyticsPage.ConfirmMessageTemplateDialog.send(requireContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the confirmation dialogs: 100 from the use-template prompt, 101 from
        // the save prompt.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces anything the user has already typed with the stored template.
                editMessage.setText(PrefUtils.getOriginalMessage(getContext()));
                FirebaseAnalyticsUtils.AnalyticsSelectContent.UseTemplateLink.send(requireContext());
            } else {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.UnuseTemplateLink.send(requireContext());
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Saves the sent text over any earlier template; on the next open a non-empty
                // template can trigger the use prompt.
                PrefUtils.putOriginalMessage(getContext(), editMessage.getText().toString());
                FirebaseAnalyticsUtils.AnalyticsSelectContent.MakeTemplateLink.send(requireContext());
            } else {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.NotMakeTemplateLink.send(requireContext());
            }
            // Either answer ends the flow through the subclass's onSendFinish.
            onSendFinish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 気持ちを送信
     */
    private void sendInterest() {
        // Progress stays shown through any signature refresh and resend and is dismissed only on
        // success or a final error.
        ProgressDialogFragment.show(dialogFragmentController);
        // A new sender is built on each call, so the resend after a signature refresh repeats the
        // current letter and coupon.
        InterestSender interestSender = getInterestSender();
        interestSender.setLetter(editMessage.getText().toString());
        if (couponCode != null) {
            interestSender.setCouponCode(couponCode);
        }
        interestSender.setListener(new InterestSender.ResponseListener() {
            @Override
            public void onResponse(InterestSender sender) {
                if (getActivity() == null) return;
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // Save prompt first; its result with code 101 then leads to onSendFinish.
                showSaveTemplateConfirmDialog();
                // Updates the local account wallet with the balance returned by the send.
                AccountEntityUtils.updateWallet(LoginManager.getInstance().getAccountEntity(), sender.wallet);
                if (getButtonType() == 3) {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedSendWatchWithMessageCV.send(requireContext());
                } else {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedSendSpecialGoodCV.send(requireContext());
                }
            }

            @Override
            public void onErrorResponse(InterestSender sender, ApiError error) {
                if (getActivity() == null) return;
                // The first invalid signature refreshes and resends through getSignature and
                // returns early, keeping progress up; a second one in a row clears the flag and
                // falls through to the error dialog.
                if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                   if (!retryingSignature) {
                       retryingSignature = true;
                       getSignature();
                       return;
                   } else {
                       retryingSignature = false;
                   }
                } else if (error.matches(ServerErrorType.WORDS_EXCEPTION, WordsExceptionCode.CONTAINS_THE_WORD_NG)) {
                    // Only logs the event; the error dialog below still shows.
                    FirebaseAnalyticsUtils.AnalyticsPage.ProhibitedCharacterStringDetectionDialog.send(requireContext());
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                showApiErrorDialog(error, sender.action);
            }
        });
        boolean isEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");
        interestSender.send(isEncrypt);
    }

    /**
     * Four shortage error kinds map to a point purchase promotion dialog whose icon depends on
     * error type and action; every other error uses the generic API error dialog.
     */
    private void showApiErrorDialog(ApiError error, InterestAction action) {
        if (error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH)
                || error.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_SPECIAL_INTEREST_POINT)
                || error.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_POINT_2)
                || error.matches(ServerErrorType.CTRL_REVENGE_INVALID, CtrlRevengeInvalidCode.SHORTAGE)
        ) {
            // Icon precedence: the default interest icon, replaced for CTRL_REVENGE_INVALID, and
            // RETRY wins because it is checked last; for example a revenge shortage on a RETRY
            // action shows the appeal icon.
            int iconId = R.drawable.not_enough_point_for_interest;
            if (error.is(ServerErrorType.CTRL_REVENGE_INVALID)) {
                iconId = R.drawable.not_enough_point_for_retry;
            }
            if (action == InterestAction.RETRY) {
                iconId = R.drawable.not_enough_point_for_appeal;
            }

            // The body is the first server message, so a shortage error needs at least one entry
            // in error.message.
            PointPurchasePromotionDialogFragment dialogFragment = PointPurchasePromotionDialogFragment.newInstance(
                    getString(R.string.CommonDialogNotEnoughPointTitle),
                    error.message.get(0),
                    iconId
            );
            dialogFragmentController.show(dialogFragment, TAG_SHORTAGE_FOR_ACTION);
            // Returning here keeps the generic error dialog from also showing for shortages.
            return;
        }

        ApiErrorDialogFragment.show(error, dialogFragmentController);
    }

    /**
     * 想いメッセージ表示用情報を取得
     */
    private InterestCostProvider interestCostProvider() {
        // Returns a new, unsent provider wired to interestSendListener with the action from
        // DisplayData; the caller picks encryption and calls send.
        return new InterestCostProvider(interestSendListener)
                .setAction(InterestAction.of(String.valueOf(data.actionCode)));
    }

    /**
     * 利用内容速報取得
     */
    private InterestCostProvider.ResponseListener interestSendListener = new InterestCostProvider.ResponseListener() {
        @Override
        public void onResponse(InterestCostProvider provider) {
            // Skips all work once the fragment has detached.
            if (getActivity() == null) return;
            // Coupon from the initial lookup is kept for sendInterest.
            couponCode = provider.invoiceEntity.cost.coupon;
            // The template is offered only when a non-empty template exists and usable points
            // cover the cost; for example 30 usable against a cost of 30 qualifies, 29 does not.
            if (StringUtils.isNotEmpty(PrefUtils.getOriginalMessage(getContext()))) {
                if (provider.invoiceEntity.wallet.pointsUsable >= provider.invoiceEntity.cost.points) {
                    showUseTemplateConfirmDialog();
                }
            }
            // The cost text is built by the subclass from the invoice.
            spendMessageText.setText(getCostMessage(provider.invoiceEntity));
            ProgressDialogFragment.dismiss(dialogFragmentController);
        }

        @Override
        public void onErrorResponse(InterestCostProvider interestCostProvider, ApiError apiError) {
            if (getActivity() == null) return;
            ProgressDialogFragment.dismiss(dialogFragmentController);
            // Errors from the initial lookup always use the generic dialog, even shortages.
            ApiErrorDialogFragment.show(apiError, dialogFragmentController);
        }
    };

    @Override
    public void onDismiss(int requestCode, DialogAlert dialog) {
        // Only request code 102 is handled; its dismissal finishes the host activity.
        switch (requestCode) {
            case 102:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onClickPositiveButton(int requestCode, DialogAlert dialog) {
        // Positive clicks only dismiss the dialog here.
        dialog.dismiss();
    }

    @Override
    public void onClickNegativeButton(int requestCode, DialogAlert dialog) {

    }

    @Override
    public void onCancel(int requestCode, DialogAlert dialog) {

    }

    /**
     * 署名処理
     */
    private void getSignature() {
        // Fetches a new account signature, stores it, then runs the whole send again. An error
        // result dismisses progress and shows the error dialog.
        OkHttpClientInterface ifOkHttpClient = OsModelSettings.getInstance().getOkHttpClientIf();
        new AccountSignatureProviderImpl(ifOkHttpClient)
                .request(
                        either -> {
                            either.either(
                                    apiError -> {
                                        // Cleared so a later invalid signature may refresh again.
                                        retryingSignature = false;
                                        if (getActivity() == null) return null;
                                        ProgressDialogFragment.dismiss(dialogFragmentController);
                                        ApiErrorDialogFragment.show(apiError, dialogFragmentController);
                                        return null;
                                    },
                                    accountSignatureEntity -> {
                                        // The new signature is stored, then sendInterest builds a
                                        // fresh sender while progress still shows from the first
                                        // attempt.
                                        PrefUtils.putOmiaiSignature(getContext(), accountSignatureEntity.getSignature());
                                        sendInterest();
                                        return null;
                                    }
                            );
                            return null;
                        }
                );
    }

    /**
     * 利用内容速報の文字列をセット
     */
    abstract SpannableStringBuilder getCostMessage(InvoiceEntity invoice);

    /**
     * タイトルに表示する名前を取得
     */
    abstract String getTitleContent();

    /**
     * URL handed to the profile image view.
     */
    abstract String getImageUrl();

    @StringRes
    abstract int getButtonText();

    /**
     * Passed to the button's setButtonType and compared with 3 to choose analytics events.
     */
    abstract int getButtonType();

    /**
     * Called once per send attempt, including the resend after a signature refresh; sendInterest
     * then sets letter, coupon and listener on it.
     */
    abstract InterestSender getInterestSender();

    /**
     * Called after the save-template prompt is answered with either button.
     */
    abstract void onSendFinish();

    @Override
    int getFlickViewId() {
        // Dragging down on dialogBase closes the screen through the parent's touch listener.
        return R.id.dialogBase;
    }

    /**
     * Serializable so it travels in the fragment arguments Bundle; onCreate rejects it unless all
     * four fields are non-empty.
     */
    static public class DisplayData implements Serializable {
        public String userId;
        public String photoPath;
        public String nickname;
        public String actionCode;

        public boolean isEmpty() {
            // StringUtils.isEmpty is true for null or "", so whitespace-only values still pass.
            return StringUtils.isEmpty(userId) || StringUtils.isEmpty(photoPath) ||
                    StringUtils.isEmpty(nickname) || StringUtils.isEmpty(actionCode);
        }
    }
}
