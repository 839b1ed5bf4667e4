/*
 * Declares the view fields and three binding variables for the email authentication code screen.
 * Ten views are set once in the constructor, after ViewDataBinding receives the binding component,
 * root and local field count. The variables live in protected fields that the getters read
 * directly. Writes go through abstract setters, so a subclass decides whether a write schedules a
 * rebind.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailAuthenCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final LinearLayoutCompat llNotGetCode;

  @NonNull
  public final LinearLayoutCompat llOtherOption;

  @NonNull
  public final LinearLayout lnOtherMail;

  @NonNull
  public final LinearLayout lnSendOtherCode;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvMailTitle;

  @NonNull
  public final AppCompatEditText verifyCode;

  @NonNull
  public final SinkTextButton verifyCodeSendButton;

  /**
   * Boxed Boolean, so it may be null. The implementation unboxes null as false, which disables the
   * send button.
   */
  protected Boolean mIsApproveSendAuthenticationCode;

  protected EmailActivationCodeViewModel mViewModel;

  /**
   * Kept apart from the view model's isShowOption LiveData. The arrow image in the implementation
   * follows the LiveData, not this field.
   */
  protected Boolean mIsShowOption;

  /**
   * In the implementation, scrollView is also the layout root, and ten views are passed in the
   * fixed order of these parameters.
   */
  protected FragmentEmailAuthenCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivArrow, LinearLayoutCompat llNotGetCode,
      LinearLayoutCompat llOtherOption, LinearLayout lnOtherMail, LinearLayout lnSendOtherCode,
      LinearLayoutCompat rootLayout, ScrollView scrollView, TextView tvMailTitle,
      AppCompatEditText verifyCode, SinkTextButton verifyCodeSendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llNotGetCode = llNotGetCode;
    this.llOtherOption = llOtherOption;
    this.lnOtherMail = lnOtherMail;
    this.lnSendOtherCode = lnSendOtherCode;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tvMailTitle = tvMailTitle;
    this.verifyCode = verifyCode;
    this.verifyCodeSendButton = verifyCodeSendButton;
  }

  public abstract void setIsApproveSendAuthenticationCode(Boolean isApprove);

  public abstract void setViewModel(EmailActivationCodeViewModel viewModel);

  public abstract void setIsShowOption(Boolean isShow);

  /**
   * Returns the stored value as is, which may be null before the setter runs.
   */
  public Boolean getIsApproveSendAuthenticationCode() {
    return mIsApproveSendAuthenticationCode;
  }

  public EmailActivationCodeViewModel getViewModel() {
    return mViewModel;
  }

  public Boolean getIsShowOption() {
    return mIsShowOption;
  }
}
