/*
 * A header view that shows how long a highlight term has left, as formatted text and as a progress
 * bar. update fills both from a TermEntity and ignores null, while clear sets everything from the
 * current time. Nothing here schedules refreshes, so the caller has to call update again to move
 * the bar and text.
 */
package com.bellavia.android.matching.widget.function.highlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellavia.android.matching.controller.CountDownTimerController;
import com.omiai_jp.R;

import entity.account.TermEntity;

import java.util.Date;

public class HighlightProgressHeader extends RelativeLayout {

    private TextView textRemainingTime;

    private ProgressBar progressState;

    public HighlightProgressHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.header_highlight_progress, this);
        textRemainingTime = view.findViewById(R.id.text_remaining_time);
        progressState = view.findViewById(R.id.progress_state);
    }

    public void update(final TermEntity targetHighlightTerm) {
        if (targetHighlightTerm == null) {
            return;
        }
        updateText(targetHighlightTerm.expiredAt);
        updateProgress(targetHighlightTerm.startAt, targetHighlightTerm.expiredAt);
    }

    /**
     * With start, end and now all equal, the bar's max and progress both become 0.
     */
    public void clear() {
        updateText(new Date());
        updateProgress(new Date(), new Date());
    }

    /**
     * Both values are seconds cast to int; a term of 10:00 to 12:00 checked at 11:30 gives max
     * 7200 and progress 1800, and ProgressBar clamps a negative remaining time after expiry to 0.
     */
    private void updateProgress(final Date startDateTime, final Date endDateTime) {
        // 総期間
        long allRange = (endDateTime.getTime() - startDateTime.getTime()) / 1000;
        progressState.setMax((int) allRange);
        // 残り期間
        long remainingRange = (endDateTime.getTime() - new Date().getTime()) / 1000;
        progressState.setProgress((int) remainingRange);
    }

    private void updateText(final Date expiredDateTime) {
        String remainingTime = CountDownTimerController.Type.HHMMSS.getDisplayTime(expiredDateTime);
        textRemainingTime.setText(getContext().getString(R.string.HighlightProgressHeaderTitle, remainingTime));
    }
}
