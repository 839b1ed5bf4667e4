/*
 * Shows a full-screen dialog with a transparent background that offers a camera choice, a gallery
 * choice and a cancel button, and reports the choice to a listener. The factory methods store
 * string resource IDs in the arguments bundle, and onCreateDialog reads them back. When an ID is
 * missing (-1), the title is hidden or the button keeps its layout text. The listener is resolved
 * on attach and cleared on detach. Each choice button dismisses the dialog first and then passes
 * STATE_CAMERA or STATE_GALLERY to the listener, if there is one.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.widget.common.button.CommonTextButton;
import com.omiai_jp.R;

public class ImagePickerDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Set in onAfterAttach and cleared in onDetach; stays null when no candidate implements the
     * interface, so every click handler checks it before calling.
     */
    private OnImagePickerDialogListener listener;

    /**
     * Fixes all three texts to predefined string resources, so the title and both button labels
     * are always set.
     */
    public static ImagePickerDialogFragment newInstanceForMessageDetail() {
        return newInstance(R.string.DialogMessageImageUploadTitle,
                R.string.DialogSubPhotoSettingChangeSelectLibrary,
                R.string.DialogSubPhotoSettingChangeTakeAPhoto);
    }

    /**
     * The gallery text is the second parameter and the camera text is the third, so swapping
     * arguments swaps the button labels; passing -1 for any ID hides the title or keeps the
     * button's layout text.
     */
    public static ImagePickerDialogFragment newInstance(int titleId, int uploadLibraryMessageId, int takePhotoMessageId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_title_id", titleId);
        bundle.putInt("bundle_key_camera_id", takePhotoMessageId);
        bundle.putInt("bundle_key_gallery_id", uploadLibraryMessageId);

        final ImagePickerDialogFragment fragment = new ImagePickerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);

        // Lookup order is the target fragment, then the nearest ancestor fragment, then the host
        // context; the first one that implements the interface wins.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment instanceof OnImagePickerDialogListener) {
            this.listener = (OnImagePickerDialogListener) targetFragment;
        } else {
            Fragment parentFragment = getParentFragment();

            // Walks up the fragment hierarchy one level at a time; return skips the context
            // fallback once an ancestor matches.
            while (parentFragment != null) {
                if (parentFragment instanceof OnImagePickerDialogListener) {
                    this.listener = (OnImagePickerDialogListener) parentFragment;
                    return;
                }
                parentFragment = parentFragment.getParentFragment();
            }

            // The context is the last resort; if it does not implement the interface either, the
            // buttons only dismiss the dialog.
            if (context instanceof OnImagePickerDialogListener) {
                this.listener = (OnImagePickerDialogListener) context;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so a detached host is neither held nor called back.
        listener = null;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must run before setContentView below, otherwise Android throws when the
        // feature is requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View dialogLayout = View.inflate(getActivity(), R.layout.dialog_image_picker, null);
        dialog.setContentView(dialogLayout);

        //タイトルのテキストセット
        int titleId = getArguments().getInt("bundle_key_title_id", -1);
        // getInt returns the -1 default when the key is absent, and the title view is then removed
        // from the layout with GONE.
        if (titleId != -1) {
            ((TextView) dialogLayout.findViewById(R.id.title)).setText(titleId);
        } else {
          dialogLayout.findViewById(R.id.title).setVisibility(View.GONE);
        }

        // カメラボタンのテキストセット
        int cameraSubMessageId = getArguments().getInt("bundle_key_camera_id", -1);
        CommonTextButton cameraButton = dialogLayout.findViewById(R.id.button_camera);
        // Without an ID the camera button keeps whatever text the layout defines.
        if(cameraSubMessageId != -1) {
          cameraButton.setText(cameraSubMessageId);
        }
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so the listener runs
                // while the dialog is already closing.
                dismiss();
                if (listener != null) {
                    listener.OnClickPickerItem(OnImagePickerDialogListener.STATE_CAMERA);
                }
            }
        });

        // ギャラリーボタンのテキストワーク
        int gallerySubMessageId = getArguments().getInt("bundle_key_gallery_id", -1);
        CommonTextButton galleryButton = (CommonTextButton) dialogLayout.findViewById(R.id.button_gallery);
        if(gallerySubMessageId != -1) {
            galleryButton.setText(gallerySubMessageId);
        }
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.OnClickPickerItem(OnImagePickerDialogListener.STATE_GALLERY);
                }
            }
        });

        // Cancel only dismisses; the listener gets no callback for it.
        dialogLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * STATE_GALLERY (0) and STATE_CAMERA (1) are the only values passed to OnClickPickerItem by
     * this dialog.
     */
    public interface OnImagePickerDialogListener {
        int STATE_GALLERY = 0;
        int STATE_CAMERA = 1;
        void OnClickPickerItem(int state);
    }
}
