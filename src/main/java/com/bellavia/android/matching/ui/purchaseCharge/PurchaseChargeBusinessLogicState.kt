/*
 * Steps of the paid membership purchase logic: checking membership, loading products from the
 * server and from Google Play, buying, reporting the purchase to the server and refreshing the
 * account.
 */
package com.bellavia.android.matching.ui.purchaseCharge

import com.bellavia.android.matching.ui.base1_2.BusinessLogicState

enum class PurchaseChargeBusinessLogicState : BusinessLogicState {
    None,
    UserActionWaiting, // ユーザーアクション待ち
    OnTappedBack, // 画面破棄
    CheckMemberStatus, // 会員状態確認
    /**
     * Server request whose outcome is SuccessRequestPurchaseProducts or
     * FailureRequestPurchaseProducts, going by their comments.
     */
    GetPurchaseSubscription, // 有料会員商品取得リクエスト
    SuccessRequestPurchaseProducts, // 有料会員商品取得成功
    FailureRequestPurchaseProducts, // 有料会員商品取得失敗
    GetDisplayBanner, // 表示バナー取得
    SetupGooglePlay, // GooglePlay準備
    ConnectToGooglePlay, // GooglePlay接続
    SuccessGoogleConnect, // GooglePlay接続成功
    FailureGoogleConnect, // GooglePlay接続失敗
    FetchProductListFromGooglePlay, // GooglePlay商品一覧取得
    SuccessFetchProductListFromGooglePlay, // GooglePlay商品一覧取得成功
    FailureFetchProductListFromGooglePlay, // GooglePlay商品一覧取得失敗
    OnTappedPurchaseChargeNeedIdentityVerification, // 年齢確認が必要
    CheckCanPurchasePurchaseCharge, // 購入可能か確認
    RequestPurchaseGoogle, // GooglePlay購入リクエスト
    SuccessPurchaseGoogle, // GooglePlay購入成功
    RequestPurchaseOmiai, // サーバーへの購入反映リクエスト
    SuccessPurchaseOmiai, // サーバーへの購入反映成功
    FailurePurchaseOmiai, // サーバーへの購入反映失敗
    RequestLogPurchaseOmiai, // 購入ログ送信
    RequestRefreshAccountEntity, // アカウント情報更新
    TransitionToAccountStatus, // 課金状態画面へ遷移
    DisconnectToGooglePlay, // GooglePlay切断
    ;

    /**
     * Every value returns the same id, the simple class name.
     */
    override val id: String
        get() = PurchaseChargeBusinessLogicState::class.java.simpleName

    /**
     * Only None and UserActionWaiting are idle; each other value, failures included, counts as
     * logic work.
     */
    override val isBusinessLogic: Boolean
        get() = this != None && this != UserActionWaiting
}
