/*
 * A hoped-for location made of one country value and its list of areas, filled by Gson or by the
 * two-argument constructor. The nested comparator puts entries whose country is JP first and
 * orders the rest by ascending String compareTo; for example, US, JP, DE sorts to JP, DE, US.
 */
package entity.member.hope;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

/**
 * <b>ユーザの地域希望に関するエンティティ</b>
 */

public class HopeLocationEntity {

	public HopeLocationEntity() {

	}

	public HopeLocationEntity(String country, List<String> areas) {
		this.country = country;
		this.areas = areas;
	}

	@SerializedName("country") public String country;
	@SerializedName("areas") public List<String> areas;

	public static class HopeLocationComparator implements Comparator<HopeLocationEntity> {
		private final static String SORT_FIRST = "JP";

		@Override public int compare(HopeLocationEntity hop1, HopeLocationEntity hop2) {
			try {
				// Only the sign of the result matters to a Comparator, so MIN_VALUE and MAX_VALUE
				// simply mean before and after.
				return hop1.country.equals(SORT_FIRST) ? (hop2.country.equals(SORT_FIRST) ? 0 : Integer.MIN_VALUE) : hop2.country.equals(SORT_FIRST) ? Integer.MAX_VALUE : hop1.country.compareTo(hop2.country);
			} catch (NullPointerException e) {
				// A null entry or country reached by equals or compareTo sorts after all others.
				boolean null1 = hop1 == null || hop1.country == null;
				boolean null2 = hop2 == null || hop2.country == null;
				return null1 == null2 ? 0 : null1 ? 1 : -1;
			}
		}
	}
}
