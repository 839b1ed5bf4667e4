package entity.member.partial;

import com.google.gson.annotations.SerializedName;

public class PhotoEntity {
	@SerializedName("thumb") public String thumb; //used in list
	@SerializedName("path") public String path; // used in details
	/**
	 * Primitive booleans: a missing key reads as false.
	 */
	@SerializedName("is_main") public boolean main; //メイン写真か否か
	@SerializedName("is_facebook") public boolean facebook; // Facebookから同期された写真かどうか
}
