package com.torlarex.wpty.page.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

import java.io.File;
import java.lang.ref.WeakReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;
import unnamed.TimeFormatUtil;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.UserInfo3;
import unnamed.ConfirmDialog;
import unnamed.SelectionHelper;
import unnamed.FileStorageUtil;
import unnamed.BaseDialog;
import unnamed.ItemListAdapter;
import unnamed.RoomCore;
import unnamed.VoicePlayer;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;

/**
 * Adapter for chat rows built from V2TIMMessage items. It also handles row clicks and long clicks,
 * and receives voice player callbacks.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {

    /**
     * Callbacks from chat rows to the hosting screen. Only one listener is held at a time.
     */
    public interface MessageActionListener {

        void onAvatarClick(View avatarView, V2TIMMessage message);

        void onTextSent(String text);

        void onStatusChanged(V2TIMMessage message, int status);

        void onMessageAction(V2TIMMessage message, int menu, int viewType, int position, int menuWidth, String content, String url, String fileName);

        void onRetry();
    }

    public MessageActionListener actionListener;

    /**
     * Replaces any listener set before; passing null leaves no listener.
     */
    public void setListener(MessageActionListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        actionListener = listener;
    }

    public final Context context;

    public final SelectionHelper selectionHelper = new SelectionHelper();
    public UserInfo3 chatUser;
    public final UserInfo3 partnerUser;
    public ConfirmDialog confirmDialog;
    public BaseDialog loadingDialog;
    public VoicePlayer audioPlayer;
    public int chatType;
    public boolean selectMode;
    @O20OptimizationData
    public transient long spareStamp;

    /**
     * Path of the voice file that was played last.
     */
    public String currentMessageId;

    /**
     * chatUserInfo must not be null, since its uid is read straight away. That uid is stored in
     * chatType, which onClick later passes as the user id when the opposite avatar is tapped.
     */
    public void setConversation(UserInfo3 chatUserInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.chatUser = chatUserInfo;
        this.chatType = chatUserInfo.getUidAsInt();
        refreshConversationInfo();
    }

    /**
     * -1 means no row is marked as the playing voice message; a value of 0 or more is an adapter
     * position.
     */
    public int selectedPosition = -1;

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

    /**
     * The player is stopped only while it is playing. Unregistering from RoomCore happens either
     * way, so calling this more than once only repeats the unregister.
     */
    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        RoomCore.getInstance().unregister(this);
    }

    /**
     * Handles avatar taps (open a profile), bubble taps (play or stop voice) and the send-failed
     * icon.
     */
    @Override
    public void onClick(View v) {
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
                // When the top activity is a WastorBasisActivity and showDefaultSingTips() returns
                // true, the tap is used up by the tip and nothing plays.
                Activity topActivity = ActivityNavigator.getTopActivity();
                boolean isInterceptPlay = false;
                if (topActivity != null && topActivity instanceof WastorBasisActivity) {
                    if (((WastorBasisActivity) topActivity).showDefaultSingTips()) {
                        isInterceptPlay = true;
                    }
                }
                if (isInterceptPlay) {
                    break;
                }

                // The view tag must hold the Integer adapter position. A null tag throws on
                // unboxing, and any other type throws ClassCastException.
                final int position = (int) v.getTag();
                V2TIMMessage messageInfo = getMessage(position);
                if (messageInfo == null) return;
                if (messageInfo.getSoundElem() != null) {
                    File file;
                    // Own voice messages play from the local recording when it is still there
                    if ((v.getId() == R.id.wastor_self_text_bubble
                            || v.getId() == R.id.wastor_self_bubble) && !TextUtils.isEmpty(messageInfo.getSoundElem().getPath())) {
                        file = new File(messageInfo.getSoundElem().getPath());
                    } else {
                        // Voice messages that are not this device's own recordings are cached
                        // under the sounds directory, named by message ID appended straight to
                        // that directory string.
                        file = new File(FileStorageUtil.getSoundsDir() + messageInfo.getMsgID());
                        // An empty local custom data value marks the voice message as not yet
                        // heard. It is set once, so the row is redrawn only on the first play.
                        if (TextUtils.isEmpty(messageInfo.getLocalCustomData())) {
                            // mark the voice message as listened
                            messageInfo.setLocalCustomData("1");
                            refreshItem(position);
                        }
                    }
                    // 点击正在播放的条目，停止播放
                    if (file.getPath().equals(currentMessageId)) {
                        // Stopping happens only while the player is actually playing. If the same
                        // file has already finished, the tap falls through and plays it again.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            selectedPosition = -1;
                            refreshItem(position);
                            selectMode = false;
                            audioPlayer.stop();
                            break;
                        }
                    }
                    // A missing file is downloaded first, and playback starts only in onSuccess.
                    // The callback captures position and file from this tap.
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
                                // The selection and current path are updated only after a
                                // successful download. onError leaves every field unchanged and
                                // plays nothing.
                                selectedPosition = position;
                                refreshConversationInfo();
                                if (audioPlayer != null) {
                                    audioPlayer.play(file.getPath());
                                }
                                selectMode = true;
                                currentMessageId = file.getPath();
                            }

                            @Override
                            public void onError(int i, String s) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }
                        }).get());
                    } else {
                        // The previously selected row is redrawn first, so it loses its playing
                        // state before the new row is marked.
                        if (selectedPosition >= 0) {
                            refreshItem(selectedPosition);
                        }
                        selectedPosition = position;
                        refreshItem(position);
                        if (audioPlayer != null) {
                            // reset() comes before play(), so a clip that is still playing is
                            // replaced rather than overlapped.
                            audioPlayer.reset();
                            audioPlayer.play(file.getPath());
                            // selectMode is set only when a player exists. currentMessageId is
                            // updated even when the player has been cleared by refreshEmpty.
                            selectMode = true;
                        }
                        currentMessageId = file.getPath();
                    }
                }
                break;
            }
            case R.id.wastor_self_send_failed:
                // Same tag rule as for bubbles: the tag must hold an Integer position.
                int position = (int) v.getTag();
                showConfirmDialog(position);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes the long press, so no click is delivered after the popup menu opens.
     */
    @Override
    public boolean onLongClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int position = (int) v.getTag();
        showPopupMenu(position);
        return true;
    }

    /**
     * Rows whose message is null are left as they are; nothing is rebound.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage item = getMessage(position);

        if (item == null) return;
        if (holder instanceof BaseMessageHolder) {
            BaseMessageHolder messageHolder = (BaseMessageHolder) holder;
            // Holders are recycled, so the time header is hidden first and shown again only when
            // this row needs it.
            messageHolder.timeLayout.setVisibility(View.GONE);
            // Show the time header for the first message and after a gap of ten minutes or more
            if (position == 0 || position > 0 && item.getTimestamp() - getMessage(position - 1).getTimestamp() >= 600L) {
                messageHolder.timeLayout.setVisibility(View.VISIBLE);
                String time = TimeFormatUtil.formatTime(item.getTimestamp() * 1000L);
                messageHolder.timeText.setText(time);
            }
        }
        ((ViewGroup) holder.itemView).setClipChildren(false);
        holder.itemView.setPadding(0, 0, 0, 0);

        // isSelf() alone decides which side of the row is bound.
        if (item.isSelf()) {
            bindSelfMessage(holder, item, position);
        } else {
            bindOppositeMessage(holder, item, position);
        }
    }

    /**
     * Once the player is nulled here, every later audio tap skips playback through the null
     * checks, until a new player is assigned.
     */
    @Override
    public void refreshEmpty() {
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
     * The text is fixed in the constructor, so this row shows the same tip whatever the message
     * holds.
     */
    public static final class SysMsgHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        public final TextView sysMsgText;

        public SysMsgHolder(View itemView) {
            super(itemView);
            sysMsgText = itemView.findViewById(R.id.wastor_tv_sys_msg);
            sysMsgText.setText(ResourceUtils.getString(R.string.wastor_version_unsupported_tip));
        }

        @O20OptimizationData
        public void padFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void padChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float spareFloatValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Each row carries two ViewStubs, one per side, and inflates them only on demand. The flags
     * record which side has been requested.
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

        /**
         * The flag is set even when no stub exists. After the first inflate the stub has no
         * parent, so later calls search itemView instead of inflating again; inflating a detached
         * ViewStub throws.
         */
        public View getSelfContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            selfInflated = true;
            View view = itemView;
            if (selfStub != null && selfStub.getParent() != null) {
                view = selfStub.inflate();
            }
            // Any of these lookups can yield null when the layout lacks the id. Only the portrait
            // and bubble are null-checked here.
            selfLayout = (LinearLayout) view.findViewById(R.id.wastor_self_ll);
            selfPortrait = (WastorGiftSenderView) view.findViewById(R.id.wastor_self_portrait);
            if (selfPortrait != null) {
                selfPortrait.setAvatarRing(1.0F, Color.WHITE);
            }
            selfBubble = (TextView) view.findViewById(R.id.wastor_self_text_bubble);
            if (selfBubble != null) {
                // The bubble is capped at screen width minus dp(120.0F). If dp(120.0F) returned
                // 360 on a 1080-pixel screen, the cap would be 720.
                selfBubble.setMaxWidth(DensityUtils.getScreenWidth() - DensityUtils.dp(120.0F));
            }
            sendProgress = (ProgressBar) view.findViewById(R.id.wastor_self_send_progress);
            sendFailedIcon = (ImageView) view.findViewById(R.id.wastor_self_send_failed);
            return view;
        }

        /**
         * Mirrors getSelfContentView, but the opposite side has no send progress or failed icon.
         */
        public View getOppositeContentView() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            oppositeInflated = true;
            View view = itemView;
            if (oppositeStub != null && oppositeStub.getParent() != null) {
                view = oppositeStub.inflate();
            }
            oppositeLayout = (LinearLayout) view.findViewById(R.id.wastor_opposite_ll);
            oppositePortrait = (WastorGiftSenderView) view.findViewById(R.id.wastor_opposite_portrait);
            if (oppositePortrait != null) {
                oppositePortrait.setAvatarRing(1.0F, Color.WHITE);
            }
            oppositeBubble = (TextView) view.findViewById(R.id.wastor_opposite_text_bubble);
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
     * Adds invite reply controls on top of the opposite-side content. The base call must run
     * first, because it produces the view that is searched.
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
            agreeButton = (TextView) CommonUtils.bindTextButton(R.string.wastor_reject, rejectButton, view, R.id.wastor_tv_agree);
            // This text is set after bindTextButton, so it overrides any earlier text on the agree
            // view.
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
     * Binds every view in the constructor from itemView directly, without using the stubs.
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
            // The view returned by bindTextButton is cast to TextView, so each target id must
            // resolve to a TextView or construction throws ClassCastException.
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
     * Binds its views in the constructor, like BirthdayInviteHolder.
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
            // The result is cast to ImageView, so R.id.wastor_iv_go_to_room must be an ImageView
            // in this layout.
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
     * A static holder, so it keeps no reference to the adapter. Both gift views and both texts are
     * looked up once, at construction.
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
}
