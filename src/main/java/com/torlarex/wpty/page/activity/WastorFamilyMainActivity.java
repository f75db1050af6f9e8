/*
 * Family home page. It shows a family's header (cover, name, id, slogan, level, experience, rank),
 * a sign-in entry, a join button and a tabbed pager, and offers the member actions of the more
 * menu. Family data is fetched in onStart and whenever event 6801 arrives. Each successful reply
 * replaces familyInfo and goes through refreshFamilyView, which fills the header and builds the
 * pager on its first run only. Sign-in, join, quit and slogan changes post to the same endpoint
 * and update views or reload from their callbacks. Helper classes in this package read familyInfo,
 * familyId and guideView through these public fields.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.PlayDynamicInfo;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.TextInfo;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorFamilyLevelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ConfirmDialog;
import unnamed.Analytics;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.ColorUtils;
import unnamed.DensityUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EditTextDialog;
import unnamed.EventBus;
import unnamed.FamilyDynamicFragment;
import unnamed.FamilyHomeFragment;
import unnamed.FamilyInfo;
import unnamed.FamilyTaskFragment;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JoinFamilyResult;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SignInResult;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.WastorConstants;
import unnamed.WastorDialogFragment;

/**
 * 家族主页面
 */
public class WastorFamilyMainActivity extends WastorBasisActivity implements View.OnClickListener, EventBus.EventListener {

    public WastorFamilyLevelView familyLevelView;
    public TextView familyRecordsText;
    public RelativeLayout menuLayout;//菜单（...）

    public ImageView familyBgImage;//家族背景图片
    public ImageView familyCoverImage;//家族封面
    public ImageView levelBadgeIcon;//等级背景角标

    public RelativeLayout experienceLayout;

    public LinearLayout applyJoinLayout;
    public ImageView applyJoinIcon;
    public TextView applyJoinText;

    public TextView familyNameText;
    public TextView familyIdText;
    public TextView rankNumText;//家族排行名次
    public ImageView editDescIcon;
    public TextView familyDescText;

    public TextView familyRankText;//家族排行文字
    public ImageView moreIcon;
    public ImageView publishDynamicButton;
    public ViewPager2 viewPager;
    public WastorTabLayout2 tabLayout;
    /**
     * Built once in setupViewPager, in the same order as the pages.
     */
    public ArrayList<String> tabTitles;
    /**
     * Created by setupViewPager on the first refresh. It is null before then, which is why the
     * layout listener and refreshFamilyView check it.
     */
    public FamilyHomeFragment homeFragment;
    public FamilyTaskFragment taskFragment;

    public RelativeLayout signinLayout;
    public WastorAnimPlayView signinAnimView;
    public ImageView familyCoverFrame;

    /**
     * Comes from the launch extra and is 0 when that extra is absent. loadFamilyInfo replaces a 0
     * with the id from the first successful reply, so later requests use the real id.
     */
    public int familyId;
    /**
     * Null until the first successful load. refreshFamilyView and showEditSloganDialog read it
     * directly, so they must only run after a load.
     */
    public FamilyInfo familyInfo;
    /**
     * The menu most recently built by showMore; the menu's click listeners dismiss it before they
     * act.
     */
    public GuideView guideView;

