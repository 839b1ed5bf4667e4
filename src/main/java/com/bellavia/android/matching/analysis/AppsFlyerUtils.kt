/*
 * Sends app events through the shared AppsFlyerLib instance. There are three kinds: a bare event
 * named by a string resource, a purchase with its revenue in yen, and a completed registration
 * carrying sex, age and a re-registration flag. Each method builds its parameter map and calls
 * logEvent once.
 */
package com.bellavia.android.matching.analysis

import android.content.Context
import androidx.annotation.StringRes
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.util.KtAppDateUtils
import java.util.Date

/**
 * AppsFlyer の計測イベント送信
 */
object AppsFlyerUtils {

    private const val CURRENCY_JPY = "JPY"

    /**
     * イベント名だけのイベントを送る
     */
    @JvmStatic
    fun logEvent(context: Context, @StringRes eventNameId: Int) {
        AppsFlyerLib.getInstance().logEvent(context, context.getString(eventNameId), null)
    }

    /**
     * アプリ内課金の購入を送る
     *
     * @param price 価格（円）
     * @param productId 商品ID
     */
    @JvmStatic
    fun logPurchaseInAppBilling(context: Context, price: Long, productId: String?) {
        val values = HashMap<String, Any>()
        values[AFInAppEventParameterName.REVENUE] = price
        values[AFInAppEventParameterName.CURRENCY] = CURRENCY_JPY
        // The map's values are non-null Any, so the content id key is added only when a product id
        // is given.
        productId?.let { values[AFInAppEventParameterName.CONTENT_ID] = it }
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, values)
    }

    /**
     * 会員登録完了を送る。性別と年齢（生年月日から計算）を添える
     */
    @JvmStatic
    fun logRegistration(context: Context, sex: Sex?, birthday: Date?, isReregistration: Boolean) {
        val values = HashMap<String, Any>()
        // Sex and age are left out when unknown, while is_reregistration is always sent.
        sex?.let { values["sex"] = it.value }
        // Age is computed from the birthday against the current time of sending.
        birthday?.let { values["age"] = KtAppDateUtils.convertDateToAge(it, Date()) }
        values["is_reregistration"] = isReregistration
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, values)
    }
}
