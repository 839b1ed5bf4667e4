/*
 * Lists the top screen's states, from first display through button and link taps to the
 * transitions and error dialog that TopFragment reacts to.
 */
package com.bellavia.android.matching.ui.top

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

enum class TopScreenState : FragmentScreenState {
    None,

    /**
     * 画面表示イベントを放出済
     */
    Initial,

    /**
     * タグ実装イベントの放出完了済かつ、ユーザアクション待ち
     */
    UserActionWaiting,

    /**
     * ユーザ利用規約画面への遷移待ち
     */
    DisplayUserPolicy,

    /**
     * 選択画面への遷移イベント放出済
     */
    DisplaySelectAuth,

    /**
     * 表示対象画面選出待ち
     */
    ValidateBeforeDisplaySearch,

    /**
     * トップ画面への遷移イベント放出済
     */
    DisplaySearch,

    /**
     * 会員登録間連画面への遷移イベント放出済
     */
    DisplayRegistration,

    /**
     * 【会員登録を行う場合】タップ済
     */
    OnTappedRegistration,

    /**
     * 【ユーザ利用規約画面へ遷移する】タップ済
     */
    OnTappedUserPolicy,

    /**
     * 【プライバシーポリシー画面へ遷移する】タップ済
     */
    OnTappedPrivacyStatement,

    /**
     * 【会員登録済の場合】タップ済
     */
    OnTappedRegistered,

    /**
     * エラーダイアログを表示する
     */
    DisplayErrorDialog;

    /**
     * Each constant returns the same id, the simple class name, so the id identifies this enum as
     * a whole rather than a single state.
     */
    override val id: String = TopScreenState::class.java.simpleName
}
