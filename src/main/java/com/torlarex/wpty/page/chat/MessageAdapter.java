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
import unnamed.GameEntryHelper;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.ApiParams;
import unnamed.ApiResponse2;
import unnamed.UserInfo3;
import unnamed.ConfirmDialog;
import unnamed.BannerInfo;
import unnamed.CallTarget;
import unnamed.UserInfoManager;
import unnamed.DialogHandle;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import unnamed.HttpClient;
import unnamed.ListDialogs;
import unnamed.BaseDialog;
import unnamed.ItemListAdapter;
import unnamed.ObjectPool;
import unnamed.StringFormatter;
import unnamed.EventDispatcher2;
import unnamed.RoomInfo3;
import unnamed.WastorConstants;
import unnamed.RoomCore;
import unnamed.VoicePlayer;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.JsonParams;
import unnamed.SelectionHelper;
import unnamed.ResendClickListener;

/**
 * Chat message list adapter for IM messages. It also handles clicks, long clicks and voice
 * playback callbacks for the rows. Row click listeners reach its private handlers through the
 * static call* methods.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage>
        implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {

    public final Context context;
    public int chatType;
    public final LayoutInflater inflater;
    public final UserInfo3 partnerUser;
    public UserInfo3 chatUser;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public MessageActionListener listener2;
    public BaseDialog loadingDialog;
    public ConfirmDialog confirmDialog;
    public VoicePlayer audioPlayer;
    public boolean selectMode;
    public String currentMessageId;
    public final SelectionHelper selectionHelper = new SelectionHelper();
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;

    /**
     * onTextSent also receives the first image URL from previewImage and showImage, not only typed
     * text.
     */
    public interface MessageActionListener {
        void onAvatarClick(View view, V2TIMMessage message);

        void onStatusChanged(V2TIMMessage message, int status);

        void onMessageAction(V2TIMMessage message, int action, int valueA, int valueB, int valueC, String extraA, String extraB, String extraC);

        void onTextSent(String content);

        void onRetry();
    }

    public MessageAdapter(Context context, int chatType) {
        this.context = context;
        this.chatType = chatType;
        this.inflater = LayoutInflater.from(context);
        // Holds the logged-in user at construction time, not the chat peer. It is final, so it is
        // never refreshed if the user changes later.
        this.partnerUser = UserInfoManager.getInstance().getCurrentUser();
        // No initializer sets audioPlayer, so it is always null here and a new player is always
        // created.
        if (this.audioPlayer == null) {
            this.audioPlayer = new VoicePlayer();
        }
        // Registers the adapter so playback events come back to it. This must follow the creation
        // above.
        this.audioPlayer.setCallback(this);
        // Builds confirmDialog up front. showResendConfirm calls this again whenever confirmDialog
        // is still null.
        this.showResendDialog();
    }

    /**
     * Shared-room card data. Only roomId and roomName are read when entering the room.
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

    private void notifyMessageAction(V2TIMMessage message, int valueA, int valueB, int valueC, String extraB, String extraC, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            // The interface's action slot receives chatType and extraA receives the logged-in
            // user's uid. The caller cannot supply either.
            listener.onMessageAction(message, chatType, valueA, valueB, valueC, partnerUser.getUid(), extraB, extraC);
        }
    }

    private void onCoupleEntryClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserInfo3 user = UserInfoManager.getInstance().getCurrentUser();
        Context context = this.context;
        if (user != null) {
            UserInfo3.CpInfo cpInfo = user.cpInfo;
            // only the current CP partner may open the couple homepage from this chat
            if (cpInfo == null || cpInfo.partnerUid != chatType) {
                ToastUtil2.show(context, ResourceUtils.getString(com.miller.parties.R.string.wastor_not_cp_again));
                return;
            }
        }
        WastorCPMainActivity.Companion.start(context, WastorApplication.getInstance().getCurrentUid());
        // Reported only after the homepage is started. The toast path above returns first, so it
        // reports nothing.
        new JsonParams.JsonParamsBuilder("app_couple_homepage").put("homepage_entrance", "\u7ec4\u6210CP\u79c1\u804a\u6d88\u606f").build().report();
    }

    private static void openLink(String link, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or empty link is ignored.
        if (!TextUtils.isEmpty(link)) {
            ActivityNavigator.jumpFromJson(link);
        }
    }

    private static void enterSharedRoom(ChatItemInfo info, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        // The same keys and event code 6601 are posted by joinSharedRoom. Whichever listener
        // handles that event reads these two keys.
        bundle.putInt("extra_kroom_id", info.roomId);
        bundle.putString("extra_kroom_name", info.roomName);
        EventDispatcher2.Event event = new EventDispatcher2.Event(6601);
        event.data = bundle;
        EventDispatcher2.getInstance().post(event);
        CommonUtils.trackEvent(new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "1V1\u79c1\u804a\u9875\u5bf9\u65b9\u5206\u4eab\u5165\u53e3"), "room_order", "");
    }

    // Static entry points used by the view click listeners.
    public static void callOpenDynamic(MessageAdapter adapter, int valueA, int valueB, View view) {
        adapter.openDynamic(valueA, valueB, view);
    }

    private void openCallTarget(CallTarget target, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int entryId = target.getEntryId();
        Context context = this.context;
        if (entryId > 0) {
            // A positive entry id opens through the entry-specific path. Zero or negative falls
            // back to the generic open with mode 1 and a fixed label.
            GameEntryHelper.openWithEntry(context, target.getTarget(), target.getEntryId());
        } else {
            GameEntryHelper.open(context, target.getTarget(), 1, "\u6d88\u606f-\u79c1\u804a");
        }
    }

    private void previewImage(V2TIMMessage message, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            // The message must be an image message with at least one image. A missing image
            // element or an empty list throws here.
            listener.onTextSent(message.getImageElem().getImageList().get(0).getUrl());
        }
    }

    public static void callEnterSharedRoom(ChatItemInfo info, View view) {
        enterSharedRoom(info, view);
    }

    private void showImage(V2TIMMessage message, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MessageActionListener listener = listener2;
        if (listener != null) {
            listener.onTextSent(message.getImageElem().getImageList().get(0).getUrl());
        }
    }

    public static void callHandleItemClick(MessageAdapter adapter, int valueA, int valueB, View view) {
        adapter.handleItemClick(valueA, valueB, view);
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

    private static void enterRoomById(int roomId, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomInfo3 roomInfo = new RoomInfo3();
        // The room id travels as a string. For example, 1234 becomes "1234".
        roomInfo.setRoomId("" + roomId);
        RoomCore.getInstance().enterRoom(roomInfo);
    }

    public static void callNotifyStatusChanged(MessageAdapter adapter, V2TIMMessage message, int status, View view) {
        adapter.notifyStatusChanged(message, status, view);
    }

    private void openBanner(BannerInfo banner, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ActivityNavigator.openBanner(context, banner);
    }

    public static void callShowImage(MessageAdapter adapter, V2TIMMessage message, View view) {
        adapter.showImage(message, view);
    }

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

    private void onCoupleCardClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserInfo3 user = UserInfoManager.getInstance().getCurrentUser();
        Context context = this.context;
        if (user != null) {
            UserInfo3.CpInfo cpInfo = user.cpInfo;
            // only the current CP partner may open the couple homepage from this chat
            if (cpInfo == null || cpInfo.partnerUid != chatType) {
                ToastUtil2.show(context, ResourceUtils.getString(com.miller.parties.R.string.wastor_not_cp_again));
                return;
            }
        }
        WastorCPMainActivity.Companion.start(context, WastorApplication.getInstance().getCurrentUid());
        new JsonParams.JsonParamsBuilder("app_couple_homepage").put("homepage_entrance", "\u7ec4\u6210CP\u79c1\u804a\u6d88\u606f").build().report();
    }

    public static void callHandleUnionInvite(MessageAdapter adapter, int position, V2TIMMessage message, int valueA, int valueB, JSONArray array, int valueC,
            RecyclerView.ViewHolder holder, View view) {
        adapter.handleUnionInvite(position, message, valueA, valueB, array, valueC, holder, view);
    }

    private static void joinSharedRoom(ChatItemInfo info, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putInt("extra_kroom_id", info.roomId);
        bundle.putString("extra_kroom_name", info.roomName);
        EventDispatcher2.Event event = new EventDispatcher2.Event(6601);
        event.data = bundle;
        EventDispatcher2.getInstance().post(event);
        CommonUtils.trackEvent(new JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "1V1\u79c1\u804a\u9875\u5bf9\u65b9\u5206\u4eab\u5165\u53e3"), "room_order", "");
    }

    private void openCallTargetFromCard(CallTarget target, View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int entryId = target.getEntryId();
        Context context = this.context;
        if (entryId > 0) {
            GameEntryHelper.openWithEntry(context, target.getTarget(), target.getEntryId());
        } else {
            GameEntryHelper.open(context, target.getTarget(), 1, "\u6d88\u606f-\u79c1\u804a");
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
        adapter.handleMessageClick(message, view);
    }

    private static void dismissCloseDialog(DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
    }

    private void onJoinUnionConfirmed(V2TIMMessage message, int valueA, int valueB, int valueC, TextView view, TextView view1, DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
        joinUnion(message, valueA, valueB, 1, valueC, view, view1);
    }

    private void onMenuItemClick(int position, AdapterView view, View view1, int itemPosition, long id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // In this flow loadingDialog holds the long-press menu that showMessageMenu stored. It is
        // closed before the chosen action runs.
        loadingDialog.dismiss();
        V2TIMMessage message = getItem(position);
        // the item id selects the action: 0 copy, 1 delete message, 2 delete the whole conversation
        int action = (int) id;
        // Dispatch uses the item id, not itemPosition. The copy entry is added only for text
        // messages, so list positions shift while the ids 0, 1 and 2 stay fixed.
        if (action != 0) {
            if (action != 1) {
                if (action == 2 && message != null) {
                    // Conversation ids take the form "c2c_" plus the peer id. For example,
                    // chatType 10086 gives "c2c_10086".
                    V2TIMManager.getConversationManager().deleteConversation(StringFormatter.format("c2c_%s", "" + chatType), new DeleteConversationCallback(this));
                }
            } else {
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message, new DeleteMessageCallback(this, message));
            }
        } else if (message != null && message.getTextElem() != null) {
            Context context = this.context;
            ((ClipboardManager) context.getSystemService("clipboard")).setText(message.getTextElem().getText());
            ToastUtil2.show(context.getApplicationContext(), ResourceUtils.getString(com.miller.parties.R.string.wastor_copied));
        }
    }

    public static void callOpenCallTargetFromCard(MessageAdapter adapter, CallTarget target, View view) {
        adapter.openCallTargetFromCard(target, view);
    }

    private void resendMessage(int position, DialogHandle dialog, int which) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.dismiss();
        // The position was captured when the dialog opened and may now be past the end of the
        // list. In that case the dialog just closes.
        if (position >= getDataCount()) {
            return;
        }
        V2TIMMessage message = getItem(position);
        UserInfo3 user = chatUser;
        // A resend is attempted only when the chat user's relation type is 2. Otherwise the dialog
        // closes and nothing is sent.
        if (user != null && user.getRelationType() == 2) {
            View view = getRecyclerView().r0().Z(position);
            // With no row view for this position, nothing is resent.
            if (view != null) {
                View progressView = view.findViewById(com.miller.parties.R.id.wastor_self_send_progress);
                View failedView = view.findViewById(com.miller.parties.R.id.wastor_self_send_failed);
                if (progressView != null && failedView != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE. The failed icon is swapped for the
                    // spinner before sending so the callback can flip them back.
                    failedView.setVisibility(8);
                    progressView.setVisibility(0);
                    // Sent as a one-to-one message to chatType's id as a string: no group id,
                    // priority 0, not online-only, and no offline push info.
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
        adapter.handleMessageAt(message, position, view);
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

    private void showUnionPolicyDialog(V2TIMMessage message, int valueA, int valueB, JSONArray array, int valueC, TextView view, TextView view1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConfirmDialog dialog = new ConfirmDialog(context);
        // 17 is Gravity.CENTER.
        dialog.setMessageGravity(17);
        dialog.setTitle(ResourceUtils.getString(com.miller.parties.R.string.wastor_union_policy));
        StringBuilder builder = new StringBuilder();
        // A null array leaves the policy text empty but still shows the dialog.
        if (array != null) {
            int index = 0;
            while (index < array.length()) {
                // Entries are joined with newlines. For example, ["a","b"] becomes "a\nb", with no
                // trailing newline.
                if (index > 0) {
                    builder.append("\n");
                }
                try {
                    builder.append(array.get(index));
                    // index advances only after a successful append. A JSONException leaves the
                    // loop by throwing, so it cannot spin forever.
                    index++;
                } catch (JSONException e) {
                    // Since index stays below length, get should not fail. Any failure is rethrown
                    // unchecked rather than showing a partial policy.
                    throw new RuntimeException(e);
                }
            }
        }
        dialog.setMessage(builder);
        dialog.setNegativeButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_cancel), new ObjectPool(15));
        MessageAdapter adapter = this;
        dialog.setPositiveButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_agree_join_union),
                (handle, which) -> adapter.onJoinUnionConfirmed(message, valueA, valueB, valueC, view, view1, handle, which));
        dialog.show();
    }

    public static void callOnCoupleEntryClick(MessageAdapter adapter, View view) {
        adapter.onCoupleEntryClick(view);
    }

    private void showMessageMenu(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BaseDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the old dialog ensures at most one long-press menu is shown at a time.
            loadingDialog = null;
        }
        // An out-of-range position shows no menu.
        if (position >= 0 && position < getDataCount()) {
            ArrayList list = new ArrayList<>();
            if (getItem(position).getTextElem() != null) {
                list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_copy), false, 0, 0));
            }
            // The last Item argument is the id that onMenuItemClick switches on: 0 copy, 1 delete,
            // 2 delete the whole conversation.
            list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_delete), false, 0, 1));
            list.add(new ListDialogs.Item(ResourceUtils.getString(com.miller.parties.R.string.wastor_delete_all), false, 1, 2));
            Activity activity = ActivityNavigator.getTopActivity();
            // Without a top activity no menu appears and loadingDialog stays null.
            if (activity == null) {
                return;
            }
            MessageAdapter adapter = this;
            (loadingDialog = ListDialogs.create(activity, list, (view, view1, itemPosition, id) -> adapter.onMenuItemClick(position, view, view1, itemPosition, id))).show();
        }
    }

    private void showResendConfirm(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The dialog is rebuilt lazily. If it still cannot be created, the resend confirmation is
        // skipped.
        if (confirmDialog == null) {
            showResendDialog();
        }
        DialogHandle dialog = confirmDialog;
        if (dialog == null) {
            return;
        }
        // The positive button is replaced on every call so it always carries the current row's
        // position.
        dialog.setPositiveButton(ResourceUtils.getString(com.miller.parties.R.string.wastor_yes), new ResendClickListener(this, position, 2));
        confirmDialog.show();
    }

    public static void callHandleBannerClick(MessageAdapter adapter, BannerInfo banner, View view) {
        adapter.handleBannerClick(banner, view);
    }

    // Accessors used by nested and anonymous classes.
    public static Context accessContext(MessageAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    /**
     * The setter-style accessors return the value they stored, so callers can use them as
     * expressions.
     */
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

    private void joinActivity(int activityId, int inviterId, V2TIMMessage message, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        new JsonParams.JsonParamsBuilder("app_subscribe_activity").put("position", "\u79c1\u804a\u9080\u8bf7").put("type", "13").build().report();
        // The loading dialog is hidden in both onResult and onError, so a finished request always
        // removes it.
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

            public void onResult(int code, ApiResponse2<JSONObject> response, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.hide();
                // A failed response only hides the loading dialog, with no toast and no change to
                // the message.
                if (response.isSuccess()) {
                    // Marks the invite as joined in the message's local custom int before the row
                    // at this position is refreshed.
                    message.setLocalCustomInt(1);
                    int index = position;
                    MessageAdapter adapter = MessageAdapter.this;
                    adapter.p(index);
                    ToastUtil2.show(MessageAdapter.accessContext(adapter), ResourceUtils.getString(com.miller.parties.R.string.wastor_join_activity_success));
                }
            }

            @Override
            public void onError(int code, String text, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.hide();
            }

            @Override
            public void onResponse(int code, Object response, int requestId, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The raw response is cast to ApiResponse2 and handed on. Any other type throws
                // ClassCastException here.
                onResult(code, (ApiResponse2) response, requestId, extra);
            }
        });
    }
}
