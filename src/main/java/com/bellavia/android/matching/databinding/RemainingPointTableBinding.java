/*
 * Holds the views of a point table inside a LinearLayout root: four header text views and, for the
 * same four categories (all, apple, free, usable), a value text view plus a point icon. bind finds
 * each of the twelve children by id in a fixed order and builds the holder only when all are
 * present; otherwise it throws and names the first absent id. Callers then set text and images
 * through the public fields.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.omiai_jp.R;

/**
 * 残りポイントテーブル
 */
public final class RemainingPointTableBinding {

  /**
   * Holds the root passed to bind; the class offers no getter for it, so callers reach the rows
   * through the public view fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Header labels, one per category; the matching value views and icons follow below.
   */
  @NonNull
  public final TextView headerRemainingPointAll;

  @NonNull
  public final TextView headerRemainingPointApple;

  @NonNull
  public final TextView headerRemainingPointFree;

  @NonNull
  public final TextView headerRemainingPointUsable;

  /**
   * Value and icon pairs: each category has a TextView for the number and an ImageView for the
   * point icon.
   */
  @NonNull
  public final TextView remainingPointAll;

  @NonNull
  public final ImageView remainingPointAllPointIcon;

  @NonNull
  public final TextView remainingPointApple;

  @NonNull
  public final ImageView remainingPointApplePointIcon;

  @NonNull
  public final TextView remainingPointFree;

  @NonNull
  public final ImageView remainingPointFreePointIcon;

  @NonNull
  public final TextView remainingPointUsable;

  @NonNull
  public final ImageView remainingPointUsablePointIcon;

  private RemainingPointTableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerRemainingPointAll, @NonNull TextView headerRemainingPointApple,
      @NonNull TextView headerRemainingPointFree, @NonNull TextView headerRemainingPointUsable,
      @NonNull TextView remainingPointAll, @NonNull ImageView remainingPointAllPointIcon,
      @NonNull TextView remainingPointApple, @NonNull ImageView remainingPointApplePointIcon,
      @NonNull TextView remainingPointFree, @NonNull ImageView remainingPointFreePointIcon,
      @NonNull TextView remainingPointUsable, @NonNull ImageView remainingPointUsablePointIcon) {
    this.rootView = rootView;
    this.headerRemainingPointAll = headerRemainingPointAll;
    this.headerRemainingPointApple = headerRemainingPointApple;
    this.headerRemainingPointFree = headerRemainingPointFree;
    this.headerRemainingPointUsable = headerRemainingPointUsable;
    this.remainingPointAll = remainingPointAll;
    this.remainingPointAllPointIcon = remainingPointAllPointIcon;
    this.remainingPointApple = remainingPointApple;
    this.remainingPointApplePointIcon = remainingPointApplePointIcon;
    this.remainingPointFree = remainingPointFree;
    this.remainingPointFreePointIcon = remainingPointFreePointIcon;
    this.remainingPointUsable = remainingPointUsable;
    this.remainingPointUsablePointIcon = remainingPointUsablePointIcon;
  }

  @NonNull
  public static RemainingPointTableBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, on a break, it names the view that was missing.
    int id;
    missingId: {
      // Headers are checked first, then the value and icon pairs. For example, if all headers
      // exist but remaining_point_free_point_icon does not, the checks stop there and that name is
      // reported even if later views are also missing.
      id = R.id.header_remaining_point_all;
      TextView headerRemainingPointAll = ViewBindings.findChildViewById(rootView, id);
      if (headerRemainingPointAll == null) {
        break missingId;
      }

      id = R.id.header_remaining_point_apple;
      TextView headerRemainingPointApple = ViewBindings.findChildViewById(rootView, id);
      if (headerRemainingPointApple == null) {
        break missingId;
      }

      id = R.id.header_remaining_point_free;
      TextView headerRemainingPointFree = ViewBindings.findChildViewById(rootView, id);
      if (headerRemainingPointFree == null) {
        break missingId;
      }

      id = R.id.header_remaining_point_usable;
      TextView headerRemainingPointUsable = ViewBindings.findChildViewById(rootView, id);
      if (headerRemainingPointUsable == null) {
        break missingId;
      }

      // Value and icon lookups alternate per category in the order all, apple, free, usable.
      id = R.id.remaining_point_all;
      TextView remainingPointAll = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointAll == null) {
        break missingId;
      }

      id = R.id.remaining_point_all_point_icon;
      ImageView remainingPointAllPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointAllPointIcon == null) {
        break missingId;
      }

      id = R.id.remaining_point_apple;
      TextView remainingPointApple = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointApple == null) {
        break missingId;
      }

      id = R.id.remaining_point_apple_point_icon;
      ImageView remainingPointApplePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointApplePointIcon == null) {
        break missingId;
      }

      id = R.id.remaining_point_free;
      TextView remainingPointFree = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointFree == null) {
        break missingId;
      }

      id = R.id.remaining_point_free_point_icon;
      ImageView remainingPointFreePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointFreePointIcon == null) {
        break missingId;
      }

      id = R.id.remaining_point_usable;
      TextView remainingPointUsable = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointUsable == null) {
        break missingId;
      }

      // This is the last required view; passing this check means all twelve were found.
      id = R.id.remaining_point_usable_point_icon;
      ImageView remainingPointUsablePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (remainingPointUsablePointIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two views of the same type
      // would compile but wire the wrong view to a field.
      return new RemainingPointTableBinding((LinearLayout) rootView, headerRemainingPointAll,
          headerRemainingPointApple, headerRemainingPointFree, headerRemainingPointUsable,
          remainingPointAll, remainingPointAllPointIcon, remainingPointApple,
          remainingPointApplePointIcon, remainingPointFree, remainingPointFreePointIcon,
          remainingPointUsable, remainingPointUsablePointIcon);
    }
    // Converts the failing numeric id to its resource name, so the message shows the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
