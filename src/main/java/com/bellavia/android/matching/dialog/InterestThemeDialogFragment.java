/*
 * Shows a dialog anchored to the bottom of the screen where the user picks one of eight interest
 * themes for another user. It shows that user's nickname and photo, and how many tickets the
 * action spends against the current balance. The input arrives as a Serializable DialogData in the
 * arguments. onCreateDialog loads and checks it before the superclass builds the dialog, and
 * setLayout relies on it being loaded. A tapped theme is sent to the host activity through
 * DialogActivityResultCallback when there is no parent fragment. Otherwise the parent fragment
 * receives both a fragment result and an onActivityResult call.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.listener.DialogActivityResultCallback;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import entity.constant.InterestAction;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class InterestThemeDialogFragment extends AbsJumpUpDialogFragment {

  /**
   * Loaded in onCreateDialog; it must be set before setLayout reads it.
   */
  private InterestThemeDialogFragment.DialogData data;

  @NonNull public static InterestThemeDialogFragment newInstance(InterestThemeDialogFragment.DialogData data, int requestCode) {
    final InterestThemeDialogFragment fragment = new InterestThemeDialogFragment();
    final Bundle bundle = new Bundle();
    bundle.putSerializable("key_dialog_data", data);
    fragment.setArguments(bundle);
    // Passing a null target still stores the request code, so getTargetRequestCode returns it
    // later without holding a target fragment.
    fragment.setTargetFragment(null, requestCode);
    return fragment;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    data = (InterestThemeDialogFragment.DialogData) getArguments().getSerializable("key_dialog_data");
    // Fails fast when the data is missing or any of its four fields is null or empty, as checked
    // by DialogData.isEmpty.
    if (data == null || data.isEmpty()) throw new IllegalStateException("ダイアログ表示に表示に必要なデータが不十分です");

    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  void setLayout(Dialog dialog) {
    // The window can be null, so the gravity is set only when it exists.
    if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);

    ((TextView) dialog.findViewById(R.id.description)).setText(getString(R.string.DialogInterestThemeSelectionTitle, data.nickname));
    ((ProfilePhotoImageView) dialog.findViewById(R.id.image)).load(data.photoPath);

    // The number of tickets spent comes from the action code in the data.
    setSpendMessage(dialog,  InterestAction.of(String.valueOf(data.actionCode)).getSpends());

    // Registers one listener for each enum constant; the listener looks up the button again from
    // the clicked view's ID.
    for (InterestButton button : InterestButton.values()) {
      dialog.findViewById(button.buttonId).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Fragment parentFragment = getParentFragment();

          InterestButton button = InterestButton.of(v.getId());
          // An ID that matches no constant does nothing and leaves the dialog open.
          if (button == null) return;

          Intent intent = new Intent();
          intent.putExtra("key_interest_theme", button.code);
          intent.putExtra("key_user_id", data.userId);
          intent.putExtra("key_action_code", data.actionCode);

          // With no parent fragment, only an activity that implements the callback receives the
          // result; the request code is the one given to newInstance.
          if (parentFragment == null && getActivity() instanceof DialogActivityResultCallback) {
            ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
          } else {
            // The fragment result is posted under this dialog's tag, so it is sent only when the
            // dialog was shown with a tag.
            if (parentFragment != null && getTag() != null) {
              Bundle bundle = new Bundle();
              bundle.putInt("key_interest_theme", button.code);
              bundle.putString("key_user_id", data.userId);
              bundle.putString("key_action_code", data.actionCode);

              parentFragment.getParentFragmentManager().setFragmentResult(getTag(), bundle);
            }
            // The parent also gets onActivityResult with the same three values, so a listener
            // using either mechanism sees the choice.
            if (parentFragment != null) parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
          }
          // The dialog is dismissed even when no receiver was found.
          dismiss();
        }
      });
    }
  }

  @Override
  public void onAfterAttach(Context context) {
    super.onAfterAttach(context);
    // Sets the preference flag on every attach, before any button is pressed.
    PrefUtils.setInterestThemeSelected(getContext());
  }

  /**
   * spendsMsg must occur inside spendMessage; indexOf then gives its start. If the substring
   * starts at 10 and is 5 characters long, both spans cover 10 to 15. A missing substring gives
   * -1, which setSpan rejects.
   */
  private void setSpendMessage(Dialog dialog, int spends) {
    // Reads the current ticket count from the logged-in account, so the account summary must
    // already be loaded.
    final int currentTicket = LoginManager.getInstance().getAccountEntity().summary.wallet.tickets;
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    String spendMessage = getResources().getString(R.string.DialogInterestThemeSelectionBreakDownText, spends, currentTicket);
    String spendsMsg = getResources().getString(R.string.DialogInterestThemeSelectionBreakDownInterestText, spends);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    spannableStringBuilder.append(spendMessage);
    // Bold and the accent text appearance are applied to the same range, so the spend amount
    // stands out in the sentence.
    spannableStringBuilder.setSpan(boldSpan,
            spendMessage.indexOf(spendsMsg),
            spendMessage.indexOf(spendsMsg) + spendsMsg.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannableStringBuilder.setSpan(
            new TextAppearanceSpan(getContext(), R.style.AccentBoldText),
            spendMessage.indexOf(spendsMsg),
            spendMessage.indexOf(spendsMsg) + spendsMsg.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ((TextView) dialog.findViewById(R.id.spendMessage)).setText(spannableStringBuilder);
  }

  @Override
  int getFlickViewId() {
    return R.id.dialogBase;
  }

  @Override
  int getLayoutId() {
    return R.layout.dialog_interest_theme;
  }

  /**
   * Links each interest theme code to the button view that selects it.
   */
  private enum InterestButton {
    DEFAULT(InterestTheme.DEFAULT.code, R.id.defaultInterest),
    GOOD_SMILE(InterestTheme.GOOD_SMILE.code, R.id.goodSimile),
    FASHIONABLE(InterestTheme.FASHIONABLE.code, R.id.fashionable),
    GOOD_CHEMISTRY(InterestTheme.GOOD_CHEMISTRY.code, R.id.goodChemistry),
    GOOD_AT_WORK(InterestTheme.GOOD_AT_WORK.code, R.id.goodAtWork),
    KINDLY(InterestTheme.KINDLY.code, R.id.kindly),
    DEPENDABLE(InterestTheme.DEPENDABLE.code, R.id.dependable),
    SAME_HOBBY(InterestTheme.SAME_HOBBY.code, R.id.commonHobby);

    final int code;
    final int buttonId;

    InterestButton(int code, int buttonId) {
      this.code = code;
      this.buttonId = buttonId;
    }

    /**
     * Linear search over the eight constants; returns null when the ID belongs to no button.
     */
    public static InterestButton of(int id) {
      for (InterestThemeDialogFragment.InterestButton v : InterestThemeDialogFragment.InterestButton.values()) {

        if (id == v.buttonId) return v;
      }
      return null;
    }
  }

  /**
   * Serializable so it can travel in the arguments bundle; every field is required.
   */
  public static class DialogData implements Serializable {
    public String userId;
    public String photoPath;
    public String nickname;
    public String actionCode;

    /**
     * True when any field is null or "", because StringUtils.isEmpty treats both as empty; a
     * string of spaces counts as filled.
     */
    public boolean isEmpty() {
      return StringUtils.isEmpty(userId) ||
              StringUtils.isEmpty(photoPath) ||
              StringUtils.isEmpty(nickname) ||
              StringUtils.isEmpty(actionCode);
    }
  }

}
