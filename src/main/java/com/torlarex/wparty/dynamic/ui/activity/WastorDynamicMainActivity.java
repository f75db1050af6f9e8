/*
 * Shows one post's detail page: a header view, comment and like tabs, a gift ranking strip and a
 * toolbar more menu. The presenter is a PlaybackQueueController built from the intent's
 * MomentPost. onCreate observes its currentHolder, changedItems and pendingList live data, then
 * calls loadCurrent and loadDetails, so views refresh as values arrive. Clicks, gift results,
 * comment submissions and delete confirmations go back to the presenter. Event bus codes 3103,
 * 3203 and 3301 update follow state or close the page. The static getBinderFor methods hand the
 * presenter to the more-menu listener classes in this package.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import androidx.core.util.Pair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.miller.parties.R;
import com.torlarex.wparty.base.ui.WastorBasisMVPActivity;
import com.torlarex.wparty.dynamic.ui.view.WastorDynamicDetailsView;
import com.torlarex.wparty.widget.view.guideview.GuideView;
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorSlidingTabScaleLayout;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BasePageFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.MvpPresenter;
import unnamed.CommentInputDialog;
import unnamed.CommentListFragment;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.FragmentListPagerAdapter;
import unnamed.DynamicViewModel;
import unnamed.EventBus;
import unnamed.FollowNoticeDialog;
import unnamed.GiftDialog;
import unnamed.GiftRankAdapter;
import unnamed.GiftRankInfo;
import unnamed.GiftRankItem;
import unnamed.GiftSendResult;
import unnamed.LikeListFragment;
import unnamed.NoticeSettingsHolder;
import unnamed.PlaybackQueueController;
import unnamed.ResourceUtils;
import unnamed.ShareHelper;
import unnamed.StringFormatter;
import unnamed.ToolbarHelper;
import unnamed.MomentPost;
import unnamed.ViewModelFactoryUtils;

/**
 * 动态详情页
 */
public class WastorDynamicMainActivity extends WastorBasisMVPActivity<MvpPresenter> implements EventBus.EventListener, View.OnClickListener, WastorDynamicDetailsView.ActionListener {

    public ImageView ivGift;
    public TextView tvGiftNum;
    public TextView tvGiftTitle;
    /**
     * Created with the activity, so it exists before onCreate attaches it to recyclerViewGift. Its
     * items are replaced on every pendingList update.
     */
    public final GiftRankAdapter giftRankAdapter = new GiftRankAdapter();

    public RecyclerView recyclerViewGift;

    /**
     * Holds the latest comment input dialog. showCommentInput dismisses any earlier one before
     * replacing it, and onStop hides its dialog window.
     */
    public CommentInputDialog commentDialog;

    public WastorDynamicDetailsView dynamicDetailsView;

    public ViewPager viewPager;

    public WastorSlidingTabScaleLayout tabLayout;

    /**
     * Stays null until the first showMore call, which replaces it on every open. The menu
     * listeners dismiss it before acting.
     */
    public GuideView guideView;

    public GiftDialog giftDialog;
    /**
     * Stays null until the first share click.
     */
    public ShareHelper shareManager;
    public TextView tvCommentDesc;
    public ActionMenuView actionMenuView;

    // Presenter accessors for the more-menu listeners
    public static MvpPresenter getBinderForMenu(WastorDynamicMainActivity activity) {
        // Every getBinderFor method returns the same presenter field, and callers cast it to
        // PlaybackQueueController, the type createPresenter returns.
        return activity.presenter;
    }

    public static MvpPresenter getBinderForReport(WastorDynamicMainActivity activity) {
        return activity.presenter;
    }

    public static MvpPresenter getBinderForReportId(WastorDynamicMainActivity activity) {
        return activity.presenter;
    }

    public static MvpPresenter getBinderForUsid(WastorDynamicMainActivity activity) {
        return activity.presenter;
    }

    public static MvpPresenter getBinderForDelete(WastorDynamicMainActivity activity) {
        return activity.presenter;
    }

    public static MvpPresenter getBinderForShare(WastorDynamicMainActivity activity) {
        return activity.presenter;
    }

    /**
     * Passes a MomentPost carrying only usid as userId and uid as uid. No play time or action
     * extra is set.
     */
    public static final void launch(Context context, int usid, int uid) {
        MomentPost userInfo = new MomentPost();
        userInfo.setUserId(usid);
        userInfo.setUid(uid);
        Intent intent = new Intent(context, WastorDynamicMainActivity.class);
        intent.putExtra("param_info", userInfo);
        ActivityNavigator.startActivitySafely( context, intent);
    }

