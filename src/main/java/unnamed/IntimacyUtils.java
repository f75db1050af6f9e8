package unnamed;

import com.miller.parties.R;

/**
 * Icons for the intimacy level shown beside two users in the chat title bar.
 */
public final class IntimacyUtils {

    private IntimacyUtils() {
    }

    /** The intimacy icon for a level above 0; 0 (no icon) for level 0 or below. */
    public static int getLevelIconRes(int level) {
        return level > 0 ? R.drawable.wastor_cp_icon_intimacy : 0;
    }
}
