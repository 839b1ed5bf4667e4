/*
 * Received-interest rows with an all-time count, a monthly count and a footprint_referrer string.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InterestReceivedEntity {

    public List<RelationEntity> results;

    /**
     * An int, so a missing key reads 0, whereas the Integer monthly count below stays null.
     */
    @SerializedName("received_all_count")
    public int receivedAll;

    @SerializedName("received_monthly_count")
    public Integer receivedMonthly;

    @SerializedName("footprint_referrer")
    public String footprintReferrer;

}