    /**
     * The extra key must match the one onCreate reads; the id travels as an int.
     */
    public static void launch(Context context, int familyId) {
        Intent intent = new Intent(context, WastorFamilyMainActivity.class);
        intent.putExtra("extra_family_id", familyId);
        context.startActivity(intent);
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_family_main);
        // Without the extra the id stays 0 until a reply supplies one.
        familyId = getIntent().getIntExtra("extra_family_id", 0);
        // Registered for code 6801 so a posted event of that code reloads the family data;
        // onDestroy unregisters this activity again.
        EventBus.getInstance().register(this, 6801);
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate fetches the family again each time the page
        // becomes visible, for example on return from the settings screen.
        loadFamilyInfo();
    }

    /**
     * Looks up and wires the views once, from onCreate. Views that depend on family data start
     * hidden, and refreshFamilyView sets them later.
     */
    private void bindViews() {
        signinLayout = findViewById(R.id.wastor_rl_signin);
        signinLayout.setOnClickListener(this);

        signinAnimView = findViewById(R.id.wastor_anim_signin);
        PlayDynamicInfo playDynamicInfo = new PlayDynamicInfo();
        HashMap<String, TextInfo> stringTextInfoHashMap = new HashMap<>();
        playDynamicInfo.setTexts(stringTextInfoHashMap);
        Calendar calendar = Calendar.getInstance();
        Calendar nextDayCalendar = Calendar.getInstance();
        // Tomorrow's day is taken from the time now plus 24 hours (86,400,000 ms). On the 31st of
        // a month the two numbers therefore read 31 and 1.
        nextDayCalendar.setTimeInMillis(System.currentTimeMillis() + 86400000L);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int nextDay = nextDayCalendar.get(Calendar.DAY_OF_MONTH);
        // Both day numbers go into the text map under the keys shuzi and shuzi2, with the same
        // color and sizes, before the animation file is loaded with it.
        stringTextInfoHashMap.put("shuzi",
                new TextInfo("" + day, ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black), DensityUtils.dp2px(25.0F), DensityUtils.dp2px(25.0F), DensityUtils.dp2px(17.0F), true));
        stringTextInfoHashMap.put("shuzi2",
                new TextInfo("" + nextDay, ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black), DensityUtils.dp2px(25.0F), DensityUtils.dp2px(25.0F), DensityUtils.dp2px(17.0F), true));
        signinAnimView.loadPath("wastor_svga/wastor_family/wastor_today.svga", playDynamicInfo);

        AppBarLayout appBarLayout = findViewById(R.id.wastor_appBarLayout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.wastor_collapsing_toolbar_layout);
        familyBgImage = findViewById(R.id.wastor_ivFamilyBg);
        WastorAnimPlayView familyBgApv = findViewById(R.id.wastor_apvFamilyBg);
        familyCoverImage = findViewById(R.id.wastor_ivFamilyCover);
        familyCoverFrame = findViewById(R.id.wastor_riv_famliy_cover_frame);
        familyNameText = findViewById(R.id.wastor_tv_family_name);
        familyIdText = findViewById(R.id.wastor_tv_family_id);
        familyDescText = findViewById(R.id.wastor_tv_family_desc);
        editDescIcon = findViewById(R.id.wastor_iv_edit_family_desc);
        // Hidden until refreshFamilyView knows the user's role.
        editDescIcon.setVisibility(View.GONE);
        editDescIcon.setOnClickListener(this);

        experienceLayout = findViewById(R.id.wastor_rlFamilyExperience);
        TextView experienceText = findViewById(R.id.wastor_tvFamilyExperience);
        experienceText.setText(ResourceUtils.getString(R.string.wastor_family_experience));
        familyRankText = findViewById(R.id.wastor_tvFamilyRank);
        familyRankText.setText(ResourceUtils.getString(R.string.wastor_family_rank));
        familyRankText.setOnClickListener(this);
        levelBadgeIcon = findViewById(R.id.wastor_ivFamilyLevelBadge);

        Toolbar toolbar = findViewById(R.id.wastor_ll_bar);
        ImageView llBack = findViewById(R.id.wastor_back);
        llBack.setOnClickListener(this);
        TextView titleView = findViewById(R.id.wastor_title);
        moreIcon = findViewById(R.id.wastor_iv_more);
        moreIcon.setOnClickListener(this);

        menuLayout = findViewById(R.id.wastor_menuLayout);
        // Hidden until updateMenuVisibility decides from membership and the selected tab.
        menuLayout.setVisibility(View.GONE);

        applyJoinIcon = findViewById(R.id.wastor_ivApplyJoin);
        applyJoinLayout = findViewById(R.id.wastor_llApplyJoin);
        applyJoinLayout.setOnClickListener(this);
        applyJoinText = findViewById(R.id.wastor_tvApplyJoin);
        applyJoinText.setText(ResourceUtils.getString(R.string.wastor_apply_join));
        publishDynamicButton = findViewById(R.id.wastor_fab_publish_dynamic);
        publishDynamicButton.setOnClickListener(this);
        familyLevelView = findViewById(R.id.wastor_familyLevelView);
        familyRecordsText = findViewById(R.id.wastor_tv_family_records);
        familyRecordsText.setOnClickListener(this);

        rankNumText = findViewById(R.id.wastor_tv_rank_num);

        viewPager = findViewById(R.id.wastor_viewPager);
        tabLayout = findViewById(R.id.wastor_tabLayout);
        publishDynamicButton.setOnClickListener(this);
    }


    @Override
    public void onEvent(EventBus.Event event) {
        // Only the reload code is acted on; any other event code is ignored.
        if (event.code == 6801) {
            loadFamilyInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wastor_rl_signin:
                // Disabled so repeated taps don't send more sign-in requests. showSignin enables it
                // again when the sign-in fails; a successful sign-in hides it.
                signinLayout.setEnabled(false);
                showSignin();
                break;
            case R.id.wastor_back:
                finish();
                break;
            case R.id.wastor_iv_more:
                showMore(v);
                break;
            case R.id.wastor_fab_publish_dynamic:
                WastorNewDynamicActivity.Companion.start(getActivity(), 0);
                break;
            case R.id.wastor_llApplyJoin://申请加入家族
                Analytics.sendSingleEvent("app_family_join", "join_reason", "家族主页");
                requestJoinFamily();
                break;
            case R.id.wastor_tvFamilyRank: {//家族排行
                Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
                intent.putExtra("base_webview_url", WastorConstants.familyRankUrl);
                startActivity(intent);
                break;
            }
            case R.id.wastor_tv_family_records: {
                Intent records = new Intent(getActivity(), WastorWebViewActivity.class);
                records.putExtra("base_webview_url", WastorConstants.FAMILY_RECORDS_URL);
                startActivity(records);
                break;
            }
            case R.id.wastor_iv_edit_family_desc:
                showEditSloganDialog();
                break;
        }
    }

    private void showMore(View attach) {
        GuideViewBuilder builder = new GuideViewBuilder();
        builder.setOutsideTouchable(true).setMaskAlpha(0).setTargetView(attach);
        builder.addCallback(new MoreMenuItem(this));
        // Kept in the field so the menu's settings and quit listeners can dismiss this exact
        // instance.
        guideView = builder.build();
        guideView.setAutoLocate(true);
        guideView.show(getActivity());
    }

    void showQuitFamilyDialog() {
        // An owner (role 1) may not leave while other members remain. For example, role 1 with a
        // member count of 3 gets the toast and returns, while role 1 with a count of 1 goes on to
        // the confirm dialog.
        if (familyInfo != null && familyInfo.getSelfMember() != null && StringFormatter.toInt(familyInfo.getSelfMember().getRole()) == 1
                && StringFormatter.toInt(familyInfo.getMemberCount()) > 1) {
            AppToast.show(this, ResourceUtils.getString(R.string.wastor_cant_not_quit));
            return;
        }
        ConfirmDialog builder = new ConfirmDialog(getActivity());
        builder.setOutsideCancelable(false);
        // An owner who gets this far is the only member and sees the owner text. Everyone else,
        // including a user with no member record, sees the plain quit text.
        builder.setContentText(ResourceUtils.getString((familyInfo == null || familyInfo.getSelfMember() == null || StringFormatter.toInt(familyInfo.getSelfMember().getRole()) != 1)
                ? R.string.wastor_quit_family_tips : R.string.wastor_room_owner_quit_family_tips));
        builder.setConfirmButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle handle, int ops) {
                handle.dismiss();
                requestQuitFamily();
            }
        });
        builder.setCancelButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle handle, int ops) {
                handle.dismiss();
            }
        });
        builder.show();
    }

    private void showSigninDialog(int deno) {
        WastorDialogFragment signinDialog = new WastorDialogFragment();
        // deno, the day count from the sign-in reply, is formatted into the success text.
        signinDialog.show(getSupportFragmentManager(), R.drawable.wastor_family_signin_success,
                StringFormatter.format(ResourceUtils.getString(R.string.wastor_family_signin_text), deno));
    }

    private void showEditSloganDialog() {
        EditTextDialog dialog = new EditTextDialog();
        // Passes the current slogan as the initial text and takes the length limit from an integer
        // resource. The listener gets the dialog so the update callback can close it after a
        // successful save.
        dialog.show(getSupportFragmentManager(),
                ResourceUtils.getString(R.string.wastor_update_slogan),
                familyInfo.getSlogan(),
                ResourceUtils.getString(R.string.wastor_update_slogan_hint),
                getResources().getInteger(R.integer.wastor_family_slogan_max_length),
                new SloganEditListener(this, dialog));
    }

    /**
     * Copies familyInfo into the header, tabs and home fragment. It requires familyInfo to be set,
     * which holds because only the load callback calls it, after a successful reply.
     */
    private void refreshFamilyView() {
        ImageLoader.getInstance().load(familyInfo.getCover(), familyCoverImage);
        familyCoverImage.setVisibility(View.VISIBLE);

        familyNameText.setText(familyInfo.getName());
        familyIdText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_family_id), familyInfo.getFamilyId()));
        familyDescText.setText(TextUtils.isEmpty(familyInfo.getSlogan()) ? ResourceUtils.getString(R.string.wastor_no_family_slogan) : familyInfo.getSlogan());
        // Reset to hidden first, so a refresh after the user loses the owner role leaves it
        // hidden; only a member with role 1 gets it back below.
        editDescIcon.setVisibility(View.GONE);
        if (familyInfo.getSelfMember() != null) {
            // Non-members never see sign-in or records; members see sign-in until the reply
            // reports them signed in.
            signinLayout.setVisibility(familyInfo.isSignedIn() ? View.GONE : View.VISIBLE);
            editDescIcon.setVisibility(StringFormatter.toInt(familyInfo.getSelfMember().getRole()) == 1 ? View.VISIBLE : View.GONE);
            familyRecordsText.setVisibility(View.VISIBLE);
            familyRecordsText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_family_records), familyInfo.getSelfMember().getRecords()));
        } else {
            signinLayout.setVisibility(View.GONE);
            familyRecordsText.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the toolbar for non-members.
        moreIcon.setVisibility(isFamilyMember() ? View.VISIBLE : View.INVISIBLE);
        updateMenuVisibility(viewPager.getCurrentItem());

        // The home fragment's top offset depends on whether the menu is shown, so it is recomputed
        // after layout: 30 dp normally, 105 dp when the menu is visible.
        DensityUtils.observeGlobalLayout(menuLayout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int toolbarHeight = DensityUtils.dp2px(30.0F);
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    //如果显示了菜单则需要预留菜单的位置
                    toolbarHeight = DensityUtils.dp2px(105.0F);
                }
                // This can run before the pager has created the fragment, hence the check.
                if (homeFragment != null) {
                    homeFragment.setTopOffset(toolbarHeight);
                }
            }
        });

        // Builds the pager only on the first refresh. Later refreshes keep the tab set chosen from
        // membership at that time and only feed the existing home fragment below.
        setupViewPager();

        if (homeFragment != null) {
            homeFragment.setHomeInfo(familyInfo.getHomeInfo(), familyInfo.getSelfMember());
            homeFragment.setLevelData(familyInfo.getLevelData(), StringFormatter.toInt(familyInfo.getLevel()));
            // Current and maximum member counts are parsed to ints and passed to the home fragment
            // again on every refresh.
            homeFragment.setMemberCounts(StringFormatter.toInt(familyInfo.getMemberCount()), StringFormatter.toInt(familyInfo.getMaxMemberCount()));
        }
        // The level and experience bars are scaled against the maximums from the family's level
        // config.
        familyLevelView.setLevel(StringFormatter.toInt(familyInfo.getLevel()), familyInfo.getLevelConfig().getMaxLevel());
        familyLevelView.setExperience(StringFormatter.toLong(familyInfo.getExperience()), familyInfo.getLevelConfig().getMaxExperience());
        rankNumText.setText("" + familyInfo.getRank());
        //不同等级 显示底图也不同
        int level = StringFormatter.toInt(familyInfo.getLevel());
        int coverFrameId = ColorUtils.getCoverFrame(level);
        int levelBadgeId = ColorUtils.getLevelBadge(level);
        int experienceBgId = ColorUtils.getExperienceBackground(level);
        int familyBgId = ColorUtils.getFamilyBackground(level);
        int rankBgId = ColorUtils.getRankBackground(level);
        rankNumText.setBackgroundResource(rankBgId);
        familyCoverFrame.setImageResource(coverFrameId);
        levelBadgeIcon.setImageResource(levelBadgeId);
        experienceLayout.setBackgroundResource(experienceBgId);
        experienceLayout.setVisibility(View.VISIBLE);
        // joinState 0 shows the icon and enables the button, and 1 shows the applying text. Any
        // other value keeps the apply text but disables the button.
        applyJoinIcon.setVisibility(familyInfo.getJoinState() == 0 ? View.VISIBLE : View.GONE);
        applyJoinText.setText(ResourceUtils.getString(familyInfo.getJoinState() == 1 ? R.string.wastor_applying
                : R.string.wastor_apply_join));
        applyJoinLayout.setEnabled(familyInfo.getJoinState() == 0);
        familyBgImage.setBackgroundResource(familyBgId);
    }

    /**
     * 菜单是否可见
     */
    private void updateMenuVisibility(int position) {
        // The menu belongs to the first tab, or to the last tab under right-to-left; for example,
        // with three tabs in RTL that is position 2.
        int contributeTabPos = WastorConstants.isRtl() ? tabLayout.getTabCount() - 1 : 0;
        // Shown only to non-members whose joinState is not 2, and only while that tab is selected.
        // Members and users in state 2 always get it hidden.
        if (!isFamilyMember() && familyInfo.getJoinState() != 2 && position == contributeTabPos) {
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置FragmentViewPager
     */
    private void setupViewPager() {
        if (viewPager.getAdapter() != null) {
            //已经创建过了
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order is home, then task (members only), then dynamic, so a member has three pages
        // and a non-member two.
        fragments.add(homeFragment = FamilyHomeFragment.newInstance(familyId));
        if (isFamilyMember()) {
            taskFragment = FamilyTaskFragment.newInstance();
            taskFragment.setFamilyId(familyId);
            // isFamilyMember has already ensured that familyInfo and its member record exist here,
            // so the role is read from that record.
            taskFragment.setFamilyRole(familyInfo != null ? StringFormatter.toInt(familyInfo.getSelfMember().getRole()) : 0);
            fragments.add(taskFragment);
        }
        fragments.add(FamilyDynamicFragment.newInstance(familyId));
        viewPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // The limit equals the page count, so every page stays alive once it has been created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dynamic is the last page, whatever the tab set; page positions don't mirror in
                // RTL. Non-members never get the button changed here.
                if (isFamilyMember()) {
                    int dynamicTabPos = fragments.size() - 1;
                    publishDynamicButton.setVisibility(position == dynamicTabPos ? View.VISIBLE : View.GONE);
                }
                // 刷新Tab更多按钮
                updateMenuVisibility(position);

                // Logs the selected position with a fixed label for each index from 0 to 3.
                switch (position) {
                    case 0:
                        Analytics.sendSingleEvent("app_family_homepageTab", "homepage_tabID", "主页");
                        break;
                    case 1:
                        Analytics.sendSingleEvent("app_family_homepageTab", "homepage_tabID", "任务");
                        break;
                    case 2:
                        Analytics.sendSingleEvent("app_family_homepageTab", "homepage_tabID", "动态");
                        break;
                    case 3:
                        Analytics.sendSingleEvent("app_family_homepageTab", "homepage_tabID", "荣誉");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Titles are added in the same order and under the same membership check as the pages, so
        // each tab maps to its page.
        tabTitles = new ArrayList<>();
        tabTitles.add(ResourceUtils.getString(R.string.wastor_home_page));
        if (isFamilyMember()) {
            tabTitles.add(ResourceUtils.getString(R.string.wastor_task));
        }
        tabTitles.add(ResourceUtils.getString(R.string.wastor_dynamic));
        tabLayout.bindViewPager(viewPager, tabTitles);
        // Every tab after the first gets a 10 dp start margin; the null check skips any index that
        // has no tab.
        for (int index = 0; index <= tabLayout.getTabCount(); index++) {
            if (index != 0 && tabLayout.getTabAt(index) != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getTabAt(index).view.getLayoutParams();
                layoutParams.setMarginStart(DensityUtils.dp2px(10.0F));
                tabLayout.getTabAt(index).view.setLayoutParams(layoutParams);
            }
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Fetches the family by id. It is called from onStart, from event 6801 and after a direct
     * join.
     */
    private void loadFamilyInfo() {
        HashMap<String, Object> request = ApiRequests.FamilyApi.getFamilyInfo(familyId);
        HttpClient.get(WastorConstants.indexPhpUrl, request, new ResponseParser<ApiEnvelope<FamilyInfo>>() {
            public void handleResponse(int code, ApiEnvelope<FamilyInfo> response, int serviceType, Object tag) {
                // A failed or empty reply opens the family rank web page and closes this one. A
                // transport failure (onFailure) changes nothing.
                if (!response.isSuccess() || response.data == null) {
                    Intent intent = new Intent(WastorFamilyMainActivity.this, WastorWebViewActivity.class);
                    intent.putExtra("base_webview_url", WastorConstants.familyRankUrl);
                    startActivity(intent);
                    finish();
                    return;
                }
                familyInfo = response.data;
                // Fills in the id when the page was launched without one.
                if (familyId == 0) {
                    familyId = StringFormatter.toInt(familyInfo.getFamilyId());
                }
                refreshFamilyView();
            }

            @Override
            public void onFailure(int code, String message, int serviceType, Object tag) {
            }
        });
    }

    /**
     * Sends the sign-in action; the reply carries the day count shown in the success dialog.
     */
    public void showSignin() {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.signIn");
        HttpClient.post(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<SignInResult>>() {
            public void handleResponse(int code, ApiEnvelope<SignInResult> response, int serviceType, Object tag) {
                // If the activity is no longer active the reply is dropped, leaving the views
                // untouched, even the loading dialog.
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismiss();

                if (response.isSuccess() && response.data != null) {
                    signinLayout.setVisibility(View.GONE);
                    // Posts event 6802 so other registered listeners learn of the sign-in.
                    EventBus.getInstance().post3(new EventBus.Event(6802));
                    showSigninDialog(response.data.getDays());
                } else {
                    signinLayout.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int code, String message, int serviceType, Object tag) {
                if (!isActive()) {
                    return;
                }
                signinLayout.setEnabled(true);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Applies to join familyId; the loading dialog is dismissed on both reply and failure.
     */
    private void requestJoinFamily() {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.FamilyApi.applyJoinFamily(familyId);
        HttpClient.post(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<JoinFamilyResult>>() {
            public void handleResponse(int code, ApiEnvelope<JoinFamilyResult> response, int serviceType, Object tag) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // Status 0 means the user joined at once, so membership changed and the info
                    // is reloaded. Any other status leaves the request pending and locks the
                    // button in its applying state.
                    if (response.data.getStatus() == 0) {
                        //直接加入成功
                        loadFamilyInfo();
                        // Hidden right away, since a member never gets the menu.
                        menuLayout.setVisibility(View.GONE);
                        AppToast.show(WastorFamilyMainActivity.this, ResourceUtils.getString(R.string.wastor_join_family_success));
                    } else {
                        //待审核
                        applyJoinText.setText(ResourceUtils.getString(R.string.wastor_applying));
                        applyJoinIcon.setVisibility(View.GONE);
                        applyJoinLayout.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, int serviceType, Object tag) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 是否为家族成员，如果是成员则有是家族角色，否则不是家族角色
     */
    private boolean isFamilyMember() {
        // Membership is taken from whether the loaded reply carries a member record for the user.
        return familyInfo != null && familyInfo.getSelfMember() != null;
    }

    private void requestQuitFamily() {
        LoadingDialog.show(this);
        HashMap<String, Object> params = ApiRequests.FamilyApi.quitFamily();
        HttpClient.post(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<Boolean>>() {
            public void handleResponse(int code, ApiEnvelope<Boolean> response, int serviceType, Object tag) {
                LoadingDialog.dismiss();
                // Only a true result closes the page; a false one or a failure leaves it open with
                // the loading dialog gone.
                if (response.isSuccess() && response.data.booleanValue()) {
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message, int serviceType, Object tag) {
                LoadingDialog.dismiss();
            }
        });
    }
}
