package com.bellavia.android.matching.ui.memberPlanHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellavia.spmodel.util.KtAppDateUtils
import com.omiai_jp.R

import entity.charge.history.ChargeHistory

/**
 * ご利用履歴
 */
class ChargeHistoryTableAdapter(private val dataSet: List<ChargeHistory>) :
    RecyclerView.Adapter<ChargeHistoryTableAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.date)
        val nameText: TextView = view.findViewById(R.id.name)
        val feeText: TextView = view.findViewById(R.id.fee)

    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_charge_history_row, viewGroup, false)
        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Positions stay below getItemCount, which is dataSet.size, so this index is in range.
        val item = dataSet[position]
        // Dates are shown in the SLASH_YYYY_MM_DD format from KtAppDateUtils.
        viewHolder.dateText.text = KtAppDateUtils.format(
            item.date,
            KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD.format,
        )
        viewHolder.nameText.text = item.name
        // The fee is shown as given, with no formatting here.
        viewHolder.feeText.text = item.fee
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size
}
