/*
 * Declares a remote-config request that sends config entries with the OS, app version, model and
 * brand strings. The result comes back as an Either of ApiError or Unit.
 */
package com.bellavia.spmodel.providerif.remoteConfigParameter

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either

/**
 *   リモートコンフィグ取得
 */
interface RemoteConfigParameterProvider {
    /**
     * The success side carries only Unit, so no config values are returned through this callback.
     */
    fun request(param: RequestParam, callback: (Either<ApiError, Unit>) -> Unit)

    // APIで必要なリクエストパラメータ
    data class RequestParam(
        val configs: List<Config>,
        val osVersion: String,
        val appVersion: String,
        val model: String,
        val brand: String,
    )

    // Config
    data class Config(
        private var key: String,
        private var source: Int,
        private var value: String,
    )
}
