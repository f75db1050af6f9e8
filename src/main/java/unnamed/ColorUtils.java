package unnamed;

import com.miller.parties.R;

/**
 * The family level's look: each level falls in one of three tiers (1-3, 4-6, 7 and up), and the
 * tier picks the frame, badge, backgrounds, tag art and gradient colours.
 */
public final class ColorUtils {

    private static final int[][] GRADIENTS = {
            {0xFFB87333, 0xFFE3A06A},
            {0xFF8E9AAB, 0xFFC9D1DC},
            {0xFFD4A017, 0xFFF5D76E},
    };

    private ColorUtils() {
    }

    /** 0 for levels up to 3, 1 for 4 to 6, 2 above. */
    private static int tier(int level) {
        if (level <= 3) {
            return 0;
        }
        return level <= 6 ? 1 : 2;
    }

    private static int pick(int level, int first, int second, int third) {
        switch (tier(level)) {
            case 0:
                return first;
            case 1:
                return second;
            default:
                return third;
        }
    }

    public static int getCoverFrame(int level) {
        return pick(level, R.drawable.wastor_family_cover_frame_lv_1_3, R.drawable.wastor_family_cover_frame_lv_4_6, R.drawable.wastor_family_cover_frame_lv_7_9);
    }

    public static int getLevelBadge(int level) {
        return pick(level, R.drawable.wastor_family_level_badge_lv_1_3, R.drawable.wastor_family_level_badge_lv_4_6, R.drawable.wastor_family_level_badge_lv_7_9);
    }

    public static int getExperienceBackground(int level) {
        return pick(level, R.drawable.wastor_family_exp_bg_lv_1_3, R.drawable.wastor_family_exp_bg_lv_4_6, R.drawable.wastor_family_exp_bg_lv_7_9);
    }

    public static int getFamilyBackground(int level) {
        return pick(level, R.drawable.wastor_family_bg_lv_1_3, R.drawable.wastor_family_bg_lv_4_6, R.drawable.wastor_family_bg_lv_7_9);
    }

    public static int getRankBackground(int level) {
        return pick(level, R.drawable.wastor_family_rank_bg_lv_1_3, R.drawable.wastor_family_rank_bg_lv_4_6, R.drawable.wastor_family_rank_bg_lv_7_9);
    }

    public static int getTagIconRes(int level) {
        return pick(level, R.drawable.wastor_family_tag_icon_lv_1_3, R.drawable.wastor_family_tag_icon_lv_4_6, R.drawable.wastor_family_tag_icon_lv_7_9);
    }

    public static int getTagBackgroundRes(int level) {
        return pick(level, R.drawable.wastor_family_tag_bg_lv_1_3, R.drawable.wastor_family_tag_bg_lv_4_6, R.drawable.wastor_family_tag_bg_lv_7_9);
    }

    /** The family badge shown on a profile. */
    public static int colorForCode(int level) {
        return getLevelBadge(level);
    }

    /** The two gradient colours of a family entry. */
    public static int[] colorFromValue(int level) {
        return GRADIENTS[tier(level)].clone();
    }
}
