/*
 * Declares the abstract binding for the premium purchase layout. It exposes public final
 * references to the layout's button, banners, description images, paired note text views, links,
 * progress bar, scroll view and root ConstraintLayout, plus two @Bindable variables, screen state
 * and view model. A subclass maps the inflated views and passes them through the protected
 * constructor, which stores each one once. Setting the variables is left to the subclass, while
 * the getters here return the last stored values.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumScreenState;
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumViewModel;

/**
 * Abstract so that the view lookup and variable setters live in a subclass; callers hold this type
 * and use the public fields directly.
 */
public abstract class FragmentPurchasePremiumBinding extends ViewDataBinding {
  /**
   * LoadImageView from the app's widget package rather than a plain ImageView, so code reaching it
   * through this field gets that class's API.
   */
  @NonNull
  public final com.bellavia.android.matching.widget.common.image_view.LoadImageView buttonPurchasePremium;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView linkExpirationDate;

  @NonNull
  public final TextView linkPlanCompare;

  @NonNull
  public final TextView linkSpecifiedCommercial;

  @NonNull
  public final TextView linkTermsOfUse;

  /**
   * Also a LoadImageView; its type must match the view in the layout, since a subclass casts the
   * inflated view to it.
   */
  @NonNull
  public final com.bellavia.android.matching.widget.common.image_view.LoadImageView lotteryBanner;

  /**
   * Root container of the layout, stored like the other views.
   */
  @NonNull
  public final ConstraintLayout parentView;

  /**
   * The blurb, how-to image and the six numbered description fields are plain ImageViews; numbers
   * 1 to 6 follow the layout ids, one field per view.
   */
  @NonNull
  public final ImageView premiumBlurb;

  @NonNull
  public final ImageView premiumDescription1;

  @NonNull
  public final ImageView premiumDescription2;

  @NonNull
  public final ImageView premiumDescription3;

  @NonNull
  public final ImageView premiumDescription4;

  @NonNull
  public final ImageView premiumDescription5;

  @NonNull
  public final ImageView premiumDescription6;

  @NonNull
  public final ImageView premiumHowToDescription;

  /**
   * Progress indicator exposed so calling code can show or hide it directly.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Note text views come in pairs, each with a matching ...Point field, eight pairs named First to
   * Eighth; they are declared in alphabetical order, not numeric order.
   */
  @NonNull
  public final TextView purchasePremiumNoteEighth;

  @NonNull
  public final TextView purchasePremiumNoteEighthPoint;

  @NonNull
  public final TextView purchasePremiumNoteFifth;

  @NonNull
  public final TextView purchasePremiumNoteFifthPoint;

  @NonNull
  public final TextView purchasePremiumNoteFirst;

  @NonNull
  public final TextView purchasePremiumNoteFirstPoint;

  @NonNull
  public final TextView purchasePremiumNoteFourth;

  @NonNull
  public final TextView purchasePremiumNoteFourthPoint;

  @NonNull
  public final TextView purchasePremiumNoteSecond;

  @NonNull
  public final TextView purchasePremiumNoteSecondPoint;

  @NonNull
  public final TextView purchasePremiumNoteSeventh;

  @NonNull
  public final TextView purchasePremiumNoteSeventhPoint;

  @NonNull
  public final TextView purchasePremiumNoteSixth;

  @NonNull
  public final TextView purchasePremiumNoteSixthPoint;

  @NonNull
  public final TextView purchasePremiumNoteThird;

  @NonNull
  public final TextView purchasePremiumNoteThirdPoint;

  /**
   * The scrolling container of the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Last view field; it is also the last constructor parameter.
   */
  @NonNull
  public final TextView titleAboutPremium;

  /**
   * Backing field for getScreenState; the class has no setter body for it.
   */
  @Bindable
  protected PurchasePremiumScreenState mScreenState;

  /**
   * Backing field for getViewModel, written only by a subclass.
   */
  @Bindable
  protected PurchasePremiumViewModel mViewModel;

