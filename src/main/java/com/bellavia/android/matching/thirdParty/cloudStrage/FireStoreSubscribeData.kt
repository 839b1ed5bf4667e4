package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * FireBase 購読登録
 *　購読登録に必要な情報をラッピングします
 * 最初の登録と、更新の通知がくる度にコールバックが発行されます
 *
 * @param databaseName
 * @param schemaName
 * @param callback
 * @param listenerID
 */
data class FireStoreSubscribeData(
    val databaseName: String,
    val schemaName: String,
    val callback: CloudStorageCallback,
    val listenerID: String
) : CloudStorageData
