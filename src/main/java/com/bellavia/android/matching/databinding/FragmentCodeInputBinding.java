/*
 * Exposes the invitation code screen's announcement text, button and code field, plus a
 * CodeInputViewModel slot whose setter a subclass implements. getViewModel returns the stored
 * model, or null before the setter runs.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.viewModel.invitation.CodeInputViewModel;

/**
 * Views and variables of fragment_code_input.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentCodeInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView announceTextView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editCode;

  @Nullable
  protected CodeInputViewModel mViewModel;

  /**
   * Stores the three views in the order given; the caller does the casts, so it must match each
   * argument to the right layout view.
   */
  protected FragmentCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView announceTextView,
      Button button,
      EditText editCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announceTextView = announceTextView;
    this.button = button;
    this.editCode = editCode;
  }

  public abstract void setViewModel(@Nullable CodeInputViewModel viewModel);

  @Nullable
  public CodeInputViewModel getViewModel() {
    return mViewModel;
  }
}
