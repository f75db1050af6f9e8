/*
 * A fragment base that reports visibility through onVisibilityChanged: false from onPause and true
 * from onResume, each after the super call so the lifecycle state updates first.
 * setInitialSavedState does not call super, so a state passed to it is not applied.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import miller.MillerParty;

public abstract class VisibilityFragment extends BaseLoadingFragment {
    public View rootView;

    public abstract void onVisibilityChanged(boolean visible);

    @Override
    public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onPause();
        onVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
