/*
 * Describes one highlight plan: a code that Gson maps to HighlightPlanCode, a display name and a
 * nested CostEntity.
 */
package entity.plan;

import com.google.gson.annotations.SerializedName;

import entity.account.CostEntity;
import entity.constant.HighlightPlanCode;

public class HighlightPlanEntity {
    @SerializedName("plan_code")
    public HighlightPlanCode planCode;

    @SerializedName("plan_name")
    public String planName;

    @SerializedName("cost")
    public CostEntity cost;
}
