/*
 * Maps numeric present type codes to enum constants, each carrying its list icon.
 */
package com.bellavia.android.matching.itemview.present

import androidx.annotation.DrawableRes
import com.omiai_jp.R

enum class PresentType(val type: Int, @DrawableRes val iconId: Int) {
    Point(1, R.drawable.present_point_icon),
    Interest(2, R.drawable.present_interest_icon),
    Charge(3, R.drawable.present_item_icon);

    companion object {
        /**
         * Linear search; an unmatched code returns null.
         */
        fun of(type: Int): PresentType? {
            return values().firstOrNull { type == it.type }
        }
    }
}
