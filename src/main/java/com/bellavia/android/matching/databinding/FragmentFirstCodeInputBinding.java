/*
 * Gives typed access to the first invitation-code input screen: an announcement text, a button,
 * the code EditText and another text view. It also holds the view model as its one layout
 * variable. The constructor fixes the views. The view model changes only through the abstract
 * setter, and getViewModel returns null until the setter runs.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.viewModel.registration.FirstCodeInputViewModel;

public abstract class FragmentFirstCodeInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView announceTextView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView textView;

  /**
   * Set by the subclass's setViewModel. Its invitation code drives the button's enabled state and
   * the code field's text.
   */
  protected FirstCodeInputViewModel mViewModel;

  protected FragmentFirstCodeInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView announceTextView, Button button, EditText editCode,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announceTextView = announceTextView;
    this.button = button;
    this.editCode = editCode;
    this.textView = textView;
  }

  public abstract void setViewModel(FirstCodeInputViewModel viewModel);

  public FirstCodeInputViewModel getViewModel() {
    return mViewModel;
  }
}
