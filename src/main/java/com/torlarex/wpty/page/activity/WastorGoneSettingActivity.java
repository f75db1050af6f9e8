/*
 * Shows four privacy toggles for hidden status and keeps them in step with the server. On creation
 * the views are bound, shown or hidden by the current user's nobleLevel, and then the saved
 * settings are fetched to set each toggle's selected state from a 1/0 flag. A tap sends the
 * opposite of the toggle's current state to one shared update endpoint, using a different type key
 * for each setting. The toggle changes only after the server reports success, and a loading dialog
 * covers each update request.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;

import java.util.HashMap;

import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.UserDetail.HiddenSettings;
import unnamed.LoadingDialog;
import unnamed.HttpClient;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

/**
 * 隐身状态设置
 *
 */
public class WastorGoneSettingActivity extends WastorBasisActivity implements View.OnClickListener {
    /**
     * Each setting is a pair: the first view is the tappable toggle, selected when the flag is on,
     * and the second holds its explanatory text. All eight are assigned in initViews.
     */
    public TextView onlinePrivacyView, onlinePrivacyTextView;  //隐身在线
    public TextView rankPrivacyView, rankPrivacyTextView;  //隐身贵族榜单
    public TextView strangerPrivacyView, strangerPrivacyTextView;  //拒绝陌生人搭讪
    public TextView actRankPrivacyView, actRankPrivacyTextView; //活动排行

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_gone_setting);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_privacy_opt, navClickListener);
        // initViews must run before loadHiddenSettings, because the load callback calls
        // setSelected on the toggle fields, which stay null until initViews assigns them.
        initViews();
        loadHiddenSettings();
    }

    private void loadHiddenSettings() {
        // Fetches the stored flags for all four settings in one request and changes nothing on the
        // server.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/HiddenSettings.getHiddenSettings");
        HttpClient.request(params, new ResponseParser<ApiEnvelope<HiddenSettings>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<HiddenSettings> response, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
                // A non-200 code or an unsuccessful envelope leaves every toggle in its initial
                // unselected-or-default state.
                if (code != 200) {
                    return;
                }
                if (!response.isSuccess()) {
                    return;
                }
                HiddenSettings settings = response.getData();
                // Only a value of exactly 1 selects a toggle; 0 or any other number leaves it
                // unselected. For example, online 1 and ranking 0 give a selected online toggle
                // and an unselected ranking toggle. Hidden rows are set as well, so their state is
                // ready even while they are not shown.
                onlinePrivacyView.setSelected(settings.getOnline() == 1);
                rankPrivacyView.setSelected(settings.getRanking() == 1);
                strangerPrivacyView.setSelected(settings.getRefuseAccost() == 1);
                actRankPrivacyView.setSelected(settings.getActRanking() == 1);
            }

            @Override
            public void onFailure(int code, String message, int threadPoint, Object tag) {

            }
        });
    }

    /**
     * Binds each toggle and text view and fills in their strings. Only the four toggles get this
     * activity as click handler. Visibility is then chosen by the user's nobleLevel.
     */
    private void initViews() {
        UserDetail user;

        onlinePrivacyView = (TextView) findViewById(R.id.wastor_tv_online_privacy);
        onlinePrivacyView.setText(ResourceUtils.getString(R.string.wastor_online_privacy));
        onlinePrivacyView.setOnClickListener(this);
        onlinePrivacyTextView = (TextView) findViewById(R.id.wastor_tv_online_privacy_text);
        onlinePrivacyTextView.setText(ResourceUtils.getString(R.string.wastor_online_privacy_text));
        rankPrivacyView = (TextView) findViewById(R.id.wastor_tv_rank_privacy);
        rankPrivacyView.setText(ResourceUtils.getString(R.string.wastor_rank_privacy));
        rankPrivacyView.setOnClickListener(this);
        rankPrivacyTextView = (TextView) findViewById(R.id.wastor_tv_rank_privacy_text);
        rankPrivacyTextView.setText(ResourceUtils.getString(R.string.wastor_rank_privacy_text));
        strangerPrivacyView = (TextView) findViewById(R.id.wastor_tv_stranger_privacy);
        strangerPrivacyView.setText(ResourceUtils.getString(R.string.wastor_stranger_privacy));
        strangerPrivacyView.setOnClickListener(this);
        strangerPrivacyTextView = (TextView) findViewById(R.id.wastor_tv_stranger_privacy_text);
        strangerPrivacyTextView.setText(ResourceUtils.getString(R.string.wastor_stranger_privacy_text));
        actRankPrivacyView = (TextView) findViewById(R.id.wastor_tv_act_rank_privacy);
        actRankPrivacyView.setText(ResourceUtils.getString(R.string.wastor_act_rank_privacy));
        actRankPrivacyView.setOnClickListener(this);
        actRankPrivacyTextView = (TextView) findViewById(R.id.wastor_tv_act_rank_privacy_text);
        actRankPrivacyTextView.setText(ResourceUtils.getString(R.string.wastor_act_rank_privacy_text));
        user = UserInfoManager.getInstance().getCurrentUser();
        // With nobleLevel 5 or more, the online, ranking and activity-ranking rows are shown; with
        // no current user or a lower level they are GONE. For example, level 4 hides these three
        // but keeps the stranger row below, and level 3 hides all four.
        if (user != null && user.nobleLevel >= 5) {
            onlinePrivacyView.setVisibility(View.VISIBLE);
            onlinePrivacyTextView.setVisibility(View.VISIBLE);
            rankPrivacyView.setVisibility(View.VISIBLE);
            rankPrivacyTextView.setVisibility(View.VISIBLE);
            actRankPrivacyView.setVisibility(View.VISIBLE);
            actRankPrivacyTextView.setVisibility(View.VISIBLE);
        } else {
            onlinePrivacyView.setVisibility(View.GONE);
            onlinePrivacyTextView.setVisibility(View.GONE);
            rankPrivacyView.setVisibility(View.GONE);
            rankPrivacyTextView.setVisibility(View.GONE);
            actRankPrivacyView.setVisibility(View.GONE);
            actRankPrivacyTextView.setVisibility(View.GONE);
        }

        // The stranger row needs only level 4, so every level that shows the other rows shows this
        // one too.
        if (user != null && user.nobleLevel >= 4) {
            strangerPrivacyView.setVisibility(View.VISIBLE);
            strangerPrivacyTextView.setVisibility(View.VISIBLE);
        } else {
            strangerPrivacyView.setVisibility(View.GONE);
            strangerPrivacyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four toggle ids are handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.wastor_tv_online_privacy:
                // The requested state is the negation of what the view shows now; for example, an
                // unselected toggle sends status 1. The view itself is not changed here.
                updateOnlinePrivacy(!v.isSelected());
                break;
            case R.id.wastor_tv_rank_privacy:
                updateRankPrivacy(!v.isSelected());
                break;
            case R.id.wastor_tv_stranger_privacy:
                updateStrangerPrivacy(!v.isSelected());
                break;
            case R.id.wastor_tv_act_rank_privacy:
                updateActRankPrivacy(!v.isSelected());
                break;
        }
    }

    /**
     * 更改隐身在线
     */
    private void updateOnlinePrivacy(boolean enabled) {
        // Shown before the request and dismissed in both onSuccess and onFailure, so every outcome
        // closes it.
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/HiddenSettings.updateHiddenSettings");
        // The type key picks which flag the shared update endpoint changes. The other three update
        // methods differ from this one only in this key and the view they set.
        params.put("type", "online");
        // Sent as an int, 1 for on and 0 for off, matching the values read back in
        // loadHiddenSettings.
        params.put("status", enabled ? 1 : 0);
        HttpClient.request(params, new ResponseParser<ApiEnvelope<Object>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<Object> response, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
                // On a non-200 code or an unsuccessful envelope the toggle keeps its old state, so
                // the screen still shows the last confirmed value.
                if (code != 200 || !response.isSuccess()) {
                    return;
                }
                // enabled is captured from the enclosing method, so the view takes the requested
                // state rather than a value read from the response.
                onlinePrivacyView.setSelected(enabled);
            }

            @Override
            public void onFailure(int code, String message, int threadPoint, Object tag) {
                // A failed request only closes the dialog and leaves the toggle as it was, so
                // tapping again retries the same change.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 更改隐身贵族榜单
     */
    private void updateRankPrivacy(boolean enabled) {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/HiddenSettings.updateHiddenSettings");
        params.put("type", "ranking");
        params.put("status", enabled ? 1 : 0);
        HttpClient.request(params, new ResponseParser<ApiEnvelope<Object>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<Object> response, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
                if (code != 200 || !response.isSuccess()) {
                    return;
                }
                rankPrivacyView.setSelected(enabled);
            }

            @Override
            public void onFailure(int code, String message, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 拒绝陌搭
     */
    private void updateStrangerPrivacy(boolean enabled) {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/HiddenSettings.updateHiddenSettings");
        // This key pairs with the refuseAccost flag that loadHiddenSettings reads into
        // strangerPrivacyView.
        params.put("type", "refuse_accost");
        params.put("status", enabled ? 1 : 0);
        HttpClient.request(params, new ResponseParser<ApiEnvelope<Object>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<Object> response, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
                if (code != 200 || !response.isSuccess()) {
                    return;
                }
                strangerPrivacyView.setSelected(enabled);
            }

            @Override
            public void onFailure(int code, String message, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 隐藏排行榜
     */
    private void updateActRankPrivacy(boolean enabled) {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/HiddenSettings.updateHiddenSettings");
        // This key pairs with the actRanking flag that loadHiddenSettings reads into
        // actRankPrivacyView.
        params.put("type", "act_ranking");
        params.put("status", enabled ? 1 : 0);
        HttpClient.request(params, new ResponseParser<ApiEnvelope<Object>>() {
            @Override
            public void onSuccess(int code, ApiEnvelope<Object> response, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
                if (code != 200 || !response.isSuccess()) {
                    return;
                }
                // As with the other toggles, the row changes only after both the HTTP code and the
                // envelope confirm success.
                actRankPrivacyView.setSelected(enabled);
            }

            @Override
            public void onFailure(int code, String message, int threadPoint, Object tag) {
                LoadingDialog.dismiss();
            }
        });
    }
}
