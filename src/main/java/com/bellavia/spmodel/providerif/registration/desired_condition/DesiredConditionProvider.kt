package com.bellavia.spmodel.providerif.registration.desired_condition

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 * セグメント属性条件付き予約登録 Provider
 */
interface DesiredConditionProvider {
    /**
     * 予約登録
     */
    fun request(param: Request, callback: (Either<ApiError, Unit>) -> Unit)

    /**
     * 予約登録時に入力するリクエストパラメータ
     */
    data class Request(
        // セグメント 開始年齢
        val from_age: Int,
        // セグメント 終了年齢
        val to_age: Int,
        // セグメント 地域
        val area: List<String>,
    )
}
