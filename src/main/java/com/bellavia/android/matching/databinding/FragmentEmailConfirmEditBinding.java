/*
 * Gives typed access to the views of the email confirm-edit screen: a button, an input field, a
 * list, a registered-email label and an error text. The layout declares no variables, so the class
 * holds only these references, which the constructor sets once from views that a subclass finds in
 * the inflated tree.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailConfirmEditBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton button;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView testRegisteredEmail;

  @NonNull
  public final TextView textError;

  /**
   * All five view fields are final, so each view captured here stays the one referenced for the
   * whole life of the binding.
   */
  protected FragmentEmailConfirmEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton button, AppCompatEditText editText,
      RecyclerView recyclerView, AppCompatTextView testRegisteredEmail, TextView textError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.testRegisteredEmail = testRegisteredEmail;
    this.textError = textError;
  }
}
