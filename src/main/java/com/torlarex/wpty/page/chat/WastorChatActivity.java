/*
 * Runs a one-to-one chat screen with the user whose id arrives in the "opposite_uid" extra.
 * onCreate reads the extras, builds the views and binds a ChatPresenter whose callbacks reach the
 * screen through a WastorChatPresenterListener; onResume then loads the user info and the first
 * page of history if the presenter's list is empty. Presenter callbacks, bus events and user-info
 * results write to shared fields (oppositeUserInfo, relationType, pendingMessage), and
 * refreshRelationUi redraws the follow button, live banner, CP area and toolbar from
 * oppositeUserInfo. Gift effects go through a lazily created TaskQueue and player, and CP replies
 * update whichever message pendingMessage holds.
 */
package com.torlarex.wpty.page.chat;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.core.util.Pair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.PhotoPickerDialog;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.WastorAlbumUserActivity;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorBasisUmengReportActivity;
import com.torlarex.wpty.page.activity.WastorRingCPActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorChatInputLayout;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorTalkView;
import com.torlarex.wpty.widgets.WastorXLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.ChatActionRunnable;
import unnamed.ActivityNavigator;
import unnamed.AgentStatusInfo;
import unnamed.AskItem;
import unnamed.BackgroundTaskUtil;
import unnamed.BaseDialog;
import unnamed.BaseDownloadCallback;
import unnamed.BlackListManager;
import unnamed.ClickDebouncer;
import unnamed.GiftUpgradeDialog;
import unnamed.CheckInRecord;
import unnamed.CommonUtils;
import unnamed.ConfirmDialog;
import unnamed.CourtingCardDialog;
import unnamed.GiftItem;
import unnamed.DensityUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EnvConfig;
import unnamed.EventBus;
import unnamed.GiftData;
import unnamed.GiftPanel;
import unnamed.GiftPlayTask;
import unnamed.GiftUpgradeInfo;
import unnamed.GiftVideoPlayer;
import unnamed.ImManager;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.JsonParams;
import unnamed.ListDialogs;
import unnamed.LoadingDialog;
import unnamed.MessageActionHandler;
import unnamed.PartyInfo;
import unnamed.PhotoItem;
import unnamed.ResourceUtils;
import unnamed.RoomCore;
import unnamed.SoundListener;
import unnamed.StringFormatter;
import unnamed.TaskQueue;
import unnamed.ThreadUtil;
import unnamed.TipMessageSender;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import unnamed.WastorConstants;
import kotlin.Unit;

/**
 * 私聊窗口
 */
