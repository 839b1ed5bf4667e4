/*
 * Lets the user write a comment for a photo and send it, in one of two modes chosen by which
 * factory built the fragment: a new local image given by URI, or an already posted photo given as
 * serialized info. onViewCreated reads whichever argument is present, shows the image, pre-fills
 * any existing text and keeps a live character count. On save, a URI leads to an upload request,
 * otherwise to an edit request. Both requests show a progress dialog and disable the save button,
 * then either finish the host activity with RESULT_OK or show an API error dialog. Dialogs go
 * through a controller that follows this fragment's resume, pause and destroy calls.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.helper.ImageConverter;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.bellavia.spmodel.provider.TweetPhotoEditProvider;
import com.bellavia.spmodel.provider.TweetPhotoUploadProvider;
import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

public class TweetPhotoCommentFragment extends AbsCompatibilityFragment {

    private static final String TAG = "TweetPhotoCommentFragment";

    private TweetPhotoInfo tweetPhotoInfo;

    private DialogFragmentController dialogFragmentController;

    private OmiaiButton saveButton;

    private String imageUri;

    /**
     * New-photo mode: only the URI key is stored, so tweetPhotoInfo stays null later; uri must be
     * non-null because toString is called on it.
     */
    public static TweetPhotoCommentFragment newInstance(Uri uri) {
        TweetPhotoCommentFragment fragment = new TweetPhotoCommentFragment();
        Bundle bundle = new Bundle();

        bundle.putString("bundle_key_uri", uri.toString());

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit mode: no URI key is stored, so onViewCreated takes its else branch and reads this
     * object instead.
     */
    public static TweetPhotoCommentFragment newInstance(TweetPhotoInfo mTweetPhotoInfo) {
        TweetPhotoCommentFragment fragment = new TweetPhotoCommentFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("bundle_key_tweet_photo_info", mTweetPhotoInfo);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Created here because onResume, onPause and onDestroy all call it; the child fragment
        // manager keeps the progress and error dialogs owned by this fragment.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        setHasOptionsMenu(true);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tweet_photo_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        LoadImageView imageViewCommentImage = (LoadImageView) view.findViewById(R.id.comment_image);

        Bundle argument = getArguments();
        // A non-null imageUri is what selects upload mode everywhere below; the else branch
        // expects the info argument to be present, since getPhoto is called on it directly.
        imageUri = argument.getString("bundle_key_uri");
        if (imageUri != null) {
            imageViewCommentImage.setImageURI(Uri.parse(imageUri));

        } else {
            tweetPhotoInfo = (TweetPhotoInfo) argument.getSerializable("bundle_key_tweet_photo_info");
            imageViewCommentImage.load(tweetPhotoInfo.getPhoto());
        }

        ((TextView) view.findViewById(R.id.comment_title)).setText(AppTextUtils.fromHtml(getString(R.string.ProfileTweetPhotoCommentLabel)));

        TextView textViewCount = (TextView) view.findViewById(R.id.comment_count);

        EditText editTextComment = (EditText) view.findViewById(R.id.comment_tweet);

        saveButton = (OmiaiButton) view.findViewById(R.id.comment_save);
        // An empty comment only shows an error snackbar and sends nothing; imageUri is checked
        // before tweetPhotoInfo, so upload mode wins if both were set.
        saveButton.setOnClickListener(v -> {
            String comment = editTextComment.getText().toString();
            if (StringUtils.isEmpty(comment)) {
                SimpleSnackBar.Companion.showError(getActivity(), R.string.ProfileTweetPhotoCommentNone);
                return;
            }
            if (imageUri != null) {
                requestUploadTweetPhotoComment(comment);
            } else if (tweetPhotoInfo != null) {
                requestEditTweetPhotoComment(comment);
            }
        });

        // Counts are in code points, not chars, so a character stored as a surrogate pair counts
        // once: a letter plus one such emoji has length 3 but a count of 2.
        if (tweetPhotoInfo == null) {
            textViewCount.setText(getString(R.string.ProfileTweetPhotoCommentCount, 0));

        } else {
            textViewCount.setText(getString(R.string.ProfileTweetPhotoCommentCount, tweetPhotoInfo.getTweet().codePointCount(0, tweetPhotoInfo.getTweet().length())));
            // The text is filled in before the watcher is attached below, so this does not fire
            // afterTextChanged; that is why the count is set explicitly just above.
            editTextComment.setText(tweetPhotoInfo.getTweet());
        }


        editTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text on every edit rather than tracking the change, so pasted
                // or deleted ranges stay correct.
                textViewCount.setText(getString(R.string.ProfileTweetPhotoCommentCount, s.toString().codePointCount(0, s.toString().length())));
            }
        });
    }

    /**
     * Scrolls so the save button sits count pixels above the bottom of the full display; for
     * example, scroll view at y=200, button at y=1500, display height 1920 and count 900 give
     * scrollTo(0, 200 + 1500 - 1020) = 680.
     */
    public void scrollToShowCount(int count) {
        final ScrollView scrollView = (ScrollView) getView().findViewById(R.id.comment_scroll);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point deviceDisplayHeight = new Point();
        // getRealSize gives the whole physical screen height, including system bars, not just the
        // app window.
        display.getRealSize(deviceDisplayHeight);
        // Posting defers the window-location reads until the view has been laid out, so the
        // offsets reflect the current layout.
        scrollView.post(() -> {
            int locationOfScrollView[] = new int[2];
            scrollView.getLocationInWindow(locationOfScrollView);
            int offsetScrollView = locationOfScrollView[1];
            int locationOfSaveButton[] = new int[2];
            saveButton.getLocationInWindow(locationOfSaveButton);
            int offsetSaveButton = locationOfSaveButton[1];
            scrollView.scrollTo(0,
                    offsetScrollView + offsetSaveButton - (deviceDisplayHeight.y - count));
        });
    }

    /**
     * Upload path: the image is read from the saved URI through ImageConverter and sent together
     * with the comment.
     */
    private void requestUploadTweetPhotoComment(String comment) {
        ProgressDialogFragment.show(dialogFragmentController);

        setEnabledSaveButton(false);

        TweetPhotoUploadProvider provider = new TweetPhotoUploadProvider(new ImageConverter(getActivity(), Uri.parse(imageUri)));
        provider.requestUploadAgePhoto(comment, new TweetPhotoUploadProvider.ResponseListener() {
            @Override
            public void onResponse(TweetPhotoUploadProvider provider) {
                // If the fragment is no longer attached when the response arrives, the callback
                // does nothing at all, leaving the dialog and button untouched.
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                setEnabledSaveButton(true);

                // RESULT_OK lets whatever started the host activity know the photo changed; finish
                // then closes the screen.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                // The button is re-enabled before the error dialog appears so the user can retry
                // with the same text.
                setEnabledSaveButton(true);

                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    private void requestEditTweetPhotoComment(String comment) {
        ProgressDialogFragment.show(dialogFragmentController);

        setEnabledSaveButton(false);

        TweetPhotoEditProvider provider = new TweetPhotoEditProvider();
        // Editing sends only the photo id and the new comment; the image itself is not resent.
        provider.requestEdit(tweetPhotoInfo.getTweetPhotoId(), comment, new TweetPhotoEditProvider.ResponseListener() {
            @Override
            public void onResponse(TweetPhotoEditProvider provider) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                setEnabledSaveButton(true);

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                setEnabledSaveButton(true);

                ApiErrorDialogFragment.show(error, dialogFragmentController);
            }
        });
    }

    /**
     * Used to block repeat taps while a request is in flight and to allow them again once it
     * answers.
     */
    private void setEnabledSaveButton(boolean enabled) {
        saveButton.setEnabled(enabled);
    }
}
