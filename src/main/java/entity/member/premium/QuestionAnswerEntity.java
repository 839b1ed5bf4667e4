/*
 * Holds one question and its answer text, which Gson fills from the JSON keys question and answer.
 */
package entity.member.premium;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswerEntity {
    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;
}
