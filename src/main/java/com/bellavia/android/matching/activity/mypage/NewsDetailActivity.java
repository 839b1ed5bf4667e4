/*
 * News detail screen. It reads a NewsInfo passed as a serializable extra and hands it to
 * NewsDetailFragment, which fills the simple layout's container. The activity itself adds only a
 * toolbar, a title and a slide-out exit.
 */
package com.bellavia.android.matching.activity.mypage;

import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.mypage.NewsDetailFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.NewsInfo;
import com.omiai_jp.R;

// ニュース詳細画面
public class NewsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        // ツールバー
        ActionBarUtils.initializeWithBackButton(this);
        setTitle(R.string.NewsTitle);
        // 画面
        if (null == savedInstanceState) {
            // Callers must store the NewsInfo under this key. If the extra is absent, the cast
            // value is null and the fragment receives null.
            NewsInfo newsInfo = (NewsInfo)getIntent().getSerializableExtra("bundle_key_news_info");
            getSupportFragmentManager().beginTransaction().add(R.id.container, NewsDetailFragment.newInstance(newsInfo)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first makes Up use the custom exit transition.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * 戻るアニメーションを変更
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }
}
