/*
 * Opens the appeal message composer. Each createIntent overload copies the target member's user
 * id, nickname, next-action code and main photo path into a DisplayData and stores it as a
 * serializable extra. getInterestMessageFragment later reads that extra back and builds an
 * AppealMessageFragment from it.
 */
package com.bellavia.android.matching.activity.interest_message;

import android.content.Context;
import android.content.Intent;

import com.bellavia.android.matching.fragment.interest_message.AbsInterestMessageFragment;
import com.bellavia.android.matching.fragment.interest_message.AppealMessageFragment;
import com.bellavia.spmodel.entity.MemberInfo;

import entity.member.MemberEntity;

// アピールメッセージ作成画面
public class AppealMessageActivity extends AbsInterestMessageActivity {

    @Override
    AbsInterestMessageFragment getInterestMessageFragment(Intent intent) {
        // Reads the extra under the same key that both createIntent overloads write. If the keys
        // did not match, getSerializableExtra would return null and the fragment would get null.
        AbsInterestMessageFragment.DisplayData displayData = (AbsInterestMessageFragment.DisplayData)intent.getSerializableExtra("bundle_key_display_data");
        return AppealMessageFragment.newInstance(displayData);
    }

    /**
     * basis, its nextAction and its main photo are each dereferenced here, so none of them may be
     * null. The numeric userId is turned into text with String.valueOf.
     */
    public static Intent createIntent(Context context, MemberEntity memberEntity) {
        AbsInterestMessageFragment.DisplayData displayData = new AbsInterestMessageFragment.DisplayData();
        displayData.userId = String.valueOf(memberEntity.basis.userId);
        displayData.nickname = memberEntity.basis.nickname;
        displayData.actionCode = memberEntity.basis.nextAction.getCode();
        displayData.photoPath = memberEntity.basis.getMainPhoto().path;

        Intent intent = new Intent(context, AppealMessageActivity.class);
        intent.putExtra("bundle_key_display_data", displayData);
        return intent;
    }

    /**
     * Builds the same DisplayData as the MemberEntity overload, but fills it through the
     * MemberInfo getters, with the interest action supplying the action code.
     */
    public static Intent createIntent(Context context, MemberInfo info) {
        AbsInterestMessageFragment.DisplayData displayData = new AbsInterestMessageFragment.DisplayData();
        displayData.userId = String.valueOf(info.getUserId());
        displayData.nickname = info.getNickname();
        displayData.actionCode = info.getInterestAction().getCode();
        displayData.photoPath = info.getMainPhotoInfo().getPath();

        Intent intent = new Intent(context, AppealMessageActivity.class);
        intent.putExtra("bundle_key_display_data", displayData);
        return intent;
    }
}
