package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * クラウドストレージマネージャー
 * クラウドストレージ処理の抽象化用クラスです
 *
 **/
interface CloudStorageManager {
    // 作成
    fun create(cloudStorageData: CloudStorageData)

    // 更新
    fun update(cloudStorageData: CloudStorageData)

    // 読み取り
    fun read(cloudStorageData: CloudStorageData)

    // 購読開始
    fun subscribe(cloudStorageData: CloudStorageData)

    // 購読終了
    fun unsubscribe(cloudStorageData: CloudStorageData)
}
