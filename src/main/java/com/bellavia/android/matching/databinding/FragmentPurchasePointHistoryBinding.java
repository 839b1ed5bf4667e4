/*
 * Declares the abstract binding for the purchase-point history layout: public final references to
 * its text views, list, root ConstraintLayout and two nested bindings for included layouts, plus
 * two @Bindable variables. A subclass supplies the views through the protected constructor and
 * implements the two setters. The getters return whatever those setters last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryScreenState;
import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryViewModel;

public abstract class FragmentPurchasePointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView historyPointTableTitle;

  /**
   * Nested binding for the included header layout, built from the included root view rather than
   * taken as a plain view.
   */
  @NonNull
  public final HeaderPointHistoryBinding include;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView pointAppleMessage;

  @NonNull
  public final TextView pointExpirationDateMessage;

  @NonNull
  public final TextView pointFreeDescriptionMessage;

  @NonNull
  public final RecyclerView pointHistoryListView;

  @NonNull
  public final TextView pointUsagePriorityMessage;

  /**
   * Nested binding for the included remaining-point table, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final RemainingPointTableBinding remainingPointListView;

  @NonNull
  public final TextView remainingPointTableTitle;

  /**
   * Backing field read by getScreenState; only subclass setters write it.
   */
  @Bindable
  protected PurchasePointHistoryScreenState mScreenState;

  /**
   * Backing field read by getViewModel; written by the subclass setter.
   */
  @Bindable
  protected PurchasePointHistoryViewModel mViewModel;

  /**
   * Stores each argument in the field of the same name; the argument order is the contract that a
   * subclass's super call must follow.
   */
  protected FragmentPurchasePointHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView historyPointTableTitle, HeaderPointHistoryBinding include,
      ConstraintLayout parentView, TextView pointAppleMessage, TextView pointExpirationDateMessage,
      TextView pointFreeDescriptionMessage, RecyclerView pointHistoryListView,
      TextView pointUsagePriorityMessage, RemainingPointTableBinding remainingPointListView,
      TextView remainingPointTableTitle) {
    // Passes the component, root and observable-field count to ViewDataBinding before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyPointTableTitle = historyPointTableTitle;
    this.include = include;
    this.parentView = parentView;
    this.pointAppleMessage = pointAppleMessage;
    this.pointExpirationDateMessage = pointExpirationDateMessage;
    this.pointFreeDescriptionMessage = pointFreeDescriptionMessage;
    this.pointHistoryListView = pointHistoryListView;
    this.pointUsagePriorityMessage = pointUsagePriorityMessage;
    this.remainingPointListView = remainingPointListView;
    this.remainingPointTableTitle = remainingPointTableTitle;
  }

  /**
   * Implemented by the subclass, where setVariable also routes the BR screenState id to this
   * method.
   */
  public abstract void setScreenState(@Nullable PurchasePointHistoryScreenState screenState);

  public abstract void setViewModel(@Nullable PurchasePointHistoryViewModel viewModel);

  /**
   * Returns null until a screen state has been set.
   */
  public PurchasePointHistoryScreenState getScreenState() {
    return mScreenState;
  }

  public PurchasePointHistoryViewModel getViewModel() {
    return mViewModel;
  }
}
