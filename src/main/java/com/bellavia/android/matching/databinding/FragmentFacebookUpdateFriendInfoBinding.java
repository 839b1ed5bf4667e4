/*
 * Gives typed access to the Facebook friend-info update screen: one button, a subtitle, three text
 * views and a ConstraintLayout. It also holds two layout variables, a screen state and a view
 * model. The constructor fixes the view references. The variables change only through the abstract
 * setters, and the getters return what was last set, which is null before that.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoScreenState;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;

public abstract class FragmentFacebookUpdateFriendInfoBinding extends ViewDataBinding {
  @NonNull
  public final SinkTextButton buttonFacebookUpdateFriendInfo;

  @NonNull
  public final TextView facebookUpdateFriendInfoSubTitle;

  @NonNull
  public final TextView facebookUpdateFriendInfoText1;

  @NonNull
  public final TextView facebookUpdateFriendInfoText2;

  @NonNull
  public final TextView facebookUpdateFriendInfoText3;

  /**
   * The implementing class passes the layout's root view here, so this field is the root itself
   * and not a child view.
   */
  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Written only by the subclass's setScreenState and returned as-is by getScreenState.
   */
  protected FacebookUpdateFriendInfoScreenState mScreenState;

  protected FacebookUpdateFriendInfoViewModel mViewModel;

  /**
   * The first three arguments go to ViewDataBinding. The six views are then stored in parameter
   * order without any null or type checks.
   */
  protected FragmentFacebookUpdateFriendInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SinkTextButton buttonFacebookUpdateFriendInfo,
      TextView facebookUpdateFriendInfoSubTitle, TextView facebookUpdateFriendInfoText1,
      TextView facebookUpdateFriendInfoText2, TextView facebookUpdateFriendInfoText3,
      ConstraintLayout parentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFacebookUpdateFriendInfo = buttonFacebookUpdateFriendInfo;
    this.facebookUpdateFriendInfoSubTitle = facebookUpdateFriendInfoSubTitle;
    this.facebookUpdateFriendInfoText1 = facebookUpdateFriendInfoText1;
    this.facebookUpdateFriendInfoText2 = facebookUpdateFriendInfoText2;
    this.facebookUpdateFriendInfoText3 = facebookUpdateFriendInfoText3;
    this.parentView = parentView;
  }

  public abstract void setScreenState(FacebookUpdateFriendInfoScreenState screenState);

  public abstract void setViewModel(FacebookUpdateFriendInfoViewModel viewModel);

  public FacebookUpdateFriendInfoScreenState getScreenState() {
    return mScreenState;
  }

  public FacebookUpdateFriendInfoViewModel getViewModel() {
    return mViewModel;
  }
}
