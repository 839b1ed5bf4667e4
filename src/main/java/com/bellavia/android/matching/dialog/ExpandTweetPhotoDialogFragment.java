/*
 * Shows a full-screen dialog with a zoomable photo, its accompanying text, and a ribbon showing
 * how recently it was updated. The factory stores the photo URL, the text and a last-modified
 * string in the arguments; the Date overload first formats that date to a string. onCreateDialog
 * builds a transparent full-screen window, and initDialog loads the image asynchronously, picks
 * the ribbon from the age of the update, and closes the dialog on a tap on the close button or the
 * background.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.library.photo_view.PhotoView;
import com.bellavia.android.matching.connection.ImageLoader;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import java.util.Date;

public class ExpandTweetPhotoDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Thresholds for the ribbon choice; DAY is 86,400,000, and 7 × DAY is 604,800,000, still
     * within int range.
     */
    private static int MINUTE = 1000 * 60;
    private static int HOUR = MINUTE * 60;
    private static int DAY = MINUTE * 60 * 24;

    public static ExpandTweetPhotoDialogFragment getInstance(String photoUrl, String mcrFreeSpace, String lastModified) {

        ExpandTweetPhotoDialogFragment fragment = new ExpandTweetPhotoDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key_photo_url", photoUrl);
        bundle.putString("key_tweet_string", mcrFreeSpace);
        bundle.putString("key_last_update", lastModified);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The date is turned into text in this pattern, which initDialog passes to getSpanFromNow.
     */
    public static ExpandTweetPhotoDialogFragment getInstance(String photoUrl, String mcrFreeSpace, Date lastModified) {
        return ExpandTweetPhotoDialogFragment.getInstance(photoUrl, mcrFreeSpace, AppDateUtils.format(lastModified, "yyyy-MM-dd HH:mm:ss"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.dialog_expand_tweet_photo);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Bundle bundle = getArguments();
        // With no arguments, the dialog is shown empty and has no close handlers.
        if (bundle != null) {
            String photoUrl = bundle.getString("key_photo_url");
            String tweetString = bundle.getString("key_tweet_string");
            String lastModified = bundle.getString("key_last_update");
            initDialog(dialog, photoUrl, tweetString, lastModified);
        }
        return dialog;
    }

    private void initDialog(Dialog dialog, String photoUrl, String tweetText, String lastModifiedStr) {
        TextView tweetTextView = dialog.findViewById(R.id.tweet);
        tweetTextView.setText(tweetText);
        // Lets long text scroll inside its view.
        tweetTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        PhotoView photo = dialog.findViewById(R.id.photo);
        ImageLoader loader = new ImageLoader();
        loader.loadBitmap(getActivity(), photoUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // A null bitmap leaves the photo view unchanged.
                if (resource == null) {
                    return;
                }
                photo.setImageBitmap(resource);
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
        ImageView ribbonLastModified = dialog.findViewById(R.id.ribbonLastModified);
        // The branches are checked in order, and the first match wins. For example, spanSec
        // 100,000,000 fails the first test, since it exceeds DAY, and passes DAY * 3 =
        // 259,200,000, so the 3-day ribbon is shown. A span of 0 or below skips the first branch
        // and also gets the 3-day ribbon.
        long spanSec = AppDateUtils.getSpanFromNow(lastModifiedStr);
        if (spanSec > 0 && DAY > spanSec) {
            ribbonLastModified.setImageResource(R.drawable.premium_photo_post_24h);
            ribbonLastModified.setVisibility(View.VISIBLE);
        }
        else if (DAY * 3 > spanSec) {
            ribbonLastModified.setImageResource(R.drawable.premium_photo_post_3d);
            ribbonLastModified.setVisibility(View.VISIBLE);
        }
        else if (DAY * 7 > spanSec) {
            ribbonLastModified.setImageResource(R.drawable.premium_photo_post_1w);
            ribbonLastModified.setVisibility(View.VISIBLE);
        }
        else {
            // 1週間経過したものはリボンを表示しない
            ribbonLastModified.setVisibility(View.INVISIBLE);
        }

        dialog.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the background also closes the dialog, in addition to the close button.
        dialog.findViewById(R.id.dialogBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
