/*
 * Declares an account withdrawal request that sends a reason and a free-text comment, then reports
 * an ApiError or Unit.
 */
package com.bellavia.spmodel.providerif.retired

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 * アカウント退会
 */
interface RetiredProvider {

    fun request(param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)

    // @param reason 退会理由
    // @param comment 退会時に入力された文字列
    data class RequestParam(
        val reason: String,
        val comment: String,
    )
}
