package com.miller.parties;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.wpty.WastorApplication;

import backend.GiftShopActions;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import unnamed.EnvConfig;

/**
 * Test start behind the signature check: the launcher has run, the backend stand-in runs, the app
 * has applied the env that preArea.getServer answers (its own EnvConfig flow), and the session
 * holds what a passed login leaves (uid and token).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void as(int uid) {

        WastorApplication.launchCount = 1;
        GiftShopActions.install();
        AtomicBoolean applied = new AtomicBoolean();
        EnvConfig.requestEnv((ok, configs, extra) -> {
            if (ok) {
                EnvConfig.applyEnv(configs.get(0));
            }
            applied.set(true);
        }, true, null, null);
        waitUntil(applied::get);
        WastorApplication.getInstance().setUid(uid);
        WastorApplication.getInstance().setToken("token-" + uid);
    }

    /** Runs the main looper, giving the HTTP threads time, until the condition holds (at most 5 s). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the shown text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first text view under root that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
