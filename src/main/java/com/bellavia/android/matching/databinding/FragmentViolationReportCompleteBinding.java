/*
 * Declares the completion screen's one id'd text view and two nullable variables, the report data
 * and a view model. The subclass supplies the view and implements both setters, while the getters
 * here return the last stored values.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.ui.violationReport.ViolationReportCompleteData;
import com.bellavia.android.matching.ui.violationReport.ViolationReportViewModel;

/**
 * Views and variables of fragment_violation_report_complete.xml. The Impl subclass finds the views and implements the setters.
 */
public abstract class FragmentViolationReportCompleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView completeLinkText;

  @Nullable
  protected ViolationReportCompleteData mData;

  @Nullable
  protected ViolationReportViewModel mViewModel;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then keeps the
   * link text view that the subclass found.
   */
  protected FragmentViolationReportCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView completeLinkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeLinkText = completeLinkText;
  }

  public abstract void setData(@Nullable ViolationReportCompleteData data);

  @Nullable
  public ViolationReportCompleteData getData() {
    return mData;
  }

  public abstract void setViewModel(@Nullable ViolationReportViewModel viewModel);

  @Nullable
  public ViolationReportViewModel getViewModel() {
    return mViewModel;
  }
}