  /**
   * Parameters follow the alphabetical field order, so a subclass must pass its views in exactly
   * this sequence. Swapping two views of the same type, for example two TextViews, would compile
   * but bind the wrong view to a field.
   */
  protected FragmentPurchasePremiumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.bellavia.android.matching.widget.common.image_view.LoadImageView buttonPurchasePremium,
      ImageView header, TextView linkExpirationDate, TextView linkPlanCompare,
      TextView linkSpecifiedCommercial, TextView linkTermsOfUse,
      com.bellavia.android.matching.widget.common.image_view.LoadImageView lotteryBanner,
      ConstraintLayout parentView, ImageView premiumBlurb, ImageView premiumDescription1,
      ImageView premiumDescription2, ImageView premiumDescription3, ImageView premiumDescription4,
      ImageView premiumDescription5, ImageView premiumDescription6, ImageView premiumHowToDescription,
      ProgressBar progressBar, TextView purchasePremiumNoteEighth,
      TextView purchasePremiumNoteEighthPoint, TextView purchasePremiumNoteFifth,
      TextView purchasePremiumNoteFifthPoint, TextView purchasePremiumNoteFirst,
      TextView purchasePremiumNoteFirstPoint, TextView purchasePremiumNoteFourth,
      TextView purchasePremiumNoteFourthPoint, TextView purchasePremiumNoteSecond,
      TextView purchasePremiumNoteSecondPoint, TextView purchasePremiumNoteSeventh,
      TextView purchasePremiumNoteSeventhPoint, TextView purchasePremiumNoteSixth,
      TextView purchasePremiumNoteSixthPoint, TextView purchasePremiumNoteThird,
      TextView purchasePremiumNoteThirdPoint, ScrollView scrollView, TextView titleAboutPremium) {
    // The observable local field count goes to ViewDataBinding first; the views are assigned only
    // after that call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPurchasePremium = buttonPurchasePremium;
    this.header = header;
    this.linkExpirationDate = linkExpirationDate;
    this.linkPlanCompare = linkPlanCompare;
    this.linkSpecifiedCommercial = linkSpecifiedCommercial;
    this.linkTermsOfUse = linkTermsOfUse;
    this.lotteryBanner = lotteryBanner;
    this.parentView = parentView;
    this.premiumBlurb = premiumBlurb;
    this.premiumDescription1 = premiumDescription1;
    this.premiumDescription2 = premiumDescription2;
    this.premiumDescription3 = premiumDescription3;
    this.premiumDescription4 = premiumDescription4;
    this.premiumDescription5 = premiumDescription5;
    this.premiumDescription6 = premiumDescription6;
    this.premiumHowToDescription = premiumHowToDescription;
    this.progressBar = progressBar;
    this.purchasePremiumNoteEighth = purchasePremiumNoteEighth;
    this.purchasePremiumNoteEighthPoint = purchasePremiumNoteEighthPoint;
    this.purchasePremiumNoteFifth = purchasePremiumNoteFifth;
    this.purchasePremiumNoteFifthPoint = purchasePremiumNoteFifthPoint;
    this.purchasePremiumNoteFirst = purchasePremiumNoteFirst;
    this.purchasePremiumNoteFirstPoint = purchasePremiumNoteFirstPoint;
    this.purchasePremiumNoteFourth = purchasePremiumNoteFourth;
    this.purchasePremiumNoteFourthPoint = purchasePremiumNoteFourthPoint;
    this.purchasePremiumNoteSecond = purchasePremiumNoteSecond;
    this.purchasePremiumNoteSecondPoint = purchasePremiumNoteSecondPoint;
    this.purchasePremiumNoteSeventh = purchasePremiumNoteSeventh;
    this.purchasePremiumNoteSeventhPoint = purchasePremiumNoteSeventhPoint;
    this.purchasePremiumNoteSixth = purchasePremiumNoteSixth;
    this.purchasePremiumNoteSixthPoint = purchasePremiumNoteSixthPoint;
    this.purchasePremiumNoteThird = purchasePremiumNoteThird;
    this.purchasePremiumNoteThirdPoint = purchasePremiumNoteThirdPoint;
    this.scrollView = scrollView;
    this.titleAboutPremium = titleAboutPremium;
  }

  /**
   * Implemented by the subclass; the abstract declaration lets code holding this base type set the
   * state.
   */
  public abstract void setScreenState(@Nullable PurchasePremiumScreenState screenState);

  public abstract void setViewModel(@Nullable PurchasePremiumViewModel viewModel);

  /**
   * Returns the last value a subclass stored, or null before any was set.
   */
  public PurchasePremiumScreenState getScreenState() {
    return mScreenState;
  }

  public PurchasePremiumViewModel getViewModel() {
    return mViewModel;
  }
}
