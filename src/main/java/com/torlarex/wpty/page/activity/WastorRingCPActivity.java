/*
 * Shows the signed-in user's avatar beside a partner's avatar and a two-tab pager of ring pages
 * for that partner, whose uid comes from the "param_uid" extra. The tab layout and the ViewPager2
 * drive each other: a tab tap moves the pager, and a page change highlights the tab. The partner
 * is looked up through UserInfoManager, either straight from the return value of loadCpInfo or
 * later through handleCpResult. Both paths fill the shared pageFragments list once and then call
 * setupPager. A failed lookup retries until retryCount runs out, then the screen closes.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorSpaceTabLayout2;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.BasePageFragment;
import unnamed.CpRingStoreFragment;
import unnamed.ImageLoader;
import unnamed.ResourceUtils;
import unnamed.TabAdapter;
import unnamed.RingStoreFragment;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

/**
 * 戒指cp页面
 */
public class WastorRingCPActivity extends WastorBasisActivity {

    /** The tabs of a WastorSpaceTabLayout2: how many there are and the title of each. */
    public interface TabDataAdapter extends TabAdapter {
        int getCount();

        CharSequence getTitle(int position);
    }

    /** Told which tab of a WastorSpaceTabLayout2 the user tapped. */
    public interface TabSelectCallback extends WastorSpaceTabLayout2.TabListener {
        void onTabSelected(int position);
    }

    /*----------保存布局元素-------------*/
    public WastorRoundImageView meAvatar;//左侧me头像
    public WastorRoundImageView sheAvatar;//右侧she头像
    public ViewPager2 ringPager;
    public WastorSpaceTabLayout2 tabLayout;
    public WastorSqSvgaImageView lineSvga;

    /**
     * 顶部切页
     */
    public final int[] tabTitles = new int[] {
            R.string.wastor_ring_store,
            R.string.wastor_kroom_backpack
    };
    /**
     * Stays null until the partner's info first arrives, and is then built once and reused by
     * every setupPager call; index 0 is RingStoreFragment and index 1 is CpRingStoreFragment,
     * matching the order of tabTitles.
     */
    public ArrayList<BasePageFragment> pageFragments;

