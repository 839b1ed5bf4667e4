package com.bellavia.android.matching.ui.retired.retireConfirmation

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

/**
 * Every constant returns the same id, the enum's simple class name, so the id names the whole
 * state set and not one state. Only None and UserActionWaiting report isBusinessLogic false.
 */
enum class RetireConfirmationBusinessLogicState : BusinessLogicState {
    // そのまま遷移など、何もする必要のないとき(基本的に存在しなくて良い)
    None,

    // 1つ前の画面に戻る
    BackScreen,

    // 初期状態
    Initial,

    // 登録済みメール数過多をタップ 通知設定へ遷移する
    TransitionNotificationSetting,

    // 退会処理開始
    StartRetiredProcess,

    // 退会申請のリクエスト
    RequestRetiredReception,

    // 退会申請成功
    SuccessRetiredReception,

    // 退会申請失敗
    FailedRetiredReception,

    // 退会実行のリクエスト
    RequestRetiredProcess,

    // 退会実行成功
    SuccessRetiredProcess,

    // 退会実行失敗
    FailedRetiredProcess,

    // 退会完了画面へ遷移する
    TransitionRetireComplete,

    // エラーダイアログ表示
    ShowRetiredErrorDialog,

    // ユーザーの操作待ち
    UserActionWaiting;

    /**
     * IDを返す。通常クラス名と同じ
     *
     * @return ID
     */
    override val id: String
        get() = RetireConfirmationBusinessLogicState::class.java.simpleName

    /**
     * そのステートが処理の必要なものか
     *
     * @return true: 処理が必要 / false: 不要
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
