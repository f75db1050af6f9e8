/*
 * Routes a view click to one of two static CpHomeFragment handlers, chosen by the which code given
 * at construction: 0 calls onDailyTaskClick, and any other value, such as 1 or 7, calls
 * onCoverSaveClick.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final CpHomeFragment fragment;

    public ItemClickListener(CpHomeFragment cpHomeFragment, int which) {
        this.which = which;
        fragment = cpHomeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                CpHomeFragment.onDailyTaskClick(fragment, view);
                return;
            
            default:
                CpHomeFragment.onCoverSaveClick(fragment, view);
                break;
        }
    }
}
