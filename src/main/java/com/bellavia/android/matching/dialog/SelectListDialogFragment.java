/*
 * Lists the entries of an array resource and returns the chosen one as a result. newInstance
 * stores the array ID, an optional preselected position and a caller object in the arguments, and
 * keeps the request code as the target request code. onCreateDialog reads each entry's string
 * resource ID and label. A tap goes through onSelect, which dismisses the dialog and sends
 * RESULT_OK with the string ID, position and object. The result goes to the parent fragment, or to
 * an activity that implements DialogActivityResultCallback.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.listener.DialogActivityResultCallback;

import java.io.Serializable;

/**
 * 配列リソースの項目から1つを選ぶダイアログ.
 *
 * 選択結果は親Fragmentの onActivityResult で受け取ります。結果の Intent には、選んだ項目の
 * 文字列リソースID（bundle_key_selected_string_id）、位置（bundle_key_check_mark_pos）、
 * 生成時に渡したオブジェクト（bundle_key_object）が入ります。
 */
public class SelectListDialogFragment extends AbsCompatibilityDialogFragment {

    private static final String KEY_ARRAY_ID = "bundle_key_array_id";
    private static final String KEY_CHECK_MARK_POS = "bundle_key_check_mark_pos";
    private static final String KEY_OBJECT = "bundle_key_object";
    private static final String KEY_SELECTED_STRING_ID = "bundle_key_selected_string_id";

    /**
     * @param arrayId     項目の配列リソース（各項目は文字列リソースの参照）
     * @param object      結果に添えて返すオブジェクト（null 可）
     * @param requestCode 選択結果を受け取るためのリクエストコード
     */
    public static SelectListDialogFragment newInstance(@ArrayRes int arrayId, Serializable object, int requestCode) {
        // -1 gives a plain list without radio buttons.
        return newInstance(arrayId, -1, object, requestCode);
    }

    /**
     * @param checkMarkPos チェックを付けて表示する位置（-1 はチェックなし）
     */
    public static SelectListDialogFragment newInstance(@ArrayRes int arrayId, int checkMarkPos, Serializable object, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(KEY_ARRAY_ID, arrayId);
        args.putInt(KEY_CHECK_MARK_POS, checkMarkPos);
        // The object comes back in the result from these arguments, so it survives recreation;
        // null comes back as null.
        args.putSerializable(KEY_OBJECT, object);

        SelectListDialogFragment fragment = new SelectListDialogFragment();
        fragment.setArguments(args);
        // Only the request code is recorded. The result goes to the parent fragment.
        fragment.setTargetFragment(null, requestCode);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int arrayId = args.getInt(KEY_ARRAY_ID);
        // Any negative value is treated like -1 by the check below.
        int checkMarkPos = args.getInt(KEY_CHECK_MARK_POS, -1);

        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        final int[] stringIds = new int[typedArray.length()];
        CharSequence[] labels = new CharSequence[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference gets -1 as its string ID, while its label
            // is still shown.
            stringIds[i] = typedArray.getResourceId(i, -1);
            labels[i] = typedArray.getText(i);
        }
        // The array is recycled after the loop, and the click listener uses only the copied
        // stringIds.
        typedArray.recycle();

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position, in the same order as labels. Example: tapping the
                // third entry sends position 2 and stringIds[2].
                onSelect(which, stringIds[which]);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (checkMarkPos >= 0) {
            // In single-choice mode a tap selects and closes at once, since onSelect dismisses;
            // there is no confirm button.
            builder.setSingleChoiceItems(labels, checkMarkPos, listener);
        } else {
            builder.setItems(labels, listener);
        }
        Dialog dialog = builder.create();
        // Tapping outside or pressing back closes the list without a result.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void onSelect(int position, int stringId) {
        // The dialog is dismissed before the result is built and sent.
        dismiss();

        Intent data = new Intent();
        data.putExtra(KEY_SELECTED_STRING_ID, stringId);
        data.putExtra(KEY_CHECK_MARK_POS, position);
        data.putExtra(KEY_OBJECT, requireArguments().getSerializable(KEY_OBJECT));

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // Only RESULT_OK is sent, and only from a tapped entry; closing the list any other way
            // sends no result.
            parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        } else if (getActivity() instanceof DialogActivityResultCallback) {
            ((DialogActivityResultCallback) getActivity()).dispatchActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}
