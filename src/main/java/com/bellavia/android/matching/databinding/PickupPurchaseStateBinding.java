/*
 * Looks up the pickup timer text view inside a LinearLayout root and keeps the root and that view
 * together.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

/**
 * ピックアップ購入状態ビュー
 */
public final class PickupPurchaseStateBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPickupTimer;

  private PickupPurchaseStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textPickupTimer) {
    this.rootView = rootView;
    this.textPickupTimer = textPickupTimer;
  }

  @NonNull
  public static PickupPurchaseStateBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.text_pickup_timer;
      TextView textPickupTimer = ViewBindings.findChildViewById(rootView, id);
      if (textPickupTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PickupPurchaseStateBinding((LinearLayout) rootView, textPickupTimer);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
