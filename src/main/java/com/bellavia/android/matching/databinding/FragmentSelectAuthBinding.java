/*
 * Exposes three ProgressTextButtons, a help-link TextView, the parent ConstraintLayout and the
 * root ScrollView as public final fields, alongside a bound SelectAuthViewModel and
 * SelectAuthScreenState. The protected constructor stores the views in parameter order. The
 * abstract setters leave it to the subclass how a new value reaches the views, and the getters
 * return the last values those setters stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.selectAuth.SelectAuthScreenState;
import com.bellavia.android.matching.ui.selectAuth.SelectAuthViewModel;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

public abstract class FragmentSelectAuthBinding extends ViewDataBinding {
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

  protected SelectAuthViewModel mViewModel;

  protected SelectAuthScreenState mScreenState;

  /**
   * Views are stored by position, so the subclass must pass the buttons in this order:
   * buttonFacebook, buttonLine, buttonPhoneNumber.
   */
  protected FragmentSelectAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressTextButton buttonFacebook, ProgressTextButton buttonLine,
      ProgressTextButton buttonPhoneNumber, TextView linkHelpPage, ConstraintLayout parentView,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFacebook = buttonFacebook;
    this.buttonLine = buttonLine;
    this.buttonPhoneNumber = buttonPhoneNumber;
    this.linkHelpPage = linkHelpPage;
    this.parentView = parentView;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(SelectAuthViewModel viewModel);

  /**
   * In the concrete binding, this setter is the one that drives the buttons' loading state.
   */
  public abstract void setScreenState(SelectAuthScreenState screenState);

  public SelectAuthViewModel getViewModel() {
    return mViewModel;
  }

  public SelectAuthScreenState getScreenState() {
    return mScreenState;
  }
}
