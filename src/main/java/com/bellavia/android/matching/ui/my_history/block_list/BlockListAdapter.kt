/*
 * Binds a list of members to RecyclerView rows on the block screen. Each row shows either a
 * retired or banned placeholder, or the member's photo, yellow card, age and area, height and
 * occupation. Every row also shows the date of the last relation action. Only active members get a
 * usable report button. Its taps go through one shared click listener, which passes the entity
 * tagged on the button to OnButtonTapListener. Rows are recycled, so each bind path resets the
 * visibility, text and enabled state that the other path changes.
 */
package com.bellavia.android.matching.ui.my_history.block_list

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
import com.bellavia.spmodel.util.KtAppDateUtils
import com.omiai_jp.R
import entity.member.MemberEntity
import java.util.Date

/**
 * All three arguments are nullable, but binding force-unwraps context and memberEntityList, so
 * both must be non-null before any row is bound. A null listener only makes taps do nothing.
 */
class BlockListAdapter(
    private val context: Context?,
    private val onButtonTapListener: OnButtonTapListener?,
    private val memberEntityList: List<MemberEntity>?
) : RecyclerView.Adapter<BlockListAdapter.ViewHolder>() {

    // ====================================================================================================
    // Private field
    // ====================================================================================================
    private val masterInfo: MasterInfo =
            LoginManager.getInstance().masterInfo

    // ====================================================================================================
    // Init
    // ====================================================================================================
    private val innerOnClickListener = View.OnClickListener { view: View ->
        if (onButtonTapListener == null) {
            return@OnClickListener
        }

        // The entity comes from the tag set in setMemberProfile. A view without a MemberEntity tag
        // is ignored.
        val entity: MemberEntity? = (view.tag as? MemberEntity)
        if (entity == null) {
            return@OnClickListener
        }

        // Only violationButton clicks are handled. Any other view id does nothing.
        when (view.id) {
            // 通報ボタン押下
            R.id.violationButton -> onButtonTapListener.onTapViolation(entity)
        }
    }

    // ====================================================================================================
    // Override
    // ====================================================================================================
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_item_block_list_row, viewGroup, false)
        return ViewHolder(itemView)
    }

    /**
     * Retired and force-retired members take the placeholder path. A member flagged both ways
     * shows as force-retired, because setSecessionProfile checks forceRetired first.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val basis = memberEntityList!![position].basis
        // 強制退会チェック
        if (basis.forceRetired || basis.retired) {
            setSecessionProfile(viewHolder, position)
        } else {
            setMemberProfile(viewHolder, position)
        }
    }

    /**
     * 退会ユーザーもしくは強制退会プロフィールの表示設定
     * @param holder 退会時Viewの設定値
     * @param position 一覧のポジション位置
     */
    private fun setSecessionProfile(holder: ViewHolder, position: Int) {
        val entity = memberEntityList!![position]
        val basis = entity.basis
        // 強制退会プロフィール表示
        if (basis.forceRetired) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_force_profile)
            holder.retiredMessageText!!.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.AccentColor
                )
            )
            holder.retiredMessageText!!.setText(R.string.HistoryBanMessage)
        } else if (basis.retired) {
            holder.mainPhotoImage!!.setImageResource(R.drawable.ic_secession_profile)
            holder.retiredMessageText!!.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.GrayTextColor
                )
            )
            holder.retiredMessageText!!.setText(R.string.HistorySecessionMessage)
        }
        // 再利用された行で非表示のままにならないよう表示する
        holder.retiredMessageText!!.setVisibility(View.VISIBLE)
        // Clears the profile texts a recycled active-member row may still hold.
        holder.ageAndAreaText!!.setText("")
        holder.heightAndOccupationText!!.setText("")
        // ボタンの表示・非活性化設定
        holder.violationButton!!.setText(R.string.CommonActionButtonRetired)
        // Disabled so the placeholder row cannot start a report.
        holder.violationButton!!.setEnabled(false)
        holder.yellowCardIcon!!.setVisibility(View.GONE)
        setBlockDate(holder, entity)
    }

    /**
     * 未退会ユーザープロフィールの表示設定
     * @param holder 未退会ユーザーの表示値設定
     * @param position 一覧のポジション位置
     */
    private fun setMemberProfile(holder: ViewHolder, position: Int) {
        val entity = memberEntityList!![position]
        // プロフィール画像表示
        holder.mainPhotoImage!!.load(entity.basis.getMainPhoto().path)
        // 退会時メッセージ非表示
        holder.retiredMessageText!!.setVisibility(View.GONE)
        if (entity.basis.violated) {
            holder.yellowCardIcon!!.setVisibility(View.VISIBLE)
        } else {
            holder.yellowCardIcon!!.setVisibility(View.GONE)
        }
        // 通報ボタン表示
        holder.violationButton!!.setOnClickListener(innerOnClickListener)
        // The tag carries the entity to innerOnClickListener. It is set again on each bind so a
        // recycled row reports the member it now shows.
        holder.violationButton!!.setTag(entity)
        holder.violationButton!!.setText(R.string.violation_report_title)
        // 退会ユーザーの行から再利用された場合に備えて活性化する
        holder.violationButton!!.setEnabled(true)
        // ユーザー情報表示
        val age: String = ProfileStringUtils.convertWithAgeUnit(
            context,
            entity.basis.age.toString()
        )
        val area: String? = masterInfo.getArea(
            entity.basis.addressCountry,
            entity.basis.addressArea
        )
        val height: String? = masterInfo.getHeight(entity.basis.height.toString())
        val occupation: String? = masterInfo.getOccupation(
            entity.basis.occupation.toString()
        )

        // 地域と年齢
        var areaStr = ""
        // For an area A, ageAreaString is age + CommonSpace + A. A null or empty area leaves just
        // the age.
        if (area != null && area.isNotEmpty()) {
            areaStr = context!!.getString(R.string.CommonSpace) + area
        }
        val ageAreaString: String = age + areaStr

        // 身長と職業
        var heightOccupationString: String = context!!.getString(R.string.CommonNotSet)
        if (height == null || height.isEmpty()) {
            if (occupation != null && occupation.isNotEmpty()) {
                // context needs no !! here because the !! on the line above smart-casts it to
                // non-null.
                heightOccupationString = context.getString(R.string.CommonNotSet) +
                        context.getString(R.string.CommonSpace) +
                        occupation
            }
        } else {
            if (occupation == null || occupation.isEmpty()) {
                heightOccupationString = height + context.getString(R.string.CommonSpace) +
                        context.getString(R.string.CommonNotSet)
            } else {
                heightOccupationString = height + context.getString(R.string.CommonSpace) +
                        occupation
            }
        }
        holder.ageAndAreaText!!.setText(ageAreaString)
        holder.heightAndOccupationText!!.setText(heightOccupationString)
        setBlockDate(holder, entity)
    }

    /** ブロックした日時の設定を行います。 */
    private fun setBlockDate(
        holder: ViewHolder,
        entity: MemberEntity
    ) {
        // The shown date is the relation's lastActionAt in the SLASH_M_DD_COLON_H_MM format. A
        // null date hides the label so text from a recycled row is not left visible.
        val createdAt: Date? = entity.relation.lastActionAt
        if (createdAt != null) {
            holder.datetimeLabelText!!.setText(
                KtAppDateUtils.format(
                    createdAt,
                    KtAppDateUtils.DateFormatType.SLASH_M_DD_COLON_H_MM.format
                )
            )
            holder.datetimeLabelText!!.setVisibility(View.VISIBLE)
        } else {
            holder.datetimeLabelText!!.setVisibility(View.GONE)
        }
    }

    /**
     * Throws when the list is null, so an adapter built without a list fails as soon as
     * RecyclerView asks for its size.
     */
    override fun getItemCount(): Int = memberEntityList!!.size

    /**
     * Ids are positions, so they change when items are inserted or removed. They matter only when
     * stable ids are turned on, which this adapter does not do itself.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // ====================================================================================================
    // ViewHolder
    // ====================================================================================================
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mainPhotoImage: ProfilePhotoImageView?
            private set
        var yellowCardIcon: ImageView?
            private set
        var ageAndAreaText: TextView?
            private set
        var heightAndOccupationText: TextView?
            private set
        var retiredMessageText: TextView?
            private set
        var violationButton: ActionRoundedButton?
            private set
        var datetimeLabelText: TextView?
            private set

        init {
            mainPhotoImage = view.findViewById<ProfilePhotoImageView>(R.id.mainPhoto)
            yellowCardIcon = view.findViewById<ImageView>(R.id.yellowCard)
            ageAndAreaText = view.findViewById<TextView>(R.id.ageAndArea)
            heightAndOccupationText = view.findViewById<TextView>(R.id.heightAndOccupation)
            retiredMessageText = view.findViewById<TextView>(R.id.retiredMessage)
            violationButton = view.findViewById<ActionRoundedButton>(R.id.violationButton)
            datetimeLabelText = view.findViewById<TextView>(R.id.datetimeLabel)
        }
    }

    // ====================================================================================================
    // OnButtonTapListener
    // ====================================================================================================
    interface OnButtonTapListener {
        fun onTapViolation(entity: MemberEntity)
    }
}
