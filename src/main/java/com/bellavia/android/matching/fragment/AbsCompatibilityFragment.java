package com.bellavia.android.matching.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * アタッチ後の処理を onAfterAttach にまとめる Fragment の基底クラス
 *
 * Subclasses look up their listeners (target fragment, parent fragments, host context) in
 * onAfterAttach, which runs once per attach after the fragment is attached.
 */
public abstract class AbsCompatibilityFragment extends Fragment {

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
