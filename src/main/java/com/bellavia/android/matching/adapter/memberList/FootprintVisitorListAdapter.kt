/*
 * Feeds a sticky-header list of footprint visitors from a FootprintVisitorsProvider, one row per
 * visit, grouped under a header per calendar day. getView reuses or inflates a row and caches its
 * subviews in a ViewHolder. It then fills the row in one of two ways: a retired layout
 * (setSecessionProfile and setForcedUserMainPhoto) or a normal profile (setMemberProfile). After
 * that it sets the visit time, the interest button state and the NEW icon. getHeaderView and
 * getHeaderId both use getDate, which cuts each visit time down to local midnight, so all rows
 * from one day share a header. Taps and long taps on the interest button are passed to
 * OnButtonTapListener with the row's MemberEntity, which is carried in the button's tag.
 */
package com.bellavia.android.matching.adapter.memberList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.android.matching.widget.common.AnimationCircleView
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.spmodel.provider.FootprintVisitorsProvider
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.util.AppDateUtils
import com.omiai_jp.R

import entity.constant.InterestAction
import entity.member.MemberEntity

import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.StringUtils

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * 足あと一覧表示アダプタ
 */
class FootprintVisitorListAdapter(
        private val context: Context,
        private val provider: FootprintVisitorsProvider,
        private val onButtonTapListener: OnButtonTapListener
) : BaseAdapter(), StickyListHeadersAdapter {

    /**
     * Source of master data; setMemberProfile uses it to turn area, height and occupation codes
     * into display text.
     */
    private val loginProvider: LoginManager = LoginManager.getInstance()

    private val resId = R.layout.footprint_list_view
    /**
     * One listener is shared by every row, and it gets the member back from the button's tag,
     * which setMemberProfile sets. If the tag is not a MemberEntity, as on a button that
     * setMemberProfile has never bound, the click is ignored.
     */
    private val buttonListener: View.OnClickListener = View.OnClickListener {
        if (it.tag !is MemberEntity) {
            return@OnClickListener
        }
        val info: MemberEntity = it.tag as MemberEntity
        // Only the interest button id is handled, and clicks from any other view id do nothing.
        when (it.id) {
            R.id.sendInterestButton -> onButtonTapListener.onTapInterest(info)
        }
    }

    override fun getCount(): Int = provider.count

    override fun getItem(position: Int): MemberEntity? {
        return provider.getInfo(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated when there is nothing to recycle or the recycled view's tag is not
        // a ViewHolder. In every other case the old row is reused, so each field below must be set
        // again explicitly, or the previous member's values would stay on screen.
        if (convertView == null || convertView.tag == null || convertView.tag !is ViewHolder) {
            // リストアイテムを構成するViewを取得する
            view = LayoutInflater.from(context).inflate(resId, null)
            holder = ViewHolder()
            // リストアイテムから取得するビューを設定する
            findRelationListItems(holder, view)
            // ViewHolderと紐づける
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // 退会、強制退会
        val memberInfo: MemberEntity? = getItem(position)
        // Retired and force-retired members get the blanked-out layout, and everyone else gets the
        // full profile. If the item is null, neither branch runs.
        if (memberInfo != null) {
            if (memberInfo.basis.forceRetired || memberInfo.basis.retired) {
                holder.secessionMessageText?.visibility = View.VISIBLE
                setSecessionProfile(holder, memberInfo)
            } else {
                holder.secessionMessageText?.visibility = View.GONE
                setMemberProfile(holder, memberInfo)
            }
        }

        val info = provider.getInfo(position)

        // Only the time of day is shown here, for example 9:05 or 21:30, because the date is shown
        // by the section header.
        holder.timeLabelText?.text = AppDateUtils.format(provider.getDate(position), "H:mm")
        holder.timeLabelText?.visibility = View.VISIBLE

        // 退会、強制退会
        if (info.basis.forceRetired || info.basis.retired) {
            // 気になる/お気に入り リクエストを送信できない
        } else {
            // This runs after setMemberProfile, so it overrides the actionType set there. A
            // NON_INTEREST member is shown as a disabled RETRY button.
            if (info.basis.nextAction === InterestAction.NON_INTEREST) {
                // 気になる ボタンを非活性に
                holder.sendInterestButton?.actionType = InterestAction.RETRY
                holder.sendInterestButton?.isEnabled = false
            } else {
                // The button has to be enabled again here, because a recycled row may have been
                // disabled by an earlier retired or NON_INTEREST binding.
                holder.sendInterestButton?.isEnabled = true
                holder.sendInterestButton?.actionType = info.basis.nextAction
            }

            // 相手からの新着FP時(NEWアイコン表示)
            if (provider.isNew(position)) {
                // Both branches set visibility because rows are recycled. For retired members this
                // block is skipped, and the icon stays hidden by setSecessionProfile.
                holder.newIcon?.visibility = View.VISIBLE
            } else {
                holder.newIcon?.visibility = View.GONE
            }
        }

        return view
    }

    /**
     * Hides or blanks every profile detail for a retired member and replaces the photo and message
     * through setForcedUserMainPhoto. This leaves the interest button disabled, showing the
     * retired label.
     */
    private fun setSecessionProfile(holder: ViewHolder, member: MemberEntity) {
        this.setForcedUserMainPhoto(holder, member)
        // 黄色カード
        holder.yellowCardIcon?.visibility = View.GONE
        // テーマ
        holder.interestTheme?.visibility = View.GONE
        // 新着アイコン
        holder.newIcon?.visibility = View.GONE
        // 地域、身長、職業
        holder.ageAndAreaText?.text = ""
        // Empty strings are set, instead of leaving the text as it was, so a recycled row does not
        // show the previous member's age, area, height or occupation.
        holder.heightAndOccupationText?.text = ""
        // プレミアム
        holder.profilePremiumImage?.visibility = View.GONE

        holder.sendInterestButton?.actionType = InterestAction.NON_INTEREST
        holder.sendInterestButton?.isEnabled = false
        // 「退会済」などと表示
        holder.sendInterestButton?.setText(R.string.CommonActionButtonRetired)
        // 日付
        holder.datetimeLabelText?.visibility = View.GONE

        holder.matchPercentageCircle?.visibility = View.GONE
        holder.profileFavoriteImage?.visibility = View.GONE
    }

    private fun setMemberProfile(holder: ViewHolder, member: MemberEntity) {
        // 写真
        member.basis.mainPhoto?.let {
            // When there is no main photo the drawable is cleared, so a recycled row never shows
            // another member's picture.
            this.setNormalUserMainPhoto(holder, it.path)
        } ?: holder.mainPhotoImage?.setImageDrawable(null)

        // theme
        holder.interestTheme?.visibility = View.GONE
        // The theme label stays hidden unless the relation's theme code maps to an InterestTheme
        // other than DEFAULT.
        if (member.relation != null) {
            member.relation?.InterestTheme?.let { it ->
                val theme = InterestTheme.of(it.getCode())
                if (theme != null && theme !== InterestTheme.DEFAULT) {
                    holder.interestTheme?.visibility = View.VISIBLE
                    holder.interestTheme?.setText(theme.resourceId)
                }
            }
        }

        // マッチ度パーセンテージ（取得できた時のみ表示）
        val matchPercentage = member.basis.matchPercentage
        // The circle is drawn only after its value is assigned, so createView must come after the
        // value is set.
        if (matchPercentage != null) {
            holder.matchPercentageCircle?.visibility = View.VISIBLE
            holder.matchPercentageCircle?.value = matchPercentage
            holder.matchPercentageCircle?.createView()
        } else {
            holder.matchPercentageCircle?.visibility = View.GONE
        }

        // 安全あり
        if (member.basis.violated) {
            // This check comes after the theme block, so a violated member's theme label is hidden
            // even if it was just made visible.
            holder.yellowCardIcon?.visibility = View.VISIBLE
            holder.interestTheme?.visibility = View.GONE
        } else {
            holder.yellowCardIcon?.visibility = View.GONE
        }

        // 年齢
        val age = ProfileStringUtils.convertWithAgeUnit(context, member.basis.age.toString())
        // 地域
        val area = loginProvider.getMasterInfo().getArea(member.basis.addressCountry, member.basis.addressArea)
        // 身長
        val height: String? = if (member.basis.height != null) {
            loginProvider.getMasterInfo().getHeight(member.basis.height.toString())
        } else {
            null
        }
        // 職業
        val occupation: String? = if (member.basis.occupation != null) {
            loginProvider.getMasterInfo().getOccupation(member.basis.occupation.toString())
        } else {
            null
        }

        // For example, age text A and area "Tokyo" give "A Tokyo", while an empty area gives just
        // A with no trailing space.
        val ageAndArea = age + if (StringUtils.isEmpty(area)) "" else " $area"
        // If both values are missing, the NotSet string appears once. Otherwise each missing value
        // is replaced by NotSet, and the two are joined with the CommonSpace string. For example,
        // height "170cm" with no occupation gives "170cm", then the space, then NotSet.
        val heightAndOccupation = when {
            StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation) -> context.getString(R.string.CommonNotSet)
            else -> (if (StringUtils.isEmpty(height)) context.getString(R.string.CommonNotSet) else height) +
                    context.getString(R.string.CommonSpace) +
                    if (StringUtils.isEmpty(occupation)) context.getString(R.string.CommonNotSet) else occupation
        }
        holder.ageAndAreaText?.text = ageAndArea
        holder.heightAndOccupationText?.text = heightAndOccupation

        // お気に入り
        holder.profileFavoriteImage?.visibility = View.GONE
        // The favorite icon is first hidden and then shown only when the relation exists and
        // isFavorite is true.
        if (member.relation != null && member.relation?.isFavorite == true) {
            holder.profileFavoriteImage?.visibility = View.VISIBLE
        }

        // プレミアム
        if (member.premium != null) {
            // Any non-null premium object shows the icon, and its contents are not checked.
            holder.profilePremiumImage?.visibility = View.VISIBLE
        } else {
            holder.profilePremiumImage?.visibility = View.GONE
        }

        // メンバー状況ごとに表示するボタンの切り替え
        holder.sendInterestButton?.actionType = member.basis.nextAction

        // 気になる/お気に入り ボタン
        holder.sendInterestButton?.tag = member
        // The tag set just above is what lets the shared buttonListener find this member.
        holder.sendInterestButton?.setOnClickListener(buttonListener)
        // The lambda captures this member and is replaced on every rebind. If nextAction is not a
        // like action it returns false, so the long press is not consumed and the listener is not
        // called.
        holder.sendInterestButton?.setOnLongClickListener {
            if (!member.basis.nextAction.isLike()) {
                return@setOnLongClickListener false
            }
            onButtonTapListener.onLongClickInterest(member)
            true
        }
    }

    private fun setNormalUserMainPhoto(holder: ViewHolder, path: String) {
        holder.mainPhotoImage?.load(path)
        holder.mainPhotoImage?.visibility = View.VISIBLE
    }

    private fun setForcedUserMainPhoto(holder: ViewHolder, member: MemberEntity) {
        // forceRetired is checked first, so a member with both flags set gets the ban image and
        // message.
        if (member.basis.forceRetired) {
            // 写真
            holder.mainPhotoImage?.setImageResource(R.drawable.ic_force_profile)
            // 強制退会メッセージ
            holder.secessionMessageText?.setTextColor(ContextCompat.getColor(context, R.color.AccentColor))
            holder.secessionMessageText?.setText(R.string.HistoryBanMessage)
        } else if (member.basis.retired) {
            // 写真
            holder.mainPhotoImage?.setImageResource(R.drawable.ic_secession_profile)
            // 退会済メッセージ
            holder.secessionMessageText?.setTextColor(ContextCompat.getColor(context, R.color.GrayTextColor))
            holder.secessionMessageText?.setText(R.string.HistorySecessionMessage)
        }
    }

    /**
     * Each cast is non-null, so inflating a layout that lacks one of these ids or has a different
     * view type makes the cast throw. The lookup runs only once per inflated row.
     */
    private fun findRelationListItems(holder: ViewHolder, view: View) {
        holder.mainPhotoImage = view.findViewById<View>(R.id.mainPhoto) as ProfilePhotoImageView
        holder.newIcon = view.findViewById<View>(R.id.newIcon) as ImageView
        holder.yellowCardIcon = view.findViewById<View>(R.id.yellowCard) as ImageView
        holder.interestTheme = view.findViewById<View>(R.id.interestTheme) as TextView
        holder.secessionMessageText = view.findViewById<View>(R.id.secessionMessage) as TextView
        holder.ageAndAreaText = view.findViewById<View>(R.id.ageAndArea) as TextView
        holder.heightAndOccupationText = view.findViewById<View>(R.id.heightAndOccupation) as TextView
        holder.profileFavoriteImage = view.findViewById<View>(R.id.favoriteIcon) as ImageView
        holder.profilePremiumImage = view.findViewById<View>(R.id.premiumIcon) as ImageView
        holder.sendInterestButton = view.findViewById<View>(R.id.sendInterestButton) as ActionRoundedButton
        holder.timeLabelText = view.findViewById<View>(R.id.timeLabel) as TextView
        holder.datetimeLabelText = view.findViewById<View>(R.id.datetimeLabel) as TextView
        holder.matchPercentageCircle = view.findViewById<View>(R.id.matchPercentageCircle) as AnimationCircleView
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View? {

        // Unlike getView, a non-null convertView is assumed to already carry a LabelViewHolder in
        // its tag.
        var view = convertView
        val holder: LabelViewHolder
        if (view == null) {
            // リストアイテムを構成するViewを取得する
            view = LayoutInflater.from(context).inflate(R.layout.adapter_item_footprint_label, parent, false)
            holder = LabelViewHolder()
            // リストアイテムから取得するビューを設定する
            holder.dateLabel = view.findViewById<View>(R.id.dateLabel) as TextView
            holder.topDivider = view.findViewById(R.id.topDivider)
            // ViewHolderと紐づける
            view.tag = holder
        } else {
            holder = view.tag as LabelViewHolder
        }

        val date = Date(getDate(position))
        // Uses the midnight-truncated time of the row's day and adds the weekday name, for example
        // "3/05 (Tue)" in an English locale.
        holder.dateLabel?.text = AppDateUtils.format(date, "M/dd (E)")

        /**
         * 見出しに対してのディバイダーの挙動
         * 画面の一番トップの見出しの場合は表示しない
         * そうでない場合は表示する
         */
        val isFirstDay = date.time == getDate(0)
        holder.topDivider?.visibility = if (isFirstDay) View.GONE else View.VISIBLE
        return view
    }

    /**
     * Midnight millis serve as the header id, so consecutive rows from the same local day share a
     * single header.
     */
    override fun getHeaderId(position: Int): Long {
        return getDate(position)
    }

    /**
     * Collapses a timestamp to midnight of its day in the device's default time zone, so every
     * visit on the same calendar day gets the same value. Hour, minute, second and millisecond are
     * zeroed before reading the millis.
     */
    private fun getDate(position: Int): Long {
        val date = provider.getDate(position)
        val calender = Calendar.getInstance()
        calender.time = date
        calender.set(Calendar.HOUR_OF_DAY, 0)
        calender.set(Calendar.MINUTE, 0)
        calender.set(Calendar.SECOND, 0)
        calender.set(Calendar.MILLISECOND, 0)
        return calender.timeInMillis
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so the same member gets a different id whenever the provider's
        // order changes.
        return position.toLong()
    }

    /**
     * Caches one row's subviews. findRelationListItems fills the fields once per inflated row, and
     * getView then reuses them for every member bound to that row.
     */
    private class ViewHolder {
        // 必須のメンバー項目
        internal var mainPhotoImage: ProfilePhotoImageView? = null  // メイン写真
        internal var newIcon: ImageView? = null
        internal var yellowCardIcon: ImageView? = null   // 安心安全あり
        internal var secessionMessageText: TextView? = null  // 強制退会、退会メッセージ
        internal var ageAndAreaText: TextView? = null
        internal var heightAndOccupationText: TextView? = null
        internal var profilePremiumImage: ImageView? = null
        internal var sendInterestButton: ActionRoundedButton? = null
        internal var interestTheme: TextView? = null // スタート希望テーマ
        internal var profileFavoriteImage: ImageView? = null
        internal var datetimeLabelText: TextView? = null // 日付表示用
        internal var timeLabelText: TextView? = null // 時間表示用
        internal var matchPercentageCircle: AnimationCircleView? = null
    }

    /**
     * Caches the date label and top divider of one day header, as filled in getHeaderView.
     */
    private class LabelViewHolder {
        internal var dateLabel: TextView? = null
        internal var topDivider: View? = null
    }

    /**
     * onTapInterest is called on a tap of the interest button. onLongClickInterest is called only
     * on a long press whose nextAction is a like action.
     */
    interface OnButtonTapListener {
        fun onTapInterest(entity: MemberEntity)
        fun onLongClickInterest(entity: MemberEntity)
    }
}
