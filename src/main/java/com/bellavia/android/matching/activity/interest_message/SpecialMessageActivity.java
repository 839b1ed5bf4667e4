/*
 * Opens the special message composer. createIntent packs the member's id, nickname, next-action
 * code and main photo path into a DisplayData extra, and getInterestMessageFragment unpacks that
 * extra into a SpecialMessageFragment.
 */
package com.bellavia.android.matching.activity.interest_message;

import android.content.Context;
import android.content.Intent;

import com.bellavia.android.matching.fragment.interest_message.AbsInterestMessageFragment;
import com.bellavia.android.matching.fragment.interest_message.SpecialMessageFragment;

import entity.member.MemberEntity;

// 特別メッセージ作成画面
public class SpecialMessageActivity extends AbsInterestMessageActivity {

    @Override
    AbsInterestMessageFragment getInterestMessageFragment(Intent intent) {
        // The key must match the one createIntent writes. If the extra is missing,
        // getSerializableExtra returns null and the fragment is built from null.
        AbsInterestMessageFragment.DisplayData displayData = (AbsInterestMessageFragment.DisplayData)intent.getSerializableExtra("bundle_key_display_data");
        return SpecialMessageFragment.newInstance(displayData);
    }

    /**
     * basis, nextAction and the main photo are all dereferenced, so each must be non-null. The
     * numeric userId becomes a String through String.valueOf.
     */
    public static Intent createIntent(Context context, MemberEntity memberEntity) {
        AbsInterestMessageFragment.DisplayData displayData = new AbsInterestMessageFragment.DisplayData();
        displayData.userId = String.valueOf(memberEntity.basis.userId);
        displayData.nickname = memberEntity.basis.nickname;
        displayData.actionCode = memberEntity.basis.nextAction.getCode();
        displayData.photoPath = memberEntity.basis.getMainPhoto().path;

        Intent intent = new Intent(context, SpecialMessageActivity.class);
        intent.putExtra("bundle_key_display_data", displayData);
        return intent;
    }
}
