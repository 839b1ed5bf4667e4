/*
 * Gives typed access to the first registration tutorial screen's next button and holds its view
 * model as the one layout variable. The button is fixed at construction, and the view model
 * changes only through the abstract setter.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.registration.FirstTutorialRegistrationViewModel;

public abstract class FragmentFirstTutorialRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonNext;

  /**
   * Returned by getViewModel. It is null until a subclass's setViewModel stores a value.
   */
  protected FirstTutorialRegistrationViewModel mViewModel;

  protected FragmentFirstTutorialRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
  }

  public abstract void setViewModel(FirstTutorialRegistrationViewModel viewModel);

  public FirstTutorialRegistrationViewModel getViewModel() {
    return mViewModel;
  }
}
