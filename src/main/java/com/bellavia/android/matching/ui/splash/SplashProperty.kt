/*
 * Pairs a splash screen state with its SplashData as a Property, and builds the next property by
 * copying with a new state and, optionally, new data.
 */
package com.bellavia.android.matching.ui.splash

import com.bellavia.android.matching.ui.base1_1.Data
import com.bellavia.android.matching.ui.base1_1.FragmentScreenState
import com.bellavia.android.matching.ui.base1_1.Property

data class SplashProperty(
    override val fragmentScreenState: SplashScreenState,
    override val data: SplashData
) : Property{
    /**
     * Throws ClassCastException when the state is not a SplashScreenState or the data is a
     * non-null value of another type, and null data keeps the current data.
     */
    override fun createNewProperty(
        fragmentScreenState: FragmentScreenState,
        data: Data?
    ): Property =
        this.copy(
            fragmentScreenState = fragmentScreenState as SplashScreenState,
            data = data as SplashData? ?: this.data
        )
}
