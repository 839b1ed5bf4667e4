/*
 * Pairs an enabled flag, false when omitted, with a nested TermEntity state.
 */
package entity.unbundle.sorted_search;

import com.google.gson.annotations.SerializedName;

import entity.account.TermEntity;

public class StatusEntity {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("state")
    public TermEntity state;
}
