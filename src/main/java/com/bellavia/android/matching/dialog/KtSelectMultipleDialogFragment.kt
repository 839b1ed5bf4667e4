/*
 * Shows a dialog with a titled list of entries the user toggles on and off, and reports the final
 * selection to the parent fragment when the decide button is pressed. The base class obtains the
 * data through getDialogData and renders it through setContents. It stores the data through
 * saveInstance, under a single bundle key that getDialogData reads back when the dialog is
 * recreated. The list adapter is built in setItems and owns the selection state while the dialog
 * is shown. Both getSelected and the decide button read that state from the adapter.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.bellavia.android.matching.adapter.KtSelectMultipleListAdapter
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.base.BaseDialogFragment
import com.omiai_jp.R

class KtSelectMultipleDialogFragment : BaseDialogFragment() {

    private var adapter: KtSelectMultipleListAdapter? = null

    private var clickListener: OnClickListener? = null
    /**
     * Returns null until setItems has created the adapter; afterwards it returns whatever the
     * adapter reports as selected.
     */
    private fun getSelected(): List<String>? {
        return if (adapter == null) null else adapter!!.getSelected()
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_multiple

    /**
     * A fresh start with no saved state gets an empty DialogData. A non-null bundle must hold the
     * parcelable under the key, otherwise the !! throws.
     */
    override fun getDialogData(savedInstanceState: Bundle?): BaseDialogFragment.Data {
        return savedInstanceState?.let { it.getParcelable<Parcelable>(BUNDLE_MULTIPLE_SELECT_DIALOG)!! as BaseDialogFragment.Data? }
                ?: DialogData()
    }

    override fun setContents(dialog: Dialog, data: BaseDialogFragment.Data) {
        // The listener is resolved before any button is wired, so the decide button's click
        // handler sees it.
        setEventListener()
        val dialogData = data as DialogData
        setTitle(dialog, dialogData)
        setItems(dialog, dialogData)
        setBackButton(dialog)
        setDecideButton(dialog)
    }

    override fun saveInstance(outState: Bundle, data: BaseDialogFragment.Data) {
        outState.putParcelable(BUNDLE_MULTIPLE_SELECT_DIALOG, data)
    }

    private fun setEventListener() {
        // Only a parent fragment is accepted as listener; when the dialog is hosted directly by an
        // activity, clickListener stays null and a decision is not reported.
        if (parentFragment != null && parentFragment is OnClickListener) {
            clickListener = parentFragment as OnClickListener
        }
    }

    private fun setTitle(dialog: Dialog, data: DialogData) {
        val tv = dialog.findViewById<TextView>(R.id.title)
        val title = data.title
        // With a null title the view's visibility is left as the layout sets it.
        if (title != null) {
            tv.text = title
            tv.visibility = View.VISIBLE
        }
    }

    private fun setItems(dialog: Dialog, data: DialogData) {
        // The adapter is rebuilt on each setContents call from the data's items and its previously
        // selected list.
        adapter = KtSelectMultipleListAdapter(activity, data.items, data.selected)
        val lv = dialog.findViewById<View>(R.id.list) as ListView
        lv.adapter = adapter
        // Each tap flips the tapped row's selection, then notifyDataSetChanged redraws the list so
        // the new state shows.
        lv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            adapter!!.toggleSelect(position)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun setBackButton(dialog: Dialog) {
        dialog.findViewById<View>(R.id.button_back).setOnClickListener {
            // Back only records the analytics event and closes; the listener is not called, so no
            // selection is reported.
            FirebaseAnalyticsUtils.AnalyticsSelectContent.BackLink.send(activity)
            dismiss()
        }
    }

    private fun setDecideButton(dialog: Dialog) {
        dialog.findViewById<View>(R.id.button_decide).setOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.DecisionLink.send(context)
            dismiss()
            // The reported data carries only the selection: title is null and items is the default
            // empty HashMap.
            val dialogData = DialogData(selected = getSelected() as MutableList<String>?)
            if (clickListener != null) {
                clickListener!!.onDecisionClick(dialogData)
            }
        }
    }

    interface OnClickListener {
        fun onDecisionClick(data: DialogData)
    }

    /**
     * Holds the dialog's input and result: an optional title, the entries map, and the list of
     * selected values; it is parcelled so the dialog survives recreation.
     */
    class DialogData(var title: String? = null,
                     var items: MutableMap<String, String>? = HashMap(),
                     var selected: MutableList<String>? = ArrayList()) : BaseDialogFragment.Data(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DialogData) return false

            if (title != other.title) return false
            if (items != other.items) return false
            if (selected != other.selected) return false

            return true
        }

        /**
         * Combines the three fields as in equals, with null counting as 0; with all fields null
         * the result is 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (items?.hashCode() ?: 0)
            result = 31 * result + (selected?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DialogData(title=$title, items=$items, selected=$selected)"
        }

        /**
         * The layout is title, then a 0/1 flag for a null map, then size and key/value pairs, then
         * the selected list; createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            if (items == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(items!!.size)
                for ((key, value) in items!!) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
            parcel.writeStringList(selected)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DialogData> = object : Parcelable.Creator<DialogData> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): DialogData {
                    val title = parcel.readString()
                    // A flag of 0 restores a null map. Otherwise a LinkedHashMap keeps the
                    // parcel's entry order, and in map[key] = value the key is read before the
                    // value, matching the write order.
                    val items: MutableMap<String, String>? = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val map = LinkedHashMap<String?, String?>(size)
                        for (i in 0 until size) {
                            map[parcel.readString()] = parcel.readString()
                        }
                        map as MutableMap<String, String>
                    }
                    // Yields null when a null list was written, so a null selection survives the
                    // round trip.
                    val selected = parcel.createStringArrayList()
                    return DialogData(title, items, selected)
                }

                override fun newArray(size: Int): Array<DialogData?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    companion object {
        private const val BUNDLE_MULTIPLE_SELECT_DIALOG: String = "bundle_multiple_select_dialog"
    }
}
