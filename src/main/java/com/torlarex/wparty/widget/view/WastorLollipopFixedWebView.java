/*
 * Prepares WebView storage when the class loads, then wraps WebView with a scroll callback. On
 * Android P and later, processes other than the main one get their own WebView data directory, and
 * a lock file left in that directory is released or recreated. Class loading then builds and
 * destroys one throwaway instance and pushes the device id and locale to the application and to
 * each live activity. Instances report their vertical scroll position to an optional listener
 * after every scroll change.
 */
package com.torlarex.wparty.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.CrashReporter;
import unnamed.EnvConfig;
import unnamed.LocaleUtils;
import unnamed.StringFormatter;

/**
 * webView修复类
 */
public class WastorLollipopFixedWebView extends WebView {

    static {
        // Any failure in the directory setup is swallowed, so loading the class never fails here.
        try {
            // setDataDirectorySuffix exists only from API 28 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = CrashReporter.getProcessName();
                String dirSuffix = "";
                // The main process keeps the default directory and an empty suffix; every other
                // process gets its own.
                if (!TextUtils.equals(WastorApplication.getInstance().getPackageName(), processName)) {
                    String suffix;
                    // An empty process name falls back to the package name, so the suffix is never
                    // empty.
                    if (TextUtils.isEmpty(processName)) {
                        suffix = WastorApplication.getInstance().getPackageName();
                    } else {
                        suffix = processName;
                    }
                    // This must run before any WebView is created in this process, which is why it
                    // lives in the static initializer.
                    setDataDirectorySuffix(suffix);
                    dirSuffix = "_" + suffix;
                }
                // Release a stale WebView data directory lock left behind by another process
                Context context = WastorApplication.getInstance();
                // For a process named "pkg:push" the path ends in
                // app_webview_pkg:push/webview_data.lock; the main process uses
                // app_webview/webview_data.lock.
                String path = context.getDataDir().getAbsolutePath() + "/app_webview" + dirSuffix + "/webview_data.lock";
                File file = new File(path);
                if (file.exists()) {
                    try {
                        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                            // tryLock returns null when another program holds the lock; a lock
                            // obtained here is released at once.
                            final FileLock fd = raf.getChannel().tryLock();
                            if (fd != null) {
                                fd.close();
                            } else {
                                // The held lock file is deleted and, if deletion worked, recreated
                                // empty.
                                boolean ret = file.delete();
                                ensureFile(file, ret);
                            }
                        }
                    } catch (Exception ex) {
                        // If opening or locking throws, an existing file is deleted and then
                        // recreated the same way.
                        ensureFile(file, file.exists() ? file.delete() : false);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Runs after the directory suffix is set, so the throwaway WebView uses the per-process
        // directory.
        applyLocale();
    }

    /**
     * Recreates the file only when the preceding delete succeeded; creation errors are ignored.
     */
    private static void ensureFile(File file, boolean ret) {
        if (ret) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the context unchanged; every constructor routes its context through here.
     */
    public static Context wrapContext(Context context) {
        return context;
    }

    public static void applyLocale() {
        try {
            new WastorLollipopFixedWebView(WastorApplication.getInstance()).destroy();
        } catch (Exception ex) {
        } finally {
            // The finally block runs whether or not creating the throwaway WebView succeeded.
            String deviceId = EnvConfig.resolveDeviceId(true);
            if (!StringFormatter.isEmpty(deviceId)) {
                Locale expectedLocale = LocaleUtils.getExpectedLocale();
                LocaleUtils.saveDeviceId(WastorApplication.getInstance(), deviceId, expectedLocale);
                // Walks a copy of the activity stack from last to first, so later changes to the
                // shared stack do not disturb the loop.
                ArrayList<Activity> activityStack = new ArrayList<>(ActivityNavigator.activityStack);
                int index = activityStack.size();
                while (index > 0) {
                    index--;
                    Activity activity = activityStack.get(index);
                    // Null, finishing or destroyed activities are skipped.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        Locale currentLocale = LocaleUtils.getCurrentLocale(activity);
                        LocaleUtils.saveDeviceId(activity, deviceId, currentLocale);
                    }
                }
            }
        }
    }

    public WastorLollipopFixedWebView(Context context) {
        super(wrapContext(context));
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
    }

    public WastorLollipopFixedWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public WastorLollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);

    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // t是y轴滚动的位置
            int height = getScrollY();
            scrollListener.onScrollYChanged(height);
        }
    }

    /**
     * While null, scroll changes are not reported.
     */
    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrollYChanged(int scrollY);
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        super.setOnScrollChangeListener(l);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
