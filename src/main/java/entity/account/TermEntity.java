/*
 * Gson model of a period, with a start date and an expiry date.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TermEntity {

    @SerializedName("start_at")
    public Date startAt;

    @SerializedName("expired_at")
    public Date expiredAt;
}
