/*
 * Shows one member's pickup detail screen and returns the viewer's choice to the hosting activity.
 * The member arrives as a JSON string in the fragment arguments; onViewCreated parses it with Gson
 * and fills the large photo, photo selector, online badge, registration label, name line,
 * verification badge, profile grid and introduction. Most of these views get transition names so
 * they can act as shared elements, and the large photo holds back the activity's enter transition
 * until its bitmap has loaded. The pass and interest buttons both end in onClickWithAction, which
 * sets an OK result with the action code and finishes the activity after the transition.
 */
package com.bellavia.android.matching.fragment.pickup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.bellavia.android.matching.connection.ImageLoader;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.button.ActionCircleButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.function.OnlineView;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.constant.InterestAction;
import entity.member.MemberDetailEntity;
import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Must be created through newInstance, because onViewCreated reads both argument keys without
 * checking that the arguments exist.
 */
public class PickupMemberDetailFragment extends AbsCompatibilityFragment {

    private static final String TAG = PickupMemberDetailFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_MEMBER_ENTITY = "bundle_key_member_entity";
    private static final String BUNDLE_KEY_SELECTED_PHOTO = "bundle_key_selected_photo";

    /**
     * Created in onCreate and told about each resume, pause and destroy before the superclass
     * call, so it has to exist before the first onResume.
     */
    private DialogFragmentController dialogFragmentController;
    /**
     * Kept from onCreate so onViewCreated can inflate the profile rows; the onCreateView parameter
     * of the same name hides this field inside that method.
     */
    private LayoutInflater inflater;
    /**
     * The large photo, shared by the bitmap load callback and the selector click listeners, which
     * replace its image later.
     */
    private ProfilePhotoImageView photo;