    /**
     * Defaults to 0 when the launching intent has no "param_uid" extra, and is handed to both
     * pages as "extra_cp_uid".
     */
    public int cpUid;
    /**
     * Counts lookups, not retries: the first failure drops it to 2 and retries, the second to 1
     * and retries, and the third to 0, which shows the no-network toast and finishes.
     */
    public int retryCount = 3; // 重试次数


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wastor_activity_ring_for_cp);
        initViews();
    }

    private void initViews() {
        cpUid = getIntent().getIntExtra("param_uid", 0);

        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_confession, WastorRingCPActivity.this.navClickListener);

        ToolbarHelper.setLightToolbarStyle(getToolbar());
        ToolbarHelper.setToolbarBackgroundColor(this, 0);

        //添加动画
        lineSvga = findViewById(R.id.wastor_svga_line);
        lineSvga.setAutoPlay(true);
        lineSvga.loadAsset("wastor_svga/wastor_cp/wastor_cp_line.svga");

        ImageView ciringBg = findViewById(R.id.wastor_ivRingBg);
        ciringBg.setImageResource(R.drawable.wastor_select_cp_bg);

        meAvatar = findViewById(R.id.wastor_riv_me);
        sheAvatar = findViewById(R.id.wastor_riv_she);
        RelativeLayout rlAvatar = findViewById(R.id.wastor_rl_avatar);
        TextView tvTitleBg = findViewById(R.id.wastor_tv_cp_des);
        tvTitleBg.setText(ResourceUtils.getString(R.string.wastor_select_ring_tip));

        RelativeLayout rlHead = findViewById(R.id.wastor_rl_head);
        tabLayout = findViewById(R.id.wastor_tab_layout);
        tabLayout.setBackgroundResource(R.drawable.wastor_shape_bg_white_p30_r26);
        ringPager = findViewById(R.id.wastor_my_ring_vp);
        // With swiping off, the page changes only through a tab tap or selectPage.
        ringPager.setUserInputEnabled(false);//禁止滑动
        // Keeps the highlighted tab in step when the page changes in code, for example the reset
        // to page 0 in setupPager.
        ringPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(position);
            }
        });
        tabLayout.setAdapter(new TabDataAdapter() {

            @Override
            public int getCount() {
                // tabTitles holds two ids, so the layout shows two tabs, and positions 0 and 1
                // line up with the two fragments.
                return tabTitles.length;
            }

            @Override
            public CharSequence getTitle(int position) {
                return ResourceUtils.getString(tabTitles[position]);
            }
        });
        // This is the other half of the two-way link: a tapped tab index goes straight to the
        // pager as its page index.
        tabLayout.setListener(new TabSelectCallback() {
            @Override
            public void onTabSelected(int position) {
                ringPager.setCurrentItem(position);
            }
        });

        // When no user is signed in, the left avatar keeps whatever the layout shows.
        UserDetail meInfo = UserInfoManager.getInstance().getCurrentUser();
        if (meInfo != null) {
            ImageLoader.getInstance().load(meInfo.getAvatarUrl(), meAvatar);
        }

        // 获取
        loadCpInfo();

    }

    private void loadCpInfo() {
        // getUser can both hand back a user now and call handleCpResult later, so either path may
        // build the pager; the null check on pageFragments keeps that to one list.
        UserDetail userInfo = UserInfoManager.getInstance().getUser(
                cpUid,
                this::handleCpResult,
                null
        );

        if (userInfo != null) {
            ImageLoader.getInstance().load(userInfo.getAvatarUrl(), sheAvatar);
            if (pageFragments == null) {
                pageFragments = new ArrayList<>();
                Bundle arguments = new Bundle();
                arguments.putInt("extra_cp_uid", cpUid);
                arguments.putString("extra_cp_avatar", userInfo.getAvatarUrl());
                pageFragments.add(RingStoreFragment.newInstance(arguments));
                pageFragments.add(CpRingStoreFragment.newInstance(arguments));
            }
            setupPager(pageFragments);
        }

    }

    /**
     * Receives the outcome of getUser. A failure or a null user spends one retry; otherwise it
     * loads the partner avatar and builds the pager the same way loadCpInfo does. The extra
     * argument is not used.
     */
    public void handleCpResult(boolean failed, UserDetail cpInfo, Object extra) {
        if (failed || cpInfo == null) {
            retryCount--;
            if (retryCount > 0) {
                loadCpInfo();
            } else {
                AppToast.show(this, ResourceUtils.getString(R.string.wastor_no_net));
                finish();
            }
            return;
        }
        ImageLoader.getInstance().load(cpInfo.getAvatarUrl(), sheAvatar);
        if (pageFragments == null) {
            pageFragments = new ArrayList<>();
            Bundle arguments = new Bundle();
            arguments.putInt("extra_cp_uid", cpUid);
            arguments.putString("extra_cp_avatar", cpInfo.getAvatarUrl());
            pageFragments.add(RingStoreFragment.newInstance(arguments));
            pageFragments.add(CpRingStoreFragment.newInstance(arguments));
        }
        setupPager(pageFragments);
    }

    /**
     * Use this entry point so that the uid lands under the "param_uid" key that initViews reads.
     */
    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, WastorRingCPActivity.class);
        intent.putExtra("param_uid", uid);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * Each call installs a new adapter over the same fragment list and then returns to page 0, so
     * a repeat call also resets the tab selection.
     */
    private void setupPager(final ArrayList<BasePageFragment> pages) {
        ringPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });

        ringPager.setCurrentItem(0);
    }


    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    /**
     * Checking for null lets callers invoke this before initViews has found the pager.
     */
    public void selectPage(final int index) {
        if (ringPager != null) {
            ringPager.setCurrentItem(index);
        }
    }

}
