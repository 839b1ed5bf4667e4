/*
 * Pairs a registration screen state with its data and builds the next property whenever the state
 * changes.
 */
package com.bellavia.android.matching.ui.registration

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property

/** FirstTutorialRegistrationのプロパティクラス。*/
data class FirstTutorialRegistrationProperty(
    override val fragmentScreenState: FirstTutorialRegistrationScreenState,
    override val data: FirstTutorialRegistrationData,
) : Property {

    /**
     * The state must be a FirstTutorialRegistrationScreenState or the cast throws. For example,
     * passing a new state with null data returns that state together with the current data.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?,
    ): Property {
        val finalFragmentScreenState =
            fragmentScreenState as FirstTutorialRegistrationScreenState
        // Data of any other Data type throws a ClassCastException; null falls back to this.data.
        val finalData = data as FirstTutorialRegistrationData? ?: this.data
        return FirstTutorialRegistrationProperty(
            fragmentScreenState = finalFragmentScreenState,
            data = finalData,
        )
    }
}
