/*
 * Turns a present entity into a parcelable display model for present lists and detail screens.
 * toItemView resolves the present type, derives the receive state from acceptedAt and isExpired,
 * and derives the opened flag from openedAt; it returns null for an unknown type code. The getters
 * then map receivedType, isOpened and the stored dates to strings, colors and drawables through a
 * Context. receivedType and isOpened are mutable, so callers can change them after construction
 * and the getters follow the change. writeToParcel and the Parcel constructor must keep the same
 * field order, with -1 marking a missing date.
 */
package com.bellavia.android.matching.itemview.present

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bellavia.spmodel.util.KtAppDateUtils
import com.omiai_jp.R
import entity.present.PresentEntity
import java.util.Date

/**
 * プレゼント情報
 *
 * @property presentIssueId
 * @property title
 * @property caption
 * @property type
 * @property expireDate
 * @property acceptedAt 受け取ったタイミング。受け取っていなければnull
 * @property openedAt 開封したタイミング。開封していなければnull
 * @property receivedType 受け取り状態
 * @property isOpened 開封済みかどうか
 */
data class PresentItemView(
    val presentIssueId: Long,
    val title: String?,
    val caption: String?,
    private val type: PresentType,
    private val expireDate: Date,
    private val acceptedAt: Date?,
    private val openedAt: Date?,
    var receivedType: ReceivedType,
    var isOpened: Boolean,
) : Parcelable {

    /**
     * Each state carries the label, text color and badge background read by getReceivedText,
     * getReceivedTextColor and getReceivedBackground; Expired and UnReceived share the accent
     * color and shape.
     */
    enum class ReceivedType(
        @StringRes
        val textId: Int,
        @ColorRes
        val colorId: Int,
        @DrawableRes
        val backgroundId: Int,
    ) {
        Expired(
            R.string.present_expired_text,
            R.color.AccentColor,
            R.drawable.shape_bg_accent_rounded_corner
        ),
        Received(
            R.string.present_received_text,
            R.color.BaseColor,
            R.drawable.shape_bg_gray_rounded
        ),
        UnReceived(
            R.string.present_unreceived_text,
            R.color.AccentColor,
            R.drawable.shape_bg_accent_rounded_corner
        ),
    }

    /**
     * リサイクルビューの背景用ドローブルを取得する
     *
     * @param context
     * @return
     */
    fun getListItemBackground(context: Context): Drawable? {
        val res = context.resources
        // Only an unreceived, unopened present gets the accent selector; an opened unreceived one,
        // or any received or expired one, falls to the white selector.
        return when {
            // 未受け取り && 未開封は背景変える
            receivedType == ReceivedType.UnReceived && !isOpened -> {
                ResourcesCompat.getDrawable(res, R.drawable.selector_accent_bg_view_common, null)
            }
            // それ以外の場合は白背景
            else -> {
                ResourcesCompat.getDrawable(res, R.drawable.selector_white_view_common, null)
            }
        }
    }

    /**
     * プレゼントの受け取りステータスに応じた日付を取得する
     *
     * @param context
     * @return
     */
    fun getReceivedTypeDate(context: Context): String {
        // Received shows the acceptance time, while Expired and UnReceived both show the expiry
        // date.
        return when (receivedType) {
            ReceivedType.Received -> getReceivedDate(context)
            else -> getExpireDate(context)
        }
    }

    /**
     * 受け取り済みの場合の日付を取得する
     *
     * @param context
     * @return
     */
    private fun getReceivedDate(context: Context): String {
        val res = context.resources
        // If the state is Received but acceptedAt is null, which can happen when receivedType is
        // reassigned, the format argument is filled with a dash instead.
        return acceptedAt?.let {
            res.getString(
                R.string.present_received_date_text,
                KtAppDateUtils.format(
                    date = it,
                    formatType = KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD_COLON_HH_MM.format
                )
            )
        } ?: run {
            res.getString(R.string.present_received_date_text, "-")
        }
    }

    /**
     * 受け取り前の場合の有効期限を取得する
     *
     * @param context
     * @return
     */
    private fun getExpireDate(context: Context): String {
        val res = context.resources
        return res.getString(
            R.string.present_expired_date_text,
            KtAppDateUtils.format(
                date = expireDate,
                formatType = KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD_COLON_HH_MM.format
            )
        )
    }

    /**
     * プレゼント詳細画面に表示する有効期限日付を取得する
     *
     * @param context
     * @return
     */
    fun getExpireDateDetail(context: Context): String {
        // Uses the same date format as getExpireDate but a detail-screen string resource.
        val res = context.resources
        return res.getString(
            R.string.present_detail_expired_date_text,
            KtAppDateUtils.format(
                date = expireDate,
                formatType = KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD_COLON_HH_MM.format
            )
        )
    }

    /**
     * リサイクルビュ用表示アイコンを取得する
     *
     * @param context
     * @return
     */
    fun getPresentIcon(context: Context): Drawable? {
        val res = context.resources
        // iconId is fixed per PresentType, so the icon depends only on the present kind, not on
        // its receive state.
        return ResourcesCompat.getDrawable(res, type.iconId, null)
    }

    /**
     * 受け取り状態によって変化するテキストを取得する
     *
     * @param context
     * @return
     */
    fun getReceivedText(context: Context): String {
        return context.getString(receivedType.textId)
    }

    /**
     * 受け取り状態によって変化するテキストカラーを取得する
     *
     * @param context
     * @return
     */
    fun getReceivedTextColor(context: Context): Int {
        return ContextCompat.getColor(context, receivedType.colorId)
    }

    /**
     * 受け取り状態によって変化する背景を取得する
     *
     * @param context
     * @return
     */
    fun getReceivedBackground(context: Context): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, receivedType.backgroundId, null)
    }

    /**
     * プレゼント詳細画面に表示するボタンテキストを取得する
     *
     * @return
     */
    fun getButtonText(context: Context): String {
        // Expired and Received reuse the badge strings, while UnReceived shows the receive button
        // label instead of its badge text.
        val id = when (receivedType) {
            ReceivedType.Expired -> R.string.present_expired_text
            ReceivedType.Received -> R.string.present_received_text
            ReceivedType.UnReceived -> R.string.present_receive_button_text
        }

        return context.getString(id)
    }

    companion object {
        fun toItemView(entity: PresentEntity): PresentItemView? {
            // An entity whose type code matches no PresentType, for example 4, yields null so the
            // caller can drop it.
            val type = PresentType
                .of(entity.type.type)
                ?: return null

            return PresentItemView(
                presentIssueId = entity.presentIssueId.toLong(),
                title = entity.title,
                caption = entity.caption,
                type = type,
                expireDate = entity.expireDate,
                acceptedAt = entity.acceptedAt,
                openedAt = entity.openedAt,
                receivedType = getReceivedType(entity),
                isOpened = entity.openedAt.isOpened(),
            )
        }

        /**
         * プレゼントの受け取り状態を判別してタイプを返す
         *
         * @param entity
         * @return
         */
        private fun getReceivedType(entity: PresentEntity): ReceivedType {
            // Acceptance is checked first: an accepted present reports Received even if isExpired
            // is true.
            return when {
                entity.acceptedAt.isReceived() -> ReceivedType.Received
                entity.isExpired -> ReceivedType.Expired
                else -> ReceivedType.UnReceived
            }
        }

        /**
         * 開封ステータス
         *
         * @return
         */
        private fun Date?.isOpened(): Boolean {
            // Opened and received are judged only by whether the timestamp exists.
            return this != null
        }

        /**
         * 受け取りステータス
         *
         * @return
         */
        private fun Date?.isReceived(): Boolean {
            return this != null
        }

        // -1 は日付なしとして書き込まれている
        fun Parcel.readDate(): Date? {
            // Turns the -1 written for a null date back into null; any other value becomes a Date.
            return readLong().takeIf { it != -1L }?.let { Date(it) }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PresentItemView> = object : Parcelable.Creator<PresentItemView> {
            override fun createFromParcel(source: Parcel): PresentItemView = PresentItemView(source)
            override fun newArray(size: Int): Array<PresentItemView?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(presentIssueId)
        dest.writeString(title)
        dest.writeString(caption)
        // Enums are written by name and restored with valueOf, so renaming a constant breaks
        // reading parcels written before the rename.
        dest.writeString(type.name)
        dest.writeLong(expireDate.time)
        // Missing dates become -1, so each date field always occupies one long.
        dest.writeLong(acceptedAt?.time ?: -1)
        dest.writeLong(openedAt?.time ?: -1)
        dest.writeString(receivedType.name)
        // The flag is stored as the byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((if (isOpened) 1 else 0).toByte())
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the non-null assertions throw
     * if type, expireDate or receivedType is absent, and valueOf throws on an unknown name.
     */
    constructor(parcel: Parcel) : this(
        presentIssueId = parcel.readLong(),
        title = parcel.readString(),
        caption = parcel.readString(),
        type = PresentType.valueOf(parcel.readString()!!),
        expireDate = parcel.readDate()!!,
        acceptedAt = parcel.readDate(),
        openedAt = parcel.readDate(),
        receivedType = ReceivedType.valueOf(parcel.readString()!!),
        isOpened = parcel.readByte() != 0.toByte()
    )
}
