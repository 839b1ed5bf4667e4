/*
 * Binds the accept-rule screen so the accept button's enabled state follows the agreedAcceptRule
 * variable. The constructor maps five slots and calls invalidateAll. setAgreedAcceptRule stores
 * the Boolean, sets dirty bit 0x1 and requests a rebind; executeBindings takes and clears the
 * flags under the lock, then calls setEnabled when bit 0x1 or the invalidate-all bit 0x4 is set.
 * The view model is stored but read by nothing here.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.library.loop_view_pager.LoopViewPager;
import com.bellavia.android.matching.ui.acceptRule.AcceptRuleViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentAcceptRuleBindingImpl extends FragmentAcceptRuleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 4, so mapBindings is sized 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view_pager, 1);
    sViewsWithIds.put(R.id.check_agree, 2);
    sViewsWithIds.put(R.id.accept_rule_agreement_message, 3);
    sViewsWithIds.put(R.id.accept_button, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;

  public FragmentAcceptRuleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentAcceptRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent expects button, message, check box and pager, the reverse of slots 4 down to 1.
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (TextView) bindings[3]
        , (CheckBox) bindings[2]
        , (LoopViewPager) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the invalidate-all bit, kept apart from 0x1, which setAgreedAcceptRule uses.
        mDirtyFlags = 0x4L;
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
    // Ids are checked in turn; only these two return true.
    if (BR.agreedAcceptRule == variableId) {
      setAgreedAcceptRule((Boolean) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((AcceptRuleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAgreedAcceptRule(@Nullable Boolean AgreedAcceptRule) {
    this.mAgreedAcceptRule = AgreedAcceptRule;
    // The bit is set under the same lock that executeBindings uses to read and clear the flags, so
    // a change racing with a bind is either seen by that bind or left for the next one.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered on this binding for BR.agreedAcceptRule before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.agreedAcceptRule);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AcceptRuleViewModel ViewModel) {
    // Stores only; no bit is set, as executeBindings does not read the view model.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying the flags and then zeroing them inside the lock lets a setter that runs while
        // the views are updated mark new work without it being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // 0x5 is 0x1 | 0x4. Right after construction the flags are 0x4, and 0x4 & 0x5 = 4, so the
    // button is updated; a still-null mAgreedAcceptRule unboxes to false and disables it.
    if ((dirtyFlags & 0x5L) != 0) { this.acceptButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(mAgreedAcceptRule)); }
  }
}
