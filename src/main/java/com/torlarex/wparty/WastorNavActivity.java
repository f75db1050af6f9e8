/*
 * Relays app opens from push notifications and URL schemes: onCreate reads the launch intent,
 * routes it, then closes the activity. A push launch clears notifications, reports the click when
 * an id and positive time are present, and hands the payload to the navigator as JSON. Otherwise
 * the scheme URL is URL-decoded as UTF-8 and passed to the URL router. Each method first rewrites
 * the shared MillerParty.millerSign value before doing its own work.
 */
package com.torlarex.wparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ActivityNavigator;
import unnamed.AppLog;
import unnamed.MonitorReporter;
import unnamed.NotificationHelper;
import unnamed.StringFormatter;
import unnamed.WastorUrlRouter;

/**
 * 通过推送或 url scheme 打开应用时的中转 Activity，scheme 数据会先进行 url decode 再跳转。
 */
public class WastorNavActivity extends Activity {

    @O20OptimizationData
    public transient int pushCount;
    @O20OptimizationData
    public transient float pushScale;
    @O20OptimizationData
    public transient long pushTime;

    @O20OptimizationData
    public void refresh() {
        int n = MillerParty.millerSign;
        // Shifts right by three, then left by one, so 40 becomes 5 and then 10.
        MillerParty.millerSign = (n >> 3) << 1;
    }

    @O20OptimizationData
    public int pickIndex(int count, int max) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3) << 1;
        // Returns 1 whatever the arguments are.
        return 1;
    }

    @O20OptimizationData
    public float getScale(long count) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3) << 1;
        return 1.0F;
    }

    private void handlePushData(String data, String pushId, long msgTm) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3) << 1;
        // Both reports need a positive message time and a non-empty push id; otherwise only
        // navigation happens.
        if (msgTm > 0 && !StringFormatter.isEmpty(pushId)) {
            MonitorReporter.reportPushClick(pushId, msgTm);
            MonitorReporter.reportPushLocate(pushId, msgTm);
        }
        // An empty payload is replaced with "{}" so the navigator gets an empty JSON object.
        String intentData = StringFormatter.isEmpty(data) ? "{}" : data;
        ActivityNavigator.jumpFromJson(intentData);
        AppLog.log("WastorNavActivity", "data=" + data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3) << 1;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean isPush = intent.getBooleanExtra("extra_push", false);
        String schemeData = intent.getDataString();
        // The push flag takes priority, so a push intent that also carries a data URI is never
        // routed as a scheme.
        if (isPush) {
            NotificationHelper.cancelAll2();
            Bundle bundle = intent.getExtras();
            if (bundle == null) {return;}
            String pushId = bundle.getString("extra_push_id");
            long msgTm = bundle.getLong("message_tm");
            String pushData = bundle.getString("extra_data");
            handlePushData(pushData, pushId, msgTm);

        } else if (schemeData != null) {
            String data = schemeData;
            try {
                // If decoding fails, data keeps the raw scheme string and routing still goes
                // ahead; for example, "a%20b" decodes to "a b".
                data = URLDecoder.decode(schemeData, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (data != null) {
                AppLog.log("WastorNavActivity", "data=" + data);
                WastorUrlRouter.handleScheme(this, data, null);
            }
        }
        // Finishes right away so this relay activity leaves no screen of its own behind.
        finish();
    }

    @Override
    public void onDestroy() {
        int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3) << 1;
        super.onDestroy();
    }
}
