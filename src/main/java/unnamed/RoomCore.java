/*
 * Keeps the state of the voice room the user is in and drives both the room screen and the voice
 * channel from it. It is one process-wide instance (see Holder) that receives room events as a
 * RoomEventListener and stores seats, audience, chat history, rankings and feature states in its
 * fields. Screen updates go out as numbered messages to mainHandler, and handleMessage hands them
 * to the attached MsgHostFragment. Chat building, pause tokens and chat pacing run on the separate
 * msgHandler thread, and voice-channel join and leave run on a background executor, serialized by
 * the radioJoined lock. The usual order is openRoomPage, then attachView and joinRoom, then
 * onJoinSuccess, which clears notJoined, and finally leaveRoom, which resets every field. Results
 * produced while no view is attached are parked in pendingMsgs until flushPendingMsgs sends them.
 */
package unnamed;

import androidx.core.util.Pair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseLongArray;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorVehicleView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.service.WastorService;
import com.torlarex.wpty.utils.net.WastorBaseListRes;
import com.torlarex.wpty.widgets.WastorSwitchTestView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements three callback sets: room events from the dispatcher, Handler.Callback for
 * mainHandler (handleMessage), and the EventBus listener (onEvent) registered in openRoomPage.
 */
public final class RoomCore implements RoomEventListener, Handler.Callback, EventBus.EventListener {
  /**
   * Filled by initRadioModes on a worker thread while synchronized on the list itself, so it can
   * be briefly empty after class load and readers should lock the same list.
   */
  public static final ArrayList<GameEntry> radioModes = new ArrayList<>();
  /**
   * Pixel width and height of every inline icon span built for chat texts, converted once from
   * 19.33dp when the class loads.
   */
  public static final int iconSize = DensityUtils.dp(19.33F);
  /**
   * Set to true by openRoomPage and never reset anywhere in this class.
   */
  public static boolean roomPageStarted = false;

  static {
    // Runs when the class is first loaded, so the radio mode list is being filled asynchronously
    // before any instance method is called.
    initRadioModes();
  }

