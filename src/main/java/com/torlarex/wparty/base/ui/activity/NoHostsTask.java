/*
 * Runs on the UI thread when PingTask finds no host to ping, logging "no hosts" and re-enabling
 * the button that onClick disabled.
 */
package com.torlarex.wparty.base.ui.activity;

import miller.MillerParty;

public final class NoHostsTask implements Runnable {
    public final PingTask owner;

    public NoHostsTask(PingTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorNetPingActivity.postLog(owner.activity, "no hosts");
        WastorNetPingActivity.getPingButton(owner.activity).setEnabled(true);
    }
}
