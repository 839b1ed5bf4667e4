/*
 * Holds the views of the profile-publication settings screen: three bindings of an included
 * publication radio layout, their titles, a point-table title and a config button. It also holds a
 * screen state and a view model, and a subclass supplies the references.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationScreenState;
import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationViewModel;

public abstract class FragmentProfilePublicationBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout rather than a plain view; the subclass binds it from
   * the included root view.
   */
  @NonNull
  public final PublicationProfileRadioBinding allUserPublicationRadio;

  @NonNull
  public final TextView allUserPublicationTitle;

  @NonNull
  public final Button configButton;

  @NonNull
  public final PublicationProfileRadioBinding nonFacebookMembersPublicationRadio;

  @NonNull
  public final TextView nonFacebookMembersPublicationTitle;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PublicationProfileRadioBinding popularMemberPublicationRadio;

  @NonNull
  public final TextView popularMemberPublicationTitle;

  @NonNull
  public final TextView remainingPointTableTitle;

  /**
   * Both state fields stay null until their setters are called; the getters below just return
   * them.
   */
  protected ProfilePublicationScreenState mScreenState;

  protected ProfilePublicationViewModel mViewModel;

  /**
   * The count of observed fields goes to ViewDataBinding; every other argument is stored
   * unchanged.
   */
  protected FragmentProfilePublicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PublicationProfileRadioBinding allUserPublicationRadio,
      TextView allUserPublicationTitle, Button configButton,
      PublicationProfileRadioBinding nonFacebookMembersPublicationRadio,
      TextView nonFacebookMembersPublicationTitle, ConstraintLayout parentView,
      PublicationProfileRadioBinding popularMemberPublicationRadio,
      TextView popularMemberPublicationTitle, TextView remainingPointTableTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allUserPublicationRadio = allUserPublicationRadio;
    this.allUserPublicationTitle = allUserPublicationTitle;
    this.configButton = configButton;
    this.nonFacebookMembersPublicationRadio = nonFacebookMembersPublicationRadio;
    this.nonFacebookMembersPublicationTitle = nonFacebookMembersPublicationTitle;
    this.parentView = parentView;
    this.popularMemberPublicationRadio = popularMemberPublicationRadio;
    this.popularMemberPublicationTitle = popularMemberPublicationTitle;
    this.remainingPointTableTitle = remainingPointTableTitle;
  }

  /**
   * Each setter is implemented by the subclass, which also decides whether the change triggers a
   * rebind.
   */
  public abstract void setScreenState(ProfilePublicationScreenState screenState);

  public abstract void setViewModel(ProfilePublicationViewModel viewModel);

  public ProfilePublicationScreenState getScreenState() {
    return mScreenState;
  }

  public ProfilePublicationViewModel getViewModel() {
    return mViewModel;
  }
}
