/*
 * Runs a one-to-one chat screen. The partner's uid comes from the "opposite_uid" argument.
 * ChatPresenter holds the message list and reports back through a ChatEventListener, and
 * MessageAdapter shows that list in a RecyclerView inside a swipe-to-refresh layout that fetches
 * older pages. Setup runs in a fixed order: onViewCreated builds the views and adapter, then
 * initChat checks the uid, binds the presenter, registers for EventBus codes and loads history,
 * waiting for IM login when needed. Card and CP actions go through MessageActionHandler requests.
 * Their handlers set local ints on messages, remove adapter rows and send tip messages. The static
 * get* and run* methods open private members to helper classes such as ChatEventListener.
 */
package com.torlarex.wpty.page.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout;
import com.torlarex.wpty.widgets.WastorChatInputLayout;
import com.torlarex.wpty.widgets.WastorCustomLinearLayoutManager;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AskItem;
import unnamed.BackgroundTaskUtil;
import unnamed.CallbackDispatcher2;
import unnamed.CourtingCardDialog;
import unnamed.BaseLoadingFragment;
import unnamed.BlackListManager;
import unnamed.ChatDispatchTask;
import unnamed.ChatMessageCallback;
import unnamed.MessageActionHandler;
import unnamed.ChatStatusTask;
import unnamed.CommonUtils;
import unnamed.ConfirmClickListener;
import unnamed.ConfirmDialog;
import unnamed.DelayedRunnable;
import unnamed.DensityUtils;
import unnamed.DialogHandle;
import unnamed.DisconnectCallback;
import unnamed.DispatchTouchListener;
import unnamed.EventBus;
import unnamed.GiftUpgradeDialog;
import unnamed.GiftUpgradeInfo;
import unnamed.ImManager;
import unnamed.LoadingDialog;
import unnamed.MessageActionTask;
import unnamed.PartyInfo;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.TipMessageSender;
import unnamed.AppToast;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import kotlin.Unit;

/**
 * 私聊页面
 */
public class PrivateChatFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, UserInfoManager.UserInfoCallback, EventBus.EventListener, MessageAdapter.MessageActionListener {

    @O20OptimizationData
    public transient float optimizationScale;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;

    /**
     * The partner's details. They stay null until UserInfoManager returns them, so each reader
     * checks for null first.
     */
    public UserDetail relation;

    public WastorAppSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WastorChatInputLayout inputLayout;

    /**
     * Created in initViews. initChat, onRefresh, loadHistory and the result handlers use it
     * without a null check.
     */
    public MessageAdapter adapter;

    /**
     * Both dialogs are built on first use and reused for the rest of the fragment's life.
     */
    public ConfirmDialog confirmDialog;
    public CourtingCardDialog tipDialog;

    public final TipMessageSender tipSender = new TipMessageSender();
    public final MessageActionHandler chatRequestManager = new MessageActionHandler();
    public final ChatPresenter chatPresenter = new ChatPresenter();
    /**
     * Set when loading history has to wait for IM login. A cancelled -400 event clears it and runs
     * loadHistory again.
     */
    public boolean pendingInit;
    /**
     * The message that the open disconnect dialog refers to. showDisconnectDialog stores it, and
     * both disconnect result handlers call setLocalCustomInt on it without a null check.
     */
    public V2TIMMessage pendingMessage = null;

    /**
     * A single instance, so scheduleScrollToBottom can cancel an earlier pending post before
     * posting again. It is created in initChat.
     */
    public ScrollToBottomRunnable scrollRunnable;
    /**
     * The partner's uid, which initChat sets from the arguments and checks to be positive.
     */
    public int oppositeUid;

