/*
 * Plain record of sixteen String fields with no annotations; flags like isMatching and inReview,
 * counts like points and total, and timestamps are all text.
 */
package entity.interest;

public class InterestLogWriterEntity {

    public String id;
    public String userState;
    public String toUserState;
    public String interest;
    public String interestReason;
    public String points;
    public String total;
    public String isMatching;
    public String userId;
    public String toUserId;
    public String interestAt;
    public String createdAt;
    public String updatedAt;
    public String interestTypeId;
    public String matchingAt;
    public String inReview;

}
