/*
 * Builds a KtConfirmationDialogFragment from a chain of setters that fill one
 * KtConfirmationDialogFragment.DialogData: title, body, text styling for the confirm and cancel
 * buttons, a Uri, and the positive and negative callbacks. Setters that take a string resource
 * resolve it through the constructor's Context at call time. create() packs the data into the
 * fragment arguments as a Parcelable under the key the fragment reads, and passes the requestCode
 * on when one is set.
 */
package com.bellavia.android.matching.dialog.builder

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.bellavia.android.matching.dialog.KtConfirmationDialogFragment
import com.bellavia.android.matching.dialog.base.BaseDialogBuilder

class KtConfirmationDialogBuilder(private val context: Context) : BaseDialogBuilder() {

    /**
     * All setters mutate this single instance, which create() then places in the arguments.
     */
    private val data = KtConfirmationDialogFragment.DialogData()

    override fun getData(): KtConfirmationDialogFragment.DialogData
            = data

    /**
     * Data is passed as a Parcelable in the arguments so it can be rebuilt when the fragment is
     * recreated.
     */
    override fun create(): DialogFragment {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable("bundle_confirmation_dialog", getData())
        }
        return KtConfirmationDialogFragment().also { fragment ->
            fragment.arguments = bundle
            requestCode?.also {
                // There is no target fragment, so only the request code is passed on.
                fragment.setTargetFragment(null, it)
            }
        }
    }

    fun setTitle(@StringRes title: Int): KtConfirmationDialogBuilder {
        getData().title = context.getString(title)
        return this
    }

    /**
     * The CharSequence overload keeps styled text as it is and accepts null, while the resource
     * overload below always stores a plain resolved String.
     */
    fun setBody(body: CharSequence?): KtConfirmationDialogBuilder {
        getData().body = body
        return this
    }

    fun setBody(@StringRes body: Int): KtConfirmationDialogBuilder {
        getData().body = context.getString(body)
        return this
    }

    /**
     * 本文の文字サイズ（px）
     */
    fun setBodyTextSize(size: Int): KtConfirmationDialogBuilder {
        getData().bodyTextSize = size
        return this
    }

    fun setButtonText(@StringRes text: Int): KtConfirmationDialogBuilder {
        getData().buttonText = context.getString(text)
        return this
    }

    /**
     * The bold flags can only be switched on here; nothing in this builder sets them back to
     * false.
     */
    fun setButtonTextBold(): KtConfirmationDialogBuilder {
        getData().buttonTextBold = true
        return this
    }

    fun setButtonTextColor(@ColorInt color: Int): KtConfirmationDialogBuilder {
        getData().buttonTextColor = color
        return this
    }

    fun setCancelText(@StringRes text: Int): KtConfirmationDialogBuilder {
        getData().cancelText = context.getString(text)
        return this
    }

    fun setCancelTextBold(): KtConfirmationDialogBuilder {
        getData().cancelTextBold = true
        return this
    }

    fun setCancelColor(@ColorInt color: Int): KtConfirmationDialogBuilder {
        getData().cancelColor = color
        return this
    }

    /**
     * 決定ボタンの結果に添えて返すURI
     */
    fun setUri(uri: Uri?): KtConfirmationDialogBuilder {
        // A null Uri is stored as is, so calling this with null clears any earlier value.
        getData().uri = uri
        return this
    }

    /**
     * The lambda is stored in the Parcelable data, so it is invoked from inside the fragment when
     * the button is pressed.
     */
    fun setPositiveButton(listener: () -> Unit): KtConfirmationDialogBuilder {
        getData().positiveListener = listener
        return this
    }

    fun setNegativeButton(listener: () -> Unit): KtConfirmationDialogBuilder {
        getData().negativeListener = listener
        return this
    }
}
