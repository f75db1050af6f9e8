package unnamed;

import android.view.View;

/**
 * A click in the room rank dialog that needs the region: kind 13 is the rule button, which opens
 * the rank rules of the room's region.
 */
public final class ClickAction implements View.OnClickListener {
    public final RoomRankDialogFragment fragment;
    public final WastorRegionVM regionVM;
    public final int kind;

    public ClickAction(RoomRankDialogFragment fragment, WastorRegionVM regionVM, int kind) {
        this.fragment = fragment;
        this.regionVM = regionVM;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        RoomRankDialogFragment.onRuleClicked(this.fragment, this.regionVM, v);
    }
}
