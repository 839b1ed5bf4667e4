/*
 * Holds the four views of one present list row, an icon, a title, a received date and a received
 * status, as final fields set once by the constructor; the class declares no variables or setters.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of adapter_item_present_list.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class AdapterItemPresentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView presentIcon;

  @NonNull
  public final TextView presentTitle;

  @NonNull
  public final TextView receivedDate;

  @NonNull
  public final TextView receivedStatus;

  /**
   * The views arrive already found by the subclass, and _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected AdapterItemPresentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView presentIcon, TextView presentTitle, TextView receivedDate, TextView receivedStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.presentIcon = presentIcon;
    this.presentTitle = presentTitle;
    this.receivedDate = receivedDate;
    this.receivedStatus = receivedStatus;
  }
}
