/*
 * Holds the nullable "application_status" integer read from JSON, with a private setter.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class ActivatePriorPreparationEntity {
    @SerializedName("application_status")
    var applicationStatus: Int? = null
    private set
}
