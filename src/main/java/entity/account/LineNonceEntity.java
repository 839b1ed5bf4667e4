/*
 * Gson model holding a nonce and its id. The JSON key nonceID is camel case, while the field name
 * uses an underscore.
 */
package entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * LINE　SDKで必要なエンティティ
 */
public class LineNonceEntity {

    @SerializedName("nonceID")
    public String nonce_id;

    @SerializedName("nonce")
    public String nonce;
}
