package com.bellavia.android.matching.smsAuth

import com.bellavia.android.matching.ui.base1_1.Data

/**
 * 国選択画面のデータ。選択前は日本。
 */
data class CountrySelectData(
    val country: CountryNumber = CountryNumber.Japan
) : Data
