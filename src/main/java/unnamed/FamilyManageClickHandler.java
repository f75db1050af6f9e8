/*
 * Click listener for the family-manage screen that runs one of two sort actions on the owning
 * activity, chosen by the index given at construction.
 */
package unnamed;

import android.view.View;

import com.torlarex.wparty.family.ui.activity.WastorFamilyManageMainActivity;

public final class FamilyManageClickHandler implements View.OnClickListener {
    public final int index;
    public final WastorFamilyManageMainActivity owner;

    public FamilyManageClickHandler(WastorFamilyManageMainActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // index selects which action this listener runs
        switch (this.index) {
            case 0:
                this.owner.sortByGrowth(view);
                return;
            // Any index other than 0, negative ones included, sorts by time.
            default:
                this.owner.sortByTime(view);
                return;
        }
    }
}
