/*
 * Binds the desired-condition layout, whose root is a ScrollView. mapBindings resolves the
 * settings container and start button, the constructor passes them to the superclass, and
 * invalidateAll requests a first rebind. The two setters only store their values and
 * executeBindings only clears the dirty flag, so neither variable changes any view.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionScreenState;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentDesiredConditionBindingImpl extends FragmentDesiredConditionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 2, so mapBindings is sized 3.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings[] indexes read in the constructor: 1 is the
    // container, 2 the button.
    sViewsWithIds.put(R.id.layout_setting, 1);
    sViewsWithIds.put(R.id.button_start, 2);
  }

  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags = -1;

  public FragmentDesiredConditionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentDesiredConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (LinearLayout) bindings[1]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    // Clears the tag the layout put on the root ScrollView before setRootTag records this binding
    // on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings clears it.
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
    // Ids are tested in turn; a value of the wrong type for its id throws ClassCastException at
    // the cast.
    if (BR.screenState == variableId) {
      setScreenState((DesiredConditionScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((DesiredConditionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScreenState(@Nullable DesiredConditionScreenState ScreenState) {
    // Stores only; no dirty bit or rebind request follows.
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(@Nullable DesiredConditionViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
