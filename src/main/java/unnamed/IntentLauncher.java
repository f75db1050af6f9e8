/*
 * A click redirect that, when redirect runs, hands its stored Intent to the held ClientKey's
 * startActivityForResult. It does nothing when the Intent is null.
 */
package unnamed;

import android.content.Intent;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IntentLauncher extends ClickRedirect {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final Intent intent;
    public final ClientKey activity;

    // The int argument is not used; the request code passed on is always 2.
    public IntentLauncher(Intent intent, ClientKey activity, int code) {
        this.intent = intent;
        this.activity = activity;
    }

    @O20OptimizationData
    public int padIntFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void pad() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void redirect() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Intent intent = this.intent;
        // A null Intent ends the call before activity is used, so a null activity causes no error
        // in that case.
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
