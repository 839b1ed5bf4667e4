/*
 * Declares the phone-number entry binding: seven views from the layout plus an included toolbar
 * binding. It also holds seven nullable variables: the country name, the input flag, send
 * approval, the number, its maximum length, a placeholder and the view model. The views are
 * assigned once in the constructor, each setter is abstract, and each getter returns the last
 * stored value without locking.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.smsAuth.SMSViewModel;

/**
 * Views and variables of fragment_phone_number_input.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentPhoneNumberInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView googlePrivacyPolicy;

  @NonNull
  public final TextView googleTerms;

  @NonNull
  public final EditText phoneNumberInputArea;

  @NonNull
  public final Button phoneNumberSendButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final TextView selectCountry;

  /**
   * A nested binding for an included toolbar layout rather than a plain view, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarActionbarNoBorderBinding toolbarActionbar;

  @Nullable
  protected String mCountryName;

  /**
   * The boxed Boolean and Integer variables can be null as well as hold a value, so code reading
   * them must handle null.
   */
  @Nullable
  protected Boolean mHasInput;

  @Nullable
  protected Boolean mIsApproveSendPhoneNumber;

  @Nullable
  protected String mPhoneNumber;

  /**
   * A nullable boxed length with no default supplied here.
   */
  @Nullable
  protected Integer mPhoneNumberMaxLength;

  @Nullable
  protected String mPlaceholder;

  @Nullable
  protected SMSViewModel mViewModel;

  /**
   * The toolbar binding comes last in the same alphabetical order as the views, and a subclass
   * must pass the arguments in exactly this order.
   */
  protected FragmentPhoneNumberInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView googlePrivacyPolicy,
      TextView googleTerms,
      EditText phoneNumberInputArea,
      Button phoneNumberSendButton,
      ConstraintLayout rootLayout,
      ScrollView scrollArea,
      TextView selectCountry,
      ToolbarActionbarNoBorderBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.googlePrivacyPolicy = googlePrivacyPolicy;
    this.googleTerms = googleTerms;
    this.phoneNumberInputArea = phoneNumberInputArea;
    this.phoneNumberSendButton = phoneNumberSendButton;
    this.rootLayout = rootLayout;
    this.scrollArea = scrollArea;
    this.selectCountry = selectCountry;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setCountryName(@Nullable String countryName);

  @Nullable
  public String getCountryName() {
    return mCountryName;
  }

  public abstract void setHasInput(@Nullable Boolean hasInput);

  @Nullable
  public Boolean getHasInput() {
    return mHasInput;
  }

  public abstract void setIsApproveSendPhoneNumber(@Nullable Boolean isApproveSendPhoneNumber);

  @Nullable
  public Boolean getIsApproveSendPhoneNumber() {
    return mIsApproveSendPhoneNumber;
  }

  /**
   * Holding the number as a String keeps leading zeros that a numeric type would drop.
   */
  public abstract void setPhoneNumber(@Nullable String phoneNumber);

  @Nullable
  public String getPhoneNumber() {
    return mPhoneNumber;
  }

  public abstract void setPhoneNumberMaxLength(@Nullable Integer phoneNumberMaxLength);

  @Nullable
  public Integer getPhoneNumberMaxLength() {
    return mPhoneNumberMaxLength;
  }

  public abstract void setPlaceholder(@Nullable String placeholder);

  @Nullable
  public String getPlaceholder() {
    return mPlaceholder;
  }

  public abstract void setViewModel(@Nullable SMSViewModel viewModel);

  @Nullable
  public SMSViewModel getViewModel() {
    return mViewModel;
  }
}
