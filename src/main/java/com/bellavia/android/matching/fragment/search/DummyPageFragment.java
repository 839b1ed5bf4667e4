/*
 * Blank page: onCreateView ignores the container and saved state and returns a new, empty View
 * built from the inflater's context.
 */
package com.bellavia.android.matching.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * LoopViewPager の両端に置く空ページ。表示するものはなく、中身のない View を返すだけ。
 */
public class DummyPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
