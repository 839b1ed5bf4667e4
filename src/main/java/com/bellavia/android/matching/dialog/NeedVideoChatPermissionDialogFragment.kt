/*
 * Shows a dialog from dialog_need_video_chat_permission. Its close icon only dismisses it, and its
 * button reports onSettingClick to the host before dismissing. The host is the parent fragment if
 * there is one, otherwise the activity, and it must implement OnClickListener.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.omiai_jp.R
import android.widget.ImageView

class NeedVideoChatPermissionDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): NeedVideoChatPermissionDialogFragment {
            return NeedVideoChatPermissionDialogFragment()
        }
    }

    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_need_video_chat_permission, null)

        // With no host at all, the dialog is returned without any click listeners.
        if (parentFragment == null && activity == null) {
            return dialog
        }
        // The cast throws ClassCastException if the chosen host doesn't implement OnClickListener.
        clickListener = (parentFragment ?: activity) as OnClickListener

        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }

        dialog.findViewById<SinkTextButton>(R.id.button).setOnClickListener {
            clickListener?.onSettingClick()
            dismiss()
        }

        return dialog
    }

    interface OnClickListener {
        fun onSettingClick()
    }
}
