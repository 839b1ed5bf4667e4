package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * FireBase の作成データ
 * 作成に必要なデータをまとめて送るようにラッピングします
 *
 * @param databaseName
 * @param schemaName
 * @param callback
 * @param data
 */
data class FireStoreCreateData(
    val databaseName: String,
    val schemaName: String,
    val callback: CloudStorageCallback,
    val data: Map<String, Any>
) : CloudStorageData
