/*
 * Renders each received member as a card of fixed width. A card shows the main photo, an online
 * indicator, a new-member label, premium, special and interest badges, an extra-photo count, age
 * with area, and a two-row grid of four profile values. updateView replaces the data and triggers
 * a redraw. Codes for area, height, occupation, body form and tobacco are turned into display text
 * through LoginManager's master info. Card width is fixed at construction, while card height comes
 * from setCardHeight.
 */
package com.bellavia.android.matching.adapter.memberList

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellavia.android.matching.connection.ImageLoader
import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.android.matching.util.ViewUtils
import com.bellavia.android.matching.util.WindowUtils
import com.bellavia.android.matching.widget.function.OnlineView
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.util.AccountEntityUtils
import com.bellavia.spmodel.util.AppDateUtils
import com.bellavia.spmodel.util.MemberEntityUtils
import com.omiai_jp.R
import entity.account.AccountSummaryEntity
import entity.member.MemberEntity
import org.apache.commons.lang3.StringUtils

/**
 * resource is the card layout inflated for each new row. The rows themselves are kept in
 * memberEntities, not in ArrayAdapter's storage.
 */
class ReceivedListAdapter(context: Context, resource: Int) : ArrayAdapter<MemberEntity>(context, resource) {

    private val memberEntities: MutableList<MemberEntity>
    private val inflater: LayoutInflater
    private val summary: AccountSummaryEntity
    private val cardAreaWidth: Int
    /**
     * Starts at 0. getView copies the current value into each card's layout params, so a height
     * set later applies only to cards bound after that call.
     */
    private var cardAreaHeight: Int = 0
    private val itemResource: Int = resource

    init {
        memberEntities = ArrayList()
        inflater = LayoutInflater.from(context)
        // The account summary is captured once and later decides whether the online indicator
        // animates.
        summary = LoginManager.getInstance().accountEntity.summary
        // The window width minus 70 dp. For example, a 1080 px window where 70 dp is 210 px gives
        // 870 px.
        cardAreaWidth = WindowUtils.getWindowWidth(context) - ViewUtils.convertDipToPixels(context, 70f)
    }

    override fun getCount(): Int {
        return memberEntities.size
    }

