/*
 * Shows a modal dialog with two number pickers, each spanning 18 to 99, for the lowest and highest
 * desired age, and reports the chosen pair back to the parent fragment. The caller builds it
 * through newInstance, which stores a DesiredAgeData in the fragment arguments, and the data
 * getter re-reads it from there on each access. onCreateDialog wires the listener, then
 * setAgePicker fixes the picker bounds before setInitialSelectedAge fills in values: either the
 * saved pair, or a default range looked up in DefaultAge by the user's own age and gender. The
 * decide button logs an analytics event, packs the picker values into a new DesiredAgeData, passes
 * it to the listener and dismisses the dialog.
 */
package com.bellavia.android.matching.ui.registration.desired_condition.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import android.widget.TextView
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.spmodel.constant.Sex
import com.omiai_jp.R

class DesiredAgeSelectDialogFragment : AbsCompatibilityDialogFragment() {

    /**
     * Receiver of the decide result; it stays null unless the parent fragment implements
     * OnClickListener, and then the decide button only logs and dismisses.
     */
    private var clickListener: OnClickListener? = null
    /**
     * Read from the arguments on every access rather than cached. The cast yields null when the
     * key is absent, and every caller then applies !!, so this dialog depends on being built
     * through newInstance.
     */
    private val data: DesiredAgeData? get() = arguments?.getSerializable(KEY_DATA) as DesiredAgeData?

    interface OnClickListener {
        // Receives the user's own age and gender unchanged, together with the min and max values
        // read from the pickers.
        fun onDecisionClick(desiredAgeData: DesiredAgeData)
    }

    /**
     * Bounds shared by both pickers; Age99 in the female fallback matches AGE_MAX.
     */
    private val AGE_MIN = 18
    private val AGE_MAX = 99

    /**
     * Each build of the dialog repeats the listener lookup and the picker setup, so the pickers
     * start again from the argument data or its defaults.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // This is a plain let with no null-safe call, so a null parentFragment reaches the
        // is-check, which is false for null and leaves the listener unset.
        parentFragment.let {
            if (it is OnClickListener) clickListener = it
        }

        val dialog = InnerDialog(
            activity,
            R.layout.dialog_desired_age_select,
            null
        )
        // Pickers must be configured before the buttons read them, though the buttons only read
        // them on click.
        setAgePicker(dialog)
        setButton(dialog)
        return dialog
    }

    private fun setAgePicker(dialog: InnerDialog) {
        val minAge = dialog.findViewById<NumberPicker>(R.id.age_min)
        val maxAge = dialog.findViewById<NumberPicker>(R.id.age_max)

        // Bounds are set before setInitialSelectedAge assigns values, so those values are judged
        // against 18..99 rather than the picker's initial range.
        minAge.minValue = AGE_MIN
        minAge.maxValue = AGE_MAX
        maxAge.minValue = AGE_MIN
        maxAge.maxValue = AGE_MAX

        setInitialSelectedAge(dialog)
    }

    private fun setInitialSelectedAge(dialog: InnerDialog) {
        // Both saved values must be present to be restored; if only one is set, both pickers fall
        // back to the default range.
        if (data!!.ageMin != null && data!!.ageMax != null) {
            dialog.findViewById<NumberPicker>(R.id.age_min).value = data!!.ageMin!!
            dialog.findViewById<NumberPicker>(R.id.age_max).value = data!!.ageMax!!
        } else {
            val defaultAge = getDefaultAge()
            dialog.findViewById<NumberPicker>(R.id.age_min).value = defaultAge.ageMin
            dialog.findViewById<NumberPicker>(R.id.age_max).value = defaultAge.ageMax
        }
    }

    /**
     * Any gender value other than Sex.MALE.value, including unexpected ones, takes the female
     * table.
     */
    private fun getDefaultAge() =
        if (data!!.gender == Sex.MALE.value) DefaultAge.getMaleAgeRange(data!!.age)
        else DefaultAge.getFemaleAgeRange(data!!.age)

