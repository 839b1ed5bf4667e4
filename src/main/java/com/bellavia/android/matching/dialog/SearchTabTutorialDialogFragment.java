/*
 * Shows a first-time tutorial dialog on the search tab, with one banner image and a button that
 * dismisses it. The factory stores a resource id in the arguments. onCreateDialog resolves that id
 * with getString, puts the text into the omiai_asset_image_uri format string and loads the
 * resulting URI into the banner view.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.android.matching.widget.common.image_view.BannerImageView;
import com.omiai_jp.R;

/**
 * 検索タブの初回表示処理データ表示ダイアログ.
 */

public class SearchTabTutorialDialogFragment extends AbsCompatibilityDialogFragment {
    //--------------------------------------------------------------------------------
    // Constructors & Factory
    //--------------------------------------------------------------------------------

    public static SearchTabTutorialDialogFragment newInstance(int imageResourceId) {
        SearchTabTutorialDialogFragment dialogFragment = new SearchTabTutorialDialogFragment();

        Bundle args = new Bundle();
        args.putInt("key_image_res_id", imageResourceId);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    // -------------------------------------------------------------------------------
    // Override/implements
    // -------------------------------------------------------------------------------
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Returns 0 when the key is missing, and getString(0) then throws, so the dialog must come
        // from newInstance. The id is read as a string resource, not an image.
        int imageResId = args.getInt("key_image_res_id");

        String imageUri = getContext().getString(R.string.omiai_asset_image_uri, getString(imageResId));

        Dialog inflatedDialog = new InnerDialog(getActivity(), R.layout.dialog_keyword_firsttime, null);

        BannerImageView imageView = inflatedDialog.findViewById(R.id.keyword_photo_image);
        // The load call receives the full formatted URI string, not the resource id.
        imageView.load(imageUri);

        ActionRoundedButton actionRoundedButton = inflatedDialog.findViewById(R.id.keyword_check_button);
        actionRoundedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return inflatedDialog;
    }
}
