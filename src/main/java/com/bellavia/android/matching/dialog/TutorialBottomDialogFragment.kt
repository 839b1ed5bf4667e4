/*
 * Shows a message in a full-screen, transparent, non-cancelable dialog. newInstance stores the
 * message in the arguments, and it is read lazily when the dialog is built. Taps on the close
 * icon, the text or the root layout are forwarded to the IDialogViewCallback of the parent
 * fragment or activity. The close icon also dismisses and passes null for the text view; the other
 * taps pass the text view.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.omiai_jp.R

class TutorialBottomDialogFragment : AbsCompatibilityDialogFragment() {


    private val message: String by lazy {
        // This throws if the arguments are missing or the value is not a String, so instances must
        // come from newInstance.
        arguments!!.get(ARGS_MESSAGE) as String
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Without a host or a context, the base dialog is returned with none of this layout, flag
        // or callback setup.
        if ((parentFragment == null && activity == null) || context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        val dialog = Dialog(requireContext())
        // requestFeature has to run before setContentView, or Android throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.fragment_dialog_tutorial_bottom)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // Back presses and outside touches do not close the dialog; only the close icon dismisses
        // it.
        isCancelable = false

        // A host that does not implement IDialogViewCallback throws ClassCastException here.
        dialogViewCallBack = (if (parentFragment != null) parentFragment else activity) as IDialogViewCallback?

        val txtTutorial = dialog.findViewById<AppCompatTextView>(R.id.txtTutorial)
        val rootLayout = dialog.findViewById<View>(R.id.rootLayout)
        val imgClose = dialog.findViewById<AppCompatImageView>(R.id.imgClose)

        txtTutorial?.text = message

        imgClose?.setOnClickListener {
            dismiss()
            dialogViewCallBack?.onClickView(dialog, null)
        }

        txtTutorial?.setOnClickListener {
            dialogViewCallBack?.onClickView(dialog, txtTutorial)
        }

        txtTutorial?.setOnClickListener {
            dialogViewCallBack?.onClickView(dialog, txtTutorial)
        }

        // Root taps also report txtTutorial, so the host cannot tell them apart from text taps;
        // only the close icon yields null.
        rootLayout?.setOnClickListener {
            dialogViewCallBack?.onClickView(dialog, txtTutorial)
        }

        return dialog
    }


    private var dialogViewCallBack: IDialogViewCallback? = null


    interface IDialogViewCallback {
        fun onClickView(dialog: Dialog, textView: AppCompatTextView?)
    }

    companion object {

        private const val ARGS_MESSAGE = "args_message"

        @JvmStatic
        fun newInstance(message: String): TutorialBottomDialogFragment {
            // The message is carried in arguments so it is still there when the fragment is
            // recreated from saved state.
            return TutorialBottomDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString(ARGS_MESSAGE, message)
                setArguments(bundle)
            }
        }
    }
}