  /**
   * Uids of newly arrived users for whom the owner's delayed welcome-gift message (msgHandler
   * message 5) is still pending. The set is created lazily in onUserEnter and set to null by
   * leaveRoom. A uid is removed either when the message is shown or when the user leaves
   * (onUserLeave), so the message appears only if the user is still in the room after 90 s.
   */
  public HashSet<Integer> giftedUserIds;
  public RoomProfile roomInfo;
  public boolean attached;
  /**
   * Applicant-join state taken from onApplicantsChanged and passed to the view with the applicant
   * list. It is reset to 1 on join success and on leave, and written into roomInfo when leaving.
   */
  public int joinState;
  public int totalNum;
  /**
   * Password used by the last joinRoom. onJoinSuccess stores it for the room id when it is
   * non-empty, and fireRoomStart reuses it for automatic rejoins.
   */
  public String joinPassword;
  public MsgHostFragment roomView;
  /**
   * Sequence counter read and advanced only through the static getMsgSeq and nextMsgSeq helpers.
   */
  public int msgSeq;
  /**
   * Last magic-task status. Only a change schedules message 1275.
   */
  public int magicTaskState;
  public LuckyBagMessage luckyBagInfo;
  /**
   * Becomes true only 3 s after a successful join (msgHandler message 7) and false again on leave.
   * Gifts, chat, magic updates, system notices, rich rewards and rebates are dropped while it is
   * false.
   */
  public boolean joined = false;
  public boolean left = false;
  /** 用户缓存 */
  public final SparseArray<MagicInfo> micCache = new SparseArray<>();
  public final CallSettings callSettings = new CallSettings();
  public final ActivityInfo bagStore = new ActivityInfo();
  /**
   * The tag holds the flag passed to openRoomPage. It is sent as the third argument of
   * Dispatcher.joinRoom and compared with user ids in onMicListChanged and onUserLeave. Its start
   * time drives the 5 s refresh (msgHandler message 4).
   */
  public final DuplicateTapGuard countdown = new DuplicateTapGuard();
  /**
   * True while the voice channel is joined. It is also the monitor for syncRadio and
   * stopRadioSync, so a join and a leave never run at the same time.
   */
  public final AtomicBoolean radioJoined = new AtomicBoolean(false);
  /**
   * Main-handler messages created while no view could take them. Every writer clears the list
   * before adding, so it holds at most one message, which flushPendingMsgs sends.
   */
  public final LinkedList<Message> pendingMsgs = new LinkedList<>();
  /**
   * Chat messages waiting to be handed to the view one by one, 500 ms apart, by msgHandler message
   * 6. It is filled only while the view is attached.
   */
  public final LinkedList<ChatMessage> queuedMsgs = new LinkedList<>();
  /**
   * Value passed to setAnonymousSignIn: true mutes the SDK and sets KTV music volume to 0. It is
   * restored from prevMicOn when the last pause token is released.
   */
  public boolean micOn = false;
  /**
   * Copy of micOn taken when the first pause token arrives, so releasing the last token can
   * restore the state from before the pause.
   */
  public boolean prevMicOn = false;
  /**
   * Charm/PK state from onCharmUpdate, starting at 1. A change back to 1 shows a toast, and the
   * value is passed to the seat list and PK views.
   */
  public int modeType = 1;
  public String modeName = "";
  /**
   * 0 lets everyone chat. Any other stored value lets only admins chat (canSpeak). Value 2 is
   * never stored; onSpeakLimit clears the chat instead.
   */
  public int speakLimit = 0;
  /**
   * Charm rank info keyed by uid. Its level is derived from the charm value in onCharmUpdate.
   */
  public final SparseArray<CharmRankInfo> seatMap = new SparseArray<>();
  /**
   * Pause tokens from postToMsgHandler and releasePauseToken. Voice stays off while any token is held.
   */
  public final List<Object> activeTokens = Collections
      .synchronizedList(new ArrayList<>());
  /**
   * Despite the name, holds the last elapsedRealtime at which each uid was reported speaking in
   * onSpeakVolumes. A uid missing from a report for more than 500 ms gets a volume-0 event.
   * Cleared when the voice channel is left.
   */
  public final SparseLongArray giftTimes = new SparseLongArray();
  /**
   * Last time an audio_diff report was queued for a uid, which limits each uid to one report per
   * 60 s. Entries are removed when the user leaves.
   */
  public final SparseLongArray giftSentTimes = new SparseLongArray();
  public final RankState rocketState = new RankState();
  public LotteryInfo lotteryState = null;
  public BingoState bingoState = null;
  public final NoticeState noticeState = new NoticeState();
  public final GameState gameState = new GameState();
  /**
   * Seat count from the channel detail. Seat loops use it as their bound and catch the
   * out-of-range error when seats holds fewer entries.
   */
  public int micSlots = 8;
  public final ArrayList<String> whiteList = new ArrayList<>();
  /**
   * Occupied seats by uid, rebuilt on every onMicListChanged. Used to tell seated speakers from
   * everyone else.
   */
  public final SparseArray<MicSlot> micUsers = new SparseArray<>();
  public final ArrayList<MicSlot> micApplicants = new ArrayList<>();
  public int gameType = 0;
  public boolean notJoined = true;
  /**
   * Audience entries with a positive uid. seatTypes gets one state per entry of the same result,
   * including empty ones, so the two lists are not index-aligned.
   */
  public final ArrayList<MicSlot> roomUsers = new ArrayList<>();
  public final ArrayList<Integer> seatTypes = new ArrayList<>();
  /**
   * Full seat list in server order. Entries may have no user.
   */
  public final ArrayList<MicUserInfo> seats = new ArrayList<>();
  /**
   * Automatic rejoins after a disconnect, at most 3. Reset on join success, on leave and by the
   * default join-error branch.
   */
  public int retryCount = 0;
  /**
   * Presenter for the room's play mode. switchMode replaces it, and leaveRoom destroys it and puts
   * a fresh PkPresenter in its place.
   */
  public RoomStatus mode = new PkPresenter();
  /**
   * Posted on mainHandler 60 s after a join when collecting or sharing the room is still allowed
   * today. Removed on disconnect and leave.
   */
  public final RoomTimeoutTask timeoutTask = new RoomTimeoutTask(this);
  /**
   * Complete chat history that the view rebinds with refreshMsgList. queuedMsgs only paces new
   * items into it.
   */
  public final BoundedArrayList<ChatMessage> msgQueue = new BoundedArrayList<>();
  /**
   * Runs on the main thread and dispatches to this class's handleMessage, which drops every
   * message while no view is attached.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper(), this);
  public final Handler msgHandler;

  /**
   * Private: the only instance is built by Holder. The HandlerThread is started here and never
   * quit, so it lives as long as the process.
   */
  private RoomCore() {
    HandlerThread thread = new HandlerThread("msg_thread");
    thread.start();
    // Message codes on this thread: 1 joins the voice channel after reapplying the mute flag; 2
    // takes a pause token; 3 releases one; 4 refreshes seats once; 5 shows a delayed new-user gift
    // message; 6 hands one queued chat item to the view; 7 marks the room as joined.
    msgHandler = new Handler(thread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final Object payload = msg.obj;
        if (msg.what == 1) {
          if (!notJoined) {
            setAnonymousSignIn(micOn);
            joinRadio();
          }
        } else if (msg.what == 2) {
          // A token is accepted only once and only while joined. Each accepted token cancels a
          // pending rejoin, leaves the channel and mutes. Only the first token saves the current
          // mic flag.
          if (payload != null && !activeTokens.contains(payload) && !notJoined) {
            activeTokens.add(payload);
            msgHandler.removeMessages(1);
            if (activeTokens.size() == 1) {
              prevMicOn = micOn;
            }
            leaveRadio();
            setAnonymousSignIn(true);
          }
        } else if (msg.what == 3) {
          boolean flag = false;
          if (payload != null) {
            flag = activeTokens.remove(payload);
          }
          // The channel is rejoined only when no token is left and no rejoin is already scheduled.
          // The mic flag is restored only if this call really removed a token. Example: tokens A
          // and B held with micOn false before A; releasing A keeps the pause, releasing B
          // restores micOn false and rejoins 1 s later.
          if (activeTokens.isEmpty() && !msgHandler.hasMessages(1)) {
            if (flag) {
              micOn = prevMicOn;
              prevMicOn = false;
            }
            msgHandler.sendEmptyMessageDelayed(1, 1000L);
          }
        } else if (msg.what == 4) {
          // Sent 5 s after the countdown starts. Each run redraws seats and refreshes the mode
          // once; it does not reschedule itself.
          if (isInRoom()) {
            sendDelayedMsg(1237);
            mode.refresh();
          }
        } else if (msg.what == 5) {
          if (payload != null && payload instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) payload;
            MicSlot user = chatMessage.getSender();
            HashSet<Integer> ids = giftedUserIds;
            // The message is shown only if the uid is still in giftedUserIds, that is, the user
            // has not left since arriving; removing it makes the message appear at most once.
            if (user != null && ids != null && ids.contains(user.getUid())) {
              ids.remove(user.getUid());
              addChat(chatMessage, true);
              CommonUtils.reportEvent("app_chatBoard_display", "systemnotice_type", "房主鼓励新用户");
            }
          }
        } else if (msg.what == 6) {
          try {
            // Removing pending 6s first collapses duplicate triggers into a single 500 ms drip.
            // Leaving the screen discards the queue, because rejoinRoom rebinds the whole history
            // anyway.
            msgHandler.removeMessages(6);
            if (!queuedMsgs.isEmpty()) {
              if (isInRoom()) {
                ChatMessage next = queuedMsgs.poll();
                if (next != null) {
                  mainHandler.obtainMessage(1243, next).sendToTarget();
                  if (!queuedMsgs.isEmpty()) {
                    msgHandler.sendEmptyMessageDelayed(6, 500L);
                  }
                }
              } else {
                queuedMsgs.clear();
              }
            }
          } catch (Exception ex) {
          }
        } else if (msg.what == 7) {
          joined = true;
        }
      }
    };
    // The face config is loaded only when a token and a positive own uid exist at construction
    // time.
    if (!TextUtils.isEmpty(WastorApplication.get().getToken()) && WastorApplication.get().getSelfUid() > 0) {
      FaceManager.loadFaceConfig();
    }
  }

  public static RoomCore getInstance() {
    return Holder.get();
  }

  /**
   * Chooses the language from the saved setting, or else from the current locale, and looks that
   * key up in the JSON string under "multiLang". Both "in" and "id" map to key "in"; for example
   * "id" reads "in" and "en" reads "en". A missing key yields "", and a missing or invalid
   * multiLang object yields "" through the catch.
   */
  public static String getMultiLang(JSONObject data) {
    String def = "in";
    try {
      String lang = LocaleUtils.readSaved();
      if (StringFormatter.isEmpty(lang)) {
        lang = LocaleUtils.getLanguage(LocaleUtils.getCurrent());
      }
      String key = !"in".equalsIgnoreCase(lang) && !"id".equalsIgnoreCase(lang) ? lang : def;
      return new JSONObject(data.optString("multiLang")).optString(key, "");
    } catch (Exception ex) {
      return "";
    }
  }

  /**
   * Rebuilds the list on a worker thread under its own lock with two mode entries that share the
   * radio icon. Any exception leaves the list as far as it got.
   */
  public static void initRadioModes() {
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        try {
          ArrayList<GameEntry> list = radioModes;
          synchronized (list) {
            list.clear();
            list.add(new GameEntry(2, 0, ResourceUtils.getString(R.string.wastor_radio), "",
                R.drawable.wastor_mode_radio));
            list.add(new GameEntry(2, 9, ResourceUtils.getString(R.string.wastor_host_seat), "",
                R.drawable.wastor_mode_radio));
          }
        } catch (Exception ex) {
        }
      }
    });
  }

  /**
   * Static bridges that reach this core's private methods and fields through an explicit instance
   * argument.
   */
  public static void postChatFor(RoomCore core, ChatMessage msg) {
    core.postChat(msg);
  }

  public static void showRocketProgressFor(RoomCore core, JSONObject data) {
    core.showRocketProgress(data);
  }

  public static int getMsgSeq(RoomCore core) {
    return core.msgSeq;
  }

  /**
   * Post-increment: returns the current value, then advances the counter.
   */
  public static int nextMsgSeq(RoomCore core) {
    return core.msgSeq++;
  }

  public static RoomStatus getModeOf(RoomCore core) {
    return core.mode;
  }

  public static CallSettings getCallSettingsOf(RoomCore core) {
    return core.callSettings;
  }

  public static DuplicateTapGuard getCountdownOf(RoomCore core) {
    return core.countdown;
  }

  public static List<MicUserInfo> getSeatsOf(RoomCore core) {
    return core.seats;
  }

  public static ActivityInfo getBagStoreOf(RoomCore core) {
    return core.bagStore;
  }

  /**
   * Unpacks the holder built by onGift (message 1246) and passes sender, receiver, gift and count
   * to the view's gift display.
   */
  private void handleRoomEvent(Message msg) {
    ScaleHolder scale = (ScaleHolder) msg.obj;
    final RoomGiftInfo gift = scale.state;
    final MicSlot sender = scale.primaryTrack;
    final MicSlot receiver = scale.secondaryTrack;
    MsgActionListener listener = roomView;
    if (listener != null) {
      listener.notifyGift(sender, receiver, gift, gift.count);
    }
  }

  /**
   * Asks the application's room service binder to drop the room notification. A missing binder or
   * any exception is ignored.
   */
  private void unbindKRoomService() {
    AppLog.info("WastorKRoomCore", "unBindKRoomService @");
    try {
      WastorService.RoomBinder binder = (WastorService.RoomBinder) WastorApplication.get().getServiceBinder();
      if (binder != null) {
        binder.unbindRoom();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Suppressed in mode type 10. Otherwise the progress value is formatted into a type 38 system
   * chat line with empty sender and receiver.
   */
  private void showRocketProgress(JSONObject data) {
    if (mode.getModeType() == 10) {
      return;
    }
    String content = StringFormatter.format(
        ResourceUtils.getString(R.string.wastor_kroom_msg_rocket_progress), data.optString("progress"));
    addChat(new ChatMessage(new MicSlot(), new MicSlot(), content, 38), true);
  }

  private void postChat(ChatMessage msg) {
    addChat(msg, true);
  }

  /**
   * Pushes the room to the service only when a binder already exists.
   */
  private void bindKRoomService() {
    AppLog.info("WastorKRoomCore", "bindKRoomService @");
    if (WastorApplication.get().getServiceBinder() != null) {
      notifyRoomInfo();
    }
  }

  /**
   * Starts joining the current room with the password stored as valid for its id.
   */
  private void refreshRoomView() {
    if (roomView != null) {
      joinRoom(UserSettingsStore.getInstance().getValidRoomPassword(roomInfo.getRidValue()));
    }
  }

  /**
   * msg.arg2 carries the business code. 408 is handled as a disconnect, which retries. 513 clears
   * the stored password for the room and tells the view whether one was typed. Unknown codes show
   * an exit dialog and reset retryCount. Example: after three failed retries onDisconnected posts
   * code 0, which falls to the default branch.
   */
  private void handleJoinError(Message msg) {
    final String tips = (String) msg.obj;
    final int bizCode = msg.arg2;
    switch (bizCode) {
      case 408:
        onDisconnected(tips);
        break;
      case 500:
      case 510:
      case 514:
        if (roomView != null) {
          roomView.showErrorToast(
              StringFormatter.isEmpty(tips) ? ResourceUtils.getString(
                  R.string.wastor_join_room_service_net_error)
                  : tips, true);
        }
        break;
      case 513:
        UserSettingsStore.getInstance().setPwdRoomId(roomInfo.getRidValue(), "");
        if (roomView != null) {
          roomView.setJoinPasswordState(!TextUtils.isEmpty(joinPassword));
        }
        break;
      case 501:
        if (roomView != null) {
          roomView.showErrorToast(ResourceUtils.getString(R.string.wastor_join_room_is_not_owner), true);
        }
        break;
      case 502:
        if (roomView != null) {
          roomView.showErrorDialog(ResourceUtils.getString(R.string.wastor_join_room_service_net_error),
              ResourceUtils.getString(R.string.wastor_kroom_exit));
        }
        break;
      default:
        if (roomView != null) {
          roomView.showErrorDialog(StringFormatter.isEmpty(tips) ? ResourceUtils.getString(
              R.string.wastor_join_room_service_net_error) : tips,
              ResourceUtils.getString(R.string.wastor_kroom_exit));
        }
        retryCount = 0;
        break;
    }
  }

  /**
   * && binds tighter than ||. The channel is left when nobody is seated, the audience is empty and
   * the mode type is not 3, or when the mode type is -1 and idle; otherwise it is joined.
   */
  private void updateModeState() {
    if (micUsers.size() <= 0 && roomUsers.isEmpty() && mode.getModeType() != 3
        || mode.getModeType() == -1 && mode.isIdle()) {
      leaveRadio();
    } else {
      joinRadio();
    }
  }

  /**
   * setMicList receives the charm map too, so pending seat (1237) and PK (1292) redraws are
   * dropped as covered.
   */
  private void refreshMicList() {
    if (roomView != null) {
      Handler handler = mainHandler;
      handler.removeMessages(1237);
      handler.removeMessages(1292);
      roomView.setMicList(seats, modeType, seatMap, micSlots);
    }
  }

  /**
   * For the own uid under limited features the own seat status is reset first. Others' arrivals
   * are ignored until joined. The chat lines are built on the msg thread.
   */
  @Override
  public void onUserEnter(final MicSlot user) {
    if (user == null) {
      return;
    }
    if (user.getUid() == WastorApplication.get().getSelfUid() && WastorApplication.isFeatureLimited()) {
      Dispatcher.setSeatStatus(WastorApplication.get().getSelfUid(), -1, 0, 0);
    }
    if (!joined && user.getUid() != WastorApplication.get().getSelfUid()) {
      return;
    }
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          BaseView view = roomView;
          // The vehicle animation and the progress-reached notice are posted only while the screen
          // is attached. Chat lines are added either way.
          if (attached && view != null && view.isAttached()) {
            WastorVehicleView.VehicleInfo info = WastorVehicleView.fromUser(user);
            if (info != null) {
              Message.obtain(mainHandler, 1254, info).sendToTarget();
            }
            MicSlot.Extra extra = user.getExtra();
            if (extra != null && extra.getProgress() >= extra.getTarget()) {
              Message.obtain(mainHandler, 1267, user).sendToTarget();
            }
          }
          MicSlot self = getSelfUser();
          // Own arrival: adds the entry line (fan variant when fanFlag is 1), a second type 23
          // line for identity 500 when the topic-edit prompt is due, and runs a stored pending
          // action once by clearing it before posting.
          if (user.getUid() == WastorApplication.get().getSelfUid()) {
            if (user.getExtra() != null) {
              String txt = StringFormatter.format(
                  ResourceUtils.getString(user.getExtra().fanFlag == 1
                      ? R.string.wastor_who_enter_room_fan : R.string.wastor_who_enter_room_s),
                  user.getNick());
              addChat(new ChatMessage(user, null, txt, 9), true);
              if (500 == user.getIdentity() && UserSettingsStore.getInstance().shouldShowTopicEditMsg()) {
                addChat(new ChatMessage(user, null, txt, 23), true);
              }
              String action = user.getExtra().pendingAction;
              if (!StringFormatter.isEmpty(action)) {
                user.getExtra().pendingAction = "";
                Message.obtain(mainHandler, 1281, action).sendToTarget();
              }
            }
          } else {
            ChatMessage msg;
            // Admins get a type 27 line for each arriving user and a display event is reported.
            // Others get the plain or fan entry text, with the fan variant only when call status
            // is 1.
            if (self != null && self.isAdmin()) {
              msg = new ChatMessage(user, null, "", 27);
              new JsonParams.JsonParamsBuilder("app_chatBoard_display")
                  .put("systemnotice_type", "房主邀请上麦")
                  .build()
                  .send();
            } else {
              String txt = StringFormatter.format(
                  ResourceUtils.getString(callSettings.status == 1 && user.getExtra() != null
                      && user.getExtra().fanFlag == 1
                      ? R.string.wastor_who_enter_room_fan : R.string.wastor_who_enter_room_s),
                  user.getNick());
              msg = new ChatMessage(user, null, txt, 9);
            }
            addChat(msg, true);
            if (user.getExtra() != null && !TextUtils.isEmpty(user.getExtra().cpName)) {
              String content = StringFormatter.format(
                  ResourceUtils.getString(R.string.wastor_cp_join_room), user.getExtra().cpName,
                  user.getNick());
              addChat(new ChatMessage(user, null, content, 24), true);
            }
            // Owner only. Arms the 90 s delayed type 43 gift message and records the uid so
            // onUserLeave can cancel it.
            if (self != null && self.isOwner() && user.getExtra().newUserFlag > 0) {
              final ChatMessage gMsg = new ChatMessage(user, user, Html.fromHtml(
                  StringFormatter.format(
                      ResourceUtils.getString(R.string.wastor_kroom_new_user_gift),
                      user.getNick()), 0), 43);
              HashSet<Integer> ids = giftedUserIds;
              if (ids == null) {
                ids = new HashSet<>();
                giftedUserIds = ids;
              }
              ids.add(user.getUid());
              Handler handler = msgHandler;
              handler.sendMessageDelayed(Message.obtain(handler, 5, gMsg), 90000L);
            }
          }
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * For from > 0 returns that one user: seated first, then audience, then a placeholder built from
   * cached user info with seat -1 and VIP flag. For from <= 0 returns all audience users followed
   * by all seated users. The audience list is iterated through a copy, and the result is
   * unmodifiable.
   */
  public List<MicSlot> getMicUsers(int from) {
    ArrayList<MicSlot> result = new ArrayList<>();
    ArrayList<MicSlot> users = roomUsers;
    ArrayList<MicUserInfo> seatList = seats;
    int i = 0;
    if (from > 0) {
      for (; i < micSlots; i++) {
        try {
          MicUserInfo info = seatList.get(i);
          if (info != null) {
            MicSlot user = info.getUser();
            if (user != null && user.getUid() == from) {
              result.add(user);
              break;
            }
          }
        } catch (Exception e) {
        }
      }
      if (result.isEmpty()) {
        for (MicSlot tmp : new ArrayList<>(users)) {
          if (tmp != null && tmp.getUid() == from) {
            result.add(tmp);
            break;
          }
        }
      }
      if (result.isEmpty()) {
        final UserDetail userInfo = UserInfoManager.getInstance().getUser(from, null, null);
        MicSlot user = new MicSlot();
        user.setUid(from);
        if (userInfo != null) {
          user.setNick(userInfo.getNick());
          user.setDisplayName(user.getName());
        }
        final MicSlot.Extra extra = new MicSlot.Extra();
        extra.setSeat(-1);
        if (userInfo != null) {
          extra.setVip(userInfo.vipInfo == null ? 0 : userInfo.vipInfo.isVip());
        }
        user.setExtra(extra);
        result.add(user);
      }
    } else {
      for (MicSlot tmp : new ArrayList<>(users)) {
        if (tmp != null) {
          result.add(tmp);
        }
      }
      for (; i < micSlots; i++) {
        try {
          MicUserInfo info = seatList.get(i);
          if (info != null) {
            MicSlot user = info.getUser();
            if (user != null) {
              result.add(user);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    return Collections.unmodifiableList(result);
  }

  /**
   * Coalesces: the message is dropped if one with the same what is already queued or no view is
   * attached.
   */
  public void sendMsgDelayed(Message msg, int delay) {
    if (msg != null) {
      Handler handler = mainHandler;
      if (!handler.hasMessages(msg.what) && attached) {
        handler.sendMessageDelayed(msg, delay);
      }
    }
  }

  /**
   * Posts the rocket entry to the view. surplus is in seconds, so the default 10 becomes 10000 ms.
   */
  @Override
  public void onRocketEntry(JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    try {
      RankState.RankEntry entry = new RankState.RankEntry(data.optString("firstAvatar", ""),
          data.optInt("level", 1), data.optLong("dvid", 1L), 1000L * data.optInt("surplus", 10),
          data.optLong("expire_time", 0L));
      Message.obtain(mainHandler, 1277, entry).sendToTarget();
    } catch (Exception e) {
    }
  }

  /**
   * Sends the parked message, then clears the list. If there is chat history, per-item adds are
   * cancelled and a full list refresh (1285) is scheduled 100 ms later.
   */
  public synchronized void flushPendingMsgs() {
    try {
      Iterator<Message> iterator = pendingMsgs.iterator();
      while (iterator.hasNext()) {
        iterator.next().sendToTarget();
      }
      pendingMsgs.clear();
      if (!msgQueue.isEmpty()) {
        mainHandler.removeMessages(1243);
        msgHandler.removeMessages(6);
        sendEmptyMsg(1285, 100);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Rebuilds seats and micUsers from scratch. A null result is treated as empty. found tells
   * whether the countdown's tagged uid is seated.
   */
  @Override
  public void onMicListChanged(List<MicUserInfo> result) {
    if (result == null) {
      result = new ArrayList<>();
    }
    micUsers.clear();
    seats.clear();
    int size = result.size();
    MicSlot self = null;
    boolean found = false;
    for (int i = 0; i < size; i++) {
      MicUserInfo micUser = result.get(i);
      MicSlot tmp = micUser.getUser();
      seats.add(micUser);
      if (tmp != null && tmp.getUid() > 0) {
        micUsers.put(tmp.getUid(), tmp);
        if (tmp.getUid() == WastorApplication.get().getSelfUid()) {
          self = tmp;
        }
        if (tmp.getUid() == countdown.getTag()) {
          found = true;
        }
      }
    }

    // 处理麦风
    updateModeState();
    mode.setSelfOnMic(self != null);

    // The countdown starts only once, the first time a tag exists with no start time, and
    // schedules one refresh 5 s later.
    if (countdown.getTag() > 0 && countdown.getStartTime() == 0L) {
      countdown.setStartTime(SystemClock.elapsedRealtime());
      msgHandler.sendEmptyMessageDelayed(4, 5000L);
    }

    // If the tagged user is no longer seated, the pending refresh is cancelled.
    if (!found) {
      msgHandler.removeMessages(4);
    }
    // Without an attached view, a seat redraw is parked for flushPendingMsgs. Otherwise it is
    // delayed 100 ms when the entry count differs from micSlots, for example 9 entries for 8
    // slots.
    if (!isInRoom()) {
      pendingMsgs.clear();
      pendingMsgs.add(Message.obtain(mainHandler, 1237));
    } else {
      sendEmptyMsg(1237, result.size() != micSlots ? 100 : 0);
    }
    notifyUserPosition();
  }

  public MagicInfo getMicInfo(int uid) {
    try {
      return micCache.get(uid);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Sends to the given uid and echoes the text locally as the own message.
   */
  public void sendChatMsg(int uid, String text, String msgType) {
    postChatMsg(uid, text, msgType, null, false, true);
  }

  @Override
  public void onAdminNotice(final String message) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        MicSlot self = getSelfUser();
        if (self != null && self.isAdmin()) {
          addChat(new ChatMessage(new MicSlot(), self, message, 45), true);
        }
      }
    });
  }

  public List<MicUserInfo> getSeatList() {
    return seats;
  }

  /**
   * Empty text is ignored. On the msg thread the text is trimmed and filtered for sensitive words,
   * then the type is mapped: "5" to 40, "6" to 42, otherwise mentions to 15, otherwise 0. The
   * filtered text goes to the server. With show, a local echo is added, using a placeholder own
   * user when the own uid is in neither seats nor audience.
   */
  public void postChatMsg(final int uid, final String text, final String msgType,
      final List<UserInfoEntry> users, final boolean isSingle, final boolean show) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        String filtered = SensitiveWordManager.replaceSensitiveWords(text.trim()).first;
        int type = 0;
        if ("5".equals(msgType)) {
          type = 40;
        } else if ("6".equals(msgType)) {
          type = 42;
        } else if (users != null && users.size() > 0) {
          type = 15;
        } else if ("0".equals(msgType)) {
          type = 0;
        }
        Dispatcher.sendChat(uid, filtered, msgType, users);
        if (show) {
          MicSlot self = getSelfUser();
          if (self == null) {
            self = new MicSlot();
            self.setUid(WastorApplication.get().getSelfUid());
          }
          MicSlot to = new MicSlot();
          to.setUid(uid);
          ChatMessage msg = new ChatMessage(self, to, linkifyAt(filtered, type, users), type);
          msg.extra = users;
          msg.isSelf = true;
          addChat(msg, true);
        }
      }
    });
  }

  /**
   * In mode type 10 only banners whose fromRid equals this room are shown, and a null json is
   * dropped. Banners show only while attached.
   */
  @Override
  public void onFloatingScreen(final JSONObject json, final int type) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mode.getModeType() == 10 && (json == null || json.optInt("fromRid") != getRoomId())) {
          return;
        }
        if (attached) {
          FloatingScreenManager.showFloating(json, type);
        }
      }
    });
  }

  /**
   * Null when the own uid is found neither on a seat nor in the audience.
   */
  public MicSlot getSelfUser() {
    return Dispatcher.findMicUser(WastorApplication.get().getSelfUid());
  }

  /** The own avatar frame was put on ("" when taken off) in the shop: the own seat plays it. */
  public void onLock(String svgaPath) {
    MicSlot self = getSelfUser();
    if (self != null && self.getExtra() != null) {
      self.getExtra().svgaPath = svgaPath;
      sendEmptyMsg(1237, 0);
    }
  }

  /**
   * Sends to uid 0 with type "0" and echoes it like a chat message.
   */
  public void sendSystemMsg(String content) {
    sendChatMsg(0, content, "0");
  }

  /**
   * Reuses or creates the state object, fills it from the JSON with a 1.24 default ratio, and
   * redraws bingo 500 ms later.
   */
  @Override
  public void onBingoUpdate(JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    BingoState state = bingoState;
    if (state == null) {
      state = new BingoState();
    }
    state.type = data.optInt("status", 0);
    state.jumpUrl = data.optString("jumpUrl", "");
    state.ratio = (float) data.optDouble("ratio", 1.24);
    state.bingo = data.optInt("bingo", 0);
    state.balance = data.optInt("balance", 0);
    bingoState = state;
    sendEmptyMsg(1287, 500);
  }

  /**
   * While joined but without a room id, a new profile is built from the channel; roomInfo is
   * assigned before fillRoomInfo, which writes into that field.
   */
  public RoomProfile getRoomInfo() {
    if ((roomInfo == null || roomInfo.getRidValue() == 0) && isRoomJoined()) {
      final ChannelInfo channel = Dispatcher.getChannelInfo();
      RoomProfile created = roomInfo = new RoomProfile();
      if (channel != null) {
        created.setRid(String.valueOf(channel.getRoomId()));
        fillRoomInfo(channel);
      }
    }
    return roomInfo;
  }

  /**
   * Asks the dispatcher for fresh room info only while joined. The reason string is not used.
   */
  public void requestRefresh(String reason) {
    if (!notJoined) {
      Dispatcher.requestRoomInfo();
    }
  }

  /**
   * Stops the share timer, drops parked messages and clears lottery and bingo. The first three
   * disconnects each start a rejoin (retryCount 1, 2, 3). The fourth posts an error with code 0,
   * or parks it when the screen is not attached or the app is not visible.
   */
  @Override
  public void onDisconnected(final String tips) {
    Handler handler = mainHandler;
    if (handler != null) {
      handler.removeCallbacks(timeoutTask);
    }
    LinkedList<Message> pending = pendingMsgs;
    if (pending != null) {
      pending.clear();
    }
    if (!notJoined) {
      leaveRadio();
      countdown.clearAll();
    }
    lotteryState = null;
    bingoState = null;
    notJoined = true;
    if (retryCount < 3) {
      retryCount++;
      fireRoomStart();
    } else {
      Message msg = Message.obtain(handler, 1239);
      msg.obj = tips;
      msg.arg2 = 0;
      if (attached && WastorApplication.get().isAppVisible()) {
        handler.sendMessage(msg);
      } else {
        pending.clear();
        pending.add(msg);
      }
    }
  }

  /**
   * Prefers the dispatcher's live channel id and falls back to the stored profile, then to 0.
   */
  public int getRoomId() {
    int rid;
    final ChannelInfo channel = Dispatcher.getChannelInfo();
    if (channel != null) {
      rid = channel.getRoomId();
    } else {
      RoomProfile info = roomInfo;
      rid = info != null ? info.getRidValue() : 0;
    }
    return rid;
  }

  /**
   * rocketSwitch is stored through setRetryCount. 0 turns the rocket off and leaves the other
   * fields untouched. surplus seconds become an absolute end time, for example 30 s gives now +
   * 30000 ms. The rocket view is redrawn 1 s later.
   */
  @Override
  public void onRocketUpdate(JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    rocketState.setRetryCount(data.optInt("rocketSwitch", 0));
    if (rocketState.getRetryCount() == 0) {
      return;
    }
    rocketState.setStep(data.optInt("percentage", 0));
    rocketState.setState(data.optInt("level", 1));
    long surplus = data.optInt("surplus", 0);
    if (surplus > 0L) {
      long nowInMs = SystemClock.elapsedRealtime();
      rocketState.setEndTime(surplus * 1000L + nowInMs);
    } else {
      rocketState.setEndTime(0L);
    }
    sendEmptyMsg(1276, 1000);
  }

  public DuplicateTapGuard getCountdown() {
    return countdown;
  }

  /** The room's level block from its info ("levelInfo"); an empty level 0 while the room has none. */
  public RoomProfile.RoomLevel getRoomLevelInfo() {
    RoomProfile info = getRoomInfo();
    RoomProfile.RoomLevel level = info != null ? info.getLevelInfo() : null;
    return level != null ? level : new RoomProfile.RoomLevel();
  }

  /**
   * Re-posts itself to the main thread when called elsewhere. Rebinds existing state into a fresh
   * view: mode, seats, then the whole chat history through refreshMsgList after cancelling
   * per-item adds and clearing queuedMsgs, so no item is added twice; then room info, rank,
   * applicants, rocket, game state and own seat.
   */
  public void rejoinRoom() {
    if (roomView == null) {
      return;
    }
    if (!StringFormatter.isMainThread()) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          rejoinRoom();
        }
      });
      return;
    }
    if (notJoined) {
      return;
    }
    roomView.hideLoading();
    roomView.resetView();
    roomView.bindMode(mode);
    mainHandler.removeMessages(1237);
    roomView.setMicList(seats, modeType, seatMap, micSlots);
    mainHandler.removeMessages(1243);
    mainHandler.removeMessages(1285);
    msgHandler.removeMessages(6);
    try {
      queuedMsgs.clear();
    } catch (Exception ex) {
    }
    roomView.refreshMsgList(msgQueue, true);
    sendDelayedMsg(1256);
    sendDelayedMsg(1266);
    sendDelayedMsg(1251);
    sendDelayedMsg(1276);
    sendDelayedMsg(1293);
    notifyUserPosition();
  }

  /**
   * Runs on the msg thread and ignores invalid users. The seat index is 0-based and shown 1-based
   * (index 2 reads "3"); -1 uses the generic text. Admins get a type 10 actionable line, others a
   * colored nick in a type 12 line.
   */
  @Override
  public void onApplyMic(final MicSlot user, final int index, int type) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        if (user == null || user.getUid() <= 0) {
          return;
        }
        final ChatMessage chatMessage;
        final MicSlot adminUser = getSelfUser();
        String msg = index != -1
            ? StringFormatter.format(ResourceUtils.getString(R.string.wastor_apply_mic_num), Integer.valueOf(index + 1))
            : ResourceUtils.getString(R.string.wastor_apply_to_mic);
        if (adminUser != null && adminUser.isAdmin()) {
          chatMessage = new ChatMessage(user, new MicSlot(), msg, 10);
        } else {
          SpannableStringBuilder text = SpannableStringBuilder.valueOf(user.getNick());
          text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(WastorApplication.get(),
              R.color.wastor_color_90dc86)), 0, text.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          text.append(" ").append(msg);
          chatMessage = new ChatMessage(user, new MicSlot(), text, 12);
        }
        addChat(chatMessage, true);
      }
    });
  }

  /**
   * type 0 searches seats, 1 the audience, Integer.MAX_VALUE both; any other type returns null.
   */
  public MicSlot findUser(int type, int uid) {
    if (Integer.MAX_VALUE == type || type == 0) {
      // 查找座位
      try {
        for (int i = 0; i < micSlots; i++) {
          MicSlot user = seats.get(i).getUser();
          if (user != null && user.getUid() == uid) {
            return user;
          }
        }
      } catch (Exception ex) {
      }
    }

    if (Integer.MAX_VALUE == type || type == 1) {
      // 查找麦下
      for (MicSlot user : new ArrayList<>(roomUsers)) {
        if (user != null && user.getUid() == uid) {
          return user;
        }
      }
    }
    return null;
  }

  /**
   * Ignored until joined. The cache is always cleared but refilled only while the view is
   * attached, followed by a seat refresh.
   */
  @Override
  public void onMagicUpdate(List<MagicInfo> points) {
    if (!joined) {
      return;
    }
    micCache.clear();
    BaseView mainView = roomView;
    if (mainView != null && mainView.isAttached()) {
      if (points != null) {
        for (MagicInfo point : points) {
          micCache.put(point.user.getUid(), point);
        }
      }
      mode.refreshSeats();
      if (isInRoom()) {
        sendDelayedMsg(1237);
      }
    }
  }

  /**
   * The argument becomes the room id of a new profile, entered with flag 0.
   */
  public synchronized void enterRoomById(int uid) {
    RoomProfile info = new RoomProfile();
    info.setRid(String.valueOf(uid));
    enterRoom(info);
  }

  /**
   * Copies channel detail into roomInfo. Any exception stops the copy partway, keeping the fields
   * set so far. The level is replaced only when a level icon is present.
   */
  public void fillRoomInfo(final ChannelInfo channel) {
    if (channel != null) {
      try {
        roomInfo.setGameType("" + channel.getDetail().getGameType());
        roomInfo.setPicUrl(channel.getDetail().getPicUrl());
        roomInfo.setRname(channel.getName());
        roomInfo.setType("" + channel.getType());
        roomInfo.setTalkTopic(channel.getDetail().getTalkTopic());
        roomInfo.setMicMode(channel.getDetail().getMicMode());
        roomInfo.setLittleGameType(channel.getDetail().getLittleGameType());
        roomInfo.setZhuma(channel.getDetail().getZhuma());
        roomInfo.setBulletin(channel.getDetail().getBulletin());
        roomInfo.setPasswd(channel.getDetail().getPasswd());
        roomInfo.setIntro(channel.getDetail().getIntro());
        roomInfo.setUserCount(channel.getDetail().getOnlineCount());
        roomInfo.setGameToolId(channel.getDetail().getGameToolId());
        roomInfo.setThemeName(channel.getDetail().getThemeName());
        roomInfo.setThemeUrl(channel.getDetail().getThemeUrl());
        roomInfo.setClientSvgaDynamics(StringFormatter.parseDynamics(channel.getDetail().getDynamics()));
        roomInfo.setOwner(String.valueOf(channel.getOwner()));
        roomInfo.setCollect(String.valueOf(channel.getCollect()));
        if (!StringFormatter.isEmpty(channel.getDetail().getLevelIcon())) {
          RoomProfile.RoomLevel level = new RoomProfile.RoomLevel();
          level.medal = channel.getDetail().getLevelIcon();
          roomInfo.setLevelInfo(level);
        }
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Rebuilds charm info by uid and computes changed = 1 when the state differs. The PK redraw
   * (1292) is posted 1 s later only when no seat redraw is pending, because refreshMicList already
   * covers it. A toast is shown on switching to state 1, rechecked on the main thread.
   */
  @Override
  public void onCharmUpdate(List<CharmRankInfo> list, int state, String name) {
    SparseArray<CharmRankInfo> map = seatMap;
    map.clear();
    if (list != null) {
      for (CharmRankInfo info : list) {
        info.level = CharmLevels.fromValue(info.charm);
        map.put(info.uid, info);
      }
    }
    int changed;
    if (state == modeType) {
      changed = 0;
    } else {
      changed = 1;
    }
    modeType = state;
    modeName = name;
    Handler handler = mainHandler;
    if (!handler.hasMessages(1237) && isInRoom()) {
      handler.removeMessages(1292);
      sendMsgDelayed(Message.obtain(handler, 1292, changed, changed), 1000);
    }
    if (attached && modeType == 1 && changed == 1) {
      MainThreadPoster.runOnMain(new Runnable() {
        @Override
        public void run() {
          BaseView view = roomView;
          if (view != null && modeType == 1) {
            view.showToastRes(R.string.wastor_off_counter_toast);
          }
        }
      });
    }
  }

  public synchronized void enterRoom(RoomProfile info) {
    enterRoomWithFlag(info, 0);
  }

  /**
   * Switches the presenter, then gives it the current room profile.
   */
  public void setMode2(int mode) {
    switchMode(mode);
    this.mode.updateRoom(roomInfo);
  }

  @Override
  public void onSnatchNotice(final String text) {
    if (!StringFormatter.isEmpty(text)) {
      msgHandler.post(new Runnable() {
        @Override
        public void run() {
          // Type 33 system line carrying the localized snatch label as extra.
          ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(), text, 33);
          msg.extra = ResourceUtils.getString(R.string.wastor_snatch);
          addChat(msg, true);
        }
      });
    }
  }

  public synchronized void enterRoomWithFlag(final RoomProfile info, int flag) {
    openRoomPage(info, flag, null, 0.0F);
  }

  /**
   * True only with a view that is attached both here and by its own report.
   */
  public boolean isInRoom() {
    BaseView view = roomView;
    return attached && view != null && view.isAttached();
  }

  @Override
  public void onRocketProgress(final JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    msgHandler.post(new SwitchRunnable(this, data, 13));
  }

  /**
   * Entering a different room first leaves the current one, unless the own user is singing, which
   * shows a tip and aborts. attach is true for a room change or when no room is set. It resets the
   * mic flags and the countdown with the new flag. The live activity is started with the attach
   * flag and jump extras, and the event bus registration is renewed without duplicates.
   */
  public synchronized void openRoomPage(final RoomProfile info, int flag,
      String targetUrl, float ratio) {
    if (info == null) {
      return;
    }
    boolean attach;
    if (roomInfo != null && roomInfo.getRidValue() != info.getRidValue()) {
      if (isSingingNow()) {
        // not allow to exit room during singing
        Activity activity = ActivityNavigator.getTopActivity();
        if (activity != null && activity instanceof WastorBasisActivity) {
          ((WastorBasisActivity) activity).showDefaultSingTips();
        }
        return;
      }
      leaveRoom("gotoRoom");
      attach = true;
    } else {
      attach = false;
    }
    if (roomInfo == null || roomInfo.getRidValue() <= 0) {
      roomInfo = info;
      attach = true;
    }
    if (attach) {
      micOn = false;
      prevMicOn = false;
      countdown.clearAll();
      countdown.setTag(flag);
    }
    if (notJoined && UserInfoManager.getInstance().getCached(WastorApplication.get().getSelfUid()) == null) {
      UserInfoManager.getInstance().getUser(WastorApplication.get().getSelfUid(), null, null);
    }
    roomPageStarted = true;
    final Intent intent = new Intent(WastorApplication.get(), WastorRoomLiveActivity.class);
    intent.putExtra("param_onattach", attach);
    intent.putExtra("extra_room_jump_web_url", targetUrl);
    intent.putExtra("extra_room_jump_web_ratio", ratio);
    ActivityNavigator.start(WastorApplication.get(), intent);
    EventBus.getInstance().unregister(this);
    EventBus.getInstance().register(this, -503, -502, 401, 104, 3301);
  }

  /**
   * On the msg thread parses the bag store, redraws the gift count, and for non-owners shows a
   * type 32 card with a snapshot clone when not yet joined and status is 0 or 1.
   */
  @Override
  public void onBagStoreUpdate(final JSONObject json) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          bagStore.parseJson(json);
          sendEmptyMsg(1278, 500);
          MicSlot self = getSelfUser();
          if (bagStore.isJoin != 1 && (bagStore.status == 0 || bagStore.status == 1)
              && (self == null || !self.isOwner())) {
            final ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(), "", 32);
            msg.extra = bagStore.clone();
            addChat(msg, true);
          }
        } catch (Exception e) {
          AppLog.info("WastorKRoomCore", "");
        }
      }
    });
  }

  /**
   * Redraw 1275 only when the status changes. Each call with status 1 adds a completion line.
   */
  @Override
  public void onMagicTaskState(int status) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    if (magicTaskState != status) {
      sendEmptyMsg(1275, 1000);
    }
    magicTaskState = status;
    if (status == 1) {
      String content = ResourceUtils.getString(R.string.wastor_completed_magic_tasks);
      addChat(new ChatMessage(new MicSlot(), new MicSlot(), content, 34), true);
    }
  }

  /**
   * In mode types 8 and 9 only the first audience entry is compared with the own uid; otherwise
   * only seat 0.
   */
  public boolean isOwnerOnMic() {
    if (mode.getModeType() == 8 || mode.getModeType() == 9) {
      final ArrayList<MicSlot> users = new ArrayList<>(roomUsers);
      for (MicSlot tmp : users) {
        return tmp != null && tmp.getUid() == WastorApplication.get().getSelfUid();
      }
      return false;
    }
    try {
      final MicSlot onlineMic = seats.get(0).getUser();
      return onlineMic != null && onlineMic.getUid() == WastorApplication.get().getSelfUid();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Type 200 renders the number as a sized span in a type 37 line; type 30001 opens page 3. Other
   * types do nothing.
   */
  @Override
  public void onDiceResult(final int type, final MicSlot user, final int num) {
    try {
      if (type == 200) {
        int width;
        final ChatMessage msg = new ChatMessage(user, new MicSlot(), StringFormatter.numberSpan(num, 2, 100000L,
            (width = DensityUtils.screenHeight) * 47 / 62, width), 37);
        addChat(msg, true);
      } else if (type == 30001) {
        Message.obtain(mainHandler, 1280).sendToTarget();
      }
    } catch (Exception ex) {
      AppLog.error("WastorKRoomCore", ex);
    }
  }

  /**
   * True when joined or a positive room id is stored.
   */
  public boolean hasRoom() {
    return isRoomJoined() || roomInfo != null && roomInfo.getRidValue() > 0;
  }

  /**
   * Plays the fireworks animation and adds the firework line. For the owner with a positive gid,
   * sends that gift once to all room users joined as a comma list, for example uids 11 and 12 give
   * "11,12".
   */
  @Override
  public void onFireworks(final JSONObject data) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        GiftData giftData = new GiftData();
        giftData.type = 1;
        giftData.svgaPath = "wastor_svga/wastor_kroom/wastor_active_fireworks.svga";
        Message.obtain(mainHandler, 1290, 1, 1, giftData).sendToTarget();

        int gid = data.optInt("gid", 0);
        data.optInt("num", 1);
        data.optInt("price", 0);
        data.optInt("charm", 0);
        data.optString("name", "");

        MicSlot selfUser = getSelfUser();
        String content = ResourceUtils.getString(R.string.wastor_owner_fired_a_firework);
        SpannableStringBuilder text = SpannableStringBuilder.valueOf(content);
        text.append("  ");
        Integer icon = R.drawable.wastor_kroom_icon_firework;
        text.append(ImageSpans.createSpan(icon, iconSize, iconSize,
            R.drawable.wastor_default_load_icon));

        ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(), text, 1);
        addChat(msg, true);

        if (selfUser != null && selfUser.isOwner() && gid > 0) {
          List<MicSlot> users = getMicUsers(0);
          if (users.size() > 0) {
            StringBuffer toUids = new StringBuffer();
            for (MicSlot tmpUser : users) {
              if (toUids.length() > 0) {
                toUids.append(",");
              }
              toUids.append(tmpUser.getUid());
            }
            HashMap<String, String> extInfo = new HashMap<>();
            Dispatcher.sendGift(toUids.toString(), gid, 0, 1, 0, 0, 0, extInfo);
          }
        }
      }
    });
  }

  public boolean isRoomJoined() {
    return !notJoined;
  }

  /**
   * Dropped until joined, under limited features and in mode type 10. A notice with a whiteList
   * passes if it names one entry, or if any named entry is in the loaded whiteList; for example
   * "a,b" passes only with "a" or "b" loaded.
   */
  @Override
  public void onSystemNotice(JSONObject data) {
    try {
      if (!joined) {
        return;
      }
      if (WastorApplication.isFeatureLimited()) {
        return;
      }
      if (mode.getModeType() == 10) {
        return;
      }
      final String whiteListStr = data.optString("whiteList");
      if (!StringFormatter.isEmpty(whiteListStr)) {
        final String[] temps = whiteListStr.split(",");
        boolean foundedMe = temps.length == 1;
        for (String tmp : temps) {
          if (whiteList.contains(tmp)) {
            foundedMe = true;
            break;
          }
        }
        if (!foundedMe) {
          return;
        }
      }
      // The text is a JSON array of parts: "txt" parts are colored when a color is given, with "#"
      // prefixed if missing ("ff0000" becomes "#ff0000"); "img" parts become icon spans; others
      // are plain. Parse errors drop the notice.
      String content = getMultiLang(data);
      if (StringFormatter.isEmpty(content)) {
        content = data.optString("json");
      }
      final JSONArray arr = new JSONArray(content);
      final int len = arr.length();
      final SpannableStringBuilder text = SpannableStringBuilder.valueOf("");
      for (int i = 0; i < len; i++) {
        final JSONObject jsonObj = arr.getJSONObject(i);
        String type = jsonObj.optString("type", "");
        String tmp = jsonObj.optString("content", "");
        if ("txt".equalsIgnoreCase(type)) {
          final String colorValue = jsonObj.optString("color", "");
          if (StringFormatter.isEmpty(colorValue)) {
            text.append(tmp);
          } else {
            SpannableString children = SpannableString.valueOf(tmp);
            String color = colorValue;
            if (!color.startsWith("#")) {
              color = StringFormatter.format("#%s", color);
            }
            children.setSpan(
                new ForegroundColorSpan(Color.parseColor(color)), 0,
                children.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(children);
          }
        } else if ("img".equalsIgnoreCase(type)) {
          text.append(ImageSpans.createSpan(tmp, iconSize, iconSize,
              R.drawable.wastor_default_load_icon));
        } else {
          text.append(tmp);
        }
      }
      final BannerConfig bannerConfig = BannerConfig.fromJson(data);
      // Type 41 when the banner has an app jump, else type 1.
      final int msgType = StringFormatter.isEmpty(bannerConfig.jumpApp) ? 1 : 41;
      final ChatMessage message = new ChatMessage(new MicSlot(), new MicSlot(), text, msgType);
      message.extra = bannerConfig;
      addChat(message, true);
      new JsonParams.JsonParamsBuilder("app_chatBoard_display")
          .put("notice_type", bannerConfig.source)
          .build()
          .send();
    } catch (Exception e) {
    }
  }

  /**
   * Runs syncRadio on the background executor so the SDK calls never block the caller.
   */
  public void joinRadio() {
    BackgroundTaskUtil.execute(new Runnable() {
      @Override
      public void run() {
        AppLog.info("WastorKRoomCore", "joinRadioSyn start");
        syncRadio();
        AppLog.info("WastorKRoomCore", "joinRadioSyn  end");
      }
    });
  }

  /**
   * When the own user is kicked, code 510 with the reason or a default text is posted, or parked
   * when not attached; the user is muted and leaves the channel. For others a type 7 line names
   * them by nick.
   */
  @Override
  public void onKicked(int uid, JSONObject data) {
    int selfUid = WastorApplication.get().getSelfUid();
    String reason = "";
    if (uid == selfUid) {
      Handler handler = mainHandler;
      Message message = Message.obtain(handler, 1239);
      if (data != null) {
        reason = data.optString("reason");
      }
      message.obj = StringFormatter.isEmpty(reason) ? ResourceUtils.getString(R.string.wastor_room_kick_out) : reason;
      message.arg2 = 510;
      setAnonymousSignIn(true);
      if (handler != null) {
        if (attached) {
          handler.sendMessage(message);
        } else {
          pendingMsgs.clear();
          pendingMsgs.add(message);
        }
      }
      leaveRadio();
      notJoined = true;
    } else {
      try {
        reason = data.getString("nick");
      } catch (Exception e) {
      }
      addChat(new ChatMessage(null, null, StringFormatter.format(
          ResourceUtils.getString(R.string.wastor_kick_user_form_room), reason), 7), true);
    }
  }

  /**
   * Under the radioJoined lock. micUser becomes the own seated or audience entry. noMic turns
   * false as soon as any seat holds a user or the audience has any entry.
   */
  public void syncRadio() {
    synchronized (radioJoined) {
      try {
        RadioSdk.getInstance().setServiceLost(false);
        if (RadioSdk.getInstance().isInitialized()) {
          boolean noMic = true;
          MicSlot micUser = null;
          for (int i = 0; i < micSlots; i++) {
            try {
              final MicSlot user = seats.get(i).getUser();
              if (user != null) {
                noMic = false;
              }
              if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
                micUser = user;
                break;
              }
            } catch (Exception e) {
            }
          }
          if (micUser == null) {
            final ArrayList<MicSlot> users = new ArrayList<>(roomUsers);
            for (MicSlot user : users) {
              noMic = false;
              if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
                micUser = user;
                break;
              }
            }
          }
          // Joins only when in the room, not yet in the channel, with no pause tokens, the mode
          // not idle at type -1, and someone on the mic or mode type 3. Without a valid key it
          // returns and waits for a later trigger. After joining it applies role and mute flag.
          if (!notJoined && !radioJoined.get() && activeTokens.isEmpty()
              && (mode.getModeType() != -1 || !mode.isIdle())
              && (!noMic || mode.getModeType() == 3)) {
            KeyState keyState = Dispatcher.getKeyState();
            if (!keyState.isValid()) {
              // can't get valid token, waiting for next message
              return;
            }
            RadioSdk.getInstance().initRadioType(keyState.getRadioType());
            RadioSdk.getInstance().joinChannel(keyState.getToken(), keyState.getChannelName(), false);
            radioJoined.set(true);
            VolumeManager.getInstance().onJoined();
            updateModeRole(micUser);
            setAnonymousSignIn(micOn);
            return;
          }
          updateModeRole(micUser);
        }
      } catch (Exception e) {
        // A RemoteException marks the SDK service as lost; the flag is cleared again at the start
        // of the next sync.
        e.printStackTrace();
        if (e instanceof RemoteException) {
          RadioSdk.getInstance().setServiceLost(true);
        }
      }
    }
  }

  @Override
  public void onToast(int type, String data, boolean flag) {
    Message.obtain(mainHandler, 1247, type, flag ? 1 : 0, data).sendToTarget();
  }

  /**
   * Clears lottery and bingo, then joins on the background executor if a room id is set and not
   * yet joined. A thrown error retries up to 5 times, 3 s apart, reusing this runnable and its
   * counter; the sixth failure restarts voice and reports the error. If already joined it only
   * rejoins the channel.
   */
  public void joinRoom(final String password) {
    BackgroundTaskUtil.execute(new Runnable() {
      public int retry = 0;

      @Override
      public void run() {
        lotteryState = null;
        bingoState = null;
        if (roomInfo.getRidValue() > 0 && notJoined) {
          joinPassword = password;
          try {
            Dispatcher.joinRoom(roomInfo.getRidValue(), joinPassword, countdown.getTag());
            retry = 0;
          } catch (Throwable ex) {
            if (retry < 5) {
              retry++;
              BackgroundTaskUtil.executeDelayed(this, 3000L);
            } else {
              onRetry(true);
              MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug",
                  "joinRoom -->" + ex.getMessage());
            }
          }
        } else if (!notJoined) {
          joinRadio();
        }
      }
    });
  }

  /**
   * Ignored until joined. Under limited features the gift icon is resolved first. While the view
   * is attached the gift animation is posted as 1246, after parsing dynamics for type 10000 or
   * building them for type 3.
   */
  @Override
  public void onGift(final RoomGiftInfo giftInfo, final MicSlot sender, final MicSlot receiver) {
    if (!joined) {
      return;
    }
    BaseView view = roomView;
    boolean show = view != null && view.isAttached();
    if (WastorApplication.isFeatureLimited()) {
      giftInfo.setIconUrl(GiftIcons.resolve(giftInfo.getIconUrl()));
    }
    if (show) {
      ScaleHolder scale = new ScaleHolder();
      scale.state = giftInfo;
      scale.primaryTrack = sender;
      scale.secondaryTrack = receiver;
      if (giftInfo.giftType == 10000 && !StringFormatter.isEmpty(giftInfo.dynamicsData)) {
        RoomGiftInfo gift = scale.state;
        gift.dynamicsExtra = StringFormatter.parseDynamicsExtra(gift.dynamicsData);
        gift.dynamics = StringFormatter.parseDynamics(gift.dynamicsData).first;
      } else {
        RoomGiftInfo gift = scale.state;
        if (gift.giftType == 3 && !StringFormatter.isEmpty(gift.dynamicsData)) {
          gift.dynamics = StringFormatter.buildDynamics(String.valueOf(gift.giftId), gift.getName(),
              gift.dynamicsData);
        }
      }
      Handler handler = mainHandler;
      Message message = Message.obtain(handler, 1246);
      message.obj = scale;
      handler.sendMessage(message);
    }
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          final ChatMessage message = new ChatMessage(sender, receiver, "", 5);
          message.extra = giftInfo;
          SpannableStringBuilder text = SpannableStringBuilder.valueOf(ResourceUtils.getString(R.string.wastor_post_gift));
          SpannableStringBuilder receiverNames = new SpannableStringBuilder();
          // Receiver text is the single receiver's nick, the all-mic label, or a comma list of
          // nicks with raw uids for unknown ones.
          if (receiver != null && receiver.getUid() > 0) {
            receiverNames.append(receiver.getNick());
          } else if (giftInfo.toAllMic == 1) {
            receiverNames.append(ResourceUtils.getString(R.string.wastor_all_mic));
          } else if (!StringFormatter.isEmpty(giftInfo.toUids)) {
            for (String uid : giftInfo.toUids.split(",")) {
              MicSlot tmpUser = Dispatcher.findMicUser(StringFormatter.parseInt(uid));
              if (receiverNames.length() > 0) {
                receiverNames.append(",");
              }
              if (tmpUser == null) {
                receiverNames.append(uid);
              } else {
                receiverNames.append(tmpUser.getNick());
              }
            }
          }
          receiverNames.setSpan(new ForegroundColorSpan(Color.parseColor("#90dc86")), 0, receiverNames.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          text.append(" ").append(receiverNames);
          text.append(" ").append(giftInfo.getName()).append(" ");
          text.append(ImageSpans.createSpan(giftInfo.getIconUrl(),
              iconSize, iconSize, R.drawable.wastor_default_load_icon)).append(" ");
          // Total is count times the number of toUids entries: count 3 to "1,2" shows 6. Returned
          // coins are appended with the number highlighted.
          text.append(StringFormatter.format(
              ResourceUtils.getString(R.string.wastor_send_gift_number_total),
              Integer.valueOf(giftInfo.count * giftInfo.toUids.split(",").length)));
          if (giftInfo.returnCoins > 0) {
            String gold = "" + giftInfo.returnCoins;
            String value = StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_return_num_gold_coins_new_tips), gold);
            SpannableString sp = new SpannableString(value);
            int num = value.indexOf(gold);
            if (num >= 0) {
              sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC549")),
                  num, num + gold.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(",").append(sp);
          }
          message.text = text;
          addChat(message, true);

          // Type 2 gifts to a single receiver add a second magic line.
          if (giftInfo.giftType == 2 && receiver != null && receiver.getUid() > 0) {
            String content = StringFormatter.format(ResourceUtils.getString(R.string.wastor_kroom_msg_magic),
                sender.getNick(), receiver.getNick(), giftInfo.getName());
            addChat(new ChatMessage(getSelfUser(), null, content, 1), true);
          }
        } catch (Exception ex) {
        }
      }
    });
  }

  /**
   * True when the sing presenter's user is the own user with state 1. As a side effect it sets
   * broadcaster role 1 and unmutes while in the channel.
   */
  public boolean isHostMode() {
    RoomStatus current = mode;
    if (current instanceof SingPlaybackController) {
      SingPlaybackController presenter = (SingPlaybackController) current;
      if (WastorApplication.get().getSelfUid() == presenter.settings.getUserId() && presenter.state == 1) {
        if (radioJoined.get()) {
          RadioSdk.getInstance().setRole(1);
          RadioSdk.getInstance().muteSelf(false);
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Missing data sets all three ranks to 0. The rank view is redrawn 1 s later.
   */
  @Override
  public void onRankUpdate(List<MicSlot> users, JSONObject data) {
    int monthRank;
    int weekRank;
    int dayRank = 0;
    if (data != null) {
      monthRank = data.optInt("monthRank", 0);
      weekRank = data.optInt("weekRank", 0);
      dayRank = data.optInt("dayRank", 0);
    } else {
      monthRank = 0;
      weekRank = 0;
    }
    if (roomInfo != null) {
      roomInfo.setDayRank(dayRank);
      roomInfo.setWeekRank(weekRank);
      roomInfo.setMonthRank(monthRank);
    }
    sendEmptyMsg(1266, 1000);
  }

  /**
   * Drops parked errors, sets the room id and clears notJoined before reading the channel.
   * gameType and micSlots come from the channel detail. Then it schedules the ready screen and
   * full chat refresh, preloads the cover, may arm the share timer, records the visit and stores
   * the password.
   */
  @Override
  public void onJoinSuccess(int rid, JSONObject data) {
    pendingMsgs.clear();
    WastorSwitchTestView.debugOpen = false;
    ensureRoomInfo();
    roomInfo.setRid(String.valueOf(rid));
    notJoined = false;
    final ChannelInfo channel = Dispatcher.getChannelInfo();
    gameType = channel.getDetail().getGameType();
    micSlots = channel.getDetail().getMicCount();
    fillRoomInfo(channel);
    if (gameType == 1) {
      // gameType 1 forces mode type -1 and ignores the room's little game type. onRoomInfoChanged also
      // skips setMode2 for it.
      switchMode(-1);
    } else {
      setMode2(roomInfo.getLittleGameType());
    }
    Handler handler = mainHandler;
    Message.obtain(handler, 1240).sendToTarget();
    sendDelayedMsg(1285);
    ImageLoader.getInstance().preload(roomInfo.getPicUrl(), ImageOptions.DEFAULT);
    if (UserSettingsStore.getInstance().canCollectRoomToday(roomInfo.getRidValue())
        || UserSettingsStore.getInstance().canShareRoomToday(roomInfo.getRidValue())) {
      handler.postDelayed(timeoutTask, 60000L);
    }
    retryCount = 0;
    joinState = 1;
    roomInfo.setJoinState(1);
    RoomVisitHistory.getInstance().record(roomInfo);
    if (!TextUtils.isEmpty(joinPassword)) {
      UserSettingsStore.getInstance().setPwdRoomId(rid, joinPassword);
    }
    // Incoming events stay suppressed for the first 3 s after joining, until message 7 sets
    // joined.
    joined = false;
    msgHandler.sendEmptyMessageDelayed(7, 3000L);
    loadWhiteList();
    bindKRoomService();
  }

  /**
   * Runs stopRadioSync on the background executor.
   */
  public void leaveRadio() {
    BackgroundTaskUtil.execute(new Runnable() {
      @Override
      public void run() {
        AppLog.info("WastorKRoomCore", "leaveRadio start");
        stopRadioSync();
        AppLog.info("WastorKRoomCore", "leaveRadio end");
      }
    });
  }

  /**
   * getAndSet ensures only one caller tears the channel down. Playback is stopped and its buffer
   * released first, then effects and music, and speaking timestamps are cleared.
   */
  public void stopRadioSync() {
    try {
      synchronized (radioJoined) {
        if (radioJoined.getAndSet(false)) {
          if (VolumeManager.getInstance().isPlaying()) {
            VolumeManager.getInstance().stop();
            RadioSdk.getInstance().releaseBuffer();
          }
          RadioSdk.getInstance().releaseReverb();
          RadioSdk.getInstance().stopMusic();
          RadioSdk.getInstance().stopEffects();
          RadioSdk.getInstance().leaveChannel();
          giftTimes.clear();
          giftSentTimes.clear();
        }
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Records the visit when joined, then detaches from events, clears both handlers, destroys the
   * mode and leaves on the server using the id captured before reset. Every field is reset to its
   * start value; the channel is left only if still joined, which is checked before notJoined is
   * set, and the audio mode goes back to normal.
   */
  public void leaveRoom(String reason) {
    AppLog.info("WastorKRoomCore", "leaveRoom start");
    final RoomProfile info = roomInfo;
    if (info != null && !notJoined) {
      info.setJoinState(joinState);
      try {
        ThreadUtil.execute(new Runnable() {
          @Override
          public void run() {
            RoomVisitHistory.getInstance().record(info);
          }
        });
      } catch (Exception e) {
      }
    }
    RoomEventDispatcher.getInstance().removeListener(this);
    Handler handler = mainHandler;
    handler.removeCallbacksAndMessages(null);
    EventBus.getInstance().unregister(this);
    handler.removeCallbacks(timeoutTask);
    msgHandler.removeCallbacksAndMessages(null);
    mode.destroy();
    mode = new PkPresenter();
    final int roomId = info == null ? 0 : info.getRidValue();
    BackgroundTaskUtil.execute(new Runnable() {
      @Override
      public void run() {
        AppLog.info("WastorKRoomCore", "leaveRoom jni start");
        Dispatcher.leaveRoom(roomId);
        AppLog.info("WastorKRoomCore", "leaveRoom jni end");
      }
    });

    pendingMsgs.clear();
    attached = false;
    getCallSettingsObj().reset();
    roomView = null;
    roomInfo = new RoomProfile();
    seats.clear();
    totalNum = 0;
    roomUsers.clear();
    try {
      seatTypes.clear();
      micUsers.clear();
      seatMap.clear();
      micCache.clear();
    } catch (Exception e) {
    }
    micApplicants.clear();
    msgQueue.clear();
    if (!notJoined) {
      leaveRadio();
    }
    notJoined = true;
    modeType = 1;
    modeName = "";
    magicTaskState = 0;
    retryCount = 0;
    speakLimit = 0;
    joinState = 1;
    micOn = false;
    prevMicOn = false;
    countdown.clearAll();
    activeTokens.clear();
    rocketState.reset();
    bagStore.reset();
    lotteryState = null;
    bingoState = null;
    luckyBagInfo = null;
    giftedUserIds = null;
    joined = false;
    try {
      queuedMsgs.clear();
    } catch (Exception e) {
    }
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        try {
          ((AudioManager) WastorApplication.get().getSystemService(Context.AUDIO_SERVICE))
              .setMode(AudioManager.MODE_NORMAL);
        } catch (Exception e) {
        }
      }
    });
    VolumeManager.getInstance().release();
    unbindKRoomService();
    left = false;
    AppLog.info("WastorKRoomCore", "leaveRoom end");
  }

  /**
   * The flag is always stored, but the SDK is touched only when joined and in the channel. true
   * mutes and silences KTV music; false unmutes and restores the default sing volume in mode type
   * 3 or the volume manager's level otherwise.
   */
  public void setAnonymousSignIn(boolean flag) {
    micOn = flag;
    if (!notJoined && radioJoined.get()) {
      try {
        if (flag) {
          RadioSdk.getInstance().mute(true);
          RadioSdk.getInstance().setKTVMusicVolume(0);
        } else {
          RadioSdk.getInstance().mute(false);
          RadioSdk.getInstance().setKTVMusicVolume(mode.getModeType() == 3
              ? SingPlaybackController.defaultVolume : VolumeManager.getInstance().volume);
        }
      } catch (Exception ex) {
      }
    }
  }

  /**
   * On the msg thread finds the own seat or audience entry and posts it (or null) to the view 300
   * ms later, replacing any earlier pending post.
   */
  public void notifyUserPosition() {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        MicSlot self = null;
        for (int i = 0; i < micSlots; i++) {
          try {
            final MicSlot user = seats.get(i).getUser();
            if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
              self = user;
              break;
            }
          } catch (Exception e) {
          }
        }
        if (self == null) {
          for (MicSlot user : new ArrayList<>(roomUsers)) {
            if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
              self = user;
              break;
            }
          }
        }
        mainHandler.removeMessages(1260);
        mainHandler.sendMessageDelayed(Message.obtain(mainHandler, 1260, self), 300L);
      }
    });
  }

  /**
   * Loads the room cover and then shows the room in the service. A failed load shows it without a
   * bitmap, and joined state is checked again when the callback runs.
   */
  public void notifyRoomInfo() {
    AppLog.info("WastorKRoomCore", "notifyRoomInfo room.uid:" + getRoomInfo().getRidValue());
    if (isRoomJoined()) {
      ImageLoader.getInstance().load(getRoomInfo().getPicUrl(), new BaseDownloadCallback() {

        private void apply(Bitmap bitmap) {
          WastorService.RoomBinder binder = (WastorService.RoomBinder) WastorApplication.get().getServiceBinder();
          if (binder != null && isRoomJoined()) {
            binder.showRoom(getRoomInfo().getRidValue(), getRoomInfo().getRname(),
                "" + getRoomInfo().getRidValue(), bitmap);
          }
        }

        @Override
        public void onSuccess(Object bitmap) {
          onBitmapLoaded((Bitmap) bitmap);
        }

        @Override
        public void onFailed() {
          super.onFailed();
          apply(null);
        }

        public void onBitmapLoaded(Bitmap bitmap) {
          super.onSuccess(bitmap);
          apply(bitmap);
        }
      });
    }
  }

  /**
   * Skipped under limited features or without a view. The notice fields are stored before the view
   * is told.
   */
  @Override
  public void onNoticeUpdate(final JSONObject json) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    if (roomView == null) {
      return;
    }
    noticeState.rid = json.optInt("rid", 0);
    noticeState.desc = json.optString("desc", "");
    noticeState.status = json.optInt("status", 0);
    sendDelayedMsg(1294);
  }

  /**
   * A null view throws, and a view without a room profile is finished. Any previous view is
   * detached first. Before joining it initializes the view, registers for room events and starts
   * the join; once joined it only rebinds state through rejoinRoom.
   */
  public synchronized void attachView(MsgHostFragment view) {
    if (view == null) {
      throw new RuntimeException("WastorIKoomView 不能为空");
    }
    if (roomInfo == null) {
      view.finish();
      return;
    }
    detachViewInternal();
    roomView = view;
    attached = true;
    if (notJoined) {
      gameType = roomInfo.getGameTypeId();
      roomView.initRoomView();
      RoomEventDispatcher.getInstance().addListener(this);
      refreshRoomView();
    } else {
      rejoinRoom();
    }
  }

  @Override
  public void onTokenRenew(final String text) {
    if (!StringFormatter.isEmpty(text)) {
      RadioSdk.getInstance().renewToken(text);
    }
  }

  /**
   * Detaches only if the given view is the current one, so a stale view cannot detach a newer one.
   */
  public synchronized void detachView(MsgHostFragment mainView) {
    if (roomView == mainView) {
      detachViewInternal();
    }
  }

  /**
   * Skipped in mode type 10 and in idle mode type 2.
   */
  @Override
  public void onSeatChanged(int account, int tryCount) {
    if (mode.getModeType() != 10 && (mode.getModeType() != 2 || !mode.isIdle())) {
      Message.obtain(mainHandler, 1272, account, tryCount).sendToTarget();
    }
  }

  public void clearCache() {
    Dispatcher.clearCache();
  }

  /**
   * Queued on the msg thread and dropped until joined.
   */
  @Override
  public void onChatMessage(final String message, final MicSlot from, final MicSlot to, final int msgType,
      final JSONObject json) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        if (joined) {
          addChatMessage(message, from, to, msgType, json, false);
        }
      }
    });
  }

  /**
   * 1.7 s later, when the gift has dynamics, every seated and audience user gets an active 780 ms
   * magic point applied through onMagicUpdate. All points are deactivated 800 ms after that.
   */
  public void scheduleMicUpdate(final RoomGiftInfo giftInfo) {
    msgHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (giftInfo != null && !StringFormatter.isEmpty(giftInfo.dynamicsData)) {
          final List<MagicInfo> points = new ArrayList<>();
          for (int i = 0; i < micSlots; i++) {
            try {
              MicSlot user = seats.get(i).getUser();
              if (user != null) {
                MagicInfo point = new MagicInfo();
                point.gift = giftInfo;
                point.user = user;
                point.duration = 780L;
                point.active = true;
                points.add(point);
              }
            } catch (Exception ex) {
            }
          }
          for (MicSlot smallUser : new ArrayList<>(roomUsers)) {
            if (smallUser != null) {
              MagicInfo point = new MagicInfo();
              point.gift = giftInfo;
              point.user = smallUser;
              point.duration = 780L;
              point.active = true;
              points.add(point);
            }
          }
          onMagicUpdate(points);
          msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              for (MagicInfo point : points) {
                point.startTime = 0L;
                point.active = false;
              }
            }
          }, 800L);
        }
      }
    }, 1700L);
  }

  /**
   * Leaves the channel when the room id string differs from the current id or the uid is not the
   * own uid.
   */
  public void checkRoomChanged(final String rid, int uid, boolean b1, boolean b2) {
    if (!String.valueOf(getRoomId()).equals(rid)
        || WastorApplication.get().getSelfUid() != uid) {
      leaveRadio();
    }
  }

  @Override
  public void onTip(int chatBoardType, int messageType) {
    Message.obtain(mainHandler, 1286, chatBoardType, messageType, "").sendToTarget();
  }

  /**
   * Pauses voice until releasePauseToken is called with the same object; any number of tokens can
   * be held.
   */
  public void postToMsgHandler(Object token) {
    Message.obtain(msgHandler, 2, token).sendToTarget();
  }

  /**
   * With removeSelf, the channel is left and joined again through the background executor.
   */
  public void onRetry(boolean removeSelf) {
    if (removeSelf) {
      leaveRadio();
      joinRadio();
    }
  }

  /**
   * Every message is consumed and dropped while no view is attached. Several cases remove their
   * own code first to collapse duplicates, and exceptions are logged so one bad payload does not
   * stop the others.
   */
  @Override
  public boolean handleMessage(Message msg) {
    try {
      final MsgHostFragment view = roomView;
      if (view == null) {
        return true;
      }
      final Handler handler = mainHandler;
      switch (msg.what) {
        case 1237:
          refreshMicList();
          break;
        case 1239:
          view.hideLoading();
          handleJoinError(msg);
          break;
        // Ready screen after join success, followed by room info and mode binding (1256).
        case 1240: {
          view.resetView();
          roomView.hideLoading();
          MsgHostFragment current = roomView;
          if (current != null) {
            current.notifyRoomReady();
          }
          sendDelayedMsg(1256);
          break;
        }
        case 1243:
          view.addChatItem((ChatMessage) msg.obj, true);
          break;
        case 1246:
          handleRoomEvent(msg);
          break;
        case 1247:
          view.showJoinToast(msg.arg1, (String) msg.obj, msg.arg2 == 1);
          break;
        case 1251:
          handler.removeMessages(1251);
          roomView.updateApplicants(micApplicants, joinState, totalNum);
          break;
        case 1253:
          handler.removeMessages(1253);
          roomView.bindMode(mode);
          break;
        case 1254:
          if (view instanceof KRoomFragment) {
            ((KRoomFragment) view).showVehicle((WastorVehicleView.VehicleInfo) msg.obj);
          }
          break;
        // Applies the new role only when the role change concerns the own user.
        case 1255: {
          final MicSlot user = (MicSlot) msg.obj;
          if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
            roomView.updateSeatRole(msg.arg1);
          }
          break;
        }
        case 1256:
          handler.removeMessages(1256);
          roomView.showRoomInfo(roomInfo);
          roomView.bindMode(mode);
          break;
        case 1257:
          view.updateSeatEvent((SeatUpdateEvent) msg.obj);
          break;
        case 1258:
          view.updateSeatEvent(null);
          mode.onSpeakEvent(null);
          break;
        case 1259:
          view.setSoundEnabled((Boolean) msg.obj);
          break;
        case 1260:
          view.showOwnerSeat((MicSlot) msg.obj);
          break;
        case 1261:
          view.updateSeatStatus((MicSlot) msg.obj, msg.arg1, msg.arg2);
          break;
        case 1265: {
          final EmojiInfo data = (EmojiInfo) msg.obj;
          if (data != null) {
            view.showEmoji(msg.arg1, data, msg.arg2);
          }
          break;
        }
        case 1266:
          handler.removeMessages(1266);
          roomView.updateRankInfo(roomInfo);
          break;
        case 1267:
          view.showBingoWinner((MicSlot) msg.obj);
          break;
        case 1272:
          view.updateSeatChanged(msg.arg1, msg.arg2);
          break;
        case 1274:
          view.updateCallSettings(callSettings);
          break;
        case 1276:
          view.updateRocket(rocketState);
          break;
        case 1277: {
          RankState.RankEntry data = (RankState.RankEntry) msg.obj;
          if (data != null) {
            view.showRocketEntry(data);
          }
          break;
        }
        case 1278:
          view.refreshGiftCount();
          break;
        case 1280:
          KRoomPresenter.getInstance().openPage(3);
          break;
        case 1281:
          KRoomPresenter.getInstance().handleJump((String) msg.obj);
          break;
        case 1282:
          view.showTaskInfo((TaskHolder.Info) msg.obj);
          break;
        case 1283:
          view.refreshLuckyBag();
          break;
        case 1284:
          view.refreshMagicBox();
          break;
        // Full history rebind, replacing any pending per-item adds. queuedMsgs is cleared even
        // when not in the room.
        case 1285:
          if (isInRoom()) {
            handler.removeMessages(1243);
            msgHandler.removeMessages(6);
            handler.removeMessages(1285);
            MsgActionListener dispatch = roomView;
            if (dispatch != null) {
              dispatch.refreshMsgList(msgQueue, false);
            }
          }
          queuedMsgs.clear();
          break;
        case 1286:
          view.showTip(msg.arg1, msg.arg2);
          break;
        case 1287:
          view.showBingo();
          break;
        case 1288:
          view.setSpeakLimit(speakLimit);
          break;
        case 1290:
          view.playGiftAnim((GiftData) msg.obj, msg.arg1 == 1);
          break;
        case 1291:
          view.refreshMicInvite(msg.arg1);
          break;
        // arg1 == 1 means the charm state changed.
        case 1292:
          view.refreshPkState(modeType, seatMap, msg.arg1 == 1);
          mode.onPkStateChanged();
          break;
        case 1293:
          view.showGameState(gameState);
          break;
        case 1294:
          view.showNoticeState(noticeState);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      AppLog.error("WastorKRoomCore", e);
    }
    return true;
  }

  /** The room's info that its IM group updated (gameInfo, roomInfo): taken as the joined channel's change. */
  @Override
  public void onRoomInfo(RoomInfo info) {
    ChannelInfo channel = Dispatcher.getChannelInfo();
    if (channel != null) {
      onRoomInfoChanged(channel);
    }
  }

  /**
   * Keeps the old bulletin, refills the profile and seat count, and announces the bulletin when it
   * changed to a non-empty value. The mode follows the little game type unless gameType is 1. Room
   * info is redrawn 500 ms later.
   */
  @Override
  public void onRoomInfoChanged(ChannelInfo channel) {
    ensureRoomInfo();
    if (roomInfo == null) {
      return;
    }
    String bulletin = roomInfo.getBulletin();
    fillRoomInfo(channel);
    micSlots = channel.getDetail().getMicCount();
    String announcement = roomInfo.getBulletin();
    if (!StringFormatter.isEmpty(announcement) && !announcement.equals(bulletin)) {
      final ChatMessage msg = new ChatMessage(null, null,
          ResourceUtils.getString(R.string.wastor_room_announcement) + ":" + announcement, 7);
      msgHandler.post(new SwitchRunnable(this, msg, 14));
    }
    if (gameType != 1) {
      setMode2(roomInfo.getLittleGameType());
    }
    sendEmptyMsg(1256, 500);
  }

  /**
   * priority is passed as enqueueMsg's trimBuffer, so false drops the message; every call here
   * passes true.
   */
  public void addChat(ChatMessage msg, boolean priority) {
    enqueueMsg(msg, false, priority);
  }

  /**
   * Role 200 means set admin, 1 set blacklisted, 200 to 10 admin removed, 1 to 10 unblocked; other
   * changes add no line. The mode is told about own role changes, seats are redrawn if the user is
   * seated, and the view gets message 1255.
   */
  @Override
  public void onRoleChanged(int rid, final MicSlot user, int oldRole, int newRole) {
    final ChatMessage message = new ChatMessage(null, null, "", 7);
    if (newRole == 200) {
      message.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_set_admin_success), user.getNick()));
    } else if (newRole == 1) {
      message.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_set_room_black_success), user.getNick()));
    } else if (oldRole == 200 && newRole == 10) {
      message.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cancel_admin_success2), user.getNick()));
    } else if (oldRole == 1 && newRole == 10) {
      message.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cancel_room_black_success), user.getNick()));
    }
    CharSequence text = message.text;
    if (text != null && !StringFormatter.isEmpty(text.toString())) {
      msgHandler.post(new Runnable() {
        @Override
        public void run() {
          addChat(message, true);
        }
      });
    }
    if (user.getUid() == WastorApplication.get().getSelfUid()) {
      mode.onRoleChanged(newRole);
    }
    if (micUsers.get(user.getUid()) != null) {
      sendDelayedMsg(1237);
    }
    if (attached) {
      Message msg = Message.obtain(mainHandler, 1255);
      msg.obj = user;
      msg.arg1 = newRole;
      msg.sendToTarget();
    }
  }

  /**
   * With a limit set, only admins pass, and others see a toast; this needs roomView at that point.
   */
  public boolean canSpeak(boolean removeLog) {
    if (speakLimit == 0) {
      return true;
    }
    MicSlot userInfo = getSelfUser();
    if (userInfo != null && userInfo.isAdmin()) {
      return true;
    }
    roomView.showToastRes(R.string.wastor_only_homeowners_and_managers_can_speak);
    return false;
  }

  /**
   * On the msg thread appends to history, or inserts at the front with force. While in the room
   * the item is also queued and dripped to the view 500 ms apart; otherwise it only waits for the
   * next full rebind.
   */
  public void enqueueMsg(final ChatMessage msg, final boolean force,
      final boolean trimBuffer) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!trimBuffer || msg == null) {
          return;
        }
        if (force) {
          msgQueue.add(0, msg);
        } else {
          msgQueue.add(msg);
        }
        if (isInRoom()) {
          try {
            queuedMsgs.add(msg);
            msgHandler.sendEmptyMessageDelayed(6, 500L);
          } catch (Exception ex) {
          }
        }
      }
    });
  }

  /**
   * A bag is created only when bagNum is positive, but an existing one is updated even with 0.
   * surplus seconds become an absolute end time. The view is refreshed.
   */
  @Override
  public void onLuckyBag(JSONObject data) {
    int count = data.optInt("bagNum");
    LuckyBagMessage info = luckyBagInfo;
    if (count > 0 && info == null) {
      info = new LuckyBagMessage();
    }
    if (info != null) {
      info.bagId = data.optInt("bid");
      info.prizeType = data.optInt("prizeType");
      long surplus = data.optInt("surplus", 0) * 1000L;
      info.endTimeMillis = SystemClock.elapsedRealtime() + surplus;
      info.count = count;
      info.subType = data.optInt("subType");
    }
    luckyBagInfo = info;
    sendDelayedMsg(1283);
  }

  /**
   * Returns (0, seat index) for a seated user, (1, the entry's own seat index) for an audience
   * user, or null.
   */
  public Pair<Integer, Integer> findUserSeat(int type, int uid) {
    if (Integer.MAX_VALUE == type || type == 0) {
      // 查找座位
      try {
        for (int i = 0; i < micSlots; i++) {
          MicSlot user = seats.get(i).getUser();
          if (user != null && uid == user.getUid()) {
            return Pair.create(0, i);
          }
        }
      } catch (Exception ex) {
      }
    }

    if (Integer.MAX_VALUE == type || type == 1) {
      // 查找麦下
      for (MicSlot user : new ArrayList<>(roomUsers)) {
        if (user != null && uid == user.getUid()) {
          return Pair.create(1, user.getExtra().getSeatIndex());
        }
      }
    }
    return null;
  }

  /**
   * Drops empty data or a missing view. times is swapped out: localClone keeps the previous
   * speakers and times collects this report.
   */
  public void onSpeakVolumes(String data) {
    if (StringFormatter.isEmpty(data)) {
      return;
    }
    List<SeatUpdateEvent> events = (List<SeatUpdateEvent>) GsonHolder.fromJsonType(data,
        new TypeToken<List<SeatUpdateEvent>>() {
        }.getType());
    if (events == null || events.isEmpty() || roomView == null || !roomView.isAttached()) {
      return;
    }
    Handler messageHandler = mainHandler;
    SparseLongArray times = giftTimes;
    if (messageHandler != null && attached) {
      long now = SystemClock.elapsedRealtime();
      SparseLongArray localClone = times.clone();
      times.clear();
      SparseArray<MicSlot> micList = micUsers;
      // A single event with uid 0 is the own local volume, counted as speaking at 28 or more.
      // Seated, it toggles the own sound indicator; otherwise it goes to the mode with the own uid
      // filled in.
      if (events.size() == 1 && events.get(0).getUid() == 0) {
        SeatUpdateEvent eventInner = events.get(0);
        if (micList.indexOfKey(WastorApplication.get().getSelfUid()) >= 0) {
          messageHandler.removeMessages(1259);
          Message.obtain(messageHandler, 1259,
              Boolean.valueOf(eventInner.getVolume() >= 28)).sendToTarget();
        } else {
          eventInner.setUid(WastorApplication.get().getSelfUid());
          mode.onSpeakEvent(eventInner);
        }
        if (eventInner.getVolume() >= 28) {
          localClone.delete(WastorApplication.get().getSelfUid());
          times.put(WastorApplication.get().getSelfUid(), now);
        }
      } else {
        final Set<Integer> pendingSet = new HashSet<>();
        for (SeatUpdateEvent eventInner : events) {
          if (eventInner != null) {
            // Speakers not seated go to the mode. Those also missing from the audience are
            // collected for an audio_diff report at most once per 60 s per uid.
            if (micList.indexOfKey(eventInner.getUid()) < 0) {
              mode.onSpeakEvent(eventInner);
              boolean founded = false;
              for (MicSlot tmp : roomUsers) {
                if (tmp != null && tmp.getUid() == eventInner.getUid()) {
                  founded = true;
                  break;
                }
              }
              // speaking while neither on a seat nor in the audience list
              SparseLongArray giftSentTimesLocal = giftSentTimes;
              if (!founded && now - giftSentTimesLocal.get(eventInner.getUid()) > 60000L) {
                pendingSet.add(eventInner.getUid());
                giftSentTimesLocal.put(eventInner.getUid(), now);
              }
            } else {
              // 麦上
              Message.obtain(messageHandler, 1257, eventInner).sendToTarget();
            }
            localClone.delete(eventInner.getUid());
            times.put(eventInner.getUid(), now);
          }
        }
        // The report is sent only if the own user is seated or in the audience, with the room id
        // and all seated uids.
        if (pendingSet.size() > 0 && containsSelf(Integer.MAX_VALUE)) {
          msgHandler.post(new Runnable() {
            @Override
            public void run() {
              for (Integer diffUid : pendingSet) {
                try {
                  JSONObject diffJson = new JSONObject();
                  diffJson.put("rid", getRoomId());
                  diffJson.put("diffUid", diffUid);
                  JsonArray micUserIds = new JsonArray();
                  SparseArray<MicSlot> userList = micUsers.clone();
                  for (int i = 0; i < userList.size(); i++) {
                    micUserIds.add(Integer.valueOf(userList.keyAt(i)));
                  }
                  diffJson.put("micList", micUserIds);
                  new EventTracker("audio_diff", diffJson).send();
                } catch (Exception ex) {
                }
              }
            }
          });
        }
      }
      // Previous speakers absent for more than 500 ms get a volume-0 event (to the view if seated,
      // else to the mode); newer ones are carried over. Example: last seen 600 ms ago sends 0, 200
      // ms ago keeps the time.
      int size = localClone.size();
      for (int i = 0; i < size; i++) {
        int key = localClone.keyAt(i);
        long oldKey = localClone.valueAt(i);
        if (now - oldKey > 500L) {
          SeatUpdateEvent event = new SeatUpdateEvent();
          event.setUid(key);
          event.setVolume(0);
          if (micList.indexOfKey(event.getUid()) >= 0) {
            Message.obtain(messageHandler, 1257, event).sendToTarget();
          } else {
            mode.onSpeakEvent(event);
          }
        } else {
          times.put(key, oldKey);
        }
      }
      // Without further reports, message 1258 clears all speaking indicators 500 ms after the last
      // one.
      messageHandler.removeMessages(1258);
      messageHandler.sendMessageDelayed(Message.obtain(messageHandler, 1258), 500L);
    } else {
      times.clear();
    }
  }

  /**
   * 408 is shown with the timeout text, other types with the server text. The error is posted, or
   * parked when not attached, and notJoined is set.
   */
  @Override
  public void onJoinError(int rid, int errType, String data) {
    String errStr = errType == 408 ? ResourceUtils.getString(R.string.wastor_join_room_time_out) : data;
    Handler handler = mainHandler;
    Message msgs = Message.obtain(handler, 1239);
    msgs.obj = errStr;
    msgs.arg1 = rid;
    msgs.arg2 = errType;
    notJoined = true;
    if (attached) {
      handler.sendMessage(msgs);
    } else {
      pendingMsgs.clear();
      pendingMsgs.add(msgs);
    }
  }

  /**
   * Same search scopes as findUser, but for the own uid.
   */
  public boolean containsSelf(int type) {
    if (Integer.MAX_VALUE == type || type == 0) {
      for (int i = 0; i < micSlots; i++) {
        try {
          MicSlot user = seats.get(i).getUser();
          if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
            return true;
          }
        } catch (Exception ex) {
        }
      }
    }

    if (Integer.MAX_VALUE == type || type == 1) {
      final ArrayList<MicSlot> users = new ArrayList<>(roomUsers);
      for (MicSlot user : users) {
        if (user != null && user.getUid() == WastorApplication.get().getSelfUid()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Re-initializes the view on its UI thread while still not joined, then retries the join with
   * the last password.
   */
  public void fireRoomStart() {
    BaseView view = roomView;
    if (view != null && view.getActivity() != null && notJoined) {
      roomView.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          BaseView current = roomView;
          if (current != null) {
            current.initRoomView();
          }
        }
      });
    }
    joinRoom(joinPassword);
  }

  /**
   * Reuses or creates the lottery state (status is stored as count, ratio defaults to 1.24) and
   * redraws the magic box 500 ms later.
   */
  @Override
  public void onMagicBoxUpdate(JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    LotteryInfo info = lotteryState;
    if (info == null) {
      info = new LotteryInfo();
    }
    info.count = data.optInt("status", 0);
    info.jumpUrl = data.optString("jumpUrl", "");
    info.ratio = (float) data.optDouble("ratio", 1.24);
    lotteryState = info;
    sendEmptyMsg(1284, 500);
  }

  /** Takes the given room info as the current room's and shows it in the room notification. */
  public void updateRoomInfo(RoomProfile info) {
    roomInfo = info;
    notifyRoomInfo();
  }

  public void ensureRoomInfo() {
    if (roomInfo == null) {
      roomInfo = new RoomProfile();
    }
  }

  /**
   * Drops messages from blacklisted senders. Removes U+200E and U+202E and collapses repeated line
   * breaks: "a\n\n\nb" becomes "a\nb".
   */
  public void addChatMessage(String text, final MicSlot from, final MicSlot to,
      int msgType, final JSONObject params, boolean blocked) {
    CharSequence content = text;
    if (from != null && BlackListManager.getInstance().isInBlackList(from.getUid())) {
      return;
    }
    if (text != null) {
      text = text.replaceAll("\\u200E", "");
      text = text.replaceAll("\\u202E", "");
      text = text.replaceAll("\r\n{2,}", "\r\n");
      text = text.replaceAll("\r{2,}", "\r");
      text = text.replaceAll("\n{2,}", "\n");
      content = text;
    }
    ChatMessage msg = new ChatMessage(from, to, "", 0);
    List<UserInfoEntry> users = null;
    String typeStr = "0";
    if (params != null) {
      try {
        typeStr = params.optString("msgType", "0");
        // msgType "7" is a dice roll with the number as text. "2" is an emoji, shown on the seat
        // when the sender is seated, otherwise through the mode; neither adds a chat line.
        if ("7".equals(typeStr)) {
          onDiceResult(200, from, StringFormatter.parseInt(text));
          return;
        }
        if ("2".equals(typeStr)) {
          EmojiInfo data = GsonHolder.fromJson(text, EmojiInfo.class);
          if (data != null && isInRoom()) {
            int result = params.optInt("actionresult");
            if (micUsers.indexOfKey(from.getUid()) >= 0) {
              Message.obtain(mainHandler, 1265, from.getUid(), result, data).sendToTarget();
            } else {
              mode.showEmoji(from.getUid(), data, result);
            }
          }
          return;
        }
        Type type = new TypeToken<List<UserInfoEntry>>() {
        }.getType();
        users = (List<UserInfoEntry>) GsonHolder.fromJsonType(params.optString("users"), type);
        if (users != null && !users.isEmpty()) {
          msg.setType(15);
          msg.extra = users;
        }

        // "3" replaces #NICKNAME# with the sender's nick and colors it, starting at the tag's
        // index in the original text.
        if ("3".equals(typeStr)) {
          msg.setType(31);
          String nickTag = "#NICKNAME#";
          int index = text.indexOf(nickTag);
          String nick = from.getNick();
          SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(text.replace(nickTag, nick));
          ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#90DC86")),
              index, index + nick.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          content = ssb;
        } else if ("5".equals(typeStr) || "6".equals(typeStr)) {
          if ("6".equals(typeStr)) {
            msg.setType(42);
          } else {
            msg.setType(40);
          }
          String element = params.optString("element", null);
          if (!TextUtils.isEmpty(element)) {
            users = (List<UserInfoEntry>) GsonHolder.fromJsonType(
                new JSONObject(element).optString("users"), type);
          }
        }
      } catch (Exception ex) {
      }
    }
    msg.text = linkifyAt(content, msg.getType(), users);
    enqueueMsg(msg, false, true);
    // "4" addressed to the own user adds a follow prompt when the sender is not known as followed
    // (status 1 or 2). The user info callback later updates the prompt's action button.
    if ("4".equals(typeStr) && to != null && to.getUid() == WastorApplication.get().getSelfUid()) {
      final ChatMessage atFollowMsg = new ChatMessage(from, to,
          Html.fromHtml(
              StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_msg_accost_follow),
                  from.getNick()), 0), 17);
      UserDetail user = UserInfoManager.getInstance()
          .getUser(from.getUid(), new UserInfoManager.UserInfoCallback() {
            @Override
            public void onResult(boolean fromNet, UserDetail data, Object extra) {
              boolean isFriend = data != null && (data.getFollowStatus() == 1 || data.getFollowStatus() == 2);
              atFollowMsg.setShowAction(isFriend);
            }
          }, "");
      if (user == null || !(user.getFollowStatus() == 1 || user.getFollowStatus() == 2)) {
        addChat(atFollowMsg, true);
      }
    }
  }

  /**
   * Resets the countdown if its tagged user left, cancels a pending new-user gift message and
   * forgets the diff-report time.
   */
  @Override
  public void onUserLeave(int uid) {
    final DuplicateTapGuard countdownGuard = countdown;
    if (uid == countdownGuard.getTag()) {
      countdownGuard.resetState();
    }
    HashSet<Integer> ids = giftedUserIds;
    if (ids != null) {
      ids.remove(uid);
    }
    giftSentTimes.delete(uid);
  }

  /**
   * sideType false checks the seat state, true the audience entry state; nonzero means on, and out
   * of range means off.
   */
  public boolean isSeatOn(int pos, boolean sideType) {
    if (!sideType) {
      try {
        return seats.get(pos).getState() != 0;
      } catch (Exception e) {
        return false;
      }
    }
    ArrayList<Integer> types = seatTypes;
    try {
      return pos < types.size() && types.get(pos).intValue() != 0;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Handles only the codes registered in openRoomPage and only cancelled events. -503 and -502
   * update the collect flag for the matching room id, show a toast and update the thank-you
   * messages. 104 and 401 with data 1 refresh room info while joined. 3301 purges blacklisted
   * senders from history and rebinds it.
   */
  @Override
  public void onEvent(final EventBus.Event event) {
    try {
      int id = event.code;
      if (id == -503) {
        if (event.cancelled) {
          RoomProfile info = roomInfo;
          if (info != null && info.getRidValue() == ((Integer) event.tag).intValue()) {
            roomInfo.setCollect("0");
            BaseView view = roomView;
            if (view != null) {
              view.showToast(ResourceUtils.getString(R.string.wastor_cancel_collect_success));
              roomView.setCollected(false);
              setFavoriteState(false);
            }
          }
        }
      } else if (id == -502) {
        if (event.cancelled) {
          RoomProfile info = roomInfo;
          if (info != null && info.getRidValue() == ((Integer) event.tag).intValue()) {
            roomInfo.setCollect("1");
            if (attached) {
              roomView.showToast(ResourceUtils.getString(R.string.wastor_collect_success));
              roomView.setCollected(true);
              setFavoriteState(true);
            }
          }
        }
      } else if (id == 104) {
        if (event.cancelled && !notJoined) {
          Dispatcher.requestRoomInfo();
        }
      } else if (id == 401) {
        if (event.cancelled && !notJoined && ((Integer) event.data).intValue() == 1) {
          Dispatcher.requestRoomInfo();
        }
      } else if (id == 3301) {
        msgHandler.post(new Runnable() {
          @Override
          public void run() {
            try {
              if (event.cancelled) {
                Iterator<ChatMessage> iterator = msgQueue.iterator();
                boolean removed = false;
                while (iterator.hasNext()) {
                  ChatMessage msg = iterator.next();
                  if (msg.sender != null && BlackListManager.getInstance().isInBlackList(msg.sender.getUid())) {
                    iterator.remove();
                    removed = true;
                  }
                }
                if (removed) {
                  sendDelayedMsg(1285);
                }
              }
            } catch (Exception ex) {
            }
          }
        });
      }
    } catch (Exception e) {
    }
  }

  /**
   * Same text cleanup as addChatMessage, shown as a type 7 line without the blacklist check.
   */
  @Override
  public void onSystemText(final String text) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        String content = text != null
            ? text.replaceAll("\\u200E", "").replaceAll("\\u202E", "").replaceAll("\r\n{2,}", "\r\n")
                .replaceAll("\r{2,}", "\r").replaceAll("\n{2,}", "\n") : text;
        addChat(new ChatMessage(null, null, content, 7), true);
      }
    });
  }

  /**
   * Like isSeatOn but tests for an exact state. requiredType 2 also matches past the end of the
   * audience list: 3 entries, index 5, type 2 gives true.
   */
  public boolean isSeatType(int seatIndex, boolean sideType, int requiredType) {
    if (!sideType) {
      try {
        return seats.get(seatIndex).getState() == requiredType;
      } catch (Exception e) {
        return false;
      }
    }
    ArrayList<Integer> types = seatTypes;
    try {
      if (requiredType == 2 && seatIndex >= types.size()) {
        return true;
      }
      return seatIndex < types.size() && types.get(seatIndex).intValue() == requiredType;
    } catch (Exception e) {
    }
    return false;
  }

  public CharSequence linkifyAt(CharSequence text, int msgType, List<UserInfoEntry> users) {
    if (text != null) {
      CharSequence result = text;
      try {
        if (StringFormatter.isEmpty(text.toString())) {
          return null;
        }
        if (msgType == 0) {
          result = EmojiUtils.convert(WastorApplication.get(), result, 18);
        } else if (users != null && users.size() > 0) {
          SpannableStringBuilder linked = SpannableStringBuilder.valueOf(EmojiUtils.convert(
              WastorApplication.get(), result, 18));
          String areaStr = linked.toString();
          for (final UserInfoEntry entry : users) {
            String findStr = StringFormatter.format("@%s", entry.nick);
            int indexOf = 0;
            while (true) {
              int found = areaStr.indexOf(findStr, indexOf);
              if (-1 == found) {
                break;
              }
              ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                  KRoomPresenter.getInstance().showUserCard(StringFormatter.parseInt(entry.uid));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                  ds.setColor(0xFF90dc86);
                }
              };
              indexOf = found + findStr.length();
              linked.setSpan(span, found, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
          result = linked;
        }
      } catch (Exception ex) {
      }
      return result;
    }
    return null;
  }

  /**
   * Stores state, total and a copy of the applicant list, and redraws 500 ms later only in the
   * room.
   */
  @Override
  public void onApplicantsChanged(List<MicSlot> users, int joinState, int totalNum) {
    this.joinState = joinState;
    this.totalNum = totalNum;
    micApplicants.clear();
    if (users != null) {
      micApplicants.addAll(new ArrayList<>(users));
    }
    if (isInRoom()) {
      sendEmptyMsg(1251, 500);
    }
  }

  /**
   * Emptying the list lets the next loadWhiteList fetch it again.
   */
  public void clearFlags() {
    whiteList.clear();
  }

  /**
   * Fills call settings with their defaults and turns surplus seconds into an end time. The owner
   * is told once, through the notified flag, when display is 1 and disabled is 0.
   */
  @Override
  public void onCallSettings(final int type, final JSONObject data) {
    if (data != null) {
      callSettings.display = data.optInt("display", 0);
      callSettings.disabled = data.optInt("disabled", 1);
      callSettings.status = data.optInt("status", 0);
      callSettings.fansCount = data.optInt("fansCnt", 0);
      callSettings.goalNum = data.optInt("goalNum", 20);
      callSettings.callTimesADay = data.optInt("callTimesADay", 1);
      callSettings.onceCallTime = data.optInt("onceCallTime", 1800);
      long surplus = data.optInt("surplus", 0) * 1000L;
      callSettings.endTime = SystemClock.elapsedRealtime() + surplus;
      if (attached) {
        sendEmptyMsg(1274, 500);
      }
      msgHandler.post(new Runnable() {
        @Override
        public void run() {
          try {
            if (callSettings.display == 1 && callSettings.disabled == 0 && !callSettings.notified
                && getSelfUser().isOwner()) {
              callSettings.notified = true;
              String text = ResourceUtils.getString(R.string.wastor_notify_fans_to_room_more_popular);
              addChat(new ChatMessage(new MicSlot(), new MicSlot(), text, 30), true);
            }
          } catch (Exception ex) {
          }
        }
      });
    }
  }

  public void setSubscribed(boolean subscribed) {
    if (subscribed) {
      RoomSubscriptions.getInstance().subscribe(roomInfo.getRidValue());
    } else {
      RoomSubscriptions.getInstance().unsubscribe(roomInfo.getRidValue());
    }
  }

  /**
   * With a view, destroys the view; without one, leaves the room directly.
   */
  public void prepareLeave() {
    MsgActionListener view = roomView;
    if (view != null) {
      view.destroy();
    } else {
      leaveRoom("prepareLeaveRoom");
    }
  }

  /**
   * Sub types 1 and 2 use the birthday text with the channel's birthday name, or "" without
   * channel detail.
   */
  @Override
  public void onLuckyBagSent(final MicSlot user, final LuckyBagMessage info) {
    if (info != null) {
      final ChatMessage msg = new ChatMessage(user, new MicSlot(), "", 39);
      msg.extra = info;
      if (info.subType != 1 && info.subType != 2) {
        msg.setText(ResourceUtils.getString(R.string.wastor_kroom_msg_lucky_bab_bless));
      } else {
        ChannelInfo data = Dispatcher.getChannelInfo();
        if (data != null && data.getDetail() != null) {
          msg.setText(StringFormatter.format(
              ResourceUtils.getString(R.string.wastor_kroom_msg_lucky_bab_bless_birthday),
              data.getDetail().getBirthdayName()));
        } else {
          msg.setText(StringFormatter.format(
              ResourceUtils.getString(R.string.wastor_kroom_msg_lucky_bab_bless_birthday),
              ""));
        }
      }
      addChat(msg, true);
    }
  }

  /**
   * Dropped under limited features or before join; parsed into a type 46 card.
   */
  @Override
  public void onRichReward(JSONObject data) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    if (!joined) {
      return;
    }
    final RichReward richReward = GsonHolder.fromJson(data.toString(), RichReward.class);
    if (richReward != null) {
      ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(), "", 46);
      msg.extra = richReward;
      addChat(msg, true);
    }
  }

  public void releasePauseToken(Object token) {
    Message.obtain(msgHandler, 3, token).sendToTarget();
  }

  /**
   * For a follow of the own user the action button is hidden and the own text used; otherwise the
   * button is shown.
   */
  @Override
  public void onFollow(final JSONObject data) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        MicSlot from = new MicSlot();
        from.setUid(data.optInt("from"));
        from.setNick(data.optString("fromNick"));
        MicSlot to = new MicSlot();
        int toUid = data.optInt("to");
        to.setUid(data.optInt("to"));
        to.setNick(data.optString("toNick"));
        ChatMessage msg = new ChatMessage(8);
        msg.extra = data.optInt("giftId");
        msg.setSender(from);
        msg.setReceiver(to);
        int resId;
        if (toUid == WastorApplication.get().getSelfUid()) {
          msg.setShowAction(false);
          new JsonParams.JsonParamsBuilder("app_chatBoard_display")
              .put("systemnotice_type", "感谢关注")
              .build()
              .send();
          resId = R.string.wastor_kroom_msg_follow_own;
        } else {
          msg.setShowAction(true);
          resId = R.string.wastor_kroom_msg_follow;
        }
        msg.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(resId),
            from.getNick(), to.getNick()), 0));
        addChat(msg, true);
      }
    });
  }

  /**
   * Type 18 messages (collect thanks) get their action button toggled on a worker thread, and the
   * view is told the index in the snapshot. The loop stops once the view is gone.
   */
  public void setFavoriteState(final boolean state) {
    ThreadUtil.execute(new Runnable() {
      @Override
      public void run() {
        final ArrayList<ChatMessage> list = new ArrayList<>(msgQueue);
        final int len = list.size();
        for (int i = 0; i < len && roomView != null; i++) {
          final ChatMessage msg = list.get(i);
          if (msg.type == 18) {
            msg.setShowAction(state);
            final int index = i;
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                MsgActionListener view = roomView;
                if (view != null) {
                  view.notifyItemChanged(index);
                }
              }
            });
          }
        }
      }
    });
  }

  /**
   * Fetches only when the list is empty and logged in; a response with a list replaces the
   * contents.
   */
  public void loadWhiteList() {
    if (whiteList.isEmpty() && !TextUtils.isEmpty(WastorApplication.get().getToken())
        && WastorApplication.get().getSelfUid() > 0) {
      HttpClient.get(UserApiParams.whiteListParams(), new ResponseParser<ApiEnvelope<WastorBaseListRes<String>>>() {

        @Override
        public void onResponse(int code, ApiEnvelope<WastorBaseListRes<String>> response, int requestId,
            Object tag) {
          if (response != null) {
            Object data = response.data;
            if (data != null && ((WastorBaseListRes) data).list != null) {
              whiteList.clear();
              whiteList.addAll(response.data.list);
            }
          }
        }
      });
    }
  }

  /**
   * The multi-language text is used when present, else "msg"; the line links to the membership
   * page.
   */
  @Override
  public void onMembershipNotice(final JSONObject text) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        BannerConfig config = new BannerConfig();
        config.defaultColor = ResourceUtils.getColor(WastorApplication.get(), R.color.wastor_pure_white);
        String content = getMultiLang(text);
        ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(),
            StringFormatter.isEmpty(content) ? text.optString("msg") : content, 1);
        msg.extra = config;
        config.jumpUrl = "app://kroom/memership";
        addChat(msg, true);
      }
    });
  }

  /**
   * Under limited features mode 3 is turned into 0 before it is compared with the current type.
   */
  public void switchMode(int mode) {
    if (mode == 3 && WastorApplication.isFeatureLimited()) {
      mode = 0;
    }
    if (this.mode.getModeType() != mode) {
      // The presenter is kept when moving between types within 4 to 7. Otherwise it is destroyed
      // and replaced by HostMode for 9, SingPlaybackController for 3, HeartbeatMode for 8, or by PkPresenter.
      if (!RangeUtils.isInRange4To7(mode)
          || !RangeUtils.isInRange4To7(this.mode.getModeType())) {
        this.mode.destroy();
        if (mode == 9) {
          this.mode = new HostMode();
        } else if (mode == 3) {
          this.mode = new SingPlaybackController();
        } else if (mode == 8) {
          this.mode = new HeartbeatMode();
        } else {
          this.mode = new PkPresenter();
        }
      }
    }
  }

  /**
   * Stores game type, status and players and redraws 500 ms later; the room id is not used.
   */
  @Override
  public void onGameState(JSONObject json) {
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    json.optInt("rid", 0);
    GameState state = gameState;
    state.gameType = json.optInt("gameType", 0);
    state.status = json.optInt("status", 0);
    state.players = json.optString("players", "");
    sendEmptyMsg(1293, 500);
  }

  public ActivityInfo getBagStoreObj() {
    return bagStore;
  }

  /**
   * Drops every pending main-thread message, so view updates queued before detach are lost;
   * rejoinRoom posts them again.
   */
  public void detachViewInternal() {
    roomView = null;
    attached = false;
    mode.detach();
    mainHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Dropped before join or under limited features. Each rebate item gets its own type 47 card with
   * a cloned rebate, highlighted coins text and one display event. The multiple is formatted with
   * English symbols and at most two decimals: 2.0 gives "2", 1.5 gives "1.5".
   */
  @Override
  public void onCoinsRebate(JSONObject data) {
    if (!joined) {
      return;
    }
    if (WastorApplication.isFeatureLimited()) {
      return;
    }
    RebateInfo rebate = GsonHolder.fromJson(data.toString(), RebateInfo.class);
    JsonParams event = new JsonParams.JsonParamsBuilder("app_chatBoard_display")
        .put("systemnotice_type", "返币礼物")
        .build();
    if (rebate != null && rebate.getItems() != null && !rebate.getItems().isEmpty()) {
      rebate.setTitle(StringFormatter.format(ResourceUtils.getString(R.string.wastor_coins_rebate_times_send),
          rebate.getSenderName(), rebate.getGiftName()));
      rebate.setTimesLabel(ResourceUtils.getString(R.string.wastor_coins_rebate_times_times));
      for (int i = 0; i < rebate.getItems().size(); i++) {
        ChatMessage msg = new ChatMessage(new MicSlot(), new MicSlot(), "", 47);
        RebateInfo copy = (RebateInfo) rebate.clone();
        int coins = ((RebateInfo.Item) copy.getItems().get(i)).getCoins();
        float multiple = ((RebateInfo.Item) copy.getItems().get(i)).getMultiple();
        String coinsText = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_coins_rebate_times_coins), "" + coins);
        String rewards = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_coins_rebate_times_rewards), coinsText);
        SpannableStringBuilder builder = new SpannableStringBuilder(rewards);
        int index = rewards.indexOf(coinsText);
        if (index >= 0) {
          builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(WastorApplication.get(),
              R.color.wastor_color_fcff46)), index, coinsText.length() + index,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        copy.setRewardText(builder);
        DecimalFormat format = new DecimalFormat("#.##");
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        copy.setMultipleText(format.format(multiple));
        msg.extra = copy;
        addChat(msg, true);
        event.send();
      }
    }
  }

  public List<MicSlot> getOnlineList() {
    return roomUsers;
  }

  /**
   * Only in the channel and not in host mode. No mic entry gives role 2, muted, with playback
   * stopped. Seated users get role 1; micClosed 1 mutes and stops playback, otherwise the mute
   * state decides, and a missing extra mutes.
   */
  public void updateModeRole(final MicSlot micUser) {
    if (!radioJoined.get()) {
      return;
    }
    if (isHostMode()) {
      return;
    }
    if (micUser == null) {
      RadioSdk.getInstance().setRole(2);
      RadioSdk.getInstance().muteSelf(true);
      if (VolumeManager.getInstance().isPlaying()) {
        VolumeManager.getInstance().stop();
        RadioSdk.getInstance().releaseBuffer();
      }
    } else {
      RadioSdk.getInstance().setRole(1);
      final MicSlot.Extra info = micUser.getExtra();
      if (info != null) {
        if (info.micClosed == 1) {
          RadioSdk.getInstance().muteSelf(true);
          if (VolumeManager.getInstance().isPlaying()) {
            VolumeManager.getInstance().stop();
            RadioSdk.getInstance().releaseBuffer();
          }
        } else {
          RadioSdk.getInstance().muteSelf(info.getMuteState() == 1);
        }
      } else {
        RadioSdk.getInstance().muteSelf(true);
      }
    }
  }

  /**
   * Posted only for a non-empty nick.
   */
  @Override
  public void onTaskInfo(String nick, MicSlot user, String uid) {
    if (!StringFormatter.isEmpty(nick)) {
      mainHandler.obtainMessage(1282, new TaskHolder.Info(user, uid, nick)).sendToTarget();
    }
  }

  /**
   * Mode types 3, 9 and 8 have their own backgrounds; others use the default.
   */
  public int getRoomBackground() {
    if (getRoomId() == 520) {// 520教堂间
      return R.drawable.wastor_room_bg_church;
    }
    switch (mode.getModeType()) {
      case 3:
        return R.drawable.wastor_room_bg_ktv;
      case 9:
        return R.drawable.wastor_kroom_bg_host_mode;
      case 8:
        return R.drawable.wastor_room_bg_hearbeat;
      default:
        return R.drawable.wastor_room_background;
    }
  }

  public boolean isSingingNow() {
    RoomStatus current = mode;
    if (current instanceof SingPlaybackController) {
      SingPlaybackController controller = (SingPlaybackController) current;
      if (isRoomJoined() && WastorApplication.get().getSelfUid() == controller.settings.getUserId()) {
      }
    }
    return false;
  }

  /**
   * Forwarded only while attached.
   */
  @Override
  public void onSeatStatus(MicSlot user, int type, int tag) {
    if (attached) {
      Message.obtain(mainHandler, 1261, type, tag, user).sendToTarget();
    }
  }

  public CallSettings getCallSettingsObj() {
    return callSettings;
  }

  /**
   * Sends with no delay, coalesced like sendEmptyMsg.
   */
  public void sendDelayedMsg(int type) {
    sendEmptyMsg(type, 0);
  }

  /**
   * Only admins see invites, redrawn 500 ms later.
   */
  @Override
  public void onMicInvite(int value) {
    MicSlot self = getSelfUser();
    if (self != null && self.isAdmin()) {
      sendMsgDelayed(Message.obtain(mainHandler, 1291, value, value), 500);
    }
  }

  public RoomStatus getMode() {
    return mode;
  }

  /**
   * Coalesces by what and drops the message when no view is attached.
   */
  public void sendEmptyMsg(int what, int delay) {
    Handler handler = mainHandler;
    if (!handler.hasMessages(what) && attached) {
      handler.sendEmptyMessageDelayed(what, delay);
    }
  }

  /**
   * The owner gets a type 44 thank-you line whose extras keep the sender, nick and gift id. Others
   * get a type 18 line whose action shows when they are the collector or the room's collect count
   * is 1.
   */
  @Override
  public void onCollect(final JSONObject data) {
    msgHandler.post(new Runnable() {
      @Override
      public void run() {
        final MicSlot micSlot = new MicSlot();
        micSlot.setUid(data.optInt("from"));
        ChatMessage msg;
        if (roomInfo.getOwnerId() == WastorApplication.get().getSelfUid()) {
          msg = new ChatMessage(micSlot, new MicSlot(), Html.fromHtml(
              StringFormatter.format(
                  ResourceUtils.getString(R.string.wastor_kroom_thank_you_collect_ower),
                  data.optString("nick")), 0), 44);
          HashMap<String, String> values = new HashMap<>();
          values.put("from", data.optString("from"));
          values.put("nick", data.optString("nick"));
          values.put("giftId", data.optString("giftId"));
          msg.extra = values;
          CommonUtils.reportEvent("app_chatBoard_display", "systemnotice_type", "房主感谢收藏");
        } else {
          msg = new ChatMessage(micSlot, new MicSlot(), Html.fromHtml(
              StringFormatter.format(ResourceUtils.getString(R.string.wastor_kroom_thank_you_collect),
                  data.optString("nick")), 0), 18);
          boolean follow = WastorApplication.get().getSelfUid() == micSlot.getUid();
          if (!follow) {
            follow = roomInfo.getCollectCount() == 1;
          }
          msg.setShowAction(follow);
          new JsonParams.JsonParamsBuilder("app_chatBoard_display")
              .put("systemnotice_type", "收藏按钮")
              .build()
              .send();
        }
        addChat(msg, true);
      }
    });
  }

  /**
   * Value 2 clears the chat history and rebinds it without changing the stored limit; other values
   * replace the limit. The view is told either way.
   */
  @Override
  public void onSpeakLimit(int value, JSONObject data) {
    if (value == 2) {
      msgQueue.clear();
      sendDelayedMsg(1285);
    } else {
      speakLimit = value;
    }
    sendDelayedMsg(1288);
  }

  /**
   * Rebuilds the audience and state lists, then re-evaluates the channel, the mode and the own
   * position.
   */
  @Override
  public void onAudienceListChanged(List<MicUserInfo> result) {
    roomUsers.clear();
    seatTypes.clear();
    for (MicUserInfo info : result) {
      MicSlot user = info.getUser();
      if (user != null && user.getUid() > 0) {
        roomUsers.add(user);
      }
      seatTypes.add(Integer.valueOf(info.getState()));
    }
    updateModeState();
    mode.refresh();
    notifyUserPosition();
  }

  /**
   * Holds the single instance, built on first access to this class, which also starts the msg
   * thread.
   */
  public static final class Holder {
    public static final RoomCore INSTANCE = new RoomCore();

    public static RoomCore get() {
      return INSTANCE;
    }
  }
}
