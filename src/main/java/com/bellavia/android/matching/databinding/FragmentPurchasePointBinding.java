/*
 * Binds the views of a point-purchase layout, together with two bindable variables, a screen state
 * and a view model, to one ViewDataBinding. The constructor receives every view already resolved,
 * passes the binding component, root and local field count up to ViewDataBinding, and keeps each
 * view in a public final field for callers to reach directly. The two variables live in protected
 * fields that a concrete subclass fills through the abstract setters, and the getters only read
 * them back. Nothing here inflates, observes or updates views; that work belongs to the subclass
 * and to ViewDataBinding.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.purchasePoint.PurchasePointScreenState;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointViewModel;
import com.bellavia.android.matching.widget.common.button.SinkTextButton;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;

/**
 * Abstract because the setters for the two variables have no body here, so callers use a concrete
 * subclass, while code that only needs view references or the getters can depend on this type
 * alone.
 */
public abstract class FragmentPurchasePointBinding extends ViewDataBinding {
  protected PurchasePointScreenState mScreenState;

  /**
   * Bindable view model, held the same way as mScreenState: null before the first setViewModel
   * call and whenever null is passed.
   */
  protected PurchasePointViewModel mViewModel;

  @NonNull
  public final SinkTextButton buttonFirstShowOtherPointPlan;

  @NonNull
  public final SinkTextButton buttonShowOtherPointPlan;

  /**
   * First of nine campaign-prefixed LoadImageView fields that differ only by the number in their
   * names. Fields here are declared in alphabetical order of name, not in any screen order, so 3
   * comes after 21 and before 33.
   */
  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint10;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint200;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint21;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint3;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint33;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint340;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint550;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint60;

  @NonNull
  public final LoadImageView campaignPurchaseButtonPoint700;

  /**
   * Unlike the buttons around it, this campaign note is a plain ImageView, not a LoadImageView.
   */
  @NonNull
  public final ImageView campaignPurchasePointNote;

  /**
   * First of nine first-purchase LoadImageView fields. Their name suffixes differ from the
   * campaign set (120, 350 and 500 here against 340, 550 and 700 there), so code that walks the
   * sets in parallel cannot assume matching suffixes.
   */
  @NonNull
  public final LoadImageView firstPurchaseButtonPoint10;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint120;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint200;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint21;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint3;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint33;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint350;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint500;

  @NonNull
  public final LoadImageView firstPurchaseButtonPoint60;

  /**
   * A LoadImageView despite sitting among the first-purchase fields; it is not one of the nine
   * suffixed first-purchase buttons.
   */
  @NonNull
  public final LoadImageView firstPurchaseNormalPlan;

  /**
   * One of two TextViews of the first-purchase group; callers that set text go through these
   * rather than the image fields.
   */
  @NonNull
  public final TextView firstPurchasePointNote;

  @NonNull
  public final TextView firstPurchasePointPlan;

  /**
   * Two ImageViews that pair by name with the first-purchase and general show-other-plan button
   * areas declared further down.
   */
  @NonNull
  public final ImageView imageFirstShowOtherPointPlan;

  @NonNull
  public final ImageView imageShowOtherPointPlan;

  /**
   * Loaded through LoadImageView, like the header and the purchase buttons, rather than a plain
   * ImageView.
   */
  @NonNull
  public final LoadImageView lotteryBanner;

  /**
   * Six ConstraintLayout containers, one per name suffix (Body, Campaign, First, Header, Normal,
   * Premium). Being fields, they can be shown or hidden as whole groups without touching each
   * child view.
   */
  @NonNull
  public final ConstraintLayout parentViewBody;

  @NonNull
  public final ConstraintLayout parentViewCampaign;

  @NonNull
  public final ConstraintLayout parentViewFirst;

  @NonNull
  public final ConstraintLayout parentViewHeader;

  @NonNull
  public final ConstraintLayout parentViewNormal;

  @NonNull
  public final ConstraintLayout parentViewPremium;

  /**
   * The only ProgressBar in the binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * First of nine purchaseButtonNNpoint fields; this group puts the number before "point" instead
   * of after "Point". Alphabetical order again places 3point after 350point.
   */
  @NonNull
  public final LoadImageView purchaseButton10point;

  @NonNull
  public final LoadImageView purchaseButton120point;

  @NonNull
  public final LoadImageView purchaseButton200point;

  @NonNull
  public final LoadImageView purchaseButton21point;

  @NonNull
  public final LoadImageView purchaseButton33point;

  @NonNull
  public final LoadImageView purchaseButton350point;

  @NonNull
  public final LoadImageView purchaseButton3point;

  @NonNull
  public final LoadImageView purchaseButton500point;

