/*
 * Holds the retired-display screen's switch and a nullable isDisplayed flag whose setter a
 * subclass implements. getIsDisplayed returns the stored flag, or null before the setter runs.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of fragment_edit_display_retired.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentEditDisplayRetiredBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchCompat;

  @Nullable
  protected Boolean mIsDisplayed;

  /**
   * The subclass casts its binding slot to SwitchCompat and passes it here.
   */
  protected FragmentEditDisplayRetiredBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchCompat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchCompat = switchCompat;
  }

  public abstract void setIsDisplayed(@Nullable Boolean isDisplayed);

  @Nullable
  public Boolean getIsDisplayed() {
    return mIsDisplayed;
  }
}
