package unnamed;

import java.util.List;

/**
 * The rewards of a finished task or a daily sign-in, shown by TaskRewardDialog.
 */
public class TaskPrize {
    public List<Prize> prizes;

    /** One reward: its picture, how many, and whether it is a VIP reward. */
    public static class Prize {
        public String image;
        public int count;
        public boolean isVip;
    }
}
