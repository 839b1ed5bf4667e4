/*
 * Gson-mapped pair of an encrypted token and an id. The id is read from a hyphenated header-style
 * key, not from "id".
 */
package entity.crypto;

import com.google.gson.annotations.SerializedName;

/**
 * 暗号化された情報を格納するクラスです。
 */
public class CryptoEntity {
    @SerializedName("x-omiai-api-unique-key")
    public String id;
    @SerializedName("token")
    public String token;
}
