/*
 * Steps of the profile publication screen's logic: loading and saving the publication settings,
 * the bulk select actions and leaving.
 */
package com.bellavia.android.matching.ui.profilePublication

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class ProfilePublicationBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting, // ユーザー操作待ち
    Initial, // 初期化処理
    OnTappedBack, // 画面破棄
    GetAuthType, // 認証方法判別
    GetProfilePublication, // 公開設定取得リクエスト
    SuccessGetProfilePublication, // 公開設定取得成功
    FailureGetProfilePublication, // 公開設定取得失敗
    CheckAllPublishRadioButtons, // すべて公開を選択
    CheckAllPrivateRadioButtons, // すべて非公開を選択
    OnTappedConfigButton, // 設定ボタン押下
    SaveProfilePublication, // 公開設定更新リクエスト
    SuccessSaveProfilePublication, // 公開設定更新成功
    FailureSaveProfilePublication, // 公開設定更新失敗
    ;

    /**
     * Every value gives the same id, the simple class name.
     */
    override val id: String
        get() = ProfilePublicationBusinessLogicState::class.java.simpleName

    /**
     * Only None and UserActionWaiting count as idle; every other value is treated as logic work.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
