/*
 * Template for dialogs configured by a Parcelable Data object. The final onCreateDialog drives the
 * subclass hooks in a fixed order: it reads Data from saved state or arguments, builds an
 * InnerDialog with the layout and animation, lets setContents fill it, then applies the cancel
 * flags from Data. onSaveInstanceState hands the same Data to saveInstance, so a recreated dialog
 * reads it back.
 */
package com.bellavia.android.matching.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

abstract class BaseDialogFragment : AbsCompatibilityDialogFragment() {

    /**
     * Assigned only in onCreateDialog, so onSaveInstanceState throws if it runs before the dialog
     * is created.
     */
    private lateinit var data: Data

    @LayoutRes abstract fun getLayoutId(): Int
    abstract fun setContents(dialog: Dialog, data: Data)
    abstract fun getDialogData(savedInstanceState: Bundle?): Data
    abstract fun saveInstance(savedInstanceState: Bundle, data: Data)

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Saved state, when present, wins over the original arguments; getDialogData receives null
        // if neither exists.
        data = getDialogData(savedInstanceState ?: arguments)
        val dialog = InnerDialog(activity, getLayoutId(), data.animationId)
        setContents(dialog, data)

        cancelableOutside(dialog, data.cancelableOutside)
        cancelableBack(data.cancelableBack)

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveInstance(outState, data)
        super.onSaveInstanceState(outState)
    }

    private fun cancelableOutside(dialog: Dialog, state: Boolean) {
        dialog.setCanceledOnTouchOutside(state)
    }

    private fun cancelableBack(state: Boolean) {
        // Set on the fragment, which passes it to its dialog; with false, the back key cannot
        // cancel the dialog.
        isCancelable = state
    }

    /**
     * All Data objects must contain cancel and animation flags
     */
    abstract class Data : Parcelable {
        /**
         * Defaults: outside taps do not cancel, the back key does, and the dialog uses the scale
         * animation style.
         */
        var cancelableOutside: Boolean = false
        var cancelableBack: Boolean = true
        @StyleRes
        var animationId: Int = R.style.AppDialog_ScaleAnimation
    }
}
