/*
 * Process-wide event hub: getInstance lazily creates one dispatcher, components register on its
 * lists, and each on... method passes one event to every registered RoomEventListener in list
 * order, through a callback whose name often differs from the dispatcher method's. Room listeners
 * live in a CopyOnWriteArrayList, so dispatch walks a snapshot and can run while others register.
 * Task listeners live in an ArrayList guarded by its own monitor and are copied before they are
 * notified. This class only adds to and removes from roomObservers and roomWatchers. Every method
 * but the constructor first rewrites the shared MillerParty.millerSign, shifting it right three
 * bits and then left one.
 */
package unnamed;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

public final class RoomEventDispatcher {

    /**
     * Stays null until the first getInstance call; it is public, so code elsewhere can also read
     * or replace it.
     */
    public static RoomEventDispatcher instance;
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Private, so instances come only through getInstance.
     */
    private RoomEventDispatcher() {
        // Unused list allocations.
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    public static RoomEventDispatcher getInstance() {
        // Because >> is an arithmetic shift, negative values keep their sign; e.g. -40 >> 3 is -5,
        // and -5 << 1 is -10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a dispatcher.
        if (instance == null) {
            synchronized (RoomEventDispatcher.class) {
                if (instance == null) {
                    instance = new RoomEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 房间推送
     */
    public final List<RoomEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * These two are plain ArrayLists with no locking, unlike taskListeners; the listeners list
     * above is a CopyOnWriteArrayList, so dispatch can iterate it while other code registers.
     */
    public final ArrayList<RoomObserver> roomObservers = new ArrayList<>();
    public final ArrayList<RoomWatcher> roomWatchers = new ArrayList<>();
    /**
     * Every access in this class synchronizes on this list object itself, so code elsewhere that
     * touches it needs the same lock.
     */
    public final ArrayList<TaskListener> taskListeners = new ArrayList<>();


    public void addRoomObserver(RoomObserver listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Duplicates are judged by equals through contains, so registering an equal observer twice
        // leaves one entry.
        if (listener != null && !roomObservers.contains(listener)) roomObservers.add(listener);
    }

    public void removeRoomObserver(RoomObserver listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Removes the first equal entry; an observer that is not registered leaves the list
        // unchanged.
        if (listener != null) roomObservers.remove(listener);
    }

    public void addRoomWatcher(RoomWatcher listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same rules as for observers: null and already-present watchers are ignored.
        if (listener != null && !roomWatchers.contains(listener)) roomWatchers.add(listener);
    }

    public void removeRoomWatcher(RoomWatcher listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (listener != null) roomWatchers.remove(listener);
    }

    public void addTaskListener(TaskListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The contains check and the add run under one lock, so two threads cannot both add the
        // same listener.
        synchronized (taskListeners) {
            if (listener != null && !taskListeners.contains(listener)) taskListeners.add(listener);
        }
    }

    public void removeTaskListener(TaskListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (taskListeners) {
            // Holding the lock keeps a removal from interleaving with the copy taken in
            // onTaskUpdate.
            if (listener != null) taskListeners.remove(listener);
        }

    }

    public void onTaskUpdate(int missionId, int current, List<MicItem> list, List<MicItem> interactiveList, String reward) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Copies the list under the lock and calls listeners outside it, so a callback may add or
        // remove task listeners without a ConcurrentModificationException and without holding the
        // lock while listener code runs; such changes apply from the next update.
        List<TaskListener> snapshot;
        synchronized (taskListeners) {
            snapshot = new ArrayList<>(taskListeners);
        }
        // If a listener throws, the rest of the snapshot is skipped and the exception reaches the
        // caller.
        for (TaskListener listener : snapshot) {
            listener.onTaskUpdate(missionId, current, list, interactiveList, reward);
        }
    }

    /**
     * Null is ignored, and so is a listener already present, so each listener gets one callback
     * per event.
     */
    public void addListener(RoomEventListener listener) {
        // Appending keeps listeners notified in the order they were first added.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RoomEventListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null is accepted here: CopyOnWriteArrayList.remove(null) removes a null element if one
        // is present and otherwise does nothing.
        listeners.remove(listener);
    }

    public void moveListenerToEnd(RoomEventListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Removing first keeps at most one copy; e.g. with [A, B, C], moving A gives [B, C, A],
        // and moving an unregistered D gives [A, B, C, D], so this call also registers.
        if (listener == null) return;
        listeners.remove(listener);
        listeners.add(listener);
    }

    public void onListRange(List<MicSlot> senders, int cp, int flower) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Iterating a CopyOnWriteArrayList walks the array as it was when the loop began, so
        // listeners added or removed during callbacks are seen only on the next event; the null
        // check skips any null put straight into the public list.
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onApplicantsChanged(senders, cp, flower);
            }
        }
    }

    /**
     * Event names and callback names differ throughout this class, e.g. a room push reaches
     * onRocketEntry, so the pairing inside each method is what links an event to its callback.
     */
    public void onRoomPush(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no null check here, a null entry ends the loop with a NullPointerException before
        // later listeners run.
        for (RoomEventListener listener : listeners) {
            listener.onRocketEntry(data);
        }
    }

    /**
     * The same list reference goes to every listener, so one that modifies it changes what later
     * listeners receive.
     */
    public void onMicUsersUpdated(List<MicUserInfo> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onAudienceListChanged(list);
            }
        }
    }

    /**
     * Delivered the same way as onMicUsersUpdated, to a different callback, and without skipping
     * null entries.
     */
    public void onMicUsersLoaded(List<MicUserInfo> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onMicListChanged(list);
        }
    }

    /**
     * Every listener receives the same JSONObject instance in list order, so changes one makes to
     * it are visible to those after it.
     */
    public void onRoomSync(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onBingoUpdate(data);
            }
        }
    }

    /**
     * Together with onRoomPush and onPayloadRoomUpdate, this gives listeners three separate rocket
     * callbacks, each fed by its own event.
     */
    public void onRoomStatePush(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onRocketUpdate(data);
            }
        }
    }

    public void onPayloadRoomUpdate(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onRocketProgress(data);
            }
        }
    }

    /**
     * Both status ints pass through unchanged and unchecked; any range rules are left to the
     * listener.
     */
    public void onPlayerStatus(int playerStatus1, int playerStatus2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onSeatChanged(playerStatus1, playerStatus2);
            }
        }
    }

    /**
     * Passes the payload without reading it, so its keys are never checked here.
     */
    public void onRoomDataPush(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onBagStoreUpdate(data);
        }
    }

    public void onRoomNotice(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onNoticeUpdate(data);
        }
    }

    public void onMemberInfo(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onMembershipNotice(data);
        }
    }

    public void onRoomEventPush(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onFireworks(data);
        }
    }

    public void onRoomDataChange(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onSystemNotice(data);
        }
    }

    public void onRoomRefresh(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onMagicBoxUpdate(data);
        }
    }

    public void onConnectFailed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The message is looked up once, before the loop, so every listener gets the same string,
        // and the lookup happens even when no listener is registered.
        String tips = ResourceUtils.getString(R.string.wastor_connect_failed);
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onDisconnected(tips);
            }
        }
    }

    /**
     * Sender and recipient keep their order into onGift; swapping them at a call site would swap
     * them for every listener.
     */
    public void onGiftReceived(RoomGiftInfo gift, MicSlot sender, MicSlot recipient) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onGift(gift, sender, recipient);
            }
        }
    }

    /**
     * All three arguments reach onToast unchanged and in the same order.
     */
    public void onChatMessage(int cp, String msg, boolean isKey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onToast(cp, msg, isKey);
            }
        }
    }

    /**
     * All listeners share the one RoomInfo instance passed in.
     */
    public void onRoomInfo(RoomInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onRoomInfo(info);
            }
        }
    }

    /**
     * The list reaches onMagicUpdate unchanged; an empty or null list is forwarded as is.
     */
    public void onMagicList(List<MagicInfo> imageUrls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onMagicUpdate(imageUrls);
        }
    }

    /**
     * Senders and extra are passed together so listeners get both in one callback.
     */
    public void onSenderList(List<MicSlot> senders, JSONObject extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onRankUpdate(senders, extra);
            }
        }
    }

    /**
     * The string is forwarded unchanged; nothing here checks its format.
     */
    public void onAddressReceived(String ip) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onSnatchNotice(ip);
        }
    }

    /**
     * Only non-null listeners get onLuckyBag, each with the same JSONObject.
     */
    public void onRoomChange(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onLuckyBag(data);
            }
        }
    }

    /**
     * The text goes to every listener, including any null entry, which would throw.
     */
    public void onMessageText(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onSystemText(msg);
        }
    }

    public void onMessageNotice(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onAdminNotice(msg);
            }
        }
    }

    /**
     * index and info keep their order when passed to onKicked.
     */
    public void onIndexedInfo(int index, JSONObject info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onKicked(index, info);
        }
    }

    /**
     * The same uid reaches every listener's onUserLeave; no lookup or validation is done here.
     */
    public void onUserLeave(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onUserLeave(uid);
        }
    }

    public void onTypeChanged(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onMicInvite(type);
        }
    }

    /**
     * type and data arrive at onSpeakLimit together, in that order.
     */
    public void onTypedPayload(int type, JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onSpeakLimit(type, data);
        }
    }

    /**
     * The MicSlot comes first, then type and num, matching onApplyMic.
     */
    public void onUserAction(MicSlot avatar, int type, int num) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onApplyMic(avatar, type, num);
        }
    }

    public void onIdReceived(String id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onTokenRenew(id);
            }
        }
    }

    /**
     * type, count and id keep their order into onJoinError; count is not range-checked.
     */
    public void onCountUpdate(int type, int count, String id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onJoinError(type, count, id);
            }
        }
    }

    public void onRoomBroadcast(JSONObject payload) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onRichReward(payload);
        }
    }

    /**
     * Listeners share one payload instance; later listeners see changes made by earlier ones.
     */
    public void onRoomStateSync(JSONObject payload) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onFollow(payload);
            }
        }
    }

    public void onIndexedExtra(int index, JSONObject extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onJoinSuccess(index, extra);
            }
        }
    }

    public void onTypedExtra(int type, JSONObject extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onCallSettings(type, extra);
            }
        }
    }

    /**
     * newStatus is forwarded as given, with no comparison to an earlier status.
     */
    public void onStatusChanged(int newStatus) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onMagicTaskState(newStatus);
            }
        }
    }


    /**
     * All four values pass straight to onRoleChanged; total and todayCP are not compared or
     * checked here.
     */
    public void onCpChanged(int op, MicSlot sender, int total, int todayCP) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onRoleChanged(op, sender, total, todayCP);
            }
        }
    }

    /**
     * state, sender and giftIcon reach onTaskInfo in the same order.
     */
    public void onGiftIcon(String state, MicSlot sender, String giftIcon) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onTaskInfo(state, sender, giftIcon);
        }
    }

    public void onCpProgress(MicSlot sender, int cp, int edCp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onSeatStatus(sender, cp, edCp);
            }
        }
    }

    /**
     * Argument order is kept: edWeekCp first, curCp second.
     */
    public void onWeekCp(int edWeekCp, int curCp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onTip(edWeekCp, curCp);
        }
    }

    /**
     * seconds is forwarded as given; zero or negative values are not filtered here.
     */
    public void onCountdown(int seconds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onCountdown(seconds);
            }
        }
    }

    /**
     * The list, type and roomId go to onCharmUpdate unchanged.
     */
    public void onCharmRank(List<CharmRankInfo> list, int type, String roomId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onCharmUpdate(list, type, roomId);
        }
    }

    public void onUserUpdate(MicSlot sender) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onUserEnter(sender);
            }
        }
    }

    /**
     * Five arguments pass through in order; the second MicSlot lands in the callback's matching
     * slot.
     */
    public void onGiftState(String state, MicSlot sender, MicSlot giftIcon, int num, JSONObject extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onChatMessage(state, sender, giftIcon, num, extra);
            }
        }
    }

    /**
     * The JSONObject and num are forwarded together to onFloatingScreen.
     */
    public void onGive(JSONObject giveInfo, int num) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onFloatingScreen(giveInfo, num);
        }
    }

    /**
     * The sender and message go to onLuckyBagSent for each listener, with no null check.
     */
    public void onLuckyBag(MicSlot sender, LuckyBagMessage luckyBagMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onLuckyBagSent(sender, luckyBagMessage);
        }
    }

    /**
     * Only non-null listeners are called, each with the same data object.
     */
    public void onRoomStateChange(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            if (listener != null) {
                listener.onGameState(data);
            }
        }
    }

    public void onRoomExtraPush(JSONObject data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onCoinsRebate(data);
        }
    }

    /**
     * The togo object is forwarded unchanged to onCollect.
     */
    public void onRoomJump(JSONObject togo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onCollect(togo);
        }
    }

    /**
     * code, sender and value reach onDiceResult in that order.
     */
    public void onUserCode(int code, MicSlot sender, int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (RoomEventListener listener : listeners) {
            listener.onDiceResult(code, sender, value);
        }
    }

    @O20OptimizationData
    public long defaultLong(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Its only effect is the millerSign update.
     */
    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int defaultInt(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
