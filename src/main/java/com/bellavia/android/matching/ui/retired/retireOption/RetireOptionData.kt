/*
 * Holds the reason, the typed option text and the proceed-button flag; each defaults to empty or
 * false.
 */
package com.bellavia.android.matching.ui.retired.retireOption

import com.bellavia.android.matching.ui.base1_2.Data

data class RetireOptionData(val retireReason: String = "",
                            val retireOption: String = "",
                            val processButtonIsEnabled: Boolean = false): Data
