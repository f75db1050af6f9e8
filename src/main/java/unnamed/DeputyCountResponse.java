package unnamed;

/**
 * The answer about the signed-in user's place in a family: the member (family and role) and the
 * count shown beside it.
 */
public final class DeputyCountResponse {
    public Member member;
    public int count;

    public static final class Member {
        public int familyId;
        public int role;
    }
}
