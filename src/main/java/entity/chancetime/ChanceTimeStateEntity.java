/*
 * Gson model combining an enabled flag, an int count and a nested TermEntity state read from JSON.
 */
package entity.chancetime;

import com.google.gson.annotations.SerializedName;

import entity.account.TermEntity;

public class ChanceTimeStateEntity {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("count")
    public int count;

    @SerializedName("state")
    public TermEntity state;
}
