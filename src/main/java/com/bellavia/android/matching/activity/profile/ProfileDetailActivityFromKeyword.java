/*
 * Shows a member's profile when it is opened from a keyword search. It loads the member through
 * the base class and sets the action, favorite and block controls. It handles the same
 * request-code results as the main profile screen, but logs nothing to analytics. Tapping a
 * keyword does not start a new search: the keyword is returned to the caller as the result and the
 * screen closes through finishForKeywordResult.
 */
package com.bellavia.android.matching.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellavia.android.matching.dialog.AppealDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.profile.ProfileDetailFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.MemberDetailProvider;

import entity.member.MemberEntity;

public class ProfileDetailActivityFromKeyword extends AbsProfileDetailActivity implements ProfileDetailFragment.KeywordClickListener {

    /**
     * Stores the search word next to the user id; the type is added only when it is non-null.
     */
    public static Intent createIntent(Context context, String userId, MemberDetailProvider.Type type, String searchWord) {
        Intent intent = new Intent(context, ProfileDetailActivityFromKeyword.class);
        intent.putExtra("key_user_id", userId);
        if (type != null) {
            intent.putExtra("key_type", type.code);
        }
        intent.putExtra("key_search_word", searchWord);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty title leaves the action bar with no title text.
        setTitle("");
    }

    @Override
    public void onError(ApiError error) {
        // Stores the error in the shared result data before finishing so the caller receives it.
        resultData.error = error;
        finish();
    }

    @Override
    public void onResponse(MemberEntity member) {
        memberInfo = member;
        setActionButton(memberInfo.basis.nextAction);
        setFavoriteMenu(memberInfo.relation.isFavorite);
        setBlockMenu(memberInfo.relation.isDislike);
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Integer interestTheme;
        final boolean isEncrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");
        switch (requestCode) {
            // 20005 spends points through usePoint and 20004 does not; both show a progress dialog
            // first, and a missing theme extra gives -1.
            case 20005:
                interestTheme = data.getIntExtra("key_interest_theme", -1);
                ProgressDialogFragment.show(dialogController);
                getInterestSender().setTheme(interestTheme).usePoint().send(isEncrypted);
                break;
            case 20004:
                interestTheme = data.getIntExtra("key_interest_theme", -1);
                ProgressDialogFragment.show(dialogController);
                getInterestSender().setTheme(interestTheme).send(isEncrypted);
                break;
            case 20000:
                block(String.valueOf(memberInfo.basis.userId));
                break;
            case 20007:
                showAppealDialog((AppealDialogFragment.AppealType) data
                        .getSerializableExtra("bundle_selected_type"));
                break;
        }
    }

    @Override
    public void onKeywordClick(String text) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The keyword is returned under "selected_keyword" with RESULT_OK, so the caller can run
        // the search itself.
        bundle.putString("selected_keyword", text);
        data.putExtras(bundle);
        setResult(Activity.RESULT_OK, data);
        finishForKeywordResult();
    }
}
