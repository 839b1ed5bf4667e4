/*
 * Binds one RelationListBindEntity to a list row. It keeps the entity, records what changed in a
 * bit mask, and on each rebind copies the entity's texts, image path, match percentage and action
 * type into the row's views. Icons and areas are shown or hidden from the entity's boolean flags.
 * The constructor resolves every view from the inflated root and then calls invalidateAll, so the
 * first pass fills the whole row. setMember sets bit 0x1, invalidateAll replaces the mask with
 * 0x2, and executeBindings takes and clears the mask under a lock and does its work only when one
 * of those two bits is set.
 */
package com.bellavia.android.matching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.omiai_jp.R;

import entity.constant.InterestAction;

// Data Binding implementation class for AdapterItemRelationListRowBinding.
public class AdapterItemRelationListRowBindingImpl extends AdapterItemRelationListRowBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings and only walks this row's own
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. These seven views take no bound value in
     * executeBindings and are found only by id, at slots 14 to 20. Slots 0 to 13 hold the tagged
     * views that do take bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photoLayout, 14);
        sViewsWithIds.put(R.id.ageAndAreaLayout, 15);
        sViewsWithIds.put(R.id.heightAndOccupationLayout, 16);
        sViewsWithIds.put(R.id.deleteButton, 17);
        sViewsWithIds.put(R.id.timeLabel, 18);
        sViewsWithIds.put(R.id.datetimeLabel, 19);
        sViewsWithIds.put(R.id.listDivider, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemRelationListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the length of the bindings array, one slot for each index from 0 to 20; it has to
        // grow if a slot above 20 is ever used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AdapterItemRelationListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast and passed in the order of the base constructor's parameters; swapping
        // two indices would put a view in the wrong field or fail the cast. The 0 is the count of
        // observed local fields, which matches onFieldChange tracking none.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[20]
            , (com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView) bindings[1]
            , (com.bellavia.android.matching.widget.function.MatchPercentageAnimationCircleView) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.bellavia.android.matching.widget.common.button.ActionRoundedButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the lookup tags left on the bound views now that each one is held in a field.
        this.ageAndArea.setTag(null);
        this.favoriteIcon.setTag(null);
        this.heightAndOccupation.setTag(null);
        this.interestTheme.setTag(null);
        this.mainPhoto.setTag(null);
        this.matchPercentageCircle.setTag(null);
        // Slot 0 is the root LinearLayout. It is held in this class's own field and gets no bound
        // value in executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.premiumIcon.setTag(null);
        this.rankingMessageText.setTag(null);
        this.sendInterestButton.setTag(null);
        this.specialMessageArea.setTag(null);
        this.specialMessageText.setTag(null);
        this.specialMessageTitle.setTag(null);
        this.yellowCard.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass, so the row is filled even if setMember is never called.
        // With no member, that pass sets every text to null and hides every flag-driven view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The single 0x2 bit lies inside the 0x3 mask that gates
                // every binding, so it already covers any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // requestRebind only schedules the pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The read is locked so it sees the latest
            // setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMember(@Nullable com.bellavia.android.matching.bindEntity.RelationListBindEntity Member) {
        // The field is written before the flag, so the pass that the flag triggers reads this
        // member.
        this.mMember = Member;
        synchronized(this) {
            // Bit 0x1 marks a member change; together with 0x2 from invalidateAll it makes up the
            // 0x3 mask checked in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the member property changed, using that
        // property's numeric id.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind. The row
        // changes only through setMember or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A setMember that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // member
        com.bellavia.android.matching.bindEntity.RelationListBindEntity member = mMember;
        // member.getAgeAndAreaText()
        java.lang.String memberGetAgeAndAreaText = null;
        // member.getHeightAndOccupationText()
        java.lang.String memberGetHeightAndOccupationText = null;
        // member.getMatchingPercentage()
        java.lang.Integer memberGetMatchingPercentage = null;
        // member.getProfileImagePath()
        java.lang.String memberGetProfileImagePath = null;
        // member.getSpecialMessageTitle()
        java.lang.String memberGetSpecialMessageTitle = null;
        // member.getInterestActionType()
        InterestAction memberGetInterestActionType = null;
        // member.getHasRanking()
        boolean memberGetHasRanking = false;
        // member.isSpecial()
        boolean memberIsSpecial = false;
        // safeUnbox(member.getMatchingPercentage())
        int memberGetMatchingPercentageInt0 = 0;
        // member.isPremium() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberIsPremiumViewVISIBLEViewGONE = 0;
        // member.isFavorite()
        boolean memberIsFavorite = false;
        // member.getInterestThemeText()
        java.lang.String memberGetInterestThemeText = null;
        // member.isPremium()
        boolean memberIsPremium = false;
        // member.isFavorite() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberIsFavoriteViewVISIBLEViewGONE = 0;
        // member.isSpecial() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberIsSpecialViewVISIBLEViewGONE = 0;
        // member.getHasInterestTheme() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberGetHasInterestThemeViewVISIBLEViewGONE = 0;
        // member.getHasRanking() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberGetHasRankingViewVISIBLEViewGONE = 0;
        // member.getSpecialMessageText()
        java.lang.String memberGetSpecialMessageText = null;
        // member.getHasInterestTheme()
        boolean memberGetHasInterestTheme = false;
        // member.isViolate() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberIsViolateViewVISIBLEViewGONE = 0;
        // member.getHasMatchingPercentage() ? android.view.View.VISIBLE : android.view.View.GONE
        int memberGetHasMatchingPercentageViewVISIBLEViewGONE = 0;
        // member.getSpecialMessageRankingText()
        java.lang.String memberGetSpecialMessageRankingText = null;
        // member.getHasMatchingPercentage()
        boolean memberGetHasMatchingPercentage = false;
        // member.isViolate()
        boolean memberIsViolate = false;

        // The member is read once per pass and each getter's result is cached in a local, so all
        // the view writes below use one snapshot.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                // With a null member every getter is skipped, leaving the strings and the action
                // type null, the percentage null and every flag false. Each flag-driven view below
                // therefore becomes GONE, and safeUnbox turns the null percentage into 0. A member
                // whose getMatchingPercentage returns null also ends up at 0.
                if(member != null) {
                    // read member.getAgeAndAreaText()
                    memberGetAgeAndAreaText = member.getAgeAndAreaText();
                    // read member.getHeightAndOccupationText()
                    memberGetHeightAndOccupationText = member.getHeightAndOccupationText();
                    // read member.getMatchingPercentage()
                    memberGetMatchingPercentage = member.getMatchingPercentage();
                    // read member.getProfileImagePath()
                    memberGetProfileImagePath = member.getProfileImagePath();
                    // read member.getSpecialMessageTitle()
                    memberGetSpecialMessageTitle = member.getSpecialMessageTitle();
                    // read member.getInterestActionType()
                    memberGetInterestActionType = member.getInterestActionType();
                    // read member.getHasRanking()
                    memberGetHasRanking = member.getHasRanking();
                    // read member.isSpecial()
                    memberIsSpecial = member.isSpecial();
                    // read member.isFavorite()
                    memberIsFavorite = member.isFavorite();
                    // read member.getInterestThemeText()
                    memberGetInterestThemeText = member.getInterestThemeText();
                    // read member.isPremium()
                    memberIsPremium = member.isPremium();
                    // read member.getSpecialMessageText()
                    memberGetSpecialMessageText = member.getSpecialMessageText();
                    // read member.getHasInterestTheme()
                    memberGetHasInterestTheme = member.getHasInterestTheme();
                    // read member.getSpecialMessageRankingText()
                    memberGetSpecialMessageRankingText = member.getSpecialMessageRankingText();
                    // read member.getHasMatchingPercentage()
                    memberGetHasMatchingPercentage = member.getHasMatchingPercentage();
                    // read member.isViolate()
                    memberIsViolate = member.isViolate();
                }
            }

                // read safeUnbox(member.getMatchingPercentage())
                memberGetMatchingPercentageInt0 = ViewDataBinding.safeUnbox(memberGetMatchingPercentage);
                // read member.isPremium() ? android.view.View.VISIBLE : android.view.View.GONE
                memberIsPremiumViewVISIBLEViewGONE = ((memberIsPremium) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.isFavorite() ? android.view.View.VISIBLE : android.view.View.GONE
                memberIsFavoriteViewVISIBLEViewGONE = ((memberIsFavorite) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.isSpecial() ? android.view.View.VISIBLE : android.view.View.GONE
                memberIsSpecialViewVISIBLEViewGONE = ((memberIsSpecial) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.getHasInterestTheme() ? android.view.View.VISIBLE : android.view.View.GONE
                memberGetHasInterestThemeViewVISIBLEViewGONE = ((memberGetHasInterestTheme) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.getHasRanking() ? android.view.View.VISIBLE : android.view.View.GONE
                memberGetHasRankingViewVISIBLEViewGONE = ((memberGetHasRanking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.isViolate() ? android.view.View.VISIBLE : android.view.View.GONE
                memberIsViolateViewVISIBLEViewGONE = ((memberIsViolate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read member.getHasMatchingPercentage() ? android.view.View.VISIBLE : android.view.View.GONE
                memberGetHasMatchingPercentageViewVISIBLEViewGONE = ((memberGetHasMatchingPercentage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }
        if ((dirtyFlags & 0x3L) != 0) {



                if(memberIsFavorite) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }


                if(memberGetHasMatchingPercentage) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }


                if(memberIsSpecial) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }


                if(memberIsPremium) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }


                if(memberIsViolate) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }


                if(memberGetHasInterestTheme) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }


                if(memberGetHasRanking) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
        }
        // All view writes share the 0x3 gate, so a single member change rewrites every text,
        // image, visibility and button state in the row, even values that did not change.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageAndArea, memberGetAgeAndAreaText);
            // Hidden views use GONE rather than INVISIBLE, so they give up their space in the
            // layout.
            this.favoriteIcon.setVisibility(memberIsFavoriteViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightAndOccupation, memberGetHeightAndOccupationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.interestTheme, memberGetInterestThemeText);
            this.interestTheme.setVisibility(memberGetHasInterestThemeViewVISIBLEViewGONE);
            // The image path goes to the loadImage adapter; with no member this path is null.
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.loadImage(this.mainPhoto, memberGetProfileImagePath);
            // The percentage is a primitive int here. For example, a getMatchingPercentage of null
            // reaches setMatchPercentage as 0. The circle's visibility is set separately, from
            // getHasMatchingPercentage, on the next line.
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setMatchPercentage(this.matchPercentageCircle, memberGetMatchingPercentageInt0);
            this.matchPercentageCircle.setVisibility(memberGetHasMatchingPercentageViewVISIBLEViewGONE);
            this.premiumIcon.setVisibility(memberIsPremiumViewVISIBLEViewGONE);
            // The ranking text and its visibility come from two different getters. The text is
            // still set when getHasRanking is false and the view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankingMessageText, memberGetSpecialMessageRankingText);
            this.rankingMessageText.setVisibility(memberGetHasRankingViewVISIBLEViewGONE);
            // The InterestAction goes to setButtonActionType for the send-interest button; it is
            // null when there is no member.
            com.bellavia.android.matching.bindingAdapter.BindingAdapters.setButtonActionType(this.sendInterestButton, memberGetInterestActionType);
            // The area's visibility follows isSpecial, while the title and text inside it are set
            // either way.
            this.specialMessageArea.setVisibility(memberIsSpecialViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.specialMessageText, memberGetSpecialMessageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.specialMessageTitle, memberGetSpecialMessageTitle);
            // yellowCard is VISIBLE only when isViolate is true.
            this.yellowCard.setVisibility(memberIsViolateViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
