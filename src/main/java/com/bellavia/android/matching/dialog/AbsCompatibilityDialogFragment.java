package com.bellavia.android.matching.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * アタッチ後の処理を onAfterAttach にまとめる DialogFragment の基底クラス
 *
 * Subclasses look up their listeners (target fragment, parent fragments, host context) in
 * onAfterAttach, which runs once per attach after the fragment is attached.
 */
public abstract class AbsCompatibilityDialogFragment extends DialogFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAfterAttach(context);
    }

    /**
     * アタッチ後に呼ばれる
     *
     * @param context アタッチ先の Context
     */
    public void onAfterAttach(Context context) {
    }
}
