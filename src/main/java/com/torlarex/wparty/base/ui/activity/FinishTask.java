/*
 * Runs on the UI thread after PingTask has handled every host, logging that pinging finished and
 * re-enabling the ping button for another run.
 */
package com.torlarex.wparty.base.ui.activity;

import miller.MillerParty;

public final class FinishTask implements Runnable {
    public final PingTask owner;

    public FinishTask(PingTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorNetPingActivity.postLog(owner.activity, "finish ping");
        WastorNetPingActivity.getPingButton(owner.activity).setEnabled(true);
    }
}
