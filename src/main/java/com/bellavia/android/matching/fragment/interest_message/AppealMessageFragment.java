/*
 * Appeal variant of the interest message screen: it shows the target's nickname and photo, uses
 * button type 3 and sends the interest paid with points, using the action from DisplayData. The
 * cost text bolds and accents the points part. After the save-template prompt it shows a finish
 * snackbar, returns the target user id with RESULT_OK and closes the activity two seconds later.
 */
package com.bellavia.android.matching.fragment.interest_message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.StringRes;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.widget.function.InterestSendFinishSnackBar;
import com.bellavia.spmodel.provider.InterestSender;
import com.omiai_jp.R;

import entity.account.InvoiceEntity;
import entity.constant.InterestAction;

public class AppealMessageFragment extends AbsInterestMessageFragment {

    /**
     * Separate copy read from the same arguments, since the base class's field is private.
     */
    private DisplayData data;

    /**
     * Puts DisplayData under the key that both onCreate methods read.
     */
    public static AppealMessageFragment newInstance(DisplayData data) {
        AppealMessageFragment fragment = new AppealMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_display_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (DisplayData) getArguments().getSerializable("key_display_data");
        if (data == null || data.isEmpty()) throw new IllegalStateException("ダイアログ表示に表示に必要なデータが不十分です");
    }

    @Override
    String getTitleContent() {
        return getString(R.string.AppealTitle, data.nickname);
    }

    @Override
    String getImageUrl() {
        return data.photoPath;
    }

    @StringRes
    @Override
    int getButtonText() {
        return R.string.AppealButtonText;
    }

    @Override
    int getButtonType() {
        return 3;
    }

    @Override
    SpannableStringBuilder getCostMessage(InvoiceEntity invoice) {
        return setPointSpend(R.string.InsertBreakDownText, invoice);
    }

    @Override
    InterestSender getInterestSender() {
        // Fresh sender on each call, set to pay with points through usePoint.
        return new InterestSender()
                .setUserId(data.userId)
                .setAction(InterestAction.of(String.valueOf(data.actionCode)))
                .usePoint();
    }

    @Override
    void onSendFinish() {
        if (getActivity() == null) return;
        InterestSendFinishSnackBar.Companion.showAppealMessageInterest(getActivity());
        Intent result = new Intent();
        // The caller gets the target user id under result_bundle_key_user_id.
        result.putExtra("result_bundle_key_user_id", data.userId);
        getActivity().setResult(Activity.RESULT_OK, result);
        // The handler uses the current thread's looper; the delayed close checks attachment again
        // because the fragment may be gone after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                getActivity().finish();
            }
        }, 2000);
    }

    /**
     * 消費ポイント部分を強調した利用内容の文言を作成
     */
    public SpannableStringBuilder setPointSpend(int stringId,
                                                InvoiceEntity invoice) {
        // Usable points from the invoice wallet, the second format argument.
        int after = invoice.wallet.pointsUsable;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String value = getResources().getString(stringId, invoice.cost.points, after);
        String point = getResources().getString(R.string.PartPoint, invoice.cost.points);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.append(value);
        // Both spans cover the first occurrence of the formatted point phrase in the full text, so
        // the format must contain it; for example, if value were "Use 30 pt, 120 left" and point
        // "30 pt", the range would be 4 to 9.
        builder.setSpan(styleSpan, value.indexOf(point), value.indexOf(point) + point.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(getContext(), R.style.AccentBoldText), value.indexOf(point), value.indexOf(point) + point.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first display.
        FirebaseAnalyticsUtils.AnalyticsPage.SendWatchWithMessageDialog.send(requireContext());
    }
}
