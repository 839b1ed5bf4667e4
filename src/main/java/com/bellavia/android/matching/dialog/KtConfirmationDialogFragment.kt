/*
 * Fills an alert layout from a DialogData: a title, an optional body with tappable links and an
 * optional pixel text size, and two buttons whose text, weight and color come from the data. The
 * overrides getLayoutId, getDialogData, setContents and saveInstance are hooks of
 * BaseDialogFragment. getDialogData and saveInstance share one bundle key, which also serves as
 * the result extra key. Each button dismisses, runs its listener and then reports through
 * sendResult with the fragment's target request code.
 */
package com.bellavia.android.matching.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bellavia.android.matching.dialog.base.BaseDialogFragment
import com.bellavia.android.matching.listener.DialogActivityResultCallback
import com.omiai_jp.R

/**
 * タイトル・本文と、決定／キャンセルのボタンを持つ確認ダイアログ
 *
 * The positive button runs its listener and reports RESULT_OK with the dialog data under
 * "bundle_confirmation_dialog"; the cancel button runs its listener and reports RESULT_CANCELED.
 * Results go to the parent fragment, or to the activity when it implements
 * DialogActivityResultCallback. A button without text is hidden.
 */
class KtConfirmationDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_alert

    override fun getDialogData(savedInstanceState: Bundle?): BaseDialogFragment.Data {
        // Restores the data that saveInstance stored. With no saved state, an empty DialogData is
        // used, and it hides the title, body and both buttons. Restored data has null listeners,
        // because they are not parceled.
        return savedInstanceState?.getParcelable<BaseDialogFragment.Data>(BUNDLE_CONFIRMATION_DIALOG)
                ?: DialogData()
    }

    override fun saveInstance(savedInstanceState: Bundle, data: BaseDialogFragment.Data) {
        savedInstanceState.putParcelable(BUNDLE_CONFIRMATION_DIALOG, data)
    }

    override fun setContents(dialog: Dialog, data: BaseDialogFragment.Data) {
        // The cast assumes the data came from getDialogData here, which only creates or restores a
        // DialogData.
        val dialogData = data as DialogData
        setTitle(dialog, dialogData)
        setBody(dialog, dialogData)
        setPositiveButton(dialog, dialogData)
        setNegativeButton(dialog, dialogData)
        // The close mark of the alert layout is not used here; only the two buttons close it.
        dialog.findViewById<View>(R.id.cancel)?.visibility = View.GONE
    }

    private fun setTitle(dialog: Dialog, data: DialogData) {
        val title = dialog.findViewById<TextView>(R.id.title)
        // An empty title is hidden as well as a null one, while the body and buttons are hidden
        // only when null.
        if (data.title.isNullOrEmpty()) {
            title.visibility = View.GONE
        } else {
            title.text = data.title
        }
    }

    private fun setBody(dialog: Dialog, data: DialogData) {
        val body = dialog.findViewById<TextView>(R.id.body)
        if (data.body == null) {
            body.visibility = View.GONE
            return
        }
        // LinkMovementMethod makes link spans in a styled body respond to taps.
        body.movementMethod = LinkMovementMethod.getInstance()
        body.text = data.body
        // Interpreted as pixels, not sp.
        data.bodyTextSize?.let { body.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
    }

    private fun setPositiveButton(dialog: Dialog, data: DialogData) {
        val button = dialog.findViewById<Button>(R.id.button_positive)
        if (data.buttonText == null) {
            button.visibility = View.GONE
            return
        }
        button.text = data.buttonText
        // Bold is applied on top of the button's current typeface, keeping its family.
        if (data.buttonTextBold) {
            button.setTypeface(button.typeface, Typeface.BOLD)
        }
        // Only a non-null color replaces the layout's text color.
        data.buttonTextColor?.let(button::setTextColor)
        button.setOnClickListener {
            dismiss()
            // The listener runs after dismiss. After recreation it is null, so only the result is
            // delivered.
            data.positiveListener?.invoke()
            // The whole DialogData goes back under the bundle key, so the receiver can read fields
            // such as uri from the extra.
            sendResult(Activity.RESULT_OK, Intent().putExtra(BUNDLE_CONFIRMATION_DIALOG, data))
        }
    }

    private fun setNegativeButton(dialog: Dialog, data: DialogData) {
        val button = dialog.findViewById<Button>(R.id.button_negative)
        if (data.cancelText == null) {
            button.visibility = View.GONE
            return
        }
        button.text = data.cancelText
        if (data.cancelTextBold) {
            button.setTypeface(button.typeface, Typeface.BOLD)
        }
        data.cancelColor?.let(button::setTextColor)
        button.setOnClickListener {
            dismiss()
            data.negativeListener?.invoke()
            // Cancel sends no Intent, only the result code.
            sendResult(Activity.RESULT_CANCELED, null)
        }
    }

    private fun sendResult(resultCode: Int, intent: Intent?) {
        val parent = parentFragment
        if (parent != null) {
            // The request code is the fragment's targetRequestCode, as set by whoever created the
            // dialog.
            parent.onActivityResult(targetRequestCode, resultCode, intent)
        } else {
            (activity as? DialogActivityResultCallback)?.dispatchActivityResult(targetRequestCode, resultCode, intent)
        }
    }

    /**
     * The listeners are not written to the parcel; they live only while the dialog object does.
     */
    class DialogData(
        var title: String? = null,
        var body: CharSequence? = null,
        var bodyTextSize: Int? = null,
        var buttonText: String? = null,
        var buttonTextBold: Boolean = false,
        var buttonTextColor: Int? = null,
        var cancelText: String? = null,
        var cancelTextBold: Boolean = false,
        var cancelColor: Int? = null,
        var uri: Uri? = null,
        var positiveListener: (() -> Unit)? = null,
        var negativeListener: (() -> Unit)? = null
    ) : BaseDialogFragment.Data() {

        companion object CREATOR : Parcelable.Creator<DialogData> {
            /**
             * Reads in exactly the order writeToParcel writes.
             */
            override fun createFromParcel(parcel: Parcel): DialogData {
                return DialogData(
                    title = parcel.readString(),
                    body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    bodyTextSize = readNullableInt(parcel),
                    buttonText = parcel.readString(),
                    buttonTextBold = parcel.readInt() == 1,
                    buttonTextColor = readNullableInt(parcel),
                    cancelText = parcel.readString(),
                    cancelTextBold = parcel.readInt() == 1,
                    cancelColor = readNullableInt(parcel),
                    uri = parcel.readParcelable(Uri::class.java.classLoader)
                ).also {
                    // The three base-class fields are set after construction because the
                    // constructor does not take them. They are the last three values in the
                    // parcel.
                    it.cancelableOutside = parcel.readInt() == 1
                    it.cancelableBack = parcel.readInt() == 1
                    it.animationId = parcel.readInt()
                }
            }

            override fun newArray(size: Int): Array<DialogData?> {
                return arrayOfNulls(size)
            }

            /**
             * A leading 0 marks null; otherwise a 1 flag is followed by the value. Example: 16 is
             * written as 1 then 16, and null as a single 0.
             */
            private fun readNullableInt(parcel: Parcel): Int? =
                if (parcel.readInt() == 0) null else parcel.readInt()

            private fun writeNullableInt(out: Parcel, value: Int?) {
                if (value == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(value)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            // TextUtils keeps the spans of a styled body, and CHAR_SEQUENCE_CREATOR reads them
            // back at the same position.
            TextUtils.writeToParcel(body, out, flags)
            writeNullableInt(out, bodyTextSize)
            out.writeString(buttonText)
            out.writeInt(if (buttonTextBold) 1 else 0)
            writeNullableInt(out, buttonTextColor)
            out.writeString(cancelText)
            out.writeInt(if (cancelTextBold) 1 else 0)
            writeNullableInt(out, cancelColor)
            out.writeParcelable(uri, flags)
            out.writeInt(if (cancelableOutside) 1 else 0)
            out.writeInt(if (cancelableBack) 1 else 0)
            // A field added here must be read at the same position in createFromParcel, or every
            // later value shifts.
            out.writeInt(animationId)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object {
        /**
         * Serves both as the saved-state key and as the extra key of the positive result.
         */
        private const val BUNDLE_CONFIRMATION_DIALOG = "bundle_confirmation_dialog"
    }
}
