/*
 * Plain record of fourteen String fields with no annotations, so ids, ages, timestamps and
 * percentages all travel as text and any parsing is left to its users.
 */
package entity.interest;

public class AnalyzeLikeWriterEntity {

    public String id;
    public String interestLogId;
    public String receiverUserId;
    public String senderUserId;
    public String createdAt;
    public String deviceId;
    public String functionId;
    public String sex;
    public String senderAge;
    public String receiverAge;
    public String receiverStatusId;
    public String senderStatusId;
    public String additionalInformation;
    public String matchPercentage;

}
