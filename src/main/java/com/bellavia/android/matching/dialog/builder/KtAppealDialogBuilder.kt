/*
 * Collects one button text and three tap callbacks into a single KtAppealDialogFragment.DialogData
 * and turns it into a KtAppealDialogFragment. Each setter writes to that same data object and
 * returns the builder so calls can be chained. create() puts the object into the fragment
 * arguments as a Parcelable and, when the base builder has a requestCode, records it through
 * setTargetFragment with no target.
 */
package com.bellavia.android.matching.dialog.builder

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.bellavia.android.matching.dialog.KtAppealDialogFragment
import com.bellavia.android.matching.dialog.base.BaseDialogBuilder

class KtAppealDialogBuilder(private val context: Context) : BaseDialogBuilder() {

    /**
     * Every setter writes into this one instance, and create() reads it back through getData().
     */
    private val data = KtAppealDialogFragment.DialogData()

    override fun getData(): KtAppealDialogFragment.DialogData
            = data

    /**
     * The listeners travel inside the Parcelable data, so they are kept only while the process
     * lives.
     */
    override fun create(): DialogFragment {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable("bundle_appeal_dialog", getData())
        }
        return KtAppealDialogFragment().also { fragment ->
            fragment.arguments = bundle
            requestCode?.also {
                // Without a requestCode the fragment gets no target request code at all.
                fragment.setTargetFragment(null, it)
            }
        }
    }

    fun setButtonText(@StringRes text: Int): KtAppealDialogBuilder {
        // The text is resolved through the constructor's Context right away, so the dialog data
        // holds the final string rather than a resource id.
        getData().appealButtonText = context.getString(text)
        return this
    }

    /**
     * いいね！ボタンタップ時の処理
     */
    fun setAppealButton(listener: () -> Unit): KtAppealDialogBuilder {
        getData().appealTapListener = listener
        return this
    }

    /**
     * メッセージ付きいいね！ボタンタップ時の処理
     */
    fun setAppealMessageButton(listener: () -> Unit): KtAppealDialogBuilder {
        getData().messageAppealButtonTapListener = listener
        return this
    }

    /**
     * いいね！についての説明リンクタップ時の処理
     */
    fun setAboutAppealButton(listener: () -> Unit): KtAppealDialogBuilder {
        getData().aboutAppealButtonTapListener = listener
        return this
    }
}
