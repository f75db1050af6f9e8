package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One click listener class for views whose handler needs its owner: the index given at
 * construction picks the static handler, which gets the owner and the clicked view.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int index;

    public ClickHandler(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 6:
                BirthdayFragment.onActionClicked((BirthdayFragment) target, view);
                break;
            case 12:
                RoomGamePanel.onEntranceTagClick((ViewGroup) target, view);
                break;
            case 26:
                RoomRankDialogFragment.onCloseClicked((RoomRankDialogFragment) target, view);
                break;
            default:
                break;
        }
    }
}
