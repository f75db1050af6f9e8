/*
 * Shows one topic's detail page, identified by the "extra_tpid" id that start() puts in the
 * intent. onCreate reads the id and builds the header and a two-tab pager for it. It then requests
 * the topic info behind a loading dialog. On success the response is stored in topic and bindTopic
 * fills the header, count and cover. Until then the participate button does nothing. Collapsing
 * the app bar swaps the large header texts for the small title.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wpty.page.activity.user.AppBarOffsetListener;
import com.torlarex.wpty.widgets.WastorNoSmoothViewPager;
import com.torlarex.wpty.widgets.WastorSlidingTabScaleLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BasePageFragment;
import unnamed.CommonUtils;
import unnamed.DataInfo;
import unnamed.DataInfoParcel;
import unnamed.FeedFragmentFactory;
import unnamed.FeedTopicRequests;
import unnamed.ApiEnvelope;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ListFragment;
import unnamed.AppLog;
import unnamed.LoadingDialog;
import unnamed.MomentListFragment;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.SelectionListener;
import unnamed.StringFormatter;
import unnamed.FragmentListPagerAdapter;
import unnamed.ActivityNavigator;

public class WastorTopicsPageActivity extends WastorBasisActivity implements ViewPager.OnPageChangeListener, SelectionListener {
    
    /**
     * This stays null until the topic-info request succeeds. The participate click and bindTopic
     * both check it.
     */
    public DataInfo topic;
    public RelativeLayout participateLayout;
    public TextView participateButton;
    public ImageView backgroundImage;
    public TextView topicDesc;
    public TextView topicCount;
    public TextView topicText;
    public WastorSlidingTabScaleLayout tabLayout;
    public WastorNoSmoothViewPager contentPager;
    /**
     * Read from "extra_tpid", with 0 when the extra is absent. It must be set before initViews,
     * because both page fragments are created with it.
     */
    public int topicId;
    /**
     * Index 0 is the feed page and index 1 the moments page, the same order as the tab titles
     * below. onSelectionChanged looks pages up by tab index in this list.
     */
    public ArrayList<BasePageFragment> fragments;    public TextView titleView;

    private void initViews() {
        titleView = findViewById(R.id.wastor_tv_title);
        LinearLayout bottomView = findViewById(R.id.wastor_ll_bottom);
        bottomView.setNestedScrollingEnabled(true);
        participateLayout = findViewById(R.id.wastor_rl_participate_in_topic);
        participateButton = findViewById(R.id.wastor_tv_participate_in_topic);
        participateButton.setText(ResourceUtils.getString(R.string.wastor_participate_in_topic));
        participateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic != null) {
                    WastorNewDynamicActivity.Companion.start(getActivity(), topic);
                }
            }
        });
        backgroundImage = findViewById(R.id.wastor_iv_bg);
        ImageView backView = findViewById(R.id.wastor_iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topicDesc = findViewById(R.id.wastor_tv_topic_des);
        topicCount = findViewById(R.id.wastor_tv_topic_count);
        topicText = findViewById(R.id.wastor_tv_topic_text);
        tabLayout = findViewById(R.id.wastor_tabLayout);
        // These settings are later overwritten by viewPagerTitle, which is found by the same id
        // and is therefore the same view.
        tabLayout.onScrollScale(17.33f, 15.33f);
        tabLayout.setSelectionListener(this);
        tabLayout.setSnapOnTabClick(true);
        contentPager = findViewById(R.id.wastor_msg_viewpager);
        fragments = new ArrayList<>();
        fragments.add(FeedFragmentFactory.newInstance(444, topicId));
        fragments.add(MomentListFragment.newInstance(topicId));
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(this);
        WastorSlidingTabScaleLayout viewPagerTitle = findViewById(R.id.wastor_tabLayout);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(ResourceUtils.getString(R.string.wastor_recommend));
        strings.add(ResourceUtils.getString(R.string.wastor_newest));
        viewPagerTitle.onScrollScale(17f, 17f);
        viewPagerTitle.setSnapOnTabClick(true);
        // The titles are in the same order as fragments, so tab i shows page i.
        viewPagerTitle.setViewPager(contentPager, strings.toArray(new String[strings.size()]));
        contentPager.setCurrentItem(0);
        viewPagerTitle.setCurrentTab(0);
        AppBarLayout appBarLayout = findViewById(R.id.wastor_appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                Log.d("STATE", state.name());
                if (state == AppBarState.EXPANDED) {
                    AppLog.log("appBarLayout", "展开");
                    titleView.setVisibility(View.GONE);
                    topicText.setVisibility(View.VISIBLE);
                    topicDesc.setVisibility(View.VISIBLE);
                } else if (state == AppBarState.COLLAPSED) {
                    AppLog.log("appBarLayout", "折叠");
                    titleView.setVisibility(View.VISIBLE);
                    topicText.setVisibility(View.GONE);
                    topicDesc.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void start(Context context, int topicId) {
        // The extra key must match the one onCreate reads.
        ActivityNavigator.startActivity(context, new Intent(context, WastorTopicsPageActivity.class).putExtra("extra_tpid", topicId));
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_topics_for_details_page);
        topicId = getIntent().getIntExtra("extra_tpid", 0);
        initViews();
        loadTopic();
    }

    private void loadTopic() {
        HashMap<String, Object> params = FeedTopicRequests.topicInfo(topicId);
        // The dialog is dismissed in both the success and failure callbacks.
        LoadingDialog.show(this);
        HttpClient.request(params, 0, new ResponseParser<ApiEnvelope<DataInfoParcel>>() {
            @Override
            public void onResponse(int statusCode, ApiEnvelope<DataInfoParcel> response, int taskId, Object userData) {
                LoadingDialog.dismiss();
                DataInfo topic = response.getData().dataInfo;
                // The result is stored in the field first, because bindTopic reads the field, not
                // this local.
                WastorTopicsPageActivity.this.topic = topic;
                bindTopic();
            }

            @Override
            public void onFailure(int statusCode, String error, int taskId, Object userData) {
                LoadingDialog.dismiss();
            }
        });
    }

    private void bindTopic() {
        if (topic == null) {
            return;
        }
        // Only a value of 1 shows the participate bar; any other value hides it.
        participateLayout.setVisibility(topic.participateEnabled == 1 ? View.VISIBLE : View.GONE);
        titleView.setText(topic.name);
        topicText.setText(topic.name);
        topicDesc.setText(topic.description);

        long count = 0;
        try {
            // If momentCount is null or not a number, Long.parseLong throws NumberFormatException
            // and count stays 0.
            count = Long.parseLong(topic.momentCount);
        } catch (NumberFormatException ignore) {
            ignore.printStackTrace();
        }

        String result;
        // This pattern gives at least one integer digit and exactly two decimals.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        result = ResourceUtils.getString(R.string.wastor_topic_moment_count);
        String countText = CommonUtils.concatLong("", count);
        // Shorten large counts: "w" for ten thousands, "k" for thousands
        if (count >= 10000) {
            countText = decimalFormat.format(count / 10000f) + "w";
        } else if (count >= 1000) {
            countText = decimalFormat.format(count / 1000f) + "k";
        }
        countText = CommonUtils.concatString(countText, "");
        // The shortened count is put into the moment-count string resource.
        result = StringFormatter.format(result, countText);
        topicCount.setText(result);

        // The topic cover is loaded as the page background.
        ImageLoader.getInstance().load(topic.coverUrl, backgroundImage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSelectionChanged(int index) {
        // The cast requires every entry in fragments to be a ListFragment, and index must be 0 or
        // 1. onPause2 is called on the page just selected.
        ListFragment listFragment = (ListFragment) fragments.get(index);
        listFragment.onPause2();
    }

    @Override
    public void onSelectionCleared(int index) {

    }
}
