/*
 * A city as a code plus its display name, read from the key disp_name.
 */
package entity.member.partial;

import com.google.gson.annotations.SerializedName;

public class CityEntity {
	@SerializedName("code") public String code;
	@SerializedName("disp_name") public String displayName;
}