    private fun setButton(dialog: InnerDialog) {

        dialog.findViewById<TextView>(R.id.decide_button).setOnClickListener {
            // The analytics event is sent before the result is delivered and the dialog is
            // dismissed.
            FirebaseAnalyticsUtils.AnalyticsSelectContent.DecisionLink.send(context)
            // The two values are read independently and passed on as they stand.
            val ageMin = dialog.findViewById<NumberPicker>(R.id.age_min).value
            val ageMax = dialog.findViewById<NumberPicker>(R.id.age_max).value
            // Age and gender are copied from the argument data, so the listener can rebuild or
            // store the full record from this one object.
            clickListener?.onDecisionClick(DesiredAgeData(data!!.age, data!!.gender, ageMin, ageMax))
            dismiss()
        }

        // Closing reports nothing to the listener, so any earlier selection the caller holds is
        // kept.
        dialog.findViewById<TextView>(R.id.close_button).setOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.CloseLink.send(context)
            dismiss()
        }
    }

    // Default desired age ranges, looked up by the user's own age and gender
    enum class DefaultAge(val value: Int) {
        /**
         * Each constant's value equals the age in its name; the set runs continuously from 18 to
         * 65, plus 99 as the upper limit.
         */
        Age18(18),
        Age19(19),
        Age20(20),
        Age21(21),
        Age22(22),
        Age23(23),
        Age24(24),
        Age25(25),
        Age26(26),
        Age27(27),
        Age28(28),
        Age29(29),
        Age30(30),
        Age31(31),
        Age32(32),
        Age33(33),
        Age34(34),
        Age35(35),
        Age36(36),
        Age37(37),
        Age38(38),
        Age39(39),
        Age40(40),
        Age41(41),
        Age42(42),
        Age43(43),
        Age44(44),
        Age45(45),
        Age46(46),
        Age47(47),
        Age48(48),
        Age49(49),
        Age50(50),
        Age51(51),
        Age52(52),
        Age53(53),
        Age54(54),
        Age55(55),
        Age56(56),
        Age57(57),
        Age58(58),
        Age59(59),
        Age60(60),
        Age61(61),
        Age62(62),
        Age63(63),
        Age64(64),
        Age65(65),
        Age99(99);

        companion object {
            /**
             * Fixed lookup for ages 18 through 65; for example, age 30 yields 26..32 and age 40
             * yields 34..40. Several adjacent ages share a row (18 to 20 all give 18..24).
             */
            fun getMaleAgeRange(age: Int) = when (age) {
                Age18.value ->
                    DefaultAgeRange(Age18.value, Age24.value)
                Age19.value ->
                    DefaultAgeRange(Age18.value, Age24.value)
                Age20.value ->
                    DefaultAgeRange(Age18.value, Age24.value)
                Age21.value ->
                    DefaultAgeRange(Age20.value, Age26.value)
                Age22.value ->
                    DefaultAgeRange(Age20.value, Age26.value)

                Age23.value ->
                    DefaultAgeRange(Age21.value, Age27.value)
                Age24.value ->
                    DefaultAgeRange(Age21.value, Age27.value)
                Age25.value ->
                    DefaultAgeRange(Age23.value, Age29.value)
                Age26.value ->
                    DefaultAgeRange(Age24.value, Age30.value)
                Age27.value ->
                    DefaultAgeRange(Age24.value, Age30.value)

                Age28.value ->
                    DefaultAgeRange(Age25.value, Age31.value)
                Age29.value ->
                    DefaultAgeRange(Age25.value, Age31.value)
                Age30.value ->
                    DefaultAgeRange(Age26.value, Age32.value)
                Age31.value ->
                    DefaultAgeRange(Age26.value, Age32.value)
                Age32.value ->
                    DefaultAgeRange(Age26.value, Age32.value)

                Age33.value ->
                    DefaultAgeRange(Age27.value, Age33.value)
                Age34.value ->
                    DefaultAgeRange(Age28.value, Age34.value)
                Age35.value ->
                    DefaultAgeRange(Age29.value, Age35.value)
                Age36.value ->
                    DefaultAgeRange(Age30.value, Age36.value)
                Age37.value ->
                    DefaultAgeRange(Age31.value, Age37.value)

                Age38.value ->
                    DefaultAgeRange(Age32.value, Age38.value)
                Age39.value ->
                    DefaultAgeRange(Age33.value, Age39.value)
                Age40.value ->
                    DefaultAgeRange(Age34.value, Age40.value)
                Age41.value ->
                    DefaultAgeRange(Age35.value, Age41.value)
                Age42.value ->
                    DefaultAgeRange(Age36.value, Age42.value)

                Age43.value ->
                    DefaultAgeRange(Age37.value, Age43.value)
                Age44.value ->
                    DefaultAgeRange(Age38.value, Age45.value)
                Age45.value ->
                    DefaultAgeRange(Age39.value, Age46.value)
                Age46.value ->
                    DefaultAgeRange(Age40.value, Age47.value)
                Age47.value ->
                    DefaultAgeRange(Age41.value, Age48.value)

                Age48.value ->
                    DefaultAgeRange(Age42.value, Age49.value)
                Age49.value ->
                    DefaultAgeRange(Age43.value, Age50.value)
                Age50.value ->
                    DefaultAgeRange(Age42.value, Age50.value)
                Age51.value ->
                    DefaultAgeRange(Age43.value, Age51.value)
                Age52.value ->
                    DefaultAgeRange(Age44.value, Age52.value)

                Age53.value ->
                    DefaultAgeRange(Age45.value, Age53.value)
                Age54.value ->
                    DefaultAgeRange(Age46.value, Age54.value)
                Age55.value ->
                    DefaultAgeRange(Age47.value, Age54.value)
                Age56.value ->
                    DefaultAgeRange(Age48.value, Age55.value)
                Age57.value ->
                    DefaultAgeRange(Age49.value, Age57.value)

                Age58.value ->
                    DefaultAgeRange(Age50.value, Age58.value)
                Age59.value ->
                    DefaultAgeRange(Age51.value, Age59.value)
                Age60.value ->
                    DefaultAgeRange(Age52.value, Age60.value)
                Age61.value ->
                    DefaultAgeRange(Age53.value, Age60.value)
                Age62.value ->
                    DefaultAgeRange(Age54.value, Age62.value)

                Age63.value ->
                    DefaultAgeRange(Age55.value, Age64.value)
                Age64.value ->
                    DefaultAgeRange(Age56.value, Age63.value)
                Age65.value ->
                    DefaultAgeRange(Age57.value, Age64.value)
                else -> {
                    // Covers every age outside 18..65, with an eight-year window ending at the
                    // user's age: age 70 gives 62..70 and age 17 gives 9..17.
                    DefaultAgeRange(
                        age - 8,
                        age
                    )
                }
            }

            /**
             * Fixed lookup for ages 18 through 65; for example, age 30 yields 28..33 and age 40
             * yields 36..44. Most windows reach a year or more above the user's own age.
             */
            fun getFemaleAgeRange(age: Int) = when (age) {
                Age18.value ->
                    DefaultAgeRange(Age18.value, Age23.value)
                Age19.value ->
                    DefaultAgeRange(Age19.value, Age24.value)
                Age20.value ->
                    DefaultAgeRange(Age19.value, Age24.value)
                Age21.value ->
                    DefaultAgeRange(Age21.value, Age26.value)
                Age22.value ->
                    DefaultAgeRange(Age22.value, Age27.value)

                Age23.value ->
                    DefaultAgeRange(Age23.value, Age28.value)
                Age24.value ->
                    DefaultAgeRange(Age23.value, Age28.value)
                Age25.value ->
                    DefaultAgeRange(Age24.value, Age29.value)
                Age26.value ->
                    DefaultAgeRange(Age25.value, Age30.value)
                Age27.value ->
                    DefaultAgeRange(Age27.value, Age31.value)

                Age28.value ->
                    DefaultAgeRange(Age26.value, Age31.value)
                Age29.value ->
                    DefaultAgeRange(Age27.value, Age32.value)
                Age30.value ->
                    DefaultAgeRange(Age28.value, Age33.value)
                Age31.value ->
                    DefaultAgeRange(Age28.value, Age34.value)
                Age32.value ->
                    DefaultAgeRange(Age29.value, Age35.value)

                Age33.value ->
                    DefaultAgeRange(Age30.value, Age36.value)
                Age34.value ->
                    DefaultAgeRange(Age30.value, Age36.value)
                Age35.value ->
                    DefaultAgeRange(Age31.value, Age37.value)
                Age36.value ->
                    DefaultAgeRange(Age32.value, Age39.value)
                Age37.value ->
                    DefaultAgeRange(Age33.value, Age40.value)

                Age38.value ->
                    DefaultAgeRange(Age34.value, Age41.value)
                Age39.value ->
                    DefaultAgeRange(Age35.value, Age42.value)
                Age40.value ->
                    DefaultAgeRange(Age36.value, Age44.value)
                Age41.value ->
                    DefaultAgeRange(Age37.value, Age45.value)
                Age42.value ->
                    DefaultAgeRange(Age38.value, Age46.value)

                Age43.value ->
                    DefaultAgeRange(Age39.value, Age47.value)
                Age44.value ->
                    DefaultAgeRange(Age40.value, Age48.value)
                Age45.value ->
                    DefaultAgeRange(Age39.value, Age48.value)
                Age46.value ->
                    DefaultAgeRange(Age40.value, Age50.value)
                Age47.value ->
                    DefaultAgeRange(Age41.value, Age51.value)

                Age48.value ->
                    DefaultAgeRange(Age42.value, Age52.value)
                Age49.value ->
                    DefaultAgeRange(Age43.value, Age52.value)
                Age50.value ->
                    DefaultAgeRange(Age44.value, Age56.value)
                Age51.value ->
                    DefaultAgeRange(Age45.value, Age54.value)
                Age52.value ->
                    DefaultAgeRange(Age46.value, Age54.value)

                Age53.value ->
                    DefaultAgeRange(Age47.value, Age56.value)
                Age54.value ->
                    DefaultAgeRange(Age48.value, Age56.value)
                Age55.value ->
                    DefaultAgeRange(Age49.value, Age57.value)
                Age56.value ->
                    DefaultAgeRange(Age50.value, Age58.value)
                Age57.value ->
                    DefaultAgeRange(Age51.value, Age59.value)

                Age58.value ->
                    DefaultAgeRange(Age52.value, Age59.value)
                Age59.value ->
                    DefaultAgeRange(Age53.value, Age60.value)
                Age60.value ->
                    DefaultAgeRange(Age54.value, Age61.value)
                Age61.value ->
                    DefaultAgeRange(Age55.value, Age61.value)
                Age62.value ->
                    DefaultAgeRange(Age56.value, Age61.value)

                Age63.value ->
                    DefaultAgeRange(Age57.value, Age63.value)
                Age64.value ->
                    DefaultAgeRange(Age58.value, Age64.value)
                Age65.value ->
                    DefaultAgeRange(Age59.value, Age65.value)
                else -> {
                    // Covers every age outside 18..65, running from six years below the user's age
                    // to one year above it. The upper end stops growing at 99: age 70 gives
                    // 64..71, while age 99 gives 93..99.
                    DefaultAgeRange(
                        age - 6,
                        if (age < Age99.value) age + 1 else age
                    )
                }
            }
        }
    }

    /**
     * Plain min and max pair produced by the DefaultAge lookups and copied straight into the
     * pickers.
     */
    data class DefaultAgeRange(
        val ageMin: Int,
        val ageMax: Int
    )

    /**
     * Serializable so it can be stored in the argument Bundle. A null ageMin or ageMax means no
     * saved choice, which makes the dialog fall back to the default range.
     */
    data class DesiredAgeData(
        val age: Int,
        val gender: Int,
        val ageMin: Int?,
        val ageMax: Int?
    ) : java.io.Serializable

    companion object {
        /**
         * Bundle key under which newInstance stores the data and from which the data getter reads
         * it.
         */
        private const val KEY_DATA = "key_desired_age_data"

        /**
         * Data is kept in the fragment arguments, so a fragment the system recreates still has it.
         * isCancelable = false stops back press and outside touches from closing the
         * dialog, so only the close and decide buttons dismiss it.
         */
        fun newInstance(data: DesiredAgeData) =
            DesiredAgeSelectDialogFragment()
                .apply {
                    isCancelable = false
                    arguments = Bundle().apply { putSerializable(KEY_DATA, data) }
                }
    }
}
