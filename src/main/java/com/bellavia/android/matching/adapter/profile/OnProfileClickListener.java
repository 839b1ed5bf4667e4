package com.bellavia.android.matching.adapter.profile;

import entity.member.partial.PhotoEntity;
import entity.member.premium.TweetPhotoEntity;

/**
 * プロフィール詳細の行で起きたタップを受け取るリスナー.<br>
 */
public interface OnProfileClickListener {

    /**
     * プレミアムタブ選択時。mode は 0=プロフィール, 1=つぶやき, 2=質問
     */
    void onSelectProfileTab(int mode);

    /**
     * 登録写真のサムネイルタップ時
     */
    void onPhotoClick(PhotoEntity photo);

    /**
     * つぶやき写真タップ時
     */
    void onTweetClick(TweetPhotoEntity tweetPhoto);

    /**
     * キーワードタップ時
     */
    void onKeywordClick(String keyword);
}
