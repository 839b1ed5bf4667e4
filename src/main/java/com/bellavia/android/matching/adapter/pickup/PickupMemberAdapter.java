/*
 * Binds a member list to pickup cards, each showing a large photo with up to three thumbnail
 * buttons, an online indicator, a newness label, a nickname line, identity status and a grid of
 * profile values. getView fills the card view it is given from the member at that position. It
 * looks up display text through the logged-in MasterInfo and picks the grid layout by the member's
 * sex. The list lives in its own field: updateView replaces it, addMemberEntity appends to it, and
 * getCount and getItem read only that list. Thumbnail taps swap the large photo and report the
 * member's userId to the Listener.
 */
package com.bellavia.android.matching.adapter.pickup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.function.OnlineView;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.member.MemberBasisEntity;
import entity.member.MemberDetailEntity;
import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps members in its own list rather than ArrayAdapter's storage, which is why the count and
 * item methods are overridden.
 */
public class PickupMemberAdapter extends ArrayAdapter<MemberEntity> {

    /**
     * Callback for thumbnail taps. It receives the userId of the member whose card was tapped,
     * after the large photo has already been swapped.
     */
    public interface Listener {
        void clickSmallPhoto(long userId);
    }

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty and is replaced wholesale by updateView. getView indexes it by position.
     */
    private List<MemberEntity> memberEntities;
    /**
     * Taken once from the logged-in account at construction and used only to decide whether the
     * online indicator animates.
     */
    private AccountSummaryEntity summary;

    private Listener listener;

    public PickupMemberAdapter(@NonNull Context context, int resource, Listener listener) {
        super(context, resource);
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.summary = LoginManager.getInstance().getAccountEntity().summary;
        this.listener = listener;

        this.memberEntities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return memberEntities.size();
    }

