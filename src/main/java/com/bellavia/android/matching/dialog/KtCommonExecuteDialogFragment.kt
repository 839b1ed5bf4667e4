/*
 * Shows a dialog with a text body, a single confirm button and a close icon, all configured from a
 * parcelable DialogData. getDialogData restores that data from a bundle, setContents fills the
 * views from it, and saveInstance writes it back under the same bundle key that getDialogData
 * reads, so the two keys must stay identical. The confirm button reports RESULT_OK with the target
 * request code to the parent fragment or to a host activity, then dismisses; the close icon only
 * dismisses.
 */
package com.bellavia.android.matching.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.bellavia.android.matching.dialog.base.BaseDialogFragment
import com.bellavia.android.matching.listener.DialogActivityResultCallback
import com.bellavia.android.matching.widget.common.button.OmiaiButton
import com.omiai_jp.R

class KtCommonExecuteDialogFragment : BaseDialogFragment() {
    companion object {
    }

    override fun getLayoutId(): Int = R.layout.dialog_execute_with_close_button

    // A saved state must hold its dialog data; without a bundle the defaults are used
    override fun getDialogData(bundle: Bundle?): BaseDialogFragment.Data {
        return bundle?.let { it.getParcelable<BaseDialogFragment.Data>("bundle_confirmation_dialog")!! }
                ?: DialogData()
    }

    override fun setContents(dialog: Dialog, data: BaseDialogFragment.Data) {
        // Only DialogData is accepted here; any other Data subtype makes this cast throw
        // ClassCastException.
        val dialogData = data as DialogData
        setBody(dialog, dialogData)
        setConfirmButton(dialog, dialogData)

        dialog.findViewById<ImageView>(R.id.dialog_close)
                .setOnClickListener { this.dismiss() }
    }

    override fun saveInstance(outState: Bundle, data: BaseDialogFragment.Data) {
        outState.putParcelable("bundle_confirmation_dialog", data)
    }

    private fun setBody(dialog: Dialog, data: DialogData) {
        val body = dialog.findViewById<TextView>(R.id.body)
        // LinkMovementMethod lets link spans inside the body text respond to taps.
        body.movementMethod = LinkMovementMethod.getInstance()
        body.text = data.body
        data.bodyColor?.let(body::setTextColor)
        // The size is applied as raw pixels, so a value of 42 gives 42 px whatever the screen
        // density.
        data.bodyTextSize?.let { body.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
    }

    private fun setConfirmButton(dialog: Dialog, data: DialogData) {
        // The parent fragment is captured when the button is set up, not at click time, and the
        // same empty Intent is sent on every click.
        val outerTarget = parentFragment
        val intent = Intent()

        val button = dialog.findViewById<OmiaiButton>(R.id.button)
        button.setText(data.buttonText)
        data.buttonTextSize?.let { button.setTextSize(it.toFloat()) }
        data.buttonType?.let { button.setButtonType(context, it) }
        button.setOnClickListener {
            // With no button text the button only closes the dialog and sends no result.
            if (data.buttonText == null) {
                this.dismiss()
                return@setOnClickListener
            }

            // Without a parent fragment, the result reaches the activity only if it implements
            // DialogActivityResultCallback; otherwise no result is delivered, but the dialog still
            // closes.
            if (outerTarget == null) {
                (activity as? DialogActivityResultCallback)?.dispatchActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            } else {
                outerTarget.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }
            this.dismiss()
        }
    }

    /**
     * Null fields leave the layout's own values in place.
     */
    data class DialogData(
        var body: CharSequence? = null,
        val bodyColor: Int? = null,
        var bodyTextSize: Int? = null,
        var buttonText: String? = null,
        var buttonTextSize: Int? = null,
        var buttonType: Int? = null
    ) : BaseDialogFragment.Data() {

        companion object CREATOR : Parcelable.Creator<DialogData> {
            override fun createFromParcel(parcel: Parcel): DialogData {
                // Fields must be read in exactly the order writeToParcel writes them: each
                // nullable Int is a flag int, followed by the value only when the flag is nonzero.
                return DialogData(
                    body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    bodyColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                    bodyTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                    buttonText = parcel.readString(),
                    buttonTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                    buttonType = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DialogData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Example: bodyColor null and bodyTextSize 42 write 0, then 1 and 42, so the reader sees
         * flag 0 and skips, then flag 1 and reads 42.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            TextUtils.writeToParcel(body, out, flags)
            if (bodyColor == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(bodyColor)
            }
            if (bodyTextSize == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(bodyTextSize!!)
            }
            out.writeString(buttonText)
            if (buttonTextSize == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(buttonTextSize!!)
            }
            if (buttonType == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(buttonType!!)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
    }

}
