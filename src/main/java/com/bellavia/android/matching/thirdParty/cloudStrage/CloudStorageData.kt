package com.bellavia.android.matching.thirdParty.cloudStrage

/**
 * クラウドストレージデータ
 * 個々のデータクラスに共通した抽象的な型の設定です
 *
 **/
interface CloudStorageData
