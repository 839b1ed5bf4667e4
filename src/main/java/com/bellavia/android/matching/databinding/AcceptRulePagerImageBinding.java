/*
 * Holds typed references to the card and image views of a pager page layout whose root is a
 * LinearLayout. inflate always inflates without attaching and then adds the root itself when
 * asked, so parent must be non-null whenever attachToParent is true. bind looks up each required
 * child by id. If a child is not found, it throws with the resource name of the first missing id.
 */
package com.bellavia.android.matching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

public final class AcceptRulePagerImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView baseLayout;

  @NonNull
  public final ImageView pagerImageView;

  private AcceptRulePagerImageBinding(@NonNull LinearLayout rootView, @NonNull CardView baseLayout,
      @NonNull ImageView pagerImageView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.pagerImageView = pagerImageView;
  }

  @NonNull
  public static AcceptRulePagerImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accept_rule_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRulePagerImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of this labeled block to the single throw
    // below; only a full match returns from inside it.
    missingId: {
      CardView baseLayout = ViewBindings.findChildViewById(rootView, R.id.base_layout);
      if (baseLayout == null) {
        id = R.id.base_layout;
        break missingId;
      }
      ImageView pagerImageView = ViewBindings.findChildViewById(rootView, R.id.pager_image_view);
      if (pagerImageView == null) {
        id = R.id.pager_image_view;
        break missingId;
      }
      // The cast requires the root passed in to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AcceptRulePagerImageBinding((LinearLayout) rootView, baseLayout, pagerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
