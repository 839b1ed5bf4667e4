/*
 * Binds a layout whose root is a Toolbar containing an image view, and exposes the toolbar and the
 * image. The root doubles as toolbarActionbar, so the only lookup that can fail is the image.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

/**
 * Toolbar
 */
public final class ToolbarActionbarBinding {

  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarActionbar;

  @NonNull
  public final ImageView toolbarImage;

  private ToolbarActionbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarActionbar,
      @NonNull ImageView toolbarImage) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarImage = toolbarImage;
  }

  @NonNull
  public static ToolbarActionbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a Toolbar; there is no id check for
      // it.
      Toolbar toolbarActionbar = (Toolbar) rootView;

      id = R.id.toolbar_image;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      return new ToolbarActionbarBinding((Toolbar) rootView, toolbarActionbar, toolbarImage);
    }
    // Only a missing toolbar_image reaches here, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
