package com.bellavia.spmodel.providerif.premiumSelect

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.PremiumSelectEntity
import com.bellavia.spmodel.function.Either

// エッチプレミアムを選択画面へのアクセス
//
// エッチプレミアムを選択画面に必要な情報へのアクセスを扱います。
interface PremiumSelectProvider {
    // エッチプレミアムを選択画面に必要な情報の取得
    fun request(callback: (Either<ApiError, PremiumSelectEntity>) -> Unit)
}
