package com.torlarex.wpty.page.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wpty.WastorApplication;
import java.util.ArrayList;
import java.util.HashMap;
import journey.finance.O20OptimizationData;
import miller.MillerParty;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.WastorGameCenter;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.ApiParams;
import unnamed.ApiEnvelope;
import unnamed.UserDetail;
import unnamed.ConfirmDialog;
import unnamed.BannerInfo;
import unnamed.CallTarget;
import unnamed.UserInfoManager;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.LoadingDialog;
import unnamed.AppToast;
import unnamed.HttpClient;
import unnamed.ListDialogs;
import unnamed.BaseDialog;
import unnamed.ItemListAdapter;
import unnamed.StringFormatter;
import unnamed.EventBus;
import unnamed.RoomProfile;
import unnamed.WastorConstants;
import unnamed.RoomCore;
import unnamed.VoicePlayer;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.JsonParams;
import unnamed.SelectionHelper;
import unnamed.ResendClickListener;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.MessageBaseElement;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import unnamed.ChatClickListener;
import unnamed.MessageClickListener;
import unnamed.ClickListener;
import unnamed.ProfileCardClickListener;
import unnamed.MomentClickListener;
import unnamed.TimeFormatUtil;
import unnamed.DisconnectClickListener;
import unnamed.DensityUtils;
import unnamed.RoomGiftInfo;
import unnamed.EmojiUtils;
import unnamed.NinePatchImageLoader;
import unnamed.CustomMessageData;
import unnamed.ImageLoader;
import unnamed.GsonHolder;
import unnamed.BaseDownloadCallback;
import unnamed.ImageOptions;
import unnamed.MessageItemClickListener;
import unnamed.ChatClickListener4;
import unnamed.CornerRounding;
import unnamed.RoomCardJoinClickListener;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import unnamed.ChatActivityClickListener;
import unnamed.StatsHelper;
import com.tencent.imsdk.message.Message;
import java.lang.reflect.Method;
import unnamed.ApiRequests;
import unnamed.MapUtils;
import android.view.ViewStub;
import android.widget.ProgressBar;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import java.io.File;
import java.lang.ref.WeakReference;
import unnamed.FileStorageUtil;
import android.content.Intent;
import android.net.Uri;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import unnamed.VoiceAnimCallback;
import unnamed.BlackListManager;

