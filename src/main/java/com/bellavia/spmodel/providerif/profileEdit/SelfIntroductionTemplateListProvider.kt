package com.bellavia.spmodel.providerif.profileEdit

import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.function.Either
import entity.profile.SampleIntroductoryEntity

// 自己紹介テンプレートへのアクセス
//
// 自己紹介テンプレートに関するのアクセスを行います
interface SelfIntroductionTemplateListProvider {

    // 自己紹介テンプレートのリクエスト
    fun request(callback:(Either<ApiError, List<SampleIntroductoryEntity>>) -> Unit)
}
