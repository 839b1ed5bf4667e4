package com.bellavia.android.matching.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of adapter_item_present_list.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class AdapterItemPresentListBinding extends ViewDataBinding {
  protected AdapterItemPresentListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
