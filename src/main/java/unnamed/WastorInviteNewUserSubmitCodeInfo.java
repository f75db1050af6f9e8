package unnamed;

/** The reply to activity.submitCode: 1 is accepted, with the reward it brings; else a message. */
public class WastorInviteNewUserSubmitCodeInfo {
    public int status;
    public String message;
    public int rewardType;
    public int rewardAmount;
}
