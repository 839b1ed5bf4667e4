/*
 * Base activity for the screen that sends a like with a message. Each subclass builds the fragment
 * from the starting intent. onCreate adds that fragment to the container once. Up navigation
 * finishes the activity, and finish removes the window transition because the fragment animates
 * itself.
 */
package com.bellavia.android.matching.activity.interest_message;

import android.content.Intent;
import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.interest_message.AbsInterestMessageFragment;
import com.omiai_jp.R;

/**
 * メッセージ付きいいね！（アピールメッセージ・特別メッセージ）作成画面の基底クラス.<br>
 * 表示するフラグメントはサブクラスが Intent から作る。フラグメントは下から出てきて、下にはじくと閉じる。
 */
public abstract class AbsInterestMessageActivity extends BaseActivity {

    /**
     * Called only on first creation; the returned fragment goes into R.id.container.
     */
    abstract AbsInterestMessageFragment getInterestMessageFragment(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);

        // 再生成時はフラグメントマネージャーが戻すので追加しない
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, getInterestMessageFragment(getIntent()))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void finish() {
        super.finish();
        // フラグメント側のアニメーションで閉じるので画面遷移のアニメーションは付けない
        overridePendingTransition(0, 0);
    }
}
