/*
 * Holds the SMS code input screen's eight views and three nullable variables: hasInput,
 * isApproveSendAuthenticationCode and an SMSViewModel. The three setters are abstract, so a
 * subclass implements them and stores into the protected fields. setVariable matches a BR id and
 * casts the Object before calling the setter, so a value of the wrong type for its id throws
 * ClassCastException, while an unknown id returns false. The getters read the fields back and
 * yield null until a setter has run.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.smsAuth.SMSViewModel;
import com.omiai_jp.BR;
import java.lang.Boolean;

/**
 * Views and variables of the SMS code input layout. The Impl colours the underline and enables the send button.
 */
public abstract class FragmentAuthenticationCodeInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView resendVerifyCode;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Comes from an included toolbar layout, so this is that layout's nested binding rather than a
   * View; reach its views through it.
   */
  @NonNull
  public final ToolbarActionbarNoBorderBinding toolbarActionbar;

  @NonNull
  public final View underLineView;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final TextView verifyCodeInputTitle;

  @NonNull
  public final Button verifyCodeSendButton;

  @Nullable
  protected Boolean mHasInput;

  @Nullable
  protected Boolean mIsApproveSendAuthenticationCode;

  @Nullable
  protected SMSViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order. The local field count goes to
   * ViewDataBinding, which sizes its observer slots by it.
   */
  protected FragmentAuthenticationCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noticeText,
      TextView resendVerifyCode,
      ConstraintLayout rootLayout,
      ToolbarActionbarNoBorderBinding toolbarActionbar,
      View underLineView,
      EditText verifyCode,
      TextView verifyCodeInputTitle,
      Button verifyCodeSendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeText = noticeText;
    this.resendVerifyCode = resendVerifyCode;
    this.rootLayout = rootLayout;
    this.toolbarActionbar = toolbarActionbar;
    this.underLineView = underLineView;
    this.verifyCode = verifyCode;
    this.verifyCodeInputTitle = verifyCodeInputTitle;
    this.verifyCodeSendButton = verifyCodeSendButton;
  }

  /**
   * The Impl declares only the setters, so the variable ids are dispatched here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.hasInput == variableId) {
      setHasInput((Boolean) variable);
    }
    else if (BR.isApproveSendAuthenticationCode == variableId) {
      setIsApproveSendAuthenticationCode((Boolean) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((SMSViewModel) variable);
    }
    else {
      // Returning false tells the caller that this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  public abstract void setHasInput(@Nullable Boolean hasInput);

  @Nullable
  public Boolean getHasInput() {
    return mHasInput;
  }

  public abstract void setIsApproveSendAuthenticationCode(@Nullable Boolean isApproveSendAuthenticationCode);

  @Nullable
  public Boolean getIsApproveSendAuthenticationCode() {
    return mIsApproveSendAuthenticationCode;
  }

  public abstract void setViewModel(@Nullable SMSViewModel viewModel);

  @Nullable
  public SMSViewModel getViewModel() {
    return mViewModel;
  }
}
