/*
 * Renders the photo row of the profile-edit list: one main photo plus three sub-photo slots, bound
 * from the account images of the provider given to setAccountDetailProvider. getView builds or
 * reuses a row whose ViewHolder keeps the main photo views and three parallel per-slot lists. It
 * then binds the first image flagged isMain and up to three non-main images in list order. Images
 * under review show a review label and lose their click handler, while the others show a menu icon
 * and report taps to the listener. Slots left over become one add-photo slot followed by inert
 * empty slots.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.provider.AccountDetailProvider;
import com.omiai_jp.R;

import entity.account.PhotoWithReviewEntity;

import java.util.ArrayList;
import java.util.List;

public class PictureItem extends ProfileEditAdapterItem {
    /**
     * Caches the views of one inflated row; the three lists are filled together in getView, so
     * index i in each refers to the same sub-photo slot, 0 to 2.
     */
    private static class ViewHolder {
        ProfilePhotoImageView mainPhoto;
        ImageView mainPhotoMenuIcon;
        TextView mainPhotoReview;
        ArrayList<ProfilePhotoImageView> subPhotoList;
        ArrayList<ImageView> subPhotoMenuIconList;
        ArrayList<TextView> subPhotoExaminationList;

        ViewHolder() {
            subPhotoList = new ArrayList<>();
            subPhotoMenuIconList = new ArrayList<>();
            subPhotoExaminationList = new ArrayList<>();
        }
    }

    public interface OnClickListener {
        void onPictureItemMainPhotoClick(PhotoWithReviewEntity mainPhoto);

        void onPictureItemSubPhotoClick(PhotoWithReviewEntity subPhoto);

        void onPictureItemAddPhotoClick(View view);
    }

    /**
     * Source of the image list; until it is set, getView returns an unbound row, and both lookups
     * at the end dereference it without a null check.
     */
    private AccountDetailProvider accountDetailProvider;

    /**
     * May be null; every click handler reads this field when the tap happens, so a listener set
     * after binding still receives events.
     */
    private OnClickListener clickListener;

    PictureItem() {

    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // Rows may be recycled from other item types of the same list, so a view whose tag is not
        // this class's ViewHolder is dropped and a fresh row inflated.
        if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }

        ViewHolder holder = null;
        View rowView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = View.inflate(context, R.layout.profile_edit_picture, null);

            holder.mainPhoto = (ProfilePhotoImageView) rowView.findViewById(R.id.mainPhoto);
            holder.mainPhotoMenuIcon = (ImageView) rowView.findViewById(R.id.main_photo_menu_icon);
            holder.mainPhotoReview = (TextView) rowView.findViewById(R.id.main_photo_review);

            LinearLayout subPhotoContainer = (LinearLayout) rowView.findViewById(R.id.sub_photo_container);
            // Left margins in dip, one per slot: the first slot sits flush and the next two are
            // offset by 15 dip, converted to pixels for this context.
            int[] margins = new int[] {0, 15, 15};
            for (int i = 0; i < 3; ++i) {
                LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.profile_edit_sub_photo, null);
                RelativeLayout relative = (RelativeLayout) layout.findViewById(R.id.sub_photo_layout);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relative.getLayoutParams();
                params.leftMargin = ViewUtils.convertDipToPixels(context, margins[i]);
                relative.setLayoutParams(params);

                ProfilePhotoImageView subPhoto = (ProfilePhotoImageView) layout.findViewById(R.id.subPhoto);
                holder.subPhotoList.add(subPhoto);

                ImageView subPhotoMenuIcon = (ImageView) layout.findViewById(R.id.sub_photo_menu_icon);
                holder.subPhotoMenuIconList.add(subPhotoMenuIcon);

                TextView subPhotoExamination = (TextView) layout.findViewById(R.id.sub_photo_examination);
                holder.subPhotoExaminationList.add(subPhotoExamination);

                subPhotoContainer.addView(layout);
            }

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // Without a provider there is no data to bind, so the row keeps whatever content it was
        // inflated or recycled with.
        if (accountDetailProvider == null) return rowView;

        // Null when no image is flagged isMain, in which case the main view is not rebound.
        final PhotoWithReviewEntity mainPhoto = getMainPhotoWithReviewEntity();
        if (mainPhoto != null) {
            holder.mainPhoto.load(mainPhoto.path);
        }
        if (mainPhoto != null) {
            // With the click listener cleared, a tap on an image under review reaches no listener;
            // the menu icon and review label swap visibility between the two branches.
            if (mainPhoto.inReview) {
                holder.mainPhotoMenuIcon.setVisibility(View.GONE);
                holder.mainPhotoReview.setVisibility(View.VISIBLE);
                holder.mainPhoto.setOnClickListener(null);
            } else {
                holder.mainPhotoMenuIcon.setVisibility(View.VISIBLE);
                holder.mainPhotoReview.setVisibility(View.GONE);
                holder.mainPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPictureItemMainPhotoClick(mainPhoto);
                        }
                    }
                });
                holder.mainPhoto.setTouchHighlight(false);
            }
        }

        // Number of slots bound so far, which is also the index of the next free slot.
        int count = 0;

        List<PhotoWithReviewEntity> subPhotoList = getSubPhotoWithReviewEntities();
        for (final PhotoWithReviewEntity subPhoto : subPhotoList) {
            // At most three sub images are shown; further non-main images are ignored.
            if (3 <= count) break;
            holder.subPhotoList.get(count).load(subPhoto.path);
            if (subPhoto.inReview) {
                holder.subPhotoMenuIconList.get(count).setVisibility(View.GONE);
                holder.subPhotoExaminationList.get(count).setVisibility(View.VISIBLE);
                holder.subPhotoList.get(count).setOnClickListener(null);
            } else {
                holder.subPhotoMenuIconList.get(count).setVisibility(View.VISIBLE);
                holder.subPhotoExaminationList.get(count).setVisibility(View.GONE);
                holder.subPhotoList.get(count).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPictureItemSubPhotoClick(subPhoto);
                        }
                    }
                });
                holder.subPhotoList.get(count).setTouchHighlight(false);
            }
            ++count;
        }
        // Worked cases: with 0 sub images slot 0 is the add slot and slots 1 and 2 are empty; with
        // 1, slot 1 is the add slot and slot 2 empty; with 3 or more there is no add slot.
        if (count < 3) {
            holder.subPhotoList.get(count).setImageResource(R.drawable.profile_sub_picture_add);
            holder.subPhotoList.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPictureItemAddPhotoClick(v);
                    }
                }
            });
            holder.subPhotoMenuIconList.get(count).setVisibility(View.GONE);
            holder.subPhotoExaminationList.get(count).setVisibility(View.GONE);
            ++count;
        }
        // Remaining slots get the empty drawable and a do-nothing click listener, which replaces
        // any handler left on a recycled slot.
        for (int i = count; i < 3; ++i) {
            holder.subPhotoList.get(i).setImageResource(R.drawable.profile_sub_picture_empty);
            holder.subPhotoList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.subPhotoMenuIconList.get(i).setVisibility(View.GONE);
            holder.subPhotoExaminationList.get(i).setVisibility(View.GONE);
        }

        return rowView;
    }

    public void setAccountDetailProvider(AccountDetailProvider accountDetailProvider ) {
        this.accountDetailProvider = accountDetailProvider;
    }

    /**
     * Returns the first image flagged isMain in list order, or null if there is none.
     */
    private PhotoWithReviewEntity getMainPhotoWithReviewEntity() {
        List<PhotoWithReviewEntity> images = accountDetailProvider.accountEntity.detail.images;

        for (PhotoWithReviewEntity image : images) {
            if (image.isMain) return image;
        }
        return null;
    }

    /**
     * Collects every image not flagged isMain, keeping list order; the result is a new list and
     * may be empty.
     */
    private List<PhotoWithReviewEntity> getSubPhotoWithReviewEntities() {
        List<PhotoWithReviewEntity> images = accountDetailProvider.accountEntity.detail.images;
        List<PhotoWithReviewEntity> subPhotoList = new ArrayList<PhotoWithReviewEntity>();

        for (PhotoWithReviewEntity image : images) {
            if (!image.isMain) subPhotoList.add(image);
        }

        return subPhotoList;
    }
}