    private void showErrorToast() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppToast.showToast(getContext(), R.string.wastor_error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.wastor_fragment_private_chat, container, false);
    }

    @Override
    public void onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroyView();
        if (adapter != null) {
            adapter.refreshEmpty();
            adapter.bindAvatar(null);
        }
        // Stops presenter message delivery, and the unregister below stops EventBus events, so
        // neither reaches this fragment after its view is destroyed.
        chatPresenter.removeMessageListener();
        adapter.refreshEmpty();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // initViews must run before initChat, because initChat calls adapter.clearItems() and
        // loadHistory(), which both need the adapter.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initChat();
    }

    // 绑定View
    private void initViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        refreshLayout = (WastorAppSwipeRefreshLayout) CommonUtils.bindView(R.string.wastor_spy_speak_intouch, view.findViewById(R.id.wastor_tv_spy_speak_intouch), view, R.id.wastor_activity_private_chat_sw);
        // Pulling the layout calls onRefresh, which fetches an older page of history.
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.wastor_activity_private_chat_recyclerview);
        // With a fixed size, no item animator and a view cache of 0, a row that scrolls off goes
        // straight to the recycled pool and is bound again when it returns.
        recyclerView.setHasFixedSize(true);
        WastorCustomLinearLayoutManager layoutManager = new WastorCustomLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(0);
        inputLayout = view.findViewById(R.id.wastor_activity_private_chat_input_layout);
        inputLayout.setInputListener(createInputListener());
        // Reserves a third of the screen height for the soft keyboard. For example, a 2400 px tall
        // screen reserves 800 px.
        inputLayout.fixSoftInputSpace(DensityUtils.getScreenHeight(requireContext()) / 3);
        inputLayout.updateSendButton(101);

        // Reads the same "opposite_uid" argument that initChat reads, with 0 when there are no
        // arguments. The adapter is then given the presenter's message list.
        adapter = new MessageAdapter(getActivity(), getArguments() != null ? getArguments().getInt("opposite_uid", 0) : 0);
        adapter.setItems(chatPresenter.getMessageList());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.wastor_chat_bottombar_gift_cb).setBackgroundResource(R.drawable.wastor_send2_grey);
        inputLayout.openTextInput();
    }

    // --------------------------------------------------
    // 事件处理
    // --------------------------------------------------

    /** 初始化对话，从本Fragment打开时，需要带入opposite_uid */
    private void initChat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A missing bundle or a uid of 0 or below ends here after a toast. The presenter, EventBus
        // and history are then never set up for this view.
        if (getArguments() == null) {
            showErrorToast();
            return;
        }
        oppositeUid = getArguments().getInt("opposite_uid", 0);
        if (oppositeUid <= 0) {
            showErrorToast();
            return;
        } else {
            // A non-null immediate result is shown now. Because the fragment is also the callback,
            // onResult can replace relation later.
            relation = UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
            if (relation != null) {
                refreshRelation();
            }
        }
        // Clears the rows before the presenter is bound. loadHistory clears them again before it
        // fetches.
        adapter.clearItems();
        chatPresenter.setPartnerUser(oppositeUid);
        chatPresenter.setCallback(createChatCallback());
        chatPresenter.addMessageListener();
        scrollRunnable = new ScrollToBottomRunnable();
        // Registers for seven codes. onEvent acts on -630, -400, 3103 and 3203, and the other
        // three reach the empty default.
        EventBus.getInstance().register(this, -630, -400, 3103, 3203, 3301, 3302, -180);
        BlackListManager.getInstance().checkInBlackList(oppositeUid);
        loadHistory();
    }

    /** 绑定聊天需要的回调 */
    private ChatPresenter.ChatCallback createChatCallback() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ChatEventListener(this);
    }

    /** 请求滚动到RecyclerView到底部 */
    public void scheduleScrollToBottom() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Removing first merges repeated requests: only the last call runs, 50 ms after it was
        // made. Three calls 20 ms apart give one scroll, 50 ms after the third.
        recyclerView.removeCallbacks(scrollRunnable);
        recyclerView.postDelayed(scrollRunnable, 50L);
    }

    /** 滚动RecyclerView到底部的任务 */
    public final class ScrollToBottomRunnable implements Runnable {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationScale;

        private ScrollToBottomRunnable() {}

        @O20OptimizationData
        public void applyOptimizationStamp(long stamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void applyOptimizationRange(int start, int end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float optimizationRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            PrivateChatFragment fragment = PrivateChatFragment.this;
            // Skipped when the list is empty, where the last index would be -1. With 12 rows it
            // scrolls smoothly to position 11.
            if (getAdapter(fragment).getItemCount() > 0) {
                getRecyclerView(fragment).smoothScrollToPosition(getAdapter(fragment).getItemCount() - 1);
            }
        }
    }

    /** 监听输入框事件的监听 */
    private WastorChatInputLayout.InputListener createInputListener() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new WastorChatInputLayout.InputListener() {
            @O20OptimizationData
            public transient char optimizationMark;
            @O20OptimizationData
            public transient long optimizationStamp;

            @O20OptimizationData
            public long measureOptimization(char mark) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void applyOptimizationStamps(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onLayoutChanged() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Each layout change of the input area schedules a scroll to the last row.
                PrivateChatFragment.this.scheduleScrollToBottom();
            }

            @Override
            public void onMessageSend(String message) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                PrivateChatFragment fragment = PrivateChatFragment.this;
                // 发送文字消息
                if (getRelation(fragment) != null && !TextUtils.isEmpty(message)) {
                    getChatPresenter(fragment).sendTextMessage(getRelation(fragment), message);
                }
            }

        };
    }
    /**
     * Returns the flag it was given and ignores the view and event.
     */
    private static boolean onTouchBlock(boolean inIgnored, View v, MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inIgnored;
    }

    // 接口实现
    // ================================================================================================

    @Override
    public void onRefresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 拉取历史消息
        setTouchListener(true);
        List<V2TIMMessage> msgList = adapter.getItems();
        // Passes the items now shown along with a page size of 20. loadHistory passes null instead
        // for the first page.
        chatPresenter.fetchHistoryInternal(oppositeUid, 20, msgList);
    }

    @Override
    public void onResult(boolean success, UserDetail userInfo3, Object userData) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A failed lookup or a null user leaves the previous relation in place.
        if (success && userInfo3 != null) {
            this.relation = userInfo3;
            refreshRelation();
        }
    }

    private void refreshRelation() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Gives the partner to the adapter, which uses it for the conversation's rows.
        adapter.setConversation(relation);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A local variable that hides the field of the same name. It is -1 until a uid event sets
        // it and is compared with this.oppositeUid.
        int oppositeUid = -1;
        switch (event.code) {
            case -630:
                chatPresenter.addMessage(null);
                break;
            case -400:
                LoadingDialog.dismiss();
                // The loading dialog always closes. History is loaded again only when the event is
                // cancelled and a load was pending.
                if (event.cancelled && pendingInit) {
                    pendingInit = false;
                    loadHistory();
                }
                break;
            case 3103:
                // Event extra must be an Integer uid. Events for any other conversation are
                // ignored.
                oppositeUid = ((Integer) event.extra).intValue();
                if (oppositeUid != this.oppositeUid) {
                    return;
                }
                // Stops handling when showErrorIfAny returns true.
                if (event.showErrorIfAny()) {
                    return;
                }
                // On success the friend count switches between values: 1 becomes 2, and any other
                // value becomes 1. A welcome tip is then sent and tips are marked read.
                if (event.cancelled) {
                    AppToast.showToast(getContext(), R.string.wastor_focus_success);
                    if (relation != null) {
                        relation.setFriendCount(relation.getFriendCount() == 1 ? 2 : 1);
                    }
                    chatPresenter.sendWelcomeTip();
                    chatPresenter.markTipsAsRead();
                }
                break;
            case 3203:
                oppositeUid = ((Integer) event.extra).intValue();
                if (oppositeUid != this.oppositeUid) {
                    return;
                }
                if (event.showErrorIfAny()) {
                    return;
                }
                // For 3203 a cancelled event sets the count to 0 and marks tips read, but sends no
                // welcome tip.
                if (event.cancelled) {
                    if (relation != null) {
                        relation.setFriendCount(0);
                    }
                }
                if (event.cancelled) {
                    chatPresenter.markTipsAsRead();
                }
                break;
            default:
        }
    }

    @Override
    public void onRetry() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onTextSent(String text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long optimizationLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void applyOptimizationMark(char mark) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long mergeOptimizationStamps(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onMessageAction(V2TIMMessage message, int type, int gift_id, int duration, int proId, String channel_id, String ex, String battleId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        showTipDialog(message, type, gift_id, duration, proId, channel_id, ex, battleId);
    }

    private void showTipDialog(final V2TIMMessage message, final int type, final int gift_id, final int duration, final int proId, final String channel_id, final String ex, final String battleId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Built once and reused. showCard receives a CallbackDispatcher2 that holds the type and
        // message with code 3, plus the fragment manager.
        if (tipDialog == null) {
            tipDialog = new CourtingCardDialog();
        }
        tipDialog.showCard(type, duration, proId, channel_id, ex, battleId, new CallbackDispatcher2(this, type, message, 3), getFragmentManager());
    }

    private void showDisconnectDialog(final V2TIMMessage v2TIMMessage, String nick, final int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stored before the dialog opens, so the disconnect result handlers can mark this message
        // later.
        this.pendingMessage = v2TIMMessage;
        // The dialog is built only once. Its text and button listeners are set again on every
        // call, so they use the current nick and type.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setGravity(Gravity.CENTER);
            confirmDialog.setNeutralButton(ResourceUtils.getString(R.string.wastor_think));
        }
        confirmDialog.setMessage(StringFormatter.format(ResourceUtils.getString(R.string.wastor_apply_for_cp_disconnect), nick));
        // The reject and agree buttons build ConfirmClickListener with the same type and codes 0
        // and 1. The neutral button keeps the text it was given when the dialog was created.
        confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_rejected), new ConfirmClickListener(this, type, 0));
        confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_agree), new ConfirmClickListener(this, type, 1));
        confirmDialog.show();
    }

    /** 弹出解除CP申请的确认框 */
    @Override
    public void onStatusChanged(V2TIMMessage message, int actionType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Nothing is shown while relation is null, because the dialog text needs the partner's
        // nick.
        if (relation != null) {
            showDisconnectDialog(message, relation.getNick(), actionType);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(boolean ignored) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Each call installs a new DispatchTouchListener holding the flag and code 1, replacing
        // the previous listener.
        recyclerView.setOnTouchListener(new DispatchTouchListener(ignored,1));
    }

    /** 加载历史消息，只可以在IM可用后使用 */
    private void loadHistory() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Clears the list before fetching, so a retry after login starts from an empty list.
        adapter.clearItems();
        // When IM is not logged in, no fetch happens here. The loading dialog, pendingInit and
        // refreshUserSig prepare a retry from the -400 event.
        if (ImManager.getInstance().loggedIn) {
            int oppositeUid = this.oppositeUid;
            chatPresenter.fetchHistoryInternal(oppositeUid, 20, null);
        } else {
            LoadingDialog.show(requireContext());
            pendingInit = true;
            ImManager.getInstance().refreshUserSig();
        }
    }

    private void requestMessageAction(V2TIMMessage message, int msgType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // MessageActionTask holds this fragment and the message with code 1, and loadPartyInfo
        // receives it as the callback.
        MessageActionTask task = new MessageActionTask(this, message, 1);
        chatRequestManager.loadPartyInfo(msgType, task);
    }

    private void postToView(Runnable runnable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View view = getView();
        // Work posted after the view is gone is dropped instead of queued.
        if (view != null) {
            view.post(runnable);
        }
    }

    private void removeMessage(V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Finds the row by indexOf on the adapter's items and passes that index to removeItem.
        adapter.removeItem(adapter.getItems().indexOf(message));
    }


    private Unit handleSendResult(V2TIMMessage message, PartyInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (info != null) {
            int status;
            // A status of 2 or more is stored as is. Below 2 it becomes 1 if joined, else 0, and
            // missing info stores 3. For example, status 0 with isJoined true stores 1.
            if (info.getStatus() >= 2) {
                status = info.getStatus();
            } else {
                status = info.isJoined() ? 1 : 0;
            }
            message.setLocalCustomInt(status);
        } else {
            message.setLocalCustomInt(3);
        }
        // The updated message is posted to the view with DelayedRunnable code 9, where
        // showNewMessage uses code 10.
        postToView(new DelayedRunnable(this, message, 9));
        return null;
    }

    private void sendRefuseDisconnectTip() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Sends the refuse tip to the partner stamped with the current time. It then reloads the
        // partner and the current user so the relation shown is up to date.
        tipSender.sendTip(oppositeUid, ResourceUtils.getString(R.string.wastor_refuse_disconnect_cp_for_receiveer),
                System.currentTimeMillis(), 0, 0, "");
        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    private Unit handleDisconnectResultB(int index, AskItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.dismiss();
        if (item != null) {
            // Only is_ok 1 changes anything. A null item or any other value just dismisses the
            // loading dialog.
            if (item.ok == 1) {
                BackgroundTaskUtil.post(new ChatStatusTask(this, 1));
                // On success the pending message is marked 3 and ChatStatusTask gets 1.
                // handleDisconnectResult marks 1 and passes 0 instead.
                pendingMessage.setLocalCustomInt(3);
                adapter.removeItem(index);
            }
        }
        return null;
    }

    private void requestCpDisconnect(int result, DialogHandle handle, int flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(getActivity());
        // Shows loading, then sends replyCpRelation with 1 and a DisconnectCallback built with 1.
        // requestCpDisconnectReply sends 3 with 0.
        chatRequestManager.replyCpRelation(oppositeUid, 1,
                new DisconnectCallback(this, result, 1));
    }

    private void requestCpDisconnectReply(int result, DialogHandle handle, int flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(getActivity());
        chatRequestManager.replyCpRelation(oppositeUid, 3,
                new DisconnectCallback(this, result, 0));
    }

    private void sendAgreeDisconnectTip() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        tipSender.sendTip(oppositeUid, ResourceUtils.getString(R.string.wastor_agree_disconnect_cp_for_receiveer),
                System.currentTimeMillis(), 0, 0, "");
        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    private void handleCpAccepted(int result, int otherUid, V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Result 1 inserts a local tip and sends the congratulation tip, and any other result
        // sends the refusal tip. In both cases the message stores result as its local int and its
        // row is removed.
        if (result == 1) {
            chatPresenter.insertLocalTipMessage();
        }
        tipSender.sendTip(otherUid, ResourceUtils.getString(
                result == 1 ? R.string.wastor_congratulations_for_cp :
                        R.string.wastor_courting_status_refuse_tip_for_receiver),
                System.currentTimeMillis(), 0, 0, "");
        message.setLocalCustomInt(result);
        adapter.removeItem(adapter.getItems().indexOf(message));
        UserInfoManager.getInstance().getUserForced(oppositeUid, this, "withRelation");
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    private void handleRelationResult(int result, V2TIMMessage message, int otherUser, boolean success) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Assumes showTipDialog has already created tipDialog.
        tipDialog.dismissAllowingStateLoss();
        if (success) {
            // On success the follow-up runs as a background ChatDispatchTask with code 0. On
            // failure only the dialog closes.
            BackgroundTaskUtil.post(new ChatDispatchTask(this, otherUser, result, message, 0));
        }
    }

    private Unit handleGiftResult(View v, V2TIMMessage message, Integer flag, GiftUpgradeInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.dismiss();
        // Flag 34567 disables the view and marks the message 1. Flag 200 with non-null info does
        // the same after showing the upgrade dialog and sending the clock-in result. Any other
        // flag only closes the loading dialog.
        if (34567 == flag) {
            v.setEnabled(false);
            message.setLocalCustomInt(1);
        } else if (flag == 200 && info != null) {
            GiftUpgradeDialog.Companion.show(
                    (WastorBasisActivity) getActivity(),
                    info);
            v.setEnabled(false);
            message.setLocalCustomInt(1);
            chatPresenter.sendClockInResult(info);
        }
        return null;
    }

    private Unit handleDisconnectResult(int flag, AskItem response) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.dismiss();
        if (response != null) {
            // On is_ok 1, the stored message is marked with 1 and the row at index flag is
            // removed.
            if (response.ok == 1) {
                // On success the status task gets 0, while handleDisconnectResultB passes 1 and
                // marks the message 3.
                BackgroundTaskUtil.post(new ChatStatusTask(this, 0));
                pendingMessage.setLocalCustomInt(1);
                adapter.removeItem(flag);
            }
        }
        return null;
    }

    @Override
    public void onAvatarClick(final View v, final V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Shows loading before the clockIn request. ChatMessageCallback holds the clicked view and
        // message with code 1.
        LoadingDialog.show((WastorBasisActivity) getActivity());
        ChatMessageCallback callback = new ChatMessageCallback(this, v, message, 1);
        chatRequestManager.clockIn(callback);
    }

    /**
     * Static accessors and forwarders let ChatEventListener and other helper classes reach this
     * fragment's private state and methods.
     */
    public static void dispatchMessageAction(PrivateChatFragment fragment, V2TIMMessage message, int msgType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.requestMessageAction(message, msgType);
    }

    public static TipMessageSender getTipSender(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.tipSender;
    }

    public static void applyTouchListener(PrivateChatFragment fragment, boolean ignored) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.setTouchListener(ignored);
    }

    public static WastorAppSwipeRefreshLayout getRefreshLayout(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.refreshLayout;
    }

    public static MessageAdapter getAdapter(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }

    public static UserDetail getRelation(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.relation;
    }

    public static RecyclerView getRecyclerView(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.recyclerView;
    }

    public static ChatPresenter getChatPresenter(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.chatPresenter;
    }

    public static void runOnView(PrivateChatFragment fragment, Runnable runnable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.postToView(runnable);
    }

    public static int getOppositeUid(PrivateChatFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.oppositeUid;
    }

    /**
     * Each forwarder from here down passes its arguments unchanged to the private method of the
     * same purpose.
     */
    public static void runSendRefuseDisconnectTip(PrivateChatFragment fragment) {
        fragment.sendRefuseDisconnectTip();
    }

    public static Unit runHandleDisconnectResult(PrivateChatFragment fragment, int index, AskItem item) {
        return fragment.handleDisconnectResult(index, item);
    }

    public static void runRemoveMessage(PrivateChatFragment fragment, V2TIMMessage message) {
        fragment.removeMessage(message);
    }

    public static void runRequestCpDisconnectReply(PrivateChatFragment fragment, int result, DialogHandle handle, int flag) {
        fragment.requestCpDisconnectReply(result, handle, flag);
    }

    public static boolean runOnTouchBlock(boolean ignored, View v, MotionEvent event) {
        return onTouchBlock(ignored, v, event);
    }

    public static void runSendAgreeDisconnectTip(PrivateChatFragment fragment) {
        fragment.sendAgreeDisconnectTip();
    }

    public static Unit runHandleSendResult(PrivateChatFragment fragment, V2TIMMessage message, PartyInfo info) {
        return fragment.handleSendResult(message, info);
    }

    public static Unit runHandleDisconnectResultB(PrivateChatFragment fragment, int index, AskItem item) {
        return fragment.handleDisconnectResultB(index, item);
    }

    public static void runHandleRelationResult(PrivateChatFragment fragment, int result, V2TIMMessage message, int otherUser, boolean success) {
        fragment.handleRelationResult(result, message, otherUser, success);
    }

    public static void runHandleCpAccepted(PrivateChatFragment fragment, int result, int otherUid, V2TIMMessage message) {
        fragment.handleCpAccepted(result, otherUid, message);
    }

    public static void runRequestCpDisconnect(PrivateChatFragment fragment, int result, DialogHandle handle, int flag) {
        fragment.requestCpDisconnect(result, handle, flag);
    }

    public static Unit runHandleGiftResult(PrivateChatFragment fragment, View v, V2TIMMessage message, Integer flag, GiftUpgradeInfo info) {
        return fragment.handleGiftResult(v, message, flag, info);
    }

}
