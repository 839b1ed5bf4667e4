/*
 * Declares the binding for the purchase-charge fragment layout. It holds one final, non-null
 * reference per view in that layout, each set once in the constructor, plus two bindable
 * variables: a screen state and a view model. A subclass supplies the views in constructor order
 * and implements the two abstract setters, which decide whether assigning a variable touches any
 * view. The getters here return whatever the last setter stored. Fragment code reads the view
 * fields directly instead of looking views up by ID.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeScreenState;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeViewModel;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;

/**
 * Declared abstract so a layout-specific subclass owns the mapping from layout IDs to these fields
 * and the rebind logic. ViewDataBinding supplies the rebind scheduling that the subclass drives.
 */
public abstract class FragmentPurchaseChargeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parentViewHeader;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The five plan images, the header, the merit image and two banners are typed LoadImageView,
   * while the other images use plain ImageView. The subclass casts to exactly these types, so
   * changing a view's class in the layout means changing the field and its cast together.
   */
  @NonNull
  public final LoadImageView purchaseCharge12month;

  @NonNull
  public final LoadImageView purchaseCharge1month;

  @NonNull
  public final LoadImageView purchaseCharge1week;

  @NonNull
  public final LoadImageView purchaseCharge3month;

  @NonNull
  public final LoadImageView purchaseCharge6month;

  @NonNull
  public final ImageView purchaseChargeBottomBanner;

  @NonNull
  public final LoadImageView purchaseChargeBottomLotteryBanner;

  @NonNull
  public final TextView purchaseChargeCanDoPaidMember;

  @NonNull
  public final TextView purchaseChargeContentCampaignAnnotation;

  @NonNull
  public final TextView purchaseChargeContentCampaignTerm;

  @NonNull
  public final ImageView purchaseChargeDescription;

  @NonNull
  public final TextView purchaseChargeExpiration;

  @NonNull
  public final LoadImageView purchaseChargeHeader;

  @NonNull
  public final LoadImageView purchaseChargeMeritImage;

  /**
   * Each of the five notes has two views, a text view and a separate Point view, and all of them
   * sit under one title view.
   */
  @NonNull
  public final TextView purchaseChargeNoteFifth;

  @NonNull
  public final TextView purchaseChargeNoteFifthPoint;

  @NonNull
  public final TextView purchaseChargeNoteFirst;

  @NonNull
  public final TextView purchaseChargeNoteFirstPoint;

  @NonNull
  public final TextView purchaseChargeNoteFourth;

  @NonNull
  public final TextView purchaseChargeNoteFourthPoint;

  @NonNull
  public final TextView purchaseChargeNoteSecond;

  @NonNull
  public final TextView purchaseChargeNoteSecondPoint;

  @NonNull
  public final TextView purchaseChargeNoteThird;

  @NonNull
  public final TextView purchaseChargeNoteThirdPoint;

  @NonNull
  public final TextView purchaseChargeNoteTitle;

  @NonNull
  public final LoadImageView purchaseChargeRecommendBannerImage;

  @NonNull
  public final TextView purchaseChargeSpecifiedCommercial;

  @NonNull
  public final ImageView purchaseChargeStatusCompare;

  @NonNull
  public final TextView purchaseChargeTerms;

  @NonNull
  public final TextView purchaseChargeTitleCampaignAnnotation;

  @NonNull
  public final TextView purchaseChargeTitleCampaignTerm;

  @NonNull
  public final ImageView purchaseChargeTopBanner;

  /**
   * The scroll view is a separate field from the header container. Code that scrolls the screen
   * goes through this reference, not through the root.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Backing field for the screenState variable. It is protected so the subclass's setter can write
   * it, and it stays null until that setter runs.
   */
  protected PurchaseChargeScreenState mScreenState;

  /**
   * Backing field for the viewModel variable. It is written only by the subclass setter and is
   * null before then.
   */
  protected PurchaseChargeViewModel mViewModel;

  /**
   * The parameters are in alphabetical name order, not layout order. A caller must pass each view
   * in its matching slot, because swapping two views of the same type compiles without error.
   */
  protected FragmentPurchaseChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parentViewHeader, ProgressBar progressBar, LoadImageView purchaseCharge12month,
      LoadImageView purchaseCharge1month, LoadImageView purchaseCharge1week,
      LoadImageView purchaseCharge3month, LoadImageView purchaseCharge6month,
      ImageView purchaseChargeBottomBanner, LoadImageView purchaseChargeBottomLotteryBanner,
      TextView purchaseChargeCanDoPaidMember, TextView purchaseChargeContentCampaignAnnotation,
      TextView purchaseChargeContentCampaignTerm, ImageView purchaseChargeDescription,
      TextView purchaseChargeExpiration, LoadImageView purchaseChargeHeader,
      LoadImageView purchaseChargeMeritImage, TextView purchaseChargeNoteFifth,
      TextView purchaseChargeNoteFifthPoint, TextView purchaseChargeNoteFirst,
      TextView purchaseChargeNoteFirstPoint, TextView purchaseChargeNoteFourth,
      TextView purchaseChargeNoteFourthPoint, TextView purchaseChargeNoteSecond,
      TextView purchaseChargeNoteSecondPoint, TextView purchaseChargeNoteThird,
      TextView purchaseChargeNoteThirdPoint, TextView purchaseChargeNoteTitle,
      LoadImageView purchaseChargeRecommendBannerImage, TextView purchaseChargeSpecifiedCommercial,
      ImageView purchaseChargeStatusCompare, TextView purchaseChargeTerms,
      TextView purchaseChargeTitleCampaignAnnotation, TextView purchaseChargeTitleCampaignTerm,
      ImageView purchaseChargeTopBanner, ScrollView scrollView) {
    // Passes the binding component, the root view and the count of observed local fields up to
    // ViewDataBinding before the view fields are filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.parentViewHeader = parentViewHeader;
    this.progressBar = progressBar;
    this.purchaseCharge12month = purchaseCharge12month;
    this.purchaseCharge1month = purchaseCharge1month;
    this.purchaseCharge1week = purchaseCharge1week;
    this.purchaseCharge3month = purchaseCharge3month;
    this.purchaseCharge6month = purchaseCharge6month;
    this.purchaseChargeBottomBanner = purchaseChargeBottomBanner;
    this.purchaseChargeBottomLotteryBanner = purchaseChargeBottomLotteryBanner;
    this.purchaseChargeCanDoPaidMember = purchaseChargeCanDoPaidMember;
    this.purchaseChargeContentCampaignAnnotation = purchaseChargeContentCampaignAnnotation;
    this.purchaseChargeContentCampaignTerm = purchaseChargeContentCampaignTerm;
    this.purchaseChargeDescription = purchaseChargeDescription;
    this.purchaseChargeExpiration = purchaseChargeExpiration;
    this.purchaseChargeHeader = purchaseChargeHeader;
    this.purchaseChargeMeritImage = purchaseChargeMeritImage;
    this.purchaseChargeNoteFifth = purchaseChargeNoteFifth;
    this.purchaseChargeNoteFifthPoint = purchaseChargeNoteFifthPoint;
    this.purchaseChargeNoteFirst = purchaseChargeNoteFirst;
    this.purchaseChargeNoteFirstPoint = purchaseChargeNoteFirstPoint;
    this.purchaseChargeNoteFourth = purchaseChargeNoteFourth;
    this.purchaseChargeNoteFourthPoint = purchaseChargeNoteFourthPoint;
    this.purchaseChargeNoteSecond = purchaseChargeNoteSecond;
    this.purchaseChargeNoteSecondPoint = purchaseChargeNoteSecondPoint;
    this.purchaseChargeNoteThird = purchaseChargeNoteThird;
    this.purchaseChargeNoteThirdPoint = purchaseChargeNoteThirdPoint;
    this.purchaseChargeNoteTitle = purchaseChargeNoteTitle;
    this.purchaseChargeRecommendBannerImage = purchaseChargeRecommendBannerImage;
    this.purchaseChargeSpecifiedCommercial = purchaseChargeSpecifiedCommercial;
    this.purchaseChargeStatusCompare = purchaseChargeStatusCompare;
    this.purchaseChargeTerms = purchaseChargeTerms;
    this.purchaseChargeTitleCampaignAnnotation = purchaseChargeTitleCampaignAnnotation;
    this.purchaseChargeTitleCampaignTerm = purchaseChargeTitleCampaignTerm;
    this.purchaseChargeTopBanner = purchaseChargeTopBanner;
    this.scrollView = scrollView;
  }

  /**
   * How the screen state is stored, and whether storing it marks anything dirty, is left to the
   * subclass.
   */
  public abstract void setScreenState(PurchaseChargeScreenState screenState);

  /**
   * Same contract as setScreenState, applied to the view model variable.
   */
  public abstract void setViewModel(PurchaseChargeViewModel viewModel);

  /**
   * Returns the last value stored by setScreenState, or null if it was never called.
   */
  public PurchaseChargeScreenState getScreenState() {
    return mScreenState;
  }

  /**
   * Returns the last value stored by setViewModel, or null if it was never called.
   */
  public PurchaseChargeViewModel getViewModel() {
    return mViewModel;
  }
}
