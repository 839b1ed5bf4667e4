/*
 * Pairs a token string with its expiry, which Gson parses into a Date.
 */
package entity.message.video;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AccessTokenEntity {
    @SerializedName("token")
    public String token;

    @SerializedName("expire")
    public Date expire;
}
