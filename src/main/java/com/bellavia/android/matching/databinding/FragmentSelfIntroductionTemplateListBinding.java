/*
 * Exposes the template list screen's RecyclerView and a bound
 * SelfIntroductionTemplateListViewModel. The subclass supplies the view to the protected
 * constructor and implements setViewModel, and getViewModel returns the last value stored, or null
 * before any call.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateListViewModel;

public abstract class FragmentSelfIntroductionTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected SelfIntroductionTemplateListViewModel mViewModel;

  protected FragmentSelfIntroductionTemplateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * The concrete binding only stores this value; it does not mark itself dirty.
   */
  public abstract void setViewModel(
      SelfIntroductionTemplateListViewModel viewModel);

  public SelfIntroductionTemplateListViewModel getViewModel() {
    return mViewModel;
  }
}
