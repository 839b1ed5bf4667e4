/*
 * Holds a "tutorial_status" string. It is marked with @Expose, so it is still read when Gson is
 * set to exclude fields that lack that annotation.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TutorialStatusEntity {
        @Expose
        @SerializedName(value = "tutorial_status")
        lateinit var tutorialStatus: String
            /**
             * If the status is never set, equals, hashCode and toString throw
             * UninitializedPropertyAccessException.
             */
            private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialStatusEntity) return false

        if (tutorialStatus != other.tutorialStatus) return false

        return true
    }

    override fun hashCode(): Int {
        return tutorialStatus.hashCode()
    }

    override fun toString(): String {
        return "TutorialStatusEntity(tutorialStatus=$tutorialStatus)"
    }
}
