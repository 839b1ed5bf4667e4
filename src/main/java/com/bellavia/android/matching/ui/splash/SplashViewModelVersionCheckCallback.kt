/*
 * Acts as a function object that receives the version check result and routes it to one of two
 * handlers, both built with the same data and SplashViewModel.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.UpdateCheckEntity
import com.bellavia.spmodel.function.Either

/**
 * バージョンチェック結果を受け取るコールバック用クラス
 *
 * @param data 処理に使用するデータインスタンス
 * @param model SplashViewModel
 */
internal class SplashViewModelVersionCheckCallback(private val data: Data,
                                                 private val model: SplashViewModel) :
        (Either<ApiError, UpdateCheckEntity>) -> Unit {

    /**
     * A new pair of handler objects is created on each invocation, so neither handler keeps state
     * between results.
     */
    override fun invoke(result: Either<ApiError, UpdateCheckEntity>) {
        // Both handlers are passed to either, the ApiError one first and the UpdateCheckEntity one
        // second, matching the Either's type order.
        result.either(
                VersionCheckFailureCallback(
                        data, model),
                VersionCheckSuccessCallback(
                        data, model))
    }
}
