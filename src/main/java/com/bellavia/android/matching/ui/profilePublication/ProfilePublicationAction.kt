/*
 * Lists the actions the publication range screen sends to its view model, covering setup, the
 * three publication selections, back, and the config button.
 */
package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.Action

/**
 * 公開範囲設定画面のユーザーアクション
 */
enum class ProfilePublicationAction : Action {
    Initial, // 初期化処理
    ChangeAllUserPublicationSelect, // 「すべてのユーザーに公開」の選択変更
    ChangeNonFacebookMembersPublicationSelect, // 「Facebook以外の会員への公開」の選択変更
    ChangePopularMemberPublicationSelect, // 「人気会員への公開」の選択変更
    OnTappedBack, // 戻るボタンを押したとき
    OnTappedConfigButton, // 設定ボタンを押したとき
    ;
}
