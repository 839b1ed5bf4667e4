/*
 * Builds the keyword row. A new KeywordView is given the search word and then the keyword list,
 * and a tap on a keyword is forwarded to the profile listener's onKeywordClick.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;

import com.bellavia.android.matching.widget.function.keyword.KeywordView;
import com.omiai_jp.R;

import java.util.List;

/**
 * キーワード一覧を表すアダプタアイテムクラス.<br>
 * 検索語と同じキーワードは KeywordView が強調する。タップで onKeywordClick を呼ぶ。
 */
class KeywordItem extends AdapterItem {
    private List<String> keywords;
    private String searchWord;

    KeywordItem(List<String> keywords, String searchWord) {
        this.keywords = keywords;
        this.searchWord = searchWord;
    }

    @Override
    View createView(Context context, final OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_keyword, null);
        KeywordView keywordView = view.findViewById(R.id.keywordView);
        // 検索語はキーワード追加より先に渡す
        keywordView.setSearchWord(searchWord);
        keywordView.addKeywords(keywords);
        // The null check runs when the tap happens, so a null listener makes taps do nothing
        // without failing.
        keywordView.setOnClickListener(new KeywordView.OnClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                if (listener != null) {
                    listener.onKeywordClick(keyword);
                }
            }
        });
        return view;
    }
}
