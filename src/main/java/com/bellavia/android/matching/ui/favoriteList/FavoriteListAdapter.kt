/*
 * A RecyclerView adapter that shows a list of MemberInfo rows and binds each row either as a full
 * profile or as a retired-member placeholder. onBindViewHolder puts the row's MemberInfo in the
 * row view's tag and picks the binding path; the interest button gets the same tag, so the shared
 * click and long-click listeners built in init can recover the member from the tapped view and
 * pass it to the caller's listeners. The caller owns the list, and removeItem, updateList and
 * updateAction change it in place. Of these, only updateAction notifies the adapter itself. Master
 * data read once at construction turns area, occupation and height codes into display text.
 */
package com.bellavia.android.matching.ui.favoriteList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.android.matching.widget.common.AnimationCircleView
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.spmodel.entity.MasterInfo
import com.bellavia.spmodel.entity.MemberInfo
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

import entity.constant.InterestAction

import org.apache.commons.lang3.StringUtils

/**
 * memberEntityList is nullable, but getItemCount and both binding paths dereference it with !!, so
 * it must be non-null before the RecyclerView asks for a count.
 */
class FavoriteListAdapter(
    private val context: Context?,
    private val onButtonTapListener: OnButtonTapListener?,
    private val onLongClickListener: OnButtonLongTapListener,
    private val onItemListener: OnItemTapListener?,
    private val memberEntityList: MutableList<MemberInfo>?
) : RecyclerView.Adapter<FavoriteListAdapter.ViewHolder>() {

    /**
     * Each child view is looked up once when the holder is created. The binding code dereferences
     * most of these with !!, so the inflated layout must contain every id it uses.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mainPhotoImage: ProfilePhotoImageView? = view.findViewById(R.id.mainPhoto)
        val newIcon: ImageView? = view.findViewById(R.id.newIcon)
        val yellowCardIcon: ImageView? = view.findViewById(R.id.yellowCard)
        val interestTheme: TextView? = view.findViewById(R.id.interestTheme)
        val ageAndAreaText: TextView? = view.findViewById(R.id.ageAndArea)
        val heightAndOccupationText: TextView? = view.findViewById(R.id.heightAndOccupation)
        val profileFavoriteImage: ImageView? = view.findViewById(R.id.favoriteIcon)
        val profilePremiumImage: ImageView? = view.findViewById(R.id.premiumIcon)
        val profileEventImage: ImageView? = view.findViewById(R.id.eventIcon)

        val secessionMessageText: TextView? = view.findViewById(R.id.secessionMessage)
        val sendInterestButton: ActionRoundedButton? = view.findViewById(R.id.sendInterestButton)
        val deleteButton: RelativeLayout? = view.findViewById(R.id.deleteButton)

        private val timeLabelText: TextView? = view.findViewById(R.id.timeLabel)
        val profileSpecialMessageArea: View? = view.findViewById(R.id.specialMessageArea)
        val profileSpecialMessageTitleText: TextView? = view.findViewById(R.id.specialMessageTitle)
        val profileSpecialMessageText: TextView? = view.findViewById(R.id.specialMessageText)
        val rankingMessageText: TextView? = view.findViewById(R.id.rankingMessageText)
        val datetimeLabelText: TextView? = view.findViewById(R.id.datetimeLabel)

        private val divider: View? = view.findViewById(R.id.listDivider)
        val matchPercentageCircle: AnimationCircleView? = view.findViewById(R.id.matchPercentageCircle)
    }

    /**
     * The MasterInfo reference is read from LoginManager once in init and reused for every bind.
     */
    private val masterInfo: MasterInfo
    private val innerOnClickListener: View.OnClickListener
    private val innerOnLongClickListener: View.OnLongClickListener // インタレストボタン長押し用処理を実装しているリスナー

    init {
        this.masterInfo = LoginManager.getInstance().masterInfo

        // Taps are ignored when there is no button listener or when the view's tag is not a
        // MemberInfo. Only a view with the sendInterestButton id forwards to onTapInterest.
        innerOnClickListener = View.OnClickListener { v ->

            if (onButtonTapListener == null) {
                return@OnClickListener
            }


            val memberInfo = v.tag as? MemberInfo ?: return@OnClickListener


            if (v.id == R.id.sendInterestButton) {
                onButtonTapListener.onTapInterest(memberInfo)
            }
        }
        // Returning true consumes the long press, so when the tap listener is null or the tag is
        // missing, the press is swallowed and no click follows. For the interest button, the
        // caller's return value decides whether the press is consumed.
        innerOnLongClickListener = View.OnLongClickListener { view ->

            if (onButtonTapListener == null) {
                return@OnLongClickListener true
            }

            val memberInfo = view.tag as? MemberInfo
                    ?: return@OnLongClickListener true

            return@OnLongClickListener when (view.id) {
                R.id.sendInterestButton -> onLongClickListener.onLongClickInterest(memberInfo)
                else -> false
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself. Passing the parent
     * still lets the layout params resolve.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_item_relation_list_row_deprecated, viewGroup, false)
        return ViewHolder(view)
    }

    interface OnButtonTapListener {

        fun onTapInterest(memberInfo: MemberInfo)

    }

    interface OnButtonLongTapListener {

        fun onLongClickInterest(memberInfo: MemberInfo): Boolean

    }

    /**
     * This listener is set on the whole row, so the callback receives the row view, whose tag
     * holds the bound MemberInfo.
     */
    interface OnItemTapListener : View.OnClickListener

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val memberInfo = memberEntityList!![position]


        // The delete button is made INVISIBLE rather than GONE, so it keeps its layout space on
        // every bind.
        viewHolder.deleteButton!!.visibility = View.INVISIBLE

        viewHolder.itemView.tag = memberInfo
        viewHolder.itemView.setOnClickListener(onItemListener)


        // Retired members get a separate binding that blanks or hides nearly every element instead
        // of showing profile data.
        if (memberInfo.isRetired) {
            setSecessionProfile(viewHolder, position)
        } else {
            setMemberProfile(viewHolder, position)
        }
    }

    private fun setMemberProfile(holder: ViewHolder, position: Int) {

        // 対象メンバー情報を取得
        val memberInfo = memberEntityList!![position]


        holder.mainPhotoImage!!.load(memberInfo.mainPhotoInfo.getPath())


        if (memberInfo.isViolated) {
            holder.yellowCardIcon!!.visibility = View.VISIBLE
        } else {
            holder.yellowCardIcon!!.visibility = View.GONE
        }


        // InterestTheme.of can return null. Both null and DEFAULT hide the theme label.
        val theme = InterestTheme.of(memberInfo.interestTheme)

        if (theme != null && theme != InterestTheme.DEFAULT) {
            holder.interestTheme!!.visibility = View.VISIBLE
            holder.interestTheme.setText(theme.resourceId)
        } else {
            holder.interestTheme!!.visibility = View.GONE
        }


        if (memberInfo.newFlag) {
            holder.newIcon!!.visibility = View.VISIBLE
        } else {
            holder.newIcon!!.visibility = View.GONE
        }



        // Absent match data hides the circle. Otherwise the value is set before createView, which
        // draws it.
        if (memberInfo.matchPercentage != null) {
            val percentage = memberInfo.matchPercentage.toInt()
            holder.matchPercentageCircle!!.visibility = View.VISIBLE
            holder.matchPercentageCircle.setValue(percentage)
            holder.matchPercentageCircle.createView()
        } else {
            holder.matchPercentageCircle!!.visibility = View.GONE
        }

        // 年齢・地域
        val ageAndAreaText = ProfileStringUtils.convertWithAgeUnit(context, memberInfo.age) +
                masterInfo.getArea(memberInfo.country, memberInfo.area).let { if (StringUtils.isEmpty(it)) "" else " $it" }

        // 身長・職種
        val occupationText = masterInfo.getOccupation(memberInfo.occupation)
        val heightText = masterInfo.getHeight(memberInfo.height)
        // If both height and occupation are empty, the text is a single CommonNotSet. If only one
        // is empty, CommonNotSet takes its place: a known height with no occupation gives height,
        // CommonSpace, CommonNotSet.
        val heightAndOccupationText =
            if (StringUtils.isEmpty(heightText) && StringUtils.isEmpty(occupationText)) {
                context!!.getString(R.string.CommonNotSet)
            } else {
                "" +
                        (if (StringUtils.isEmpty(heightText)) context!!.getString(R.string.CommonNotSet) else heightText) +
                        context!!.getString(R.string.CommonSpace) +
                        (if (StringUtils.isEmpty(occupationText)) context.getString(R.string.CommonNotSet) else occupationText)
            }
        // The area is prefixed with a space only when non-empty, so an unknown area leaves just
        // the age text with no trailing space.
        holder.ageAndAreaText!!.text = ageAndAreaText
        holder.heightAndOccupationText!!.text = heightAndOccupationText


        // The ranking line sits inside this branch, so it is only updated when a special message
        // exists. Otherwise the whole area is hidden with it.
        if (memberInfo.special == null) {
            holder.profileSpecialMessageArea!!.visibility = View.GONE
        } else {
            holder.profileSpecialMessageArea!!.visibility = View.VISIBLE

            holder.profileSpecialMessageTitleText!!.text = context!!.getString(R.string.HistorySpecialMessageTitle)
            holder.profileSpecialMessageText!!.text = memberInfo.special.message

            if(memberInfo.ranking == null){
                holder.rankingMessageText!!.visibility = View.GONE
            }else{
                holder.rankingMessageText!!.visibility = View.VISIBLE
                val rankingInfo = memberInfo.ranking
                // The format string receives three arguments in this order: the nickname, the
                // ranking total and the current ranking.
                val rankingMessageText = context!!.getString(
                        R.string.SpecialMessageRankingText,
                        memberInfo.nickname,
                        rankingInfo.total,
                        rankingInfo.currentRanking
                )
                holder.rankingMessageText.text = rankingMessageText
            }
        }


        if (memberInfo.premiumProfileFlag) {
            holder.profilePremiumImage!!.visibility = View.VISIBLE
        } else {
            holder.profilePremiumImage!!.visibility = View.GONE
        }

        if (StringUtils.isEmpty(memberInfo.contestName)) {
            holder.profileEventImage!!.visibility = View.GONE
        } else {
            holder.profileEventImage!!.visibility = View.VISIBLE
        }


        if (holder.sendInterestButton != null) {
            holder.sendInterestButton.setActionType(memberInfo.interestAction)
        }

        // The tag is overwritten on every bind, so a recycled button always reports the member it
        // currently shows.
        holder.sendInterestButton!!.tag = memberInfo
        holder.sendInterestButton.setOnClickListener(innerOnClickListener)

        // Long press is wired only for actions whose isLike is true. It is cleared otherwise, so a
        // recycled button does not keep a listener from its previous row.
        if (memberInfo.interestAction.isLike) {
            holder.sendInterestButton.setOnLongClickListener(innerOnLongClickListener)
        } else {
            holder.sendInterestButton.setOnLongClickListener(null)
        }



    }

    /**
     * forcedFlag takes precedence over secessionFlag. When neither is set, the photo and message
     * text are left as they were.
     */
    private fun setSecessionProfile(holder: ViewHolder, position: Int) {

        // 対象メンバー情報を取得
        val memberInfo = memberEntityList!![position]


        if (memberInfo.forcedFlag) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_force_profile)
            holder.secessionMessageText!!.setTextColor(ContextCompat.getColor(context!!, R.color.AccentColor))
            holder.secessionMessageText.setText(R.string.HistoryBanMessage)
        } else if (memberInfo.secessionFlag) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_secession_profile)
            holder.secessionMessageText!!.setTextColor(ContextCompat.getColor(context!!, R.color.GrayTextColor))
            holder.secessionMessageText.setText(R.string.HistorySecessionMessage)
        }


        // Every profile element is reset here because the holder may have been recycled from a
        // fully bound member row.
        holder.yellowCardIcon!!.visibility = View.GONE


        holder.interestTheme!!.visibility = View.GONE


        holder.newIcon!!.visibility = View.GONE


        holder.ageAndAreaText!!.text = ""


        holder.heightAndOccupationText!!.text = ""



        holder.profileFavoriteImage!!.visibility = View.GONE
        holder.profilePremiumImage!!.visibility = View.GONE
        holder.profileEventImage!!.visibility = View.GONE


        holder.profileSpecialMessageArea!!.visibility = View.GONE


        // The button is disabled and relabelled with the retired text, so the retired row offers
        // no interest action.
        holder.sendInterestButton!!.setActionType(InterestAction.NON_INTEREST)
        holder.sendInterestButton.setEnabled(false)
        holder.sendInterestButton.setText(R.string.CommonActionButtonRetired)

        holder.datetimeLabelText!!.visibility = View.GONE


        holder.matchPercentageCircle!!.visibility = View.GONE

    }

    /**
     * Only the first entry with a matching userId is removed. No change notification is sent, so
     * the caller must refresh the adapter.
     */
    fun removeItem(userId: String) {
        val memberEntityList = this.memberEntityList ?: return
        val removeItem = memberEntityList.find { it.userId == userId }
        removeItem?.let {
            memberEntityList.remove(it)
        }
    }

    /**
     * Passing null just empties the list. If memberList is the adapter's own list instance,
     * clear() empties it before the copy, leaving it empty. No notification is sent.
     */
    fun updateList(memberList: List<MemberInfo>?) {
        this.memberEntityList?.clear()
        memberList?.forEach {
            this.memberEntityList?.add(it)
        }
    }

    /**
     * Only the first matching member is changed. Removing it and reinserting it at the same index,
     * each with its own notification, makes the RecyclerView rebind that row with the new action.
     */
    fun updateAction(userId: String, action: InterestAction?) {

        val memberEntityList = this.memberEntityList ?: return

        val memberInfo = memberEntityList.firstOrNull { it.userId == userId }

        memberInfo?.apply {
            val position = memberEntityList.indexOf(this)
            this.interestAction = action

            memberEntityList.remove(this)
            notifyItemRemoved(position)

            memberEntityList.add(position, this)
            notifyItemInserted(position)
        }
    }

    override fun getItemCount(): Int {
        return memberEntityList!!.size
    }

    /**
     * Ids equal positions, so after a removal the rows that follow take new ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
