package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * FireBase の読み取りデータ
 * 読み取りに必要なデータをまとめて送るようにラッピングします
 *
 * @param databaseName
 * @param schemaName
 * @param callback
 *
 */
data class FireStoreReadData(
    val databaseName: String,
    val schemaName: String,
    val callback: CloudStorageCallback
) : CloudStorageData
