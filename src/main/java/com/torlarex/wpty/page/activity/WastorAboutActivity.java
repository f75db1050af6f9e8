/*
 * Shows the about screen with the launcher icon, the version name and the app name, and offers two
 * actions on taps. Tapping the logo five times inside three seconds opens the network ping screen,
 * with resetClickTask clearing the tap count when the window ends. Tapping the update row shows a
 * loading dialog and sends an app.checkAppVersion GET request. Its callback closes the dialog,
 * then either shows an UpdateAppDialog filled from the response or a toast that the version is the
 * latest. onDestroy closes the loading dialog in case the request is still pending.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.wparty.base.ui.activity.WastorNetPingActivity;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.MapUtils;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UpdateAppDialog;
import unnamed.WastorConstants;
import unnamed.CrashReporter;

public class WastorAboutActivity extends WastorBasisActivity implements View.OnClickListener {

    /**
     * Set in initViews; onClick posts resetClickTask through this view, so the three-second window
     * is timed on the logo.
     */
    public ImageView logoView;
    public TextView versionText;
    /**
     * Counts logo taps inside the current window; reset to 0 only by resetClickTask.
     */
    public int clickCount;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    /**
     * Posted only on the first tap of a window, so one reset ends each window however many taps
     * follow.
     */
    public final Runnable resetClickTask = new Runnable() {
        @O20OptimizationData
        public transient long stamp;
        @O20OptimizationData
        public transient int counter;
        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public void mergeStamps(long first, long second) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        }

        @O20OptimizationData
        public long currentStamp() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1L;
        }

        @O20OptimizationData
        public float scaleRatio(float value) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            // Starts a new window: the next logo tap sees 0 and posts this task again.
            clickCount = 0;
        }
    };

    @O20OptimizationData
    public int defaultCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratioForStamp(long stamp) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and initViews look up views, or findViewById
        // returns null.
        setContentView(com.miller.parties.R.layout.wastor_activity_about);
        // The title is the wastor_about format string filled with the app name.
        ToolbarHelper.setBackButtonText(getToolbar(), this, StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_about), ResourceUtils.getString(io.agora.rtc.R.string.app_name)), navClickListener);
        initViews();
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    private void initViews() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        versionText = findViewById(com.miller.parties.R.id.wastor_activity_about_version_tv);
        this.logoView = findViewById(com.miller.parties.R.id.wastor_activity_about_logo_iv);
        logoView.setOnClickListener(this);
        // Loads the launcher mipmap into the logo with rounded corners of
        // DensityUtils.ROUND_RADIUS.
        ImageLoader.getInstance().displayImage(com.miller.parties.R.mipmap.ic_launcher, logoView, CommonUtils.newOptionsBuilder(true).cornerRadius(DensityUtils.ROUND_RADIUS).build());
        // For a version name of 2.3.1 the label reads "Version 2.3.1".
        versionText.setText(StringFormatter.format("Version %s", CrashReporter.getVersionName(getApplicationContext())));
        ((TextView) findViewById(com.miller.parties.R.id.wastor_tv_app_name)).setText(ResourceUtils.getString(io.agora.rtc.R.string.app_name));
        ((TextView) findViewById(com.miller.parties.R.id.wastor_activity_about_update_btn)).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_check_new_version));
        // The update row, not the button text view, receives the click, so onClick matches on its
        // id.
        findViewById(com.miller.parties.R.id.wastor_rl_about_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int id = v.getId();
        if (id == com.miller.parties.R.id.wastor_activity_about_logo_iv) {
            // Only the first tap of a window schedules the reset, 3000 ms later.
            if (clickCount == 0) {
                this.logoView.postDelayed(resetClickTask, 3000);
            }
            clickCount++;
            // Compared with ==, so the screen opens only on the fifth tap: taps 1 to 4 do nothing,
            // tap 5 opens it, and taps 6 or more before the reset do not open it again.
            if (clickCount == 5) {
                ActivityNavigator.startActivitySafely(this, new Intent(this, WastorNetPingActivity.class));
            }

        } else if (id == com.miller.parties.R.id.wastor_rl_about_update) {
            // The dialog stays up until the callback's handleVersionResponse dismisses it, or
            // until onDestroy does.
            LoadingDialog.show(this, com.miller.parties.R.string.wastor_checking_version);
            checkAppVersion();
        }
    }

    /**
     * update for version, method: app.checkAppVersion
     */
    private void checkAppVersion() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The action name goes both into the query map and into the request call.
        HashMap map = MapUtils.of("action", "app.checkAppVersion");
        HttpClient.request(WastorConstants.indexPhpUrl, "app.checkAppVersion", HttpClient.HttpMethod.GET, map, new HttpClient.Callback() {
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public float currentRatio() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long stampForRatio(float ratio) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }

            // Dismisses the loading dialog first, so it closes on every status. For a status other
            // than 200 nothing else happens.
            public void handleVersionResponse(int status, String json, int requestCode, Object userData) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                LoadingDialog.dismiss();
                if (status == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The body is read only when EnvelopeReader.hasMissingCode is true for the
                        // parsed object; otherwise nothing is shown.
                        if (EnvelopeReader.hasMissingCode(jsonObject)) {
                            JSONObject responseObj = EnvelopeReader.getResponseObject(jsonObject);
                            // When jumpUrl is absent, it falls back to the store details page
                            // built from this app's package name.
                            final String jumpUrl = responseObj.optString("jumpUrl", "https://play.google.com/store/apps/details?id=" + getPackageName());
                            // optInt yields 0 when result is missing, so a missing result is
                            // handled as the latest-version case.
                            int result = responseObj.optInt("result");
                            if (result != 0) {
                                UpdateAppDialog updateAppFragment = new UpdateAppDialog();
                                updateAppFragment.setDialogConfig(result, jumpUrl);
                                try {
                                    // getJSONObject and getJSONArray throw when contents or
                                    // sublist are missing. The inner catch then skips
                                    // setUpdateContent, but the dialog is still shown.
                                    JSONObject contents = responseObj.getJSONObject("contents");
                                    JSONArray subList = contents.getJSONArray("sublist");
                                    StringBuilder content = new StringBuilder();
                                    // Joins the entries with newlines and no trailing newline. For
                                    // ["Fix A","Fix B"] the content is "Fix A\nFix B".
                                    for (int i = 0; i < subList.length(); i++) {
                                        if (content.length() > 0) {
                                            content.append("\n");
                                        }
                                        content.append(subList.getString(i));
                                    }
                                    updateAppFragment.setUpdateContent(content.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Shown with an empty tag through this activity's fragment
                                // manager.
                                updateAppFragment.show(getSupportFragmentManager(), "");
                            } else {
                                AppToast.showToast(WastorAboutActivity.this, ResourceUtils.getString(com.miller.parties.R.string.wastor_current_version_is_latest));
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a failure before the dialog ends here with only a
                        // stack trace; the user sees no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(int status, Object response, int requestCode, Object userData) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                // The response is cast to String, so the HTTP layer must deliver the raw body text
                // for this callback.
                handleVersionResponse(status, (String) response, requestCode, userData);
            }
        }, 0, null);
    }
}
