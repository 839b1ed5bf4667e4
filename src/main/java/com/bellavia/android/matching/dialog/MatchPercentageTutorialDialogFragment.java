/*
 * Shows a tutorial dialog that explains the match percentage. Attaching the dialog sets a
 * preference flag, setLayout starts the circle view on the inflated layout, and each resume logs
 * an analytics page event.
 */
package com.bellavia.android.matching.dialog;

import android.content.Context;
import android.view.View;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.common.AnimationCircleView;
import com.omiai_jp.R;

public class MatchPercentageTutorialDialogFragment extends AbsCommonDialogFragment {

    @Override
    void setLayout(View view) {
        ((AnimationCircleView) view.findViewById(R.id.matchPercentageCircle)).createView();
    }

    @Override
    public void onAfterAttach(Context context) {
        PrefUtils.setMatchPercentageWhatsSelected(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the dialog logs the page event again.
        FirebaseAnalyticsUtils.AnalyticsPage.DescriptionDegreeOfMatchDialog.send(requireContext());
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_match_percentage_tutorial;
    }
}
