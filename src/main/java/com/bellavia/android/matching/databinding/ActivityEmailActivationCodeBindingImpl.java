/*
 * Binds the email confirmation-code screen. Besides the toolbar and container, it keeps the option
 * toggle, the panel the toggle opens, and the panel's resend-code and other-address rows. Setting
 * the view model marks bit 0x1 dirty and requests a rebind. executeBindings then sends each click
 * to viewModel.onAction with its action and sets the panel's visibility from isShowOption. A
 * toggle press calls invalidateAll after its action, which schedules another pass so the panel
 * follows the new value.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeAction;
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class ActivityEmailActivationCodeBindingImpl extends ActivityEmailActivationCodeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 6, so mapBindings is sized 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_actionbar, 1);
    sViewsWithIds.put(R.id.container, 2);
    // Slots 3 to 6 hold plain views found by id, not includes, and are kept in the private fields
    // below.
    sViewsWithIds.put(R.id.text_option, 3);
    sViewsWithIds.put(R.id.layout_option, 4);
    sViewsWithIds.put(R.id.text_resend_code, 5);
    sViewsWithIds.put(R.id.text_input_other_mail, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // The options under the code form: the toggle, the panel it opens, and the panel's two rows.
  private final View textOption;
  private final View layoutOption;
  private final View textResendCode;
  private final View textInputOtherMail;

  private long mDirtyFlags = -1;

  public ActivityEmailActivationCodeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityEmailActivationCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (bindings[1] != null) ? ToolbarActionbarBinding.bind((View) bindings[1]) : null
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textOption = (View) bindings[3];
    this.layoutOption = (View) bindings[4];
    this.textResendCode = (View) bindings[5];
    this.textInputOtherMail = (View) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((EmailActivationCodeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EmailActivationCodeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x1 marks a changed view model, while invalidateAll sets 0x2. Either value keeps
        // hasPendingBindings true.
        mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn that the viewModel property changed before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The flags are cleared first, so a change that arrives during this pass sets them again
        // and causes another pass.
        mDirtyFlags = 0;
    }
    // The view model is read once into a local, so the listeners below keep the one that was
    // current for this pass.
    final EmailActivationCodeViewModel viewModel = mViewModel;
    // android:onClick="@{() -> viewModel.onAction(...)}" on the toggle and the two rows;
    // the panel is visible while viewModel.isShowOption holds true.
    if (viewModel == null) {
      // Without a view model the click listeners are removed and the panel's visibility is left as
      // it was.
      textOption.setOnClickListener(null);
      textResendCode.setOnClickListener(null);
      textInputOtherMail.setOnClickListener(null);
      return;
    }
    textOption.setOnClickListener(v -> {
      viewModel.onAction(EmailActivationCodeAction.ON_OPTION_PRESSED, null);
      // isShowOption is not observed through onFieldChange, so this forced rebind is what
      // reapplies the panel visibility after a toggle.
      invalidateAll();
    });
    // These two rows only pass their action on and cause no rebind.
    textResendCode.setOnClickListener(v -> viewModel.onAction(EmailActivationCodeAction.ON_RESEND_CODE_PRESSED, null));
    textInputOtherMail.setOnClickListener(v -> viewModel.onAction(EmailActivationCodeAction.ON_INPUT_OTHER_MAIL_PRESSED, null));
    // safeUnbox turns a null value from isShowOption into false, so the panel stays GONE until it
    // holds true.
    layoutOption.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowOption().getValue()) ? View.VISIBLE : View.GONE);
  }
}
