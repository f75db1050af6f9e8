/*
 * Reports page start and stop through abstract hooks. Start is reported on create and again on
 * restart after a stop was reported; stop is reported in onStop only when the app has left the
 * foreground.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;

import com.torlarex.wpty.WastorApplication;

import miller.MillerParty;

public abstract class WastorBasisUmengReportActivity extends WastorBasisActivity {
    /**
     * Set when a stop was reported, so onRestart reports a new start only once per stay in the
     * background.
     */
    public boolean umengReportPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        reportPageStart();
    }

    @Override
    public void onRestart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onRestart();
        if (umengReportPending) {
            umengReportPending = false;
            reportPageStart();
        }
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
        if (!WastorApplication.getInstance().isForeground()) {
            umengReportPending = true;
            reportPageStop();
        }
    }

    public abstract void reportPageStart();

    public abstract void reportPageStop();
}
