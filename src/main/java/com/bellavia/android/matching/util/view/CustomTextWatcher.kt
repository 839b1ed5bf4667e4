/*
 * Gives TextWatcher empty default bodies for its two change callbacks, so implementers need only
 * write afterTextChanged.
 */
package com.bellavia.android.matching.util.view

import android.text.TextWatcher

interface CustomTextWatcher : TextWatcher {

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
}
