package unnamed;

/**
 * The answer of Action/Family.applyJoinFamily: 0 when the user joined at once, any other status
 * when the application waits for the family's approval.
 */
public final class JoinFamilyResult {
    private int status;

    public int getStatus() {
        return status;
    }
}