    /**
     * memberEntityStr must be Gson JSON of a MemberEntity; selectedPhoto is the image path shown
     * first and may be empty, in which case no load or postponement happens.
     */
    public static PickupMemberDetailFragment newInstance(String memberEntityStr, String selectedPhoto) {
        PickupMemberDetailFragment fragment = new PickupMemberDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_MEMBER_ENTITY, memberEntityStr);
        bundle.putString(BUNDLE_KEY_SELECTED_PHOTO, selectedPhoto);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Uses the child fragment manager, so the dialogs it manages belong to this fragment
        // rather than the activity.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void onResume() {
        dialogFragmentController.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickup_member_detail, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        photo = view.findViewById(R.id.photo);
        // This transition name has to match the one on the view the screen was launched from, or
        // the shared photo does not animate.
        ViewCompat.setTransitionName(photo, getResources().getString(R.string.PickupSharedPhoto));
        String selectedPhoto = getArguments().getString(BUNDLE_KEY_SELECTED_PHOTO);
        if (StringUtils.isNotEmpty(selectedPhoto)) {
            // The enter transition waits here and only starts in onResourceReady, so the shared
            // photo animates in with its image already set.
            getActivity().supportPostponeEnterTransition();
            new ImageLoader().loadBitmap(getActivity(), selectedPhoto, new ImageLoader.ImageLoadListener() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    getActivity().supportStartPostponedEnterTransition();
                    photo.setImageBitmap(bitmap);
                }
            });
        }

        LinearLayout photoSelector = view.findViewById(R.id.photoSelector);
        // Four fixed slots in display order, main photo first; the loop below fills them by
        // position, and slots past the photo count are not touched.
        ProfilePhotoImageView[] photoSelectorPhotos = new ProfilePhotoImageView[] {
            view.findViewById(R.id.mainPhoto), view.findViewById(R.id.subPhoto1),
            view.findViewById(R.id.subPhoto2), view.findViewById(R.id.subPhoto3)
        };
        Gson gson = new Gson();
        final MemberEntity memberEntity = gson.fromJson(getArguments().getString(BUNDLE_KEY_MEMBER_ENTITY), MemberEntity.class);
        List<PhotoEntity> photos = memberEntity.basis.images;
        // With a single photo there is nothing to pick, so the selector is hidden and gets no
        // transition name.
        if (photos.size() > 1) {
            photoSelector.setVisibility(View.VISIBLE);
            ViewCompat.setTransitionName(photoSelector, getResources().getString(R.string.PickupSharedPhotoSelector));

            // 正しい順序に並び替え（メイン画像→その他）
            List<PhotoEntity> replacePhotos = new ArrayList<>();
            // Main photo first, then the other photos in list order; for images [A, B(main), C]
            // the slots get B, A, C.
            replacePhotos.add(memberEntity.basis.getMainPhoto());
            for (PhotoEntity photoEntity : photos) {
                if (photoEntity.main) continue;
                replacePhotos.add(photoEntity);
            }

            for (int i = 0; i < replacePhotos.size(); i++) {
                final PhotoEntity photoEntity = replacePhotos.get(i);
                photoSelectorPhotos[i].loadWithoutFade(photoEntity.path, 0);
                photoSelectorPhotos[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap swaps the large photo and broadcasts the chosen path so other
                        // receivers in the app can follow the change.
                        photo.load(photoEntity.path);

                        // 写真の変更を通知する
                        Intent intent = new Intent();
                        intent.setAction("com.omiai_jp.action_image_change");
                        // Setting the package limits delivery of the broadcast to this app.
                        intent.setPackage(getActivity().getPackageName());
                        intent.putExtra("bundle_change_image_url", photoEntity.path);
                        getActivity().sendBroadcast(intent);
                    }
                });
            }

        } else {
            photoSelector.setVisibility(View.GONE);
        }

        // オンライン状態
        setOnlineStatus(view, memberEntity);

        // NEWアイコン
        View newLabel = view.findViewById(R.id.newLabel);
        TextView newLabelText = newLabel.findViewById(R.id.newLabelText);
        newLabel.setVisibility(View.VISIBLE);
        // The span is compared in milliseconds: 86400000 is 24 hours and 604800000 is 7 days, so a
        // member who registered 3 days ago (259200000) gets the one-week label, and one who
        // registered 10 days ago gets no label.
        long diff = AppDateUtils.getSpanFromNow(memberEntity.basis.registeredAt);
        if (diff <= 86400000L) {
            // 24時間以内
            newLabelText.setText(R.string.ProfileRegisteredWithin24Hours);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_24hours);
        } else if (diff <= 604800000L) {
            // 1週間以内
            newLabelText.setText(R.string.ProfileRegisteredWithin1Week);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_1week);
        } else {
            newLabel.setVisibility(View.GONE);
        }
        // The name is set even when the label is hidden, so the transition setup is the same in
        // every case.
        ViewCompat.setTransitionName(newLabel, getResources().getString(R.string.PickupSharedNewLabel));

        // ニックネーム / 年齢 / 住所
        ViewCompat.setTransitionName(view.findViewById(R.id.nicknameArea), getResources().getString(R.string.PickupSharedNicknameArea));
        TextView nickname = view.findViewById(R.id.nickname);
        String text = memberEntity.basis.nickname;
        String age = ProfileStringUtils.convertWithAgeUnit(getContext(), String.valueOf(memberEntity.basis.age));
        MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
        String address = masterInfo.getArea(memberEntity.basis.addressCountry, memberEntity.basis.addressArea);
        // Separators are added only next to parts that are present; nickname "Aki" with an empty
        // area gives "Aki " followed by the age, and an empty nickname starts the line with the
        // age.
        String buf = (StringUtils.isEmpty(text)) ? "" : text + " ";
        buf = buf + age;
        buf = buf + (!StringUtils.isEmpty(address) ? " " + address : "");
        nickname.setText(buf);

        // 身元確認/年齢確認アイコン
        ImageView identityIcon = view.findViewById(R.id.identity_verification_icon);
        TextView indentityText = view.findViewById(R.id.identity_verification_status);
        indentityText.setTypeface(Typeface.DEFAULT_BOLD);
        MemberDetailEntity detail = memberEntity.detail;

        // ekycが有効な場合、eKYCを優先して表示、それ以外の場合は年齢確認を表示、ekycと年齢確認共に無効な場合GONE
        if (detail != null && detail.isEkycIdentified) {
            identityIcon.setImageResource(R.drawable.identity_verification_icon);
            indentityText.setText(R.string.identity_verification_title);
            indentityText.setTextColor(ContextCompat.getColor(getContext(), R.color.LightBlue));
        } else if (detail != null && detail.isIdentified) {
            identityIcon.setImageResource(R.drawable.age_verification_icon);
            indentityText.setText(R.string.AgeVerificationTitle);
            indentityText.setTextColor(ContextCompat.getColor(getContext(), R.color.PaleBlack));
        } else {
            indentityText.setVisibility(View.GONE);
        }

        // プロフィール
        String height = (memberEntity.basis.height != null) ? masterInfo.getHeight(String.valueOf(memberEntity.basis.height)) : "-";
        String occupation = (memberEntity.basis.occupation != null) ? masterInfo.getOccupation(String.valueOf(memberEntity.basis.occupation)) : "-";
        String form = (detail != null && detail.bodyForm != null) ? masterInfo.getForm(String.valueOf(detail.bodyForm)) : "-";
        String tobacco = (detail != null && detail.tobacco != null) ? masterInfo.getTobacco(String.valueOf(detail.tobacco)) : "-";
        String annualIncome = (detail != null && detail.annualIncome != null) ? ProfileStringUtils.getPickupAnnualIncome(getContext(), detail.annualIncome.intValue()) : "-";
        String alcohol = (detail != null && detail.alcohol != null) ? masterInfo.getAlcohol(String.valueOf(detail.alcohol)) : "-";

        // タイトル / アイテム
        int[] recordTitleTexts;
        String[] recordTexts;
        int recordCount;
        // recordCount rows of two items each must equal the array length: female members get 4
        // items in 2 rows, everyone else gets 6 items in 3 rows, which adds annual income and
        // alcohol.
        if (memberEntity.basis.sex == Sex.FEMALE.getValue()) {
            recordTitleTexts = new int[] { R.string.PickupProfileHeight, R.string.PickupProfileForm, R.string.PickupProfileOccupation, R.string.PickupProfileTobacco };
            recordTexts = new String[] { height, form, occupation, tobacco };
            recordCount = 2;
        } else {
            recordTitleTexts = new int[] { R.string.PickupProfileHeight, R.string.PickupProfileForm, R.string.PickupProfileOccupation, R.string.PickupProfileAnnualIncome, R.string.PickupProfileAlcohol, R.string.PickupProfileTobacco };
            recordTexts = new String[] { height, form, occupation, annualIncome, alcohol, tobacco };
            recordCount = 3;
        }
        LinearLayout profileArea = view.findViewById(R.id.profileArea);
        ViewCompat.setTransitionName(profileArea, getResources().getString(R.string.PickupSharedProfileArea));
        // Top margin in dp for each row index; it has 3 entries, the most rows either branch asks
        // for, and the first row gets no gap.
        int[] topMarginDp = new int[] { 0, 10, 10 };
        for (int i = 0; i < recordCount; i++) {
            // 1行に左右2項目
            LinearLayout profileItem = (LinearLayout) inflater.inflate(R.layout.adapter_item_pickup_member_card_profile_item, profileArea, false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) profileItem.getLayoutParams();
            lp.topMargin = ViewUtils.convertDipToPixels(getContext(), topMarginDp[i]);
            profileItem.setLayoutParams(lp);
            profileArea.addView(profileItem);

            // Row i takes items 2i and 2i+1; for a female member row 0 is height and build, and
            // row 1 is occupation and tobacco.
            int leftIndex = i * 2;
            int rightIndex = i * 2 + 1;
            TextView titleLeft = profileItem.findViewById(R.id.titleLeft);
            titleLeft.setText(recordTitleTexts[leftIndex]);
            TextView valueLeft = profileItem.findViewById(R.id.valueLeft);
            valueLeft.setText(recordTexts[leftIndex]);
            TextView titleRight = profileItem.findViewById(R.id.titleRight);
            titleRight.setText(recordTitleTexts[rightIndex]);
            TextView valueRight = profileItem.findViewById(R.id.valueRight);
            valueRight.setText(recordTexts[rightIndex]);
        }

        // 自己紹介文（フリーテキスト）
        TextView selfIntroduction = view.findViewById(R.id.selfIntroduction);
        ViewCompat.setTransitionName(selfIntroduction, getResources().getString(R.string.PickupSharedSelfIntroduction));
        // When the introduction is missing or empty, the view keeps whatever the layout sets.
        if (detail != null && StringUtils.isNotEmpty(detail.introduction)) {
            selfIntroduction.setText(detail.introduction);
        }

        ActionCircleButton nextCircleIcon = view.findViewById(R.id.nextCircleIcon);
        ViewCompat.setTransitionName(nextCircleIcon, getResources().getString(R.string.PickupSharedNextCircleIcon));
        nextCircleIcon.setType(3);
        nextCircleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons share the same exit path and differ only in the action code they
                // pass.
                onClickWithAction(InterestAction.PASS.getCode());
            }
        });
        ActionCircleButton interestCircleIcon = view.findViewById(R.id.interestCircleIcon);
        ViewCompat.setTransitionName(interestCircleIcon, getResources().getString(R.string.PickupSharedInterestCircleIcon));
        interestCircleIcon.setType(4);
        interestCircleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWithAction(InterestAction.LIKE_FREE.getCode());
            }
        });
    }

    /**
     * The badge image depends only on the time since the member's last access; whether it animates
     * also depends on the viewer's account summary, passed as null when there is no account
     * entity.
     */
    private void setOnlineStatus(View view, MemberEntity memberEntity) {
        OnlineView online = view.findViewById(R.id.online);
        long span = AppDateUtils.getSpanFromNow(memberEntity.basis.lastAccessAt);
        online.setImageByInterval(span);
        boolean result = AccountEntityUtils.canOnlineAnimation((LoginManager.getInstance().getAccountEntity() != null) ? LoginManager.getInstance().getAccountEntity().summary : null, span);
        if (result) {
            online.startAnimation();
        } else {
            online.cancelAnimation();
        }
    }

    /**
     * Puts the action code under "bundle_key_pickup_action", marks the result OK, then finishes
     * through finishAfterTransition so the shared elements animate back to the launching screen.
     */
    public void onClickWithAction(String action) {
        // 選択したアクションを返す
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putString("bundle_key_pickup_action", action);
        intent.putExtras(args);
        getActivity().setResult(Activity.RESULT_OK, intent);

        ActivityCompat.finishAfterTransition(getActivity());
    }

}
