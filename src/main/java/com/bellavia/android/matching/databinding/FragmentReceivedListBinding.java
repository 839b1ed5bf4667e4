/*
 * Abstract binding base that holds final references to the received-list screen's views and to two
 * bindings of included layouts. Its constructor only stores what the concrete subclass passes in,
 * matched by parameter position.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.library.swipe.CardStack;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;

public abstract class FragmentReceivedListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final RelativeLayout cardArea;

  @NonNull
  public final CardStack cardStack;

  /**
   * This is the binding of an included layout, not a view; the subclass forwards invalidation,
   * pending checks, the lifecycle owner and binding passes to it.
   */
  @NonNull
  public final HeaderEmptyReceivedListBinding emptyReceivedList;

  /**
   * The subclass passes null here when the layout has no view at the slot for this padding header.
   */
  @NonNull
  public final ListViewHeaderDummyPaddingBinding headerDummyPadding;

  @NonNull
  public final LinearLayout interestButtonArea;

  @NonNull
  public final TextView interestCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ActionCircleButton skipCircleIcon;

  @NonNull
  public final ActionCircleButton thanksCircleIcon;

  /**
   * Every view argument comes from the subclass's slot array, and this parameter order fixes the
   * order in which the subclass must cast and pass them.
   */
  protected FragmentReceivedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardArea, CardStack cardStack, HeaderEmptyReceivedListBinding emptyReceivedList,
      ListViewHeaderDummyPaddingBinding headerDummyPadding, LinearLayout interestButtonArea,
      TextView interestCount, ProgressBar progressBar, ActionCircleButton skipCircleIcon,
      ActionCircleButton thanksCircleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardArea = cardArea;
    this.cardStack = cardStack;
    this.emptyReceivedList = emptyReceivedList;
    this.headerDummyPadding = headerDummyPadding;
    this.interestButtonArea = interestButtonArea;
    this.interestCount = interestCount;
    this.progressBar = progressBar;
    this.skipCircleIcon = skipCircleIcon;
    this.thanksCircleIcon = thanksCircleIcon;
  }
}
