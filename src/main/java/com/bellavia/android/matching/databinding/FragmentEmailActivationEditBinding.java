/*
 * Holds direct references to the five views of the email activation edit screen: two
 * SinkTextButton instances, an edit text and two text views. The fields are final and are set once
 * by the constructor. That constructor first passes the binding component, root view and local
 * field count to ViewDataBinding, and a subclass supplies the view instances.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailActivationEditBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton button;

  @NonNull
  public final SinkTextButton codeInputButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView testRegisteredEmail;

  @NonNull
  public final AppCompatTextView textLink;

  protected FragmentEmailActivationEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton button, SinkTextButton codeInputButton,
      AppCompatEditText editText, AppCompatTextView testRegisteredEmail,
      AppCompatTextView textLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.codeInputButton = codeInputButton;
    this.editText = editText;
    this.testRegisteredEmail = testRegisteredEmail;
    this.textLink = textLink;
  }
}
