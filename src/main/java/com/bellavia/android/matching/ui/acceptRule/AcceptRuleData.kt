/*
 * Accept-rule screen data; dummy exists because a data class needs one property.
 */
package com.bellavia.android.matching.ui.acceptRule

import com.bellavia.android.matching.ui.base1_1.Data

data class AcceptRuleData(val dummy : Int = 0) : Data // データはない
