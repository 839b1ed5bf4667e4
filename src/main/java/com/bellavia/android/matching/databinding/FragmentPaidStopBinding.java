/*
 * Holds direct references to the paid-stop screen's views: a settings button, link and notice
 * texts, and three groups of purchase status views. Each group has a title, plus a status value
 * and next-update-time text for both a charge purchase and a premium purchase. Three bindable
 * variables, data, screen state and view model, are kept in protected fields that subclass setters
 * write and public getters read. The view fields are final and set once in the constructor.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.paidStop.PaidStopData;
import com.bellavia.android.matching.ui.paidStop.PaidStopScreenState;
import com.bellavia.android.matching.ui.paidStop.PaidStopViewModel;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;

/**
 * Abstract: it declares the view handles and variable accessors, while the three setters are left
 * for a concrete subclass to implement.
 */
public abstract class FragmentPaidStopBinding extends ViewDataBinding {
  /**
   * A layout container rather than a text view, so it can be shown or hidden as a block.
   */
  @NonNull
  public final LinearLayout appleDescription;

  /**
   * A custom button type; callers need its own API for anything beyond plain View behaviour.
   */
  @NonNull
  public final ProgressTextButton paidStopChangedSettingButton;

  @NonNull
  public final TextView paidStopExternalSite;

  @NonNull
  public final TextView paidStopMethodLink;

  @NonNull
  public final TextView paidStopNeedCancelSubscriptionApple;

  @NonNull
  public final TextView paidStopNeedCancelSubscriptionGooglePlay;

  /**
   * The fields from here on follow one pattern for each of the three purchase groups: a charge
   * status value and next-update time, a premium status value and next-update time, then a title.
   */
  @NonNull
  public final TextView textAppleChargePurchaseNextUpdateTime;

  @NonNull
  public final TextView textAppleChargePurchaseStatusValue;

  @NonNull
  public final TextView textApplePremiumPurchaseNextUpdateTime;

  @NonNull
  public final TextView textApplePremiumPurchaseStatusValue;

  /**
   * The title heading its purchase group, placed last among that group's fields.
   */
  @NonNull
  public final TextView textApplePurchaseStatusTitle;

  @NonNull
  public final TextView textCreditChargePurchaseNextUpdateTime;

  @NonNull
  public final TextView textCreditChargePurchaseStatusValue;

  @NonNull
  public final TextView textCreditPremiumPurchaseNextUpdateTime;

  @NonNull
  public final TextView textCreditPremiumPurchaseStatusValue;

  @NonNull
  public final TextView textCreditPurchaseStatusTitle;

  @NonNull
  public final TextView textGoogleChargePurchaseNextUpdateTime;

  @NonNull
  public final TextView textGoogleChargePurchaseStatusValue;

  @NonNull
  public final TextView textGooglePremiumPurchaseNextUpdateTime;

  @NonNull
  public final TextView textGooglePremiumPurchaseStatusValue;

  @NonNull
  public final TextView textGooglePurchaseStatusTitle;

  /**
   * The screen data shown by the layout, null until setData is called.
   */
  protected PaidStopData mData;

  /**
   * Null until setScreenState is called; the getter returns it unchanged.
   */
  protected PaidStopScreenState mScreenState;

  /**
   * Null until setViewModel is called.
   */
  protected PaidStopViewModel mViewModel;

  /**
   * A subclass must pass the views in exactly this order; several adjacent parameters are
   * TextViews, so a misordered argument would compile but bind the wrong text view.
   */
  protected FragmentPaidStopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appleDescription,
      ProgressTextButton paidStopChangedSettingButton, TextView paidStopExternalSite,
      TextView paidStopMethodLink, TextView paidStopNeedCancelSubscriptionApple,
      TextView paidStopNeedCancelSubscriptionGooglePlay,
      TextView textAppleChargePurchaseNextUpdateTime, TextView textAppleChargePurchaseStatusValue,
      TextView textApplePremiumPurchaseNextUpdateTime,
      TextView textApplePremiumPurchaseStatusValue, TextView textApplePurchaseStatusTitle,
      TextView textCreditChargePurchaseNextUpdateTime,
      TextView textCreditChargePurchaseStatusValue,
      TextView textCreditPremiumPurchaseNextUpdateTime,
      TextView textCreditPremiumPurchaseStatusValue, TextView textCreditPurchaseStatusTitle,
      TextView textGoogleChargePurchaseNextUpdateTime,
      TextView textGoogleChargePurchaseStatusValue,
      TextView textGooglePremiumPurchaseNextUpdateTime,
      TextView textGooglePremiumPurchaseStatusValue, TextView textGooglePurchaseStatusTitle) {
    // Runs before any field assignment, passing the component, root and observed-field count to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appleDescription = appleDescription;
    this.paidStopChangedSettingButton = paidStopChangedSettingButton;
    this.paidStopExternalSite = paidStopExternalSite;
    this.paidStopMethodLink = paidStopMethodLink;
    this.paidStopNeedCancelSubscriptionApple = paidStopNeedCancelSubscriptionApple;
    this.paidStopNeedCancelSubscriptionGooglePlay = paidStopNeedCancelSubscriptionGooglePlay;
    this.textAppleChargePurchaseNextUpdateTime = textAppleChargePurchaseNextUpdateTime;
    this.textAppleChargePurchaseStatusValue = textAppleChargePurchaseStatusValue;
    this.textApplePremiumPurchaseNextUpdateTime = textApplePremiumPurchaseNextUpdateTime;
    this.textApplePremiumPurchaseStatusValue = textApplePremiumPurchaseStatusValue;
    this.textApplePurchaseStatusTitle = textApplePurchaseStatusTitle;
    this.textCreditChargePurchaseNextUpdateTime = textCreditChargePurchaseNextUpdateTime;
    this.textCreditChargePurchaseStatusValue = textCreditChargePurchaseStatusValue;
    this.textCreditPremiumPurchaseNextUpdateTime = textCreditPremiumPurchaseNextUpdateTime;
    this.textCreditPremiumPurchaseStatusValue = textCreditPremiumPurchaseStatusValue;
    this.textCreditPurchaseStatusTitle = textCreditPurchaseStatusTitle;
    this.textGoogleChargePurchaseNextUpdateTime = textGoogleChargePurchaseNextUpdateTime;
    this.textGoogleChargePurchaseStatusValue = textGoogleChargePurchaseStatusValue;
    this.textGooglePremiumPurchaseNextUpdateTime = textGooglePremiumPurchaseNextUpdateTime;
    this.textGooglePremiumPurchaseStatusValue = textGooglePremiumPurchaseStatusValue;
    this.textGooglePurchaseStatusTitle = textGooglePurchaseStatusTitle;
  }

  /**
   * Each of the three setters takes a nullable argument, so null is an allowed value to clear a
   * variable.
   */
  public abstract void setData(@Nullable PaidStopData data);

  public abstract void setScreenState(@Nullable PaidStopScreenState screenState);

  public abstract void setViewModel(@Nullable PaidStopViewModel viewModel);

  /**
   * Returns the stored field directly, with no copy or lookup.
   */
  public PaidStopData getData() {
    return mData;
  }

  public PaidStopScreenState getScreenState() {
    return mScreenState;
  }

  public PaidStopViewModel getViewModel() {
    return mViewModel;
  }
}