  @NonNull
  public final LoadImageView purchaseButton60point;

  /**
   * First of nine premium-prefixed LoadImageView fields, whose suffixes match the campaign set
   * except for 750 in place of 700.
   */
  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint10;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint200;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint21;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint3;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint33;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint340;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint550;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint60;

  @NonNull
  public final LoadImageView purchaseButtonPremiumPoint750;

  /**
   * From here on, most purchase-prefixed fields are plain ImageView or TextView, with
   * LoadImageView used only for purchaseHeader and purchasePremiumPlan.
   */
  @NonNull
  public final ImageView purchaseCampaignPlan;

  @NonNull
  public final ImageView purchaseCanDoPoint;

  @NonNull
  public final ImageView purchaseDownBanner;

  @NonNull
  public final LoadImageView purchaseHeader;

  /**
   * Five note TextViews sharing one prefix: Title plus First to Fourth. Alphabetical declaration
   * puts Fourth before Second and Third, so neither field order nor constructor order reflects the
   * reading order of the notes.
   */
  @NonNull
  public final TextView purchaseOmiaiPointNoteFirst;

  @NonNull
  public final TextView purchaseOmiaiPointNoteFourth;

  @NonNull
  public final TextView purchaseOmiaiPointNoteSecond;

  @NonNull
  public final TextView purchaseOmiaiPointNoteThird;

  @NonNull
  public final TextView purchaseOmiaiPointNoteTitle;

  @NonNull
  public final ImageView purchasePlan;

  @NonNull
  public final TextView purchasePointFundSettlement;

  @NonNull
  public final ImageView purchasePointHistory;

  @NonNull
  public final ImageView purchasePointIcon;

  @NonNull
  public final ImageView purchasePointSeparateLine;

  /**
   * TextView, so text or span setup for the terms goes through this field rather than an image.
   */
  @NonNull
  public final TextView purchasePointTerms;

  @NonNull
  public final LoadImageView purchasePremiumPlan;

  @NonNull
  public final ImageView purchaseRemainingPoint;

  @NonNull
  public final ImageView purchaseUpBanner;

  /**
   * The only TextView named for a label; purchaseRemainingPoint above is an ImageView, not text.
   */
  @NonNull
  public final TextView remainingPointLabel;

  /**
   * The ScrollView holds a direct reference so callers can scroll programmatically without a view
   * lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textShowOtherPointPlan;

  /**
   * Four LinearLayoutCompat areas: a plans area and a show-button area, each in a first-purchase
   * and a general variant, matching the two show-other-plan buttons and images.
   */
  @NonNull
  public final LinearLayoutCompat viewFirstOtherPointPlans;

  @NonNull
  public final LinearLayoutCompat viewFirstShowOtherPointPlanButtonArea;

  @NonNull
  public final LinearLayoutCompat viewOtherPointPlans;

  @NonNull
  public final LinearLayoutCompat viewShowOtherPointPlanButtonArea;

  /**
   * Plain LinearLayout, the only field of that exact type.
   */
  @NonNull
  public final LinearLayout wrapLayout;

