/*
 * Carries an "inquiry_id" value that defaults to zero and can only be set from outside by the
 * constructor.
 */
package com.bellavia.spmodel.entity

import com.google.gson.annotations.SerializedName

class SecessionEntity(inquiryId: Long = 0) {
        @SerializedName("inquiry_id")
        var inquiryId: Long = inquiryId
            private set
}
