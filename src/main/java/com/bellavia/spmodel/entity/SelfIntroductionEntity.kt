package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class SelfIntroductionEntity {
    /**
     * JSON "self_introductory" maps to selfIntroduction; null when absent.
     */
    @SerializedName("self_introductory")
    var selfIntroduction: String? = null
        private set
}