    override fun getItem(position: Int): MemberEntity {
        return memberEntities[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        var convertView = _convertView

        val entity = getItem(position)

        val photoEntity = entity.basis.mainPhoto

        var tagView: View
        if (convertView == null) {
            convertView = inflater.inflate(itemResource, null)
        }
        tagView = convertView!!.findViewById(R.id.photo)
        tagView.setTag(R.id.photo, photoEntity.path)

        ImageLoader().load(context, tagView as ImageView, photoEntity.path)

        tagView = convertView.findViewById(R.id.online)
        val onlineView = tagView as OnlineView
        // The time since the member's last access picks the indicator image and also decides
        // whether it animates.
        val elapsedTime = AppDateUtils.getSpanFromNow(entity.basis.lastAccessAt)
        onlineView.setImageByInterval(elapsedTime)
        if (AccountEntityUtils.canOnlineAnimation(summary, elapsedTime)) {
            onlineView.startAnimation()
        } else {
            onlineView.cancelAnimation()
        }

        tagView = convertView.findViewById(R.id.newLabel)
        // The label is made visible first, because a recycled card may have hidden it for an older
        // member.
        tagView.visibility = View.VISIBLE
        val interval = AppDateUtils.getSpanFromNow(entity.basis.registeredAt)

        // 24 hours / 1 week in milliseconds
        if (interval <= 86400000L) {
            (tagView as ImageView).setImageResource(R.drawable.label_24hour)
        } else if (interval <= 604800000L) {
            (tagView as ImageView).setImageResource(R.drawable.label_1week)
        } else {
            tagView.setVisibility(View.GONE)
        }

        tagView = convertView.findViewById(R.id.premiumIcon)
        tagView.setVisibility(if (entity.premium != null) View.VISIBLE else View.GONE)

        tagView = convertView.findViewById(R.id.specialMessage)
        tagView.setVisibility(if (entity.special != null) View.VISIBLE else View.GONE)

        tagView = convertView.findViewById(R.id.interestTheme)
        // Visibility depends on hasInterestTheme, but the text depends only on
        // relation.InterestTheme. The text falls back to "" when that is null.
        tagView.setVisibility(if (MemberEntityUtils.hasInterestTheme(entity)) View.VISIBLE else View.GONE)
        (tagView as TextView).text = if (entity.relation.InterestTheme != null)
            context.getString(InterestTheme.of(entity.relation.InterestTheme!!.code).resourceId)
        else
            ""


        // One is subtracted from the image count. So 4 images show "3", and a single image gives 0
        // and hides the counter.
        val photoCount = entity.basis.images.size - 1
        tagView = convertView.findViewById(R.id.subPhotoCount)
        tagView.setVisibility(if (photoCount >= 1) View.VISIBLE else View.GONE)
        (tagView as TextView).text = photoCount.toString()

        tagView = convertView.findViewById(R.id.nickname)
        val layout = tagView as TextView
        val memberAge = ProfileStringUtils.convertWithAgeUnit(context, entity.basis.age.toString())
        val masterInfo = LoginManager.getInstance().masterInfo
        val area = masterInfo.getArea(entity.basis.addressCountry,
                entity.basis.addressArea)
        // Shows the age with its unit, followed by a space and the area only when the area is
        // non-empty.
        layout.text = memberAge + if (StringUtils.isEmpty(area)) "" else " $area"

        // Any missing height, occupation, body form or tobacco value is shown as "-".
        val height = if (entity.basis.height != null) masterInfo.getHeight(entity.basis.height!!.toString()) else "-"
        val occupation = if (entity.basis.occupation != null) masterInfo.getOccupation(entity.basis.occupation!!.toString()) else "-"
        val form = if (entity.detail != null && entity.detail.bodyForm != null) masterInfo.getForm(entity.detail.bodyForm!!.toString()) else "-"
        val tobacco = if (entity.detail != null && entity.detail.tobacco != null) masterInfo.getTobacco(entity.detail.tobacco!!.toString()) else "-"

        val titleIds = intArrayOf(
                R.string.PickupProfileHeight,
                R.string.PickupProfileForm,
                R.string.PickupProfileOccupation,
                R.string.PickupProfileTobacco
        )

        // The order matches titleIds: height, form, occupation, tobacco.
        val values = arrayOf(height, form, occupation, tobacco)

        val profileAreaLayout = convertView.findViewById<LinearLayout>(R.id.profileArea)
        // Old rows are removed first, because a recycled card still holds the rows from its
        // previous member.
        profileAreaLayout.removeAllViews()
        val marginTops = intArrayOf(0, 10, 10)
        // Each row i takes its top margin from marginTops[i], so the first row has 0 dp and the
        // second has 10 dp.
        for (i in 0..1) {
            val cardProfileItemView = inflater.inflate(R.layout.adapter_item_received_member_card_profile_item, profileAreaLayout, false) as LinearLayout
            val params = cardProfileItemView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = ViewUtils.convertDipToPixels(context, marginTops[i].toFloat())
            cardProfileItemView.layoutParams = params
            profileAreaLayout.addView(cardProfileItemView)

            // Row i shows the pair at indices 2i and 2i+1. Row 0 holds height and form; row 1
            // holds occupation and tobacco.
            val index = i * 2

            (cardProfileItemView.findViewById<View>(R.id.titleLeft) as TextView).setText(titleIds[index])
            (cardProfileItemView.findViewById<View>(R.id.valueLeft) as TextView).text = values[index]
            (cardProfileItemView.findViewById<View>(R.id.titleRight) as TextView).setText(titleIds[index + 1])
            (cardProfileItemView.findViewById<View>(R.id.valueRight) as TextView).text = values[index + 1]

        }

        // The view's existing params are reused if present and must be FrameLayout.LayoutParams,
        // or the cast throws. Otherwise new full-width, wrap-height params are created, and both
        // cases are then overwritten with the card size.
        var lp = if (convertView.layoutParams != null)
            convertView.layoutParams as FrameLayout.LayoutParams
        else
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.width = cardAreaWidth
        lp.height = cardAreaHeight
        lp.gravity = Gravity.CENTER_HORIZONTAL
        convertView.layoutParams = lp

        return convertView
    }

    fun setCardHeight(height: Int) {
        cardAreaHeight = height
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to receivedList do not
     * show until the next updateView call.
     */
    fun updateView(receivedList: List<MemberEntity>) {
        memberEntities.clear()
        memberEntities.addAll(receivedList)

        notifyDataSetChanged()
    }
}
