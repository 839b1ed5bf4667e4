/*
 * Previews a chosen image and asks the user to confirm registering it. The factories store the
 * image URI, a title resource and an optional message resource in the arguments. onAfterAttach
 * finds the listener, and onCreateDialog builds a full-screen transparent dialog that loads the
 * image. The confirm button dismisses the dialog and then hands the URI to the listener; the
 * cancel button only dismisses.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.omiai_jp.R;

public class ImageCheckDialogFragment extends AbsCompatibilityDialogFragment {
    public interface OnImageCheckDialogListener {
        void onClickRegisterImage(Uri imageUri);
    }

    /**
     * Held only between onAfterAttach and onDetach.
     */
    private OnImageCheckDialogListener listener;

    /**
     * Passes -1 as the message id, which hides the message view.
     */
    public static ImageCheckDialogFragment newInstance(Uri imageUri, int titleId) {
        return newInstance(imageUri, titleId, -1);
    }

    /**
     * imageUri must be non-null, because onCreateDialog calls toString on it.
     */
    public static ImageCheckDialogFragment newInstance(Uri imageUri, int titleId, int textMsgId) {
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_image_uri", imageUri);
        args.putInt("bundle_key_title_id", titleId);
        args.putInt("bundle_key_text_msg_id", textMsgId);

        ImageCheckDialogFragment fragment = new ImageCheckDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof OnImageCheckDialogListener) {
            this.listener = (OnImageCheckDialogListener) targetFragment;
            return;
        }
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (parentFragment instanceof OnImageCheckDialogListener) {
                this.listener = (OnImageCheckDialogListener) parentFragment;
                return;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        if (context instanceof OnImageCheckDialogListener) {
            this.listener = (OnImageCheckDialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Only touch-outside is turned off here; the fragment's own cancelable setting is left as
        // it is.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = View.inflate(getActivity(), R.layout.dialog_image_check, null);
        dialog.setContentView(contentView);

        // -1 keeps whatever title the layout defines.
        int titleId = getArguments().getInt("bundle_key_title_id", -1);
        if (titleId != -1) {
            ((TextView) contentView.findViewById(R.id.title)).setText(titleId);
        }

        LoadImageView postImage = contentView.findViewById(R.id.image);
        final Uri uri = getArguments().getParcelable("bundle_key_image_uri");
        postImage.load(uri.toString(), 0);

        // -1 hides the message; any other id is shown as its text.
        int textMsgId = getArguments().getInt("bundle_key_text_msg_id", -1);
        TextView textMsg = contentView.findViewById(R.id.textMsg);
        textMsg.setVisibility(textMsgId == -1 ? View.GONE : View.VISIBLE);
        if (textMsgId != -1) {
            textMsg.setText(textMsgId);
        }

        contentView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the URI is delivered after the
                // close has been requested. The callback is skipped if no listener was found.
                dismiss();
                if (listener != null) {
                    listener.onClickRegisterImage(uri);
                }
            }
        });

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

}
