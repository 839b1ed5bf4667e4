/*
 * Gson model of three boxed point balances (free, non-Apple and Apple). Each balance is null when
 * its key is absent.
 */
package entity.bff.test_data.point.add_free;

import com.google.gson.annotations.SerializedName;

public class ResponseEntity {
    @SerializedName(value = "point_free")
    public Long pointFree;

    @SerializedName(value = "point_non_apple")
    public Long pointNonApple;

    @SerializedName(value = "point_apple")
    public Long pointApple;
}
