package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * FireBase の更新データ
 * 更新に必要なデータをまとめて送るようにラッピングします
 *
 * @param databaseName
 * @param schemaName
 * @param callback
 * @param data
 */
data class FireStoreUpdateData(
    val databaseName: String,
    val schemaName: String,
    val callback: CloudStorageCallback,
    val data: Map<String, Any>
) : CloudStorageData
