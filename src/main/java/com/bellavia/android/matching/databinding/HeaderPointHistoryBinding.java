/*
 * Binds a point history header row: date, name and point text views under a LinearLayout root.
 * bind looks them up in that order and throws on the first missing one, naming its resource id.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

public final class HeaderPointHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView point;

  private HeaderPointHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView name, @NonNull TextView point) {
    this.rootView = rootView;
    this.date = date;
    this.name = name;
    this.point = point;
  }

  @NonNull
  public static HeaderPointHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the constructor call, and id then names the view that was
    // not found; for example, the point id when only point is absent.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.point;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout, so a root of another type throws
      // ClassCastException.
      return new HeaderPointHistoryBinding((LinearLayout) rootView, date, name, point);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
