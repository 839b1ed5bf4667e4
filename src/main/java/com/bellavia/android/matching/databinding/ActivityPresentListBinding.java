/*
 * Abstract binding for the present-list screen holding its TabLayout, the included toolbar's
 * binding and a ViewPager, with no variables; the concrete subclass supplies all three through the
 * constructor.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of activity_present_list.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityPresentListBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are stored as given; the subclass passes 0 for _localFieldCount, so no observable
   * fields are tracked.
   */
  protected ActivityPresentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tab,
      ToolbarActionbarBinding toolbarActionbar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
    this.toolbarActionbar = toolbarActionbar;
    this.viewPager = viewPager;
  }
}
