package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.omiai_jp.BR;
import java.lang.Boolean;

/**
 * Views and variables of the e-mail activation code layout. The Impl colours the underline and enables the send button.
 */
public abstract class FragmentEmailActivationCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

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

  protected FragmentEmailActivationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout,
      View underLineView,
      EditText verifyCode,
      TextView verifyCodeInputTitle,
      Button verifyCodeSendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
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
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The Impl keeps its dirty flags private, so a new value schedules a full rebind.
   */
  public void setHasInput(@Nullable Boolean hasInput) {
    this.mHasInput = hasInput;
    invalidateAll();
  }

  @Nullable
  public Boolean getHasInput() {
    return mHasInput;
  }

  /**
   * The Impl keeps its dirty flags private, so a new value schedules a full rebind.
   */
  public void setIsApproveSendAuthenticationCode(@Nullable Boolean isApproveSendAuthenticationCode) {
    this.mIsApproveSendAuthenticationCode = isApproveSendAuthenticationCode;
    invalidateAll();
  }

  @Nullable
  public Boolean getIsApproveSendAuthenticationCode() {
    return mIsApproveSendAuthenticationCode;
  }
}
