/*
 * Declares the typed view references and the view-model slot for one screen's layout binding, on
 * top of ViewDataBinding. The concrete subclass hands both views into the constructor and stores
 * the model through its setViewModel override, and getViewModel just returns whatever was last
 * stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoViewModel;

/**
 * Views and variables of activity_facebook_update_friend_info.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityFacebookUpdateFriendInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  /**
   * Null until setViewModel stores a model; the subclass writes this field directly.
   */
  @Nullable
  protected FacebookUpdateFriendInfoViewModel mViewModel;

  protected ActivityFacebookUpdateFriendInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable FacebookUpdateFriendInfoViewModel viewModel);

  @Nullable
  public FacebookUpdateFriendInfoViewModel getViewModel() {
    return mViewModel;
  }
}
