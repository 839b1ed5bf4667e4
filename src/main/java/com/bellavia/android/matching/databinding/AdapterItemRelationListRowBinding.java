/*
 * Declares the views of one relation list row and its single variable, member, which the subclass
 * receives through setMember. The constructor takes the twenty views in the same order as the
 * fields and assigns each once. setVariable routes BR.member to the abstract setMember, so callers
 * can bind by id without knowing the concrete type, and getMember returns whatever mMember holds.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.bellavia.android.matching.bindEntity.RelationListBindEntity;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.function.MatchPercentageAnimationCircleView;
import com.omiai_jp.BR;

/**
 * Views of one relation list row. The Impl binds the member entity into them.
 */
public abstract class AdapterItemRelationListRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView ageAndArea;

  @NonNull
  public final LinearLayout ageAndAreaLayout;

  @NonNull
  public final TextView datetimeLabel;

  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView heightAndOccupation;

  @NonNull
  public final LinearLayout heightAndOccupationLayout;

  @NonNull
  public final TextView interestTheme;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View listDivider;

  @NonNull
  public final ProfilePhotoImageView mainPhoto;

  @NonNull
  public final MatchPercentageAnimationCircleView matchPercentageCircle;

  @NonNull
  public final FrameLayout photoLayout;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final TextView rankingMessageText;

  @NonNull
  public final ActionRoundedButton sendInterestButton;

  @NonNull
  public final RelativeLayout specialMessageArea;

  @NonNull
  public final TextView specialMessageText;

  @NonNull
  public final TextView specialMessageTitle;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ImageView yellowCard;

  /**
   * Null until the subclass stores a member; getMember reads the same field back.
   */
  @Nullable
  protected RelationListBindEntity mMember;

  /**
   * Parameters follow the alphabetical order of the fields, and each is assigned by position; two
   * TextViews passed in swapped order would land in the wrong fields without any error, since
   * their types match.
   */
  protected AdapterItemRelationListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ageAndArea,
      LinearLayout ageAndAreaLayout,
      TextView datetimeLabel,
      RelativeLayout deleteButton,
      ImageView favoriteIcon,
      TextView heightAndOccupation,
      LinearLayout heightAndOccupationLayout,
      TextView interestTheme,
      View listDivider,
      ProfilePhotoImageView mainPhoto,
      MatchPercentageAnimationCircleView matchPercentageCircle,
      FrameLayout photoLayout,
      ImageView premiumIcon,
      TextView rankingMessageText,
      ActionRoundedButton sendInterestButton,
      RelativeLayout specialMessageArea,
      TextView specialMessageText,
      TextView specialMessageTitle,
      TextView timeLabel,
      ImageView yellowCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageAndArea = ageAndArea;
    this.ageAndAreaLayout = ageAndAreaLayout;
    this.datetimeLabel = datetimeLabel;
    this.deleteButton = deleteButton;
    this.favoriteIcon = favoriteIcon;
    this.heightAndOccupation = heightAndOccupation;
    this.heightAndOccupationLayout = heightAndOccupationLayout;
    this.interestTheme = interestTheme;
    this.listDivider = listDivider;
    this.mainPhoto = mainPhoto;
    this.matchPercentageCircle = matchPercentageCircle;
    this.photoLayout = photoLayout;
    this.premiumIcon = premiumIcon;
    this.rankingMessageText = rankingMessageText;
    this.sendInterestButton = sendInterestButton;
    this.specialMessageArea = specialMessageArea;
    this.specialMessageText = specialMessageText;
    this.specialMessageTitle = specialMessageTitle;
    this.timeLabel = timeLabel;
    this.yellowCard = yellowCard;
  }

  /**
   * The Impl declares only the setters, so the variable ids are dispatched here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // A null variable passes the cast and reaches setMember as null; an object of any other type
    // throws ClassCastException here.
    if (BR.member == variableId) {
      setMember((RelationListBindEntity) variable);
    }
    else {
      // Unknown ids are rejected with no side effects, telling the caller this layout has no such
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Abstract: the subclass decides how the value is stored and whether a rebind follows.
   */
  public abstract void setMember(@Nullable RelationListBindEntity member);

  @Nullable
  public RelationListBindEntity getMember() {
    // Returns the field directly, so it reflects only what was last stored in mMember.
    return mMember;
  }
}