/**
 * The adapter is also the click, long-click and VoicePlayer callback for its own rows. Bubbles,
 * portraits and the send-failed icon all get this object as their listener, and onClick tells them
 * apart by view id, reading the row position from the tag that binding put on the view.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage>
        implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {

    /**
     * Used to start activities, read resources and drawables, and create the picture views of
     * shared-moment cards while binding. NoticeHolder reaches it through accessContext.
     */
    public final Context context;
    /**
     * Holds the peer's uid as an int, whatever the name suggests: the constructor seeds it and
     * setConversation overwrites it with chatUser.getUidAsInt(). It is the receiver in
     * resendMessage, the conversation id "c2c_<uid>" when deleting, the profile opened from the
     * peer portrait, the inviter in joinActivity, the value compared with cpInfo.cpUid in the CP
     * checks and the uid FocusMessageHolder passes to BlackListManager.
     */
    public int chatType;
    /**
     * Built once from the constructor's context; createHolder inflates every row layout with it
     * without attaching to the parent, as RecyclerView requires.
     */
    public final LayoutInflater inflater;
    /**
     * The logged-in user from UserInfoManager, taken once in the constructor. Own rows draw its
     * avatar and chat bubble, the CP level card shows its avatar, and notifyMessageAction passes
     * its uid as extraA.
     */
    public final UserDetail partnerUser;
    /**
     * The conversation peer, null until setConversation. Opposite rows read its avatar and chat
     * bubble image; most reads check for null, but the CP level and days cards read its avatar
     * directly.
     */
    public UserDetail chatUser;
    /**
     * Adapter position of the voice message being played, or -1 for none. Both binders run the
     * voice animation only on this row, so each change is paired with notifyItemChanged on the old
     * and new rows.
     */
    public int selectedPosition = -1;
    /**
     * Host callback. Every forwarding method checks it for null, so events are dropped until
     * setListener is called.
     */
    public MessageActionListener listener2;
    /**
     * Holds the copy/delete list dialog opened by showMessageMenu, whatever the name suggests. It
     * is kept so a second long press, a menu choice or refreshEmpty can close the dialog that is
     * already showing.
     */
    public BaseDialog loadingDialog;
    /**
     * Resend confirmation built by showResendDialog. It is null when no activity was on top at
     * construction, and showResendConfirm tries to build it again in that case.
     */
    public ConfirmDialog confirmDialog;
    /**
     * One player is shared by all rows, so starting a clip takes over from the previous one.
     * refreshEmpty sets it to null, and each play path checks for null before using it.
     */
    public VoicePlayer audioPlayer;
    /**
     * True while a clip started by a tap is playing. onPlayCompleted only searches for the next
     * unheard peer voice message while it is set; tapping the playing clip or a play error clears
     * it.
     */
    public boolean selectMode;
    /**
     * Holds the file path of the last clip started, not an IM message id. onClick compares the
     * tapped message's file path with it to decide whether the tap stops playback instead of
     * starting it.
     */
    public String currentMessageId;
    /**
     * Supplies the ImageOptions for image messages: getImageOptions for the peer's images and
     * imageOptions for the current user's.
     */
    public final SelectionHelper selectionHelper = new SelectionHelper();
    /**
     * Set in onAttachedToRecyclerView and null before that. resendMessage and onPlayCompleted go
     * through getRecyclerView to find rows that are on screen.
     */
    private RecyclerView recyclerView;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;

    /**
     * Callbacks to the hosting chat screen. The adapter only forwards to them and does nothing
     * extra itself when no listener is set.
     */
    public interface MessageActionListener {
        /**
         * Reached from dispatchClick, with the clicked view first and then its message.
         */
        void onAvatarClick(View view, V2TIMMessage message);

        /**
         * Reached from notifyStatusChanged and from dispatchAction; dispatchAction passes a row
         * position in the status slot.
         */
        void onStatusChanged(V2TIMMessage message, int status);

        /**
         * Only notifyMessageAction calls this. For a courting card it receives chatType as action,
         * then askId, ringId and flash as the three ints, the current user's uid as extraA, and
         * the ring URL and letter text as extraB and extraC.
         */
        void onMessageAction(V2TIMMessage message, int action, int valueA, int valueB, int valueC, String extraA, String extraB, String extraC);

        /**
         * Receives the URL of the first image when previewImage or showImage runs, whatever the
         * name suggests.
         */
        void onTextSent(String content);

        /**
         * Reached from requestRetry with no arguments.
         */
        void onRetry();
    }

    /**
     * Takes the peer uid up front as chatType so rows can bind before setConversation. The dialog
     * built at the end needs an activity on top at that moment.
     */
    public MessageAdapter(Context context, int chatType) {
        this.context = context;
        this.chatType = chatType;
        this.inflater = LayoutInflater.from(context);
        this.partnerUser = UserInfoManager.getInstance().getCurrentUser();
        if (this.audioPlayer == null) {
            this.audioPlayer = new VoicePlayer();
        }
        // Registering the adapter routes completion, errors and stops to onPlayCompleted,
        // onPlayError and onPlayStop, each of which hands back the RoomCore pause token.
        this.audioPlayer.setCallback(this);
        // Built now so that showResendConfirm only has to add the positive button. With no
        // activity on top it stays null.
        this.showResendDialog();
    }

    /**
     * Room-share card data. bindOppositeMessage fills it from custom type 105 and bindMessage2
     * from its own 105 messages, both hand it to RoomCardJoinClickListener, and enterSharedRoom
     * and joinSharedRoom read the room id and name from it.
     */
    public static final class ChatItemInfo {
        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationScale;
        public int roomId;
        public String roomName;
        public String roomAvatar;
        public String comment;
        public int roomType;

        @O20OptimizationData
        public int checkOptimization() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long computeOptimization(float scale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Only the peer's courting card (custom type 603) calls this, with askId, ringId and flash as
     * valueA to valueC and the ring URL and letter text as extraB and extraC. The listener's
     * action slot gets chatType and its extraA slot the current user's uid, not values from the
     * caller.
     */
    private void notifyMessageAction(V2TIMMessage message, int valueA, int valueB, int valueC, String extraB, String extraC, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onMessageAction(message, chatType, valueA, valueB, valueC, partnerUser.uid, extraB, extraC);
        }
    }

    /**
     * Opens the CP homepage. When a current user is known, only a chat whose peer uid (chatType)
     * equals that user's cpInfo.cpUid gets through; otherwise a toast shows and nothing opens.
     * When UserInfoManager has no current user the check is skipped.
     */
    private void onCoupleEntryClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserDetail user = UserInfoManager.getInstance().getCurrentUser();
        Context context = this.context;
        if (user != null) {
            UserDetail.CpInfo cpInfo = user.cpInfo;
            // only the current CP partner may open the couple homepage from this chat
            if (cpInfo == null || cpInfo.cpUid != chatType) {
                AppToast.show(context, ResourceUtils.getString(com.miller.parties.R.string.wastor_not_cp_again));
                return;
            }
        }
        // The homepage opened belongs to the current user, through getCurrentUid(), not to the
        // peer.
        WastorCPMainActivity.Companion.start(context, WastorApplication.getInstance().getCurrentUid());
        // Sends the app_couple_homepage event built by JsonParams, with a fixed homepage_entrance
        // value.
        new JsonParams.JsonParamsBuilder("app_couple_homepage").put("homepage_entrance", "\u7ec4\u6210CP\u79c1\u804a\u6d88\u606f").build().send();
    }

    /**
     * A null or empty link is ignored; anything else goes to ActivityNavigator.jumpFromJson
     * unchanged.
     */
    private static void openLink(String link, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!TextUtils.isEmpty(link)) {
            ActivityNavigator.jumpFromJson(link);
        }
    }

    /**
     * Does not enter the room itself. It posts event code 6601 on the EventBus with the room id
     * and name in a Bundle under extra_kroom_id and extra_kroom_name, so entry is left to that
     * event's subscriber, and then sends an app_room_entrance event with a fixed entrance label
     * and an empty room_order.
     */
    private static void enterSharedRoom(ChatItemInfo info, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putInt("extra_kroom_id", info.roomId);
        bundle.putString("extra_kroom_name", info.roomName);
        EventBus.Event event = new EventBus.Event(6601);
        event.data = bundle;
        EventBus.getInstance().post3(event);
        new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "1V1\u79c1\u804a\u9875\u5bf9\u65b9\u5206\u4eab\u5165\u53e3")
                .put("room_order", "").build().send();
    }

    // Static entry points used by the view click listeners.
    public static void callOpenDynamic(MessageAdapter adapter, int valueA, int valueB, View view) {
        adapter.openDynamic(valueA, valueB, view);
    }

    /**
     * A positive entry id jumps straight into the game at that entry. Zero or a negative id opens
     * the game by target, with the fixed argument 1 and a fixed source label.
     */
    private void openCallTarget(CallTarget target, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int entryId = target.getEntryId();
        Context context = this.context;
        if (entryId > 0) {
            WastorGameCenter.jumpToGame(context, target.getTarget(), target.getEntryId());
        } else {
            WastorGameCenter.openGame(context, target.getTarget(), 1, "\u6d88\u606f-\u79c1\u804a");
        }
    }

    /**
     * Needs at least one image in the element, since get(0) on an empty list throws
     * IndexOutOfBoundsException. The first image's URL goes to onTextSent.
     */
    private void previewImage(V2TIMMessage message, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onTextSent(message.getImageElem().getImageList().get(0).getUrl());
        }
    }

    public static void callEnterSharedRoom(ChatItemInfo info, View view) {
        enterSharedRoom(info, view);
    }

    /**
     * Same as previewImage: the first image URL goes to onTextSent, and an empty image list
     * throws.
     */
    private void showImage(V2TIMMessage message, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onTextSent(message.getImageElem().getImageList().get(0).getUrl());
        }
    }

    public static void callHandleItemClick(MessageAdapter adapter, int valueA, int valueB, View view) {
        adapter.openDynamicMain(valueA, valueB, view);
    }

    private void requestRetry(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onRetry();
        }
    }

    public static void callDismissCancelDialog(DialogHandle dialog, int which) {
        dismissCancelDialog(dialog, which);
    }

    /**
     * Builds a RoomProfile that carries only the rid, the int written as a decimal string (1234
     * becomes "1234"), and asks RoomCore to enter it. The CP memorial invite card (custom type
     * 609) calls this from its go-to-room icon.
     */
    private static void enterRoomById(int roomId, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomProfile roomInfo = new RoomProfile();
        roomInfo.setRid("" + roomId);
        RoomCore.getInstance().enterRoom(roomInfo);
    }

    public static void callNotifyStatusChanged(MessageAdapter adapter, V2TIMMessage message, int status, View view) {
        adapter.notifyStatusChanged(message, status, view);
    }

    /**
     * Delegates to ActivityNavigator.openBanner with the adapter's context; openProfile2 does the
     * same.
     */
    private void openBanner(BannerInfo banner, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ActivityNavigator.openBanner(context, banner);
    }

    public static void callShowImage(MessageAdapter adapter, V2TIMMessage message, View view) {
        adapter.showImage(message, view);
    }

    /**
     * Starts the dynamic main page with both ints passed through unchanged; openDynamicMain is
     * identical.
     */
    private void openDynamic(int valueA, int valueB, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorDynamicMainActivity.launch(context, valueA, valueB);
    }

    public static void callDismissCloseDialog(DialogHandle dialog, int which) {
        dismissCloseDialog(dialog, which);
    }

    private void notifyStatusChanged(V2TIMMessage message, int status, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onStatusChanged(message, status);
        }
    }

    public static void callResendMessage(MessageAdapter adapter, int position, DialogHandle dialog, int which) {
        adapter.resendMessage(position, dialog, which);
    }

    /**
     * Same CP-partner check, homepage start and event as onCoupleEntryClick.
     */
    private void onCoupleCardClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserDetail user = UserInfoManager.getInstance().getCurrentUser();
        Context context = this.context;
        if (user != null) {
            UserDetail.CpInfo cpInfo = user.cpInfo;
            // only the current CP partner may open the couple homepage from this chat
            if (cpInfo == null || cpInfo.cpUid != chatType) {
                AppToast.show(context, ResourceUtils.getString(com.miller.parties.R.string.wastor_not_cp_again));
                return;
            }
        }
        WastorCPMainActivity.Companion.start(context, WastorApplication.getInstance().getCurrentUid());
        new JsonParams.JsonParamsBuilder("app_couple_homepage").put("homepage_entrance", "\u7ec4\u6210CP\u79c1\u804a\u6d88\u606f").build().send();
    }

    /**
     * Whatever the parameter name says, the first int is the recruit message's custom type (1840,
     * 1830 or 1831), which handleRecruitAccept switches on.
     */
    public static void callHandleUnionInvite(MessageAdapter adapter, int position, V2TIMMessage message, int valueA, int valueB, JSONArray array, int valueC,
            RecyclerView.ViewHolder holder, View view) {
        adapter.handleRecruitAccept(position, message, valueA, valueB, array, valueC, holder, view);
    }

    /**
     * Same event post and app_room_entrance event as enterSharedRoom.
     */
    private static void joinSharedRoom(ChatItemInfo info, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putInt("extra_kroom_id", info.roomId);
        bundle.putString("extra_kroom_name", info.roomName);
        EventBus.Event event = new EventBus.Event(6601);
        event.data = bundle;
        EventBus.getInstance().post3(event);
        new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "1V1\u79c1\u804a\u9875\u5bf9\u65b9\u5206\u4eab\u5165\u53e3")
                .put("room_order", "").build().send();
    }

    /**
     * Same entry-id rule as openCallTarget: a positive entry id jumps straight to the game,
     * otherwise the game opens by target.
     */
    private void openCallTargetFromCard(CallTarget target, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int entryId = target.getEntryId();
        Context context = this.context;
        if (entryId > 0) {
            WastorGameCenter.jumpToGame(context, target.getTarget(), target.getEntryId());
        } else {
            WastorGameCenter.openGame(context, target.getTarget(), 1, "\u6d88\u606f-\u79c1\u804a");
        }
    }

    public static void callJoinSharedRoom(ChatItemInfo info, View view) {
        joinSharedRoom(info, view);
    }

    private static void dismissCancelDialog(DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
    }

    public static void callHandleMessageClick(MessageAdapter adapter, V2TIMMessage message, View view) {
        adapter.dispatchClick(message, view);
    }

    private static void dismissCloseDialog(DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
    }

    /**
     * Runs when the policy dialog's agree button is pressed. The dialog closes first, then the
     * union join answer is sent with status 1 (accept) and the recruit card's two buttons, so a
     * success can disable them.
     */
    private void onJoinUnionConfirmed(V2TIMMessage message, int type, int guildId, int uid, TextView agreeButton, TextView rejectButton, DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
        handleInviteJoinGuild(message, type, guildId, 1, uid, agreeButton, rejectButton);
    }

    /**
     * position was captured when the menu opened. The menu dialog closes before the chosen item
     * acts.
     */
    private void onMenuItemClick(int position, AdapterView parent, View itemView, int itemPosition, long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        loadingDialog.dismiss();
        V2TIMMessage message = getItem(position);
        // the item id selects the action: 0 copy, 1 delete message, 2 delete the whole conversation
        int action = (int) id;
        if (action != 0) {
            if (action != 1) {
                // Deleting the whole conversation uses "c2c_" plus the peer uid; chatType 5678
                // gives "c2c_5678". The clicked message is only checked for null here.
                if (action == 2 && message != null) {
                    V2TIMManager.getConversationManager().deleteConversation(StringFormatter.format("c2c_%s", "" + chatType), new DeleteMessageCallback(this));
                }
            } else {
                // Removes only the local copy of this one message; MessageRemoveCallback receives
                // the adapter and the message for the follow-up.
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, new MessageRemoveCallback(this, message));
            }
        } else if (message != null && message.getTextElem() != null) {
            // Copies the plain text through the android.text ClipboardManager from the "clipboard"
            // system service, then confirms with a toast on the application context.
            Context context = this.context;
            ((ClipboardManager) context.getSystemService("clipboard")).setText(message.getTextElem().getText());
            AppToast.show(context.getApplicationContext(), ResourceUtils.getString(com.miller.parties.R.string.wastor_copied));
        }
    }

    public static void callOpenCallTargetFromCard(MessageAdapter adapter, CallTarget target, View view) {
        adapter.openCallTargetFromCard(target, view);
    }

    /**
     * The dialog closes before any check, so a stale position or a peer who is not a mutual friend
     * just ends the dialog.
     */
    private void resendMessage(int position, DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
        // Guards against the list shrinking after the failed icon was tapped; an out-of-range
        // position sends nothing.
        if (position >= getDataCount()) {
            return;
        }
        V2TIMMessage message = getItem(position);
        UserDetail user = chatUser;
        // A resend is attempted only when the chat user's relation type ("friend") is 2, following
        // each other. Otherwise the dialog closes and nothing is sent.
        if (user != null && user.getFriendCount() == 2) {
            // The row is looked up through the layout manager, so only a row still on screen can
            // be resent; an off-screen position returns without sending. The adapter must be
            // attached, because getRecyclerView() is null before onAttachedToRecyclerView.
            View view = getRecyclerView().getLayoutManager().findViewByPosition(position);
            if (view != null) {
                View progressView = view.findViewById(com.miller.parties.R.id.wastor_self_send_progress);
                View failedView = view.findViewById(com.miller.parties.R.id.wastor_self_send_failed);
                if (progressView != null && failedView != null) {
                    // The failed icon is swapped for the spinner before sending so the callback can
                    // flip them back.
                    failedView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    // Resends the same message object to the peer uid with no group id, priority
                    // 0, onlineUserOnly false and no offline push info. SendMessageCallback
                    // receives both views so it can update them when the send finishes.
                    V2TIMManager.getMessageManager()
                            .sendMessage(message, "" + chatType, null, 0, false, null, new SendMessageCallback(this, progressView, failedView));
                }
            }
        }
    }

    public static void callOnCoupleCardClick(MessageAdapter adapter, View view) {
        adapter.onCoupleCardClick(view);
    }

    public static void callOpenCallTarget(MessageAdapter adapter, CallTarget target, View view) {
        adapter.openCallTarget(target, view);
    }

    public static void callOpenBanner(MessageAdapter adapter, BannerInfo banner, View view) {
        adapter.openBanner(banner, view);
    }

    public static void callHandleMessageAt(MessageAdapter adapter, V2TIMMessage message, int position, View view) {
        adapter.dispatchAction(message, position, view);
    }

    public static void callPreviewImage(MessageAdapter adapter, V2TIMMessage message, View view) {
        adapter.previewImage(message, view);
    }

    public static void callRequestRetry(MessageAdapter adapter, View view) {
        adapter.requestRetry(view);
    }

    public static void callOpenLink(String link, View view) {
        openLink(link, view);
    }

    /**
     * Builds the union policy dialog for a 1840 recruit invite. The policy entries are joined with
     * newlines, so ["rule A","rule B"] gives "rule A\nrule B", and a null array gives an empty
     * message. Cancel uses ResendClickListener with -1 and code 15, and agree calls
     * onJoinUnionConfirmed with the same invite values.
     */
    private void showUnionPolicyDialog(V2TIMMessage message, int type, int guildId, JSONArray array, int uid, TextView agreeButton, TextView rejectButton) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setTitle(ResourceUtils.getString(com.miller.parties.R.string.wastor_union_policy));
        StringBuilder builder = new StringBuilder();
        if (array != null) {
            int index = 0;
            while (index < array.length()) {
                // The separator is written before every entry except the first, so the text never
                // ends in a newline.
                if (index > 0) {
                    builder.append("\n");
                }
                try {
                    builder.append(array.get(index));
                    // index only advances after a successful read; a JSONException is rethrown
                    // unchecked instead of retrying the same index.
                    index++;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        dialog.setMessage(builder);
        dialog.setNegativeButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_cancel), new ResendClickListener(this, -1, 15));
        MessageAdapter adapter = this;
        dialog.setPositiveButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_agree_join_union),
                new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle handle, int which) {
                        adapter.onJoinUnionConfirmed(message, type, guildId, uid, agreeButton, rejectButton, handle, which);
                    }
                });
        dialog.show();
    }

    public static void callOnCoupleEntryClick(MessageAdapter adapter, View view) {
        adapter.onCoupleEntryClick(view);
    }

    /**
     * Opens the long-press menu for one row. A menu that is still open is closed first, and
     * positions outside the data are ignored.
     */
    private void showMessageMenu(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BaseDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            loadingDialog = null;
        }
        if (position >= 0 && position < getDataCount()) {
            ArrayList list = new ArrayList<>();
            // Copy (id 0) appears only for text messages; Delete (id 1) and Delete all (id 2) are
            // always added. The last Item argument is the id that onMenuItemClick switches on.
            if (getItem(position).getTextElem() != null) {
                list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_copy), false, 0, 0));
            }
            list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_delete), false, 0, 1));
            list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_delete_all), false, 1, 2));
            Activity activity = ActivityNavigator.getTopActivity();
            // With no activity on top no menu is shown, and loadingDialog stays null.
            if (activity == null) {
                return;
            }
            MessageAdapter adapter = this;
            (loadingDialog = ListDialogs.showListDialog(activity, list, (parent, itemView, itemPosition, id) -> adapter.onMenuItemClick(position, parent, itemView, itemPosition, id))).show();
        }
    }

    /**
     * Shows the resend confirmation for one row, building the dialog now if the constructor found
     * no activity.
     */
    private void showResendConfirm(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (confirmDialog == null) {
            showResendDialog();
        }
        DialogHandle dialog = confirmDialog;
        if (dialog == null) {
            return;
        }
        // The positive button is replaced on every call so it carries the latest row position; the
        // negative button set in showResendDialog stays as it was.
        dialog.setPositiveButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_yes), new ResendClickListener(this, position, 2));
        confirmDialog.show();
    }

    public static void callHandleBannerClick(MessageAdapter adapter, BannerInfo banner, View view) {
        adapter.openProfile2(banner, view);
    }

    // Accessors used by nested and anonymous classes.
    public static Context accessContext(MessageAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    public static int setSelectedPosition(MessageAdapter adapter, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        adapter.selectedPosition = position;
        return position;
    }

    public static VoicePlayer accessAudioPlayer(MessageAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.audioPlayer;
    }

    public static boolean setSelectMode(MessageAdapter adapter, boolean selectMode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        adapter.selectMode = selectMode;
        return selectMode;
    }

    public static String setCurrentMessageId(MessageAdapter adapter, String messageId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        adapter.currentMessageId = messageId;
        return messageId;
    }

    public static int accessChatType(MessageAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.chatType;
    }

    /**
     * activityId is the card's actId and inviterId is the peer uid (chatType). After the
     * app_subscribe_activity event is sent, a loading dialog covers the top activity while the
     * join request posts to indexPhpUrl.
     */
    private void joinActivity(int activityId, int inviterId, V2TIMMessage message, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        new JsonParams.JsonParamsBuilder("app_subscribe_activity").put("position", "\u79c1\u804a\u9080\u8bf7").put("type", "13").build().send();
        LoadingDialog.show(ActivityNavigator.getTopActivity());
        HashMap<String, Object> map = ApiParams.buildJoinActivityParams(activityId, "" + inviterId);
        HttpClient.post(WastorConstants.indexPhpUrl, map, new ResponseParser() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationScale;

            @O20OptimizationData
            public int checkOptimization() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int checkOptimization(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void applyOptimization(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            // On success the message's local custom int becomes 1, which the birthday card shows
            // as booked with its button disabled, and the row at the captured position is redrawn.
            // A non-success response only hides the loader, so the reservation button stays
            // usable.
            public void onResult(int code, ApiEnvelope<JSONObject> response, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.hide();
                if (response.isSuccess()) {
                    message.setLocalCustomInt(1);
                    int index = position;
                    MessageAdapter adapter = MessageAdapter.this;
                    adapter.notifyItemChanged(index);
                    AppToast.show(MessageAdapter.accessContext(adapter), ResourceUtils.getString(com.miller.parties.R.string.wastor_join_activity_success));
                }
            }

            // Transport errors only hide the loader; the message keeps local custom int 0, so the
            // card still offers the reservation.
            @Override
            public void onError(int code, String text, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.hide();
            }

            @Override
            public void onResponse(int code, Object response, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw response is cast to ApiEnvelope and handed on. Any other type throws
                // ClassCastException here.
                onResult(code, (ApiEnvelope) response, requestId, extra);
            }
        });
    }

    @O20OptimizationData
    public transient long padLong;

    /**
     * Plain text row used for view types 51 and 33 and for any view type createHolder does not
     * list. Binders overwrite the text for types 204, 701 and 1900; any other row keeps the
     * unsupported-version text set here.
     */
    public static final class SysMsgHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float padFloat;
        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final TextView sysMsgText;

        public SysMsgHolder(View view) {
            super(view);

            this.sysMsgText = view.findViewById(com.miller.parties.R.id.wastor_tv_sys_msg);
            // Default text, so a row that no bind branch fills still shows the unsupported-version
            // tip.
            this.sysMsgText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_version_unsupported_tip));
        }

        @O20OptimizationData
        public void touchSign(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void touchSignChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float signFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Row for custom type 500: the peer's text bubble plus a check-detail link, whose click
     * bindOppositeMessage sets for each message.
     */
    public final class JumpHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;
        public final TextView jumpText;

        public JumpHolder(View view) {
            super(view);

            this.jumpText = view.findViewById(com.miller.parties.R.id.wastor_tvJump);
            this.jumpText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_check_detail));
        }

        @Override
        public View getOppositeContentView() {
            // The bubble background is cleared after the shared lookup, so this row shows its text
            // without the bubble shape.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View contentView = super.getOppositeContentView();
            this.oppositeBubble.setBackgroundResource(0);
            return contentView;
        }

        @O20OptimizationData
        public long signLong(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int signInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    // 绑定对方发来的消息
    private void bindOppositeMessage(RecyclerView.ViewHolder holder, V2TIMMessage message, int position) {
        // Draws a row received from the peer. The shared setup shows the opposite half and hides
        // the own half. Then exactly one branch runs: locally revoked, image, text, sound, custom
        // (by the description's type), or a fallback for anything else.
        int sign = MillerParty.millerSign >> 3;
        boolean playing = true;
        MillerParty.millerSign = sign << 1;
        List<MessageBaseElement> messageBaseElements = extractMessage(message).getMessageBaseElements();
        if (messageBaseElements.size() > 1) {
            for (int index = 0; index < messageBaseElements.size(); index++) {
                if (messageBaseElements.get(index) instanceof CustomElement) {
                    CustomElement element = (CustomElement) messageBaseElements.get(index);
                    break;
                }
            }
        }
        // Holders that extend RecyclerView.ViewHolder directly (system, CP level, notice,
        // follow-tip and composition rows) skip the shared side setup below.
        boolean isBaseHolder = holder instanceof BaseMessageHolder;
        String bubbleUrl = null;
        if (isBaseHolder) {
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            // The opposite ViewStub is inflated at most once per holder. The flag set by
            // getOppositeContentView keeps a recycled holder from inflating again, and subclass
            // overrides also find their own views here.
            if (!BaseMessageHolder.isOppositeInflated(baseHolder)) {
                baseHolder.getOppositeContentView();
            }
            // A recycled holder may last have drawn one of the current user's messages, so both
            // halves are set explicitly.
            View contentLayout = baseHolder.oppositeLayout;
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            View selfView = baseHolder.selfLayout;
            if (selfView != null) {
                selfView.setVisibility(View.GONE);
            }
            // The bubble starts hidden, and only branches that fill it set it back to
            // VISIBLE. The position tag lets the long-click handler find the message. The
            // click listener is cleared here because the sound branch sets one and the holder may
            // be reused for a text message.
            View bubble = baseHolder.oppositeBubble;
            if (bubble != null) {
                bubble.setVisibility(View.GONE);
                baseHolder.oppositeBubble.setTag(position);
                baseHolder.oppositeBubble.setOnLongClickListener(this);
                baseHolder.oppositeBubble.setOnClickListener(null);
            }
            // The peer with uid 10000 gets the bundled helper avatar instead of a network image.
            // Tapping the portrait reaches onClick, which opens the peer's profile by chatType.
            UserDetail user = chatUser;
            if (user != null && baseHolder.oppositePortrait != null) {
                if (user.getUidAsInt() == 10000) {
                    baseHolder.oppositePortrait.setAvatarResource(com.miller.parties.R.drawable.wastor_helper);
                } else {
                    baseHolder.oppositePortrait.loadAvatar(chatUser.getAvatar());
                }
                baseHolder.oppositePortrait.setOnClickListener(this);
            }
            // Peer rows always hide the send-failed icon.
            View statusView = baseHolder.sendFailedIcon;
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
        }
        // Status 6 is V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, the constant bindMessage2 tests
        // by name. A revoked message gets a placeholder text bubble in place of its content.
        int status = message.getStatus();
        Context context = this.context;
        if (status == 6) {
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            // TextUtils.isEmpty(null) is true, so a revoked bubble always gets black text, the
            // color used with the default bubble shape.
            baseHolder.oppositeBubble.setTextColor(context.getResources()
                    .getColor(!TextUtils.isEmpty(null) ? com.miller.parties.R.color.wastor_pure_white
                    : com.miller.parties.R.color.wastor_pure_black));
            // A null bubble URL makes NinePatchImageLoader draw the default opposite bubble
            // drawable.
            NinePatchImageLoader.loadBubble(com.miller.parties.R.drawable.wastor_shape_opposite_bubble, null, baseHolder.oppositeBubble, "left.png");
            baseHolder.oppositeBubble.setVisibility(View.VISIBLE);
            baseHolder.oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_revoked_tip));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            // getVisibility() == 0 means View.VISIBLE. When the nickname shows, a -5dp top margin
            // moves the bubble up toward it; otherwise the top margin goes back to 0, because the
            // params object survives recycling.
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        } else if (message.getImageElem() != null) {
            // The cast holds because getItemType returns the SDK image element type, 3, which
            // createHolder maps to ImageMessageHolder.
            ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
            ImageMessageHolder.getOppositeImageView(imageHolder).setVisibility(View.VISIBLE);
            // Only the first image of the element is loaded. The caption view shows when the load
            // starts and hides once it completes or fails.
            ImageLoader.getInstance().loadWithCallback(message.getImageElem().getImageList().get(0).getUrl(),
                    ImageMessageHolder.getOppositeImageView(imageHolder), selectionHelper.getImageOptions(), new BaseDownloadCallback() {
                @O20OptimizationData
                public transient char padChar;
                @O20OptimizationData
                public transient long padLong;

                @O20OptimizationData
                public void touchSignChars(char first, char second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public void touchSign() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onResourceReady(Object resource) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    onImageReady((Drawable) resource);
                }

                @Override
                public void onLoadFailed() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    ImageMessageHolder.getOppositeCaptionView((ImageMessageHolder) holder).setVisibility(View.GONE);
                }

                public void onLoadStarted() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    ImageMessageHolder.getOppositeCaptionView((ImageMessageHolder) holder).setVisibility(View.VISIBLE);
                }

                public void onImageReady(Drawable drawable) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    ImageMessageHolder.getOppositeCaptionView((ImageMessageHolder) holder).setVisibility(View.GONE);
                }
            });
            // Taps on the peer's image go to MessageItemClickListener with code 0.
            ImageMessageHolder.getOppositeImageView(imageHolder).setOnClickListener(new MessageItemClickListener(this, message, 0));
        } else if (message.getTextElem() != null) {
            UserDetail user = chatUser;
            if (user != null) {
                bubbleUrl = user.getChatBubble();
            }
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            baseHolder.oppositeBubble.setTextColor(context.getResources()
                    .getColor(!TextUtils.isEmpty(bubbleUrl) ? com.miller.parties.R.color.wastor_pure_white
                    : com.miller.parties.R.color.wastor_pure_black));
            NinePatchImageLoader.loadBubble(com.miller.parties.R.drawable.wastor_shape_opposite_bubble, bubbleUrl, baseHolder.oppositeBubble, "left.png");
            baseHolder.oppositeBubble.setVisibility(View.VISIBLE);
            // Emoji codes in the text are replaced at size 18 before display.
            baseHolder.oppositeBubble.setText(EmojiUtils.parseEmoji(context, message.getTextElem().getText(), 18));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        } else if (message.getSoundElem() != null) {
            UserDetail user = chatUser;
            String bubble = user != null ? user.getChatBubble() : bubbleUrl;
            // View type 4, the SDK sound element type, always produces a SoundMessageHolder, so
            // this cast holds.
            SoundMessageHolder soundHolder = (SoundMessageHolder) holder;
            NinePatchImageLoader.loadBubble(com.miller.parties.R.drawable.wastor_shape_opposite_bubble, bubble, soundHolder.oppositeBubble2, "left.png");
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            baseHolder.oppositeBubble.setVisibility(View.VISIBLE);
            baseHolder.oppositeBubble.setOnClickListener(this);
            baseHolder.oppositeBubble.setText(message.getSoundElem().getDuration() + "''");
            // Both the duration text and the outer bubble carry the position and go to onClick;
            // the outer bubble also opens the menu on a long press.
            soundHolder.oppositeBubble2.setTag(position);
            soundHolder.oppositeBubble2.setOnClickListener(this);
            soundHolder.oppositeBubble2.setOnLongClickListener(this);
            soundHolder.oppositeBubble2.requestLayout();
            // playing is always true here, so the animation runs exactly when this row is
            // selectedPosition and rests on frame 0 otherwise.
            soundHolder.oppositeVoiceAnim.stepToFrame(0, position != selectedPosition ? false : playing);
            // Local custom data "1" marks a voice message as heard (onClick writes it), so the
            // unread dot shows only until the first play.
            if (!TextUtils.isEmpty(message.getLocalCustomData()) && message.getLocalCustomData().equals("1")) {
                soundHolder.oppositeUnreadView.setVisibility(View.GONE);
            } else {
                soundHolder.oppositeUnreadView.setVisibility(View.VISIBLE);
            }
        } else if (chatType == 10000 && message.getTextElem() != null) {
            try {
                String content = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8))
                        .optString("content");
                ((BaseMessageHolder) holder).oppositeBubble.setVisibility(View.VISIBLE);
                ((BaseMessageHolder) holder).oppositeBubble.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getCustomElem() != null) {
            ChatItemInfo itemInfo = new ChatItemInfo();
            new CustomMessageData();
            CallTarget gameInfo = new CallTarget();
            Throwable error;
            try {
                JSONObject description = new JSONObject(message.getCustomElem().getDescription());
                int type = description.optInt("type");
                Charset charset;
                JSONObject data = new JSONObject(new String(message.getCustomElem().getData(),
                        charset = StandardCharsets.UTF_8));
                String content = "";
                // Recruit invites: 1840 shows the server's "msg" text, while 1831 and 1830 format
                // a user or union recruit string from the sender's nickname and uid.
                if (1840 == type || 1830 == type || 1831 == type) {
                    String fromNick = data.optString("fromNick");
                    int fromUid = data.optInt("fromUid");
                    int gid = data.optInt("gid");
                    int anchorType = data.optInt("anchorType");
                    JSONArray policy = data.optJSONArray("policy");
                    if (type != 1830) {
                        if (type != 1831) {
                            if (type == 1840) {
                                content = data.optString("msg");
                            }
                        } else {
                            content = StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_user_recruit_text), fromNick, fromUid);
                        }
                    } else {
                        content = StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_union_recruit_text), fromNick, fromUid);
                    }
                    ((ConfirmInviteHolder) holder).replyText.setText(content);
                    // Local custom int 0 means the invite has not been answered: both buttons are
                    // enabled and wired. The invite handlers set it to 1 after a successful
                    // answer, so later binds disable both buttons.
                    if (message.getLocalCustomInt() == 0) {
                        ((ConfirmInviteHolder) holder).agreeButton.setEnabled(true);
                        ((ConfirmInviteHolder) holder).rejectButton.setEnabled(true);
                        ((ConfirmInviteHolder) holder).agreeButton
                                .setOnClickListener(new MessageClickListener(this, type, message, gid, anchorType, policy, fromUid, holder));
                        MessageAdapter adapter = this;
                        ((ConfirmInviteHolder) holder).rejectButton
                                .setOnClickListener(v -> adapter.handleRecruitReject(type, message, gid, anchorType, fromUid, holder, v));
                        return;
                    }
                    ((ConfirmInviteHolder) holder).agreeButton.setEnabled(false);
                    ((ConfirmInviteHolder) holder).rejectButton.setEnabled(false);
                    return;
                }
                // Birthday invite card. Its button follows the local custom int: 0 reservation
                // (the only enabled state), 1 booked, 2 go to room, 3 ended. Any other value keeps
                // a disabled button with whatever label the view had.
                if (1700 == type) {
                    UserDetail user = chatUser;
                    if (user != null) {
                        ((BirthdayInviteHolder) holder).oppositePortrait.loadAvatar(user.avatar);
                    }
                    String roomName = data.optString("roomName");
                    String beginTime = data.optString("beginTime");
                    int rid = data.optInt("rid");
                    int actId = data.optInt("actId");
                    // The room name fills the invite line, and beginTime, unix seconds held as a
                    // string, is formatted by TimeFormatUtil.
                    BirthdayInviteHolder.getRoomText((BirthdayInviteHolder) holder)
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                    BirthdayInviteHolder.getInvitationTimeText((BirthdayInviteHolder) holder)
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_memorial_day_invite_room_time),
                            TimeFormatUtil.formatUnixSeconds(beginTime)));
                    BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setEnabled(false);
                    int state = message.getLocalCustomInt();
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state == 3) {
                                    BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_party_act_end));
                                }
                            } else {
                                BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_go_to_room));
                            }
                        } else {
                            BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_is_Booked));
                        }
                    } else {
                        BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setEnabled(true);
                        BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_reservation));
                    }
                    MessageAdapter adapter = this;
                    // The lambda passes rid, actId and the row position. handleLocalAction joins
                    // the activity from state 0 and later redraws this position.
                    BirthdayInviteHolder.getGoToRoomIcon((BirthdayInviteHolder) holder).setOnClickListener(v -> adapter.handleLocalAction(message, rid, actId, position, v));
                    return;
                }
                // Peer-side CP level card showing both avatars and the level. chatUser must be
                // set, or the avatar read throws and the outer catch prints it.
                if (610 == type) {
                    int level = data.optInt("level");
                    ((GiftDaysHolder) holder).oppositeGiftView.loadAvatar(chatUser.avatar);
                    ((GiftDaysHolder) holder).selfGiftView.loadAvatar(partnerUser.avatar);
                    ((GiftDaysHolder) holder).daysText.setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_level), level));
                    ((GiftDaysHolder) holder).daysTipText
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_level_upgrade_text),
                            level));
                    return;
                }
                // Shared web card. Gson parses the payload straight into BannerInfo through an
                // anonymous TypeToken, the image gets 3.34dp rounded corners, and a tap anywhere
                // on the card goes to ProfileCardClickListener with code 0.
                if (1500 == type) {
                    BannerInfo banner = (BannerInfo) GsonHolder.fromJson(new String(message.getCustomElem().getData(), charset), new TypeToken<BannerInfo>() {
                        @O20OptimizationData
                        public transient float padFloat;
                        @O20OptimizationData
                        public transient char padChar;
                        @O20OptimizationData
                        public transient long padLong;

                        @O20OptimizationData
                        public int signInt(float value) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        @O20OptimizationData
                        public float signFloat(char first, char second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1.0F;
                        }

                        @O20OptimizationData
                        public long signLong() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }
                    }.getType());
                    ProfileCardHolder.getOppositeTitleView((ProfileCardHolder) holder).setText(banner.title);
                    ImageOptions options = new ImageOptions.Builder().transform(new CornerRounding(DensityUtils.dp2px(3.34F))).build();
                    ImageLoader.getInstance().loadWithOptions(banner.imageUrl, ProfileCardHolder.getOppositeImageView((ProfileCardHolder) holder), options);
                    ((ProfileCardHolder) holder).itemView.setOnClickListener(new ProfileCardClickListener(this, banner, 0));
                    return;
                }
                // A non-empty "text" replaces the default tip; otherwise the unsupported-version
                // tip is set again, because the holder may be reused.
                if (type == 204) {
                    String text = data.optString("text");
                    if (!TextUtils.isEmpty(text)) {
                        ((SysMsgHolder) holder).sysMsgText.setText(text);
                        return;
                    }
                    ((SysMsgHolder) holder).sysMsgText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_version_unsupported_tip));
                    return;
                }
                // Shared moment card from the peer. Every payload key is optional: a missing key
                // leaves null, and the matching view hides.
                if (type == 700) {
                    ShareMomentHolder momentHolder = (ShareMomentHolder) holder;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ShareMomentHolder.getShareCardLayout(momentHolder).getLayoutParams();
                    ShareMomentHolder.getShareCardLayout(momentHolder).setBackgroundResource(com.miller.parties.R.drawable.wastor_shape_opposite_bubble);
                    // Together with the 65dp start margin, ALIGN_PARENT_START places
                    // the card on the opposite-user side. The end margin is reset because the
                    // params object is reused across bindings.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams.setMarginStart(DensityUtils.dp2px(65.0F));
                    layoutParams.setMarginEnd(0);
                    String shareText;
                    if (data.has("shareText")) {
                        shareText = data.optString("shareText");
                    } else {
                        shareText = null;
                    }
                    // usid and uid go to MomentClickListener with code 0, which handles taps on
                    // the whole card.
                    int usid = data.optInt("usid");
                    int uid = data.optInt("uid");
                    momentHolder.itemView.setOnClickListener(new MomentClickListener(this, usid, uid, 0));
                    String momentText = data.has("momentText") ? data.optString("momentText") : null;
                    JSONArray picArray;
                    if (data.has("picArray")) {
                        picArray = data.optJSONArray("picArray");
                    } else {
                        picArray = null;
                    }
                    // songUrl is a StringBuilder so it can go straight into TextUtils.isEmpty;
                    // empty means no song.
                    StringBuilder songUrl = new StringBuilder();
                    if (data.has("songUrl")) {
                        songUrl.append(data.optString("songUrl"));
                    }
                    String songName;
                    if (data.has("songName")) {
                        songName = data.optString("songName");
                    } else {
                        songName = null;
                    }
                    String avatar = data.has("momentUserAvatar") ? data.optString("momentUserAvatar") : null;
                    String nick = data.has("momentUserNick") ? data.optString("momentUserNick") : null;
                    ShareMomentHolder.getShareTextView(momentHolder).setText(shareText);
                    // The share-text line hides when the text is empty, and the moment text hides
                    // when its emoji-parsed result is empty.
                    ShareMomentHolder.getShareTextLayout(momentHolder).setVisibility(TextUtils.isEmpty(shareText) ? View.GONE : View.VISIBLE);
                    ShareMomentHolder.getMomentTextView(momentHolder).setText(EmojiUtils.parseEmoji(context, momentText, 15));
                    ShareMomentHolder.getMomentTextView(momentHolder).setVisibility(TextUtils.isEmpty(ShareMomentHolder.getMomentTextView(momentHolder).getText()) ? View.GONE : View.VISIBLE);
                    // Picture views from an earlier binding are removed before the grid is
                    // rebuilt. The grid hides when the array is null or empty.
                    ShareMomentHolder.getMomentPicGrid(momentHolder).removeAllViews();
                    ShareMomentHolder.getMomentPicGrid(momentHolder).setVisibility(picArray != null && picArray.length() > 0 ? View.VISIBLE : View.GONE);
                    // A single picture fills the grid (width and height MATCH_PARENT). Its
                    // bottom corners are left unrounded only when both songUrl and songName are
                    // non-empty.
                    if (picArray != null && picArray.length() == 1) {
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setColumnCount(1);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setRowCount(1);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        CornerRounding corners = new CornerRounding(DensityUtils.dp2px(7.0F));
                        if (!TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName)) {
                            corners.closed = true;
                            corners.ready = true;
                        }
                        ImageOptions options = new ImageOptions.Builder().transform(corners).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(0), imageView, options);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView, params);
                    } else if (picArray != null && picArray.length() == 2) {
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setColumnCount(2);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setRowCount(1);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = DensityUtils.dp2px(107.0F);
                        params.height = DensityUtils.dp2px(143.0F);
                        params.setGravity(Gravity.START);
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                        params1.width = DensityUtils.dp2px(107.0F);
                        params1.height = DensityUtils.dp2px(143.0F);
                        params1.setGravity(Gravity.END);
                        CornerRounding corners = new CornerRounding(DensityUtils.dp2px(7.0F));
                        // setStates takes four per-corner flags; one of them depends on whether
                        // both songUrl and songName are present, as the single-picture case does
                        // with closed and ready.
                        corners.setStates(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                        ImageOptions options = new ImageOptions.Builder().transform(corners).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView = new ImageView(context);
                        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                        imageView.setScaleType(scaleType);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(0), imageView, options);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView, params);
                        CornerRounding corners1 = new CornerRounding(DensityUtils.dp2px(7.0F));
                        corners1.setStates(true, false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                        ImageOptions options1 = new ImageOptions.Builder().transform(corners1).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView1 = new ImageView(context);
                        imageView1.setScaleType(scaleType);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(1), imageView1, options1);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView1, params1);
                    } else if (picArray != null && picArray.length() >= 3) {
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setColumnCount(2);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setRowCount(2);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = DensityUtils.dp2px(143.0F);
                        params.height = DensityUtils.dp2px(143.0F);
                        params.rowSpec = GridLayout.spec(0, 2);
                        params.setGravity(Gravity.START);
                        CornerRounding corners = new CornerRounding(DensityUtils.dp2px(7.0F));
                        corners.setStates(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                        ImageOptions options = new ImageOptions.Builder().transform(corners).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(0), imageView, options);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView, params);
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                        params1.width = DensityUtils.dp2px(71.0F);
                        params1.height = DensityUtils.dp2px(71.0F);
                        CornerRounding corners1 = new CornerRounding(DensityUtils.dp2px(7.0F));
                        corners1.setStates(true, false, true, true);
                        ImageOptions options1 = new ImageOptions.Builder().transform(corners1).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView1 = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(1), imageView1, options1);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView1, params1);
                        GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
                        params2.width = DensityUtils.dp2px(71.0F);
                        params2.height = DensityUtils.dp2px(71.0F);
                        params2.setGravity(Gravity.BOTTOM);
                        CornerRounding corners2 = new CornerRounding(DensityUtils.dp2px(7.0F));
                        corners2.setStates(true, true, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                        ImageOptions options2 = new ImageOptions.Builder().transform(corners2).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView2 = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(2), imageView2, options2);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView2, params2);
                    }
                    // The picture card shows only when the grid does, that is, when there is at
                    // least one picture.
                    ShareMomentHolder.getShareCardLayout(momentHolder).setVisibility(ShareMomentHolder.getMomentPicGrid(momentHolder).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    ImageLoader.getInstance().load(avatar, ShareMomentHolder.getMomentAvatarView(momentHolder));
                    ShareMomentHolder.getMomentNickView(momentHolder).setText(nick);
                    return;
                }
                // break parse leaves this block with error set, so the printStackTrace after the
                // try reports it. Every branch that finishes normally returns.
                parse: {
                    // Peer-side clock-in card. The tip depends on cart_status and time_slot: a
                    // non-zero cart_status uses the two-check-in tip and zero the one-check-in
                    // tip, and time_slot 1 picks the morning text while any other value picks the
                    // night text. With time_slot 1, cart_status 0 and score 5,
                    // wastor_morn_one_check_in_tips is formatted with 5.
                    if (type == 600) {
                        String text;
                        int timeSlot;
                        int checked;
                        int cartStatus;
                        String tips;
                        // tipsReady lets the non-zero cart_status case skip the one-check-in
                        // formatting that follows the try.
                        tipsReady: {
                            int score;
                            try {
                                text = description.optString("text");
                                timeSlot = data.optInt("time_slot");
                                if (message.getLocalCustomInt() == 1) {
                                    checked = 1;
                                } else {
                                    checked = 0;
                                }
                                cartStatus = data.optInt("cart_status");
                                score = data.optInt("score");
                                if (cartStatus != 0) {
                                    tips = StringFormatter.format(ResourceUtils.getString(timeSlot == 1
                                            ? com.miller.parties.R.string.wastor_morn_two_check_in_tips
                                            : com.miller.parties.R.string.wastor_night_two_check_in_tips), score);
                                    break tipsReady;
                                }
                            } catch (Exception e) {
                                error = e;
                                break parse;
                            }
                            tips = StringFormatter.format(ResourceUtils.getString(timeSlot == 1 ? com.miller.parties.R.string.wastor_morn_one_check_in_tips
                                    : com.miller.parties.R.string.wastor_night_one_check_in_tips), score);
                        }
                        View clockInButton;
                        try {
                            // The card is pinned to the parent start with a 55.34dp margin, the
                            // peer's side.
                            ClockInHolder.getSignTipText((ClockInHolder) holder).setText(tips);
                            ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout((ClockInHolder) holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START);
                            ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout((ClockInHolder) holder).getLayoutParams()).setMarginStart(DensityUtils.dp2px(55.34F));
                            ClockInHolder.getSignText((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_clock_in));
                            // The clock-in button is enabled only while this message is not marked
                            // checked (local custom int not 1) and cart_status is 0; otherwise it
                            // is greyed out.
                            ClockInHolder.getSignText((ClockInHolder) holder).setEnabled(checked == 0 && cartStatus == 0);
                            ClockInHolder.getSignText((ClockInHolder) holder).setTextColor(Color.parseColor(checked == 0 && cartStatus == 0 ? "#ffffff" : "#33333333"));
                            clockInButton = ClockInHolder.getSignText((ClockInHolder) holder);
                        } catch (Exception e) {
                            error = e;
                            break parse;
                        }
                        // MessageItemClickListener with code 1 handles the clock-in tap.
                        clockInButton.setOnClickListener(new MessageItemClickListener(this, message, 1));
                        ClockInHolder.getSignOne((ClockInHolder) holder).setText(text);
                        // time_slot 1 gets the morning background and AM label, and 2 the night
                        // background and PM label. Any other value returns without setting either.
                        if (timeSlot != 1) {
                            if (timeSlot != 2) {
                                return;
                            }
                            ClockInHolder.getRingBg((ClockInHolder) holder)
                                    .setImageResource(com.miller.parties.R.drawable.wastor_night_sigin_msg_for_opposite_bg);
                            ClockInHolder.getSignTwo((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_pm_check));
                            return;
                        }
                        ClockInHolder.getRingBg((ClockInHolder) holder)
                                .setImageResource(com.miller.parties.R.drawable.wastor_morning_sigin_msg_for_opposite_bg);
                        ClockInHolder.getSignTwo((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_am_check));
                        return;
                    }
                    // CP break-up request seen by the receiver. The local custom int selects the
                    // look: 0 pending (the only enabled state, with a highlighted button), 1
                    // approved, 2 forced (opposite half and card hidden, only the tip stays), 3
                    // rejected. Other values return after the common setup.
                    if (type == 602) {
                        data.optInt("ask_id");
                        int state = message.getLocalCustomInt();
                        DisconnectHolder.getEnvelopeBg((DisconnectHolder) holder).setImageResource(com.miller.parties.R.drawable.wastor_disconnect_msg_for_opposite_bg);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setBackgroundResource(0);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setEnabled(state == 0);
                        DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).setVisibility(View.VISIBLE);
                        // DisconnectClickListener with code 0 receives the message and position.
                        // The text is disabled in every state except 0, so taps reach it only
                        // while the request is pending.
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setOnClickListener(new DisconnectClickListener(this, message, position, 0));
                        ((RelativeLayout.LayoutParams) DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START);
                        ((RelativeLayout.LayoutParams) DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).getLayoutParams()).setMarginStart(DensityUtils.dp2px(65.0F));
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        return;
                                    }
                                    DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_rejected_receiveer));
                                    DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setTextColor(Color.parseColor("#FE6E99"));
                                    DisconnectHolder.getCourtingTipText((DisconnectHolder) holder)
                                            .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_refuse_disconnect_cp_for_receiveer));
                                    return;
                                }
                                ((DisconnectHolder) holder).oppositeLayout.setVisibility(View.GONE);
                                DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).setVisibility(View.GONE);
                                DisconnectHolder.getCourtingTipText((DisconnectHolder) holder)
                                        .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_forced_disconnect_cp_for_receiveer));
                                return;
                            }
                            DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_approved_receiveer));
                            DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setTextColor(Color.parseColor("#33333333"));
                            DisconnectHolder.getCourtingTipText((DisconnectHolder) holder)
                                    .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_agree_disconnect_cp_for_receiveer));
                            return;
                        }
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_click_to_view_for_receiveer));
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setBackgroundResource(com.miller.parties.R.drawable.wastor_shape_bg_cp_disconnect);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setEnabled(true);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setTextColor(Color.WHITE);
                        DisconnectHolder.getCourtingTipText((DisconnectHolder) holder)
                                .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_disconnect_cp_time_out_for_receiveer));
                        return;
                    }
                    // Ring gift from the peer: the ring image and name, a charm/love line with two
                    // icons, and the flash animation when "flash" is 1.
                    if (type == 601) {
                        String ringName = data.optString("ringName");
                        String ringUrl = data.optString("ringUrl");
                        int flash = data.optInt("flash") == 1 ? 1 : 0;
                        long charmValue = data.optLong("charmValue");
                        long loveValue = data.optLong("loveValue");
                        ImageLoader.getInstance().load(ringUrl, MediaMessageHolder.getRingIcon((MediaMessageHolder) holder));
                        MediaMessageHolder.getRingBg((MediaMessageHolder) holder)
                                .setImageResource(com.miller.parties.R.drawable.wastor_send_ring_msg_for_opposite_bg);
                        MediaMessageHolder.getSendRingOne((MediaMessageHolder) holder).setText(ringName);
                        MediaMessageHolder.getSendRingTwo((MediaMessageHolder) holder).setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_send_ring_text), ringName));
                        SpannableStringBuilder builder = new SpannableStringBuilder(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_get_ring_for_me_text),
                                charmValue, loveValue));
                        Drawable charmDrawable = context.getResources()
                                .getDrawable(com.miller.parties.R.drawable.wastor_courting_charm_value);
                        charmDrawable.setBounds(0, 0, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(14.0F));
                        ImageSpan charmSpan = new ImageSpan(charmDrawable);
                        Drawable loveDrawable = context.getResources()
                                .getDrawable(com.miller.parties.R.drawable.wastor_courting_love_value);
                        loveDrawable.setBounds(0, 0, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(14.0F));
                        ImageSpan loveSpan = new ImageSpan(loveDrawable);
                        // The formatted string must contain an '@' and a '#'. The first of each is
                        // replaced by the charm and love icons. If either mark is missing, indexOf returns -1,
                        // setSpan throws, and the outer catch leaves the ring card partly bound.
                        builder.setSpan(charmSpan, builder.toString().indexOf("@"), builder.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(loveSpan, builder.toString().indexOf("#"), builder.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MediaMessageHolder.getSendRingTip((MediaMessageHolder) holder).setText(builder);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout((MediaMessageHolder) holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_START);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout((MediaMessageHolder) holder).getLayoutParams()).setMarginStart(DensityUtils.dp2px(55.0F));
                        MediaMessageHolder.getRingFlashView((MediaMessageHolder) holder).setVisibility(flash != 0 ? View.VISIBLE : View.GONE);
                        return;
                    }
                    // Courting card seen by the receiver. The card click goes to
                    // notifyMessageAction, but matchInfoLayout is enabled only in state 0. State 1
                    // shows the opened envelope and top text, 3 the refused look, and any other
                    // value keeps the disabled base with both tips hidden.
                    if (type == 603) {
                        int ringId = data.optInt("ringId");
                        String ringUrl = data.optString("ringUrl");
                        long charmValue = data.optLong("charmValue");
                        long loveValue = data.optLong("loveValue");
                        int flash = data.optInt("flash");
                        String letterText = data.optString("letterText");
                        int askId = data.optInt("ask_id");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CourtingCardHolder.getCardLayout((CourtingCardHolder) holder)
                                .getLayoutParams();
                        layoutParams.topMargin = DensityUtils.dp2px(34.0F);
                        ImageLoader.getInstance().load(ringUrl, CourtingCardHolder.getRingIcon((CourtingCardHolder) holder));
                        CourtingCardHolder.getRingFlashView((CourtingCardHolder) holder).setVisibility(flash == 1 ? View.VISIBLE : View.GONE);
                        int state = message.getLocalCustomInt();
                        SpannableStringBuilder builder = new SpannableStringBuilder(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_love_value_up),
                                charmValue, loveValue));
                        Drawable charmDrawable = context.getResources()
                                .getDrawable(com.miller.parties.R.drawable.wastor_courting_charm_value);
                        charmDrawable.setBounds(0, 0, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(14.0F));
                        ImageSpan charmSpan = new ImageSpan(charmDrawable);
                        Drawable loveDrawable = context.getResources()
                                .getDrawable(com.miller.parties.R.drawable.wastor_courting_love_value);
                        loveDrawable.setBounds(0, 0, DensityUtils.dp2px(20.0F), DensityUtils.dp2px(14.0F));
                        ImageSpan loveSpan = new ImageSpan(loveDrawable);
                        builder.setSpan(charmSpan, builder.toString().indexOf("@"), builder.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(loveSpan, builder.toString().indexOf("#"), builder.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setText(builder);
                        CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_time_out_for_receiver));
                        MessageAdapter adapter = this;
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder)
                                .setOnClickListener(v -> adapter.notifyMessageAction(message, askId, ringId, flash, ringUrl, letterText, v));
                        CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(View.GONE);
                        CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(View.GONE);
                        CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setEnabled(false);
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).setEnabled(false);
                        // A fresh WRAP_CONTENT params object, aligned to the parent start
                        // with a 50dp margin, replaces whatever the recycled view had.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                        params.setMarginStart(DensityUtils.dp2px(50.0F));
                        CourtingCardHolder.getCardLayout((CourtingCardHolder) holder).setLayoutParams(params);
                        if (state != 0) {
                            if (state != 1) {
                                if (state == 3) {
                                    CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                                    CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                                    CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder)
                                            .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_refuse_tip_for_receiver));
                                    CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(View.GONE);
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setEnabled(false);
                                    CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).setEnabled(false);
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setBackgroundResource(0);
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setTextColor(Color.parseColor("#8c8995"));
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder)
                                            .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_refuse_for_receiver));
                                    CourtingCardHolder.getEnvelopeBg((CourtingCardHolder) holder)
                                            .setImageResource(com.miller.parties.R.drawable.wastor_courting_fail_msg_bg);
                                }
                            } else {
                                CourtingCardHolder.getEnvelopeBg((CourtingCardHolder) holder).setImageResource(com.miller.parties.R.drawable.wastor_open_courting_msg_bg);
                                layoutParams.topMargin = DensityUtils.dp2px(82.0F);
                                CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(View.GONE);
                                CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getTopText((CourtingCardHolder) holder)
                                        .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_agree_for_receiver));
                            }
                        } else {
                            CourtingCardHolder.getEnvelopeBg((CourtingCardHolder) holder).setImageResource(com.miller.parties.R.drawable.wastor_courting_msg_bg);
                            CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(View.GONE);
                            CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                            CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(View.VISIBLE);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setEnabled(true);
                            CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).setEnabled(true);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder)
                                    .setBackgroundResource(com.miller.parties.R.drawable.wastor_selected_courting_status_bg);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setTextColor(Color.WHITE);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder)
                                    .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_confirmed_for_receiver));
                        }
                        // Asks for a new layout pass so the replaced params and visibility changes
                        // show on the reused views.
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).requestLayout();
                        return;
                    }
                    // CP composition card from the peer: the congratulation text, plus a card
                    // click handled by ChatClickListener4 with code 0.
                    if (type == 605) {
                        View cardView;
                        try {
                            CompositionHolder.getCongratsText((CompositionHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_composition_cp_for_receiveer));
                            cardView = ((CompositionHolder) holder).itemView;
                        } catch (Exception e) {
                            error = e;
                            break parse;
                        }
                        cardView.setOnClickListener(new ChatClickListener4(this, 0));
                        return;
                    }
                    // Jump row. The description's "text" goes in the bubble, and the payload's
                    // "aphone" object, serialized back to a string, goes to ClickListener with
                    // code 22. If "aphone" is missing, getJSONObject throws and the outer catch
                    // prints it.
                    if (type == 500) {
                        String text = description.optString("text");
                        String phone = data.getJSONObject("aphone").toString();
                        ((BaseMessageHolder) holder).oppositeBubble.setVisibility(View.VISIBLE);
                        ((BaseMessageHolder) holder).oppositeBubble.setText(text);
                        ((JumpHolder) holder).jumpText.setOnClickListener(new ClickListener(phone, 22));
                        return;
                    }
                    // Follow tip. Unless its type is 3, a follow or followed label is appended
                    // after a space and colored from the character after the space to the end, so
                    // the text "Hi" is colored from index 3. The value 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    if (type == 203) {
                        String text = data.optString("text");
                        int followType = data.optInt("type");
                        if (!TextUtils.isEmpty(text)) {
                            if (followType != 3) {
                                SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text + " "
                                        + ResourceUtils.getString(message.getLocalCustomInt() == 1
                                        ? com.miller.parties.R.string.wastor_has_focused
                                        : com.miller.parties.R.string.wastor_add_focus));
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor(message.getLocalCustomInt()
                                        == 1 ? "#D7D1FD" : "#5EEBD3")), text.length() + 1, builder.length(), 33);
                                FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setText(builder);
                            } else {
                                FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setText(text);
                            }
                            // The tip type goes into the tag for FocusMessageHolder's click, and
                            // the tip is clickable only until followed (local custom int not 1).
                            // An empty text sets nothing.
                            FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setTag(followType);
                            FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setEnabled(message.getLocalCustomInt() != 1);
                        }
                        return;
                    }
                    // Room share from the peer; the avatar is read from the payload key
                    // "roomAvater" as spelled. roomType picks the label: 1 sing, 2 radio, 3 black
                    // jack, 4 draw, and 5 ktv or dating party depending on
                    // WastorApplication.isKtvMode(). Any other value keeps whatever label the view
                    // had.
                    if (type == 105) {
                        itemInfo.comment = data.optString("comment");
                        itemInfo.roomAvatar = data.optString("roomAvater");
                        itemInfo.roomName = data.optString("roomName");
                        itemInfo.roomId = data.optInt("roomId");
                        itemInfo.roomType = data.optInt("roomType");
                        ImageLoader.getInstance().load(itemInfo.roomAvatar, RoomCardHolder.getOppositeRoomAvatar((RoomCardHolder) holder));
                        RoomCardHolder.getOppositeRoomName((RoomCardHolder) holder).setText(itemInfo.roomName);
                        RoomCardHolder.getOppositeRoomId((RoomCardHolder) holder)
                                .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_room_id), itemInfo.roomId));
                        RoomCardHolder.getOppositeRoomHint((RoomCardHolder) holder).setText(itemInfo.comment);
                        int roomType = itemInfo.roomType;
                        if (roomType == 1) {
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_sing_room,
                                    0, 0, 0);
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_sing_room));
                        } else if (roomType == 3) {
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_black_jack_room,
                                    0, 0, 0);
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_black_jack_room));
                        } else if (roomType == 4) {
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_draw_room,
                                    0, 0, 0);
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_draw_room));
                        } else if (roomType == 2) {
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_radio_room,
                                    0, 0, 0);
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_radio_room));
                        } else if (roomType == 5) {
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_ktv_tag,
                                    0, 0, 0);
                            RoomCardHolder.getOppositeJoinLabel((RoomCardHolder) holder)
                                    .setText(ResourceUtils.getString(!WastorApplication.isKtvMode()
                                    ? com.miller.parties.R.string.wastor_dating_party
                                    : com.miller.parties.R.string.wastor_ktv));
                        }
                        // RoomCardJoinClickListener with code 0 receives the filled ChatItemInfo
                        // for the join button.
                        RoomCardHolder.getOppositeJoinButton((RoomCardHolder) holder).setOnClickListener(new RoomCardJoinClickListener(itemInfo, 0));
                        return;
                    }
                    // Game share from the peer; missing keys fall back to "" or -1. The room id
                    // text is only written for a positive id.
                    if (type == 106) {
                        gameInfo.setGameName(data.optString("gameName", ""));
                        gameInfo.setGameImage(data.optString("gameImage", ""));
                        gameInfo.setGameType(data.optInt("gameType", -1));
                        gameInfo.setComment(data.optString("comment", ""));
                        gameInfo.setRoomId(data.optInt("roomId", -1));
                        gameInfo.setRoomName(data.optString("roomName", ""));
                        gameInfo.setRoomType(data.optInt("roomType", -1));
                        ImageLoader.getInstance().load(gameInfo.getGameImage(), GameRoomHolder.getOppositeGameIcon((GameRoomHolder) holder));
                        GameRoomHolder.getOppositeGameName((GameRoomHolder) holder).setText(gameInfo.getGameName());
                        GameRoomHolder.getOppositeGameRoomName((GameRoomHolder) holder).setText(gameInfo.getRoomName());
                        if (gameInfo.getRoomId() > 0) {
                            GameRoomHolder.getOppositeGameRoomId((GameRoomHolder) holder)
                                    .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_room_id),
                                    gameInfo.getRoomId()));
                        }
                        GameRoomHolder.getGameHintView((GameRoomHolder) holder).setText(gameInfo.getComment());
                        // ChatClickListener with code 0 receives the CallTarget for the join
                        // button.
                        GameRoomHolder.getOppositeGameJoin((GameRoomHolder) holder).setOnClickListener(new ChatClickListener(this, gameInfo, 0));
                        return;
                    }
                    // Gift from the peer, parsed by Gson into RoomGiftInfo. content is still "" at
                    // this point, so three gifts read x3 in left-to-right layouts and 3x in RTL.
                    if (type == 201) {
                        RoomGiftInfo gift = GsonHolder.parse(data.toString(), RoomGiftInfo.class);
                        ImageLoader.getInstance().load(gift.getGiftIcon(), ((GiftHolder) holder).oppositeGiftIcon);
                        ((BaseMessageHolder) holder).oppositeBubble.setVisibility(View.VISIBLE);
                        ((BaseMessageHolder) holder).oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_send_to_you));
                        ((GiftHolder) holder).oppositeGiftNum
                                .setText(new StringBuilder().append(WastorConstants.isRtl() ? "" : "x").append(gift.getGiftCount())
                                .append(WastorConstants.isRtl() ? "x" : content).toString());
                    }
                    // Custom types with no branch end here, leaving the row as the shared setup
                    // made it, with the bubble hidden.
                    return;
                }
            } catch (Exception e) {
                error = e;
            }
            error.printStackTrace();
        } else if (isBaseHolder) {
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            baseHolder.oppositeBubble.setVisibility(View.VISIBLE);
            baseHolder.oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_unsupport_msg));
        } else if (holder instanceof SysMsgHolder) {
            ((SysMsgHolder) holder).sysMsgText.setVisibility(View.VISIBLE);
        }
    }

    @O20OptimizationData
    public transient long cachedId;

    /**
     * Draws a row the current user sent. It mirrors bindOppositeMessage on the own half, using
     * partnerUser for the avatar and bubble, and ends with the send status (spinner, nothing, or a
     * tappable failed icon) unless a branch returns first.
     */
    private void bindMessage2(RecyclerView.ViewHolder vh, V2TIMMessage msg, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserDetail calledUsr = partnerUser;
        if (vh instanceof BaseMessageHolder) {
            BaseMessageHolder baseVh = (BaseMessageHolder) vh;
            // The own ViewStub is inflated at most once per holder, guarded by the flag
            // getSelfContentView sets.
            if (!BaseMessageHolder.isSelfInflated(baseVh)) {
                baseVh.getSelfContentView();
            }
            View oppositeContentView = baseVh.oppositeLayout;
            if (oppositeContentView != null) {
                oppositeContentView.setVisibility(View.GONE);
            }
            View selfContentView2 = baseVh.selfLayout;
            if (selfContentView2 != null) {
                selfContentView2.setVisibility(View.VISIBLE);
            }
            View selfBubble;
            if ((selfBubble = baseVh.selfBubble) != null) {
                selfBubble.setVisibility(View.GONE);
                baseVh.selfBubble.setTag(position);
                baseVh.selfBubble.setOnLongClickListener(this);
                baseVh.selfBubble.setOnClickListener(null);
            }
            WastorGiftSenderView selfPortrait;
            // The own portrait uses getAvatarSafe; tapping it opens the current user's profile
            // from onClick.
            if ((selfPortrait = baseVh.selfPortrait) != null && calledUsr != null) {
                selfPortrait.loadAvatar(calledUsr.getAvatarSafe());
                baseVh.selfPortrait.setOnClickListener(this);
            }
            // Spinner, failed icon and tip text start hidden; the status block at the end and the
            // tip branches turn them back on.
            View sendProgress = baseVh.sendProgress;
            if (sendProgress != null) {
                sendProgress.setVisibility(View.GONE);
            }
            ImageView sendFailedIcon = baseVh.sendFailedIcon;
            if (sendFailedIcon != null) {
                sendFailedIcon.setVisibility(View.GONE);
            }
            View selfTipText = baseVh.selfTipText;
            if (selfTipText != null) {
                selfTipText.setVisibility(View.GONE);
            }
        }

        // Locally revoked: the default bubble with the revoked text. A local custom int of 1
        // returns before the status block; otherwise the indicators at the end still apply.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            BaseMessageHolder baseVh = (BaseMessageHolder) vh;
            NinePatchImageLoader.bindChatBubble(null, baseVh.selfBubble, "right.png");
            baseVh.selfBubble.setVisibility(View.VISIBLE);
            baseVh.selfBubble.setText(ResourceUtils.getString(R.string.wastor_revoked_tip));
            LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) baseVh.selfLayout.getLayoutParams();
            if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
            } else {
                rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
            }
            if (msg.getLocalCustomInt() == 1) {
                return;
            }
        } else if (msg.getImageElem() != null) {
            ImageMessageHolder baseVh = (ImageMessageHolder) vh;
            ImageMessageHolder.getSelfImageView(baseVh).setVisibility(View.VISIBLE);
            // An empty image list shows the default picture and removes the click listener instead
            // of loading anything.
            if (msg.getImageElem().getImageList().size() > 0) {
                ImageLoader.getInstance().loadWithCallback(msg.getImageElem().getImageList().get(0).getUrl(), ImageMessageHolder.getSelfImageView(baseVh), selectionHelper.imageOptions(), new BaseDownloadCallback() {
                    @O20OptimizationData
                    public transient float floatSeed;
                    @O20OptimizationData
                    public transient char charSeed;
                    @O20OptimizationData
                    public transient long longSeed;

                    @O20OptimizationData
                    public int mixFloats(float first, float second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public int tally() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public int reduceLong(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    // The caption hides when the load starts and when it completes, and shows
                    // again when the load is cleared.
                    @Override
                    public void onResourceReady(Object resource) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        onDrawableReady((Drawable) resource);
                    }

                    public void onLoadStarted() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        ImageMessageHolder.getSelfCaptionView((ImageMessageHolder) vh).setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        ImageMessageHolder.getSelfCaptionView((ImageMessageHolder) vh).setVisibility(View.VISIBLE);
                    }

                    public void onDrawableReady(Drawable drawable) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        ImageMessageHolder.getSelfCaptionView((ImageMessageHolder) vh).setVisibility(View.GONE);
                    }
                });
                // MessageItemClickListener with code 2 handles taps on the current user's own
                // images.
                ImageMessageHolder.getSelfImageView(baseVh).setOnClickListener(new MessageItemClickListener(this, msg, 2));
            } else {
                ImageMessageHolder.getSelfImageView(baseVh).setImageResource(R.drawable.wastor_default_diagram);
                ImageMessageHolder.getSelfImageView(baseVh).setOnClickListener(null);
            }
            // Non-empty local custom data is shown under the image as HTML tip text.
            if (!TextUtils.isEmpty(msg.getLocalCustomData())) {
                BaseMessageHolder selfLayout = baseVh;
                selfLayout.selfTipText.setVisibility(View.VISIBLE);
                selfLayout.selfTipText.setText(Html.fromHtml(msg.getLocalCustomData()));
            }
        } else {
            V2TIMTextElem textElem = msg.getTextElem();
            Context context = this.context;
            //文本消息
            if (textElem != null) {
                // Own text: any local custom data is rendered as an HTML tip with its top margin
                // zeroed, and the bubble uses the current user's chat bubble image, or the default
                // when it is null.
                if (!TextUtils.isEmpty(msg.getLocalCustomData())) {
                    BaseMessageHolder selfLayout = (BaseMessageHolder) vh;
                    LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) selfLayout.selfTipText.getLayoutParams();
                    fl.topMargin = 0;
                    selfLayout.selfTipText.setVisibility(View.VISIBLE);
                    selfLayout.selfTipText.setText(Html.fromHtml(msg.getLocalCustomData()));
                }
                String path = calledUsr != null ? calledUsr.getChatBubble() : null;
                BaseMessageHolder baseVh = (BaseMessageHolder) vh;
                NinePatchImageLoader.bindChatBubble(path, baseVh.selfBubble, "right.png");
                baseVh.selfBubble.setVisibility(View.VISIBLE);
                baseVh.selfBubble.setText(EmojiUtils.toEmojiText(context, msg.getTextElem().getText(), 18));
                LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) baseVh.selfLayout.getLayoutParams();
                if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                    rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
                } else {
                    rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
                }
                // A local custom int of 1 returns here, so the send-status indicators stay hidden.
                if (msg.getLocalCustomInt() == 1) {
                    return;
                }
            } else if (msg.getSoundElem() != null) {
                // "1" is the heard marker written by onClick, not tip text, so only other
                // non-empty values become the HTML tip.
                if (!TextUtils.isEmpty(msg.getLocalCustomData()) && !"1".equals(msg.getLocalCustomData())) {
                    BaseMessageHolder selfLayout = (BaseMessageHolder) vh;
                    LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) selfLayout.selfTipText.getLayoutParams();
                    fl.topMargin = 0;
                    selfLayout.selfTipText.setVisibility(View.VISIBLE);
                    selfLayout.selfTipText.setText(Html.fromHtml(msg.getLocalCustomData()));
                }
                String path = calledUsr != null ? calledUsr.getChatBubble() : null;
                SoundMessageHolder holder = (SoundMessageHolder) vh;
                NinePatchImageLoader.bindChatBubble(path, holder.selfBubble2, "right.png");
                BaseMessageHolder baseVh = (BaseMessageHolder) vh;
                LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) baseVh.selfLayout.getLayoutParams();
                if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                    rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
                } else {
                    rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
                }
                baseVh.selfBubble.setVisibility(View.VISIBLE);
                baseVh.selfBubble.setOnClickListener(this);
                baseVh.selfBubble.setText(msg.getSoundElem().getDuration() + "''");
                holder.selfBubble2.setTag(position);
                holder.selfBubble2.setOnClickListener(this);
                holder.selfBubble2.setOnLongClickListener(this);
                holder.selfBubble2.requestLayout();
                // The own voice animation runs only on the playing row.
                holder.selfVoiceAnim.stepToFrame(0, position == selectedPosition);
            } else if (msg.getCustomElem() != null) {
                ChatItemInfo roomCard = new ChatItemInfo();
                new StatsHelper();
                CallTarget gameRoom = new CallTarget();
                RoomGiftInfo gift = null;
                int type = -1;
                try {
                    JSONObject jsonObject = new JSONObject(msg.getCustomElem().getDescription());
                    int mId = jsonObject.optInt("type");

                    // Noble upgrade tip rendered from an HTML string; ChatClickListener4 with code
                    // 1 handles the tap.
                    if (1900 == mId) {
                        SysMsgHolder holder = (SysMsgHolder) vh;
                        holder.sysMsgText.setText(Html.fromHtml(ResourceUtils.getString(R.string.wastor_upgrade_noble_tips)));
                        holder.sysMsgText.setOnClickListener(new ChatClickListener4(this, 1));
                        return;
                    }

                    // The own birthday invite fills only the second room and time texts; no button
                    // state or click is set on this side.
                    if (1700 == mId) {
                        BirthdayInviteHolder holder = (BirthdayInviteHolder) vh;
                        if (calledUsr != null) {
                            holder.selfPortrait.loadAvatar(calledUsr.avatar);
                        }
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String roomName = object.optString("roomName");
                        String beginTime = object.optString("beginTime");
                        BirthdayInviteHolder.getSecondRoomText(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                        BirthdayInviteHolder.getSecondTimeText(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_room_time), TimeFormatUtil.formatUnixSeconds(beginTime)));
                        return;
                    }

                    // CP memorial invite. It is drawn on the opposite half with the peer's avatar
                    // even though the current user sent it, and the go-to-room icon enters room
                    // "rid" through enterRoomById.
                    if (609 == mId) {
                        CpInviteHolder cpInviteHolder = (CpInviteHolder) vh;
                        cpInviteHolder.getOppositeContentView();
                        cpInviteHolder.oppositeLayout.setVisibility(View.VISIBLE);
                        if (null != chatUser) {
                            cpInviteHolder.oppositePortrait.loadAvatar(chatUser.avatar);
                        }
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String roomName = object.optString("rname");
                        String beginTime = object.optString("beginTime");
                        int rId = object.optInt("rid");
                        CpInviteHolder.getRoomText(cpInviteHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                        CpInviteHolder.getInvitationTimeText(cpInviteHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_room_time), TimeFormatUtil.formatUnixSeconds(beginTime)));
                        CpInviteHolder.getGoToRoomIcon(cpInviteHolder).setOnClickListener(v -> enterRoomById(rId, v));
                        return;
                    }

                    // A positive level wins over days. Level 0 with days 100 shows 100 and the
                    // memorial text, and both 0 leave the texts untouched. Both avatars are read
                    // directly, so a null chatUser or partnerUser throws into the catch below.
                    if (610 == mId) {
                        GiftDaysHolder giftDaysHolder = (GiftDaysHolder) vh;
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        int level = object.optInt("level");
                        int days = object.optInt("days");
                        if (level > 0) {
                            giftDaysHolder.daysText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_level), level));
                            giftDaysHolder.daysTipText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_level_upgrade_text), level));
                        } else if (days > 0) {
                            giftDaysHolder.daysText.setText(days + "");
                            giftDaysHolder.daysTipText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_text), days));
                        }
                        giftDaysHolder.oppositeGiftView.loadAvatar(chatUser.avatar);
                        giftDaysHolder.selfGiftView.loadAvatar(calledUsr.avatar);
                        return;
                    }

                    // Own web card, with code 1 on ProfileCardClickListener. This branch does not
                    // return, so once the remaining type checks fail it reaches the send-status
                    // block at the end.
                    if (1500 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        BannerInfo bannerInfo = (BannerInfo) GsonHolder.fromJsonByType(text, new TypeToken<BannerInfo>() {
                            @O20OptimizationData
                            public transient int seed;
                            @O20OptimizationData
                            public transient float weight;

                            @O20OptimizationData
                            public float scale(int value) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1.0F;
                            }

                            @O20OptimizationData
                            public int combine(float first, float second) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }
                        }.getType());
                        ProfileCardHolder profileCardHolder = (ProfileCardHolder) vh;
                        ProfileCardHolder.getSelfTitleView(profileCardHolder).setText(bannerInfo.title);
                        ImageOptions roundingparams = new ImageOptions.Builder().transform(new CornerRounding(DensityUtils.dp2px(3.34f))).build();
                        ImageLoader.getInstance().loadWithOptions(bannerInfo.imageUrl, ProfileCardHolder.getSelfImageView(profileCardHolder), roundingparams);
                        profileCardHolder.itemView.setOnClickListener(new ProfileCardClickListener(this, bannerInfo, 1));
                    }

                    // 版本不支持
                    if (204 == mId) {
                        SysMsgHolder holder = (SysMsgHolder) vh;
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String tips = object.optString("text");
                        if (!TextUtils.isEmpty(tips)) {
                            holder.sysMsgText.setText(tips);
                        } else {
                            holder.sysMsgText.setText(ResourceUtils.getString(R.string.wastor_version_unsupported_tip));
                        }
                        return;
                    }

                    // Open-notification tip: the second string is colored from one past the first
                    // string's length, skipping the space. A 10-character first string is colored
                    // from index 11 to the end.
                    if (110 == mId) {
                        String t1 = ResourceUtils.getString(R.string.wastor_open_notice_tip);
                        String t2 = ResourceUtils.getString(R.string.wastor_open_notice);
                        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(t1 + " " + t2);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5EEBD3")), t1.length() + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        NoticeHolder holder = (NoticeHolder) vh;
                        NoticeHolder.getSettingsTipView(holder).setText(ssb);
                        return;
                    }

                    // The text comes from "txt". There is no return, so control reaches the
                    // send-status block, which a SysMsgHolder skips.
                    if (701 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String msgText = object.optString("txt");
                        SysMsgHolder holder = (SysMsgHolder) vh;
                        holder.sysMsgText.setText(msgText);
                    }

                    //分享动态
                    if (700 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        ShareMomentHolder holder = (ShareMomentHolder) vh;
                        // The own moment card is pinned to the parent end with a 65dp end margin
                        // and the start margin reset, the mirror of the peer side.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ShareMomentHolder.getCardLayout(holder).getLayoutParams();
                        ShareMomentHolder.getCardLayout(holder).setBackgroundResource(R.drawable.wastor_shape_self_share_bg);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.setMarginEnd(DensityUtils.dp2px(65F));
                        layoutParams.setMarginStart(0);
                        //分享内容
                        String shareText = null;
                        if (object.has("shareText")) {
                            shareText = object.optString("shareText");
                        }
                        //动态发布者的用户id和动态id
                        int Usid = object.optInt("usid");
                        int uid = object.optInt("uid");
                        holder.itemView.setOnClickListener(new MomentClickListener(this, Usid, uid, 1));
                        //动态文本
                        String momentText = null;
                        if (object.has("momentText")) {
                            momentText = object.optString("momentText");
                        }
                        //动态图片
                        JSONArray momentPicUrl = null;
                        if (object.has("picArray")) {
                            momentPicUrl = object.optJSONArray("picArray");
                        }
                        StringBuilder songUrl = new StringBuilder();
                        String songName = null;
                        if (object.has("songUrl")) {
                            songUrl.append(object.optString("songUrl"));
                        }
                        if (object.has("songName")) {
                            songName = object.optString("songName");
                        }
                        //动态发布者头像
                        String momentUserAvatar = null;
                        if (object.has("momentUserAvatar")) {
                            momentUserAvatar = object.optString("momentUserAvatar");
                        }
                        String momentNick = null;
                        if (object.has("momentUserNick")) {
                            momentNick = object.optString("momentUserNick");
                        }

                        //分享的内容
                        ShareMomentHolder.getShareTextView(holder).setText(shareText);
                        ShareMomentHolder.getShareTextLayout(holder).setVisibility(TextUtils.isEmpty(shareText) ? View.GONE : View.VISIBLE);
                        //动态内容
                        ShareMomentHolder.getMomentTextView(holder).setText(EmojiUtils.toEmojiText(context, momentText, 15));
                        ShareMomentHolder.getMomentTextView(holder).setVisibility(TextUtils.isEmpty(ShareMomentHolder.getMomentTextView(holder).getText()) ? View.GONE : View.VISIBLE);
                        //动态图片
                        ShareMomentHolder.getMomentPicGrid(holder).removeAllViews();
                        ShareMomentHolder.getMomentPicGrid(holder).setVisibility(momentPicUrl == null || momentPicUrl.length() <= 0 ? View.GONE : View.VISIBLE);
                        if (momentPicUrl != null && momentPicUrl.length() == 1) {
                            ShareMomentHolder.getMomentPicGrid(holder).setColumnCount(1);
                            ShareMomentHolder.getMomentPicGrid(holder).setRowCount(1);
                            GridLayout.LayoutParams firstParams = new GridLayout.LayoutParams();
                            firstParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            firstParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            CornerRounding roundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            if (!TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName)) {
                                roundingParams.closed = true;
                                roundingParams.ready = true;
                            }
                            ImageOptions options = new ImageOptions.Builder().transform(roundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView firstImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(0), firstImg, options);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(firstImg, firstParams);
                        } else if (momentPicUrl != null && momentPicUrl.length() == 2) {
                            ShareMomentHolder.getMomentPicGrid(holder).setColumnCount(2);
                            ShareMomentHolder.getMomentPicGrid(holder).setRowCount(1);
                            GridLayout.LayoutParams firstParams = new GridLayout.LayoutParams();
                            firstParams.width = DensityUtils.dp2px(107F);
                            firstParams.height = DensityUtils.dp2px(143F);
                            firstParams.setGravity(Gravity.START);
                            GridLayout.LayoutParams secondParams = new GridLayout.LayoutParams();
                            secondParams.width = DensityUtils.dp2px(107F);
                            secondParams.height = DensityUtils.dp2px(143F);
                            secondParams.setGravity(Gravity.END);
                            CornerRounding firstRoundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            firstRoundingParams.setStates(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                            ImageOptions firstOptions = new ImageOptions.Builder().transform(firstRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView firstImg = new ImageView(context);
                            firstImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(0), firstImg, firstOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(firstImg, firstParams);
                            CornerRounding secondRoundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            secondRoundingParams.setStates(true, false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                            ImageOptions secondOptions = new ImageOptions.Builder().transform(secondRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView secondImg = new ImageView(context);
                            secondImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(1), secondImg, secondOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(secondImg, secondParams);
                        } else if (momentPicUrl != null && momentPicUrl.length() >= 3) {
                            ShareMomentHolder.getMomentPicGrid(holder).setColumnCount(2);
                            ShareMomentHolder.getMomentPicGrid(holder).setRowCount(2);
                            GridLayout.LayoutParams firstParams = new GridLayout.LayoutParams();
                            firstParams.width = DensityUtils.dp2px(143F);
                            firstParams.height = DensityUtils.dp2px(143F);
                            firstParams.rowSpec = GridLayout.spec(0, 2);
                            firstParams.setGravity(Gravity.START);
                            CornerRounding firstRoundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            firstRoundingParams.setStates(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                            ImageOptions firstOptions = new ImageOptions.Builder().transform(firstRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView firstImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(0), firstImg, firstOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(firstImg, firstParams);
                            GridLayout.LayoutParams secondParams = new GridLayout.LayoutParams();
                            secondParams.width = DensityUtils.dp2px(71F);
                            secondParams.height = DensityUtils.dp2px(71F);
                            CornerRounding secondRoundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            secondRoundingParams.setStates(true, false, true, true);
                            ImageOptions secondOptions = new ImageOptions.Builder().transform(secondRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView secondImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(1), secondImg, secondOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(secondImg, secondParams);
                            GridLayout.LayoutParams thirdParams = new GridLayout.LayoutParams();
                            thirdParams.width = DensityUtils.dp2px(71F);
                            thirdParams.height = DensityUtils.dp2px(71F);
                            thirdParams.setGravity(Gravity.BOTTOM);
                            CornerRounding thirdRoundingParams = new CornerRounding(DensityUtils.dp2px(7));
                            thirdRoundingParams.setStates(true, true, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                            ImageOptions thirdOptions = new ImageOptions.Builder().transform(thirdRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView thirdImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(2), thirdImg, thirdOptions);
                            // More than three pictures put a "+N" label over the third, counting
                            // the rest, so five pictures show "+2". The label's background changes
                            // when both songUrl and songName are present.
                            if (momentPicUrl.length() > 3) {
                                RelativeLayout rl = new RelativeLayout(context);
                                rl.addView(thirdImg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                TextView tv = new TextView(context);
                                tv.setGravity(Gravity.CENTER);
                                tv.setTextColor(Color.WHITE);
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
                                tv.setText("+" + (momentPicUrl.length() - 3));
                                tv.setBackgroundResource(TextUtils.isEmpty(songUrl) || TextUtils.isEmpty(songName) ? R.drawable.wastor_shape_share_moment_more_pic1 : R.drawable.wastor_shape_share_moment_more_pic0);
                                rl.addView(tv, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                ShareMomentHolder.getMomentPicGrid(holder).addView(rl, thirdParams);
                            } else {
                                ShareMomentHolder.getMomentPicGrid(holder).addView(thirdImg, thirdParams);
                            }
                        }
                        ShareMomentHolder.getShareCardLayout(holder).setVisibility(ShareMomentHolder.getMomentPicGrid(holder).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        //发布者头像和昵称
                        ImageLoader.getInstance().load(momentUserAvatar, ShareMomentHolder.getMomentAvatarView(holder));
                        // There is no return, so control reaches the send-status block after the
                        // try.
                        ShareMomentHolder.getMomentNickView(holder).setText(momentNick);
                    }

                    // Own clock-in card: the same cart_status and time_slot choice as the peer
                    // side, but with the for_self one-check-in strings, and the button is always
                    // disabled. The description's "text" goes into signTwo and the AM/PM label
                    // into signOne, the reverse of the peer side.
                    if (600 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String content = jsonObject.optString("text");
                        int command = object.optInt("time_slot");
                        int matchType = object.optInt("cart_status");
                        int point = object.optInt("score");
                        String firstPoint;
                        if (matchType == 0) {
                            int resId;
                            if (command == 1) {
                                resId = R.string.wastor_morn_one_check_in_tip_for_self;
                            } else {
                                resId = R.string.wastor_night_one_check_in_tip_for_self;
                            }
                            firstPoint = StringFormatter.format(ResourceUtils.getString(resId), point);
                        } else {
                            int resId;
                            if (command == 1) {
                                resId = R.string.wastor_morn_two_check_in_tips;
                            } else {
                                resId = R.string.wastor_night_two_check_in_tips;
                            }
                            firstPoint = StringFormatter.format(ResourceUtils.getString(resId), point);
                        }
                        ClockInHolder holder = (ClockInHolder) vh;
                        ClockInHolder.getSignTipText(holder).setText(firstPoint);
                        ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout(holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
                        ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout(holder).getLayoutParams()).setMarginEnd(DensityUtils.dp2px(55.34F));
                        ClockInHolder.getSignText(holder).setText(ResourceUtils.getString(R.string.wastor_clock_in));
                        ClockInHolder.getSignText(holder).setEnabled(false);
                        ClockInHolder.getSignText(holder).setTextColor(Color.parseColor("#33333333"));
                        ClockInHolder.getSignTwo(holder).setText(content);
                        if (command == 1) {
                            ClockInHolder.getRingBg(holder).setImageResource(R.drawable.wastor_morning_sigin_msg_for_self_bg);
                            ClockInHolder.getSignOne(holder).setText(ResourceUtils.getString(R.string.wastor_am_check));
                        } else if (command == 2) {
                            ClockInHolder.getRingBg(holder).setImageResource(R.drawable.wastor_night_sigin_msg_for_self_bg);
                            ClockInHolder.getSignOne(holder).setText(ResourceUtils.getString(R.string.wastor_pm_check));
                        }
                        return;
                    }

                    // 赠送铃声
                    if (601 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String ringName = object.optString("ringName");
                        String ringUrl = object.optString("ringUrl");
                        int flash = object.optInt("flash");
                        long charmValue = object.optLong("charmValue");
                        long loveValue = object.optLong("loveValue");
                        // Own ring gift: the same layout as the peer side, pinned to the end, with
                        // the wastor_get_ring_text tip. That string must contain '@' and '#', or
                        // setSpan throws into the catch below.
                        MediaMessageHolder holder = (MediaMessageHolder) vh;
                        SpannableStringBuilder nvMessageString;
                        //收取铃声的人增加的魅力值和爱意值
                        ImageLoader.getInstance().load(ringUrl, MediaMessageHolder.getRingIcon(holder));
                        MediaMessageHolder.getRingBg(holder).setImageResource(R.drawable.wastor_send_ring_msg_for_self_bg);
                        MediaMessageHolder.getSendRingOne(holder).setText(ringName);
                        MediaMessageHolder.getSendRingTwo(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_send_ring_text), ringName));
                        nvMessageString = new SpannableStringBuilder(StringFormatter.format(ResourceUtils.getString(R.string.wastor_get_ring_text), charmValue, loveValue));
                        Drawable drawableMei = context.getResources().getDrawable(R.drawable.wastor_courting_charm_value);
                        drawableMei.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanMei = new ImageSpan(drawableMei);
                        Drawable drawableLove = context.getResources().getDrawable(R.drawable.wastor_courting_love_value);
                        drawableLove.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanLove = new ImageSpan(drawableLove);
                        nvMessageString.setSpan(imageSpanMei, nvMessageString.toString().indexOf("@"), nvMessageString.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nvMessageString.setSpan(imageSpanLove, nvMessageString.toString().indexOf("#"), nvMessageString.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MediaMessageHolder.getSendRingTip(holder).setText(nvMessageString);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout(holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout(holder).getLayoutParams()).setMarginEnd(DensityUtils.dp2px(55F));
                        MediaMessageHolder.getRingFlashView(holder).setVisibility(flash == 1 ? View.VISIBLE : View.GONE);
                        return;
                    }

                    // Own break-up request, with the text disabled in every state. 0 pending, 1
                    // approved, 3 rejected, and 2 forced (own half and card hidden); other values
                    // set no state text.
                    if (602 == mId) {
                        DisconnectHolder holder = (DisconnectHolder) vh;
                        DisconnectHolder.getEnvelopeBg(holder).setImageResource(R.drawable.wastor_disconnect_msg_for_self_bg);
                        DisconnectHolder.getDisconnectText(holder).setBackgroundResource(0);
                        DisconnectHolder.getDisconnectText(holder).setEnabled(false);
                        DisconnectHolder.getMatchInfoLayout(holder).setVisibility(View.VISIBLE);
                        DisconnectHolder.getDisconnectText(holder).setOnClickListener(new DisconnectClickListener(this, msg, position, 1));
                        int status = msg.getLocalCustomInt();
                        ((RelativeLayout.LayoutParams) DisconnectHolder.getMatchInfoLayout(holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
                        ((RelativeLayout.LayoutParams) DisconnectHolder.getMatchInfoLayout(holder).getLayoutParams()).setMarginEnd(DensityUtils.dp2px(65));
                        switch (status) {
                            case 0:
                                DisconnectHolder.getDisconnectText(holder).setText(ResourceUtils.getString(R.string.wastor_click_to_view_for_sender));
                                DisconnectHolder.getDisconnectText(holder).setBackgroundResource(R.drawable.wastor_shape_bg_cp_disconnect_for_self);
                                DisconnectHolder.getDisconnectText(holder).setEnabled(false);
                                DisconnectHolder.getDisconnectText(holder).setTextColor(Color.parseColor("#5EEBD3"));
                                DisconnectHolder.getCourtingTipText(holder).setText(ResourceUtils.getString(R.string.wastor_disconnect_cp_time_out_for_sender));
                                break;
                            case 1:
                                DisconnectHolder.getDisconnectText(holder).setText(ResourceUtils.getString(R.string.wastor_approved_sender));
                                DisconnectHolder.getDisconnectText(holder).setTextColor(Color.parseColor("#33333333"));
                                DisconnectHolder.getCourtingTipText(holder).setText(ResourceUtils.getString(R.string.wastor_agree_disconnect_cp_for_sender));
                                break;
                            case 3:
                                DisconnectHolder.getDisconnectText(holder).setText(ResourceUtils.getString(R.string.wastor_rejected_sender));
                                DisconnectHolder.getDisconnectText(holder).setTextColor(Color.parseColor("#99FE6E99"));
                                DisconnectHolder.getCourtingTipText(holder).setText(ResourceUtils.getString(R.string.wastor_refuse_disconnect_cp_for_sender));
                                break;
                            case 2:
                                holder.selfLayout.setVisibility(View.GONE);
                                DisconnectHolder.getMatchInfoLayout(holder).setVisibility(View.GONE);
                                DisconnectHolder.getCourtingTipText(holder).setText(ResourceUtils.getString(R.string.wastor_forced_disconnect_cp_for_sender));
                                break;
                        }
                        return;
                    }

                    // 邀请CP
                    if (603 == mId) {
                        // Own courting card with fresh WRAP_CONTENT params pinned to the end with
                        // a 50dp margin. State 0 shows the second tip and the disabled confirmed
                        // text, 1 the opened envelope, 3 the refusal, and any other value leaves
                        // both tips hidden.
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        object.optInt("ringId");
                        String ringUrl = object.optString("ringUrl");
                        long charmValue = object.optLong("charmValue");
                        long loveValue = object.optLong("loveValue");
                        int flash = object.optInt("flash");
                        object.optString("letterText");
                        object.optInt("ask_id");
                        CourtingCardHolder holder = (CourtingCardHolder) vh;
                        RelativeLayout.LayoutParams itemLayout = (RelativeLayout.LayoutParams) CourtingCardHolder.getInfoLayout(holder).getLayoutParams();
                        itemLayout.topMargin = DensityUtils.dp2px(34F);
                        SpannableStringBuilder nvMessageString;
                        ImageLoader.getInstance().load(ringUrl, CourtingCardHolder.getRingIcon(holder));
                        CourtingCardHolder.getRingFlashView(holder).setVisibility(flash == 1 ? View.VISIBLE : View.GONE);
                        int status = msg.getLocalCustomInt();
                        nvMessageString = new SpannableStringBuilder(StringFormatter.format(ResourceUtils.getString(R.string.wastor_courting_love_value_up), charmValue, loveValue));
                        Drawable drawableMei = context.getResources().getDrawable(R.drawable.wastor_courting_charm_value);
                        drawableMei.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanMei = new ImageSpan(drawableMei);
                        Drawable drawableLove = context.getResources().getDrawable(R.drawable.wastor_courting_love_value);
                        drawableLove.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanLove = new ImageSpan(drawableLove);
                        nvMessageString.setSpan(imageSpanMei, nvMessageString.toString().indexOf("@"), nvMessageString.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nvMessageString.setSpan(imageSpanLove, nvMessageString.toString().indexOf("#"), nvMessageString.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CourtingCardHolder.getCourtingTipOne(holder).setText(nvMessageString);
                        CourtingCardHolder.getCourtingTipTwo(holder).setText(ResourceUtils.getString(R.string.wastor_courting_time_out_for_sender));
                        CourtingCardHolder.getCourtingTipOne(holder).setVisibility(View.GONE);
                        CourtingCardHolder.getCourtingTipTwo(holder).setVisibility(View.GONE);
                        RelativeLayout.LayoutParams cardLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        cardLayout.addRule(RelativeLayout.ALIGN_PARENT_END);
                        cardLayout.setMarginEnd(DensityUtils.dp2px(50F));
                        CourtingCardHolder.getCardLayout(holder).setLayoutParams(cardLayout);
                        switch (status) {
                            case 0:
                                CourtingCardHolder.getEnvelopeBg(holder).setImageResource(R.drawable.wastor_courting_msg_bg);
                                CourtingCardHolder.getTopText(holder).setVisibility(View.GONE);
                                CourtingCardHolder.getCourtingTipOne(holder).setVisibility(View.GONE);
                                CourtingCardHolder.getCourtingTipTwo(holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getBottomText(holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getBottomText(holder).setEnabled(false);
                                CourtingCardHolder.getMatchInfoLayout(holder).setEnabled(false);
                                CourtingCardHolder.getBottomText(holder).setBackgroundResource(R.drawable.wastor_selected_courting_status_bg);
                                CourtingCardHolder.getBottomText(holder).setTextColor(Color.parseColor("#FE6E9D"));
                                CourtingCardHolder.getBottomText(holder).setText(ResourceUtils.getString(R.string.wastor_courting_status_confirmed_for_sender));
                                break;
                            case 1:
                                CourtingCardHolder.getEnvelopeBg(holder).setImageResource(R.drawable.wastor_open_courting_msg_bg);
                                itemLayout.topMargin = DensityUtils.dp2px(82F);
                                CourtingCardHolder.getBottomText(holder).setVisibility(View.GONE);
                                CourtingCardHolder.getTopText(holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getTopText(holder).setText(ResourceUtils.getString(R.string.wastor_courting_status_agree_for_sender));
                                break;
                            case 3:
                                CourtingCardHolder.getEnvelopeBg(holder).setImageResource(R.drawable.wastor_courting_fail_msg_bg);
                                CourtingCardHolder.getCourtingTipTwo(holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getCourtingTipTwo(holder).setText(ResourceUtils.getString(R.string.wastor_courting_status_refuse_tip_for_sender));
                                CourtingCardHolder.getTopText(holder).setVisibility(View.GONE);
                                CourtingCardHolder.getBottomText(holder).setVisibility(View.VISIBLE);
                                CourtingCardHolder.getBottomText(holder).setEnabled(false);
                                CourtingCardHolder.getMatchInfoLayout(holder).setEnabled(false);
                                CourtingCardHolder.getBottomText(holder).setBackgroundResource(0);
                                CourtingCardHolder.getBottomText(holder).setTextColor(Color.parseColor("#8c8995"));
                                CourtingCardHolder.getBottomText(holder).setText(ResourceUtils.getString(R.string.wastor_courting_status_refuse_for_sender));
                                break;
                        }
                        CourtingCardHolder.getMatchInfoLayout(holder).requestLayout();

                        return;
                    }

                    // 别人同意了邀请CP，撮合成功
                    if (605 == mId) {
                        // Composition card on the current user's side; ChatClickListener4 with
                        // code 2 handles the tap.
                        CompositionHolder.getCongratsText((CompositionHolder) vh).setText(ResourceUtils.getString(R.string.wastor_composition_cp_for_sender));
                        ((CompositionHolder) vh).itemView.setOnClickListener(new ChatClickListener4(this, 2));
                        return;
                    }

                    // 创建房间
                    if (105 == mId) {
                        // Only parsed here; it is drawn after the try as type 2.
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        roomCard.comment = object.optString("comment");
                        roomCard.roomAvatar = object.optString("roomAvater");
                        roomCard.roomName = object.optString("roomName");
                        roomCard.roomId = object.optInt("roomId");
                        roomCard.roomType = object.optInt("roomType");
                        type = 2;
                        // 游戏房
                    } else if (106 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        gameRoom.setGameName(object.optString("gameName", ""));
                        gameRoom.setGameImage(object.optString("gameImage", ""));
                        gameRoom.setGameType(object.optInt("gameType", -1));
                        gameRoom.setComment(object.optString("comment", ""));
                        gameRoom.setRoomId(object.optInt("roomId", -1));
                        gameRoom.setRoomName(object.optString("roomName", ""));
                        gameRoom.setRoomType(object.optInt("roomType", -1));
                        type = 3;
                        // 送礼物的消息
                    } else if (201 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        gift = GsonHolder.fromJson(object.toString(), RoomGiftInfo.class);
                        type = 4;
                    } else if (203 == mId) {

                        // Same follow-tip rule as the peer side. It returns here even when the
                        // text is empty, skipping the send status.
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String msgText = object.optString("text");
                        int msgType = object.optInt("type");
                        if (!TextUtils.isEmpty(msgText)) {
                            FocusMessageHolder holder = (FocusMessageHolder) vh;
                            if (msgType != 3) {
                                SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(msgText + " " + ResourceUtils.getString(msg.getLocalCustomInt() == 1 ? R.string.wastor_has_focused : R.string.wastor_add_focus));
                                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(msg.getLocalCustomInt() == 1 ? "#D7D1FD" : "#5EEBD3")), msgText.length() + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                FocusMessageHolder.getFollowTipText(holder).setText(ssb);
                            } else {
                                FocusMessageHolder.getFollowTipText(holder).setText(msgText);
                            }
                            FocusMessageHolder.getFollowTipText(holder).setTag(msgType);
                            FocusMessageHolder.getFollowTipText(holder).setEnabled(msg.getLocalCustomInt() != 1);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Own room card with the same roomType labels as the peer side, except that the
                // ktv label depends on WastorApplication.u().
                if (type == 2) {
                    RoomCardHolder holder = (RoomCardHolder) vh;
                    ImageLoader.getInstance().load(roomCard.roomAvatar, RoomCardHolder.getSelfRoomAvatar(holder));
                    RoomCardHolder.getSelfRoomName(holder).setText(roomCard.roomName);
                    RoomCardHolder.getSelfRoomId(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_id), roomCard.roomId));
                    RoomCardHolder.getSelfRoomHint(holder).setText(roomCard.comment);

                    int labelType = roomCard.roomType;
                    if (labelType == 1) {
                        //唱歌
                        RoomCardHolder.getSelfJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_sing_room, 0, 0, 0);
                        RoomCardHolder.getSelfJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_sing_room));
                    } else if (labelType == 3) {
                        //21点
                        RoomCardHolder.getSelfJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_black_jack_room, 0, 0, 0);
                        RoomCardHolder.getSelfJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_black_jack_room));
                    } else if (labelType == 4) {
                        //你画我猜
                        RoomCardHolder.getSelfJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_draw_room, 0, 0, 0);
                        RoomCardHolder.getSelfJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_draw_room));
                    } else if (labelType == 2) {
                        //电台
                        RoomCardHolder.getSelfJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_radio_room, 0, 0, 0);
                        RoomCardHolder.getSelfJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_radio_room));
                    }else if(labelType == 5){
                        // ktv房间
                        RoomCardHolder.getSelfJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_ktv_tag,0,0,0);
                        RoomCardHolder.getSelfJoinLabel(holder).setText(ResourceUtils.getString(!WastorApplication.u() ? R.string.wastor_dating_party : R.string.wastor_ktv));
                    }

                    // RoomCardJoinClickListener with code 1 for the own join button.
                    RoomCardHolder.getSelfJoinButton(holder).setOnClickListener(new RoomCardJoinClickListener(roomCard, 1));
                }

                // Own game card; the room id text is only set for a positive id, and
                // ChatClickListener gets code 1.
                if (type == 3) {
                    GameRoomHolder holder = (GameRoomHolder) vh;
                    ImageLoader.getInstance().load(gameRoom.getGameImage(), GameRoomHolder.getSelfGameIcon(holder));
                    GameRoomHolder.getSelfGameName(holder).setText(gameRoom.getGameName());
                    GameRoomHolder.getSelfGameRoomName(holder).setText(gameRoom.getRoomName());
                    if (gameRoom.getRoomId() > 0) {
                        GameRoomHolder.getSelfGameRoomId(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_id), gameRoom.getRoomId()));
                    }
                    GameRoomHolder.getSelfGameHint(holder).setText(gameRoom.getComment());
                    GameRoomHolder.getSelfGameJoin(holder).setOnClickListener(new ChatClickListener(this, gameRoom, 1));
                } else if (type == 4) {
                    ((GiftHolder) vh).selfTextBubble.setVisibility(View.VISIBLE);
                    ((GiftHolder) vh).selfTextBubble.setText(ResourceUtils.getString(gift.getGender() == 0 ? R.string.wastor_send_gift_to_boy : R.string.wastor_send_gift_to_girl));
                    ImageLoader.getInstance().load(gift.getGiftIcon(), ((GiftHolder) vh).selfGiftIcon);
                    ((GiftHolder) vh).selfGiftNum.setText((WastorConstants.isRtl() ? "" : "x") + gift.getGiftCount() + (WastorConstants.isRtl() ? "x" : ""));
                    ((BaseMessageHolder) vh).selfTipText.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // Send status for own base rows. Sending shows the spinner, success hides both, and
        // failure hides the spinner and shows the failed icon tagged with the position, so onClick
        // can open the resend confirmation. Other statuses keep both hidden.
        if (vh instanceof BaseMessageHolder) {
            if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                BaseMessageHolder baseVh = (BaseMessageHolder) vh;
                baseVh.sendProgress.setVisibility(View.VISIBLE);
                baseVh.sendFailedIcon.setVisibility(View.GONE);
            } else if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                BaseMessageHolder baseVh = (BaseMessageHolder) vh;
                baseVh.sendProgress.setVisibility(View.GONE);
                baseVh.sendFailedIcon.setVisibility(View.GONE);
            } else if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                BaseMessageHolder baseVh = (BaseMessageHolder) vh;
                baseVh.sendProgress.setVisibility(View.GONE);
                baseVh.sendFailedIcon.setTag(position);
                baseVh.sendFailedIcon.setVisibility(View.VISIBLE);
                baseVh.sendFailedIcon.setOnClickListener(this);
            }

        }
    }


    /**
     * Maps a message to the view type that createHolder switches on, so a new custom type
     * needs a branch in both methods. Locally revoked messages become 52, which is drawn with the
     * plain text layout.
     */
    @Override
    public int getItemType(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage mV2TIMMessage = getItem(position);
        int elemType;
        if (mV2TIMMessage != null && mV2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            elemType = 52;
        } else if (mV2TIMMessage.getCustomElem() != null) {
            // Custom messages default to 204 when the type is unlisted or the description is not
            // valid JSON. createHolder has no 204 branch, so they get a SysMsgHolder, which is
            // also what the type-204 binders cast to.
            elemType = 204;
            try {
                JSONObject object = new JSONObject(mV2TIMMessage.getCustomElem().getDescription());
                int method = object.optInt("type");
                // Each listed custom type maps to one view type: 600 gives 31 (ClockInHolder), 603
                // gives 26 (CourtingCardHolder), 105 gives 10 (RoomCardHolder).
                if (1900 == method) {
                    elemType = 51;
                } else if (1840 == method
                        || 1830 == method
                        || 1831 == method) {
                    //招募
                    elemType = 50;
                } else if (1700 == method) {
                    elemType = 49;
                } else if (609 == method) {
                    elemType = 48;
                } else if (610 == method) {
                    elemType = 47;
                } else if (1500 == method) {
                    elemType = 45;
                } else if (701 == method) {
                    elemType = 33;
                } else if (700 == method) {
                    elemType = 32;
                } else if (105 == method) {
                    elemType = 10;
                } else if (106 == method) {
                    elemType = 11;
                } else if (201 == method) {
                    elemType = 22;
                } else if (203 == method) {
                    elemType = 23;
                } else if (500 == method) {
                    elemType = 25;
                } else if (600 == method) {
                    elemType = 31;
                } else if (601 == method) {
                    elemType = 30;
                } else if (602 == method) {
                    elemType = 28;
                } else if (603 == method) {
                    elemType = 26;
                } else if (605 == method) {
                    elemType = 27;
                } else if (110 == method) {
                    elemType = 34;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other messages use the SDK element type directly, so text (1), image (3) and sound
            // (4) reach their own holders.
            elemType = mV2TIMMessage.getElemType();
        }
        return elemType;
    }

    public void onPlayStart(String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Hands back the RoomCore pause token and clears selectMode so no next clip starts.
     * selectedPosition is left unchanged.
     */
    public void onPlayError(String path, int code, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomCore.getInstance().releasePauseToken(this);
        selectMode = false;
    }

    /**
     * Hands back the RoomCore pause token and redraws the finished row. In select mode it then
     * looks for the next peer voice message not yet heard and starts it by passing that row's
     * bubble to onClick.
     */
    public void onPlayCompleted() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomCore.getInstance().releasePauseToken(this);
        // The finished row is redrawn first, so its animation comes to rest before
        // selectedPosition changes.
        notifyItemChanged(selectedPosition);
        if (selectMode) {
            int count = getDataCount();
            int previous = selectedPosition;
            int i = previous + 1;
            selectedPosition = i;
            // When previous is already past the data size, the chain ends and the selection is
            // cleared to -1. For example, previous 3 with 10 items scans from 4, and
            // selectedPosition stays -1 unless the matched row's click sets it.
            if (count > previous) {
                selectedPosition = -1;
                for (; i < getDataCount(); i++) {
                    V2TIMMessage msg = getItem(i);
                    // A candidate is the peer's message, carries sound, and has empty local custom
                    // data (not yet heard). The loop stops at the first candidate; if its row is
                    // off screen nothing plays and selectedPosition stays -1.
                    if (!msg.isSelf() && msg.getSoundElem() != null
                            && TextUtils.isEmpty(msg.getLocalCustomData())) {
                        RecyclerView.ViewHolder vh = getRecyclerView().findViewHolderForAdapterPosition(i);
                        if (vh != null && vh instanceof SoundMessageHolder) {
                            // The passed bubble goes through onClick like a user tap, including
                            // the sing-tip check and marking the message heard.
                            onClick(((SoundMessageHolder) vh).oppositeBubble2);
                        }
                        break;
                    }
                }
            } else {
                selectedPosition = -1;
            }
        } else {
            selectedPosition = -1;
        }
        bindAvatar(null);
    }

    public void onProgress2(long currentPosition, long duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Stopping, like completing, hands the RoomCore pause token back.
     */
    @Override
    public void onPlayStop(int code, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomCore.getInstance().releasePauseToken(this);
    }

    //私信各个类型holeder
    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // View types 1 and 52 share the text layout, and 33, 51 and any unlisted type share the
        // system-message layout. Example: custom type 1830 gives view type 50, which is a
        // ConfirmInviteHolder on the recruit layout.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (viewType == 51) {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        } else if (viewType == 50) {
            return new ConfirmInviteHolder(inflater.inflate(R.layout.wastor_item_private_chat_recruit, parent, false));
        } else if (viewType == 49) {
            return new BirthdayInviteHolder(inflater.inflate(R.layout.wastor_item_birthday_party_subscribe, parent, false));
        } else if (viewType == 48) {
            return new CpInviteHolder(inflater.inflate(R.layout.wastor_item_cp_memorial_day_subscribe, parent, false));
        } else if (viewType == 47) {
            return new GiftDaysHolder(inflater.inflate(R.layout.wastor_item_cp_level_upgrade, parent, false));
        } else if (viewType == 45) {
            return new ProfileCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_web, parent, false));
        } else if (viewType == 34) {
            return new NoticeHolder(inflater.inflate(R.layout.wastor_item_private_chat_open_notice_tip, parent, false));
        } else if (viewType == 32) {
            return new ShareMomentHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_moment, parent, false));
        } else if (viewType == 1 || viewType == 52) {
            // Text rows and locally revoked rows share the plain text layout, since both draw a
            // bubble of text.
            return new BaseMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_text, parent, false));
        } else if (viewType == 3) {
            return new ImageMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_image, parent, false));
        } else if (viewType == 4) {
            return new SoundMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_sound, parent, false));
        } else if (viewType == 10) {
            return new RoomCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_room, parent, false));
        } else if (viewType == 11) {
            return new GameRoomHolder(inflater.inflate(R.layout.wastor_item_private_chat_share_game, parent, false));
        } else if (viewType == 22) {
            return new GiftHolder(inflater.inflate(R.layout.wastor_item_private_chat_gift, parent, false));
        } else if (viewType == 23) {
            return new FocusMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_follow_tip, parent, false));
        } else if (viewType == 25) {
            return new JumpHolder(inflater.inflate(R.layout.wastor_item_private_chat_jump_page, parent, false));
        } else if (viewType == 26) {
            return new CourtingCardHolder(inflater.inflate(R.layout.wastor_item_private_chat_courting, parent, false));
        } else if (viewType == 27) {
            return new CompositionHolder(inflater.inflate(R.layout.wastor_item_private_chat_courting_success, parent, false));
        } else if (viewType == 28) {
            return new DisconnectHolder(inflater.inflate(R.layout.wastor_item_private_chat_disconnect, parent, false));
        } else if (viewType == 30) {
            return new MediaMessageHolder(inflater.inflate(R.layout.wastor_item_private_chat_send_ring, parent, false));
        } else if (viewType == 31) {
            return new ClockInHolder(inflater.inflate(R.layout.wastor_item_private_chat_cp_signin, parent, false));
        } else if (viewType == 33) {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        } else {
            return new SysMsgHolder(inflater.inflate(R.layout.wastor_item_private_chat_sys_msg, parent, false));
        }
    }

    /**
     * Reaches V2TIMMessage's non-public getMessage through reflection. Any failure is printed and
     * null is returned.
     */
    private Message extractMessage(V2TIMMessage msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Message m = null;
        try {
            // getDeclaredMethod finds only methods declared on V2TIMMessage itself, and
            // setAccessible allows a non-public one to be invoked.
            Method method = V2TIMMessage.class.getDeclaredMethod("getMessage");
            method.setAccessible(true);
            m = (Message) method.invoke(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Needs an activity on top; without one confirmDialog stays null. It sets the title, the
     * message and the no button (ResendClickListener with -1 and code 14); showResendConfirm adds
     * the yes button for each row.
     */
    private void showResendDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Activity activity = ActivityNavigator.getTopActivity();
        if (activity == null) {
            return;
        }
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(ResourceUtils.getString(R.string.wastor_tip));
        confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_cfm_resend_msg));
        confirmDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_no), new ResendClickListener(this, -1, 14));


    }

    /**
     * 处理接受家族邀请或拒绝
     *
     * @param msg        IM对象
     * @param status     邀请状态:0拒绝1接受
     * @param tvAgree    同意按钮
     * @param tvDisagree 不同意按钮
     */
    private void handleInviteJoinGuild(V2TIMMessage msg,
                                       int type,
                                       int guildId,
                                       int status,
                                       int broadCasterUid,
                                       TextView tvAgree,
                                       TextView tvDisagree) {
        // Answers a union join invite: status 1 accepts and 0 rejects. Under a loading dialog it
        // posts to Action/Anchor.inviteJoinGuildRes with anchorType and gid added through
        // MapUtils.putInts, plus status and fromUid.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/Anchor.inviteJoinGuildRes");
        MapUtils.putInts(guildId, hashMap, "anchorType", type, "gid");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);

        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public int defaultCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long convert(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // A successful answer marks the message 1 (answered), disables both buttons at once
            // and shows a toast for the status. A non-success response shows the can't-operate
            // toast and changes nothing.
            public void onResponse(int requestId, ApiEnvelope<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }
            }

            // Transport failures only close the loader; the buttons stay enabled so the answer can
            // be sent again.
            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw response is cast to ApiEnvelope, so the parser must deliver that type
                // or this throws.
                onResponse(requestId, (ApiEnvelope) response, statusCode, extObject);
            }
        });
    }

    /**
     * 处理接受家族邀请或拒绝
     */
    private void handleInviteGuild(V2TIMMessage msg,
                                   int status,
                                   int broadCasterUid,
                                   TextView tvAgree,
                                   TextView tvDisagree) {
        // Same answer flow for a guild invite (custom type 1830), posted to
        // Action/BDCenter.inviteGuildRes with only status and fromUid.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/BDCenter.inviteGuildRes");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);
        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient long stamp;
            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public void record(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int defaultCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float adjust(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Same result handling as handleInviteJoinGuild: success marks the message answered
            // and disables both buttons, and anything else shows the can't-operate toast.
            public void onResponse(int requestId, ApiEnvelope<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }
            }

            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onResponse(requestId, (ApiEnvelope) response, statusCode, extObject);
            }
        });


    }

    /**
     * 处理接受主播邀请或拒绝
     */
    private void handleInviteUser(V2TIMMessage msg,
                                  int status,
                                  int broadCasterUid,
                                  TextView tvAgree,
                                  TextView tvDisagree) {
        // Same answer flow for a user invite, used for every recruit type other than 1840 and
        // 1830, posted to Action/BDCenter.inviteUserRes.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.show(context);
        HashMap<String, Object> hashMap = ApiRequests.buildRequestParams("Action/BDCenter.inviteUserRes");
        hashMap.put("status", status);
        hashMap.put("fromUid", broadCasterUid);
        HttpClient.post(hashMap, new ResponseParser() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public long convert(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float ratioOf(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            public void onResponse(int requestId, ApiEnvelope<Object> response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess() && status == 0) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_rejected_receiveer));
                } else if (response.isSuccess() && status == 1) {
                    msg.setLocalCustomInt(1);
                    tvAgree.setEnabled(false);
                    tvDisagree.setEnabled(false);
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_approved_receiveer));
                } else {
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_cant_operate));
                }

            }

            @Override
            public void onFailure(int requestId, String error, int code, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();

            }

            @Override
            public void onSuccess(int requestId, Object response, int statusCode, Object extObject) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                onResponse(requestId, (ApiEnvelope) response, statusCode, extObject);
            }
        });
    }

    /**
     * 处理招募点击接受事件
     */
    private void handleRecruitAccept(int viewType,
                                     V2TIMMessage msg,
                                     int type,
                                     int guildId,
                                     JSONArray policy,
                                     int uid,
                                     RecyclerView.ViewHolder holder,
                                     View v) {
        // Accept routing by custom type. 1840 opens the policy dialog, and only its agree button
        // sends; 1830 answers the guild invite; anything else answers the user invite. type and
        // guildId are used only on the 1840 path.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (viewType == 1840) {
            // The cast holds because recruit messages are always built as ConfirmInviteHolder in
            // createHolder. Any other holder throws ClassCastException.
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            showUnionPolicyDialog(msg, type, guildId, policy, uid, textHolder.agreeButton, textHolder.rejectButton);
        } else if (viewType == 1830) {
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            handleInviteGuild(msg, 1, uid, textHolder.agreeButton, textHolder.rejectButton);//接受
        } else {
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            handleInviteUser(msg, 1, uid, textHolder.agreeButton, textHolder.rejectButton);//接受
        }
    }

    /**
     * 处理招募点击拒绝事件
     */
    private void handleRecruitReject(int viewType,
                                     V2TIMMessage msg,
                                     int type,
                                     int guildId,
                                     int uid,
                                     RecyclerView.ViewHolder holder,
                                     View v) {
        // Reject routing. Unlike accept, a 1840 invite is rejected at once with status 0, without
        // the policy dialog.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (viewType == 1840) {
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            handleInviteJoinGuild(msg, type, guildId, 0, uid, textHolder.agreeButton, textHolder.rejectButton);
        } else if (viewType == 1830) {
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            handleInviteGuild(msg, 0, uid, textHolder.agreeButton, textHolder.rejectButton);//拒绝
        } else {
            ConfirmInviteHolder textHolder = (ConfirmInviteHolder) holder;
            handleInviteUser(msg, 0, uid, textHolder.agreeButton, textHolder.rejectButton);//拒绝
        }
    }


    private void handleLocalAction(V2TIMMessage msg,
                                   int roomId,
                                   int type,
                                   int msgType,
                                   View v) {
        // Birthday invite button: msgType receives the row position and type the card's actId.
        // State 2 enters room roomId, state 0 joins the activity with the peer uid as inviter, and
        // other states do nothing.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (msg.getLocalCustomInt() == 2) {
            RoomProfile data = new RoomProfile();
            data.setRid("" + roomId);
            RoomCore.getInstance().enterRoom(data);
        } else if (msg.getLocalCustomInt() == 0) {
            joinActivity(type, chatType, msg, msgType);
        }
    }

    /**
     * 跳转到用户信息页面
     */
    private void openProfile2(BannerInfo iv, View v) {
        // Opens the banner, the same as openBanner.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ActivityNavigator.openBanner(context, iv);
    }

    /**
     * 跳转到动态主页
     */
    private void openDynamicMain(int actionUid, int isFollow, View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorDynamicMainActivity.launch(context, actionUid, isFollow);
    }

    private void dispatchClick(V2TIMMessage V2, View v) {
        // Forwards to onAvatarClick with the view first and the message second.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onAvatarClick(v, V2);
        }
    }

    private void dispatchAction(V2TIMMessage V2, int type, View v) {
        // Forwards the row position as the status argument of onStatusChanged.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onStatusChanged(V2, type);
        }
    }

    public void setListener(MessageActionListener listener) {
        // Passing null stops all forwarding, since each forwarder checks for null.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        listener2 = listener;
    }
    @O20OptimizationData
    public transient long spareStamp;

    /**
     * The conversation's user changed: every row is drawn again with the new peer.
     */
    public void refreshConversationInfo() {
        notifyDataSetChanged();
    }

    /** A new message, shown at the end of the conversation. */
    public void addMessage(V2TIMMessage message) {
        addData(message);
    }

    /** Earlier messages put in at index, e.g. a page of history at the top. */
    public void insertMessages(int index, List<V2TIMMessage> messages) {
        // The index is clamped to 0..size: -3 inserts at 0, and 50 with 10 messages appends at 10.
        // A full refresh follows because every later position moves; selectedPosition is not
        // shifted here.
        data.addAll(Math.max(0, Math.min(index, data.size())), messages);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so resendMessage and onPlayCompleted can find on-screen rows by position.
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setConversation(UserDetail chatUserInfo) {
        // chatUserInfo must not be null, because its uid becomes chatType before every row is
        // redrawn.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.chatUser = chatUserInfo;
        this.chatType = chatUserInfo.getUidAsInt();
        refreshConversationInfo();
    }

    @O20OptimizationData
    public void padChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int padLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void bindAvatar(ImageView imageView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void release() {
        // Stops a clip that is playing, and always hands back the RoomCore pause token, even when
        // nothing was playing.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        RoomCore.getInstance().releasePauseToken(this);
    }

    @Override
    public void onClick(View v) {
        // Portraits open profiles (the peer by chatType, the current user by the app's user id),
        // the four bubble ids play or stop voice clips, and the failed icon asks to resend. The
        // position comes from the view tag set while binding.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_opposite_portrait:
                WastorUserInfoDetailsActivity.launchUserInfo(context, chatType);
                break;
            case R.id.wastor_self_portrait:
                WastorUserInfoDetailsActivity.launchUserInfo(context, WastorApplication.getInstance().getUserId());
                break;
            case R.id.wastor_opposite_text_bubble:
            case R.id.wastor_opposite_bubble:
            case R.id.wastor_self_text_bubble:
            case R.id.wastor_self_bubble: {
                Activity topActivity = ActivityNavigator.getTopActivity();
                // When the top activity is a WastorBasisActivity whose showDefaultSingTips()
                // returns true, the tap is consumed and nothing plays.
                boolean isInterceptPlay = false;
                if (topActivity != null && topActivity instanceof WastorBasisActivity) {
                    if (((WastorBasisActivity) topActivity).showDefaultSingTips()) {
                        isInterceptPlay = true;
                    }
                }
                if (isInterceptPlay) {
                    break;
                }

                final int position = (int) v.getTag();
                V2TIMMessage messageInfo = getItem(position);
                if (messageInfo == null) return;
                // Bubble taps on messages without sound do nothing here.
                if (messageInfo.getSoundElem() != null) {
                    File file;
                    // Own voice messages play from the local recording when it is still there
                    if ((v.getId() == R.id.wastor_self_text_bubble
                            || v.getId() == R.id.wastor_self_bubble) && !TextUtils.isEmpty(messageInfo.getSoundElem().getPath())) {
                        file = new File(messageInfo.getSoundElem().getPath());
                    } else {
                        // Peer clips, and own clips without a local path, use the sounds directory
                        // plus the message id as the path, so id abc gives <soundsDir>abc.
                        file = new File(FileStorageUtil.getSoundsDir() + messageInfo.getMsgID());
                        if (TextUtils.isEmpty(messageInfo.getLocalCustomData())) {
                            // mark the voice message as listened
                            messageInfo.setLocalCustomData("1");
                            notifyItemChanged(position);
                        }
                    }
                    // 点击正在播放的条目，停止播放
                    if (file.getPath().equals(currentMessageId)) {
                        // A second tap on the playing clip stops it and clears the selection. If
                        // the clip has already ended, the tap plays it again instead.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            selectedPosition = -1;
                            notifyItemChanged(position);
                            selectMode = false;
                            audioPlayer.stop();
                            break;
                        }
                    }
                    // A missing file is downloaded first. Only a successful download selects the
                    // row, redraws every row and starts playback; onError takes no action.
                    if (!file.exists()) {
                        messageInfo.getSoundElem().downloadSound(file.getPath(), new WeakReference<V2TIMDownloadCallback>(new V2TIMDownloadCallback() {
                            @O20OptimizationData
                            public transient float spareFloat;
                            @O20OptimizationData
                            public transient char spareChar;
                            @O20OptimizationData
                            public transient long spareLong;

                            @O20OptimizationData
                            public int spareIntValue() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }

                            @O20OptimizationData
                            public long spareLongValue(char value) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1L;
                            }

                            @O20OptimizationData
                            public float spareFloatValue(long first, long second) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1.0F;
                            }

                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo info) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }

                            @Override
                            public void onSuccess() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                selectedPosition = position;
                                refreshConversationInfo();
                                if (audioPlayer != null) {
                                    audioPlayer.play(file.getPath());
                                }
                                selectMode = true;
                                currentMessageId = file.getPath();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }
                        }).get());
                    } else {
                        // A file already on disk plays at once. The old row is redrawn to stop its
                        // animation, the new row is selected, and the player is reset before
                        // playing so any running clip stops.
                        if (selectedPosition >= 0) {
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        notifyItemChanged(position);
                        if (audioPlayer != null) {
                            audioPlayer.reset();
                            audioPlayer.play(file.getPath());
                            selectMode = true;
                        }
                        currentMessageId = file.getPath();
                    }
                }
                break;
            }
            case R.id.wastor_self_send_failed:
                // The failed icon's tag is the position set by the send-status block in
                // bindMessage2.
                int position = (int) v.getTag();
                showResendConfirm(position);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The tag is the position set while binding. Returning true consumes the long press, so no
        // click follows.
        int position = (int) v.getTag();
        showMessageMenu(position);
        return true;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage item = getItem(position);

        // Null items are skipped, leaving the recycled row as it was.
        if (item == null) return;
        if (holder instanceof BaseMessageHolder) {
            BaseMessageHolder messageHolder = (BaseMessageHolder) holder;
            // The time header is hidden first because holders are reused. If the previous message
            // is at 1000 s, a message at 1599 s gets no header and one at 1600 s does.
            messageHolder.timeLayout.setVisibility(View.GONE);
            // Show the time header for the first message and after a gap of ten minutes or more
            if (position == 0 || position > 0 && item.getTimestamp() - getItem(position - 1).getTimestamp() >= 600L) {
                messageHolder.timeLayout.setVisibility(View.VISIBLE);
                // Timestamps are in seconds and are multiplied by 1000 for TimeFormatUtil.
                String time = TimeFormatUtil.formatSmartTime(context, item.getTimestamp() * 1000L);
                messageHolder.timeText.setText(time);
            }
        }
        ((ViewGroup) holder.itemView).setClipChildren(false);
        // Child clipping is switched off on the root, which must be a ViewGroup, so children can
        // draw outside it, and padding is cleared on every bind.
        holder.itemView.setPadding(0, 0, 0, 0);

        // isSelf decides which half of the row is drawn.
        if (item.isSelf()) {
            bindMessage2(holder, item, position);
        } else {
            bindOppositeMessage(holder, item, position);
        }
    }

    @Override
    public void refreshEmpty() {
        // Stops and drops the player, so later play paths see null and skip playback, and closes
        // the message menu if it is open.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Base row with two ViewStubs, one per side. Only the side a message needs is inflated, and
     * the flags record it so a recycled holder never inflates twice. Subclasses override the
     * content getters to find their own views after the shared lookup.
     */
    public static class BaseMessageHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final LinearLayout timeLayout;
        public final TextView selfTipText;
        public boolean selfInflated;
        public LinearLayout selfLayout;
        public WastorGiftSenderView selfPortrait;
        public TextView selfBubble;
        public ProgressBar sendProgress;
        public ImageView sendFailedIcon;
        public final ViewStub oppositeStub;
        public boolean oppositeInflated;
        public LinearLayout oppositeLayout;
        public WastorGiftSenderView oppositePortrait;
        public TextView oppositeBubble;
        public TextView bubbleNickName;
        public final ViewStub selfStub;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        public BaseMessageHolder(View itemView) {
            super(itemView);
            timeLayout = itemView.findViewById(R.id.wastor_chat_time);
            timeText = itemView.findViewById(R.id.wastor_chat_time_tv);
            selfTipText = itemView.findViewById(R.id.wastor_tv_self_tip);
            oppositeStub = itemView.findViewById(R.id.wastor_viewStubOpposite);
            selfStub = itemView.findViewById(R.id.wastor_viewStubSelf);
        }

        public View getSelfContentView() {
            // The flag is set before inflating. ViewStub.inflate removes the stub from its parent,
            // so a null parent (or no stub) means the lookup searches the whole item view instead.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            selfInflated = true;
            View view = itemView;
            if (selfStub != null && selfStub.getParent() != null) {
                view = selfStub.inflate();
            }
            selfLayout = (LinearLayout) view.findViewById(R.id.wastor_self_ll);
            selfPortrait = view.findViewById(R.id.wastor_self_portrait);
            if (selfPortrait != null) {
                selfPortrait.setAvatarRing(1.0F, Color.WHITE);
            }
            selfBubble = (TextView) view.findViewById(R.id.wastor_self_text_bubble);
            if (selfBubble != null) {
                // Bubble width is capped at the screen width minus 120dp. If dp(120) is 360 px on
                // a 1080 px screen, the cap is 720 px.
                selfBubble.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp(120.0F));
            }
            sendProgress = (ProgressBar) view.findViewById(R.id.wastor_self_send_progress);
            sendFailedIcon = view.findViewById(R.id.wastor_self_send_failed);
            return view;
        }

        public View getOppositeContentView() {
            // Opposite-side twin of getSelfContentView; it also finds the nickname view that the
            // -5dp margin rule checks.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            oppositeInflated = true;
            View view = itemView;
            if (oppositeStub != null && oppositeStub.getParent() != null) {
                view = oppositeStub.inflate();
            }
            oppositeLayout = view.findViewById(R.id.wastor_opposite_ll);
            oppositePortrait = view.findViewById(R.id.wastor_opposite_portrait);
            if (oppositePortrait != null) {
                oppositePortrait.setAvatarRing(1.0F, Color.WHITE);
            }
            oppositeBubble = view.findViewById(R.id.wastor_opposite_text_bubble);
            bubbleNickName = view.findViewById(R.id.wastor_tv_bubble_nick);
            if (oppositeBubble != null) {
                oppositeBubble.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp(120.0F));
            }
            return view;
        }

        public static boolean isSelfInflated(BaseMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfInflated;
        }

        public static boolean isOppositeInflated(BaseMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeInflated;
        }

        @O20OptimizationData
        public void padInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void padFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Recruit invite row (view type 50). Its text and buttons exist only after the opposite side
     * is inflated, which bindOppositeMessage does before reading them.
     */
    public final class ConfirmInviteHolder extends MessageAdapter.BaseMessageHolder {
        public TextView replyText;
        public TextView rejectButton;
        public TextView agreeButton;
        @O20OptimizationData
        public transient long extraLong;
        @O20OptimizationData
        public transient int extraInt;
        @O20OptimizationData
        public transient float extraFloat;

        public ConfirmInviteHolder(View itemView) {
            super(itemView);
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View view = super.getOppositeContentView();
            replyText = view.findViewById(R.id.wastor_tv_text);
            rejectButton = view.findViewById(R.id.wastor_tv_reject);
            // The agree button comes from CommonUtils.bindTextButton, which is given the reject
            // label and button, and is then labeled agree.
            agreeButton = (TextView) CommonUtils.bindTextButton(R.string.wastor_reject, rejectButton, view, R.id.wastor_tv_agree);
            agreeButton.setText(ResourceUtils.getString(R.string.wastor_agree));
            return view;
        }

        @O20OptimizationData
        public long extraLongValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int extraIntValue(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void padFloatPair(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Birthday invite row: roomText, invitationTimeText and goToRoomIcon serve the peer side, and
     * the second* fields serve the own side.
     */
    public final class BirthdayInviteHolder extends MessageAdapter.BaseMessageHolder {
        @O20OptimizationData
        public transient long extraLong;
        @O20OptimizationData
        public transient int extraInt;
        @O20OptimizationData
        public transient float extraFloat;
        public final TextView invitationTimeText;
        public final TextView roomText;
        public final TextView secondTimeText;
        public final TextView secondRoomText;
        public final TextView goToRoomIcon;

        public BirthdayInviteHolder(View itemView) {
            super(itemView);
            invitationTimeText = itemView.findViewById(R.id.wastor_tv_time);
            roomText = (TextView) CommonUtils.bindTextButton(R.string.wastor_birthday_memorial_day_invite,
                    (TextView) itemView.findViewById(R.id.wastor_tv_invite), itemView, R.id.wastor_tv_room);
            secondTimeText = (TextView) CommonUtils.bindTextButton(R.string.wastor_birthday_party_invite_text,
                    (TextView) itemView.findViewById(R.id.wastor_tv_go_to_room), itemView, R.id.wastor_tv_time1);
            secondRoomText = (TextView) CommonUtils.bindTextButton(R.string.wastor_birthday_memorial_day_invite,
                    (TextView) itemView.findViewById(R.id.wastor_tv_invite1), itemView, R.id.wastor_tv_room1);
            goToRoomIcon = (TextView) CommonUtils.bindTextButton(R.string.wastor_birthday_party_invite_text,
                    (TextView) itemView.findViewById(R.id.wastor_tv_go_to_room1), itemView, R.id.wastor_iv_go_to_room);
        }

        public static TextView getSecondRoomText(BirthdayInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.secondRoomText;
        }

        public static TextView getSecondTimeText(BirthdayInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.secondTimeText;
        }

        public static TextView getRoomText(BirthdayInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.roomText;
        }

        public static TextView getInvitationTimeText(BirthdayInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.invitationTimeText;
        }

        public static TextView getGoToRoomIcon(BirthdayInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.goToRoomIcon;
        }

        @O20OptimizationData
        public int extraIntValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float extraFloatValue(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long extraLongValue(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * CP memorial invite row (view type 48); its go-to-room view is an ImageView that bindMessage2
     * wires to enterRoomById.
     */
    public final class CpInviteHolder extends MessageAdapter.BaseMessageHolder {
        @O20OptimizationData
        public transient float extraFloat;
        @O20OptimizationData
        public transient char extraChar;
        @O20OptimizationData
        public transient long extraLong;
        public final TextView invitationTimeText;
        public final TextView roomText;
        public final ImageView goToRoomIcon;

        public CpInviteHolder(View itemView) {
            super(itemView);
            invitationTimeText = itemView.findViewById(R.id.wastor_tv_time);
            roomText = (TextView) CommonUtils.bindTextButton(R.string.wastor_cp_memorial_day_invite,
                    (TextView) itemView.findViewById(R.id.wastor_tv_invite), itemView, R.id.wastor_tv_room);
            goToRoomIcon = (ImageView) CommonUtils.bindTextButton(R.string.wastor_go_to_cp_room,
                    (TextView) itemView.findViewById(R.id.wastor_tv_go_to_room), itemView, R.id.wastor_iv_go_to_room);
        }

        public static TextView getRoomText(CpInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.roomText;
        }

        public static TextView getInvitationTimeText(CpInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.invitationTimeText;
        }

        public static ImageView getGoToRoomIcon(CpInviteHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.goToRoomIcon;
        }

        @O20OptimizationData
        public void padNothing() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void padChar(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int extraIntValue(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * CP level and days row. It is not a BaseMessageHolder, so binders skip the side setup and
     * draw both avatars on the one card.
     */
    public static final class GiftDaysHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;
        public final TextView daysText;
        public final WastorGiftSenderView selfGiftView;
        public final WastorGiftSenderView oppositeGiftView;
        public final TextView daysTipText;

        public GiftDaysHolder(View itemView) {
            super(itemView);
            daysText = itemView.findViewById(R.id.wastor_tv_days);
            oppositeGiftView = itemView.findViewById(R.id.wastor_gsv_opposite);
            selfGiftView = itemView.findViewById(R.id.wastor_gsv_self);
            daysTipText = itemView.findViewById(R.id.wastor_tv_days_tips);
        }

        @O20OptimizationData
        public float spareFloatValue(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void padFloats(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }


    /**
     * Image row; each side's image and caption fields stay null until that side's stub is
     * inflated.
     */
    public final class ImageMessageHolder extends BaseMessageHolder {

        public ImageView oppositeImageView;
        public ImageView selfImageView;
        public TextView oppositeCaptionView;
        public TextView selfCaptionView;
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;

        public ImageMessageHolder(View itemView) {
            super(itemView);
        }

        public static ImageView getSelfImageView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfImageView;
        }

        public static TextView getSelfCaptionView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfCaptionView;
        }

        public static ImageView getOppositeImageView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeImageView;
        }

        public static TextView getOppositeCaptionView(ImageMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeCaptionView;
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View contentView = super.getOppositeContentView();

            oppositeImageView = contentView.findViewById(R.id.wastor_iv_opposite_image);
            oppositeCaptionView = contentView.findViewById(R.id.wastor_tv_opposite_image);

            return contentView;
        }

        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View selfContentView = super.getSelfContentView();

            selfImageView = selfContentView.findViewById(R.id.wastor_iv_self_image);
            selfCaptionView = selfContentView.findViewById(R.id.wastor_tv_self_image);

            return selfContentView;
        }

        @O20OptimizationData
        public float getImageScale(char code) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void setImageRange(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Game share row with both sides found from the item view at once; the join labels are set
     * once here.
     */
    public final class GameRoomHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView gameHintView;
        public final ImageView oppositeGameIcon;
        public final TextView oppositeGameName;
        public final TextView oppositeGameRoomName;
        public final TextView oppositeGameRoomId;
        public final TextView oppositeGameJoin;

        public final TextView selfGameHint;
        public final ImageView selfGameIcon;
        public final TextView selfGameName;
        public final TextView selfGameRoomName;
        public final TextView selfGameRoomId;
        public final TextView selfGameJoin;

        public GameRoomHolder(View itemView) {
            super(itemView);

            gameHintView = itemView.findViewById(R.id.wastor_tv_opposite_game_hint);
            oppositeGameIcon = itemView.findViewById(R.id.wastor_riv_game_opposite_icon);
            oppositeGameName = itemView.findViewById(R.id.wastor_tv_opposite_game_name);
            oppositeGameRoomName = itemView.findViewById(R.id.wastor_tv_opposite_room_name);
            oppositeGameRoomId = itemView.findViewById(R.id.wastor_tv_opposite_room_id);
            oppositeGameJoin = itemView.findViewById(R.id.wastor_tv_join_opposite_game);

            selfGameHint = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_join_the_game, oppositeGameJoin, itemView,
                    R.id.wastor_tv_self_game_hint);
            selfGameJoin = itemView.findViewById(R.id.wastor_tv_join_self_game);
            selfGameIcon = itemView.findViewById(R.id.wastor_riv_game_self_icon);
            selfGameName = itemView.findViewById(R.id.wastor_tv_self_game_name);
            selfGameRoomName = itemView.findViewById(R.id.wastor_tv_self_room_name);
            selfGameRoomId = itemView.findViewById(R.id.wastor_tv_self_room_id);

            selfGameJoin.setText(
                    ResourceUtils.getString(R.string.wastor_join_the_game));
        }

        public static ImageView getSelfGameIcon(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameIcon;
        }

        public static TextView getSelfGameName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameName;
        }

        public static TextView getSelfGameRoomName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameRoomName;
        }

        public static TextView getSelfGameRoomId(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameRoomId;
        }

        public static TextView getSelfGameHint(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameHint;
        }

        public static TextView getSelfGameJoin(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfGameJoin;
        }

        public static ImageView getOppositeGameIcon(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameIcon;
        }

        public static TextView getOppositeGameName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameName;
        }

        public static TextView getOppositeGameRoomName(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameRoomName;
        }

        public static TextView getOppositeGameRoomId(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameRoomId;
        }

        public static TextView getGameHintView(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.gameHintView;
        }

        public static TextView getOppositeGameJoin(GameRoomHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeGameJoin;
        }

        @O20OptimizationData
        public void setBubbleIndex(int index) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int hitTestGame(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Room share row with both sides found at once; the join buttons are labeled once through
     * CommonUtils.setTextAndFindView.
     */
    public final class RoomCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;
        public final TextView oppositeRoomHint;
        public final WastorRoundImageView oppositeRoomAvatar;
        public final TextView oppositeRoomName;
        public final TextView oppositeRoomId;
        public final TextView oppositeJoinLabel;
        public final TextView oppositeJoinButton;

        public final TextView selfRoomHint;
        public final WastorRoundImageView selfRoomAvatar;
        public final TextView selfRoomName;
        public final TextView selfRoomId;
        public final TextView selfJoinLabel;
        public final TextView selfJoinButton;

        public RoomCardHolder(View itemView) {
            super(itemView);

            oppositeRoomHint = itemView.findViewById(R.id.wastor_tv_opposite_room_hint);
            oppositeRoomAvatar = itemView.findViewById(R.id.wastor_riv_room_opposite_avatar);
            LinearLayout oppositeRoomInfoLayout = itemView.findViewById(R.id.wastor_rl_opposite_room_info);
            oppositeRoomName = itemView.findViewById(R.id.wastor_tv_opposite_room_name);
            oppositeRoomId = itemView.findViewById(R.id.wastor_tv_opposite_room_id);
            oppositeJoinButton = itemView.findViewById(R.id.wastor_tv_join_opposite_room);
            oppositeJoinLabel = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_touch_join, oppositeJoinButton, itemView,
                    R.id.wastor_tv_opposite_room_type);

            selfRoomHint = itemView.findViewById(R.id.wastor_tv_self_room_hint);
            selfRoomAvatar = itemView.findViewById(R.id.wastor_riv_room_self_avatar);
            LinearLayout selfRoomInfoLayout = itemView.findViewById(R.id.wastor_rl_self_room_info);
            selfRoomName = itemView.findViewById(R.id.wastor_tv_self_room_name);
            selfRoomId = itemView.findViewById(R.id.wastor_tv_self_room_id);
            selfJoinButton = itemView.findViewById(R.id.wastor_tv_join_self_room);
            selfJoinLabel = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_touch_join, selfJoinButton, itemView,
                    R.id.wastor_tv_self_room_type);
        }

        public static WastorRoundImageView getSelfRoomAvatar(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomAvatar;
        }

        public static TextView getSelfRoomName(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomName;
        }

        public static TextView getSelfRoomId(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomId;
        }

        public static TextView getSelfRoomHint(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfRoomHint;
        }

        public static TextView getSelfJoinLabel(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfJoinLabel;
        }

        public static TextView getSelfJoinButton(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfJoinButton;
        }

        public static WastorRoundImageView getOppositeRoomAvatar(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomAvatar;
        }

        public static TextView getOppositeRoomName(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomName;
        }

        public static TextView getOppositeRoomId(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomId;
        }

        public static TextView getOppositeRoomHint(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeRoomHint;
        }

        public static TextView getOppositeJoinLabel(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeJoinLabel;
        }

        public static TextView getOppositeJoinButton(RoomCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeJoinButton;
        }

        @O20OptimizationData
        public void onRoomKindChanged(char code, char originCode) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int getRoomKind() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Shared moment row. The own binder positions cardLayout, the peer binder positions
     * shareCardLayout, and both set shareCardLayout's visibility from the picture grid.
     */
    public final class ShareMomentHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long signStamp;
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final LinearLayout cardLayout;
        public final TextView shareTextView;
        public final LinearLayout shareTextLayout;
        public final TextView momentTextView;
        public final GridLayout momentPicGrid;
        public final WastorRoundImageView momentAvatarView;
        public final TextView momentNickView;
        public final RelativeLayout shareCardLayout;

        public ShareMomentHolder(View itemView) {
            super(itemView);

            shareCardLayout = itemView.findViewById(R.id.wastor_rl_media);

            shareTextView = itemView.findViewById(R.id.wastor_tv_share_text);
            shareTextLayout = itemView.findViewById(R.id.wastor_ll_share_text);
            momentTextView = itemView.findViewById(R.id.wastor_tv_moment_text);
            momentPicGrid = itemView.findViewById(R.id.wastor_gl_moment_pic);
            momentAvatarView = itemView.findViewById(R.id.wastor_riv_moment_avatar);
            momentNickView = itemView.findViewById(R.id.wastor_tv_moment_nick);
            cardLayout = itemView.findViewById(R.id.wastor_ll_card);

            TextView shareHint = itemView.findViewById(R.id.wastor_tv_msg_tip);
        }

        public static LinearLayout getCardLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static TextView getShareTextView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareTextView;
        }

        public static LinearLayout getShareTextLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareTextLayout;
        }

        public static TextView getMomentTextView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentTextView;
        }

        public static GridLayout getMomentPicGrid(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentPicGrid;
        }

        public static RelativeLayout getShareCardLayout(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.shareCardLayout;
        }

        public static WastorRoundImageView getMomentAvatarView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentAvatarView;
        }

        public static TextView getMomentNickView(ShareMomentHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.momentNickView;
        }

        @O20OptimizationData
        public void refreshShare() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getShareCode(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int hitTestShare(float x, float y) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Web card row; the own-side tip label is set once here.
     */
    public final class ProfileCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView oppositeTitleView;
        public final ImageView oppositeImageView;
        public final TextView selfTitleView;
        public final ImageView selfImageView;

        public ProfileCardHolder(View itemView) {
            super(itemView);

            oppositeTitleView = itemView.findViewById(R.id.wastor_tv_opposite_title);
            oppositeImageView = itemView.findViewById(R.id.wastor_iv_opposite_web_pic);

            selfTitleView = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_share_to_you, (TextView) itemView.findViewById(R.id.wastor_tv_opposite_web_tip), itemView, R.id.wastor_tv_self_web_title);
            selfImageView = itemView.findViewById(R.id.wastor_iv_self_web_pic);
            TextView selfTip = itemView.findViewById(R.id.wastor_tv_self_web_tip);
            selfTip.setText(ResourceUtils.getString(R.string.wastor_share_to_you));
        }

        public static TextView getOppositeTitleView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeTitleView;
        }

        public static ImageView getOppositeImageView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.oppositeImageView;
        }

        public static TextView getSelfTitleView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfTitleView;
        }

        public static ImageView getSelfImageView(ProfileCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.selfImageView;
        }

        @O20OptimizationData
        public float getAlpha() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float setAlpha(float alpha) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Notification tip row (view type 34); ClickListener with code 24 and this holder handles taps
     * on the tip.
     */
    public final class NoticeHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int signCount;
        @O20OptimizationData
        public transient float signScale;
        public final TextView settingsTipView;

        public NoticeHolder(View view) {
            super(view);
            settingsTipView = view.findViewById(R.id.wastor_tv_open_notice_tip);
            settingsTipView.setOnClickListener(new ClickListener(this, 24));
        }

        public static void onSettingsTipClick(NoticeHolder holder, View v) {
            holder.openNotificationSettings(v);
        }

        public static TextView getSettingsTipView(NoticeHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.settingsTipView;
        }

        private void openNotificationSettings(View v) {
            // Opens the app's notification settings, filling both the platform extra names and the
            // app_package and app_uid extras; the CHANNEL_ID extra receives the app uid. If an
            // exception is thrown, the app details screen opens instead.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                Intent intent = new Intent();

                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", WastorApplication.getInstance().getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", WastorApplication.getInstance().getApplicationInfo().uid);

                intent.putExtra("app_package", WastorApplication.getInstance().getPackageName());
                intent.putExtra("app_uid", WastorApplication.getInstance().getApplicationInfo().uid);
                ActivityNavigator.startActivitySafely(accessContext(MessageAdapter.this), intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Fall back to the app's details screen
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.setData(Uri.fromParts("package", WastorApplication.getInstance().getPackageName(), null));
                ActivityNavigator.startActivitySafely(accessContext(MessageAdapter.this), intent);
            }
        }

        @O20OptimizationData
        public long getTapCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setTapScale(float tapScale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Voice row. The outer LinearLayout bubbles take taps and long presses, the TextView bubbles
     * show the duration with their background removed, and the SVGA animations never autoplay,
     * because binders drive them with stepToFrame.
     */
    public final class SoundMessageHolder extends BaseMessageHolder {
        public ImageView oppositeUnreadView;
        public WastorSqSvgaImageView oppositeVoiceAnim;
        public WastorSqSvgaImageView selfVoiceAnim;
        public LinearLayout oppositeBubble2;
        public LinearLayout selfBubble2;
        @O20OptimizationData
        public transient char signCode;
        @O20OptimizationData
        public transient long signStamp;

        public SoundMessageHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each static entry resets the other side's animation to frame 0.
         */
        public static void playOppositeVoice(SoundMessageHolder holder) {
            holder.stopSelfVoice();
        }

        public static void playSelfVoice(SoundMessageHolder holder) {
            holder.stopOppositeVoice();
        }

        private void stopOppositeVoice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.oppositeVoiceAnim.stepToFrame(0, false);
        }

        private void stopSelfVoice() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.selfVoiceAnim.stepToFrame(0, false);
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View contentView = super.getOppositeContentView();
            oppositeBubble.setBackground(null);
            oppositeBubble2 = contentView.findViewById(R.id.wastor_opposite_bubble);
            oppositeUnreadView = contentView.findViewById(R.id.wastor_opposite_unread);
            oppositeVoiceAnim = contentView.findViewById(R.id.wastor_opposite_text_ani);
            oppositeVoiceAnim.loadAsset("wastor_svga/wastor_yinbo/wastor_opposite_voice.svga");
            oppositeVoiceAnim.setListener(new VoiceAnimCallback(this, 1));
            oppositeVoiceAnim.setAutoPlay(false);
            return contentView;
        }

        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View selfContentView = super.getSelfContentView();
            selfBubble.setBackground(null);
            this.selfBubble2 = selfContentView.findViewById(R.id.wastor_self_bubble);
            this.selfVoiceAnim = selfContentView.findViewById(R.id.wastor_self_text_ani);
            selfVoiceAnim.loadAsset("wastor_svga/wastor_yinbo/wastor_self_voice.svga");
            selfVoiceAnim.setListener(new VoiceAnimCallback(this, 0));
            selfVoiceAnim.setAutoPlay(false);

            return selfContentView;
        }

        @O20OptimizationData
        public long getVoiceStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setVoiceStamp(long stamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * CP composition row (view type 27); it is not a BaseMessageHolder, so it has no send-status
     * views.
     */
    public static final class CompositionHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final TextView congratsText;

        public CompositionHolder(View view) {
            super(view);
            congratsText = (TextView) CommonUtils.setTextAndFind(
                    com.miller.parties.R.string.wastor_congratulations_for_cp,
                    (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_courting_success_one),
                    view,
                    com.miller.parties.R.id.wastor_tv_courting_success_two
            );
            ((TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_go_to_cp_home)).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_go_to_cp_home));
        }

        public static TextView getCongratsText(CompositionHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.congratsText;
        }

        @O20OptimizationData
        public int optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizationAdjust(int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int optimizationMeasure(float f1, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Clock-in row (view type 31); binders set both labels, the tip, the button and the card
     * alignment on every bind.
     */
    public final class ClockInHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char optimizationFlag;
        @O20OptimizationData
        public transient long optimizationStamp;
        public final ImageView ringBg;
        public final TextView signOne;
        public final TextView signTwo;
        public final TextView signText;
        public final TextView signTipText;
        public final LinearLayout cardLayout;

        public ClockInHolder(View view) {
            super(view);
            ringBg = view.findViewById(com.miller.parties.R.id.wastor_iv_ring_bg);
            signOne = view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_one);
            signTwo = view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_two);
            signText = view.findViewById(com.miller.parties.R.id.wastor_tv_sigin);
            signTipText = view.findViewById(com.miller.parties.R.id.wastor_tv_sigin_tip);
            cardLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_card);
        }

        public static TextView getSignTipText(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signTipText;
        }

        public static LinearLayout getCardLayout(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static TextView getSignText(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signText;
        }

        public static TextView getSignTwo(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signTwo;
        }

        public static ImageView getRingBg(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringBg;
        }

        public static TextView getSignOne(ClockInHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.signOne;
        }

        @O20OptimizationData
        public int optimizationProbe(char c1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void optimizationAdjust(long l1, long l2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Courting row (view type 26). It assigns oppositeLayout and selfLayout straight from the item
     * view instead of through a stub.
     */
    public final class CourtingCardHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient char optimizationFlag;
        @O20OptimizationData
        public transient long optimizationStamp;
        public final LinearLayout infoLayout;
        public final WastorSqSvgaImageView ringFlashView;
        public final ImageView envelopeBg;
        public final ImageView ringIcon;
        public final TextView bottomText;
        public final TextView topText;
        public final RelativeLayout matchInfoLayout;
        public final TextView courtingTipOne;
        public final TextView courtingTipTwo;
        public final LinearLayout cardLayout;

        public CourtingCardHolder(View view) {
            super(view);
            infoLayout = view.findViewById(com.miller.parties.R.id.wastor_ll_ifno);
            ringFlashView = view.findViewById(com.miller.parties.R.id.wastor_iv_ring_flash);
            oppositeLayout = view.findViewById(com.miller.parties.R.id.wastor_opposite_ll);
            selfLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_self_ll);
            envelopeBg = view.findViewById(com.miller.parties.R.id.wastor_iv_envelope_bg);
            ringIcon = view.findViewById(com.miller.parties.R.id.wastor_iv_ring);
            bottomText = view.findViewById(com.miller.parties.R.id.wastor_tv_bottom_text);
            topText = view.findViewById(com.miller.parties.R.id.wastor_tv_top_text);
            matchInfoLayout = view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            courtingTipOne = view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip_one);
            courtingTipTwo = view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip_two);
            this.cardLayout = (LinearLayout) view.findViewById(com.miller.parties.R.id.wastor_ll_card);
        }

        public static LinearLayout getInfoLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.infoLayout;
        }

        public static ImageView getRingIcon(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringIcon;
        }

        public static WastorSqSvgaImageView getRingFlashView(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringFlashView;
        }

        public static TextView getCourtingTipOne(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipOne;
        }

        public static TextView getCourtingTipTwo(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipTwo;
        }

        public static LinearLayout getCardLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.cardLayout;
        }

        public static ImageView getEnvelopeBg(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.envelopeBg;
        }

        public static TextView getTopText(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.topText;
        }

        public static TextView getBottomText(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.bottomText;
        }

        public static RelativeLayout getMatchInfoLayout(CourtingCardHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        @O20OptimizationData
        public int optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long optimizationAdjust(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Break-up request row (view type 28). The chained setTextAndFind calls label the first two
     * texts and return the third as disconnectText.
     */
    public final class DisconnectHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final ImageView envelopeBg;
        public final TextView disconnectText;
        public final RelativeLayout matchInfoLayout;
        public final TextView courtingTipText;

        public DisconnectHolder(View view) {
            super(view);
            envelopeBg = view.findViewById(com.miller.parties.R.id.wastor_iv_envelope_bg);
            disconnectText = (TextView) CommonUtils.setTextAndFind(
                    com.miller.parties.R.string.wastor_disconnect_cp_tip,
                    (TextView) CommonUtils.setTextAndFind(
                            com.miller.parties.R.string.wastor_disconnect_cp,
                            (TextView) view.findViewById(com.miller.parties.R.id.wastor_tv_disconnect_one),
                            view,
                            com.miller.parties.R.id.wastor_tv_disconnect_two
                    ), view,
                    com.miller.parties.R.id.wastor_tv_disconnect_three
            );
            matchInfoLayout = view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            courtingTipText = view.findViewById(com.miller.parties.R.id.wastor_tv_courting_tip);
        }

        public static ImageView getEnvelopeBg(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.envelopeBg;
        }

        public static TextView getDisconnectText(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.disconnectText;
        }

        public static RelativeLayout getMatchInfoLayout(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        public static TextView getCourtingTipText(DisconnectHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.courtingTipText;
        }

        @O20OptimizationData
        public long optimizationProbe(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void optimizationAdjust(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int optimizationMeasure() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Follow tip row (view type 23). A tap passes the peer uid and the code 3103 to
     * BlackListManager.subscribe.
     */
    public final class FocusMessageHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final TextView followTipText;

        public FocusMessageHolder(View view) {
            super(view);
            followTipText = view.findViewById(com.miller.parties.R.id.wastor_tv_follow_tip);
            followTipText.setOnClickListener(clickedView -> dispatchTipClick(this, clickedView));
        }

        public static void dispatchTipClick(FocusMessageHolder holder, View view) {
            holder.onTipClick(view);
        }

        public static TextView getFollowTipText(FocusMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.followTipText;
        }

        private void onTipClick(View view) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            BlackListManager.getInstance().subscribe(MessageAdapter.accessChatType(MessageAdapter.this), 3103);
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                ((Integer) view.getTag()).intValue();
            }
        }

        @O20OptimizationData
        public float optimizationProbe(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long optimizationAdjust() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Gift row (view type 22). It lifts the bubble width cap on both sides and finds the gift icon
     * and count as each side inflates.
     */
    public final class GiftHolder extends BaseMessageHolder {
        public ImageView oppositeGiftIcon;
        public TextView oppositeGiftNum;
        public TextView selfTextBubble;
        public ImageView selfGiftIcon;
        public TextView selfGiftNum;
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;

        public GiftHolder(View view) {
            super(view);
        }

        @Override
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View selfContentView = super.getSelfContentView();
            selfTextBubble = selfContentView.findViewById(com.miller.parties.R.id.wastor_self_text_bubble);
            selfGiftIcon = selfContentView.findViewById(com.miller.parties.R.id.wastor_iv_gift_self);
            selfGiftNum = selfContentView.findViewById(com.miller.parties.R.id.wastor_tv_gift_self_num);
            TextView bubble = selfBubble;
            if (bubble != null) {
                bubble.setMaxWidth(Integer.MAX_VALUE);
            }
            return selfContentView;
        }

        @Override
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            View oppositeContentView = super.getOppositeContentView();
            TextView oppositeTextBubble = oppositeContentView.findViewById(com.miller.parties.R.id.wastor_opposite_text_bubble);
            oppositeGiftIcon = oppositeContentView.findViewById(com.miller.parties.R.id.wastor_iv_gift_opposite);
            oppositeGiftNum = oppositeContentView.findViewById(com.miller.parties.R.id.wastor_tv_gift_opposite_num);
            TextView bubble = oppositeBubble;
            if (bubble != null) {
                bubble.setMaxWidth(Integer.MAX_VALUE);
            }
            return oppositeContentView;
        }

        @O20OptimizationData
        public void optimizationProbe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void optimizationAdjust(int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long optimizationMeasure(float f1, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * Ring gift row (view type 30), with all its views found at construction.
     */
    public final class MediaMessageHolder extends BaseMessageHolder {
        @O20OptimizationData
        public transient long optimizationStamp;
        @O20OptimizationData
        public transient int optimizationCounter;
        @O20OptimizationData
        public transient float optimizationRatio;
        public final WastorSqSvgaImageView ringFlashView;
        public final ImageView ringBg;
        public final ImageView ringIcon;
        public final TextView sendRingOne;
        public final TextView sendRingTwo;
        public final RelativeLayout matchInfoLayout;
        public final TextView sendRingTip;

        public MediaMessageHolder(View view) {
            super(view);
            ringFlashView = view.findViewById(com.miller.parties.R.id.wastor_svga_ring_flash);
            ringBg = view.findViewById(com.miller.parties.R.id.wastor_iv_ring_bg);
            ringIcon = view.findViewById(com.miller.parties.R.id.wastor_iv_ring);
            sendRingOne = view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_one);
            sendRingTwo = view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_two);
            matchInfoLayout = view.findViewById(com.miller.parties.R.id.wastor_rl_match_info);
            sendRingTip = view.findViewById(com.miller.parties.R.id.wastor_tv_send_ring_tip);
        }

        public static ImageView getRingIcon(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringIcon;
        }

        public static ImageView getRingBg(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringBg;
        }

        public static TextView getSendRingOne(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingOne;
        }

        public static TextView getSendRingTwo(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingTwo;
        }

        public static TextView getSendRingTip(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.sendRingTip;
        }

        public static RelativeLayout getMatchInfoLayout(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.matchInfoLayout;
        }

        public static WastorSqSvgaImageView getRingFlashView(MediaMessageHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.ringFlashView;
        }

        @O20OptimizationData
        public float optimizationProbe(long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long optimizationAdjust(int i1, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long optimizationMeasure() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }
}
