/*
 * Gson maps the JSON strings retry and special to these two constants.
 */
package entity.member.partial;

import com.google.gson.annotations.SerializedName;

/**
 * <b>ユーザ情報一覧に現れる属性のEnum</b>
 */

public enum AttributeEntity {

	@SerializedName("retry") retry, @SerializedName("special") special
}
