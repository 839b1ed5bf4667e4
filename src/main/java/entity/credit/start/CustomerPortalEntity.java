/*
 * Holds the URL that Gson reads from the JSON key "redirect_url".
 */
package entity.credit.start;

import com.google.gson.annotations.SerializedName;

/**
 * カスタマーポータルを格納するクラスです。
 */
public class CustomerPortalEntity {
    @SerializedName("redirect_url")
    public String redirectURL;
}