  /**
   * Every argument is positional and many share a type, so swapping two LoadImageView or ImageView
   * arguments at the call site still compiles and silently binds the wrong views. Caller and
   * parameter list must keep the same order.
   */
  protected FragmentPurchasePointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SinkTextButton buttonFirstShowOtherPointPlan, SinkTextButton buttonShowOtherPointPlan,
      LoadImageView campaignPurchaseButtonPoint10, LoadImageView campaignPurchaseButtonPoint200,
      LoadImageView campaignPurchaseButtonPoint21, LoadImageView campaignPurchaseButtonPoint3,
      LoadImageView campaignPurchaseButtonPoint33, LoadImageView campaignPurchaseButtonPoint340,
      LoadImageView campaignPurchaseButtonPoint550, LoadImageView campaignPurchaseButtonPoint60,
      LoadImageView campaignPurchaseButtonPoint700, ImageView campaignPurchasePointNote,
      LoadImageView firstPurchaseButtonPoint10, LoadImageView firstPurchaseButtonPoint120,
      LoadImageView firstPurchaseButtonPoint200, LoadImageView firstPurchaseButtonPoint21,
      LoadImageView firstPurchaseButtonPoint3, LoadImageView firstPurchaseButtonPoint33,
      LoadImageView firstPurchaseButtonPoint350, LoadImageView firstPurchaseButtonPoint500,
      LoadImageView firstPurchaseButtonPoint60, LoadImageView firstPurchaseNormalPlan,
      TextView firstPurchasePointNote, TextView firstPurchasePointPlan,
      ImageView imageFirstShowOtherPointPlan, ImageView imageShowOtherPointPlan,
      LoadImageView lotteryBanner, ConstraintLayout parentViewBody,
      ConstraintLayout parentViewCampaign, ConstraintLayout parentViewFirst,
      ConstraintLayout parentViewHeader, ConstraintLayout parentViewNormal,
      ConstraintLayout parentViewPremium, ProgressBar progressBar,
      LoadImageView purchaseButton10point, LoadImageView purchaseButton120point,
      LoadImageView purchaseButton200point, LoadImageView purchaseButton21point,
      LoadImageView purchaseButton33point, LoadImageView purchaseButton350point,
      LoadImageView purchaseButton3point, LoadImageView purchaseButton500point,
      LoadImageView purchaseButton60point, LoadImageView purchaseButtonPremiumPoint10,
      LoadImageView purchaseButtonPremiumPoint200, LoadImageView purchaseButtonPremiumPoint21,
      LoadImageView purchaseButtonPremiumPoint3, LoadImageView purchaseButtonPremiumPoint33,
      LoadImageView purchaseButtonPremiumPoint340, LoadImageView purchaseButtonPremiumPoint550,
      LoadImageView purchaseButtonPremiumPoint60, LoadImageView purchaseButtonPremiumPoint750,
      ImageView purchaseCampaignPlan, ImageView purchaseCanDoPoint, ImageView purchaseDownBanner,
      LoadImageView purchaseHeader, TextView purchaseOmiaiPointNoteFirst,
      TextView purchaseOmiaiPointNoteFourth, TextView purchaseOmiaiPointNoteSecond,
      TextView purchaseOmiaiPointNoteThird, TextView purchaseOmiaiPointNoteTitle,
      ImageView purchasePlan, TextView purchasePointFundSettlement,
      ImageView purchasePointHistory, ImageView purchasePointIcon,
      ImageView purchasePointSeparateLine, TextView purchasePointTerms,
      LoadImageView purchasePremiumPlan, ImageView purchaseRemainingPoint,
      ImageView purchaseUpBanner, TextView remainingPointLabel, ScrollView scrollView,
      TextView textShowOtherPointPlan, LinearLayoutCompat viewFirstOtherPointPlans,
      LinearLayoutCompat viewFirstShowOtherPointPlanButtonArea,
      LinearLayoutCompat viewOtherPointPlans,
      LinearLayoutCompat viewShowOtherPointPlanButtonArea, LinearLayout wrapLayout) {
    // Java requires the super call first. ViewDataBinding keeps the binding component and root
    // view and uses _localFieldCount as the number of local fields it can observe, so the count
    // must match what the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments mirror the parameter list one to one. A field added to the class needs a
    // parameter, an assignment here and a matching argument from the caller, or the final field
    // will not compile.
    this.buttonFirstShowOtherPointPlan = buttonFirstShowOtherPointPlan;
    this.buttonShowOtherPointPlan = buttonShowOtherPointPlan;
    this.campaignPurchaseButtonPoint10 = campaignPurchaseButtonPoint10;
    this.campaignPurchaseButtonPoint200 = campaignPurchaseButtonPoint200;
    this.campaignPurchaseButtonPoint21 = campaignPurchaseButtonPoint21;
    this.campaignPurchaseButtonPoint3 = campaignPurchaseButtonPoint3;
    this.campaignPurchaseButtonPoint33 = campaignPurchaseButtonPoint33;
    this.campaignPurchaseButtonPoint340 = campaignPurchaseButtonPoint340;
    this.campaignPurchaseButtonPoint550 = campaignPurchaseButtonPoint550;
    this.campaignPurchaseButtonPoint60 = campaignPurchaseButtonPoint60;
    this.campaignPurchaseButtonPoint700 = campaignPurchaseButtonPoint700;
    this.campaignPurchasePointNote = campaignPurchasePointNote;
    this.firstPurchaseButtonPoint10 = firstPurchaseButtonPoint10;
    this.firstPurchaseButtonPoint120 = firstPurchaseButtonPoint120;
    this.firstPurchaseButtonPoint200 = firstPurchaseButtonPoint200;
    this.firstPurchaseButtonPoint21 = firstPurchaseButtonPoint21;
    this.firstPurchaseButtonPoint3 = firstPurchaseButtonPoint3;
    this.firstPurchaseButtonPoint33 = firstPurchaseButtonPoint33;
    this.firstPurchaseButtonPoint350 = firstPurchaseButtonPoint350;
    this.firstPurchaseButtonPoint500 = firstPurchaseButtonPoint500;
    this.firstPurchaseButtonPoint60 = firstPurchaseButtonPoint60;
    this.firstPurchaseNormalPlan = firstPurchaseNormalPlan;
    this.firstPurchasePointNote = firstPurchasePointNote;
    this.firstPurchasePointPlan = firstPurchasePointPlan;
    this.imageFirstShowOtherPointPlan = imageFirstShowOtherPointPlan;
    this.imageShowOtherPointPlan = imageShowOtherPointPlan;
    this.lotteryBanner = lotteryBanner;
    this.parentViewBody = parentViewBody;
    this.parentViewCampaign = parentViewCampaign;
    this.parentViewFirst = parentViewFirst;
    this.parentViewHeader = parentViewHeader;
    this.parentViewNormal = parentViewNormal;
    this.parentViewPremium = parentViewPremium;
    this.progressBar = progressBar;
    this.purchaseButton10point = purchaseButton10point;
    this.purchaseButton120point = purchaseButton120point;
    this.purchaseButton200point = purchaseButton200point;
    this.purchaseButton21point = purchaseButton21point;
    this.purchaseButton33point = purchaseButton33point;
    this.purchaseButton350point = purchaseButton350point;
    this.purchaseButton3point = purchaseButton3point;
    this.purchaseButton500point = purchaseButton500point;
    this.purchaseButton60point = purchaseButton60point;
    this.purchaseButtonPremiumPoint10 = purchaseButtonPremiumPoint10;
    this.purchaseButtonPremiumPoint200 = purchaseButtonPremiumPoint200;
    this.purchaseButtonPremiumPoint21 = purchaseButtonPremiumPoint21;
    this.purchaseButtonPremiumPoint3 = purchaseButtonPremiumPoint3;
    this.purchaseButtonPremiumPoint33 = purchaseButtonPremiumPoint33;
    this.purchaseButtonPremiumPoint340 = purchaseButtonPremiumPoint340;
    this.purchaseButtonPremiumPoint550 = purchaseButtonPremiumPoint550;
    this.purchaseButtonPremiumPoint60 = purchaseButtonPremiumPoint60;
    this.purchaseButtonPremiumPoint750 = purchaseButtonPremiumPoint750;
    this.purchaseCampaignPlan = purchaseCampaignPlan;
    this.purchaseCanDoPoint = purchaseCanDoPoint;
    this.purchaseDownBanner = purchaseDownBanner;
    this.purchaseHeader = purchaseHeader;
    this.purchaseOmiaiPointNoteFirst = purchaseOmiaiPointNoteFirst;
    this.purchaseOmiaiPointNoteFourth = purchaseOmiaiPointNoteFourth;
    this.purchaseOmiaiPointNoteSecond = purchaseOmiaiPointNoteSecond;
    this.purchaseOmiaiPointNoteThird = purchaseOmiaiPointNoteThird;
    this.purchaseOmiaiPointNoteTitle = purchaseOmiaiPointNoteTitle;
    this.purchasePlan = purchasePlan;
    this.purchasePointFundSettlement = purchasePointFundSettlement;
    this.purchasePointHistory = purchasePointHistory;
    this.purchasePointIcon = purchasePointIcon;
    this.purchasePointSeparateLine = purchasePointSeparateLine;
    this.purchasePointTerms = purchasePointTerms;
    this.purchasePremiumPlan = purchasePremiumPlan;
    this.purchaseRemainingPoint = purchaseRemainingPoint;
    this.purchaseUpBanner = purchaseUpBanner;
    this.remainingPointLabel = remainingPointLabel;
    this.scrollView = scrollView;
    this.textShowOtherPointPlan = textShowOtherPointPlan;
    this.viewFirstOtherPointPlans = viewFirstOtherPointPlans;
    this.viewFirstShowOtherPointPlanButtonArea = viewFirstShowOtherPointPlanButtonArea;
    this.viewOtherPointPlans = viewOtherPointPlans;
    this.viewShowOtherPointPlanButtonArea = viewShowOtherPointPlanButtonArea;
    this.wrapLayout = wrapLayout;
  }

  /**
   * Has no body here. getScreenState only reflects whatever the subclass stores in mScreenState,
   * so an override that skips that store leaves the getter returning the old value.
   */
  public abstract void setScreenState(@Nullable PurchasePointScreenState screenState);

  /**
   * Same contract as setScreenState, but for mViewModel; storing it and reacting to the change are
   * left to the subclass.
   */
  public abstract void setViewModel(@Nullable PurchasePointViewModel viewModel);

  public PurchasePointScreenState getScreenState() {
    return mScreenState;
  }

  /**
   * Returns mViewModel as last stored by the subclass, so callers must handle null before
   * setViewModel has run.
   */
  public PurchasePointViewModel getViewModel() {
    return mViewModel;
  }
}
