/*
 * Binds the paid-stop screen from a PaidStopData value. mapBindings collects twenty-one views into
 * slots 1 to 21. Only the data setter marks the binding dirty (bit 0x1) and requests a rebind; the
 * screen state and the view model are just stored. Each rebind pass takes and clears the mask
 * under the lock. If the data bit or the full-invalidate bit 0x8 was set and data is non-null, the
 * pass sets the description, cancel-notice and help-link visibilities and runs bindStore once for
 * each of the three purchase channels.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.paidStop.PaidStopData;
import com.bellavia.android.matching.ui.paidStop.PaidStopScreenState;
import com.bellavia.android.matching.ui.paidStop.PaidStopViewModel;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentPaidStopBindingImpl extends FragmentPaidStopBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 21, so mapBindings is sized 22.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.apple_description, 1);
    sViewsWithIds.put(R.id.text_google_purchase_status_title, 2);
    sViewsWithIds.put(R.id.text_google_premium_purchase_status_value, 3);
    sViewsWithIds.put(R.id.text_google_premium_purchase_next_update_time, 4);
    sViewsWithIds.put(R.id.text_google_charge_purchase_status_value, 5);
    sViewsWithIds.put(R.id.text_google_charge_purchase_next_update_time, 6);
    sViewsWithIds.put(R.id.text_apple_purchase_status_title, 7);
    sViewsWithIds.put(R.id.text_apple_premium_purchase_status_value, 8);
    sViewsWithIds.put(R.id.text_apple_premium_purchase_next_update_time, 9);
    sViewsWithIds.put(R.id.text_apple_charge_purchase_status_value, 10);
    sViewsWithIds.put(R.id.text_apple_charge_purchase_next_update_time, 11);
    sViewsWithIds.put(R.id.text_credit_purchase_status_title, 12);
    sViewsWithIds.put(R.id.text_credit_premium_purchase_status_value, 13);
    sViewsWithIds.put(R.id.text_credit_premium_purchase_next_update_time, 14);
    sViewsWithIds.put(R.id.text_credit_charge_purchase_status_value, 15);
    sViewsWithIds.put(R.id.text_credit_charge_purchase_next_update_time, 16);
    sViewsWithIds.put(R.id.paid_stop_need_cancel_subscription_google_play, 17);
    sViewsWithIds.put(R.id.paid_stop_need_cancel_subscription_apple, 18);
    sViewsWithIds.put(R.id.paid_stop_method_link, 19);
    sViewsWithIds.put(R.id.paid_stop_external_site, 20);
    sViewsWithIds.put(R.id.paid_stop_changed_setting_button, 21);
  }

  @NonNull
  private final ScrollView mboundView0;

  /**
   * All bits stay set until the constructor's invalidateAll leaves only 0x8.
   */
  private long mDirtyFlags = -1;

  public FragmentPaidStopBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentPaidStopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the base constructor's parameter order, not slot order: slot 1, then 21 down to
    // 17, then each channel's five text views as slots 11 to 7, 16 to 12 and 6 to 2.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ProgressTextButton) bindings[21]
        , (TextView) bindings[20]
        , (TextView) bindings[19]
        , (TextView) bindings[18]
        , (TextView) bindings[17]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing the mask with 0x8 makes the next pass meet the 0x9 test and re-apply all of
        // the data.
        mDirtyFlags = 0x8L;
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
    if (BR.data == variableId) {
      setData((PaidStopData) variable);
    }
    else if (BR.screenState == variableId) {
      setScreenState((PaidStopScreenState) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((PaidStopViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable PaidStopData Data) {
    this.mData = Data;
    synchronized(this) {
        // ORed in, so a pending 0x8 survives; either bit alone is enough for the next pass to run.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setScreenState(@Nullable PaidStopScreenState ScreenState) {
    // Stored only; since no bit is set, a new screen state does not trigger a rebind.
    this.mScreenState = ScreenState;
  }

  @Override
  public void setViewModel(@Nullable PaidStopViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local, so every view in this pass is filled from the same object even if
    // setData runs meanwhile.
    PaidStopData data = mData;
    // A fresh binding holds 0x8, and 0x8 & 0x9 = 0x8, so the pass proceeds once data is set; a
    // mask of 0 gives 0 and the pass ends. With null data nothing changes, and the views keep what
    // they showed before.
    if ((dirtyFlags & 0x9L) == 0 || data == null) {
      return;
    }
    // The purchase status the view model loaded: each store's rows are shown only for the plans paid there.
    android.content.Context context = getRoot().getContext();
    // The description, the matching cancel notice and that channel's status title in bindStore all
    // take getAppleVisibility, so they show and hide together.
    appleDescription.setVisibility(data.getAppleVisibility());
    // Shares getGoogleVisibility with the first channel's status title.
    paidStopNeedCancelSubscriptionGooglePlay.setVisibility(data.getGoogleVisibility());
    paidStopNeedCancelSubscriptionApple.setVisibility(data.getAppleVisibility());
    paidStopMethodLink.setVisibility(data.getHelpButtonVisibility());
    // One call per channel, each with its own title, premium-row and charge-row visibilities but
    // the same data and context.
    bindStore(textGooglePurchaseStatusTitle, data.getGoogleVisibility(),
        textGooglePremiumPurchaseStatusValue, textGooglePremiumPurchaseNextUpdateTime, data.getGooglePremiumVisibility(),
        textGoogleChargePurchaseStatusValue, textGoogleChargePurchaseNextUpdateTime, data.getGoogleChargeVisibility(), data, context);
    bindStore(textApplePurchaseStatusTitle, data.getAppleVisibility(),
        textApplePremiumPurchaseStatusValue, textApplePremiumPurchaseNextUpdateTime, data.getApplePremiumVisibility(),
        textAppleChargePurchaseStatusValue, textAppleChargePurchaseNextUpdateTime, data.getAppleChargeVisibility(), data, context);
    bindStore(textCreditPurchaseStatusTitle, data.getCreditVisibility(),
        textCreditPremiumPurchaseStatusValue, textCreditPremiumPurchaseNextUpdateTime, data.getCreditPremiumVisibility(),
        textCreditChargePurchaseStatusValue, textCreditChargePurchaseNextUpdateTime, data.getCreditChargeVisibility(), data, context);
  }

  /**
   * Sets a channel's title visibility and two row pairs. Both value rows get the same plan name;
   * the premium update row uses getNextUpdatePremium and the charge update row
   * getNextUpdateCharged, each given the context. A row's value and update text always share one
   * visibility, and their text is set even when that visibility hides them.
   */
  private static void bindStore(TextView title, int titleVisibility, TextView premiumValue, TextView premiumUpdate,
      int premiumVisibility, TextView chargeValue, TextView chargeUpdate, int chargeVisibility,
      PaidStopData data, android.content.Context context) {
    title.setVisibility(titleVisibility);
    premiumValue.setText(data.getPlanName());
    premiumValue.setVisibility(premiumVisibility);
    premiumUpdate.setText(data.getNextUpdatePremium(context));
    premiumUpdate.setVisibility(premiumVisibility);
    chargeValue.setText(data.getPlanName());
    chargeValue.setVisibility(chargeVisibility);
    chargeUpdate.setText(data.getNextUpdateCharged(context));
    chargeUpdate.setVisibility(chargeVisibility);
  }
}
