/*
 * Shows a non-cancelable dialog for buying a pickup card with points. It shows the usable point
 * balance and a caution text whose link opens a help page in the browser. The buy button opens a
 * confirmation dialog, and a RESULT_OK with PICKUP_PURCHASE_DIALOG_RCODE coming back to
 * onActivityResult starts the purchase request. On success the cached wallet is updated, a JSON
 * ResultEntity goes to the parent fragment's onActivityResult under the target request code, and
 * the dialog closes; a point shortage opens PointPurchasePromotionDialogFragment instead.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.EventPickupAddProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.TermEntity;
import entity.event.pickup.PickupAddEntity;

/**
 * ピックアップカード購入ダイアログ
 */
public class PickupAddDialogFragment extends AbsCompatibilityDialogFragment {
    /**
     * Request code given to the confirmation dialog; onActivityResult compares against it before
     * starting the purchase.
     */
    private static final int PICKUP_PURCHASE_DIALOG_RCODE = 4444;
    /**
     * Intent extra key shared by createResultIntent and getResultEntity, so both sides read and
     * write the same JSON entry.
     */
    private static final String DIALOG_BUNDLE_RESULT_KEY = "bundle_result_key";

    /**
     * Shows and dismisses the child dialogs (confirmation, progress, error, point shortage); it is
     * created in onCreate and receives this fragment's resume, pause and destroy callbacks.
     */
    private DialogFragmentController dialogFragmentController;

