/*
 * Shows one popular member's profile fetched from MemberPopularProvider: a zoomable header photo,
 * a details list, and a button that fetches another member into the same screen. onViewCreated may
 * show a one-time confirmation dialog, shows progress unless state is being restored, and calls
 * loadProfile. Each successful response dismisses progress and rebuilds the header. It then either
 * builds the adapter on the first load or swaps the new user into the existing adapter. memberInfo
 * is both the "already loaded" flag and the source of photo indices. Scrolling fades in the host
 * activity's white toolbar and reveals its small photo once the header has scrolled away.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.profile.PhotoPagerActivity;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.adapter.profile.OnProfileClickListener;
import com.bellavia.android.matching.adapter.profile.ProfileInformationAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.common.list_view.PullToZoomListView;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.MemberPopularProvider;
import com.omiai_jp.R;

import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;
import entity.member.premium.TweetPhotoEntity;

public class PopularMemberFragment extends AbsCompatibilityFragment {

    private static final String TAG = "PopularMemberFragment";

    private DialogFragmentController dialogController;
    private PullToZoomListView profileContainer;
    private ProfileInformationAdapter adapter;
    private View whiteToolbar;
    private LoadImageView mainPhoto;
    private ProfilePhotoImageView toolbarPhoto;
    private MemberEntity memberInfo;
    /**
     * Index into member.basis.images of the photo currently in the header, passed to the photo
     * pager; reset to 0 after every successful load.
     */
    private int photoSelected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Uses the child fragment manager so dialogs are owned by this fragment; the controller is
        // forwarded onResume, onPause and onDestroy below.
        dialogController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_member, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar lives in the host activity's layout, not this fragment's, so it is looked up
        // through getActivity() and must exist there.
        whiteToolbar = getActivity().findViewById(R.id.whiteToolbar);
        whiteToolbar.setBackgroundResource(R.drawable.shape_bg_toolbar);

        // Shown unless the user earlier ticked the dialog's check box; request code 20004 is
        // matched in onActivityResult, which persists that choice.
        if (!PrefUtils.isDisablePopularMemberConfirmation(getContext())) {
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(getContext())
                    .setBody(R.string.PopularMemberConfirmationMessage)
                    .setHasCheck(true)
                    .setHasNegativeButton(false)
                    .setRequestCode(20004)
                    .create();
            dialogController.show(dialog, "tag_dialog_popular");

            FirebaseAnalyticsUtils.AnalyticsPage.DescriptionPopularMenberInfoRangeDialog.send(requireContext());
        }

        profileContainer = (PullToZoomListView) view.findViewById(R.id.profileContainer);
        View footer = View.inflate(getContext(), R.layout.profile_detail_footer_dummy, null);
        // The footer is added with no data and isSelectable false, so it only pads the end of the
        // list.
        profileContainer.addFooterView(footer, null, false);
        profileContainer.setDivider(null);
        profileContainer.setObservableScrollViewCallback(scrollListener);

        // Progress is shown only without saved state, but loadProfile runs either way and its
        // callbacks always dismiss it.
        if (savedInstanceState == null) {
            ProgressDialogFragment.show(dialogController);
        }

        loadProfile();
    }

    @Override
    public void onDestroy() {
        dialogController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        dialogController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    /**
     * Builds the header view and keeps its photo in mainPhoto so onPhotoClick can swap the image.
     * A tap opens PhotoPagerActivity at photoSelected, except for retired members.
     */
    private View createMainPhotoView(final MemberEntity member) {
        final View view = View.inflate(getActivity(), R.layout.profile_detail_photo, null);
        mainPhoto = (LoadImageView) view.findViewById(R.id.photo);
        mainPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (member.basis.retired) {
                    return;
                }

                Intent intent = PhotoPagerActivity.createIntent(getContext(), member.basis.images, photoSelected);
                startActivityForResult(intent, 20003);
            }
        });

        mainPhoto.load(member.basis.getMainPhoto().path);

        view.findViewById(R.id.newLabel).setVisibility(View.GONE);
        // The new label and match-percentage views are always hidden on this screen; only the
        // yellow card depends on the member, shown when violated is true.
        view.findViewById(R.id.yellowCard).setVisibility(member.basis.violated ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.matchPercentageCircle).setVisibility(View.GONE);
        view.findViewById(R.id.matchPercentageWhats).setVisibility(View.GONE);

        return view;
    }

    /**
     * Called only on the first successful load, so the listener and entry animation are attached
     * once. Returns quietly if the view is already gone. Each tap shows progress and calls
     * loadProfile again, which then takes the swap-user branch because memberInfo is set.
     */
    private void setButton() {
        View root = getView();
        if (root == null) {
            return;
        }

        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_action_button_enter);
        OmiaiButton button = (OmiaiButton) root.findViewById(R.id.nextButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send event to Firebase Analytics
                FirebaseAnalyticsUtils.AnalyticsSelectContent.SeeOtherPopularMemberLink.send(requireContext());

                ProgressDialogFragment.show(dialogController);
                loadProfile();
            }
        });

        button.startAnimation(anim);
        button.setVisibility(View.VISIBLE);
    }

    private void setWhiteToolbar(MemberEntity member) {
        TextView toolbarNickname = (TextView) whiteToolbar.findViewById(R.id.toolbarNickname);
        toolbarNickname.setText(member.basis.nickname);

        toolbarPhoto = (ProfilePhotoImageView) whiteToolbar.findViewById(R.id.toolbarImage);
        toolbarPhoto.load(member.basis.getMainPhoto().path);
    }

    /**
     * The visibility checks make repeated calls no-ops, so the many scroll events that land in the
     * same range do not restart the show or hide animation.
     */
    private void showWhiteToolbarPhoto(boolean show) {
        if (show) {
            if (toolbarPhoto.getVisibility() == View.VISIBLE) {
                return;
            }

            Animation show_anim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_detail_toolbar_photo_show);
            toolbarPhoto.startAnimation(show_anim);

            toolbarPhoto.setVisibility(View.VISIBLE);
        } else {

            if (toolbarPhoto.getVisibility() == View.GONE) {
                return;
            }

            Animation hide_anim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_detail_toolbar_photo_hide);
            toolbarPhoto.startAnimation(hide_anim);

            toolbarPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * The encryption flag for the "member/popular" endpoint is looked up on every call, and a new
     * provider is created each time.
     */
    private void loadProfile() {
        boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("member/popular");
        MemberPopularProvider provider = new MemberPopularProvider();
        provider.request(isEncrypted, new MemberPopularProvider.ResponseListener() {
            @Override
            public void onResponse(final MemberEntity member) {
                // The fragment may be detached by the time the response arrives; nothing is
                // touched then, including the progress dialog.
                if (getActivity() == null) { return; }

                // A retired member is never displayed: progress is dismissed, a snackbar shown,
                // and the activity finished 2000 ms later. Activity is checked again because the
                // fragment may detach during the delay. memberInfo and photoSelected stay
                // unchanged.
                if (member.basis.retired) {
                    ProgressDialogFragment.dismiss(dialogController);
                    // show historic secession snackbar
                    SimpleSnackBar.Companion.showComplete(getActivity(), R.string.HistorySecessionMessage);

                    // Close the screen for a retired member
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }, 2000);

                    return;
                }

                ProgressDialogFragment.dismiss(dialogController);
                setWhiteToolbar(member);
                // The zoom header is replaced on every load, so mainPhoto always refers to the
                // current member's photo view.
                profileContainer.setZoomHeaderView(getActivity(), createMainPhotoView(member), R.id.photo);

                // A null memberInfo means no member has been shown yet. In that case the button
                // and adapter are created; otherwise the list is scrolled to the top and the
                // existing adapter is given the new member 10 ms later.
                if (memberInfo == null) {
                    setButton();
                    adapter = new ProfileInformationAdapter(getActivity(), member);
                    adapter.setOnProfileDetailClickListener(onProfileDetailClickListener);
                    profileContainer.setAdapter(adapter);
                } else {
                    profileContainer.setSelection(0);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.changeUser(member);
                            adapter.notifyDataSetInvalidated();
                        }
                    }, 10);
                }

                // Assigned only after the branch above, so the null check there still sees the
                // previous member.
                memberInfo = member;
                photoSelected = 0;
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                // On error the previous member, if any, stays on screen and memberInfo is kept;
                // only the progress is dismissed and an error dialog shown.
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    private OnProfileClickListener onProfileDetailClickListener = new OnProfileClickListener() {
        @Override
        public void onPhotoClick(PhotoEntity photo) {
            // Records the tapped photo's position via indexOf on the current member's images, so a
            // header tap opens the pager at the same photo.
            photoSelected = memberInfo.basis.images.indexOf(photo);
            mainPhoto.load(photo.path);
        }

        @Override
        public void onTweetClick(TweetPhotoEntity tweetPhoto) {
        }

        @Override
        public void onKeywordClick(String text) {
            Intent intent = SearchKeywordResultActivity.createIntent(getContext(), text);
            startActivity(intent);
            // Slides the search results in from the right after starting the activity.
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onSelectProfileTab(int position) {
        }
    };

    private ObservableScrollViewCallbacks scrollListener = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Fading starts at half the window width. Example: width 1080 and toolbar height 168
            // give start 540 and end 912. At scrollY 726 the alpha is (726-540)/(912-540) = 0.5.
            // At 912 or beyond, the toolbar photo and drawable background appear; below that the
            // base colour is used and the photo hidden.
            int defaultAlphaScrollY = WindowUtils.getWindowWidth(getContext()) / 2;

            if (defaultAlphaScrollY >= scrollY) {
                whiteToolbar.setAlpha(0);
            } else {
                float normalizationScrollY = WindowUtils.getWindowWidth(getContext()) - whiteToolbar.getHeight();
                whiteToolbar.setAlpha((scrollY - (float)defaultAlphaScrollY) / (normalizationScrollY - (float)defaultAlphaScrollY));

                if (scrollY >= normalizationScrollY) {
                    showWhiteToolbarPhoto(true);
                    whiteToolbar.setBackgroundResource(R.drawable.shape_bg_toolbar);
                } else {
                    showWhiteToolbarPhoto(false);
                    whiteToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.BaseColor));
                }
            }
        }

        @Override
        public void onDownMotionEvent() {}

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the confirmation dialog's result is handled. When its extra is true the preference
        // is saved, so onViewCreated skips the dialog on later visits.
        if (requestCode == 20004) {
            // Disable the confirmation dialog
            if (data.getBooleanExtra("tag_disable_confirmation", false)) {
                PrefUtils.setDisablePopularMemberConfirmation(getContext());
            }
        }
    }
}
