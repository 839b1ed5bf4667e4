/*
 * Shows a list of point-history entries in a RecyclerView, one row per entry. Each row is inflated
 * from adapter_point_history_row. ViewHolder looks up the row's three text views once, and
 * onBindViewHolder then fills them with the entry's date, name and point.
 */
package com.bellavia.android.matching.ui.purchasePointHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.spmodel.util.KtAppDateUtils
import com.omiai_jp.R
import entity.charge.history.PointHistory

class PointHistoryTableAdapter(
    private val dataSet: List<PointHistory>
) : RecyclerView.Adapter<PointHistoryTableAdapter.ViewHolder>() {
    
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.date)
        val nameText: TextView = view.findViewById(R.id.name)
        val pointText: TextView = view.findViewById(R.id.point)
    }
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the row's layout params resolve against it, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_point_history_row, viewGroup, false)
        return ViewHolder(view)
    }
    
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = dataSet[position]
    
        val dateText = KtAppDateUtils.format(
            item.date,
            KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD.format
        )
        viewHolder.dateText.text = dateText
        viewHolder.nameText.text = item.name
        // The point value is shown exactly as stored, with no formatting added here.
        viewHolder.pointText.text = item.point
    }
    
    override fun getItemCount(): Int {
        return dataSet.size
    }
}
