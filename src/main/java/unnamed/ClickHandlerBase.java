/*
 * Abstract ViewClickListener2 base whose onViewClicked only updates MillerParty.millerSign;
 * subclasses may override it.
 */
package unnamed;

import android.view.View;

import miller.MillerParty;

public abstract class ClickHandlerBase implements ViewClickListener2 {
    public void onViewClicked(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
