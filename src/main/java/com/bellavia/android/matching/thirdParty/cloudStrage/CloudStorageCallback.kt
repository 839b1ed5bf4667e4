/*
 * Callback through which a storage request reports its result or failure.
 */
package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * クラウドストレージマネージャーコールバック
 * 完了、エラーのコールバックのレイヤーです
 *
 **/
interface CloudStorageCallback {
    fun onComplete(data: Any?)
    fun onError(e: Exception?)
}
