/*
 * Turns a Play product id into a tracking label by its prefix, checking charge, premium and point
 * in that order. For example, "point_100" gives tracking_point, and an id matching no prefix gives
 * null.
 */
package com.bellavia.android.matching.analysis

import android.app.Activity
import com.omiai_jp.R

object GooglePlayBilling {
    @JvmStatic
    fun ofName(activity: Activity, productId: String): String? {
        return when {
            productId.startsWith("charge") -> activity.getString(R.string.tracking_member)
            productId.startsWith("premium") -> activity.getString(R.string.tracking_premium)
            productId.startsWith("point") -> activity.getString(R.string.tracking_point)
            else -> null
        }
    }
}
