/*
 * Wraps a highlight banner whose root is itself the banner layout, with one button looked up
 * beneath it. bind throws with the missing id's resource name when the button is absent.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

public final class HeaderHighlightBannerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonHighlight;

  @NonNull
  public final LinearLayout layoutHighlightBanner;

  private HeaderHighlightBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonHighlight, @NonNull LinearLayout layoutHighlightBanner) {
    this.rootView = rootView;
    this.buttonHighlight = buttonHighlight;
    this.layoutHighlightBanner = layoutHighlightBanner;
  }

  @NonNull
  public static HeaderHighlightBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_highlight;
      Button buttonHighlight = ViewBindings.findChildViewById(rootView, id);
      if (buttonHighlight == null) {
        break missingId;
      }

      // The banner layout is the root view, so no lookup is needed and it cannot be missing; both
      // fields point at the same object.
      LinearLayout layoutHighlightBanner = (LinearLayout) rootView;

      return new HeaderHighlightBannerBinding((LinearLayout) rootView, buttonHighlight,
          layoutHighlightBanner);
    }
    // id still holds the button's id, the only one that can be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
