// Stand-in for the SensorsData analytics SDK (not served; it uploads to a remote analytics server): its toast helper.
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
