/*
 * Declares the login screen binding: four progress-text sign-in buttons, a help-page link, the
 * constraint parent and the scroll view. It also holds three nullable variables: a login-button
 * validity flag, the screen state and the view model. The views are assigned once by the
 * constructor, each setter is left abstract for a subclass, and each getter returns the last
 * stored value.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.login.LoginScreenState;
import com.bellavia.android.matching.ui.login.LoginViewModel;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import java.lang.Boolean;

/**
 * Views and variables of the login layout.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ProgressTextButton buttonAppleId;

  @NonNull
  public final ProgressTextButton buttonFacebook;

  @NonNull
  public final ProgressTextButton buttonLine;

  @NonNull
  public final ProgressTextButton buttonPhoneNumber;

  @NonNull
  public final TextView linkHelpPage;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  @Nullable
  protected Boolean mIsValidLoginButton;

  @Nullable
  protected LoginScreenState mScreenState;

  @Nullable
  protected LoginViewModel mViewModel;

  /**
   * Arguments are positional in alphabetical field order, so any subclass casting mapped slots has
   * to pass them in exactly this order.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressTextButton buttonAppleId,
      ProgressTextButton buttonFacebook,
      ProgressTextButton buttonLine,
      ProgressTextButton buttonPhoneNumber,
      TextView linkHelpPage,
      ConstraintLayout parentView,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAppleId = buttonAppleId;
    this.buttonFacebook = buttonFacebook;
    this.buttonLine = buttonLine;
    this.buttonPhoneNumber = buttonPhoneNumber;
    this.linkHelpPage = linkHelpPage;
    this.parentView = parentView;
    this.scrollView = scrollView;
  }

  /**
   * Abstract, so the subclass decides whether setting the flag marks the binding dirty.
   */
  public abstract void setIsValidLoginButton(@Nullable Boolean isValidLoginButton);

  @Nullable
  public Boolean getIsValidLoginButton() {
    return mIsValidLoginButton;
  }

  public abstract void setScreenState(@Nullable LoginScreenState screenState);

  @Nullable
  public LoginScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }
}
