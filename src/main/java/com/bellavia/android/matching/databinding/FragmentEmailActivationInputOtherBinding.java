/*
 * Exposes the six views of the email activation other-input screen as final fields: a decide
 * button, an edit text, a RecyclerView and three text views. The constructor forwards the binding
 * component, root and local field count to ViewDataBinding, then stores each view once. A subclass
 * supplies the views from the inflated layout.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailActivationInputOtherBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton buttonDecide;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textTinyDescription;

  /**
   * Views are stored in the order received, and none of them is checked here.
   */
  protected FragmentEmailActivationInputOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton buttonDecide, AppCompatEditText input,
      RecyclerView recyclerView, TextView textDescription, TextView textError,
      TextView textTinyDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDecide = buttonDecide;
    this.input = input;
    this.recyclerView = recyclerView;
    this.textDescription = textDescription;
    this.textError = textError;
    this.textTinyDescription = textTinyDescription;
  }
}
