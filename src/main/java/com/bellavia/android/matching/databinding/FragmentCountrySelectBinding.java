/*
 * Holds the country list's ListView and toolbar, plus an SMSViewModel variable whose setter a
 * subclass implements. getViewModel returns what that setter stored, or null before it runs.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.smsAuth.SMSViewModel;

/**
 * Views and variables of fragment_country_select.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentCountrySelectBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  /**
   * Typed as the appcompat Toolbar, so toolbar calls need no cast.
   */
  @NonNull
  public final Toolbar toolbarActionbar;

  @Nullable
  protected SMSViewModel mViewModel;

  /**
   * The list comes before the toolbar here, the reverse of their binding slot numbers in the
   * subclass.
   */
  protected FragmentCountrySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView,
      Toolbar toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.toolbarActionbar = toolbarActionbar;
  }

  public abstract void setViewModel(@Nullable SMSViewModel viewModel);

  @Nullable
  public SMSViewModel getViewModel() {
    return mViewModel;
  }
}
