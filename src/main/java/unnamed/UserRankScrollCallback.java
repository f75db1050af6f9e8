package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The can-scroll answer of UserRankAdapter's nested badge (0) and medal (1) rows.
 */
public final class UserRankScrollCallback implements Function0<Boolean> {
    private final int row;

    public UserRankScrollCallback(int row) {
        this.row = row;
    }

    @Override
    public Boolean invoke() {
        return row == 0 ? UserRankAdapter.checkRankEnabled() : UserRankAdapter.checkMedalEnabled();
    }
}
