/*
 * Holds typed references to the views of the present-detail screen and to the view model they are
 * bound to. A concrete subclass fills the references from the inflated layout and updates the
 * views from the view model.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.viewModel.present.PresentDetailViewModel;
import com.bellavia.android.matching.widget.common.button.ProgressSinkTextButton;

public abstract class FragmentPresentDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView captionTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView expireDateText;

  @NonNull
  public final TextView presentTitle;

  @NonNull
  public final ProgressSinkTextButton receivePresentButton;

  /**
   * Stays null until the subclass's setViewModel assigns it; getViewModel returns whatever was
   * last stored.
   */
  protected PresentDetailViewModel mViewModel;

  /**
   * Passes the root and the number of observed fields to ViewDataBinding, then keeps each view
   * reference as given.
   */
  protected FragmentPresentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView caption, TextView captionTitle, View divider, TextView expireDateText,
      TextView presentTitle, ProgressSinkTextButton receivePresentButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionTitle = captionTitle;
    this.divider = divider;
    this.expireDateText = expireDateText;
    this.presentTitle = presentTitle;
    this.receivePresentButton = receivePresentButton;
  }

  public abstract void setViewModel(PresentDetailViewModel viewModel);

  public PresentDetailViewModel getViewModel() {
    return mViewModel;
  }
}
