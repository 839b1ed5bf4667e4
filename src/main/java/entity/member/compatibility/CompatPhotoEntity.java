package entity.member.compatibility;

import com.google.gson.annotations.SerializedName;

public class CompatPhotoEntity {
	@SerializedName("thumb") public String thumb; //used in list
	@SerializedName("path") public String path; // used in details
	/**
	 * These flags stay strings here, unlike the booleans in PhotoEntity; test them against "1".
	 */
	@SerializedName("is_main") public String is_main; //メイン写真か否かを表す０あるいは１ "1"/"0"
	@SerializedName("is_facebook") public String is_facebook; // Facebookから同期された写真か否かを表す０あるいは１
}
