/*
 * Binds the phone number entry screen. mapBindings locates the root and seven id'd views, and the
 * superclass constructor receives them. Each variable setter stores its value, and most also mark
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those flags
 * under one lock and pushes only the flagged values into the country label, the send button and
 * the phone field. Bit 0x80 stands for everything and is set by invalidateAll, so the first pass
 * after construction writes every bound value.
 */
package com.bellavia.android.matching.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.smsAuth.SMSViewModel;
import com.omiai_jp.BR;
import com.omiai_jp.R;

public class FragmentPhoneNumberInputBindingImpl extends FragmentPhoneNumberInputBinding {

  /**
   * No include is bound through this table; the toolbar include is found by id instead and bound
   * in the constructor.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the ids below fill slots 1 to 7, so mapBindings is sized 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_actionbar, 1);
    sViewsWithIds.put(R.id.scroll_area, 2);
    sViewsWithIds.put(R.id.select_country, 3);
    sViewsWithIds.put(R.id.phone_number_input_area, 4);
    sViewsWithIds.put(R.id.phone_number_send_button, 5);
    sViewsWithIds.put(R.id.google_terms, 6);
    sViewsWithIds.put(R.id.google_privacy_policy, 7);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll call replaces it with 0x80 before
   * any pass runs.
   */
  private long mDirtyFlags = -1;

  public FragmentPhoneNumberInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentPhoneNumberInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order, so slot 7 comes first.
    // Slot 1 holds the included toolbar root, which is wrapped in its own binding only when found
    // and is otherwise passed as null.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (EditText) bindings[4]
        , (Button) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (ScrollView) bindings[2]
        , (TextView) bindings[3]
        , (bindings[1] != null) ? ToolbarActionbarNoBorderBinding.bind((View) bindings[1]) : null
        );
    // Clears the root layout's tag now that mapBindings has used it; setRootTag then records this
    // binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x80 alone already selects every branch in
        // executeBindings, since each mask there includes it.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction, or after any setter that marks a bit, until executeBindings
        // clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Routes a variable id to its typed setter. A value of the wrong type fails the cast with
    // ClassCastException, and an unknown id returns false so the caller knows it was not taken.
    boolean variableSet = true;
    if (BR.countryName == variableId) {
      setCountryName((String) variable);
    }
    else if (BR.hasInput == variableId) {
      setHasInput((Boolean) variable);
    }
    else if (BR.isApproveSendPhoneNumber == variableId) {
      setIsApproveSendPhoneNumber((Boolean) variable);
    }
    else if (BR.phoneNumber == variableId) {
      setPhoneNumber((String) variable);
    }
    else if (BR.phoneNumberMaxLength == variableId) {
      setPhoneNumberMaxLength((Integer) variable);
    }
    else if (BR.placeholder == variableId) {
      setPlaceholder((String) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((SMSViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCountryName(@Nullable String CountryName) {
    this.mCountryName = CountryName;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this property, then schedules executeBindings, which will see bit 0x1.
    notifyPropertyChanged(BR.countryName);
    super.requestRebind();
  }

  @Override
  public void setHasInput(@Nullable Boolean HasInput) {
    // Only stores the value; no dirty bit, notification or rebind follows, and executeBindings
    // does not read it.
    this.mHasInput = HasInput;
  }

  @Override
  public void setIsApproveSendPhoneNumber(@Nullable Boolean IsApproveSendPhoneNumber) {
    this.mIsApproveSendPhoneNumber = IsApproveSendPhoneNumber;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isApproveSendPhoneNumber);
    super.requestRebind();
  }

  @Override
  public void setPhoneNumber(@Nullable String PhoneNumber) {
    this.mPhoneNumber = PhoneNumber;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.phoneNumber);
    super.requestRebind();
  }

  @Override
  public void setPhoneNumberMaxLength(@Nullable Integer PhoneNumberMaxLength) {
    this.mPhoneNumberMaxLength = PhoneNumberMaxLength;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.phoneNumberMaxLength);
    super.requestRebind();
  }

  @Override
  public void setPlaceholder(@Nullable String Placeholder) {
    this.mPlaceholder = Placeholder;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.placeholder);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SMSViewModel ViewModel) {
    // Like setHasInput, stores without marking a bit, and no view in executeBindings reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is watched and there is never a change to
    // report.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock. A setter running during this
    // pass therefore sets its bit for the next pass instead of losing it.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Each mask pairs one setter's bit with 0x80. For example, after only setPhoneNumber the flags
    // are 0x8; 0x8 & 0x81 is 0, so the country label is untouched, while 0x8 & 0x88 is nonzero.
    if ((dirtyFlags & 0x81L) != 0) { this.selectCountry.setText(mCountryName); }
    // safeUnbox turns a null flag into false, so the button stays disabled until a value is set.
    if ((dirtyFlags & 0x84L) != 0) { this.phoneNumberSendButton.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(mIsApproveSendPhoneNumber)); }
    // A null number leaves the field as it is. The text is rewritten only when it differs, so
    // setting the same value does not fire the field's text watchers again or move its cursor.
    if ((dirtyFlags & 0x88L) != 0 && mPhoneNumber != null && !mPhoneNumber.equals(this.phoneNumberInputArea.getText().toString())) { this.phoneNumberInputArea.setText(mPhoneNumber); }
    // Replaces every input filter with one LengthFilter; for example, 11 caps the field at 11
    // characters. A null length leaves the current filters in place.
    if ((dirtyFlags & 0x90L) != 0 && mPhoneNumberMaxLength != null) { this.phoneNumberInputArea.setFilters(new android.text.InputFilter[] { new android.text.InputFilter.LengthFilter(mPhoneNumberMaxLength) }); }
    // A null placeholder clears the hint.
    if ((dirtyFlags & 0xa0L) != 0) { this.phoneNumberInputArea.setHint(mPlaceholder); }
  }
}
