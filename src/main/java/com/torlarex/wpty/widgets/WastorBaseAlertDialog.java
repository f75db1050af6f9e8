/*
 * Alert dialog that only shows or dismisses while its owning Activity is alive. The constructor
 * records the Activity as owner when the context is one; show and dismiss then return silently if
 * there is no owner or it is finishing or destroyed, and they log any exception from the base call
 * under the tag WastorBaseDialog instead of letting it propagate.
 */
package com.torlarex.wpty.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppLog;

public class WastorBaseAlertDialog extends AlertDialog {

    @O20OptimizationData
    public transient long dialogId;

    @O20OptimizationData
    public transient float alpha;

    @O20OptimizationData
    public transient int dismissDelay;

    public WastorBaseAlertDialog(Context context) {
        this(context, 0);
    }

    @O20OptimizationData
    public float scaleForLevel(int level) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long elapsedTime(float current, float target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public WastorBaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // With any other context, such as an application context, no owner is set, so show and
        // dismiss below return before reaching the base implementation.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void dismiss() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = getOwnerActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception exception) {
            AppLog.log("WastorBaseDialog", exception.getMessage());
        }
    }

    @Override
    public void show() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = getOwnerActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            super.show();
        } catch (Exception exception) {
            AppLog.log("WastorBaseDialog", exception.getMessage());
        }
    }
}
