/*
 * Holds the single questionnaire URL string read from the JSON key url.
 */
package entity.questionnaire;

import com.google.gson.annotations.SerializedName;

public class QuestionnaireURLEntity {
    @SerializedName("url")
    public String url;
}
