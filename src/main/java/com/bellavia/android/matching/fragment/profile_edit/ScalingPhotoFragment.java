/*
 * Lets the user pan and zoom a photo under a fixed crop band, then returns the cropped area as a
 * content URI with RESULT_OK. The photo from the arguments is rotated if needed, loaded within
 * 500x500 and attached to a PhotoViewAttacher. The attacher's matrix callbacks keep scaledRect,
 * the displayed image bounds in view coordinates. The OK button calls finish, which has
 * getScaledBitmap cut the band's contents out of the image. MediaStoreCompat turns that bitmap
 * into the result URI. Tweet photos hide the guide-line controls.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.library.device_compatibility.MediaStoreCompat;
import com.bellavia.android.library.photo_view.PhotoViewAttacher;
import com.bellavia.android.matching.connection.ImageLoader;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.util.ImageUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.omiai_jp.R;

public class ScalingPhotoFragment extends AbsCompatibilityFragment{
    private static final String TAG = "ScalingPhotoFragment";

    private MediaStoreCompat mediaStoreCompat;
    private ImageView originalPhoto;
    private DialogFragmentController dialogFragmentController;
    /**
     * Null until the attacher first reports a matrix change; getScaledBitmap relies on it having
     * been set.
     */
    private RectF scaledRect;

    private ImageView guideLine;
    private TextView checkIcon;
    private TextView checkText;
    private boolean isTweetPhoto = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Created here and destroyed in onDestroy; finish uses it to turn the cropped bitmap into
        // a URI.
        mediaStoreCompat = new MediaStoreCompat(getActivity(), new Handler());
        // Expects arguments set through newInstance; the same bundle supplies the photo URI in
        // onViewCreated.
        isTweetPhoto = getArguments().getBoolean("bundle_key_is_tweet_photo", false);
        setHasOptionsMenu(false);
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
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
        mediaStoreCompat.destroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scaling_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        Uri photo_uri = getArguments().getParcelable("bundle_key_uri");
        originalPhoto = (ImageView) view.findViewById(R.id.scaling_image);

        ProgressDialogFragment.show(dialogFragmentController);

        // The image is rotated first, then loaded within 500x500. A null bitmap dismisses the
        // progress and disables the OK button, leaving the view empty.
        ImageUtils.rotateImageIfNeed(getContext(), photo_uri, (uri) -> {
            ImageLoader loader = new ImageLoader();
            loader.loadResizeBitmap(getContext(), uri.toString(), 500, 500, (bitmap -> {
                if (bitmap == null) {
                    view.findViewById(R.id.ok_button).setEnabled(false);
                    ProgressDialogFragment.dismiss(dialogFragmentController);
                    return;
                }

                originalPhoto.setImageBitmap(bitmap);
                // The attacher handles pinch and drag, capped at 4x zoom, and every matrix change
                // updates scaledRect.
                PhotoViewAttacher attacher = new PhotoViewAttacher(originalPhoto);
                attacher.setOnMatrixChangeListener(matrixChangedListener);
                attacher.setMaximumScale(4.0F);

                // The crop band needs the view's height, which is known only after layout. It
                // spans the full window width, from the gray band's height down to the view height
                // minus that amount.
                ViewUtils.doOnlyOnceOnGlobalLayout(originalPhoto, () -> {
                    // Add CropRect.
                    int cropAreaOffset = (int) (getResources().getDimension(R.dimen.scaling_photo_gray_area_height));
                    attacher.setCropRect(0, cropAreaOffset, WindowUtils.getWindowWidth(getContext()), originalPhoto.getHeight() - cropAreaOffset);
                });

                ProgressDialogFragment.dismiss(dialogFragmentController);
            }));
        });

        Button okBtn = (Button) view.findViewById(R.id.ok_button);
        // When the bitmap failed to load, this button has already been disabled, so finish is not
        // reached without an image.
        okBtn.setOnClickListener((v) -> finish(new Intent()));

        ImageButton showGuideLineButton = (ImageButton) view.findViewById(R.id.show_guide_line);
        showGuideLineButton.setOnClickListener((v) -> {
            // Toggles on the guide line's current state; the check icon, text, guide line and
            // button icon always switch together.
            boolean visibilityEnable = guideLine.getVisibility() != View.VISIBLE;
            checkIcon.setVisibility(visibilityEnable ? View.VISIBLE : View.GONE);
            checkText.setVisibility(visibilityEnable ? View.VISIBLE : View.GONE);
            guideLine.setVisibility(visibilityEnable ? View.VISIBLE : View.GONE);
            showGuideLineButton.setImageResource(visibilityEnable ? R.drawable.scaling_photo_icon_on : R.drawable.scaling_photo_icon_off);
        });

        // Assigned after the click listener is set, which is fine because the listener only reads
        // them when tapped.
        checkIcon = (TextView) view.findViewById(R.id.check_icon);
        checkText = (TextView) view.findViewById(R.id.check_text);
        guideLine = (ImageView) view.findViewById(R.id.guide_line);

        // INVISIBLE keeps the controls' layout space while hiding them for tweet photos.
        if(isTweetPhoto) {
            showGuideLineButton.setVisibility(View.INVISIBLE);

            checkIcon.setVisibility(View.INVISIBLE);
            checkText.setVisibility(View.INVISIBLE);
            guideLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the cropped bitmap through MediaStoreCompat and returns its URI as the intent's data.
     */
    public void finish(Intent in) {
        in.setData(mediaStoreCompat.getBitmapUri(getScaledBitmap()));
        getActivity().setResult(Activity.RESULT_OK, in);
        getActivity().finish();
    }

    /**
     * Scales the bitmap to its displayed size so view coordinates map one to one to pixels, then
     * cuts the part between the gray bands. Example: window 1080, view height 1600, gray 200 gives
     * visible height 1200. With rect left -100, top 50, size 1400x1400, width clamps to 1080 and
     * height to 1200. x becomes 100 and y becomes 200-50 = 150, so the crop is (100, 150, 1080,
     * 1200).
     */
    private Bitmap getScaledBitmap() {
        Bitmap bitmap = ((BitmapDrawable) originalPhoto.getDrawable()).getBitmap();
        int width = (int) scaledRect.width();
        int height = (int) scaledRect.height();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        int visibleHeight = originalPhoto.getHeight();
        int windowWidth = WindowUtils.getWindowWidth(getContext());
        int gray_area_height = (int) (getResources().getDimension(R.dimen.scaling_photo_gray_area_height));
        // Height of the area between the gray bands above and below.
        visibleHeight -= (gray_area_height * 2);

        // The crop height is limited to the band's height, and the width to the window width.
        if (visibleHeight <= height) {
            height = visibleHeight;
        }

        if (width >= windowWidth) {
            width = windowWidth;
        }

        int x;
        // An image narrower than the window is cropped from its left edge; otherwise the amount
        // scrolled off the left becomes the x offset.
        if (scaledRect.width() < WindowUtils.getWindowWidth(getContext())) {
            x = 0;
        } else {
            x = -(int) (scaledRect.left);
        }

        // y stays 0 when the image's top edge is at or below the upper gray band.
        int y = 0;
        if ((int)scaledRect.top < gray_area_height) {
            if ((int)scaledRect.top >= 0) {
                // Top edge lies inside the upper gray band.
                y = (gray_area_height - (int) scaledRect.top);
            } else {
                // Top edge lies above the view.
                y = ((-(int) scaledRect.top) + gray_area_height);
            }
        }

        // Pulls y back so the crop never extends past the bitmap's bottom edge.
        if ((y + height) > scaledBitmap.getHeight()) {
            y = scaledBitmap.getHeight() - height;
        }

        return Bitmap.createBitmap(scaledBitmap, x, y, width, height);
    }

    /**
     * The argument keys written here are the ones read in onCreate and onViewCreated.
     */
    public static ScalingPhotoFragment newInstance(Uri uri, boolean isTweetPhoto) {
        ScalingPhotoFragment f = new ScalingPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_uri", uri);
        args.putBoolean("bundle_key_is_tweet_photo", isTweetPhoto);

        f.setArguments(args);

        return f;
    }

    private PhotoViewAttacher.OnMatrixChangedListener matrixChangedListener = new PhotoViewAttacher.OnMatrixChangedListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
            // Keeps only the latest displayed rect; getScaledBitmap reads it when OK is pressed.
            scaledRect = rect;
        }
    };
}
