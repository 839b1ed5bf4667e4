/*
 * Declares the views of the tutorial like screen, along with a nullable view model. The views are
 * three relative-layout areas, a text view, two action circle buttons and the binding of an
 * included purchase-state layout. The subclass finds these views and passes them in, and
 * getViewModel returns whatever setViewModel last stored.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.tutorial.TutorialLikeViewModel;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;

/**
 * Views and variables of fragment_tutorial_like.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentTutorialLikeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardArea;

  @NonNull
  public final RelativeLayout emptyArea;

  @NonNull
  public final ActionCircleButton interestCircleIcon;

  @NonNull
  public final RelativeLayout moreProfileArea;

  @NonNull
  public final TextView moreProfileText;

  @NonNull
  public final ActionCircleButton nextCircleIcon;

  /**
   * Holds the binding of the included layout rather than a view, so the views inside that layout
   * are reached through it. The subclass passes null here when the include is not found.
   */
  @NonNull
  public final PickupPurchaseStateBinding pickupPurchaseState;

  @Nullable
  protected TutorialLikeViewModel mViewModel;

  /**
   * Each argument is assigned to the field of the same name, so the subclass must pass the views
   * in exactly this parameter order.
   */
  protected FragmentTutorialLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardArea,
      RelativeLayout emptyArea,
      ActionCircleButton interestCircleIcon,
      RelativeLayout moreProfileArea,
      TextView moreProfileText,
      ActionCircleButton nextCircleIcon,
      PickupPurchaseStateBinding pickupPurchaseState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardArea = cardArea;
    this.emptyArea = emptyArea;
    this.interestCircleIcon = interestCircleIcon;
    this.moreProfileArea = moreProfileArea;
    this.moreProfileText = moreProfileText;
    this.nextCircleIcon = nextCircleIcon;
    this.pickupPurchaseState = pickupPurchaseState;
  }

  public abstract void setViewModel(@Nullable TutorialLikeViewModel viewModel);

  @Nullable
  public TutorialLikeViewModel getViewModel() {
    return mViewModel;
  }
}
