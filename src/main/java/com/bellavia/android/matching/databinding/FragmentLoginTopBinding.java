/*
 * Declares what the login top screen's binding exposes: two ProgressTextButton fields and a logo
 * ImageView, each final and assigned once from the constructor, plus two nullable Boolean flags
 * for the Facebook and SMS requests. The implementing class reads those flags when it binds, and
 * the getters return them as stored, which is null until a value is assigned.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginTopBinding extends ViewDataBinding {
    @NonNull
    public final com.bellavia.android.matching.widget.common.button.ProgressTextButton buttonFacebook;
    @NonNull
    public final com.bellavia.android.matching.widget.common.button.ProgressTextButton buttonPhoneNumber;
    @NonNull
    public final android.widget.ImageView topLogo;
    // variables
    protected Boolean mIsRequestingFacebookAuth;
    protected Boolean mIsRequestingSmsAuth;
    // methods
    protected FragmentLoginTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.bellavia.android.matching.widget.common.button.ProgressTextButton buttonFacebook
        , com.bellavia.android.matching.widget.common.button.ProgressTextButton buttonPhoneNumber
        , android.widget.ImageView topLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFacebook = buttonFacebook;
        this.buttonPhoneNumber = buttonPhoneNumber;
        this.topLogo = topLogo;
    }

  public Boolean getIsRequestingFacebookAuth() {
    return mIsRequestingFacebookAuth;
  }

  public Boolean getIsRequestingSmsAuth() {
    return mIsRequestingSmsAuth;
  }
}
