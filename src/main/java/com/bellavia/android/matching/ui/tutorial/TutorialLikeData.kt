/*
 * Holds the screen's data: optional pickup and tutorial deliver entities plus an optional API
 * error, each null by default.
 */
package com.bellavia.android.matching.ui.tutorial

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.TutorialDeliverEntity
import entity.event.pickup.PickupEntity

data class TutorialLikeData(
    val pickupEntity: PickupEntity? = null,
    val tutorialDeliverEntity: TutorialDeliverEntity? = null,
    val apiError: ApiError? = null,
) : Data
