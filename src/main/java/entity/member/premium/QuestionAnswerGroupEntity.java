/*
 * Groups question-and-answer pairs under a label; Gson fills the list from the JSON key values.
 */
package entity.member.premium;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionAnswerGroupEntity {
    @SerializedName("label")
    public String label;

    @SerializedName("values")
    public List<QuestionAnswerEntity> values;
}
