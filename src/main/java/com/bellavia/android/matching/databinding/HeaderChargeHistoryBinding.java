/*
 * Looks up the three text views of a charge history header row below a given root and wraps them
 * together with that root, failing at once if any one is absent. bind checks the ids in the order
 * date, fee, name and stops at the first missing one.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

public final class HeaderChargeHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView name;

  private HeaderChargeHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView fee, @NonNull TextView name) {
    this.rootView = rootView;
    this.date = date;
    this.fee = fee;
    this.name = name;
  }

  @NonNull
  public static HeaderChargeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was missing.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fee;
      TextView fee = ViewBindings.findChildViewById(rootView, id);
      if (fee == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new HeaderChargeHistoryBinding((LinearLayout) rootView, date, fee, name);
    }
    // Resolves the missing id to its resource name for the message; for example, a missing fee
    // view reports the full resource name of the fee id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
