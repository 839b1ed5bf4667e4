/*
 * Holds the self-introduction editor's update button, text field and template button, plus three
 * nullable variables: a KeyboardObserver.State, a text count string and an
 * EditSelfIntroductionViewModel. The setters are abstract, so a subclass decides what each change
 * updates. The getters return the stored values, or null before the setters run.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.util.KeyboardObserver;
import com.bellavia.android.matching.viewModel.EditSelfIntroductionViewModel;

/**
 * Views and variables of fragment_edit_self_introduction.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentEditSelfIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonUpdate;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button useTemplateButton;

  @Nullable
  protected KeyboardObserver.State mKeyboardState;

  /**
   * A ready-made string rather than a number; the subclass shows it as given.
   */
  @Nullable
  protected String mTextCount;

  @Nullable
  protected EditSelfIntroductionViewModel mViewModel;

  /**
   * The subclass passes its binding slots in this parameter order, which does not follow their
   * slot numbers.
   */
  protected FragmentEditSelfIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonUpdate,
      EditText editText,
      Button useTemplateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpdate = buttonUpdate;
    this.editText = editText;
    this.useTemplateButton = useTemplateButton;
  }

  public abstract void setKeyboardState(@Nullable KeyboardObserver.State keyboardState);

  @Nullable
  public KeyboardObserver.State getKeyboardState() {
    return mKeyboardState;
  }

  public abstract void setTextCount(@Nullable String textCount);

  @Nullable
  public String getTextCount() {
    return mTextCount;
  }

  public abstract void setViewModel(@Nullable EditSelfIntroductionViewModel viewModel);

  @Nullable
  public EditSelfIntroductionViewModel getViewModel() {
    return mViewModel;
  }
}
