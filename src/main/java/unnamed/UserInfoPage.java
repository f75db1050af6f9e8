package unnamed;

import java.util.List;

/**
 * One page of a topic's newest moments (feedTopic.newUsong).
 */
public class UserInfoPage {
    public List<MomentPost> items;
}
