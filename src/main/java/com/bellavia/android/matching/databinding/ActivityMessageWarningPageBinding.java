/*
 * Holds the view references of a warning page layout that declares no binding variables, so there
 * is no view-model field, getter or setter here. A subclass passes the FrameLayout container and
 * the toolbar include binding into the constructor, which stores both as given.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of activity_message_warning_page.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class ActivityMessageWarningPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarActionbarBinding toolbarActionbar;

  protected ActivityMessageWarningPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      ToolbarActionbarBinding toolbarActionbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbarActionbar = toolbarActionbar;
  }
}
