/*
 * Forwards ChatPresenter callbacks to the PrivateChatFragment that owns this listener. Any
 * callback that changes the message list wraps the work in a runnable (DelayedRunnable,
 * MessageInsertRunnable, ListUpdateRunnable or DispatchRunnable2), tagged with a small code, and
 * passes it to PrivateChatFragment.runOnView. That method posts the runnable to the fragment's
 * view, so the work is dropped once the view is gone. The listener keeps no state besides its
 * owner and reads the adapter, list, relation and uid through the fragment's static accessors. Its
 * private helpers are reachable from outside this class only through the static run* methods.
 */
package com.torlarex.wpty.page.chat;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DelayedRunnable;
import unnamed.DispatchRunnable2;
import unnamed.GiftItem;
import unnamed.ListUpdateRunnable;
import unnamed.MessageInsertRunnable;
import unnamed.UserDetail;
import unnamed.UserInfoManager;

public final class ChatEventListener implements ChatPresenter.ChatCallback {

    @O20OptimizationData
    public transient long optimizationStamp;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationScale;

    /**
     * Fixed at construction. Every callback reads the adapter, recycler view, refresh layout,
     * relation and uid through this fragment.
     */
    public final PrivateChatFragment owner;

    public ChatEventListener(PrivateChatFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The static run* methods pass straight through to the private helpers below, so other classes
     * that hold this listener can call them.
     */
    public static void runStopRefresh(ChatEventListener listener) {
        listener.stopRefresh();
    }

    public static void runInsertMessagesAndScroll(ChatEventListener listener, List<V2TIMMessage> messages, int index) {
        listener.insertMessagesAndScroll(messages, index);
    }

    public static void runAddMessageToAdapter(ChatEventListener listener, V2TIMMessage message) {
        listener.addMessageToAdapter(message);
    }

    public static void runRefreshAndLoad(ChatEventListener listener) {
        listener.refreshAndLoad();
    }

    public static void runRemoveAdapterItem(ChatEventListener listener, int index) {
        listener.removeAdapterItem(index);
    }

    @Override
    public UserDetail getOppositeUserInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the fragment's current relation field, which is null until UserInfoManager has
        // returned the partner.
        return PrivateChatFragment.getRelation(owner);
    }

    @Override
    public void showNewMessage(final V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The message is not added here. It is wrapped with code 10 and posted to the fragment's
        // view, so it is dropped if the view no longer exists.
        PrivateChatFragment.runOnView(owner, new DelayedRunnable(this, message, 10));
    }

    private void addMessageToAdapter(V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Appends on the calling thread, with no posting of its own.
        PrivateChatFragment.getAdapter(owner).addMessage(message);
    }

    @Override
    public void onActionReceived(final V2TIMMessage message, final int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passes to the fragment's requestMessageAction, which asks
        // MessageActionHandler.loadPartyInfo about this type using a MessageActionTask.
        PrivateChatFragment.dispatchMessageAction(owner, message, type);
    }

    @Override
    public void updateSessionSummary(String message, long timestamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The tip goes to the partner's uid with false as the first flag and the current relation,
        // which may still be null.
        PrivateChatFragment.getTipSender(owner).sendTipWithUser(false, PrivateChatFragment.getOppositeUid(owner), PrivateChatFragment.getRelation(owner), message, timestamp);
    }

    @Override
    public void onMessagesLoaded(List<V2TIMMessage> messages, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // History is not inserted here. The list and its count are wrapped with code 6 and posted
        // to the view.
        PrivateChatFragment.runOnView(owner, new MessageInsertRunnable(this, messages, count, 6));
    }

    @Override
    public void onDataUpdated() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Posts ListUpdateRunnable with code 1. onLoadFinished posts the same runnable with code
        // 0, and the two callbacks differ only in that code.
        PrivateChatFragment.runOnView(owner, new ListUpdateRunnable(this, 1));
    }

    @Override
    public void notifyItemChanged(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PrivateChatFragment.runOnView(owner, new DispatchRunnable2(this, position, 6));
    }

    private void removeAdapterItem(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The index comes from the caller unchecked.
        PrivateChatFragment.getAdapter(owner).removeItem(index);
    }

    @Override
    public void refreshUserInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The fragment is passed as the UserInfoManager callback, so its onResult receives the
        // reloaded partner.
        UserInfoManager.getInstance().getUserForced(PrivateChatFragment.getOppositeUid(owner), owner, "withRelation");
    }

    @Override
    public void onLoadFinished() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PrivateChatFragment.runOnView(owner, new ListUpdateRunnable(this, 0));
    }

    private void refreshAndLoad() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The scroll is scheduled first, as a 50 ms delayed post that replaces any earlier one.
        // The list update is then posted through onLoadFinished.
        owner.scheduleScrollToBottom();
        onLoadFinished();
    }

    private void insertMessagesAndScroll(List<V2TIMMessage> messages, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Older messages go in at position 0. The list then jumps to index without animation.
        PrivateChatFragment.getAdapter(owner).insertMessages(0, messages);
        PrivateChatFragment.getRecyclerView(owner).scrollToPosition(index);
    }

    private void stopRefresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Installs a touch listener with false, replacing the one set with true in onRefresh when
        // the history fetch began, and then hides the spinner.
        PrivateChatFragment.applyTouchListener(owner, false);
        PrivateChatFragment.getRefreshLayout(owner).setRefreshing(false);
    }

    @Override
    public void onScrollToBottom() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void showGiftEffect(GiftItem effect) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void applyOptimizationStamps(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int optimizationTier() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long scaleOptimization(float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
