package com.torlarex.wparty.base.ui.activity;

import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;

import miller.MillerParty;

import unnamed.AppConfig;
import unnamed.EnvConfig;
import unnamed.MapUtils;
import unnamed.StringFormatter;
import unnamed.WastorConstants;

public final class PingTask implements Runnable {
    public final WastorNetPingActivity activity;

    public PingTask(WastorNetPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Works on a copy so the shared static set is not iterated directly. Being a HashSet,
        // duplicate hosts are pinged once.
        HashSet hosts = new HashSet(WastorNetPingActivity.hostCache);
        // Fallback sources, each added only when not blank: the host of the rules URL
        // (WastorConstants.currentEnvUrl when config or its URL is missing), the radio room manager
        // IP, and the domain name.
        if (hosts.isEmpty()) {
            AppConfig cfg = EnvConfig.config;
            String rulesUrl = cfg == null || StringFormatter.isBlank(cfg.rulesUrl)
                    ? WastorConstants.currentEnvUrl : cfg.rulesUrl;
            String rulesHost = Uri.parse(rulesUrl).getHost();
            if (!StringFormatter.isBlank(rulesHost)) {
                hosts.add(rulesHost);
            }
            AppConfig radioCfg = EnvConfig.config;
            String radioRoomMgrIp = radioCfg == null ? null : radioCfg.radioRoomMgrIp;
            if (!StringFormatter.isBlank(radioRoomMgrIp)) {
                hosts.add(radioRoomMgrIp);
            }
            AppConfig domainCfg = EnvConfig.config;
            String domainName = domainCfg == null ? null : domainCfg.domainName;
            if (!StringFormatter.isBlank(domainName)) {
                hosts.add(domainName);
            }
        }
        // With nothing to ping, the run reports this on the UI thread and ends without FinishTask.
        if (hosts.isEmpty()) {
            activity.runOnUiThread(new NoHostsTask(this));
            return;
        }
        for (Iterator iterator = hosts.iterator(); iterator.hasNext(); ) {
            String host = (String) iterator.next();
            if (!StringFormatter.isBlank(host)) {
                // Three echo requests; blocks until ping exits.
                activity.runPingCommand(host, 3);
                WastorNetPingActivity.startPing(activity, host);
                WastorNetPingActivity.postLog(activity, "\n");
                try {
                    // Blocks until the diagnosis listener's onFinish has set the flag, which it
                    // may do before this wait begins. On an exception the error is logged and the
                    // loop moves on to the next host.
                    synchronized (WastorNetPingActivity.getOutputLock(activity)) {
                        while (!activity.diagnosisFinished) {
                            WastorNetPingActivity.getOutputLock(activity).wait();
                        }
                        activity.diagnosisFinished = false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    WastorNetPingActivity.postLog(activity,
                            MapUtils.joinParts("traceroute ", host, " error:") + ex.getMessage());
                }
                WastorNetPingActivity.postLog(activity, "_______________________________");
            }
        }
        // Runs once every host has been handled.
        activity.runOnUiThread(new FinishTask(this));
    }
}
