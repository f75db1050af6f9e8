package unnamed;

import android.view.View;

/**
 * Binds one ranked user's data to a click handler, so each listener carries its own UserRankEntry.
 */
public final class ClickRelay implements View.OnClickListener {
    public final int action;
    public final RankInUserFragment parent;
    public final UserRankEntry profileData;

    public ClickRelay(RankInUserFragment rankInUserFragment, UserRankEntry rankUserInfo2, int action) {
        this.action = action;
        this.parent = rankInUserFragment;
        this.profileData = rankUserInfo2;
    }

    // The action picks which handler of the fragment receives the click.
    @Override
    public final void onClick(View view) {
        UserRankEntry rankUserInfo2 = this.profileData;
        RankInUserFragment rankInUserFragment = this.parent;
        // Actions 0 and 1 are explicit; every other value, including negatives, falls through to
        // the third handler.
        switch (this.action) {
            case 0:
                rankInUserFragment.openFirstRankInfo(rankUserInfo2, view);
                return;
            case 1:
                rankInUserFragment.openSecondRankInfo(rankUserInfo2, view);
                return;
            default:
                rankInUserFragment.openThirdRankInfo(rankUserInfo2, view);
                return;
        }
    }

    /** A tap on a view that keeps its relay in its tag runs that relay. */
    public static void onRelayClick(View view) {
        if (view.getTag() instanceof ClickRelay) {
            ((ClickRelay) view.getTag()).onClick(view);
        }
    }
}
