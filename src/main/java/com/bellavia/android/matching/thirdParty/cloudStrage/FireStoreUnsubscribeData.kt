package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * Fire Store 購読登録解除
 *　購読登録を解除に必要な情報をラッピングします
 *
 * @param databaseName
 * @param schemaName
 * @param callback
 * @param listenerID
 */
data class FireStoreUnsubscribeData(
    private val databaseName: String,
    private val schemaName: String,
    private val callback: CloudStorageCallback,
    val listenerID: String
) : CloudStorageData
