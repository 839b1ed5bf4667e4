/*
 * Holds a Button, the ConstraintLayout root and a ScrollView for the template detail screen, plus
 * a bound SelfIntroductionTemplateDetailViewModel. The subclass passes the views by position to
 * the protected constructor and implements setViewModel. getViewModel returns the last value
 * stored there, or null before any call.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateDetailViewModel;

public abstract class FragmentSelfIntroductionTemplateDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonUseTemplate;

  @NonNull
  public final ConstraintLayout listItem;

  @NonNull
  public final ScrollView templateText;

  protected SelfIntroductionTemplateDetailViewModel mViewModel;

  /**
   * In the concrete binding, listItem receives slot 0 of the mapped array, which is the root view
   * itself.
   */
  protected FragmentSelfIntroductionTemplateDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonUseTemplate, ConstraintLayout listItem,
      ScrollView templateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUseTemplate = buttonUseTemplate;
    this.listItem = listItem;
    this.templateText = templateText;
  }

  public abstract void setViewModel(
      SelfIntroductionTemplateDetailViewModel viewModel);

  public SelfIntroductionTemplateDetailViewModel getViewModel() {
    return mViewModel;
  }
}
