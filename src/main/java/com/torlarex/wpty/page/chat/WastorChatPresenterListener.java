/*
 * Carries ChatPresenter callbacks over to WastorChatActivity. Callbacks that touch views are
 * posted with runOnUiThread, while user reloads, session summaries, animation, action handling and
 * gift effects call the activity directly. It reads the activity's public fields and uses its
 * static bridges to reach private methods.
 */
package com.torlarex.wpty.page.chat;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import unnamed.GiftItem;
import unnamed.AppLog;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

public final class WastorChatPresenterListener implements ChatPresenter.ChatCallback {


    public final WastorChatActivity activity;

    public WastorChatPresenterListener(WastorChatActivity activity) {
        this.activity = activity;
    }

    /**
     * After new data arrives, the list is scrolled to the latest message and the refresh state is
     * ended.
     */
    private void scrollAfterLoad() {
        activity.scheduleMessageRefresh();
        onLoadFinished();
    }

    private void addMessageItem(V2TIMMessage message) {
        activity.chatAdapter.addMessage(message);
        AppLog.info(TAG, "notifyItemAddChange end");
    }

    private void refreshMessageItem(int index) {
        activity.chatAdapter.notifyItemChanged(index);
    }

    /**
     * Older messages are inserted at index 0, then the list jumps to the position the presenter
     * gives, so the visible spot holds.
     */
    private void insertMessages(List<V2TIMMessage> messages, int scrollPosition) {
        activity.chatAdapter.insertMessages(0, messages);
        activity.recyclerView.scrollToPosition(scrollPosition);
    }


    /**
     * Lifts the touch block that onRefresh set and stops the refresh spinner.
     */
    private void stopRefreshing() {
        WastorChatActivity.setTouchBlocking(activity, false);
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNewMessage(final V2TIMMessage message) {
        AppLog.info(TAG, "notifyItemAddChange start");
        activity.runOnUiThread(() -> addMessageItem(message));
    }


    @Override
    public void notifyItemChanged(int position) {
        activity.runOnUiThread(() -> refreshMessageItem(position));
    }

    @Override
    public void refreshUserInfo() {
        UserInfoManager.getInstance()
                .getUserForced(activity.oppositeUid, activity, "withRelation");
    }

    @Override
    public void onMessagesLoaded(List<V2TIMMessage> messages, int scrollPosition) {
        activity.runOnUiThread(() -> insertMessages(messages, scrollPosition));
    }

    @Override
    public void updateSessionSummary(String content, long timestamp) {
        activity.tipMessageSender.sendTipWithUser(false, activity.oppositeUid,
            activity.oppositeUserInfo, content, timestamp);
    }

    @Override
    public void onScrollToBottom() {
        WastorChatActivity.startCpSvga(activity);
    }

    @Override
    public void onActionReceived(V2TIMMessage trigger, int action) {
        WastorChatActivity.sendCustomMessageFor(activity, trigger, action);
    }

    @Override
    public void onLoadFinished() {
        // Posted to the UI thread because the presenter may report from another thread.
        activity.runOnUiThread(this::stopRefreshing);
    }

    @Override
    public void onDataUpdated() {
        activity.runOnUiThread(this::scrollAfterLoad);
    }

    @Override
    public UserDetail getOppositeUserInfo() {
        return activity.oppositeUserInfo;
    }

    @Override
    public void showGiftEffect(GiftItem message) {
        activity.showGiftEffect(message);
    }

    private static final String TAG = "WastorChatActivity";
}
