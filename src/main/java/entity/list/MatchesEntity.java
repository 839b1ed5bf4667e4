/*
 * Wrapper binding the results array to MatchEntity rows.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchesEntity {

    @SerializedName("results")
    public List<MatchEntity> results;
}
