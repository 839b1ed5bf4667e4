/*
 * Shows a dialog that encourages the user to add keywords, with an HTML-formatted description. It
 * asks the server for the account's keyword state and only wires the button once the answer
 * arrives. A tap on the button opens the keyword editor and closes the dialog. If the request
 * fails, the button stays as the layout defines it.
 */
package com.bellavia.android.matching.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellavia.android.matching.activity.keyword.EditKeywordActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountKeywordProvider;
import com.omiai_jp.R;

import entity.account.KeywordEditEntity;
import entity.constant.InterestAction;

/**
 * キーワード追加促進ダイアログ
 */
public class AddKeywordDialogFragment extends AbsCommonDialogFragment {

    /**
     * Held as a field because it is looked up in setLayout but updated later from the asynchronous
     * response callback.
     */
    private ActionRoundedButton keywordBtn;

    public static AddKeywordDialogFragment newInstance() {
        return new AddKeywordDialogFragment();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_add_keyword;
    }

    @Override
    void setLayout(View contentsLayout) {
        keywordBtn = (ActionRoundedButton) contentsLayout.findViewById(R.id.button_keyword);
        TextView descriptionTextView = (TextView) contentsLayout.findViewById(R.id.description);

        descriptionTextView.setText(AppTextUtils.fromHtml(getString(R.string.KeywordDialogDescriptionText)));
        // The request is asynchronous, so the dialog is already showing when updateKeywordBtn
        // runs.
        new AccountKeywordProvider().request(new AccountKeywordProvider.ResponseListener() {
            @Override
            public void onResponse(AccountKeywordProvider response) {
                KeywordEditEntity keywordInfo = response.getResponse();
                // Only the inReview flag from the response decides how the button looks.
                updateKeywordBtn(keywordInfo.inReview);
            }

            // Errors are dropped, so the button is never made visible or given a click handler.
            @Override
            public void onErrorResponse(ApiError errorEntity) {
                // ignore
            }
        });
    }

    private void updateKeywordBtn(boolean inReview) {
        // While keywords are under review the button switches to the in-review action type;
        // otherwise it keeps its layout appearance.
        if (inReview) {
            keywordBtn.setActionType(InterestAction.IN_REVIEW);
        }

        keywordBtn.setVisibility(View.VISIBLE);
        keywordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditKeywordActivity.class);
                // The editor is started before the transition override, which must follow
                // startActivity to apply; the dialog is dismissed last.
                startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                dismiss();
            }
        });

    }
}
