/*
 * Gathers a dialog's body, sizes and button type into one KtCommonExecuteDialogFragment.DialogData
 * and turns it into a KtCommonExecuteDialogFragment. Each setter writes one field of that shared
 * object and returns the builder so calls chain. create, called after the setters, puts the object
 * into the fragment's arguments and hands over any request code.
 */
package com.bellavia.android.matching.dialog.builder

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.bellavia.android.matching.dialog.KtCommonExecuteDialogFragment
import com.bellavia.android.matching.dialog.base.BaseDialogBuilder

class KtCommonExecuteDialogBuilder(private val context: Context) : BaseDialogBuilder() {

    /**
     * Shared by every setter and by create, which stores this same object rather than a fresh one.
     */
    private val data = KtCommonExecuteDialogFragment.DialogData()

    override fun getData(): KtCommonExecuteDialogFragment.DialogData
            = data

    /**
     * Data is passed as a Parcelable in the arguments under the key the fragment reads, so it can
     * be rebuilt when the fragment is recreated.
     */
    override fun create(): DialogFragment {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable("bundle_confirmation_dialog", getData())
        }
        return KtCommonExecuteDialogFragment().also { fragment ->
            fragment.arguments = bundle
            // requestCode is nullable; a null leaves the target unset.
            requestCode?.also {
                fragment.setTargetFragment(null, it)
            }
        }
    }

    fun setBody(body: CharSequence?): KtCommonExecuteDialogBuilder {
        getData().body = body
        return this
    }

    /**
     * Resource ids are resolved with the builder's Context right away, so the data holds the text
     * itself.
     */
    fun setBody(@StringRes body: Int): KtCommonExecuteDialogBuilder {
        getData().body = context.getString(body)
        return this
    }

    /**
     * 本文の文字サイズ（px）
     */
    fun setBodyTextSize(size: Int): KtCommonExecuteDialogBuilder {
        getData().bodyTextSize = size
        return this
    }

    fun setButtonText(@StringRes text: Int): KtCommonExecuteDialogBuilder {
        getData().buttonText = context.getString(text)
        return this
    }

    fun setButtonTextSize(size: Int): KtCommonExecuteDialogBuilder {
        getData().buttonTextSize = size
        return this
    }

    /**
     * ボタンの種類（OmiaiButton の type）
     */
    fun setButtonType(type: Int): KtCommonExecuteDialogBuilder {
        getData().buttonType = type
        return this
    }
}
