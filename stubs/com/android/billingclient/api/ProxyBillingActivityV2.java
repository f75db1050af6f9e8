// Stand-in for Google Play Billing (the Play Store service can't be had here): the proxy activity that shows a billing
// dialog and takes its result. No dialog is shown, so a result only closes the activity; nothing is bought.
package com.android.billingclient.api;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

public class ProxyBillingActivityV2 extends Activity {
    /** The result of the billing dialog this activity started. */
    public void onDialogResult(ActivityResult result) {
        finish();
    }
}