    /**
     * Like launch, but passes the caller's full post and adds param_play_time.
     */
    public static final void launchWithPlayTime(Context context, MomentPost info,int playTime) {
        Intent intent = new Intent(context, WastorDynamicMainActivity.class);
        intent.putExtra("param_info", info);
        intent.putExtra("param_play_time", playTime);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * Adds param_show_action, which onCreate reads to open the gift dialog or the comment input
     * once the page is built.
     */
    public static final void launchWithAction(Context context, MomentPost info,int playTime,int action) {
        Intent intent = new Intent(context, WastorDynamicMainActivity.class);
        intent.putExtra("param_info", info);
        intent.putExtra("param_play_time", playTime);
        intent.putExtra("param_show_action", action);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * Uses the serialized param_info post when present. Otherwise it builds one from the int
     * extras usid and uid, each defaulting to 0, so the controller is never built with a null
     * post.
     */
    public PlaybackQueueController createQueueController() {
        MomentPost info = (MomentPost) getIntent().getSerializableExtra("param_info");
        if (info == null) {
            info = new MomentPost();
            info.setUserId(getIntent().getIntExtra("usid", 0));
            info.setUid(getIntent().getIntExtra("uid", 0));
        }

        return new PlaybackQueueController(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_dynamic_the_details);
        ToolbarHelper.setBackButtonAndTitle(getToolbar(), this,
                ResourceUtils.getString(R.string.wastor_dynamic_details),
                getResources().getDrawable(R.drawable.wastor_black_icon_more_70),
                navClickListener, 0);

        // Finishes at once, before any view is looked up, if the controller's current post is
        // null, so the rest of onCreate can treat info as non-null.
        final MomentPost info = ((PlaybackQueueController) presenter).currentHolder.getValue();
        if (info == null) {
            finish();
            return;
        }

        actionMenuView = findViewById(R.id.wastor_action);
        tvGiftTitle = findViewById(R.id.wastor_tvGiftTitle);
        tvGiftNum = findViewById(R.id.wastor_tvGiftNum);
        findViewById(R.id.wastor_ivGiftNumMor).setOnClickListener(this);
        tvCommentDesc = findViewById(R.id.wastor_tvCommentDesc);
        ivGift = findViewById(R.id.wastor_ivGift);
        recyclerViewGift = findViewById(R.id.wastor_recyclerViewGift);

        // In review mode the gift icon, ranking list and gift row are hidden, though their click
        // listeners are still attached further down.
        if(WastorApplication.isReviewMode()){
            ivGift.setVisibility(View.GONE);
            recyclerViewGift.setVisibility(View.GONE);
            findViewById(R.id.wastor_llGift).setVisibility(View.GONE);
        }


        dynamicDetailsView = findViewById(R.id.wastor_dynamicDetailsView);
        dynamicDetailsView.likeView.setOnClickListener(this);
        dynamicDetailsView.commentIcon.setOnClickListener(this);
        viewPager = findViewById(R.id.wastor_viewPager);
        tabLayout = findViewById(R.id.wastor_tabLayout);
        AppBarLayout appBarLayout = findViewById(R.id.wastor_appBarLayout);
        // verticalOffset is zero or negative, so its absolute value is compared with the total
        // scroll range. With a range of 300, an offset of -120 hides the toolbar divider and -300
        // shows it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offset = Math.abs(verticalOffset);
                int height = appBarLayout.getTotalScrollRange();

                if (offset < height) {
                    // 未全部滑出
                    ToolbarHelper.hideDividerLine(WastorDynamicMainActivity.this);
                } else {
                    // 全部滑出
                    ToolbarHelper.showDividerLine(WastorDynamicMainActivity.this);
                }
            }
        });
        dynamicDetailsView.setActionListener(this);

        tvCommentDesc.setText(ResourceUtils.getString(R.string.wastor_send_comments_make_friends));

        // Tab order matters: index 0 is the comment list and index 1 the like list, and the title
        // updates in the observers address tabs by those indices.
        ArrayList<BasePageFragment> fragments = new ArrayList<>();
        fragments.add(CommentListFragment.newInstance(info.getUserId()));
        fragments.add(LikeListFragment.Companion.newInstance());

        ArrayList<String> titles = new ArrayList<>();
        // These titles come from the initial post only. The currentHolder and changedItems
        // observers rewrite them later with the same formatCount call.
        titles.add(StringFormatter.format("%s %s", ResourceUtils.getString(R.string.wastor_comment), StringFormatter.formatCount(info.getComments(), 999)));
        titles.add(StringFormatter.format(ResourceUtils.getString(R.string.wastor_like_num), StringFormatter.formatCount(info.getLikes(), 999)));

        FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // The report description is shown only in review mode, the opposite of the gift views
        // hidden above.
        if(WastorApplication.isReviewMode()){
            TextView reportDescView = findViewById(R.id.wastor_tvReportDesc);
            reportDescView.setVisibility(View.VISIBLE);
            reportDescView.setText(ResourceUtils.getString(R.string.wastor_report_desc));
        }

        viewPager.setAdapter(pageAdapter);
        // The titles array must line up with the fragment list passed to the adapter.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
        tabLayout.setCurrentTab(0);

        // 对方礼物榜
        tvGiftNum.setOnClickListener(this);
        tvGiftTitle.setText(ResourceUtils.getString(R.string.wastor_gift_list_rank));

        recyclerViewGift.setLayoutManager(new WastorWrapLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewGift.setAdapter(giftRankAdapter);

        tvCommentDesc.setOnClickListener(this);
        ivGift.setOnClickListener(this);

        // Seeds the ranking from the post's giftTop3 list, converting each uid with
        // StringFormatter.toInt. A null or empty list leaves an empty ranking and a count of 0.
        final ArrayList<GiftRankItem> gifts = new ArrayList<>();
        List<MomentPost.GiftTopUser> topUsers = info.getGiftTop3();
        if (topUsers != null && topUsers.size() > 0) {
            for (MomentPost.GiftTopUser user : topUsers) {
                GiftRankItem gift = new GiftRankItem();
                gift.avatar = user.getAvatar();
                gift.nick = user.getNick();
                gift.uid = StringFormatter.toInt(user.getUid());
                gifts.add(gift);
            }
        }

        // This count is only the number of seeded entries. A non-null pendingList value later
        // replaces it with detailsInfo.total.
        tvGiftNum.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_give_gifts), gifts.size()));
        giftRankAdapter.setNewData(gifts);
        giftRankAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // A null item at the tapped position opens the gift dialog for the current post
                // instead of a user profile.
                GiftRankItem gift = (GiftRankItem) giftRankAdapter.getItem(position);
                if (gift == null) {
                    notifyDynamicChanged(((PlaybackQueueController) presenter).currentHolder.getValue());
                    return;
                }
                WastorUserInfoDetailsActivity.launchUserInfo(getActivity(), gift.uid);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        ((PlaybackQueueController) presenter).changedItems.observe(this, new Observer<MomentPost>() {
            @Override
            public void onChanged(MomentPost info) {
                // Each changed post pushes its like flag into the shared DynamicViewModel and
                // rewrites the like tab title. If the title view can't be reached, the exception
                // is printed and ignored.
                ViewModelFactoryUtils.getViewModel(WastorDynamicMainActivity.this, DynamicViewModel.class).setLikeFlag(info.getLikeFlag());
                try {
                    tabLayout.getTitleView(1).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_like_num), StringFormatter.formatCount(info.getLikes(), 999)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ((PlaybackQueueController) presenter).currentHolder.observe(this, new Observer<MomentPost>() {
            @Override
            public void onChanged(MomentPost info) {
                // A null current post finishes the page and shows the song-deleted toast.
                if (info == null) {
                    finish();
                    showToast(R.string.wastor_song_deleted);
                    return;
                }
                // 动态信息
                dynamicDetailsView.bindData(info);
                // Both tab titles are refreshed from the new post. Any exception from the tab
                // layout is printed and the title update skipped.
                if (viewPager.getAdapter() != null) {
                    try {
                        tabLayout.getTitleView(0).setText(
                                StringFormatter.format(
                                        "%s %s",
                                        ResourceUtils.getString(R.string.wastor_comment),
                                        StringFormatter.formatCount(info.getComments(), 999)));
                        tabLayout.getTitleView(1).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_like_num), StringFormatter.formatCount(info.getLikes(), 999)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        ((PlaybackQueueController) presenter).pendingList.observe(this, new Observer<GiftRankInfo>() {
            @Override
            public void onChanged(GiftRankInfo detailsInfo) {
                // A null ranking result leaves the current count and list unchanged. Otherwise the
                // total and list from GiftRankInfo replace the seeded ones.
                if (null != detailsInfo) {
                    tvGiftNum.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_give_gifts), Integer.valueOf(detailsInfo.total)));
                    giftRankAdapter.setNewData(detailsInfo.list);
                }
            }
        });

        // Listens for codes 3103, 3203 and 3301, which onEvent handles; onDestroy unregisters.
        EventBus.getInstance().register(this, 3103, 3203, 3301);

        // The view model gets the initial dynamic before loadCurrent()/loadDetails(), so views sharing
        // it have data straight away.
        ViewModelFactoryUtils.getViewModel(WastorDynamicMainActivity.this, DynamicViewModel.class)
                .getDynamic().setValue(info);

        ((PlaybackQueueController) presenter).loadCurrent();
        ((PlaybackQueueController) presenter).loadDetails();

        // Opens an action automatically once the views exist. Value 1 clicks the gift icon after
        // 100 ms unless in review mode, value 2 clicks the comment bar after 200 ms, and any other
        // value does nothing.
        if (getIntent().hasExtra("param_show_action")) {
            int action = getIntent().getIntExtra("param_show_action", 0);
            switch (action) {
                case 1:
                    if (WastorApplication.isReviewMode()) {
                        break;
                    }
                    // The delayed post makes the click run on the UI thread after onCreate has
                    // returned, not inside it.
                    ivGift.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivGift.callOnClick();
                        }
                    }, 100);
                    break;
                case 2:
                    tvCommentDesc.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvCommentDesc.callOnClick();
                        }
                    }, 200);
                    break;
            }
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // Every cast to PlaybackQueueController in this package relies on this method returning
        // one.
        return createQueueController();
    }

    @Override
    public void onClick(View v) {
        // The current post is read once per click. The gift, ranking and comment branches do
        // nothing when it is null.
        final MomentPost info = ((PlaybackQueueController) presenter).currentHolder.getValue();
        switch (v.getId()) {
            case R.id.wastor_ivGift:
                notifyDynamicChanged(info);
                break;
            case R.id.wastor_tvGiftNum:
            case R.id.wastor_ivGiftNumMor:
                if (info != null)
                    WastorGiftRankingDetailsActivity.Companion.start(getActivity(), info.getUserId(), info.getUid());
                break;

            case R.id.wastor_tvCommentDesc:
            case R.id.wastor_iv_dynamic_info_comment:
                // 输入评论内容
                if (info != null) {
                    // Targets the post's uid with reply id 0 and empty text. showCommentInput then
                    // opens a fresh dialog.
                    final CommentInputDialog.ReplyTarget target = new CommentInputDialog.ReplyTarget(info.getUid(), 0L, "");
                    ((WastorDynamicMainActivity)getActivity()).showCommentInput(target);
                }
                break;
            case R.id.wastor_svga_like:
                // The view is toggled at once from the current flag: 1 clears the selection and
                // resets the animation, any other value selects and plays it. refresh() then
                // sends the change.
                if (info.getLikeFlag() == 1) {
                    dynamicDetailsView.likeView.setSelected(false);
                    dynamicDetailsView.likeView.stepToPercentage(0d, false);
                } else {
                    dynamicDetailsView.likeView.setSelected(true);
                    dynamicDetailsView.likeView.startAnimation();
                }
                ((PlaybackQueueController) presenter).refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the gift dialog aimed at the post's userId. A null post does nothing.
     */
    private void notifyDynamicChanged(MomentPost info) {
        if (info != null) {
            getGiftDialog().showForUser(info.getUserId());

        }
    }

    /**
     * Creates the gift dialog lazily and attaches its send-result observer only on that first
     * creation. Each result, whatever its pair holds, makes the presenter call loadDetails again.
     */
    public GiftDialog getGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new GiftDialog(this);
            giftDialog.getSendResult().observe(this, new Observer<Pair<Integer, GiftSendResult>>() {
                @Override
                public void onChanged(Pair<Integer, GiftSendResult> pair) {
                    ((PlaybackQueueController) presenter).loadDetails();
                }
            });
        }
        return giftDialog;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed page. The ShareHelper released
        // here is the one most recently created by ShareClickListener.
        EventBus.getInstance().unregister(this);
        if (shareManager != null) {
            shareManager.release();
        }

        super.onDestroy();
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events are ignored once the page is inactive. Any exception, such as a non-Integer extra
        // or a null current post, is swallowed.
        try {
            if (!isActive()) {
                return;
            }
            MomentPost info = ((PlaybackQueueController) presenter).currentHolder.getValue();
            switch (event.code) {
                // When cancelled is set and the extra uid matches the post's uid, the page closes.
                // An extra of 0 is ignored.
                case 3301:
                    if (event.cancelled) {
                        int uid = (Integer) event.extra;
                        if (uid == 0) {
                            return;
                        }
                        if (info.getUid() == uid) {
                            finish();
                        }
                    }
                    break;
                case 3103:
                    // 关注结果
                    final int usrId = (Integer) event.extra;
                    // An extra of 0, or showErrorIfAny returning true, stops handling. Otherwise,
                    // when cancelled is set and the uid matches, the post is marked subscribed,
                    // the follow button updated, the one-time follow notice offered and a toast
                    // shown.
                    if (usrId == 0) {
                        return;
                    }
                    if (event.showErrorIfAny()) {
                        return;
                    }
                    if (event.cancelled && info.getUid() == usrId) {
                        info.setSubscribed(1);
                        dynamicDetailsView.setFollowVisible(1);
                        showFollowDialog(info.getNick());
                        showToast(R.string.wastor_focus_success);
                    }
                    break;
                case 3203:
                    // 取消关注结果
                    final int usrId2 = (Integer) event.extra;
                    // Mirrors 3103, but sets subscribed to 0 and shows no dialog or toast.
                    if (usrId2 == 0) {
                        return;
                    }
                    if (event.showErrorIfAny()) {
                        return;
                    }
                    if (event.cancelled && info.getUid() == usrId2) {
                        info.setSubscribed(0);
                        dynamicDetailsView.setFollowVisible(0);
                    }
                    break;
            }
        } catch (Exception e) {
            return;
        }
    }

    private void showFollowDialog(String nick) {
        // The setting is cleared before the dialog is shown, so the follow notice appears at most
        // once. It is skipped entirely when the activity is not resumed.
        if (NoticeSettingsHolder.getInstance().shouldShowFollowDialog()) {
            if (isResumedState()) {
                NoticeSettingsHolder.getInstance().setShowFollowDialog(false);
                FollowNoticeDialog dialog = new FollowNoticeDialog();
                dialog.showNotice(nick, getSupportFragmentManager());
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare call. Clearing first keeps the more item from being
        // added twice, and the click listener is installed again each time.
        actionMenuView.getMenu().clear();
        this.getMenuInflater().inflate(R.menu.wastor_menu_action, actionMenuView.getMenu());
        actionMenuView.getMenu().findItem(R.id.wastor_action_desc).setIcon(R.drawable.wastor_dynamic_more);
        actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.wastor_action_desc) {
                    showMore(actionMenuView);
                    return true;
                }
                return false;
            }
        });
        // The menu argument passed in is handed on unchanged, since the items live in
        // actionMenuView.
        return super.onPrepareOptionsMenu(menu);
    }

    public void showMore(View view) {
        // Each open builds a new GuideView anchored to the given view with a new MoreMenu, and
        // guideView is replaced so the listeners dismiss the latest one.
        GuideViewBuilder builder = new GuideViewBuilder();
        builder.setOutsideTouchable(true).setAlpha(0).setTargetView(view);
        builder.setCallback(new MoreMenu(this));
        guideView = builder.build();
        guideView.setCheckLocationInWindow(true);
        guideView.show(this);
    }

    public void showDeleteConfirm(final MomentPost info) {
        // The negative button only dismisses the dialog. The positive one passes the post to the
        // presenter's enqueue.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setContent(ResourceUtils.getString(R.string.wastor_sure_delete));
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialogHandle, int which) {
                        dialogHandle.dismiss();
                    }
                });
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialogHandle, int which) {
                        ((PlaybackQueueController) presenter).enqueue(info);
                    }
                });
        dialog.show();
    }


    @Override
    public void onActionFailed() {
        finish();
    }

    @Override
    public void onStop() {
        // Only the dialog window is hidden on stop; the dialog fragment itself stays in
        // commentDialog.
        super.onStop();
        if (commentDialog != null && commentDialog.getDialog() != null)
            commentDialog.getDialog().hide();
    }

    public void showCommentInput(final CommentInputDialog.ReplyTarget target) {
        // At most one input dialog is kept: any earlier one is dismissed before a new instance
        // replaces it.
        if (commentDialog != null)
            commentDialog.dismiss();

        commentDialog = CommentInputDialog.newInstance();
        // Submissions go to the presenter's sendEvent with replyId and uid narrowed from long to
        // int, so values beyond int range would wrap.
        commentDialog.setCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommentSubmit(CommentInputDialog.ReplyTarget replyTarget) {
                ((PlaybackQueueController) presenter).sendEvent((int) replyTarget.replyId, replyTarget.content, (int) replyTarget.uid);
            }
        });
        commentDialog.setReplyTarget(target);
        commentDialog.show(getSupportFragmentManager(), "");
    }
}
