/*
 * Builds a KtSelectMultipleDialogFragment for choosing several items. The setters fill one
 * DialogData instance, and create() parcels it into the fragment's arguments under
 * "bundle_multiple_select_dialog", the key the fragment has to read back. A request code, if one
 * was set, is attached through setTargetFragment with a null target.
 */
package com.bellavia.android.matching.dialog.builder

import android.content.Context
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.bellavia.android.matching.dialog.KtSelectMultipleDialogFragment
import com.bellavia.android.matching.dialog.base.BaseDialogBuilder

class KtSelectMultipleDialogBuilder(private val context: Context): BaseDialogBuilder() {

    /**
     * One instance per builder, returned by every getData call, so the base-class setters and the
     * ones here write to the same object.
     */
    private val data = KtSelectMultipleDialogFragment.DialogData()

    override fun getData(): KtSelectMultipleDialogFragment.DialogData
            = data


    override fun create(): DialogFragment {
        val bundle = Bundle().also { bundle ->
            bundle.putParcelable("bundle_multiple_select_dialog", getData())
        }
        return KtSelectMultipleDialogFragment().also {fragment ->
            fragment.arguments = bundle
            // Runs only when setRequestCode was called; the null target carries just the code.
            requestCode?.also {
                fragment.setTargetFragment(null, it)
            }
        }
    }

    fun setTitle(@StringRes title: Int): KtSelectMultipleDialogBuilder {
        // The title is resolved to text immediately, using the builder's context.
        getData().title = context.getString(title)
        return this
    }

    fun setItems(items:MutableMap<String,String>): KtSelectMultipleDialogBuilder {
        getData().items = items
        return this
    }

    fun setSelected(selected:MutableList<String>): KtSelectMultipleDialogBuilder {
        getData().selected = selected
        return this
    }
}
