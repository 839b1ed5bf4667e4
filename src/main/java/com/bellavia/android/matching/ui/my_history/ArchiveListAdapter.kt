/*
 * Renders archived members as RecyclerView rows and forwards block and undo taps to a listener.
 * onBindViewHolder picks one of two fill routines for each row: retired members get a placeholder
 * image, a status message and a disabled button, and others get a photo, profile text and the
 * block and undo buttons. Each button holds its row's MemberEntity in its tag, and one shared
 * click listener reads that tag and the view id to choose the callback. Labels come from
 * MasterInfo.
 */
package com.bellavia.android.matching.ui.my_history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.util.ProfileStringUtils
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.spmodel.entity.MasterInfo
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R
import entity.member.MemberEntity
import org.apache.commons.lang3.StringUtils

/**
 * context may be null, but the profile-text and retired-colour paths dereference it with !!, so a
 * real context is needed whenever rows are bound.
 */
class ArchiveListAdapter(
        private val context: Context?,
        private val onButtonTapListener: OnButtonTapListener?,
        private val memberEntityList: List<MemberEntity>
) : RecyclerView.Adapter<ArchiveListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_item_archive_list_row, viewGroup, false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val memberBasisEntity = memberEntityList[position].basis
        // Either retirement flag selects the retired path. Both routines set every shared view,
        // which matters because ViewHolders are reused between members.
        if (memberBasisEntity.forceRetired || memberBasisEntity.retired) {
            setSecessionProfile(viewHolder, position)
        } else {
            setMemberProfile(viewHolder, position)
        }
    }

    private fun setMemberProfile(holder: ViewHolder, position: Int) {
        val memberEntity = memberEntityList[position]

        holder.mainPhotoImage!!.load(memberEntity.basis.mainPhoto.path)
        // Hides views that the retired path may have shown on a recycled holder.
        holder.retiredMessageText!!.visibility = View.GONE
        if(memberEntity.basis.violated) {
            holder.yellowCardIcon!!.visibility = View.VISIBLE
        } else {
            holder.yellowCardIcon!!.visibility = View.GONE
        }
        holder.actionButtonArea!!.visibility = View.VISIBLE
        holder.retiredButton!!.visibility = View.GONE

        // ブロックボタン
        holder.blockButton!!.setOnClickListener(innerOnClickListener)
        // innerOnClickListener reads this tag to learn which member was tapped.
        holder.blockButton!!.tag = memberEntity

        // 元に戻すボタン
        holder.undoButton!!.setOnClickListener(innerOnClickListener)
        holder.undoButton!!.tag = memberEntity


        val age = ProfileStringUtils.convertWithAgeUnit(context, memberEntity.basis.age.toString())

        val area = masterInfo.getArea(memberEntity.basis.addressCountry, memberEntity.basis.addressArea)

        val occupation = masterInfo.getOccupation(memberEntity.basis.occupation.toString())

        var height = masterInfo.getHeight(memberEntity.basis.height.toString())

        // A blank area leaves only the age text, with no trailing space.
        val ageAndArea = age + if (StringUtils.isEmpty(area)) "" else " $area"
        val heightAndOccupation: String

        // If both values are empty, the row shows one not-set label. Otherwise each empty value is
        // replaced by the not-set label separately: for example, an empty height with occupation X
        // gives the not-set label, a space, then X.
        if (StringUtils.isEmpty(height) && StringUtils.isEmpty(occupation)) {
            heightAndOccupation = context!!.getString(R.string.CommonNotSet)
        } else {
            if (StringUtils.isEmpty(height)) {
                height = context!!.getString(R.string.CommonNotSet)
            }
            heightAndOccupation = (height
                    + context!!.getString(R.string.CommonSpace)
                    + (if (StringUtils.isEmpty(occupation)) context.getString(R.string.CommonNotSet) else occupation))
        }
        holder.ageAndAreaText!!.text = ageAndArea
        holder.heightAndOccupationText!!.text = heightAndOccupation
    }

    private fun setSecessionProfile(holder: ViewHolder, position: Int) {
        val memberEntity = memberEntityList[position]
        holder.retiredMessageText!!.visibility = View.VISIBLE
        // forceRetired wins when both flags are set, so the ban image and accent-coloured message
        // are shown.
        if (memberEntity.basis.forceRetired) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_force_profile)
            holder.retiredMessageText!!.setTextColor(ContextCompat.getColor(context!!, R.color.AccentColor))
            holder.retiredMessageText!!.setText(R.string.HistoryBanMessage)
        } else if (memberEntity.basis.retired) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_secession_profile)
            holder.retiredMessageText!!.setTextColor(ContextCompat.getColor(context!!, R.color.GrayTextColor))
            holder.retiredMessageText!!.setText(R.string.HistorySecessionMessage)
        }

        holder.retiredButton!!.setText(R.string.CommonActionButtonRetired)

        holder.yellowCardIcon!!.visibility = View.GONE
        // Clears text left from an earlier bind and swaps the action buttons for a disabled
        // retired button.
        holder.ageAndAreaText!!.text = ""
        holder.heightAndOccupationText!!.text = ""
        holder.actionButtonArea!!.visibility = View.GONE
        holder.retiredButton!!.visibility = View.VISIBLE
        holder.retiredButton!!.isEnabled = false
    }

    override fun getItemCount(): Int {
        return memberEntityList.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they follow the list index rather than the member.
        return position.toLong()
    }

    /**
     * Looks up each row view once. A field is null if the layout lacks that id, and the bind
     * routines assert non-null with !!.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mainPhotoImage: ProfilePhotoImageView? = view.findViewById(R.id.mainPhoto)
            private set
        var yellowCardIcon: ImageView? = view.findViewById(R.id.yellowCard)
            private set
        var ageAndAreaText: TextView? = view.findViewById(R.id.ageAndArea)
            private set
        var heightAndOccupationText: TextView? = view.findViewById(R.id.heightAndOccupation)
            private set
        var retiredMessageText: TextView? = view.findViewById(R.id.retiredMessage)
            private set
        var blockButton: ActionRoundedButton? = view.findViewById(R.id.blockButton)
            private set
        var undoButton: ActionRoundedButton? = view.findViewById(R.id.undoButton)
            private set
        var actionButtonArea: View? = view.findViewById(R.id.actionButtonArea)
            private set
        var retiredButton: ActionRoundedButton? = view.findViewById(R.id.retiredButton)
            private set
    }

    /**
     * Fetched once when the adapter is constructed and reused for every bind.
     */
    private val masterInfo: MasterInfo = LoginManager.getInstance().masterInfo

    interface OnButtonTapListener {
        fun onTapBlock(memberEntity: MemberEntity)
        fun onTapUndo(memberEntity: MemberEntity)
    }

    private val innerOnClickListener = View.OnClickListener { v ->
        val listener = onButtonTapListener ?: return@OnClickListener
        // A null listener or a tag that is not a MemberEntity makes the tap do nothing. Ids other
        // than the two buttons fall through the when without effect.
        val memberEntity = v.tag as? MemberEntity ?: return@OnClickListener
        when (v.id) {
            R.id.blockButton -> listener.onTapBlock(memberEntity)
            R.id.undoButton -> listener.onTapUndo(memberEntity)
        }
    }
}
