/*
 * Shows the user's chat sessions, keeps them current as instant messages arrive, and offers
 * report, block and delete actions on each session. The messages list is the state every path
 * shares. HistoryLoader rebuilds it from SessionDao on each resume, and handleIncomingMessages
 * updates or prepends entries as messages arrive. fetchUserInfo merges profile fields from a batch
 * user request into it. Each add, remove and clear of the list takes the lock on
 * MsgListFragment.class, and the adapter is then handed the list again. After each reload, a
 * one-second delay leads to fetchMissingUserInfo, which requests profiles for visible rows that
 * are stale or incomplete.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.widgets.WastorNoDataView2;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChatListFragment extends BasePageFragment implements EventBus.EventListener, ImManager.ImListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {

    /**
     * Backing list for the adapter and for position lookups in the click handlers. It is changed
     * from background tasks and from the main thread, so adds, removes and clears in this class
     * take the lock on MsgListFragment.class. onItemClick and onItemLongClick index it with
     * adapter positions, so its order must match what the adapter shows.
     */
    private final ArrayList<SessionItem> messages = new ArrayList();
    private RecyclerView recyclerView;
    private WastorNoDataView2 emptyView;
    /**
     * Built on the first block request and reused afterwards; see showBlackConfirm.
     */
    private ConfirmDialog blackDialog;
    private MsgListAdapter adapter;

    /**
     * The open long-press menu, if any. At most one is kept, because a new long-press and
     * onDestroyView both dismiss and clear the previous one.
     */
    private BaseDialog popupMenu;

    /**
     * Runs on a background task. It collects the ids of rows in the visible range whose profile
     * data is missing or more than a minute old, and requests them through fetchUserInfo. Rows
     * that the response matches are stamped with updateTime by updateConversation, which keeps
     * them out of later passes for 60 seconds.
     */
    private void fetchMissingUserInfo() {
        BackgroundTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                List newUserIds = new ArrayList();
                int startPosition;
                int destPosition;
                try {
                    // Both positions are -1 when no row has been laid out yet.
                    startPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    destPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // With no laid-out rows but data present, the range falls back to the first
                    // rows. For 50 items it becomes 0..20, which the inclusive loop reads as 21
                    // rows. For 7 items it becomes 0..7, and the size check below stops the loop
                    // after index 6.
                    if (startPosition < 0 && destPosition < 0 && adapter.getData().size() > 0) {
                        destPosition = 20;
                        startPosition = 0;
                        if (adapter.getData().size() <= 20) {
                            destPosition =  adapter.getData().size();
                        }
                    }
                } catch (Exception e) {
                    // A layout manager that is missing or not a LinearLayoutManager ends the pass
                    // with nothing requested.
                    e.printStackTrace();
                    return;
                }
                // The range is inclusive at both ends.
                for(int i=startPosition;i<=destPosition;i++){
                    // Guards the end of the range, since destPosition can equal the list size in
                    // the fallback above.
                    if(adapter.getData().size() <= i){
                        break;
                    }
                    SessionItem req;
                    try {
                        // Any failure reading a row, such as an index the list rejects, abandons
                        // the whole pass rather than skipping that row.
                        req = (SessionItem) adapter.getData().get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if(req==null){
                        continue;
                    }

                    // The fixed ids 10000, 10001 and 10002 are never looked up, and an id already
                    // queued in this pass is not queued twice.
                    if(req.userId == 10000 || req.userId == 10001 || req.userId == 10002 || newUserIds.contains(req.userId)){
                        continue;
                    }

                    // Only rows never refreshed (updateTime 0) or refreshed more than 60000 ms ago
                    // are queued. A row stamped 30 seconds ago is skipped even if its nick is
                    // empty.
                    if(req.updateTime == 0 || System.currentTimeMillis()-req.updateTime > 60000){
                        // Empty avatar or nick fields are filled from loadUser's result before the
                        // request goes out. Fields that already hold text are kept.
                        if(TextUtils.isEmpty(req.avatar) || TextUtils.isEmpty(req.nick)){
                            UserDetail u = UserInfoManager.getInstance().loadUser(req.userId,null,null,false,false);
                            if(u!=null && TextUtils.isEmpty(req.avatar)){
                                req.avatar = u.avatar;
                            }
                            if(u!=null && TextUtils.isEmpty(req.nick)){
                                req.nick = u.nick;
                            }
                        }
                        // The id is queued whether or not loadUser returned a user.
                        newUserIds.add(req.userId);
                    }
                }
                // Nothing is sent when every row in range was skipped.
                if (newUserIds.size() > 0) {
                    // user ids are requested in batches of 20
                    StringBuilder newUserId = new StringBuilder();
                    // With 45 queued ids, a batch goes out at i = 20 (ids 0–19) and at i = 40 (ids
                    // 20–39), and the block after the loop sends the last 5. The length check
                    // stops an empty string from being sent at i = 0.
                    for (int i = 0; i < newUserIds.size(); i++) {
                        if (i % 20 == 0 && newUserId.length() > 0) {
                            fetchUserInfo(newUserId.toString());
                            newUserId.setLength(0);
                        }
                        if (newUserId.length() > 0) {
                            newUserId.append(",");
                        }
                        newUserId.append(newUserIds.get(i));
                    }
                    // Sends the last batch, which holds between 1 and 20 ids.
                    if (newUserId.length() > 0) {
                        fetchUserInfo(newUserId.toString());
                    }
                }
            }
        });
    }

    /**
     * Called from onViewCreated, so getView() is available here. The adapter gets a copy of the
     * messages list, handed again whenever the list changes.
     */
    private void initViews() {
        emptyView = getView().findViewById(R.id.wastor_empty);
        recyclerView = getView().findViewById(R.id.wastor_listview);
        // fetchMissingUserInfo casts this manager to LinearLayoutManager. A manager that is not
        // one makes that method return without requesting anything.
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(getActivity()));
        adapter = new MsgListAdapter(getActivity());
        adapter.setNewData(this.messages);
        // Both handlers map the adapter position straight into messages.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // Pushes the empty-state block 44 dp down. Its layout params must be
        // RelativeLayout.LayoutParams or the cast throws.
        View noDataView = getView().findViewById(R.id.wastor_empty_rl);
        ((RelativeLayout.LayoutParams) noDataView.getLayoutParams()).topMargin = DensityUtils.dp2px(44.0f);
    }

    /**
     * Requests profiles for a comma-separated id string such as "12,34,56" and merges each
     * returned item into the session with the same user id. The params carry the caller's uid and
     * token with the user.batchGetUserinfoV2 action. The merge happens in parseResult while the
     * response is parsed. The adapter is handed the list only afterwards, in onSuccess.
     */
    private void fetchUserInfo(String touSers) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("action", "user.batchGetUserinfoV2");
        params.put("touid", touSers);
        HttpClient.request(params, new HttpClient.Converter2() {
            @Override
            public Object parseResponse(okhttp3.Response response) throws Throwable {
                return parseResult(response);
            }

            public void handleResult(int code, ApiEnvelope<List<SessionItem>> result, int requestId, Object tag) {
                // The envelope is not read here. Its items were already merged into messages
                // during parsing, so this only hands the list to the adapter again.
                adapter.setNewData(messages);
            }

            public ApiEnvelope<List<SessionItem>> parseResult(okhttp3.Response response) throws Throwable {
                // Parses straight from the body's character stream into an envelope whose data is
                // a list of SessionItem.
                ApiEnvelope result = (ApiEnvelope) GsonHolder.fromJsonReader(new JsonReader(response.body().charStream()),
                        new TypeToken<ApiEnvelope<List<SessionItem>>>() {}.getType());
                // A failed envelope, or one without data, changes no row but is still returned.
                if (result.isSuccess()) {
                    Object data = result.data;
                    if (data != null) {
                        // Items are matched to rows by userId, not by position.
                        for (SessionItem item : (List<SessionItem>) data) {
                            updateConversation(item);
                        }
                    }
                }
                response.close();
                return result;
            }

            // A failed request leaves the rows as they were. Their updateTime is not stamped, so
            // fetchMissingUserInfo queues them again on its next run.
            @Override
            public void onFailure(int code, String msg, int requestId, Object tag) {
            }

            @Override
            public void onSuccess(int code, Object result, int requestId, Object tag) {
                handleResult(code, (ApiEnvelope) result, requestId, tag);
            }
        });
    }

    /**
     * Copies the fetched profile fields onto the first session with the same userId and stamps
     * updateTime with the current time, which makes fetchMissingUserInfo skip the row for the next
     * minute. The updated row is written back through SessionDao.updateUnreadCount with 0 as the
     * second argument. An item with no matching session is ignored.
     */
    private void updateConversation(SessionItem req){
        Iterator iterator = this.messages.listIterator();
        // This is the same class-level lock that every add, remove and clear of messages in this
        // class takes.
        synchronized (MsgListFragment.class) {
            while (iterator.hasNext()) {
                SessionItem originalSessionItem = (SessionItem) iterator.next();
                if (originalSessionItem.userId != req.userId) {
                    continue;
                }

                originalSessionItem.avatar = req.avatar;
                originalSessionItem.nick = req.nick;
                originalSessionItem.distance = req.distance;
                originalSessionItem.online = req.online;
                originalSessionItem.inRoom = req.inRoom;
                originalSessionItem.updateTime = System.currentTimeMillis();

                SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(originalSessionItem, 0);
                break;
            }
        }
    }

    /**
     * handleIncomingMessages posts this to the main thread once a batch has been applied.
     */
    private void notifyAdapterChanged() {
        this.adapter.setNewData(this.messages);
    }

    /**
     * Applies a batch of incoming messages to messages on a background task. Each message resolves
     * to a peer id (touId) and a one-line preview (tt). The first session with that userId gets
     * the message timestamp, one more unread and the preview; if there is none, a new SessionItem
     * is built and inserted at the top. Custom messages are dispatched on the integer type in
     * their description JSON, and other messages are treated as text, image or voice from their
     * sender. An exception stops the batch at that message, keeping earlier changes but skipping
     * the refresh and profile fetch at the end.
     */
    private void handleIncomingMessages(List<V2TIMMessage> msgList) {
        try {
            // Declared outside the loop, so after the batch it holds the peer of the last message
            // that set it. Only that id gets a profile fetch.
            int touId = 0;
            Iterator<V2TIMMessage> iter = msgList.iterator();
            while (iter.hasNext()){
                V2TIMMessage message = iter.next();
                boolean found = false;
                SessionItem sessionItem = null;
                if(message.getCustomElem()!=null){
                    // The type is read from the custom element's description. Most branches read
                    // their payload from the element's data bytes, decoded as UTF-8.
                    JSONObject jsonDes = new JSONObject(message.getCustomElem().getDescription());
                    int type = jsonDes.getInt("type");
                    // A type with no case here leaves sessionItem null and found false, so the
                    // message changes nothing.
                    switch (type){
                        case 201:{
                            RoomGiftInfo myGiftMsg;
                            // The payload is parsed by JSONObject first, so malformed data throws
                            // before Gson maps it to RoomGiftInfo. A null mapping skips the
                            // message.
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            if((myGiftMsg = GsonHolder.fromJson(json.toString(), RoomGiftInfo.class)) != null) {
                                // A gift this user sent is filed under its receiver. The text
                                // depends on the receiver's gender: 0 picks one string and any
                                // other value the other.
                                if (myGiftMsg.getFromUid() == WastorApplication.getInstance().getUid()) {
                                    touId = myGiftMsg.getToUid();
                                    String tt = StringFormatter.format(ResourceUtils.getString(myGiftMsg.getToGender() == 0 ? R.string.wastor_session_body_gift_boy : R.string.wastor_session_body_gift_girl), myGiftMsg.getGiftName(), myGiftMsg.getGiftNum());
                                    Iterator watchingSession = this.messages.listIterator();
                                    synchronized (MsgListFragment.class) {
                                        while (watchingSession.hasNext()) {
                                            SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                            if (originalSessionItem.userId != touId) {continue;}
                                            originalSessionItem.messageTime = message.getTimestamp();
                                            originalSessionItem.userId = touId;
                                            originalSessionItem.unreadNum++;
                                            originalSessionItem.body = tt;
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        sessionItem = new SessionItem();
                                        sessionItem.messageTime = message.getTimestamp();
                                        sessionItem.userId = touId;
                                        sessionItem.unreadNum++;
                                        sessionItem.body = tt;
                                    }
                                } else {
                                    touId = myGiftMsg.getFromUid();
                                    // A received gift is filed under its sender with a single
                                    // string, whatever the gender.
                                    String tt = StringFormatter.format(ResourceUtils.getString(R.string.wastor_session_body_gift), myGiftMsg.getGiftName(), myGiftMsg.getGiftNum());
                                    Iterator watchingSession = this.messages.listIterator();
                                    synchronized (MsgListFragment.class) {
                                        while (watchingSession.hasNext()) {
                                            SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                            if (originalSessionItem.userId != touId) {continue;}
                                            originalSessionItem.messageTime = message.getTimestamp();
                                            originalSessionItem.userId = touId;
                                            originalSessionItem.unreadNum++;
                                            originalSessionItem.body = tt;
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        sessionItem = new SessionItem();
                                        sessionItem.messageTime = message.getTimestamp();
                                        sessionItem.userId = touId;
                                        sessionItem.unreadNum++;
                                        sessionItem.body = tt;
                                    }
                                }
                            }
                            break;
                        }
                        case 1600: {
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            // Both touid and text are required; getInt and getString throw on a
                            // missing key, which ends the batch.
                            touId = json.getInt("touid");
                            String tt = json.getString("text");
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 1500: {
                            // The data is decoded as BannerInfo through MessageTypeToken, and the
                            // banner's content becomes the preview. The peer comes from the
                            // message's user id, not from the payload.
                            BannerInfo bennerInfo = (BannerInfo) GsonHolder.fromJsonType(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8), new MessageTypeToken(this).getType());
                            touId = StringFormatter.toInt(message.getUserID());
                            String tt = bennerInfo.content;
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 1200: {
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            // optInt and optString give 0 and an empty string for missing keys. A
                            // missing or zero fromUid makes the message change nothing.
                            touId = json.optInt("fromUid");
                            String tt = json.optString("msg");
                            if (touId != 0) {
                                Iterator watchingSession = this.messages.listIterator();
                                synchronized (MsgListFragment.class) {
                                    while (watchingSession.hasNext()) {
                                        SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                        if (originalSessionItem.userId != touId) {continue;}
                                        originalSessionItem.messageTime = message.getTimestamp();
                                        originalSessionItem.unreadNum++;
                                        originalSessionItem.body = tt;
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    sessionItem = new SessionItem();
                                    sessionItem.messageTime = message.getTimestamp();
                                    sessionItem.userId = touId;
                                    sessionItem.unreadNum++;
                                    sessionItem.body = tt;
                                }
                            }
                            break;
                        }
                        case 700:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            // shareText is required, but an empty value is shown as the
                            // share-moment string instead.
                            String tt = json.getString("shareText");
                            // Integer.valueOf throws NumberFormatException for a sender id that is
                            // not a plain integer, which ends the batch.
                            touId = Integer.valueOf(message.getSender());
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = TextUtils.isEmpty(tt)?ResourceUtils.getString(R.string.wastor_share_moment):tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = TextUtils.isEmpty(tt)?ResourceUtils.getString(R.string.wastor_share_moment):tt;
                            }
                            break;
                        }
                        case 600:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            int time = json.getInt("time_slot");
                            int cartRet = json.getInt("cart_status");
                            int score = json.getInt("score");
                            String tt = null;
                            // time_slot 1 picks the morn strings and any other value the night
                            // ones. cart_status 0 picks the one-check-in strings and any other
                            // value the two-check-in ones. The score is formatted into the chosen
                            // string.
                            if(cartRet == 0){
                                tt = StringFormatter.format(ResourceUtils.getString(time==1?R.string.wastor_morn_one_check_in_tip_for_self:R.string.wastor_night_one_check_in_tip_for_self),score);
                            }else{
                                tt = StringFormatter.format(ResourceUtils.getString(time==1?R.string.wastor_morn_two_check_in_tips:R.string.wastor_night_two_check_in_tips),score);
                            }
                            touId = Integer.valueOf(message.getSender());
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = Integer.valueOf(message.getSender());
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 606:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            int ret = json.getInt("ret");
                            touId = json.getInt("to_uid");
                            // ret 1 selects the congratulations string and any other value the
                            // refusal string. In both cases the session's ring and courting state
                            // are cleared.
                            String tt = ResourceUtils.getString(ret==1?R.string.wastor_congratulations_for_cp:R.string.wastor_courting_status_refuse_tip_for_sender);
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    originalSessionItem.ringId = 0;
                                    originalSessionItem.ringUrl = "";
                                    originalSessionItem.courting = 0;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                                sessionItem.ringId = 0;
                                sessionItem.ringUrl = "";
                                sessionItem.courting = 0;
                            }
                            break;
                        }
                        // ret 1 and ret 3 select their own strings. Any other ret leaves the
                        // preview empty.
                        case 607:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            int ret = json.getInt("ret");
                            touId = json.getInt("to_uid");
                            String tt = ret != 1 && ret != 3 ? "" : ResourceUtils.getString(ret != 1
                                    ? R.string.wastor_refuse_disconnect_cp_for_sender
                                    : R.string.wastor_agree_disconnect_cp_for_sender);
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 602:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            // The has check keeps a missing ret from throwing. Only ret 2 selects
                            // the forced-disconnect string; an absent or different ret selects the
                            // plain disconnect tip.
                            String tt = ResourceUtils.getString(json.has("ret")&&json.getInt("ret")==2?R.string.wastor_forced_disconnect_cp_for_receiveer:R.string.wastor_disconnect_cp_tip);
                            touId = Integer.valueOf(message.getSender());
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 601:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            String ringName = json.getString("ringName");
                            String tt = StringFormatter.format(ResourceUtils.getString(R.string.wastor_send_ring_text),ringName);
                            touId = Integer.valueOf(message.getSender());
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.body = tt;
                            }
                            break;
                        }
                        case 603:{
                            JSONObject json = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
                            // ringId and ringUrl are stored on the session and courting is set to
                            // 1. HistoryLoader clears these again once the session's message time
                            // is a day old.
                            int ringId = json.getInt("ringId");
                            String ringUrl = json.getString("ringUrl");
                            String tt = ResourceUtils.getString(R.string.wastor_courting_tip);
                            touId = Integer.valueOf(message.getSender());
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != touId) {continue;}
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.userId = touId;
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.ringId = ringId;
                                    originalSessionItem.ringUrl = ringUrl;
                                    originalSessionItem.courting = 1;
                                    originalSessionItem.body = tt;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = touId;
                                sessionItem.unreadNum++;
                                sessionItem.ringId = ringId;
                                sessionItem.ringUrl = ringUrl;
                                sessionItem.courting = 1;
                                sessionItem.body = tt;
                            }
                            // The courting state is also written to SessionDao, whether the
                            // session was found or built here. Without this write, the in-memory
                            // change would be lost when HistoryRefresher replaces messages with
                            // the stored sessions on the next resume.
                            SessionDao sessionDao = SessionDao.getInstance(getActivity());
                            sessionDao.updateCourtingRing(touId,1,ringId,ringUrl);
                            break;
                        }
                        case 500:{
                            // This type takes its text from the description JSON rather than the
                            // data bytes and always files it under the fixed id 10000. touId is
                            // not set here.
                            String text = jsonDes.getString("text");
                            Iterator watchingSession = this.messages.listIterator();
                            synchronized (MsgListFragment.class) {
                                while (watchingSession.hasNext()) {
                                    SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                    if (originalSessionItem.userId != 10000) {
                                        continue;
                                    }
                                    originalSessionItem.messageTime = message.getTimestamp();
                                    originalSessionItem.unreadNum++;
                                    originalSessionItem.body = text;
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                sessionItem = new SessionItem();
                                sessionItem.messageTime = message.getTimestamp();
                                sessionItem.userId = 10000;
                                sessionItem.unreadNum++;
                                sessionItem.body = text;
                            }
                            break;
                        }
                    }
                }else{
                    touId = Integer.valueOf(message.getSender());
                    // Plain messages from 10000 use their text element. Only a newly built session
                    // falls back to the share-moment string when that text is empty.
                    if(touId == 10000){
                        String tt = message.getTextElem().getText();
                        Iterator watchingSession = this.messages.listIterator();
                        synchronized (MsgListFragment.class) {
                            while (watchingSession.hasNext()) {
                                SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                if (originalSessionItem.userId != 10000) {
                                    continue;
                                }
                                originalSessionItem.messageTime = message.getTimestamp();
                                originalSessionItem.unreadNum++;
                                originalSessionItem.body = tt;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            sessionItem = new SessionItem();
                            sessionItem.messageTime = message.getTimestamp();
                            sessionItem.userId = touId;
                            sessionItem.unreadNum++;
                            if (TextUtils.isEmpty(tt)) {
                                tt = ResourceUtils.getString(R.string.wastor_share_moment);
                            }
                            sessionItem.body = tt;
                        }
                    }else{
                        // Other senders get a preview by element kind: the text itself, fixed
                        // strings for an image or a voice clip, and an empty preview for anything
                        // else.
                        String tt = "";
                        if(message.getTextElem()!=null){
                            tt = message.getTextElem().getText();
                        }else if(message.getImageElem()!=null){
                            tt = ResourceUtils.getString(R.string.wastor_msg_pic);
                        }else if(message.getSoundElem()!=null){
                            tt = ResourceUtils.getString(R.string.wastor_msg_voice);
                        }
                        Iterator watchingSession = this.messages.listIterator();
                        synchronized (MsgListFragment.class) {
                            while (watchingSession.hasNext()) {
                                SessionItem originalSessionItem = (SessionItem) watchingSession.next();
                                if (originalSessionItem.userId != touId) {
                                    continue;
                                }
                                originalSessionItem.messageTime = message.getTimestamp();
                                originalSessionItem.unreadNum++;
                                originalSessionItem.body = tt;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            sessionItem = new SessionItem();
                            sessionItem.userId = touId;
                            sessionItem.messageTime = message.getTimestamp();
                            sessionItem.unreadNum++;
                            sessionItem.body = tt;
                        }
                    }
                }

                // New sessions go to index 0, so the newest peer is listed first. Existing
                // sessions keep their position even though their time changed.
                if (sessionItem != null) {
                    synchronized (MsgListFragment.class) {
                        this.messages.add(0, sessionItem);
                    }
                }
            }
            // The adapter is refreshed once per batch on the main thread, followed by a profile
            // fetch for one peer. A batch touching three peers fetches only the last one that set
            // touId.
            MainThreadPoster.postOnMain(this::notifyAdapterChanged);
            if(touId>0){
                fetchUserInfo(""+touId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds messages from SessionDao on a background task; HistoryRefresher applies the result
     * on the main thread.
     */
    private void reloadMessages() {
        BackgroundTaskUtil.execute(new HistoryLoader(this));
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for confirmation before blocking a user. The dialog and its cancel button are built
     * once. The positive button is set again on every call, so its handler captures the current
     * targetUserId rather than the id from the first call.
     */
    public void showBlackConfirm(int targetUserId) {
        if (blackDialog == null) {
            blackDialog = new ConfirmDialog(getActivity());
            blackDialog.setTitle(ResourceUtils.getString(R.string.wastor_confirm_add_black));
            blackDialog.setMessage(ResourceUtils.getString(R.string.wastor_add_black_tip));
            blackDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int position) {
                    dialog.cancel();
                }
            });
        }

        blackDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_ok), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int position) {
                // The row's isBlack flag changes only in onEvent, not here.
                BlackListManager.getInstance().addToBlackList(targetUserId);
            }
        });
        blackDialog.show();
    }

    /**
     * Receives the session the user taps; it is set through setListener.
     */
    public interface ChatItemListener {
        void onChatItemSelected(SessionItem item);
    }

    /**
     * Null until setListener is called; until then a tap does nothing.
     */
    private ChatItemListener listener;

    @Override
    public void onMessagesReceived(List<V2TIMMessage> msgList, boolean isOffline) {
        // Messages that arrive while the fragment is not resumed are not applied. onResume calls
        // reloadMessages, which rebuilds the list from SessionDao instead.
        if (!isResumed()) {
            return;
        }
        // Parsing and list updates run off the main thread; handleIncomingMessages posts the
        // adapter refresh back itself.
        BackgroundTaskUtil.execute(() -> handleIncomingMessages(msgList));
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
        // The position indexes messages directly, which relies on the adapter showing that list in
        // the same order.
        SessionItem item = this.messages.get(position);
        if (this.listener != null) {
            this.listener.onChatItemSelected(item);
        }
    }

    @Override
    public void onMessageRevoked(String arg1) {
        // ResultHelper.accept receives the revoked id first. The list is then rebuilt from
        // SessionDao rather than edited in place.
        ResultHelper.accept(this, arg1);
        reloadMessages();
    }

    @Override
    public boolean onItemLongClick(BaseRecyclerAdapter adapter, View v, int position) {
        // Any previous menu is closed before a new one opens.
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }

        final SessionItem selectedItem = this.messages.get(position);
        // Rows with messageType 2000 or 2456, and the row for the fixed id 10000, get no menu.
        // Returning true still consumes the long-press.
        if(selectedItem.messageType == 2000 || selectedItem.userId == 10000 || selectedItem.messageType == 2456){
            return true;
        }

        List items = new ArrayList();
        // Items are added in the order report, block or unblock, delete and cancel. Each is tagged
        // 0 to 3 by its last argument, matching the cases of the switch below.
        items.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_report_complain), false, 0, 0));
        if(selectedItem.isBlack){
            items.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_to_unblack), false, 0, 1));
        }else{
            items.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_to_black), false, 0, 1));
        }
        items.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_delete), false, 0, 2));
        items.add(new ListDialogs.Item(ResourceUtils.getString(R.string.wastor_cancel), false, 0, 3));
        this.popupMenu = ListDialogs.showListDialog(this.getContext(), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View itemView,
                                    int position, long duration) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                // The switch reads the callback's last argument, the row id, not the position.
                // Case 3, cancel, matches no branch and only dismisses the menu.
                final long chooseValue = duration;
                switch ((int) chooseValue) {
                    case 0:{
                        // Report opens a web page whose URL appends the user id and a source
                        // parameter to WastorConstants.reportUrl; user 42 gives reportUrl +
                        // "42&source=2". Rows without a positive user id do nothing.
                        if(selectedItem.userId>0){
                            Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
                            intent.putExtra("actionbar_title", R.string.wastor_report_complain);
                            String reportUrl = WastorConstants.reportUrl + selectedItem.userId + "&source=2";
                            intent.putExtra("base_webview_url", reportUrl);
                            startActivity(intent);
                        }
                        break;
                    }
                    case 1:{
                        // Unblocking happens at once, while blocking first goes through
                        // showBlackConfirm.
                        if(selectedItem.isBlack){
                            BlackListManager.getInstance().removeFromBlackList(selectedItem.userId);
                        }else{
                            showBlackConfirm(selectedItem.userId);
                        }
                        break;
                    }
                    case 2: {
                        // Delete ends the remote conversation c2c_<userId> (for user 42, "c2c_42")
                        // and ignores the result. It then resets the per-user addInfoCard setting,
                        // removes the user's stored sessions and finally the row. The local steps
                        // run without waiting for the remote callback.
                        V2TIMManager.getConversationManager().deleteConversation(StringFormatter.format("c2c_%s", selectedItem.userId + ""), new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                        // The settings key joins the user's own uid, "addInfoCard" and the peer
                        // id; uid 7 and peer 42 give "7addInfoCard42".
                        NoticeSettingsHolder.getInstance().putInt(WastorApplication.getInstance().getUid() + "addInfoCard" + selectedItem.userId, 0);
                        SessionDao sessionDao = SessionDao.getInstance(WastorApplication.getInstance());
                        sessionDao.deleteSessionsByUid(selectedItem.userId);
                        synchronized (MsgListFragment.class) {
                            messages.remove(selectedItem);
                        }
                        adapter.setNewData(messages);
                        // Shows the empty state once the last row is gone and hides it otherwise.
                        if(adapter.getData().size() == 0){
                            emptyView.showWithIconAndMessage(R.drawable.wastor_load_no_data, R.string.wastor_no_msg);
                        }else{
                            emptyView.hide();
                        }
                        break;
                    }
                }
            }
        });
        this.popupMenu.show();
        return true;
    }

    @Override
    public void onListRefreshed(boolean isSuccessed) {
    }

    @Override
    public void onListUpdateDone() {
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events are ignored while the fragment is not active.
        if (!isActive()) {
            return;
        }
        switch (event.code) {
            // Both codes toggle isBlack on the first row whose userId equals the event's extra,
            // which must hold an Integer for the cast to succeed. The toggle runs on the main
            // thread, and the adapter is refreshed only when a row matched.
            case 3301:
            case 3302:{
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < messages.size(); i++) {
                            final SessionItem msg = messages.get(i);
                            if (msg == null) {
                                continue;
                            }
                            if (msg.userId != (int) (event.extra)) {
                                continue;
                            }
                            // The flag is flipped rather than set, so each event must stand for
                            // exactly one change in block state.
                            msg.isBlack = !msg.isBlack;
                            adapter.setNewData(messages);
                            break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is made with the view and undone in onDestroyView, so events and messages
        // reach this fragment only while it has a view.
        EventBus.getInstance().register(this, 3301, 3302, -210);
        ImManager.getInstance().addListener(this);
        return inflater.inflate(R.layout.wastor_fragment_room_chat_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        ImManager.getInstance().removeListener(this);
        // An open menu is dismissed and cleared along with the view it was shown from.
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list from SessionDao.
        reloadMessages();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Loads all stored sessions on a background thread, clears courting state that is a day old,
     * and hands the list to HistoryRefresher on the main thread. A null result from the DAO ends
     * the run and leaves messages as it was.
     */
    private class HistoryLoader implements Runnable {
        /**
         * Kept so HistoryRefresher can check whether the fragment is still active before fetching
         * profiles.
         */
        final ChatListFragment fragment;

        HistoryLoader(ChatListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            final List req = SessionDao.getInstance(WastorApplication.getInstance()).getAllSessions();
            if (req == null) {
                return;
            }

            Iterator iter = req.iterator();
            while (iter.hasNext()){
                SessionItem sessionItem = (SessionItem)iter.next();
                // Only this local copy is converted to milliseconds; the stored messageTime is not
                // rewritten, so the conversion repeats on every load.
                long messageTimeLong = sessionItem.messageTime;
                // 10-digit timestamps are in seconds
                if((""+messageTimeLong).length()==10){
                    // A 10-digit value is multiplied by 1000 to give 13 digits, and values of any
                    // other length are used unchanged.
                    messageTimeLong = messageTimeLong*1000L;
                }
                // a courting state expires after one day
                if(sessionItem.courting == 1
                        && System.currentTimeMillis()-messageTimeLong>=24*60*60*1000L){
                    // The comparison uses >=, so a session exactly 86,400,000 ms old is cleared.
                    // The cleared state is written back through SessionDao.updateUnreadCount with
                    // 0 as the second argument.
                    sessionItem.courting = 0;
                    sessionItem.ringId = 0;
                    sessionItem.ringUrl = "";
                    SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
                }
            }
            // The cast requires getAllSessions to return an ArrayList. Passing this loader along
            // gives the refresher its fragment reference.
            MainThreadPoster.postOnMain(new HistoryRefresher(this,(ArrayList)req));
        }

    }

    /**
     * Runs on the main thread. It replaces messages with the loaded sessions, refreshes the
     * adapter and the empty state, then schedules the profile pass.
     */
    private class HistoryRefresher implements Runnable {
        final HistoryLoader loader;
        final ArrayList cachedList;

        HistoryRefresher(HistoryLoader loader,ArrayList cachedList) {
            this.loader = loader;
            this.cachedList = cachedList;
        }

        @Override
        public void run() {
            synchronized (MsgListFragment.class) {
                // Clearing and refilling under one lock keeps updates that take the same lock from
                // seeing a half-replaced list.
                messages.clear();
                messages.addAll(this.cachedList);
            }
            adapter.setNewData(messages);
            if(adapter.getData().size() == 0){
                emptyView.showWithIconAndMessage(R.drawable.wastor_load_no_data, R.string.wastor_no_msg);
            }else{
                emptyView.hide();
            }
            // The one-second delay gives the RecyclerView time to lay out rows, so
            // fetchMissingUserInfo can read real visible positions. If there are still none, that
            // method falls back to rows 0..20.
            recyclerView.postDelayed(this::refreshIfActive, 1000L);
        }

        /**
         * Skips the profile pass when the fragment is no longer active by the time the delay ends.
         */
        private void refreshIfActive() {
            if (loader.fragment.isActive()) {
                ChatListFragment.this.fetchMissingUserInfo();
            }
        }
    }
}
