/*
 * Gson-mapped information item with an id, a creation time, a title, a message, a type and several
 * flags and photo paths. Every flag is a String except readedFlag and important, which are
 * Integers.
 */
package entity.info;

import com.google.gson.annotations.SerializedName;

/**
 * インフォメーションを格納するクラスです。
 */
public class InfoDetailEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("type")
    public String type;
    /**
     * Starts at 0, unlike important, which stays null when the JSON omits it.
     */
    @SerializedName("readed_flag")
    public Integer readedFlag = 0;
    /**
     * This initializer and the other string initializers below are overwritten only when the JSON
     * carries the key. Fields without one, such as title or relate, stay null.
     */
    @SerializedName("from_user_id")
    public String fromUserId = "";
    @SerializedName("relate")
    public String relate;
    @SerializedName("secession_flag")
    public String secessionFlag = "";
    @SerializedName("important")
    public Integer important;
    @SerializedName("forced_flag")
    public String forcedFlag = "";
    @SerializedName("fb_thumb_photograph_path")
    public String fbThumbPhotographPath = "";
    @SerializedName("main_photograph_path")
    public String mainPhotographPath = "";
}