    /**
     * requestCode is only recorded as the target request code, with no target fragment;
     * requestPickupAdd reads it back with getTargetRequestCode when it reports to the parent
     * fragment.
     */
    public static PickupAddDialogFragment newInstance(int requestCode) {
        PickupAddDialogFragment fragment = new PickupAddDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        fragment.setTargetFragment(null, requestCode);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the child fragment manager so the dialogs it shows are nested in this fragment;
        // it must exist before onResume and the click listeners from onCreateDialog use it.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();

        dialogFragmentController.onResume();

        // Refreshes the account on every resume, for example after returning from buying points,
        // so the shown balance follows the server; on error the old text stays.
        LoginManager.getInstance().refreshAccountEntity(new LoginManager
                .ResponseListener() {
            public void onResponse(LoginManager loginManager) {
                // The response can arrive after the fragment is detached, when getString and
                // getDialog can no longer be used.
                if (getActivity() == null) {
                    return;
                }
                updateResPointText();
            }

            public void onErrorResponse(ApiError apiError) {
            }
        });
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InnerDialog dialog = new InnerDialog(getActivity(), R.layout.dialog_pickup_add, null);

        // Fills the balance from the cached account right away; the refresh started in onResume
        // redraws it later.
        updateResPointText(dialog);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String caution = getString(R.string.PickupAddCaution);
        final String link = getString(R.string.PickupAddCautionLink);
        builder.append(caution);
        // The span covers the first occurrence of the link text inside the caution text, found
        // with indexOf. The caution string must contain the link string, because a missing one
        // gives -1 and an invalid span range.
        builder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (widget instanceof TextView) {
                            // Clears the selection that LinkMovementMethod leaves on a tapped
                            // link, so the link is not still highlighted on return.
                            Selection.setSelection(((Spannable)((TextView) widget).getText()), 0);
                        }
                        widget.invalidate();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The help URL is built by formatting zendesk_base_url with the pickup
                        // inquiry string as its argument.
                        intent.setData(Uri.parse(
                                getString(
                                        R.string.zendesk_base_url,
                                        getString(R.string.inquiry_unclassified_pickup))));
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Sets only the link color and skips super, so the default underline is
                        // not drawn.
                        ds.setColor(
                                ResourcesCompat.getColor(getResources(), R.color.LinkColor, null));
                    }
                }, caution.indexOf(link), caution.indexOf(link) + link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView cautionText = dialog.findViewById(R.id.text_caution);
        // リンク有効化
        cautionText.setMovementMethod(LinkMovementMethod.getInstance());
        cautionText.setText(builder);

        // 購入ボタン
        dialog.findViewById(R.id.add_button)
                .setOnClickListener(v -> {
                    // The confirmation dialog carries PICKUP_PURCHASE_DIALOG_RCODE, and only its
                    // OK answer, via onActivityResult, calls requestPickupAdd. No purchase happens
                    // before the user confirms.
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(
                                                            getContext())
                                                            .setHasNegativeButton(true)
                            .setBody(R.string.PickupPurchaseConfirm)
                            .setPositiveLabel(R.string.DialogCommonOkJp)
                            .setNegativeLabel(R.string.DialogCommonCancel)
                            .setRequestCode(PICKUP_PURCHASE_DIALOG_RCODE)
                            .create();
                    dialogFragmentController.show(dialogFragment, "tag_confirmation_dialog");
                });

        dialog.findViewById(R.id.button_cancel).setOnClickListener(v -> {
            dismiss();
            // Cancelling closes the dialog and also finishes the hosting activity.
            getActivity().finish();
        });

        // With setCancelable(false), back presses and outside taps do nothing, so the dialog ends
        // only through its buttons or a finished purchase.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    private void updateResPointText() {
        // Used from the account refresh, after the dialog has been created.
        Dialog dialog = getDialog();
        updateResPointText(dialog);
    }

    private void updateResPointText(Dialog dialog)
    {
        TextView pointText = dialog.findViewById(R.id.text_rest_point);
        // The format string gets two arguments: a fixed 1 and the usable points from the cached
        // account wallet.
        String restPoint = getString(
                R.string.PickupAddRestPoint,
                1,
                LoginManager
                        .getInstance()
                        .getAccountEntity()
                        .summary
                        .wallet
                        .pointsUsable);

        String colorText = getString(R.string.PickupAddPartPoint);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(restPoint);
        // The whole balance line is made bold, then the PickupAddPartPoint substring gets the
        // AccentBoldText look. That substring must occur in the formatted text for indexOf to give
        // a valid range.
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                restPoint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new TextAppearanceSpan(getContext(), R.style.AccentBoldText),
                restPoint.indexOf(colorText),
                restPoint.indexOf(colorText) + colorText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pointText.setText(builder);
    }

    private void requestPickupAdd() {
        // Progress is shown before the call and hidden in both outcomes, but only while the
        // fragment is still attached.
        ProgressDialogFragment.show(dialogFragmentController);

        EventPickupAddProvider eventPickupAddProvider = new EventPickupAddProvider();
        eventPickupAddProvider.request(new EventPickupAddProvider.ResponseListener() {
            public void onResponse(EventPickupAddProvider eventPickupAddProvider) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);

                PickupAddEntity entity = eventPickupAddProvider.getResponse();
                // Copies the wallet from the response into the cached account so other screens see
                // the new balance without another refresh.
                AccountEntityUtils.updateWallet(
                        LoginManager.getInstance().getAccountEntity(), entity.wallet);

                // The result is reported only to a parent fragment; when there is none, the dialog
                // just closes.
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    Intent returnIntent = createResultIntent(eventPickupAddProvider.getResponse());
                    // Calls the parent's onActivityResult directly with the code from newInstance,
                    // RESULT_OK and the JSON intent, which the parent can decode with
                    // getResultEntity.
                    parentFragment.onActivityResult(
                            getTargetRequestCode(),
                            Activity.RESULT_OK,
                            returnIntent);
                }
                dismiss();
            }

            public void onErrorResponse(ApiError apiError) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // Only the not-enough-points error opens the promotion dialog, with the shortage
                // title, the first server message and image resource 0. Every other error goes to
                // the generic API error dialog.
                if (apiError.matches(
                        ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH)) {
                    PointPurchasePromotionDialogFragment fragment =
                            PointPurchasePromotionDialogFragment.newInstance(
                                    getString(R.string.CommonDialogNotEnoughPointTitle),
                                    apiError.message.get(0),
                                    0);
                    dialogFragmentController.show(fragment, "tag_shortage_for_action");
                } else {
                    ApiErrorDialogFragment.show(apiError, dialogFragmentController);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled confirmation, are only passed on to super.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // OK results with other codes also go straight to super.
        if (requestCode == PICKUP_PURCHASE_DIALOG_RCODE) {
            requestPickupAdd();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the response's state in term and a fixed pickupCards count, then serializes them to
     * JSON with the project's Gson setup under DIALOG_BUNDLE_RESULT_KEY.
     */
    @NonNull
    private static Intent createResultIntent(PickupAddEntity entity) {
        ResultEntity resultEntity = new ResultEntity();
        resultEntity.term = entity.state;
        resultEntity.pickupCards = 10;
        String json = GsonBuildUtils.create().toJson(resultEntity);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(DIALOG_BUNDLE_RESULT_KEY, json);
        return resultIntent;
    }

    /**
     * For the receiving side: reads the JSON extra and parses it back into a ResultEntity with the
     * same Gson setup that wrote it.
     */
    public static ResultEntity getResultEntity(Intent returnIntent) {
        String jsonString = returnIntent.getStringExtra(DIALOG_BUNDLE_RESULT_KEY);
        return GsonBuildUtils.create().fromJson(jsonString, ResultEntity.class);
    }

    /**
     * Payload handed to the parent fragment; Gson writes and reads it by field name, so renaming a
     * field changes the JSON.
     */
    public static class ResultEntity {
        public TermEntity term;
        public int pickupCards;
    }
}
