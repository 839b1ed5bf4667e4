/*
 * Abstract fluent builder in which subclasses supply the Data object that the shared setters write
 * into, plus create(), which turns that Data into a DialogFragment. The shared setters return
 * BaseDialogBuilder, so subclass-specific setters must come before them in a chain.
 */
package com.bellavia.android.matching.dialog.base

import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

abstract class BaseDialogBuilder {

    /**
     * Stays null until setRequestCode is called; subclasses read it in create().
     */
    protected var requestCode: Int? = null
        private set

    fun setRequestCode(requestCode: Int): BaseDialogBuilder {
        this.requestCode = requestCode
        return this
    }

    abstract fun create(): DialogFragment
    /**
     * Must return the same instance on every call, or values written by the setters below would be
     * lost.
     */
    protected abstract fun getData(): BaseDialogFragment.Data

    fun setCancelableOutside(cancelable: Boolean): BaseDialogBuilder {
        getData().cancelableOutside = cancelable
        return this
    }

    fun setCancelableBack(cancelable: Boolean): BaseDialogBuilder {
        getData().cancelableBack = cancelable
        return this
    }

    fun setAnimation(@StyleRes animationId: Int): BaseDialogBuilder {
        getData().animationId = animationId
        return this
    }
}
