/*
 * Declares the accept-rule screen's views, an accept button, an agreement message, an agree check
 * box and a looping image pager, and two variables: a nullable Boolean for whether the rule was
 * agreed, and the view model. Each variable is a protected field that the subclass writes through
 * an abstract setter and the matching getter reads back.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.library.loop_view_pager.LoopViewPager;
import com.bellavia.android.matching.ui.acceptRule.AcceptRuleViewModel;

/**
 * Views and variables of fragment_accept_rule.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentAcceptRuleBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView acceptRuleAgreementMessage;

  @NonNull
  public final CheckBox checkAgree;

  @NonNull
  public final LoopViewPager imageViewPager;

  /**
   * A boxed Boolean, so it can be null before a value is bound; the subclass unboxes it with
   * safeUnbox when enabling the button.
   */
  @Nullable
  protected Boolean mAgreedAcceptRule;

  @Nullable
  protected AcceptRuleViewModel mViewModel;

  protected FragmentAcceptRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton,
      TextView acceptRuleAgreementMessage,
      CheckBox checkAgree,
      LoopViewPager imageViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.acceptRuleAgreementMessage = acceptRuleAgreementMessage;
    this.checkAgree = checkAgree;
    this.imageViewPager = imageViewPager;
  }

  /**
   * The subclass both stores the value and schedules a rebind here.
   */
  public abstract void setAgreedAcceptRule(@Nullable Boolean agreedAcceptRule);

  @Nullable
  public Boolean getAgreedAcceptRule() {
    return mAgreedAcceptRule;
  }

  /**
   * The subclass only stores this value; no view reads it.
   */
  public abstract void setViewModel(@Nullable AcceptRuleViewModel viewModel);

  @Nullable
  public AcceptRuleViewModel getViewModel() {
    return mViewModel;
  }
}
