/*
 * Gives typed access to the six views of the email authentication send screen and holds its two
 * layout variables, a view model and a send-data object. The constructor fixes the view references
 * once. The variables change only through the abstract setters that a subclass implements, and the
 * getters return whatever was last set, which is null before any setter has run.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationSendData;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailAuthenticationSendBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton button;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView resend;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel.
   */
  protected EmailAuthenticationViewModel mViewModel;

  protected EmailAuthenticationSendData mData;

  /**
   * The first three arguments go straight to ViewDataBinding. The six views are stored in the
   * order given, without checks, so the caller must pass them in this parameter order.
   */
  protected FragmentEmailAuthenticationSendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton button, AppCompatTextView description1,
      AppCompatTextView description2, AppCompatEditText editText, TextView resend,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.description1 = description1;
    this.description2 = description2;
    this.editText = editText;
    this.resend = resend;
    this.title = title;
  }

  public abstract void setViewModel(EmailAuthenticationViewModel viewModel);

  public abstract void setData(EmailAuthenticationSendData data);

  public EmailAuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  public EmailAuthenticationSendData getData() {
    return mData;
  }
}
