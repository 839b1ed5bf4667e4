/*
 * Binds the Facebook friend-info update layout by finding five child views through their resource
 * IDs, using the root as parentView, and passing all six to the parent class. The class stores the
 * screen state and view model that are set on it. A dirty-flag word tracks whether a rebind is
 * pending, but neither the setters nor executeBindings write to any view.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoScreenState;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentFacebookUpdateFriendInfoBindingImpl extends FragmentFacebookUpdateFriendInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Five child IDs take slots 1 to 5. The root has no entry because mapBindings puts it in slot 0,
   * which is why the array is 6 long.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.facebook_update_friend_info_sub_title, 1);
    sViewsWithIds.put(R.id.facebook_update_friend_info_text1, 2);
    sViewsWithIds.put(R.id.facebook_update_friend_info_text2, 3);
    sViewsWithIds.put(R.id.facebook_update_friend_info_text3, 4);
    sViewsWithIds.put(R.id.button_facebook_update_friend_info, 5);
  }

  /**
   * Every bit is set until the constructor's invalidateAll sets the word to 0x4.
   */
  private long mDirtyFlags = -1;

  public FragmentFacebookUpdateFriendInfoBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentFacebookUpdateFriendInfoBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0, the root, becomes parentView, so no separate root field is kept. Its tag is cleared
    // next and the binding is then registered on the root.
    super(bindingComponent, root, 0
        , (SinkTextButton) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[0]
        );
    this.parentView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Matches the ID against screenState first and then viewModel. Any other ID returns false, and a
   * value of the wrong type throws a ClassCastException at the cast.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.screenState == variableId) {
      setScreenState((FacebookUpdateFriendInfoScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((FacebookUpdateFriendInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the value. No dirty bit is set and no rebind is requested, so calling this alone
   * changes nothing on screen.
   */
  @Override
  public void setScreenState(FacebookUpdateFriendInfoScreenState ScreenState) {
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(FacebookUpdateFriendInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the pending flags and applies nothing to the views.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