public class WastorChatActivity extends WastorBasisUmengReportActivity implements
    SwipeRefreshLayout.OnRefreshListener, UserInfoManager.UserInfoCallback, View.OnClickListener,
    EventBus.EventListener, MessageAdapter.MessageActionListener {


    public ActionMenuView actionMenuView;
    public WastorAppSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WastorChatInputLayout inputLayout;
    public MessageAdapter chatAdapter;
    public WastorTalkView talkView;

    /**
     * Created lazily by getSessionHelper and passed to every GiftPlayTask that showGiftEffect
     * queues.
     */
    public GiftVideoPlayer sessionHelper;
    public GiftPanel giftPanel;
    /**
     * Built once on the first showAddBlackDialog call and reused after that.
     */
    public ConfirmDialog blackListDialog;
    /**
     * Replaced on every showMoreMenu call; onMoreMenuItemClick dismisses it before acting on the
     * choice.
     */
    public BaseDialog moreMenuDialog;

    /**
     * 取消拉黑按钮
     */
    public ListDialogs.Item removeBlackItem;
    /**
     * 拉黑按钮
     */
    public ListDialogs.Item addBlackItem;

    /**
     * cp举动相关辅助类
     */

    public CourtingCardDialog cpRelationHelper;
    /**
     * Built once in showCpApplyDialog; only its message text changes between calls.
     */
    public ConfirmDialog cpApplyDialog;
    public ImageView cpBackground;
    public ImageView cpCave;
    public LinearLayout cpOptionLayout;
    public RelativeLayout gameingContainer;
    public TextView memorialDayText;
    public TextView checkInText;
    /**
     * Stays null until onCreateOptionsMenu runs for a uid other than 10000 and 10001, which is why
     * every writer checks it for null.
     */
    public TextView followMenuText;

    /**
     * 私聊关系类型：1 普通，2 已拉黑
     */
    public int relationType = 1;

    /**
     * 信息相关
     */
    public UserDetail oppositeUserInfo;

    /**
     * 礼物特效播放队列
     */
    public TaskQueue commonHelper;

    /**
     * 聊天对象id
     */
    public int oppositeUid;
    public WastorSqSvgaImageView svgaAnimView;
    public View topSpacerView;
    public View bottomSpacerView;

    /**
     * Set when history is requested before the IM login is done; the -400 event clears it and
     * repeats the request once.
     */
    public boolean reloadPending;

    /**
     * Copied from "extra_send_gift"; a value of 1 makes loadRelationIfEmpty post the gift action
     * once and reset the flag to 0.
     */
    public int sendGiftFlag;

    /**
     * Set by showCpApplyDialog and read by both CP reply handlers to find the item to redraw; it
     * is null until that dialog has been shown.
     */
    public V2TIMMessage pendingMessage = null;

    /**
     * A press that lands inside the refresh layout, which holds the message list, closes the input
     * panels before the touch is dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception from the hit test or the dispatch is caught, and the event is then
        // reported as not consumed.
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                if (DensityUtils.isPointInView(refreshLayout, x, y)) {
                    inputLayout.hideAllPanels();
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * @param uid     聊天对象Uid
     */
    public static final void startChatActivity(Context context, int uid) {
        Intent intent = new Intent(context, WastorChatActivity.class);
        intent.putExtra("opposite_uid", uid);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    /**
     * These static bridges let WastorChatPresenterListener reach private methods of the activity.
     */
    public static void startCpSvga(WastorChatActivity activity) {
        activity.playCpSvgaDelayed();
    }

    public static void setTouchBlocking(WastorChatActivity activity, boolean block) {
        activity.setMessageListTouchBlocked(block);
    }

    public static void sendCustomMessageFor(WastorChatActivity activity, V2TIMMessage message, int action) {
        activity.handleMessageAction(message, action);
    }

    public static Unit handleMessageClickFor(WastorChatActivity activity, View view, V2TIMMessage message,
        Integer code, GiftUpgradeInfo info) {
        return activity.handleMessageClick(view, message, code, info);
    }

    /**
     * Returns block whatever the view or event, so as a touch listener it eats every touch while
     * block is true.
     */
    public static boolean consumeTouchFor(boolean block, View v, MotionEvent event) {
        return block;
    }

    /**
     * Loads older history on a swipe. The list takes no touches until the presenter listener's
     * stopRefreshing lifts the block, and the current items are passed in so the presenter can
     * fetch the 20 messages before them.
     */
    @Override
    public void onRefresh() {
        setMessageListTouchBlocked(true);

        int cicleId = oppositeUid;
        List<V2TIMMessage> messages = chatAdapter.getItems();
        ChatPresenter helper = chatPresenter;
        helper.fetchHistoryInternal(cicleId, 20, messages);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setMessageListTouchBlocked(boolean block) {
        recyclerView.setOnTouchListener((v, evnt) -> block);
    }

    /**
     * Shows a progress dialog and calls clockIn. The result goes to handleMessageClick, which
     * hides the dialog and may disable the clicked view.
     */
    @Override
    public void onAvatarClick(View view, V2TIMMessage message) {
        LoadingDialog.showTransparentProgressDialog(this);
        messageActionHandler.clockIn((code, info) -> handleMessageClick(view, message, code, info));
    }

    /**
     * Only a user-info result with a non-null user replaces oppositeUserInfo and redraws the
     * relation UI. Any other result leaves the screen as it is.
     */
    @Override
    public void onResult(boolean userInfoRequest, UserDetail userInfo, Object extra) {
        if (userInfoRequest && userInfo != null) {
            oppositeUserInfo = userInfo;
            refreshRelationUi();
        }
    }

    @Override
    public void onMessageAction(V2TIMMessage message, int flag, int giftId, int targetId,
        int uid, String name, String vipPrefix, String vipColor) {
        sendCpGift(message, flag, giftId, targetId, uid, name, vipPrefix, vipColor);
    }

    /** The adapter's retry link (the noble-upgrade tip) opens the gift panel. */
    @Override
    public void onRetry() {
        showGiftPanel();
    }

    /**
     * Collects the first image URL of each image message, in adapter order, and opens the album at
     * the photo whose URL matches the one passed in. For messages [text, imgA, imgB] with url
     * equal to imgB, the list is [A, B] and position becomes 1. Without a match, position stays 0.
     */
    @Override
    public void onTextSent(String url) {
        ArrayList<PhotoItem> photoList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < chatAdapter.getDataCount(); i++) {
            V2TIMMessage message = chatAdapter.getItem(i);
            if (message != null && message.getImageElem() != null) {
                V2TIMImageElem imageElem = message.getImageElem();
                if (imageElem.getImageList() != null && imageElem.getImageList().size() > 0) {
                    PhotoItem item = new PhotoItem(imageElem.getImageList().get(0).getUrl(), false);
                    photoList.add(item);
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(item.getPhoto()) && url.equals(item.getPhoto())) {
                        position = photoList.indexOf(item);
                    }
                }
            }
        }
        // If no message holds an image, no album is opened.
        if (photoList.size() > 0) {
            Intent intent = new Intent(this, WastorAlbumUserActivity.class);
            intent.putExtra("photo_list", photoList);
            intent.putExtra("photo_position", position);
            ActivityNavigator.startActivitySafely(this, intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id. Each id that has no branch here is ignored.
        if (view.getId() == R.id.wastor_tv_cp_memorial_day) {
            Intent intent = new Intent(this, WastorWebViewActivity.class);
            intent.putExtra("base_webview_url", WastorConstants.cpCreateActUrl);
            startActivity(intent);
        } else if (view.getId() == R.id.wastor_tv_cp_check_in) {
            onCheckInClicked();
        } else if (view.getId() == R.id.wastor_iv_cp_cave) {
            CommonUtils.reportEvent("app_couple_homepage", "homepage_entrance",
                "CP私聊顶部小窝图标");
            WastorCPMainActivity.Companion
                .start(this, WastorApplication.getInstance().getUid());
        } else if (view.getId() == R.id.wastor_rl_gameing) {
            // Repeated fast clicks on the live banner are dropped.
            if (ClickDebouncer.isRapidClickFrom(view.getId())) {
                return;
            }

            Bundle bundle = new Bundle();
            // oppositeUserInfo is not null-checked here. The container only gets this click
            // listener in refreshRelationUi, after the user info is loaded and its room id is
            // non-zero.
            bundle.putInt("extra_kroom_id", oppositeUserInfo.getRoomId());
            // Posts the room id on the event bus as event 6601 and then sends an analytics record
            // for this entrance.
            EventBus.Event msg = new EventBus.Event(6601);

            msg.data = bundle;
            EventBus.getInstance().post3(msg);

            new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "1V1私聊页对方直播悬浮入口").put("room_order", "").build().send();
        } else if (view.getId() == R.id.wastor_chat_bottombar_image_cb) {
            // Analytics fields: click_gender is "女性" only when sex parses to 1, and "男性"
            // otherwise, including when user info is missing. relation is "互关" only when
            // friendCount parses to 2.
            new JsonParams.JsonParamsBuilder("app_message1v1_click").put("message1v1_event", "图片")
                .put("click_gender", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                    oppositeUserInfo.sex) == 1 ? "女性" : "男性")
                .put("relation",
                    oppositeUserInfo != null && StringFormatter.parseIntSafe(
                        oppositeUserInfo.friendCount) == 2 ? "互关" : "未互关").build()
                .send();

            PhotoPickerDialog.showPicker(this, "", 9,
                new WastorPhotoSelectUtils.PhotoSelectCallback() {
                    @Override
                    public void onPhotosSelected(List<String> paths) {
                        // A cancelled pick, or one with no paths, sends nothing.
                        if (paths == null || paths.isEmpty()) {
                            return;
                        }

                        // Compression runs off the UI thread. Each path that compresses to a file
                        // is sent in selection order, and a path that returns null is skipped
                        // without notice.
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < paths.size(); i++) {
                                    File file = WastorPhotoSelectUtils.compressImageFile(
                                        paths.get(i));

                                    if (file != null) {
                                        chatPresenter.sendPictureDelayed(file);
                                    }
                                }
                            }
                        });
                    }
                });

        } else if (view.getId() == R.id.wastor_chat_bottombar_gift_cb) {
            new JsonParams.JsonParamsBuilder("app_message1v1_click").put("message1v1_event", "礼物按钮")
                .put("click_gender", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                    oppositeUserInfo.sex) == 1 ? "女性" : "男性")
                .put("relation",
                    oppositeUserInfo != null && StringFormatter.parseIntSafe(
                        oppositeUserInfo.friendCount) == 2 ? "互关" : "未互关").build()
                .send();

            showGiftPanel();
        } else if (view.getId() == R.id.wastor_tip_content) {
            Intent intent = new Intent(this, WastorWebViewActivity.class);
            intent.putExtra("base_webview_url", WastorConstants.agentUrl);
            ActivityNavigator.startActivitySafely(this, intent);
        }
    }

    @Override
    public void onEvent(EventBus.Event msg) {
        // Events that arrive while isActive is false are ignored.
        if (!isActive()) {
            return;
        }
        ChatPresenter presenter = chatPresenter;
        switch (msg.code) {
            case -635:
                // 对方信息变化，刷新用户信息
                try {
                    // msg.tag and msg.data are cast to Integer. A missing or wrongly typed
                    // value lands in the catch below instead of crashing.
                    if ((Integer) msg.tag == oppositeUid) {
                        // Only an update for the current chat partner forces a reload with
                        // relation data and adds a level message built from msg.data.
                        UserInfoManager.getInstance()
                            .getUserForced(oppositeUid, this, "withRelation");
                        presenter.addLevelMessage((Integer) msg.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -630:
                presenter.addMessage(null);
                break;
            case -400:
                // 登录回调，等待中则重新拉取聊天记录
                LoadingDialog.hideTransparentProgressDialog();
                // Repeats the history request once, and only when the event's cancelled flag is
                // set and a request was waiting for login.
                if (msg.cancelled && reloadPending) {
                    reloadPending = false;
                    requestChatHistory();
                }
                break;
            case -180:
                // 拉黑状态更新
                if (msg.cancelled && oppositeUserInfo != null
                    && Objects.equals(oppositeUid, msg.attachment)) {
                    oppositeUserInfo.black = (Boolean) msg.result;
                    // relationType is recomputed here; showMoreMenu and onMoreMenuItemClick read
                    // it the next time the menu opens.
                    updateRelationType();
                }
                break;
            case 3103:
                // 关注
                if ((Integer) msg.extra != this.oppositeUid) {
                    return;
                }
                if (msg.netInvalid) {
                    // 消息已取消
                    return;
                }

                if (msg.cancelled) {
                    AppToast.showToast(this, R.string.wastor_focus_success);

                    if (oppositeUserInfo != null) {
                        // Toggles the friend count: 1 becomes 2, and any other value becomes 1.
                        // For example 0 becomes 1.
                        oppositeUserInfo.setFriendCount(
                            oppositeUserInfo.getFriendCount() == 1 ? 2 : 1);
                    }

                    if (followMenuText != null) {
                        // After a follow succeeds, the follow button is hidden.
                        followMenuText.setVisibility(View.GONE);
                    }

                    // Marks the tips as read, then sends the welcome tip, in that order.
                    presenter.markTipsAsRead();
                    presenter.sendWelcomeTip();
                }
                break;
            case 3203:
                // 取消关注
                if ((Integer) msg.extra != this.oppositeUid) {
                    return;
                }
                if (msg.netInvalid) {
                    // 消息已取消
                    return;
                }

                // After an unfollow, the follow button comes back unless the other user's CP is
                // the current user, which is the same rule onCreateOptionsMenu uses.
                if (msg.cancelled && followMenuText != null) {
                    UserDetail.CpInfo cpInfo =
                        oppositeUserInfo != null ? oppositeUserInfo.cpInfo : null;
                    if (cpInfo == null
                        || cpInfo.cpUid != WastorApplication.getInstance().getUid()) {
                        followMenuText.setVisibility(View.VISIBLE);
                    }
                }
                if (msg.cancelled && oppositeUserInfo != null) {
                    // An unfollow resets the friend count to 0.
                    oppositeUserInfo.setFriendCount(0);
                }
                if (msg.cancelled) {
                    presenter.markTipsAsRead();
                }
                break;
            case 3301:
                // 已拉黑
                if (oppositeUserInfo != null) {
                    oppositeUserInfo.black = true;
                    updateRelationType();
                }
                break;
            case 3302:
                // 已取消拉黑
                if (oppositeUserInfo != null) {
                    oppositeUserInfo.black = false;
                    updateRelationType();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without loaded user info there is no name to show, so the CP apply dialog is skipped.
     */
    @Override
    public void onStatusChanged(V2TIMMessage message, int action) {
        UserDetail userInfo = oppositeUserInfo;
        if (userInfo != null) {
            showCpApplyDialog(message, userInfo.getNick(), action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before initViews because the adapter and the menu clearing both use
        // oppositeUid. A missing uid reads as 0, and loadRelationIfEmpty then shows an error and
        // finishes.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wastor_activity_chat);

        Intent intent = getIntent();
        oppositeUid = intent.getIntExtra("opposite_uid", 0);
        sendGiftFlag = intent.getIntExtra("extra_send_gift", 0);

        initViews();
        initChatData();
    }

    /**
     * The items are inflated into actionMenuView rather than into the menu that is passed in.
     * invalidateOptionsMenu in refreshRelationUi re-runs this so the buttons match the latest user
     * info.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 10000、10001 不显示菜单
        if (oppositeUid != 10000 && oppositeUid != 10001) {
            // The menu is cleared before inflating, so running this again does not add the items
            // twice.
            actionMenuView.getMenu().clear();
            getMenuInflater().inflate(R.menu.wastor_menu_chat_group1,
                actionMenuView.getMenu());
            final View moreMenuItemView =
                actionMenuView.getMenu().findItem(R.id.wastor_menu_chat_group1)
                    .getActionView()
                    .findViewById(R.id.wastor_chat_more);
            moreMenuItemView.setOnClickListener(this::onMoreClick);

            final TextView courtingMenuText =
                (TextView) actionMenuView.getMenu().findItem(R.id.wastor_menu_chat_group1)
                    .getActionView()
                    .findViewById(R.id.wastor_tv_courting);
            courtingMenuText.setText(ResourceUtils.getString(R.string.wastor_courting));

            if (StringFormatter.equals(WastorConstants.getLang(), "in")) {
                //印尼语言下去掉按钮图标
                courtingMenuText.setCompoundDrawablesRelative(null, null, null, null);
            }

            courtingMenuText.setOnClickListener(this::onRingCpClicked);
            // The courting button shows only when the user has an active CP and audit mode is off.
            // Without user info it keeps its inflated visibility.
            if (oppositeUserInfo != null) {
                courtingMenuText.setVisibility(
                    oppositeUserInfo.hasActiveCp() && !WastorApplication.isAuditMode() ? View.VISIBLE
                        : View.GONE);
            }

            followMenuText =
                (TextView) actionMenuView.getMenu().findItem(R.id.wastor_menu_chat_group1)
                    .getActionView()
                    .findViewById(R.id.wastor_tv_follow);
            followMenuText.setText(ResourceUtils.getString(
                R.string.wastor_follow));
            followMenuText.setOnClickListener(this::onCpInviteClick);

            // Follow button rule: a friend count of 0 or 3 shows it unless the other user's CP is
            // the current user, and any other count hides it. For example, a count of 2 hides it.
            if (oppositeUserInfo != null) {
                int visibility = View.VISIBLE;
                if (oppositeUserInfo.getFriendCount() == 0 || oppositeUserInfo.getFriendCount() == 3) {
                    UserDetail.CpInfo cpInfo = oppositeUserInfo.cpInfo;
                    if (cpInfo != null && cpInfo.cpUid == WastorApplication.getInstance().getUid()) {
                        visibility = View.GONE;
                    }
                } else {
                    visibility = View.GONE;
                }
                followMenuText.setVisibility(visibility);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Switches a screen that is already open to another user. The old user info and adapter items
     * are cleared, and the presenter, blacklist check and agent tip are pointed at the new uid.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        //用户信息以oppositeUid为准
        oppositeUserInfo = null;
        oppositeUid = intent.getIntExtra("opposite_uid", 0);
        sendGiftFlag = intent.getIntExtra("extra_send_gift", 0);

        // History is not fetched here. onResume's loadRelationIfEmpty fetches it if the
        // presenter's message list is empty by then.
        chatPresenter.setPartnerUser(oppositeUid);

        chatAdapter.clearItems();

        BlackListManager.getInstance().checkInBlackList(oppositeUid);

        bindTipContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Before the screen leaves the foreground, the input layout is switched back to its
        // options panel and the adapter is released and unbound from its avatar.
        inputLayout.showOptionsPanel();
        if (chatAdapter != null) {
            chatAdapter.release();
            chatAdapter.bindAvatar(null);
        }

        // Queued gift effects are cancelled here only when isActive reports false; onDestroy
        // cancels them in every case.
        if (!isActive() && commonHelper != null) {
            commonHelper.cancelAll();
        }

        // Clears the tip kept for this chat partner.
        tipMessageSender.clearTip(oppositeUid);
    }

    @Override
    public void onDestroy() {
        // Tear-down order: the gift queue is cancelled, the IM listener removed and the items
        // cleared before the bus listener goes and super.onDestroy runs.
        if (commonHelper != null) {
            commonHelper.cancelAll();
        }

        //移除消息监听
        chatPresenter.removeMessageListener();
        chatAdapter.clearItems();

        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRelationIfEmpty();
    }

    /**
     * Removing before posting means calls that come within 200 ms of each other restart the delay,
     * so the animation starts once, 200 ms after the last call.
     */
    private void playCpSvgaDelayed() {
        svgaAnimView.removeCallbacks(cpSvgaRunnable);
        svgaAnimView.postDelayed(cpSvgaRunnable, 200);
    }

    /**
     * A non-null upgrade result hides the check-in button and sends the clock-in result message. A
     * null result only closes the progress dialog.
     */
    private Unit onCheckInResult(Integer code, GiftUpgradeInfo upgradeInfo) {
        LoadingDialog.hideTransparentProgressDialog();

        if (upgradeInfo != null) {
            checkInText.setVisibility(View.GONE);
            chatPresenter.sendClockInResult(upgradeInfo);
        }
        return null;
    }

    /**
     * The check-in row shows only when clockInStatus is 1, and the memorial-day link only when the
     * day count is above 0. The CP options layout and the list scroll are then rescheduled, since
     * these visibility changes can alter the layout height.
     */
    private Unit onCheckInInfoLoaded(CheckInRecord record) {
        if (record != null) {
            findViewById(R.id.wastor_rl_cp_check_in).setVisibility(
                record.getClockInStatus() == 1 ? View.VISIBLE : View
                    .GONE);

            memorialDayText.setVisibility(
                record.getCommemorationDay() > 0 ? View.VISIBLE : View.GONE);
            scheduleCpOptionsLayout();
            scheduleCpOptionsMeasure();
            scheduleMessageRefresh();
        }
        return null;
    }

    /**
     * Plays the bundled CP animation once. The SVGACallback set in initViews hides the view when
     * it finishes.
     */
    public final Runnable cpSvgaRunnable = new Runnable() {
        @Override
        public void run() {
            svgaAnimView.setVisibility(View.VISIBLE);
            svgaAnimView.setAutoPlay(true);
            svgaAnimView.setLoops(1);
            svgaAnimView.loadAsset("wastor_svga/wastor_cp/wastor_get_cp.svga");
        }
    };

    private void requestChatHistory() {
        // The adapter is cleared before each load.
        chatAdapter.clearItems();
        // When logged in, the latest 20 messages are fetched with no anchor. Otherwise a progress
        // dialog is shown, reloadPending is set and a user sig is requested; the -400 event closes
        // the dialog and retries.
        if (ImManager.getInstance().loggedIn) {
            int cicUid = oppositeUid;
            chatPresenter.fetchHistoryInternal(cicUid, 20, null);
        } else {
            LoadingDialog.showTransparentProgressDialog(this);
            reloadPending = true;
            ImManager.getInstance().fetchUserSig();
        }
    }


    /**
     * Binds the presenter to the partner, sets its callback and adds the IM message listener,
     * which onDestroy removes.
     */
    private void initChatData() {
        int oppositeId = oppositeUid;
        ChatPresenter presenter = chatPresenter;
        presenter.setPartnerUser(oppositeId);
        presenter.setCallback(createPresenterListener());
        presenter.addMessageListener();

        // The registered codes match the cases handled in onEvent. onDestroy unregisters this
        // listener.
        EventBus.getInstance()
            .register(this, -635, -630, -400, 3103, 3203, 3301, 3302, -180);

        // Asks whether this user is blocked; the answer is handled by the -180 case in onEvent.
        BlackListManager.getInstance().checkInBlackList(oppositeUid);

        bindTipContent();
    }

    private void bindTipContent() {
        TextView tipTextView =
            (TextView) findViewById(R.id.wastor_tip_content);
        // The tip is hidden first so that a tip from the previous partner does not stay after
        // onNewIntent.
        tipTextView.setVisibility(View.GONE);

        // Agent status 3 shows a plain notice. Status 4 shows HTML text that is clickable, and
        // onClick then opens the agent page. A null value or any other status leaves the tip
        // hidden.
        messageActionHandler.loadAgentStatus(oppositeUid, (AgentStatusInfo value) -> {
            if (value == null) {
                return null;
            }
            switch (value.getStatus()) {
                case 3:
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setText(ResourceUtils.getString(R.string.wastor_agent_can_not_sell));
                    break;
                case 4:
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setOnClickListener(WastorChatActivity.this);
                    tipTextView.setText(
                        Html.fromHtml(ResourceUtils.getString(R.string.wastor_agent_unable_to_sell)));
                    break;
                default:
                    break;
            }
            return null;
        });
    }

    private ChatPresenter.ChatCallback createPresenterListener() {
        return new WastorChatPresenterListener(this);
    }


    /**
     * Finds and sets up each view that is always present: the CP options and check-in controls,
     * the swipe refresh, the message list with its adapter and empty view, the input bar, the talk
     * overlay, the menu bar and the SVGA view.
     */
    private void initViews() {

        cpOptionLayout =
            (LinearLayout) findViewById(R.id.wastor_ll_cp_opt);

        checkInText = findViewById(R.id.wastor_tv_cp_check_in);
        checkInText.setText(ResourceUtils.getString(R.string.wastor_clock_in));
        checkInText.setOnClickListener(this);

        memorialDayText = findViewById(R.id.wastor_tv_cp_memorial_day);
        memorialDayText.setText(ResourceUtils.getString(R.string.wastor_memorial_day_activity));
        memorialDayText.setOnClickListener(this);

        gameingContainer = findViewById(R.id.wastor_rl_gameing);

        TextView intouchMessageText = findViewById(R.id.wastor_tv_spy_speak_intouch);
        intouchMessageText.setText(ResourceUtils.getString(R.string.wastor_spy_speak_intouch));
        findViewById(R.id.wastor_chat_bottombar_image_cb).setOnClickListener(
            this);

        refreshLayout =
            (WastorAppSwipeRefreshLayout) findViewById(R.id.wastor_activity_private_chat_sw);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(
            R.id.wastor_activity_private_chat_recyclerview);
        recyclerView.setHasFixedSize(true);
        // The list keeps a fixed size, has no item animator and caches no off-screen views.
        recyclerView.setLayoutManager(new WastorXLinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(0);

        inputLayout = findViewById(
            R.id.wastor_activity_private_chat_input_layout);
        inputLayout.setInputListener(createInputListener());
        inputLayout.updateSendButton(101);
        inputLayout.setSoundListener(createVoiceListener());

        // The adapter gets oppositeUid and the presenter's message list. When oppositeUid changes,
        // onNewIntent clears its items.
        chatAdapter = new MessageAdapter(this, oppositeUid);
        chatAdapter.setItems(chatPresenter.getMessageList());
        chatAdapter.setListener(this);

        WastorNoDataView2 noDataView = new WastorNoDataView2(this);
        noDataView.showNoData();
        noDataView.setMessage(ResourceUtils.getString(R.string.wastor_no_data_chat));
        chatAdapter.setEmptyView(noDataView);

        recyclerView.setAdapter(chatAdapter);

        talkView = findViewById(R.id.wastor_chat_talkview);
        actionMenuView = findViewById(R.id.wastor_action);

        // The same two uids that onCreateOptionsMenu skips also get an empty menu here.
        if (oppositeUid == 10000 || oppositeUid == 10001) {
            actionMenuView.getMenu().clear();
        }

        svgaAnimView = findViewById(
            R.id.wastor_svgaAnim);
        svgaAnimView.setCallback(new SVGACallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onFinished() {
                svgaAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
            }
        });
        findViewById(R.id.wastor_chat_bottombar_gift_cb).setOnClickListener(
            this);

        cpBackground = findViewById(R.id.wastor_iv_cp_bg);
        cpCave = findViewById(R.id.wastor_iv_cp_cave);
        cpCave.setOnClickListener(this);
    }

    /**
     * These are set when the activity is constructed, so they exist before onCreate calls
     * initViews, which reads chatPresenter.getMessageList.
     */
    public final TipMessageSender tipMessageSender = new TipMessageSender();

    public final MessageActionHandler messageActionHandler = new MessageActionHandler();

    public final ChatPresenter chatPresenter = new ChatPresenter();

    /**
     * Maps the room info onto the message's local int: null gives 3, a status of 2 or more is
     * copied as is, a joined room gives 1, and any other case gives 0. For example, status 5 gives
     * 5, while status 1 with joined true gives 1.
     */
    private Unit handleMessageStatus(V2TIMMessage v2TIMMessage, PartyInfo roomInfo) {
        int status = 3;
        if (roomInfo != null) {
            if (roomInfo.getStatus() >= 2) {
                status = roomInfo.getStatus();
            } else if (roomInfo.isJoined()) {
                status = 1;
            } else {
                status = 0;
            }
        }

        v2TIMMessage.setLocalCustomInt(status);
        // The item is redrawn through runOnUiThread, so the adapter is only touched on the main
        // thread whatever thread delivers the room info.
        runOnUiThread(() -> refreshMessageItem(v2TIMMessage));
        return null;
    }

    /**
     * Connects the input bar's voice events to the talk overlay: the recording state, then show on
     * start and hide on end.
     */
    private SoundListener createVoiceListener() {
        return new SoundListener() {
            @Override
            public void onTalkRecording(boolean continueRec) {
                setTalkViewRecording(continueRec);
            }

            @Override
            public void onTalkStart() {
                showTalkView();
            }

            @Override
            public void onTalkEnd() {
                hideTalkView();
            }
        };
    }

    /**
     * Code 34567 disables the view and marks the message 1. Code 200 with an upgrade info does the
     * same, and also shows the upgrade dialog and sends the clock-in result. Any other code only
     * closes the progress dialog.
     */
    private Unit handleMessageClick(View view, V2TIMMessage msg, Integer code,
        GiftUpgradeInfo info) {
        LoadingDialog.hideTransparentProgressDialog();
        if (34567 == code) {
            view.setEnabled(false);
            msg.setLocalCustomInt(1);
        } else if (code == 200 && info != null) {
            GiftUpgradeDialog.Companion.show(this, info);
            view.setEnabled(false);
            msg.setLocalCustomInt(1);
            chatPresenter.sendClockInResult(info);
        }
        return null;
    }

    private WastorChatInputLayout.InputListener createInputListener() {


        return new WastorChatInputLayout.InputListener() {
            @Override
            public void onMessageSend(String text) {
                // Text is sent only once user info is loaded and only when it is not empty.
                // Otherwise it is not sent.
                if (oppositeUserInfo != null && !TextUtils.isEmpty(text)) {
                    chatPresenter.sendTextMessage(oppositeUserInfo, text);
                }
            }

            @Override
            public void onEmojiShown() {
                // These analytics events use the same gender and relation rules as the clicks in
                // onClick.
                new JsonParams.JsonParamsBuilder("app_message1v1_click").put("message1v1_event", "表情")
                        .put("click_gender", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                            oppositeUserInfo.sex) == 1 ? "女性" : "男性")
                    .put("relation", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                        oppositeUserInfo.friendCount) == 2 ? "互关" : "未互关").build().send();
            }

            @Override
            public void onSoundPanelShown() {
                new JsonParams.JsonParamsBuilder("app_message1v1_click").put("message1v1_event", "语音录入")
                        .put("click_gender", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                            oppositeUserInfo.sex) == 1 ? "女性" : "男性")
                    .put("relation", oppositeUserInfo != null && StringFormatter.parseIntSafe(
                        oppositeUserInfo.friendCount) == 2 ? "互关" : "未互关").build().send();
            }

            @Override
            public void onSendEntranceClicked() {
                // Each of these three events schedules a scroll to the latest message.
                scheduleMessageRefresh();
            }

            // Focus and a change of the input area's height keep the latest message in view.
            @Override
            public void onInputFocus() {
                scheduleMessageRefresh();
            }

            @Override
            public void onLayoutChanged() {
                scheduleMessageRefresh();
            }

            @Override
            public void onPanelClosed() {
            }
        };
    }

    /**
     * The panel and its gift listener are created on the first call only. Every call sets the
     * target user again, and sent gifts come back through postCpStateUpdate.
     */
    public void showGiftPanel() {
        if (giftPanel == null) {
            giftPanel = new GiftPanel(this);
            giftPanel.getHost().setGiftListener(this, this::postCpStateUpdate);
        }
        giftPanel.setUserId(oppositeUid);
    }

    private void onCheckInClicked() {
        LoadingDialog.showTransparentProgressDialog(this);
        messageActionHandler.clockIn(this::onCheckInResult);
    }

    /**
     * Builds four items with ids 0 to 3. The third slot is then set from relationType: the
     * add-block item for 1, otherwise the remove-block item.
     */
    private void showMoreMenu() {
        ArrayList<ListDialogs.Item> itemList = new ArrayList<>();

        itemList.add(new ListDialogs.Item(R.string.wastor_look_user_profile, false, 0, 0));
        itemList.add(new ListDialogs.Item(R.string.wastor_report_complain_user, false, 0, 1));

        // Both block items use id 2, so onMoreMenuItemClick chooses between blocking and
        // unblocking by relationType, not by which item was tapped.
        addBlackItem = new ListDialogs.Item(R.string.wastor_add_black, false, 0, 2);
        removeBlackItem = new ListDialogs.Item(R.string.wastor_remove_black, false, 0, 2);

        itemList.add(addBlackItem);
        itemList.add(new ListDialogs.Item(R.string.wastor_cancel, false, -1, 3));

        moreMenuDialog = ListDialogs.showListDialog(this, itemList, this::onMoreMenuItemClick);

        List<ListDialogs.Item> items = ListDialogs.getItems(moreMenuDialog);
        if (relationType == 1) {
            items.remove(2);
            items.add(2, addBlackItem);
        } else {
            items.remove(2);
            items.add(2, removeBlackItem);
        }

        ListDialogs.updateItems(items, moreMenuDialog);

        moreMenuDialog.show();
    }

    private void onMoreMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseDialog dialog = this.moreMenuDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The action is chosen from the row id cast to int, not from the position.
        int itemId = (int) id;

        switch (itemId) {
            case 0://查看用户详情
                WastorUserInfoDetailsActivity.launchUserInfo(this, oppositeUid);
                break;
            case 1://举报
                // The report page opens only for a positive uid. For uid 42 the URL is reportUrl
                // followed by "42&source=2".
                if (oppositeUid > 0) {
                    Intent intent = new Intent(this, WastorWebViewActivity.class);
                    intent.putExtra("actionbar_title", R.string.wastor_report_complain);
                    intent.putExtra("base_webview_url",
                        WastorConstants.reportUrl + oppositeUid + "&source=2");
                    startActivity(intent);
                }
                break;
            case 2://拉黑/取消拉黑
                if (relationType == 1) {
                    showAddBlackDialog();
                } else {
                    BlackListManager.getInstance().removeFromBlackList(oppositeUid);
                }
                break;
            // Id 3, the cancel item, reaches default and only closes the dialog.
            default:
                break;
        }
    }

    public void onMoreClick(View v) {
        showMoreMenu();
    }

    public void onRingCpClicked(View v) {
        WastorRingCPActivity.start(this, oppositeUid);
    }

    /**
     * Subscribes with code 3103, the same code that onEvent handles as a follow result.
     */
    public void onCpInviteClick(View v) {
        BlackListManager.getInstance().subscribe(oppositeUid, 3103);
    }

    /**
     * Runs the gift button's click, which goes through onClick: analytics first, then the gift
     * panel.
     */
    public void clickGiftButton() {
        findViewById(R.id.wastor_chat_bottombar_gift_cb).callOnClick();
    }

    /**
     * Loads the room info for the action, then stores the mapped status on the message.
     */
    private void handleMessageAction(V2TIMMessage message, int action) {
        messageActionHandler.loadPartyInfo(action, info -> handleMessageStatus(message, info));
    }

    /**
     * Confirming adds the user to the blacklist and cancelling only closes the dialog.
     */
    public void showAddBlackDialog() {
        if (blackListDialog == null) {
            blackListDialog = new ConfirmDialog(this);
            blackListDialog.setTitle(ResourceUtils.getString(R.string.wastor_confirm_add_black));
            blackListDialog.setMessage(ResourceUtils.getString(R.string.wastor_add_black_tip));
            blackListDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_ok),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        onAddBlackConfirmed(dialog, which);
                    }
                });
            blackListDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        cancelDialog(dialog, which);
                    }
                });
        }
        blackListDialog.show();
    }

    private void onAddBlackConfirmed(DialogHandle dialog, int which) {
        BlackListManager.getInstance().addToBlackList(oppositeUid);
    }

    private static void cancelDialog(DialogHandle dialog, int which) {
        dialog.cancel();
    }

    /**
     * true puts the overlay into its cancelling state.
     */
    public void setTalkViewRecording(boolean cancel) {
        talkView.setCancelling(cancel);
    }

    /**
     * Returns early when showDefaultSingTips returns true. Otherwise the overlay is shown, the
     * activity is posted to RoomCore's message handler and the adapter is released.
     */
    public void showTalkView() {
        if (showDefaultSingTips()) {
            return;
        }

        talkView.setVisibility(View.VISIBLE);
        RoomCore.getInstance().postToMsgHandler(this);
        chatAdapter.release();
    }

    /**
     * The overlay is hidden in each case where showDefaultSingTips returns false. Only when
     * talkView reports a recording ready to send is the pause token released and the duration and
     * session id handed to the presenter.
     */
    public void hideTalkView() {
        if (showDefaultSingTips()) {
            return;
        }

        talkView.setVisibility(View.GONE);
        if (!talkView.isReadyToSend()) {
            return;
        }

        RoomCore.getInstance().releasePauseToken(this);
        int elapsedSeconds = talkView.getElapsedSeconds();
        String sessionId = talkView.getSessionId();
        chatPresenter.sendTextAfterDelay(elapsedSeconds, sessionId);
    }

    /**
     * The reject button sends reply code 1, and onCpBreakUpReply handles the answer.
     */
    private void confirmCpBreakUp(DialogHandle dialog, int which) {
        LoadingDialog.showTransparentProgressDialog(getActivity());
        messageActionHandler.replyCpRelation(oppositeUid, 1, this::onCpBreakUpReply);
    }

    /**
     * On is_ok 1 the pending message is marked 1 (rejected) and a tip is sent off the UI thread.
     * pendingMessage comes from showCpApplyDialog.
     */
    private Unit onCpBreakUpReply(AskItem av) {
        LoadingDialog.hideTransparentProgressDialog();
        if (av != null && av.ok == 1) {
            BackgroundTaskUtil.execute(new ChatActionRunnable(this, 6));
            pendingMessage.setLocalCustomInt(1);
            chatAdapter.notifyItemChanged(chatAdapter.getItems().indexOf(pendingMessage));
        }

        return null;
    }

    /**
     * On is_ok 1 the pending message is marked 3 (agreed).
     */
    private Unit onCpDisconnectResult(AskItem av) {
        LoadingDialog.hideTransparentProgressDialog();
        if (av != null && av.ok == 1) {
            BackgroundTaskUtil.execute(new ChatActionRunnable(this, 5));
            pendingMessage.setLocalCustomInt(3);
            chatAdapter.notifyItemChanged(chatAdapter.getItems().indexOf(pendingMessage));
        }
        return null;
    }

    /**
     * The agree button sends reply code 3, and onCpDisconnectResult handles the answer.
     */
    private void confirmCpDisconnect(DialogHandle dialog, int which) {
        LoadingDialog.showTransparentProgressDialog(getActivity());

        messageActionHandler.replyCpRelation(oppositeUid, 3, this::onCpDisconnectResult);
    }

    /**
     * The card dialog is created once and reused. Its callback passes flag as onMessageSent's
     * first argument, along with the message, the status and the success flag.
     */
    private void sendCpGift(V2TIMMessage message, int flag, int giftId, int targetId,
        int uid, String name, String vipPrefix, String vipColor) {
        if (cpRelationHelper == null) {
            cpRelationHelper = new CourtingCardDialog();
        }
        cpRelationHelper.showCard(flag, targetId, uid, name, vipPrefix,
            vipColor,
            (status, success) -> onMessageSent(flag, message, status, success),
            getSupportFragmentManager());
    }

    /**
     * Stores the message so the reply handlers know which item to update. The dialog is built
     * only on the first call, and its formatted text is set on every call.
     */
    private void showCpApplyDialog(V2TIMMessage message, String name, int action) {
        pendingMessage = message;
        if (cpApplyDialog == null) {
            cpApplyDialog = new ConfirmDialog(this);
            cpApplyDialog.setGravity(Gravity.CENTER);
            cpApplyDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_rejected),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        confirmCpBreakUp(dialog, which);
                    }
                });
            cpApplyDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_agree),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dialog, int which) {
                        confirmCpDisconnect(dialog, which);
                    }
                });
            cpApplyDialog.setCancelButton(ResourceUtils.getString(R.string.wastor_think));
        }
        String format = ResourceUtils.getString(
            R.string.wastor_apply_for_cp_disconnect);
        // The dialog text is the formatted string with the partner's name filled in.
        cpApplyDialog.setMessage(StringFormatter.format(format, name));
        cpApplyDialog.show();
    }

    /**
     * Loads the check-in info; onCheckInInfoLoaded sets the CP controls from it.
     */
    private void registerCpStateListener() {
        messageActionHandler.loadCheckInInfo(this::onCheckInInfoLoaded);
    }

    /**
     * Called by the gift panel when a gift is sent. The effect and the gift message are handled
     * through BackgroundTaskUtil.
     */
    private void postCpStateUpdate(GiftItem msg) {
        BackgroundTaskUtil.execute(() -> onCpStateUpdated(msg));
    }

    private void onCpStateUpdated(GiftItem msg) {
        showGiftEffect(msg);
        UserDetail userInfo = oppositeUserInfo;
        if (userInfo != null) {
            // The gift message is sent only when user info is loaded; the effect is still shown
            // without it.
            ChatPresenter helper = chatPresenter;
            helper.sendGift(userInfo, msg);
        }
    }

    public void showGiftEffect(GiftItem message) {
        if (message == null) {
            return;
        }
        // An effect plays only when effectUrl is not empty.
        if (!StringFormatter.isEmpty(message.effectUrl)) {
            GiftData giftData = new GiftData();
            Pair params;
            // Type 10000 parses extra as dynamic parameters. Type 3 parses it together with the
            // sender's id and name. Any other type, or an empty extra, plays with no parameters.
            if (message.type == 10000 && !StringFormatter.isEmpty(message.extra)) {
                params = StringFormatter.parseDynamics(message.extra);
            } else if (message.type == 3 && !StringFormatter.isEmpty(message.extra)) {
                params = StringFormatter.parseUserExtraParams(String.valueOf(message.sourceId),
                    message.sourceName, message.extra);
            } else {
                params = null;
            }
            if (params != null) {
                // The pair's first element becomes primaryInfo and its second becomes
                // secondaryInfo.
                giftData.secondaryInfo = (HashMap) params.second;
                giftData.primaryInfo = (HashMap) params.first;
            }
            giftData.svgaPath = message.effectUrl;
            // Each effect is queued as a GiftPlayTask that shares one player.
            getTaskQueue().enqueue(new GiftPlayTask(getSessionHelper(), giftData));
        }
    }

    /**
     * Both getters are synchronized so that first calls made at the same time still create only
     * one instance.
     */
    public synchronized GiftVideoPlayer getSessionHelper() {
        if (sessionHelper == null) {
            sessionHelper = new GiftVideoPlayer((WastorBasisActivity) getActivity());
        }
        return sessionHelper;
    }

    public synchronized TaskQueue getTaskQueue() {
        if (commonHelper == null) {
            commonHelper = new TaskQueue();
        }
        return commonHelper;
    }

    /**
     * Both report hooks are left empty.
     */
    @Override
    public void reportPageStart() {
    }

    @Override
    public void reportPageStop() {
    }

    private void updateRelationType() {
        UserDetail userInfo = oppositeUserInfo;
        // Maps the black flag to 2, and any other case, including missing user info, to 1.
        relationType = userInfo != null && userInfo.black ? 2 : 1;
    }

    private void refreshRelationUi() {
        if (oppositeUserInfo == null) {
            return;
        }

        //关注按钮显示状态
        if (followMenuText != null) {
            int visibility;
            // Same follow-button rule as onCreateOptionsMenu, applied here when user info arrives
            // after the menu is built.
            if (oppositeUserInfo.getFriendCount() == 0 || oppositeUserInfo.getFriendCount() == 3) {
                UserDetail.CpInfo cpInfo = oppositeUserInfo.cpInfo;
                if (cpInfo == null || cpInfo.cpUid != WastorApplication.getInstance().getUid()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            followMenuText.setVisibility(visibility);
        }

        // A non-zero room id shows a live banner that is rebuilt on each call; removeAllViews
        // keeps it from adding up. The container becomes clickable and its display runnable is
        // posted. With no room, the container is hidden and the CP area update is posted.
        if (oppositeUserInfo.getRoomId() != 0) {
            gameingContainer.setVisibility(View.VISIBLE);
            gameingContainer.removeAllViews();
            View view = createGameingBanner();
            gameingContainer.addView(view);
            gameingContainer.setOnClickListener(this);
            postGameBannerShow();
        } else {
            gameingContainer.setVisibility(View.GONE);
            postCpAreaUpdate();
        }

        // The CP layout is used only when the other user's CP is the current user: a CP
        // background, the cave icon, the options layout, check-in info and an intimacy toolbar
        // title.
        if (oppositeUserInfo != null && oppositeUserInfo.cpInfo != null
            && oppositeUserInfo.cpInfo.cpUid == WastorApplication.getInstance().getUid()) {
            refreshLayout.setBackground(null);
            cpCave.setVisibility(View.VISIBLE);
            findViewById(R.id.wastor_layout_cp_bg).setVisibility(View.VISIBLE);

            ImageLoader.getInstance()
                .load(oppositeUserInfo.cpInfo.cpBgChat, ImageOptions.DEFAULT,
                    new BaseDownloadCallback<Bitmap>() {

                        @Override
                        public void onSuccess(Bitmap result) {
                            super.onSuccess(result);
                            Matrix matrix = new Matrix();
                            float scale;
                            // The scale is always the larger width divided by the smaller one, so
                            // it is never below 1. For a 1080-pixel bitmap in a 540-pixel view it
                            // is 2, and for a 540-pixel bitmap in a 1080-pixel view it is also 2.
                            if (result.getWidth() > cpBackground.getMeasuredWidth()) {
                                scale =
                                    (float) result.getWidth() / cpBackground
                                        .getMeasuredWidth();
                            } else {
                                scale =
                                    (float) cpBackground.getMeasuredWidth() / result.getWidth();
                            }
                            matrix.setScale(scale, scale);
                            cpBackground.setImageMatrix(matrix);
                            cpBackground.setImageBitmap(result);
                        }
                    });

            cpOptionLayout.setVisibility(View.VISIBLE);
            registerCpStateListener();
            //亲密值
            Toolbar toolbar = getToolbar();
            // The level is 0 when the CP has no level info.
            int intimacyValNextLevel = 0;
            if (oppositeUserInfo.cpInfo.getCpLevelInfo() != null) {
                intimacyValNextLevel =
                    oppositeUserInfo.cpInfo.getCpLevelInfo().getLevel();
            }
            ToolbarHelper.setIntimateTitle(toolbar, this,
                oppositeUserInfo,
                oppositeUserInfo.cpInfo.getSweetValue(), intimacyValNextLevel,
                navClickListener);

        } else if (oppositeUserInfo != null) {
            // The non-CP layout hides the CP parts and shows the nickname as the back-button text.
            cpCave.setVisibility(View.GONE);
            findViewById(R.id.wastor_layout_cp_bg).setVisibility(View.INVISIBLE);
            cpOptionLayout.setVisibility(View.GONE);
            ToolbarHelper.setBackButtonText(getToolbar(), this,
                oppositeUserInfo.nick, navClickListener);
        }

        chatAdapter.setConversation(oppositeUserInfo);

        // Re-runs onCreateOptionsMenu so the courting and follow buttons match the new info.
        invalidateOptionsMenu();
    }

    /**
     * Scrolls to the last adapter position, but only when data items exist. The target comes from
     * getItemCount, which can include header views that getDataCount leaves out.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (chatAdapter.getDataCount() > 0) {
                recyclerView.smoothScrollToPosition(
                    chatAdapter.getItemCount() - 1);
            }
        }
    };

    /**
     * Type 1 first inserts a local tip and sends the congratulation tip; any other type sends the
     * refuse tip. Both then force a reload of the partner with relation data and refresh the
     * current user.
     */
    private void onGiftSent(int type, int targetId) {
        if (type == 1) {
            chatPresenter.insertLocalTipMessage();
        }

        tipMessageSender.sendTip(targetId, ResourceUtils.getString(type == 1
                ? R.string.wastor_congratulations_for_cp
                : R.string.wastor_courting_status_refuse_tip_for_receiver),
            System.currentTimeMillis(), 0, 0, "");
        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    /**
     * The card is dismissed in every case. Only on success does the status go onto the message,
     * the item get redrawn and the tip work run in the background.
     */
    public void onMessageSent(int targetId, V2TIMMessage message, int status, boolean success) {
        cpRelationHelper.dismissAllowingStateLoss();

        if (!success) {
            return;
        }

        BackgroundTaskUtil.execute(() -> onGiftSent(status, targetId));
        message.setLocalCustomInt(status);
        chatAdapter.notifyItemChanged(chatAdapter.getItems().indexOf(message));
    }

    /**
     * Both disconnect tips send their string to the partner now, then reload the partner and the
     * current user, as onGiftSent does.
     */
    public void sendRejectDisconnectTip() {
        tipMessageSender.sendTip(oppositeUid,
            ResourceUtils.getString(R.string.wastor_refuse_disconnect_cp_for_receiveer),
            System.currentTimeMillis(), 0, 0, "");

        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    public void sendAgreeDisconnectTip() {
        tipMessageSender.sendTip(oppositeUid,
            ResourceUtils.getString(R.string.wastor_agree_disconnect_cp_for_receiveer),
            System.currentTimeMillis(), 0, 0, "");
        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    /**
     * Does its work only while the presenter's message list is empty, so a resume with history
     * already loaded skips it. A uid of 0 shows an error and finishes instead.
     */
    private void loadRelationIfEmpty() {
        final List<V2TIMMessage> messages = chatPresenter.getMessageList();
        if (messages.isEmpty()) {
            if (oppositeUid == 0) {
                AppToast.showToast(getApplicationContext(), R.string.wastor_error);
                finish();
                return;
            }

            // A user returned at once is drawn immediately, before the history request.
            oppositeUserInfo = UserInfoManager.getInstance()
                .getUserForced(oppositeUid, this, "withRelation");
            if (oppositeUserInfo != null) {
                refreshRelationUi();
            }

            requestChatHistory();

            // The gift action is posted once to the gift button's view and the flag is cleared, so
            // later resumes do not repeat it.
            if (sendGiftFlag == 1) {
                sendGiftFlag = 0;
                final View view = findViewById(R.id.wastor_chat_bottombar_gift_cb);
                view.post(new ChatActionRunnable(this, 1));
            }
        }
    }

    private void postCpAreaUpdate() {
        runOnUiThread(new ChatActionRunnable(this, 0));
    }

    private void postGameBannerShow() {
        runOnUiThread(new ChatActionRunnable(this, 2));
    }

    /**
     * The view is inflated with no parent; the caller adds it to gameingContainer. Its SVGA
     * animation starts at once, and the avatar and room-type text are filled in only when user
     * info exists.
     */
    public View createGameingBanner() {
        final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
            R.layout.wastor_item_gameing_for_chat, null);
        final WastorSqSvgaImageView svgaImageView =
            (WastorSqSvgaImageView) view.findViewById(R.id.wastor_lottie_gameing);
        svgaImageView.startAnimation();

        if (oppositeUserInfo != null) {
            ImageLoader.getInstance().display(oppositeUserInfo.getAvatarUrl(),
                (ImageView) view.findViewById(R.id.wastor_riv_avatar_for_user));

            TextView gameTypeTextView = view.findViewById(
                R.id.wastor_tv_gameing);
            gameTypeTextView.setText(StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_gameing_for_type),
                oppositeUserInfo.getRoomType()));
        }
        return view;
    }

    /**
     * Adds at most one bottom spacer header. The remove method detaches it and clears the field,
     * so it can be added again later.
     */
    public void addBottomSpacer() {
        if (bottomSpacerView != null) {
            return;
        }

        bottomSpacerView = new View(this.cpOptionLayout.getContext());
        bottomSpacerView.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.BOTTOM_SPACER_HEIGHT));
        chatAdapter.addHeaderView(bottomSpacerView);
    }

    public void removeBottomSpacer() {
        if (bottomSpacerView != null) {
            chatAdapter.getHeaderLayout().removeView(bottomSpacerView);
            bottomSpacerView = null;
        }
    }

    /**
     * Same pattern as the bottom spacer, with its own height constant and field.
     */
    public void addTopSpacer() {
        if (topSpacerView != null) {
            return;
        }

        View header = new View(this.gameingContainer.getContext());
        header.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.TOP_SPACER_HEIGHT));
        topSpacerView = header;
        chatAdapter.addHeaderView(header);
    }

    public void removeTopSpacer() {
        if (topSpacerView != null) {
            chatAdapter.getHeaderLayout().removeView(topSpacerView);
            topSpacerView = null;
        }
    }

    /**
     * Only a CP options layout that is not GONE is considered. This one posts action 3 while it
     * has no measured height, and scheduleCpOptionsLayout posts action 4 once it has one, so each
     * state posts exactly one of the two.
     */
    private void scheduleCpOptionsMeasure() {
        if (cpOptionLayout.getVisibility() == View.GONE) {
            return;
        }

        if (cpOptionLayout.getMeasuredHeight() <= 0) {
            runOnUiThread(new ChatActionRunnable(this, 3));
        }
    }

    private void scheduleCpOptionsLayout() {
        if (cpOptionLayout.getVisibility() == View.GONE) {
            return;
        }

        if (cpOptionLayout.getMeasuredHeight() > 0) {
            runOnUiThread(new ChatActionRunnable(this, 4));
        }
    }

    /**
     * Repeated calls within 50 ms collapse into a single scroll, because the pending runnable is
     * removed before the new one is posted.
     */
    public void scheduleMessageRefresh() {
        recyclerView.removeCallbacks(refreshRunnable);
        recyclerView.postDelayed(refreshRunnable, 50);
    }

    private void refreshMessageItem(V2TIMMessage message) {
        // Redraws the row at the message's current index in the adapter list.
        chatAdapter.notifyItemChanged(chatAdapter.getItems().indexOf(message));
    }
}
