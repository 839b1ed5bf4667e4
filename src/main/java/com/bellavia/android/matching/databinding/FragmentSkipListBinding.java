/*
 * Holds the included load-more list layout's own binding as skipList, so callers reach that
 * layout's views through this nested binding.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSkipListBinding extends ViewDataBinding {
  @NonNull
  public final LoadMoreListViewBinding skipList;

  protected FragmentSkipListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreListViewBinding skipList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skipList = skipList;
  }
}
