/*
 * Sixteen profile item keys, each with a code equal to its SerializedName, so Gson deserialization
 * and of() resolve the same strings. The keys match JSON keys on CompatMemberDetailEntity, such as
 * form for bodyForm.
 */
package entity.member.hope;

import com.google.gson.annotations.SerializedName;

/**
 * <b>ユーザ情報の未入力項目名をまとめたEnum</b>
 */

public enum IncludeEmpty {

	@SerializedName("occupation") OCCUPATION("occupation"), @SerializedName("form") FORM("form"), @SerializedName("blood_type") BLOOD_TYPE("blood_type"), @SerializedName("marital_history") MARITAL_HISTORY("marital_history"), @SerializedName("child_flag") CHILD_FLAG("child_flag"), @SerializedName("annual_income") ANNUAL_INCOME("annual_income"), @SerializedName("tobacco") TOBACCO("tobacco"), @SerializedName("alcohol") ALCOHOL("alcohol"), @SerializedName("sibling") SIBLING("sibling"), @SerializedName("inmate") INMATE("inmate"), @SerializedName("relocate") RELOCATE("relocate"), @SerializedName("hope_to_meet") HOPE_TO_MEET("hope_to_meet"), @SerializedName("primary_condition") PRIMARY_CONDITION("primary_condition"), @SerializedName("cost_of_firstdate") COST_OF_FIRSTDATE("cost_of_firstdate"), @SerializedName("double_date") DOUBLE_DATE("double_date"), @SerializedName("school_education") SCHOOL_EDUCATION("school_education");

	String code;

	IncludeEmpty(String code) {
		this.code = code;
	}

	/**
	 * Scans values() in declaration order with a case-sensitive equals. For example, of("form")
	 * returns FORM, while of("FORM"), of(null) or any unknown code returns null, so callers must
	 * check for null.
	 */
	public static IncludeEmpty of(String code) {
		if (code == null) return null;
		for (IncludeEmpty includeEmpty : IncludeEmpty.values())
			if (includeEmpty.code.equals(code)) return includeEmpty;

		return null;
	}

}
