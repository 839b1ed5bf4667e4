/*
 * Shows the start-function layout with a close icon, a start button and a detail link. Start
 * passes the checkbox state to onStartClick, detail calls onDetailClick, and both then dismiss.
 * The host is the parent fragment, otherwise the activity. With neither, the dialog is returned
 * with no handlers at all, so even the close icon does nothing.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.omiai_jp.R

class StartFunctionDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null
    interface OnClickListener {
        fun onStartClick(isUseNext: Boolean)
        fun onDetailClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): StartFunctionDialogFragment {
            return StartFunctionDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_start_function, null)
        //親フラグメントもアクティビティもない場合はリスナーを設定せずに返す
        if (parentFragment == null && activity == null) {
            return dialog
        }
        // A host that does not implement OnClickListener throws ClassCastException at this cast.
        clickListener = if (parentFragment != null) parentFragment as OnClickListener? else activity as OnClickListener?
        dialog.apply {
            findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
                this@StartFunctionDialogFragment.dismiss()
            }
            findViewById<SinkTextButton>(R.id.button).apply {
                setOnClickListener {
                    // The checkbox is read at click time, so the host receives the user's final
                    // choice. `dialog` here is the outer InnerDialog.
                    clickListener?.onStartClick(dialog.findViewById<CheckBox>(R.id.check).isChecked)
                    this@StartFunctionDialogFragment.dismiss()
                }
            }
            findViewById<TextView>(R.id.detail).apply {
                setOnClickListener {
                    clickListener?.onDetailClick()
                    this@StartFunctionDialogFragment.dismiss()
                }
            }
        }
        return dialog
    }


}
