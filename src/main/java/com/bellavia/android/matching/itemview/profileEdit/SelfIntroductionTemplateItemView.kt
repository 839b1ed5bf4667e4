/*
 * Wraps a self-introduction template (identifier, description, content) as a Parcelable value so
 * it can travel through Android bundles. toItemView builds it from SampleIntroductoryEntity, and
 * CREATOR rebuilds it through the Parcel constructor. Parcel reads and writes must keep the same
 * field order. Equality and hashing compare all three fields.
 */
package com.bellavia.android.matching.itemview.profileEdit

import android.os.Parcel
import android.os.Parcelable
import entity.profile.SampleIntroductoryEntity

class SelfIntroductionTemplateItemView(
    val identifier: String?,
    private val description: String?,
    val content: String?
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; swapping any two reads would move
     * values into the wrong fields.
     */
    constructor(parcel: Parcel):
        this(parcel.readString(), parcel.readString(), parcel.readString())

    /**
     * Joins identifier and description with a full-width colon; a null part shows as the text
     * null.
     */
    val templateTitle: String
        get() = "$identifier：$description"

    val oneRowContent: String
        get() {
            // Strips every newline so the text fits one row, e.g. "a\nb" becomes "ab"; null or
            // empty content yields an empty string.
            content?.takeIf { it.isNotEmpty() }?.let {
                return it.replace("\n", "")
            }

            return ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(description)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfIntroductionTemplateItemView) return false

        if (identifier != other.identifier) return false
        if (description != other.description) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0 through Kotlin's nullable hashCode, which keeps this
        // consistent with equals.
        var result = identifier.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + content.hashCode()

        return result
    }

    override fun toString(): String {
        return "SelfIntroductionTemplateItemView(identifier=$identifier, description=$description, content=$content)"
    }

    companion object {

        fun toItemView(entity: SampleIntroductoryEntity): SelfIntroductionTemplateItemView {
            return SelfIntroductionTemplateItemView(
                entity.identifier,
                entity.description,
                entity.content,
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelfIntroductionTemplateItemView> {
            override fun createFromParcel(parcel: Parcel): SelfIntroductionTemplateItemView {
                return SelfIntroductionTemplateItemView(parcel)
            }

            override fun newArray(size: Int): Array<SelfIntroductionTemplateItemView?> {
                return arrayOfNulls(size)
            }
        }
    }
}
