/*
 * Wraps a single view that has no children to look up, and keeps only that root.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public final class ListViewHeaderDummyPaddingBinding {
  @NonNull
  private final View rootView;

  private ListViewHeaderDummyPaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListViewHeaderDummyPaddingBinding bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at run time; a null root
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListViewHeaderDummyPaddingBinding(rootView);
  }
}
