/*
 * Holds the two buttons and two link text views of the top screen, plus a nullable view model. The
 * subclass passes in the views at construction and implements setViewModel, and getViewModel
 * returns the last value stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.top.TopViewModel;

/**
 * Views and variables of fragment_top.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentTopBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonRegistered;

  @NonNull
  public final Button buttonRegistration;

  @NonNull
  public final TextView linkPrivacy;

  @NonNull
  public final TextView linkTerm;

  @Nullable
  protected TopViewModel mViewModel;

  /**
   * Fields are assigned in parameter order, which the subclass must match: the registered button,
   * the registration button, the privacy link, then the term link.
   */
  protected FragmentTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRegistered,
      Button buttonRegistration,
      TextView linkPrivacy,
      TextView linkTerm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRegistered = buttonRegistered;
    this.buttonRegistration = buttonRegistration;
    this.linkPrivacy = linkPrivacy;
    this.linkTerm = linkTerm;
  }

  public abstract void setViewModel(@Nullable TopViewModel viewModel);

  @Nullable
  public TopViewModel getViewModel() {
    return mViewModel;
  }
}
