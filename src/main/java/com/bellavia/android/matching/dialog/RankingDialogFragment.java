/*
 * Shows a drop-animated dialog with the user's current ranking position, the total count labelled
 * by sex, and the number of interests received. The factory copies those four numbers out of the
 * account entity into the arguments, and onCreateDialog formats them into the layout's text views.
 * Tapping the ranking view dismisses the dialog.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.spmodel.constant.Sex;
import com.omiai_jp.R;

import entity.account.AccountEntity;

public class RankingDialogFragment extends AbsCompatibilityDialogFragment {
    //--------------------------------------------------------------------------------
    // Constructor & Factory
    //--------------------------------------------------------------------------------
    public static RankingDialogFragment newInstance(AccountEntity accountEntity) {
        RankingDialogFragment fragment = new RankingDialogFragment();

        Bundle args = new Bundle();
        // Reads ranking and summary directly, so the entity and both of those members must be
        // non-null. Only the primitive values are kept.
        args.putLong("bundle_key_total", accountEntity.ranking.total);
        args.putLong("bundle_key_current", accountEntity.ranking.current);
        args.putInt("bundle_key_received_all_interests", accountEntity.ranking.receivedAllInterests);
        args.putInt("bundle_key_sex", accountEntity.summary.sex);

        fragment.setArguments(args);

        return fragment;
    }

    //--------------------------------------------------------------------------------
    // Override/implements
    //--------------------------------------------------------------------------------
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ダイアログを作成
        Dialog dialog = new InnerDialog(getActivity(), R.layout.dialog_ranking, R.style.AppDialog_DropAnimation);

        // Views are looked up on the dialog right after it is constructed, with no separate
        // setContentView here.
        dialog.findViewById(R.id.rankingView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Assumes arguments are present, as newInstance always sets them; if getArguments()
        // returned null, this line would throw.
        long total = getArguments().getLong("bundle_key_total");
        long current = getArguments().getLong("bundle_key_current");
        int receivedAllInterests = getArguments().getInt("bundle_key_received_all_interests");
        int sex = getArguments().getInt("bundle_key_sex");

        ((TextView)dialog.findViewById(R.id.rankingCurrent)).setText(getString(R.string.ProfileHeaderRankingCurrentText, current));

        String userSex;

        // Only an exact match with the male value picks the male label. Any other number,
        // including 0 from a missing key, gets the female label.
        if (sex == Sex.MALE.getValue()) {
            userSex = getContext().getResources().getString(R.string.ProfileEditRankInMale);
        } else {
            userSex = getContext().getResources().getString(R.string.ProfileEditRankInFemale);
        }
        ((TextView)dialog.findViewById(R.id.rankingTotal)).setText(getString(R.string.ProfileHeaderRankingTotalText, userSex, total));
        ((TextView)dialog.findViewById(R.id.rankingTotalInterests)).setText(getString(R.string.ProfileHeaderRankingTotalInterestsText, receivedAllInterests));

        return dialog;
    }
}
