/*
 * Declares the identity verification input binding: twelve views taken from the layout (banners,
 * name inputs, notices, the birthday row and two buttons) and three nullable variables: the input
 * data, the screen state and the view model. The views are fixed once the constructor runs. The
 * getters return whatever was last stored and take no lock. Of the three variables, only the data
 * variable reaches a view, and it does so through the start button's enabled state.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationData;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationScreenState;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationViewModel;

/**
 * Views and variables of fragment_identity_verification.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentIdentityVerificationBinding extends ViewDataBinding {
  /**
   * Each view field is final, and the constructor is the only place it is assigned.
   */
  @NonNull
  public final ImageView bannerForFemale;

  @NonNull
  public final ImageView bannerForMale;

  @NonNull
  public final TextView birthDayInputNotice;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView fullNameInputNotice;

  @NonNull
  public final TextView identityVerificationQuestions;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final TextView meritForFemaleLink;

  @NonNull
  public final Button modifyBirthdayButton;

  @NonNull
  public final TextView personalInformationNotice;

  @NonNull
  public final TextView registeredBirthday;

  /**
   * Its enabled flag is the one view property the subclass's rebind pass updates.
   */
  @NonNull
  public final Button startIdentityVerification;

  /**
   * Read by the subclass's rebind pass to enable or disable the start button; while it is null,
   * the button is left as it is.
   */
  @Nullable
  protected IdentityVerificationData mData;

  @Nullable
  protected IdentityVerificationScreenState mScreenState;

  @Nullable
  protected IdentityVerificationViewModel mViewModel;

  /**
   * The views arrive in alphabetical field order, not in the layout's slot order, so the subclass
   * must cast each mapped slot to match these positions.
   */
  protected FragmentIdentityVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerForFemale,
      ImageView bannerForMale,
      TextView birthDayInputNotice,
      EditText firstNameInput,
      TextView fullNameInputNotice,
      TextView identityVerificationQuestions,
      EditText lastNameInput,
      TextView meritForFemaleLink,
      Button modifyBirthdayButton,
      TextView personalInformationNotice,
      TextView registeredBirthday,
      Button startIdentityVerification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerForFemale = bannerForFemale;
    this.bannerForMale = bannerForMale;
    this.birthDayInputNotice = birthDayInputNotice;
    this.firstNameInput = firstNameInput;
    this.fullNameInputNotice = fullNameInputNotice;
    this.identityVerificationQuestions = identityVerificationQuestions;
    this.lastNameInput = lastNameInput;
    this.meritForFemaleLink = meritForFemaleLink;
    this.modifyBirthdayButton = modifyBirthdayButton;
    this.personalInformationNotice = personalInformationNotice;
    this.registeredBirthday = registeredBirthday;
    this.startIdentityVerification = startIdentityVerification;
  }

  /**
   * The subclass's version marks the data bit dirty and requests a rebind, unlike the other two
   * setters.
   */
  public abstract void setData(@Nullable IdentityVerificationData data);

  @Nullable
  public IdentityVerificationData getData() {
    return mData;
  }

  public abstract void setScreenState(@Nullable IdentityVerificationScreenState screenState);

  @Nullable
  public IdentityVerificationScreenState getScreenState() {
    return mScreenState;
  }

  public abstract void setViewModel(@Nullable IdentityVerificationViewModel viewModel);

  @Nullable
  public IdentityVerificationViewModel getViewModel() {
    return mViewModel;
  }
}
