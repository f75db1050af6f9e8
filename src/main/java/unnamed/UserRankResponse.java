package unnamed;

import java.util.List;

/**
 * The answer of room.getUserContributeRank (RankInUserFragment): one slice of the room's
 * contribution rank, and the asking user's own row.
 */
public class UserRankResponse {
    public List<UserRankEntry> rankList;
    public UserRankEntry selfInfo;
}
