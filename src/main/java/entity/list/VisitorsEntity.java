/*
 * Visitor page with VisitorEntity members, a last_access_id and a footprint_referer string.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitorsEntity {

    /**
     * Untyped, so Gson fills it with generic maps, lists and numbers.
     */
    @Deprecated
    @SerializedName("results")
    public List<Object> results;

    @SerializedName("last_access_id")
    public String lastAccessId;

    @SerializedName("members")
    public List<VisitorEntity> members;

    @SerializedName("footprint_referer")
    public String footprintReferer;
}
