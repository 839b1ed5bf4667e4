/*
 * Marked @Deprecated, so any use draws compiler warnings; number is a String and display_message
 * binds to message.
 */
package entity.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class ListReceivedEntity {

    public List<RelationEntity> results;

    public String number;

    @SerializedName("received_all_count")
    public int receivedAll;

    public String footprint_referer;

    @SerializedName("display_message")
    public String message;
}
