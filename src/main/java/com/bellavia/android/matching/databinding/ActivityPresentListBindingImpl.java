/*
 * Binds the present-list layout, a LinearLayout root holding an included toolbar, a TabLayout and
 * a ViewPager, with no variables. mapBindings fills a four-slot array, and the private constructor
 * casts the slots to the superclass's view types, tags the root with this binding and requests a
 * first rebind. mDirtyFlags, locked on this, is the only state: invalidateAll sets it,
 * hasPendingBindings tests it, and executeBindings clears it without updating any view.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.omiai_jp.R;

public class ActivityPresentListBindingImpl extends ActivityPresentListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 3, so mapBindings is sized 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_actionbar, 1);
    sViewsWithIds.put(R.id.tab, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set at first, so a pending binding is reported before invalidateAll sets 0x1.
   */
  private long mDirtyFlags = -1;

  public ActivityPresentListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPresentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order (tab, then toolbar, then viewPager), so
    // the slots are passed as 2, 1, 3 rather than in slot order; a null slot 1 yields a null
    // toolbar binding.
    super(bindingComponent, root, 0
        , (TabLayout) bindings[2]
        , (bindings[1] != null) ? ToolbarActionbarBinding.bind((View) bindings[1]) : null
        , (ViewPager) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // No variables exist here, so every id returns false.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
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
