/*
 * Holds fixed toast text and a display length for two cases, Facebook and SMS, each defaulting to
 * Toast.LENGTH_SHORT.
 */
package com.bellavia.android.matching.util.process.type

import android.widget.Toast

sealed class ToastProcessType {
    class Facebook(
        val text: String = "Facebook",
        val length: Int = Toast.LENGTH_SHORT
    ) : ToastProcessType()

    class Sms(
        val text: String = "SMS",
        val length: Int = Toast.LENGTH_SHORT
    ) : ToastProcessType()
}
