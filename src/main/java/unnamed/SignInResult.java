package unnamed;

/**
 * The answer to a sign-in (daily check-in or family sign-in): the rewards it gave and the days
 * signed in a row.
 */
public class SignInResult extends TaskPrize {
    private int days;

    public int getDays() {
        return days;
    }
}
