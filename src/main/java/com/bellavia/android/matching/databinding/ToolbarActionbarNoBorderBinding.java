/*
 * Has the same structure as the bordered toolbar binding: a Toolbar root exposed both as the root
 * and as toolbarActionbar, plus one required image view found by the same toolbar_image id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

/**
 * 境界線なしのToolbar
 */
public final class ToolbarActionbarNoBorderBinding {

  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarActionbar;

  @NonNull
  public final ImageView toolbarImage;

  private ToolbarActionbarNoBorderBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbarActionbar, @NonNull ImageView toolbarImage) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarImage = toolbarImage;
  }

  @NonNull
  public static ToolbarActionbarNoBorderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as the toolbar field, so passing a non-Toolbar view throws
      // ClassCastException here instead of the missing-view exception.
      Toolbar toolbarActionbar = (Toolbar) rootView;

      id = R.id.toolbar_image;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      return new ToolbarActionbarNoBorderBinding((Toolbar) rootView, toolbarActionbar, toolbarImage);
    }
    // Reached only when toolbar_image is absent from the root's children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
