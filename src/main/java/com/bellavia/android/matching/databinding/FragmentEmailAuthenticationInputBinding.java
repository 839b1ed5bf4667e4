/*
 * Declares the six view fields and two binding variables of the email authentication input screen.
 * The constructor passes the binding component, root and local field count to ViewDataBinding,
 * then stores each view once. The view model and input data are held in protected fields that the
 * getters return as stored, and they are written through abstract setters that a subclass defines.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationInputData;
import com.bellavia.android.matching.ui.emailAuthentication.EmailAuthenticationViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentEmailAuthenticationInputBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton button;

  @NonNull
  public final AppCompatTextView description1;

  @NonNull
  public final AppCompatTextView description2;

  @NonNull
  public final AppCompatTextView description3;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Null until a setter assigns it, and the getter hands back whatever was stored.
   */
  protected EmailAuthenticationViewModel mViewModel;

  protected EmailAuthenticationInputData mData;

  /**
   * The six views are stored in parameter order. title and the three description views are
   * separate AppCompatTextView instances.
   */
  protected FragmentEmailAuthenticationInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton button, AppCompatTextView description1,
      AppCompatTextView description2, AppCompatTextView description3, AppCompatEditText editText,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.editText = editText;
    this.title = title;
  }

  /**
   * The implementation's setters only store the object, so calling them changes no view by itself.
   */
  public abstract void setViewModel(EmailAuthenticationViewModel viewModel);

  public abstract void setData(EmailAuthenticationInputData data);

  public EmailAuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  public EmailAuthenticationInputData getData() {
    return mData;
  }
}
