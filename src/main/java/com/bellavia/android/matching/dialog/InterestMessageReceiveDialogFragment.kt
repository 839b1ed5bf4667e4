/*
 * Shows a received message with the sender's nickname and photo, using values that newInstance
 * packs into the arguments. The profile button passes the stored user ID to a Callback found at
 * tap time, then closes the dialog. The close mark only closes it.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.omiai_jp.R

/**
 * 受け取った特別メッセージ（メッセージ付きいいね！）を見せるダイアログ。
 * 「プロフィールを見る」で Callback.onProfileButtonTapped に相手のIDを渡す。
 * Callback は親フラグメント、なければ Activity が実装する。
 */
class InterestMessageReceiveDialogFragment : AbsCompatibilityDialogFragment() {

    /**
     * The dialog keeps no reference to the implementer. It is looked up again on each tap, so it
     * stays valid after recreation.
     */
    interface Callback {
        fun onProfileButtonTapped(userId: Long)
    }

    companion object {
        private const val KEY_USER_ID = "key_user_id"
        private const val KEY_NICKNAME = "key_nickname"
        private const val KEY_PHOTO_PATH = "key_photo_path"
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_REQUEST_CODE = "key_request_code"

        @JvmStatic
        fun newInstance(
            userId: Long,
            nickname: String?,
            photoPath: String?,
            message: String?,
            requestCode: Int
        ): InterestMessageReceiveDialogFragment {
            return InterestMessageReceiveDialogFragment().apply {
                arguments = Bundle().apply {
                    putLong(KEY_USER_ID, userId)
                    putString(KEY_NICKNAME, nickname)
                    putString(KEY_PHOTO_PATH, photoPath)
                    putString(KEY_MESSAGE, message)
                    putInt(KEY_REQUEST_CODE, requestCode)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // getLong returns 0 if the key is missing, and that 0 would be passed to the callback.
        val userId = args.getLong(KEY_USER_ID)

        val dialog = InnerDialog(activity, R.layout.dialog_interest_message_receive, R.style.AppDialog_ScaleAnimation)

        dialog.findViewById<TextView>(R.id.messageTitle).setText(R.string.HistorySpecialMessageTitle)
        // A null nickname or message leaves the text view empty.
        dialog.findViewById<TextView>(R.id.nickname).text = args.getString(KEY_NICKNAME)
        dialog.findViewById<TextView>(R.id.messageContent).text = args.getString(KEY_MESSAGE)
        dialog.findViewById<ProfilePhotoImageView>(R.id.image).load(args.getString(KEY_PHOTO_PATH))

        dialog.findViewById<View>(R.id.buttonProfile).setOnClickListener {
            // The parent fragment wins over the activity. When neither implements Callback, the
            // tap only closes the dialog.
            val callback = (parentFragment as? Callback) ?: (activity as? Callback)
            callback?.onProfileButtonTapped(userId)
            dismiss()
        }

        dialog.findViewById<View>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }

        return dialog
    }
}
