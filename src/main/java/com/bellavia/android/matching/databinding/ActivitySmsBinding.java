package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of activity_sms.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivitySmsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected ActivitySmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
