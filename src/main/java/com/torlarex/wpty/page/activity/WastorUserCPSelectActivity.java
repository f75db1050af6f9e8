/*
 * Lets the signed-in user pick a partner from a server-provided list, then hands that choice and
 * the ring details this screen was started with to WastorCPConfirmActivity. onCreate builds the
 * views and the adapter first, then requests the list. The response callback fills the adapter and
 * stores the response in cpInfo for the empty-state message. Picking a row or pressing the go-now
 * button starts the next screen and finishes this one, so going back does not return here.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import unnamed.ActivityNavigator;
import unnamed.ApiEnvelope;
import unnamed.BaseRecyclerAdapter;
import unnamed.CoupleRequests;
import unnamed.CpSelectData;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SelectListAdapter;
import unnamed.StringFormatter;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

public class WastorUserCPSelectActivity extends WastorBasisActivity implements
        View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    public WastorSqSvgaImageView lineSvgaView;
    public WastorRoundImageView meAvatarView;
    public TextView cpDescView;

    public RecyclerView cpListView;
    public SelectListAdapter cpListAdapter;
    public WastorNoDataView2 noDataView;
    public LinearLayout noDataLayout;
    public TextView goNowView;
    /**
     * Set only by a successful list response; showEmptyState reads its name, so that method must
     * not run before this is assigned.
     */
    public CpSelectData cpInfo;

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          setContentView(R.layout.wastor_activity_select_cp_user);
        // initViews must run before loadCpList, because the response callback writes into
        // cpListAdapter and the empty-state views.
        initViews();
        loadCpList();
    }

    private void initViews() {
        ToolbarHelper.setBackButton(getToolbar(), WastorUserCPSelectActivity.this, R.string.wastor_confession, navClickListener);
        ToolbarHelper.setToolbarBackgroundColor(WastorUserCPSelectActivity.this, Color.TRANSPARENT);
        ToolbarHelper.setLightToolbarStyle(getToolbar());
        meAvatarView = (WastorRoundImageView)findViewById(R.id.wastor_riv_me);
        lineSvgaView = (WastorSqSvgaImageView)findViewById(R.id.wastor_svga_line);
        // The connecting-line animation is loaded from the app assets and loops while the view
        // shows it.
        lineSvgaView.setLoopEnabled(true);
        lineSvgaView.loadAsset("wastor_svga/wastor_cp/wastor_cp_line.svga");
        noDataView = (WastorNoDataView2)findViewById(R.id.wastor_no_data);
        noDataLayout = (LinearLayout)findViewById(R.id.wastor_ll_no_data);
        goNowView = (TextView)findViewById(R.id.wastor_tv_go_now);
        goNowView.setText(ResourceUtils.getString(R.string.wastor_now_go));
        goNowView.setOnClickListener(this);
        UserDetail userInfo3 = UserInfoManager.getInstance().getCurrentUser();
        // With no current user, the avatar view keeps whatever the layout gives it.
        if (userInfo3 != null){
            ImageLoader.getInstance().display(userInfo3.avatar, meAvatarView);
        }
        WastorRoundImageView shedView = (WastorRoundImageView)findViewById(R.id.wastor_riv_she);
        shedView.setSelected(true);
        cpDescView = findViewById(R.id.wastor_tv_cp_des);
        RelativeLayout linearLayout = (RelativeLayout)findViewById(R.id.wastor_rl_head);
        TextView selectCpTv = (TextView)findViewById(R.id.wastor_tv_select_cp);
        selectCpTv.setText(ResourceUtils.getString(R.string.wastor_choose_good_friends));
        cpDescView.setText(ResourceUtils.getString(R.string.wastor_not_cp_desc));
        cpListView = findViewById(R.id.wastor_rv_cp_list);
        cpListView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        cpListAdapter = new SelectListAdapter();
        // The list is fetched with a single request, so load-more paging is switched off.
        cpListAdapter.setEnableLoadMore(false);
        cpListAdapter.setOnItemClickListener(this);
        cpListView.setAdapter(cpListAdapter);
    }

    /**
     * A loading dialog is shown for each attempt. On error the dialog is dismissed and, while the
     * screen is open, the same request is sent again straight away, so a failure that keeps
     * happening keeps re-requesting until the screen closes.
     */
    private void loadCpList() {
        LoadingDialog.show(this);
        ResponseParser<ApiEnvelope<CpSelectData>> parser = new ResponseParser<ApiEnvelope<CpSelectData>>() {
            @Override
            public void handleResponse(int code, ApiEnvelope<CpSelectData> response, int callbackId, Object errArgs) {
                    LoadingDialog.dismiss();
                    // A non-200 code, or a response that is not a success, only closes the dialog:
                    // the list stays empty and the empty-state layout keeps its layout visibility.
                    // isSuccess is called only when the code is 200.
                    if (code == 200 && response.isSuccess()) {
                        cpInfo = response.data;
                        cpListAdapter.setItems(cpInfo.list);
                        // The empty state shows only when the adapter holds no rows after
                        // setItems, e.g. when the response list has zero users.
                        showEmptyState(cpListAdapter.getDataCount() == 0);
                    }
            }

            @Override
            public void onError(int errCode, String message, int callbackId, Object errArgs) {
                LoadingDialog.dismiss();
                // retry loading the list
                if (!isFinishing() && !isDestroyed()) {
                    loadCpList();
                }
            }
        };
        HttpClient.send(CoupleRequests.pushCPList(1), parser);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        //选中跳转cp确定界面
        CpSelectData.Item item = (CpSelectData.Item) cpListAdapter.getData().get(position);
        // Ring details come from the intent that started this screen. Missing extras default to 0,
        // or to null for the URL, and are passed on unchanged.
        int ringId = getIntent().getIntExtra("extra_courting_ring_id", 0);
        int ringFrameFlash = getIntent().getIntExtra("extra_courting_ring_flash", 0);
        long ringCharmValue = getIntent().getLongExtra("extra_courting_charm_value", 0L);
        long ringLoveValue = getIntent().getLongExtra("extra_courting_love_value", 0L);

        String ringFrameUrl = getIntent().getStringExtra("extra_courting_ring_url");
        int uid = item.uid;
        String avatarUrl = item.avatar;
        Intent intent = new Intent(this, WastorCPConfirmActivity.class);
        intent.putExtra("extra_courting_uid", uid);
        intent.putExtra("extra_courting_ring_id", ringId);
        intent.putExtra("extra_courting_ring_url", ringFrameUrl);
        intent.putExtra("extra_courting_ring_flash", ringFrameFlash);
        intent.putExtra("extra_courting_avatar", avatarUrl);
        intent.putExtra("extra_courting_charm_value", ringCharmValue);
        intent.putExtra("extra_courting_love_value", ringLoveValue);
        startActivity(intent);
        // Finishing removes this screen, so going back from the confirm screen skips the selection
        // list.
        this.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wastor_tv_go_now){
            Intent intent = new Intent(WastorUserCPSelectActivity.this, WastorMainActivity.class);
            Bundle bundle = new Bundle();
            // The values 2 and 1 are passed to WastorMainActivity under jump and child_jump as
            // they stand.
            bundle.putInt("jump", 2);
            bundle.putInt("child_jump",1);
            intent.putExtras(bundle);
            ActivityNavigator.startActivitySafely(WastorUserCPSelectActivity.this, intent);
            WastorUserCPSelectActivity.this.finish();
        }
    }

    private void showEmptyState(boolean show) {
        noDataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The message is set even when the layout is hidden. It is formatted with cpInfo.name,
        // which is why this method is called only after cpInfo is assigned.
        noDataView.showWithMessage(R.drawable.wastor_no_cp_friends, StringFormatter.format(ResourceUtils.getString(R.string.wastor_no_cp_friends), cpInfo.name));
    }
}
