package unnamed;

import android.view.View;

/**
 * Binds one ranked user's data to a click handler, so each listener carries its own UserRankEntry.
 */
public final class ClickRelay implements View.OnClickListener {
    public final int action;
    public final RankInUserFragment parent;
    public final UserRankEntry profileData;

    public ClickRelay(RankInUserFragment parent, UserRankEntry profileData, int action) {
        this.action = action;
        this.parent = parent;
        this.profileData = profileData;
    }

    // The action picks which handler of the fragment receives the click.
    @Override
    public final void onClick(View view) {
        // Actions 0 and 1 are explicit; every other value, including negatives, falls through to
        // the third handler.
        switch (this.action) {
            case 0:
                this.parent.openFirstRankInfo(this.profileData, view);
                return;
            case 1:
                this.parent.openSecondRankInfo(this.profileData, view);
                return;
            default:
                this.parent.openThirdRankInfo(this.profileData, view);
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