    @Override
    public MemberEntity getItem(int i) {
        return memberEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the slot, not the member, when the list
        // changes.
        return i;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (memberEntities == null) {
            return convertView;
        }
        MemberEntity memberEntity = memberEntities.get(position);

        // The card is tagged with its member so code holding the view can recover which member it
        // shows.
        convertView.setTag(memberEntity);

        PhotoEntity mainPhotoEntity = memberEntity.basis.getMainPhoto();

        final ProfilePhotoImageView photo = (ProfilePhotoImageView) convertView.findViewById(R.id.photo);
        // The large photo carries its current path as a tag under R.id.photo. Every photo swap
        // below updates the tag and the image together so they stay in sync.
        photo.setTag(R.id.photo, mainPhotoEntity.path);
        photo.load(mainPhotoEntity.path);

        LinearLayout photoSelector = (LinearLayout) convertView.findViewById(R.id.photoSelector);

        final ProfilePhotoImageView mainPhotoView = (ProfilePhotoImageView) convertView.findViewById(R.id.mainPhoto);
        // Tapping the main-photo thumbnail restores the main photo in the large view.
        mainPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo.setTag(R.id.photo, mainPhotoEntity.path);
                photo.load(mainPhotoEntity.path);

                listener.clickSmallPhoto(memberEntity.basis.userId);
            }
        });
        mainPhotoView.setTouchHighlight(false);

        ProfilePhotoImageView[] subPhotoArray = new ProfilePhotoImageView[]{
                (ProfilePhotoImageView) convertView.findViewById(R.id.subPhoto1),
                (ProfilePhotoImageView) convertView.findViewById(R.id.subPhoto2),
                (ProfilePhotoImageView) convertView.findViewById(R.id.subPhoto3)
        };

        List<PhotoEntity> images = memberEntity.basis.images;
        // Thumbnails appear only when there is more than one image. For example, a main photo plus
        // two others fills slots 0 and 1 and hides slot 2.
        if (images.size() > 1) {
            photoSelector.setVisibility(View.VISIBLE);
            mainPhotoView.load(mainPhotoEntity.path);

            int i = 0;
            for (PhotoEntity image : images) {
                // The main photo is skipped because the mainPhoto view already shows it, so i
                // counts only filled thumbnail slots.
                if (image.main) {
                    continue;
                }
                if (i >= 3) {
                    break;
                }
                final String path = image.path;
                subPhotoArray[i].load(path);
                subPhotoArray[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photo.setTag(R.id.photo, path);
                        photo.load(path);

                        listener.clickSmallPhoto(memberEntity.basis.userId);
                    }
                });
                subPhotoArray[i].setTouchHighlight(false);
                subPhotoArray[i].setVisibility(View.VISIBLE);
                i++;
            }
            // Unfilled slots are made invisible and their listeners cleared, since a reused card
            // may still hold another member's thumbnails and click handlers.
            for (; i < 3; i++) {
                subPhotoArray[i].setVisibility(View.INVISIBLE);
                subPhotoArray[i].setOnClickListener(null);
            }

        } else {
            photoSelector.setVisibility(View.GONE);
        }

        OnlineView onlineView = (OnlineView) convertView.findViewById(R.id.online);
        // The last-access span picks the indicator image. Whether it animates also depends on the
        // account summary captured at construction.
        long span = AppDateUtils.getSpanFromNow(memberEntity.basis.lastAccessAt);
        onlineView.setImageByInterval(span);
        if (AccountEntityUtils.canOnlineAnimation(summary, span)) {
            onlineView.startAnimation();
        } else {
            onlineView.cancelAnimation();
        }

        View newLabel = convertView.findViewById(R.id.newLabel);
        TextView newLabelText = (TextView) newLabel.findViewById(R.id.newLabelText);
        // The label is shown by default and hidden only past the second threshold. A span between
        // the two thresholds gets the one-week text and background.
        newLabel.setVisibility(View.VISIBLE);
        long spanFromNow = AppDateUtils.getSpanFromNow(memberEntity.basis.registeredAt);
        if (spanFromNow <= 86400000) { // 1日(24時間)以内
            newLabelText.setText(R.string.ProfileRegisteredWithin24Hours);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_24hours);
        } else if (spanFromNow <= 604800000) { // 1週間以内
            newLabelText.setText(R.string.ProfileRegisteredWithin1Week);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_1week);
        } else {
            newLabel.setVisibility(View.GONE);
        }

        TextView nicknameView = (TextView) convertView.findViewById(R.id.nickname);
        String nickname = memberEntity.basis.nickname;
        String age = ProfileStringUtils.convertWithAgeUnit(context, String.valueOf(memberEntity.basis.age));
        MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
        String address = masterInfo.getArea(memberEntity.basis.addressCountry, memberEntity.basis.addressArea);
        // Joins nickname, age and area with single spaces, dropping an empty nickname or area
        // along with its space. A member with no area therefore ends with the age.
        nicknameView.setText((StringUtils.isEmpty(nickname) ? "" : nickname + " ") + age + (StringUtils.isEmpty(address) ? "" : " " + address));

        ImageView identityIcon = (ImageView) convertView.findViewById(R.id.identity_verification_icon);
        TextView identityStatus = (TextView) convertView.findViewById(R.id.identity_verification_status);
        identityStatus.setTypeface(Typeface.DEFAULT_BOLD);
        identityStatus.setVisibility(View.VISIBLE);
        MemberDetailEntity memberDetailEntity = memberEntity.detail;
        // eKYC identification takes precedence over age verification. With neither flag set, or no
        // detail entity, the icon is cleared and the status hidden.
        if (memberDetailEntity != null && memberDetailEntity.isEkycIdentified) {
            identityIcon.setImageResource(R.drawable.identity_verification_icon);
            identityStatus.setText(R.string.identity_verification_title);
            identityStatus.setTextColor(ContextCompat.getColor(context, R.color.LightBlue));
        } else if (memberDetailEntity != null && memberDetailEntity.isIdentified) {
            identityIcon.setImageResource(R.drawable.age_verification_icon);
            identityStatus.setText(R.string.AgeVerificationTitle);
            identityStatus.setTextColor(ContextCompat.getColor(context, R.color.PaleBlack));
        } else {
            identityIcon.setImageDrawable(null);
            identityStatus.setVisibility(View.GONE);
        }


        Integer height1 = memberEntity.basis.height;
        // Missing values display as a dash. Values from the detail entity also stay dashes when
        // the member has none.
        String height = "-";
        if (height1 != null) {
            height = masterInfo.getHeight(String.valueOf(height1));
        }
        Integer occupation1 = memberEntity.basis.occupation;
        String occupation = "-";
        if (occupation1 != null) {
            occupation = masterInfo.getOccupation(String.valueOf(occupation1));
        }

        String form = "-";
        String annualIncome = "-";
        String tobacco = "-";
        String alcohol = "-";
        if (memberDetailEntity != null) {
            Integer bodyForm = memberDetailEntity.bodyForm;
            if (bodyForm != null) form = masterInfo.getForm(String.valueOf(bodyForm));
            Integer tobacco1 = memberDetailEntity.tobacco;
            if (tobacco1 != null) tobacco = masterInfo.getTobacco(String.valueOf(tobacco1));
            Integer annualIncome1 = memberDetailEntity.annualIncome;
            if (annualIncome1 != null) {
                annualIncome = ProfileStringUtils.getPickupAnnualIncome(getContext(), annualIncome1);
            }
            Integer alcohol1 = memberDetailEntity.alcohol;
            if (alcohol1 != null) alcohol = masterInfo.getAlcohol(String.valueOf(alcohol1));
        }

        int[] titles;
        String[] texts;
        int lineCount;
        // titles and texts are parallel arrays read in pairs, one pair per row. Female members get
        // four entries in two rows, without income and alcohol; others get six entries in three
        // rows.
        if (memberEntity.basis.sex == Sex.FEMALE.getValue()) {
            titles = new int[]{
                    R.string.PickupProfileHeight,
                    R.string.PickupProfileForm,
                    R.string.PickupProfileOccupation,
                    R.string.PickupProfileTobacco,
            };
            texts = new String[]{
                    height,
                    form,
                    occupation,
                    tobacco,
            };
            lineCount = 2;
        } else {
            titles = new int[]{
                    R.string.PickupProfileHeight,
                    R.string.PickupProfileForm,
                    R.string.PickupProfileOccupation,
                    R.string.PickupProfileAnnualIncome,
                    R.string.PickupProfileAlcohol,
                    R.string.PickupProfileTobacco,
            };
            texts = new String[]{
                    height,
                    form,
                    occupation,
                    annualIncome,
                    alcohol,
                    tobacco,
            };
            lineCount = 3;
        }

        LinearLayout profileArea = (LinearLayout) convertView.findViewById(R.id.profileArea);
        // Indexed by row, so lineCount may not exceed three. The first row gets no top margin and
        // later rows get 10dp converted to pixels.
        final int[] topMargins = new int[]{0, 10, 10};
        // Rows are rebuilt on every bind because the row count differs by sex and the card view
        // may be reused.
        profileArea.removeAllViews();
        for (int i = 0; i < lineCount; i++) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.adapter_item_pickup_member_card_profile_item, profileArea, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.topMargin = ViewUtils.convertDipToPixels(getContext(), topMargins[i]);
            item.setLayoutParams(params);
            profileArea.addView(item);

            // Row i shows entry 2i on the left and 2i+1 on the right. For a female member, row 1
            // shows occupation and tobacco.
            int num = i * 2;
            ((TextView) item.findViewById(R.id.titleLeft)).setText(titles[num]);
            ((TextView) item.findViewById(R.id.valueLeft)).setText(texts[num]);
            num++;
            ((TextView) item.findViewById(R.id.titleRight)).setText(titles[num]);
            ((TextView) item.findViewById(R.id.valueRight)).setText(texts[num]);
        }

        // Existing params are cast to RelativeLayout params; if none are set, full-width
        // wrap-content ones are created. Either way, the height is then fixed to the card
        // dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) convertView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.pickup_member_card_height);
        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    public void updateView(List<MemberEntity> memberEntities) {
        // Stores the given list itself, not a copy, so later addMemberEntity calls also change the
        // caller's list.
        this.memberEntities = memberEntities;
        notifyDataSetChanged();
    }

    public void addMemberEntity(MemberEntity memberEntity) {
        // Does not notify observers, so the new member appears only after a later
        // notifyDataSetChanged, such as the one updateView makes.
        this.memberEntities.add(memberEntity);
    }
}
