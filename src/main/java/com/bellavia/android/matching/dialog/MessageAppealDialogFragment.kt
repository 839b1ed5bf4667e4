/*
 * Holds the texts, color and dimension resource ids, and button settings for a message appeal
 * dialog, and carries them through a Parcel. writeToParcel and CREATOR.createFromParcel handle the
 * fifteen fields in one fixed order, so any field that is added, removed or moved must be changed
 * in both at the same position. Nullable Ints are written as a presence flag followed by the
 * value, strings use writeString/readString, and the two CharSequence bodies go through TextUtils
 * so their supported styling spans are kept. equals, hashCode and toString cover the same fields,
 * so two instances with equal values act as the same key.
 */
package com.bellavia.android.matching.dialog

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.bellavia.android.matching.dialog.base.BaseDialogFragment

class MessageAppealDialogFragment {
    class DialogData(
        private var title: String? = null,
        @ColorRes
        private var titleColor: Int? = null,
        @DimenRes
        private var titleTextSize: Int? = null,
        private var body: CharSequence? = null,
        @ColorRes
        private var bodyColor: Int? = null,
        @DimenRes
        private var bodyTextSize: Int? = null,
        private var subBody: CharSequence? = null,
        @ColorRes
        private var subBodyColor: Int? = null,
        @DimenRes
        private var subBodyTextSize: Int? = null,
        private var buttonText: String? = null,
        private var buttonType: Int? = null,
        @DimenRes
        private var buttonTextSize: Int? = null,
        private var dismissText: String? = null,
        @ColorRes
        private var dismissTextColor: Int? = null,
        @DimenRes
        private var dismissTextSize: Int? = null
    ) : BaseDialogFragment.Data() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DialogData> = object : Parcelable.Creator<DialogData> {
                override fun createFromParcel(parcel: Parcel): DialogData {
                    // Each nullable Int is read as a flag and then, only when the flag is
                    // non-zero, as a second int. Kotlin evaluates named arguments in the order
                    // they are written here, so the reads follow the writeToParcel sequence
                    // exactly. Example: a titleColor of 5 was written as 1,5 and reads back as 5,
                    // while null was written as a single 0 and uses up only one int.
                    return DialogData(
                        title = parcel.readString(),
                        titleColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                        titleTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        body = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        bodyColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                        bodyTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        subBody = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        subBodyColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                        subBodyTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        buttonText = parcel.readString(),
                        buttonType = if (parcel.readInt() == 0) null else parcel.readInt(),
                        buttonTextSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                        dismissText = parcel.readString(),
                        dismissTextColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                        dismissTextSize = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                // Returns an array of the requested size filled with nulls, as the
                // Parcelable.Creator contract expects.
                override fun newArray(size: Int): Array<DialogData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Compares every field by value; the identity check only short-circuits comparing an
         * instance with itself.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogData) return false

            if (title != other.title) return false
            if (titleColor != other.titleColor) return false
            if (titleTextSize != other.titleTextSize) return false
            if (body != other.body) return false
            if (bodyColor != other.bodyColor) return false
            if (bodyTextSize != other.bodyTextSize) return false
            if (subBody != other.subBody) return false
            if (subBodyColor != other.subBodyColor) return false
            if (subBodyTextSize != other.subBodyTextSize) return false
            if (buttonText != other.buttonText) return false
            if (buttonType != other.buttonType) return false
            if (buttonTextSize != other.buttonTextSize) return false
            if (dismissText != other.dismissText) return false
            if (dismissTextColor != other.dismissTextColor) return false
            if (dismissTextSize != other.dismissTextSize) return false

            return true
        }

        /**
         * Folds each field's hash with the usual multiply-by-31 scheme, treating null as 0, over
         * the same fields that equals compares, so equal instances always hash alike.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (titleColor?.hashCode() ?: 0)
            result = 31 * result + (titleTextSize?.hashCode() ?: 0)
            result = 31 * result + (body?.hashCode() ?: 0)
            result = 31 * result + (bodyColor?.hashCode() ?: 0)
            result = 31 * result + (bodyTextSize?.hashCode() ?: 0)
            result = 31 * result + (subBody?.hashCode() ?: 0)
            result = 31 * result + (subBodyColor?.hashCode() ?: 0)
            result = 31 * result + (subBodyTextSize?.hashCode() ?: 0)
            result = 31 * result + (buttonText?.hashCode() ?: 0)
            result = 31 * result + (buttonType?.hashCode() ?: 0)
            result = 31 * result + (buttonTextSize?.hashCode() ?: 0)
            result = 31 * result + (dismissText?.hashCode() ?: 0)
            result = 31 * result + (dismissTextColor?.hashCode() ?: 0)
            result = 31 * result + (dismissTextSize?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DialogData(title=$title, titleColor=$titleColor, titleTextSize=$titleTextSize" +
                ", body=$body, bodyColor=$bodyColor, bodyTextSize=$bodyTextSize, subBody=" +
                "$subBody, subBodyColor=$subBodyColor, subBodyTextSize=$subBodyTextSize, buttonText=" +
                "$buttonText, buttonType=$buttonType, buttonTextSize=$buttonTextSize, dismissText=" +
                "$dismissText, dismissTextColor=$dismissTextColor, dismissTextSize=$dismissTextSize)"
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of these writes is the wire format and must mirror createFromParcel exactly.
         * flags is passed through to TextUtils for the CharSequence fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            // Null is written as a single 0, and a value as 1 followed by the value, so a stored 0
            // is not confused with null. The !! is needed because a mutable property can't be
            // smart-cast after the null check.
            if (titleColor == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(titleColor!!)
            }
            if (titleTextSize == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(titleTextSize!!)
            }
            // TextUtils writes the CharSequence together with its supported spans; null is encoded
            // too and comes back as null.
            TextUtils.writeToParcel(body, out, flags)
            if (bodyColor == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(bodyColor!!)
            }
            if (bodyTextSize == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(bodyTextSize!!)
            }
            TextUtils.writeToParcel(subBody, out, flags)
            if (subBodyColor == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(subBodyColor!!)
            }
            if (subBodyTextSize == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(subBodyTextSize!!)
            }
            out.writeString(buttonText)
            if (buttonType == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(buttonType!!)
            }
            if (buttonTextSize == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(buttonTextSize!!)
            }
            out.writeString(dismissText)
            if (dismissTextColor == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(dismissTextColor!!)
            }
            if (dismissTextSize == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(dismissTextSize!!)
            }
        }
    }
}
