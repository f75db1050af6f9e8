package com.torlarex.wpty.page.chat;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.WastorApplication;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChatClickListener;
import unnamed.MessageClickListener;
import unnamed.ClickListener;
import unnamed.ChatClickListener2;
import unnamed.MomentClickListener;
import unnamed.TimeFormatUtil;
import unnamed.DisconnectClickListener;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.UserInfo3;
import unnamed.BannerInfo;
import unnamed.CallTarget;
import unnamed.SelectionHelper;
import unnamed.GiftMessage;
import unnamed.EmojiUtils;
import unnamed.NinePatchImageLoader;
import unnamed.CustomMessageData;
import unnamed.ItemListAdapter;
import unnamed.ImageLoader;
import unnamed.GsonHolder;
import unnamed.BaseDownloadCallback;
import unnamed.StringFormatter;
import unnamed.ImageOptions;
import unnamed.MessageItemClickListener;
import unnamed.WastorConstants;
import unnamed.ChatClickListener4;
import unnamed.VoicePlayer;
import unnamed.ToggleState2;
import unnamed.ChatClickListener5;

/**
 * 聊天消息列表适配器
 * 支持双方消息展示（别人的消息和我的消息）
 * 支持文本、语音、图片、礼物等消息类型
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {
    /**
     * Adapter position of the voice message whose animation runs; -1 means none.
     */
    public int selectedPosition = -1;

    public final Context context;
    public final UserInfo3 partnerUser;

    // 消息操作监听器
    public MessageActionListener listener2;

    public final SelectionHelper selectionHelper = new SelectionHelper();
    public VoicePlayer audioPlayer;

    public int chatType;

    public UserInfo3 chatUser;

    public boolean selectMode;

    public String currentMessageId;

    @O20OptimizationData
    public transient long padLong;

    /**
     * 消息操作监听接口
     */
    public interface MessageActionListener {
        void onTextSent(String content);

        void onMessageAction(V2TIMMessage message, int type, int id, int actionType, int item, String content, String action, String extra);

        void onStatusChanged(V2TIMMessage message, int status);

        void onAvatarClick(View view, V2TIMMessage message);

        void onRetry();
    }

    /**
     * Row for system notices. It shows the unsupported-version tip until a bind replaces it.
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
            // Default text, so a row bound without a usable payload still shows a message.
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
     * Opposite-side bubble with a jump link below it. Used for custom type 500.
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

        /**
         * Inflates the usual opposite content, then removes the bubble background (resource 0), so
         * the text sits without a bubble image.
         */
        @Override
        public View getOppositeContentView() {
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

    /**
     * Room card fields read from a type 105 payload and passed to the join button's listener.
     */
    public static final class ChatItemInfo {
        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;
        public String roomName;
        public String roomAvatar;
        public String comment;
        public int roomId;
        public int roomType;

        @O20OptimizationData
        public int signInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long signLong(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    // 绑定对方发来的消息
    private void bindOppositeMessage(RecyclerView.ViewHolder holder, V2TIMMessage message, int position) {
        // Binds a message received from the other party. It shows the opposite-side layout, hides
        // the self side, and fills in the bubble or card for the message kind. The checks run in
        // order: revoked status, image, text, sound, then custom payloads. Holders are recycled,
        // so each branch must set every view it relies on.
        int sign = MillerParty.millerSign >> 3;
        boolean playing = true;
        MillerParty.millerSign = sign << 1;
        List<MessageBaseElement> messageBaseElements = getImMessage(message).getMessageBaseElements();
        if (messageBaseElements.size() > 1) {
            for (int index = 0; index < messageBaseElements.size(); index++) {
                if (messageBaseElements.get(index) instanceof CustomElement) {
                    CustomElement element = (CustomElement) messageBaseElements.get(index);
                    break;
                }
            }
        }
        boolean isBaseHolder = holder instanceof BaseMessageHolder;
        String bubbleUrl = null;
        if (isBaseHolder) {
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            // The opposite-side views are inflated on demand. This must run before any
            // oppositeLayout or oppositeBubble access below, since those fields are read right
            // after.
            if (!BaseMessageHolder.isSelfInflated(baseHolder)) {
                baseHolder.getOppositeContentView();
            }
            View contentLayout = baseHolder.oppositeLayout;
            if (contentLayout != null) {
                contentLayout.setVisibility(0);
            }
            View selfView = baseHolder.selfLayout;
            if (selfView != null) {
                selfView.setVisibility(8);
            }
            // The bubble starts hidden (8 is GONE), and only branches that fill it set it back to
            // VISIBLE (0). The position tag lets the long-click handler find the message. The
            // click listener is cleared here because the sound branch sets one and the holder may
            // be reused for a text message.
            View bubble = baseHolder.oppositeBubble;
            if (bubble != null) {
                bubble.setVisibility(8);
                baseHolder.oppositeBubble.setTag(position);
                baseHolder.oppositeBubble.setOnLongClickListener(this);
                baseHolder.oppositeBubble.setOnClickListener(null);
            }
            UserInfo3 user = chatUser;
            if (user != null && baseHolder.oppositePortrait != null) {
                // For uid 10000, a bundled drawable is used instead of loading the avatar URL.
                if (user.getUid() == 10000) {
                    baseHolder.oppositePortrait.loadResource(com.miller.parties.R.drawable.wastor_helper);
                } else {
                    baseHolder.oppositePortrait.loadUrl(chatUser.getAvatar());
                }
                baseHolder.oppositePortrait.setOnClickListener(this);
            }
            View statusView = baseHolder.sendStatusView;
            if (statusView != null) {
                statusView.setVisibility(8);
            }
        }
        int status = message.getStatus();
        Context context = this.context;
        // For status 6, the wastor_revoked_tip string is shown in place of the content. No bubble
        // URL is passed here, so the text is black and loadBubble receives null.
        if (status == 6) {
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            baseHolder.oppositeBubble.setTextColor(context.getResources()
                    .getColor(!TextUtils.isEmpty(null) ? com.miller.parties.R.color.wastor_pure_white
                    : com.miller.parties.R.color.wastor_pure_black));
            NinePatchImageLoader.loadBubble(null, baseHolder.oppositeBubble, "left.png");
            baseHolder.oppositeBubble.setVisibility(0);
            baseHolder.oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_revoked_tip));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            // The top margin is set on both paths, because the LayoutParams survive recycling.
            // With the nickname visible, the layout is pulled up by 5dp. Otherwise the margin goes
            // back to 0.
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        } else if (message.getImageElem() != null) {
            ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
            ImageMessageHolder.getImageView(imageHolder).setVisibility(0);
            // Only the first entry of the image list is loaded. The loading indicator is shown on
            // start and hidden on both success and failure.
            ImageLoader.getInstance().loadWithCallback(message.getImageElem().getImageList().get(0).getUrl(),
                    ImageMessageHolder.getImageView(imageHolder), selectionHelper.getImageOptions(), new BaseDownloadCallback() {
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
                    ImageMessageHolder.getLoadingView((ImageMessageHolder) holder).setVisibility(8);
                }

                @Override
                public void onLoadStarted() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    ImageMessageHolder.getLoadingView((ImageMessageHolder) holder).setVisibility(0);
                }

                public void onImageReady(Drawable drawable) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    ImageMessageHolder.getLoadingView((ImageMessageHolder) holder).setVisibility(8);
                }
            });
            ImageMessageHolder.getImageView(imageHolder).setOnClickListener(new MessageItemClickListener(this, message, 0));
        } else if (message.getTextElem() != null) {
            UserInfo3 user = chatUser;
            if (user != null) {
                bubbleUrl = user.getBubble();
            }
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            // With a custom bubble image, the text is white. With no bubble URL, it falls back to
            // black on the default bubble.
            baseHolder.oppositeBubble.setTextColor(context.getResources()
                    .getColor(!TextUtils.isEmpty(bubbleUrl) ? com.miller.parties.R.color.wastor_pure_white
                    : com.miller.parties.R.color.wastor_pure_black));
            NinePatchImageLoader.loadBubble(bubbleUrl, baseHolder.oppositeBubble, "left.png");
            baseHolder.oppositeBubble.setVisibility(0);
            // Emoji codes in the text are rendered at size 18.
            baseHolder.oppositeBubble.setText(EmojiUtils.parseEmoji(context, message.getTextElem().getText(), 18));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        } else if (message.getSoundElem() != null) {
            UserInfo3 user = chatUser;
            String bubble = user != null ? user.getBubble() : bubbleUrl;
            SoundMessageHolder soundHolder = (SoundMessageHolder) holder;
            NinePatchImageLoader.loadBubble(bubble, soundHolder.voiceBubble, "left.png");
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) baseHolder.oppositeLayout.getLayoutParams();
            if (baseHolder.bubbleNickName.getVisibility() == 0) {
                layoutParams.setMargins(layoutParams.leftMargin, -DensityUtils.dp2px(5.0F), layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            baseHolder.oppositeBubble.setVisibility(0);
            baseHolder.oppositeBubble.setOnClickListener(this);
            // The duration is followed by two single quotes, e.g. 5 becomes "5''".
            baseHolder.oppositeBubble.setText(message.getSoundElem().getDuration() + "''");
            soundHolder.voiceBubble.setTag(position);
            soundHolder.voiceBubble.setOnClickListener(this);
            soundHolder.voiceBubble.setOnLongClickListener(this);
            soundHolder.voiceBubble.requestLayout();
            // The play animation runs only for the row at selectedPosition. Every other row is
            // reset to its idle state.
            soundHolder.voiceAnim.setState(0, position != selectedPosition ? false : playing);
            // The unread dot is hidden only when the local custom data is exactly "1". Null, empty
            // or any other value shows it.
            if (!TextUtils.isEmpty(message.getLocalCustomData()) && message.getLocalCustomData().equals("1")) {
                soundHolder.unreadView.setVisibility(8);
            } else {
                soundHolder.unreadView.setVisibility(0);
            }
        } else if (chatType == 10000 && message.getTextElem() != null) {
            try {
                String content = new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8))
                        .optString("content");
                ((BaseMessageHolder) holder).oppositeBubble.setVisibility(0);
                ((BaseMessageHolder) holder).oppositeBubble.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getCustomElem() != null) {
            // These objects are filled in by the room card (105) and game room (106) branches and
            // then handed to their click listeners.
            ChatItemInfo itemInfo = new ChatItemInfo();
            new CustomMessageData();
            CallTarget gameInfo = new CallTarget();
            Throwable error;
            try {
                // Custom messages carry their type in the JSON description and the fields in the
                // UTF-8 JSON data. If either fails to parse, the outer catch is reached and
                // nothing is bound.
                JSONObject description = new JSONObject(message.getCustomElem().getDescription());
                int type = description.optInt("type");
                Charset charset;
                JSONObject data = new JSONObject(new String(message.getCustomElem().getData(),
                        charset = StandardCharsets.UTF_8));
                String content = "";
                // Types 1830 and 1831 build the text from a format string with the sender's nick
                // and uid. Type 1840 shows the payload's msg field.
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
                    ((TextMessageHolder) holder).replyText.setText(content);
                    // A local state of 0 means no answer yet, so both buttons are enabled and get
                    // listeners. Any other value disables both.
                    if (message.getLocalCustomInt() == 0) {
                        ((TextMessageHolder) holder).agreeButton.setEnabled(true);
                        ((TextMessageHolder) holder).rejectButton.setEnabled(true);
                        ((TextMessageHolder) holder).agreeButton
                                .setOnClickListener(new MessageClickListener(this, type, message, gid, anchorType, policy, fromUid, holder));
                        MessageAdapter adapter = this;
                        ((TextMessageHolder) holder).rejectButton
                                .setOnClickListener(v -> adapter.onRecruitRejectClick(type, message, gid, anchorType, fromUid, holder, v));
                        return;
                    }
                    ((TextMessageHolder) holder).agreeButton.setEnabled(false);
                    ((TextMessageHolder) holder).rejectButton.setEnabled(false);
                    return;
                }
                if (1700 == type) {
                    UserInfo3 user = chatUser;
                    if (user != null) {
                        ((BirthdayInviteHolder) holder).oppositePortrait.loadUrl(user.avatarUrl);
                    }
                    String roomName = data.optString("roomName");
                    String beginTime = data.optString("beginTime");
                    int rid = data.optInt("rid");
                    int actId = data.optInt("actId");
                    BirthdayInviteHolder.getInviteText((BirthdayInviteHolder) holder)
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                    BirthdayInviteHolder.getTimeText((BirthdayInviteHolder) holder)
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_memorial_day_invite_room_time),
                            TimeFormatUtil.formatTime(beginTime)));
                    // The action button starts disabled. Only state 0 enables it with the
                    // reservation label. States 1, 2 and 3 only change the label. Any other value
                    // keeps the text the view already had.
                    BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setEnabled(false);
                    int state = message.getLocalCustomInt();
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state == 3) {
                                    BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_party_act_end));
                                }
                            } else {
                                BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_go_to_room));
                            }
                        } else {
                            BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_is_Booked));
                        }
                    } else {
                        BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setEnabled(true);
                        BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_reservation));
                    }
                    MessageAdapter adapter = this;
                    BirthdayInviteHolder.getActionButton((BirthdayInviteHolder) holder).setOnClickListener(v -> adapter.onReserveRoomClick(message, rid, actId, position, v));
                    return;
                }
                if (610 == type) {
                    int level = data.optInt("level");
                    ((GiftDaysHolder) holder).oppositeGiftView.loadUrl(chatUser.avatarUrl);
                    ((GiftDaysHolder) holder).selfGiftView.loadUrl(partnerUser.avatarUrl);
                    ((GiftDaysHolder) holder).daysText.setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_level), level));
                    ((GiftDaysHolder) holder).daysTipText
                            .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_cp_level_upgrade_text),
                            level));
                    return;
                }
                if (1500 == type) {
                    // The banner is read again from the raw data with Gson, using the same UTF-8
                    // charset as the JSON parse above.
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
                    BannerHolder.getTitleView((BannerHolder) holder).setText(banner.title);
                    ImageOptions options = new ImageOptions.Builder().transform(new ToggleState2(DensityUtils.dp2px(3.34F))).build();
                    ImageLoader.getInstance().loadWithOptions(banner.imageUrl, BannerHolder.getImageView((BannerHolder) holder), options);
                    ((BannerHolder) holder).itemView.setOnClickListener(new ChatClickListener2(this, banner, 0));
                    return;
                }
                if (type == 204) {
                    String text = data.optString("text");
                    // An empty text falls back to the unsupported-version tip that the holder also
                    // sets when constructed.
                    if (!TextUtils.isEmpty(text)) {
                        ((SysMsgHolder) holder).sysMsgText.setText(text);
                        return;
                    }
                    ((SysMsgHolder) holder).sysMsgText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_version_unsupported_tip));
                    return;
                }
                if (type == 700) {
                    ShareMomentHolder momentHolder = (ShareMomentHolder) holder;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ShareMomentHolder.getShareCardLayout(momentHolder).getLayoutParams();
                    ShareMomentHolder.getShareCardLayout(momentHolder).setBackgroundResource(com.miller.parties.R.drawable.wastor_shape_opposite_bubble);
                    // Rule 20 is ALIGN_PARENT_START. Together with the 65dp start margin it places
                    // the card on the opposite-user side. The end margin is reset because the
                    // params object is reused across bindings.
                    layoutParams.addRule(20);
                    layoutParams.setMarginStart(DensityUtils.dp2px(65.0F));
                    layoutParams.setMarginEnd(0);
                    String shareText;
                    if (data.has("shareText")) {
                        shareText = data.optString("shareText");
                    } else {
                        shareText = null;
                    }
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
                    // A StringBuilder is used so TextUtils.isEmpty can test it as a CharSequence.
                    // It stays empty when the payload has no songUrl.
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
                    ShareMomentHolder.getShareTextLayout(momentHolder).setVisibility(TextUtils.isEmpty(shareText) ? 8 : 0);
                    ShareMomentHolder.getMomentTextView(momentHolder).setText(EmojiUtils.parseEmoji(context, momentText, 15));
                    // Visibility is decided from the text after emoji parsing, so a null or empty
                    // momentText hides the view.
                    ShareMomentHolder.getMomentTextView(momentHolder).setVisibility(TextUtils.isEmpty(ShareMomentHolder.getMomentTextView(momentHolder).getText()) ? 8 : 0);
                    // The holder is recycled, so the grid is cleared before any pictures are
                    // added. Otherwise images from an earlier message would accumulate. With a
                    // null or empty picArray the grid stays empty and GONE.
                    ShareMomentHolder.getMomentPicGrid(momentHolder).removeAllViews();
                    ShareMomentHolder.getMomentPicGrid(momentHolder).setVisibility(picArray != null && picArray.length() > 0 ? 0 : 8);
                    // A single picture fills the grid (width and height -1, MATCH_PARENT). Its
                    // bottom corners are left unrounded only when both songUrl and songName are
                    // non-empty.
                    if (picArray != null && picArray.length() == 1) {
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setColumnCount(1);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).setRowCount(1);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = -1;
                        params.height = -1;
                        ToggleState2 corners = new ToggleState2(DensityUtils.dp2px(7.0F));
                        if (!TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName)) {
                            corners.disableBottomLeft = true;
                            corners.disableBottomRight = true;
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
                        params.setGravity(8388611);
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                        params1.width = DensityUtils.dp2px(107.0F);
                        params1.height = DensityUtils.dp2px(143.0F);
                        params1.setGravity(8388613);
                        ToggleState2 corners = new ToggleState2(DensityUtils.dp2px(7.0F));
                        corners.setCornersDisabled(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                        ImageOptions options = new ImageOptions.Builder().transform(corners).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView = new ImageView(context);
                        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
                        imageView.setScaleType(scaleType);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(0), imageView, options);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView, params);
                        ToggleState2 corners1 = new ToggleState2(DensityUtils.dp2px(7.0F));
                        corners1.setCornersDisabled(true, false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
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
                        params.setGravity(8388611);
                        ToggleState2 corners = new ToggleState2(DensityUtils.dp2px(7.0F));
                        corners.setCornersDisabled(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                        ImageOptions options = new ImageOptions.Builder().transform(corners).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(0), imageView, options);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView, params);
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                        params1.width = DensityUtils.dp2px(71.0F);
                        params1.height = DensityUtils.dp2px(71.0F);
                        ToggleState2 corners1 = new ToggleState2(DensityUtils.dp2px(7.0F));
                        corners1.setCornersDisabled(true, false, true, true);
                        ImageOptions options1 = new ImageOptions.Builder().transform(corners1).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView1 = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(1), imageView1, options1);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView1, params1);
                        GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
                        params2.width = DensityUtils.dp2px(71.0F);
                        params2.height = DensityUtils.dp2px(71.0F);
                        params2.setGravity(80);
                        ToggleState2 corners2 = new ToggleState2(DensityUtils.dp2px(7.0F));
                        corners2.setCornersDisabled(true, true, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                        ImageOptions options2 = new ImageOptions.Builder().transform(corners2).placeholder(com.miller.parties.R.drawable.wastor_default_diagram)
                                .error(com.miller.parties.R.drawable.wastor_default_diagram)
                                .fallback(com.miller.parties.R.drawable.wastor_default_diagram).build();
                        ImageView imageView2 = new ImageView(context);
                        ImageLoader.getInstance().loadWithOptions(picArray.optString(2), imageView2, options2);
                        ShareMomentHolder.getMomentPicGrid(momentHolder).addView(imageView2, params2);
                    }
                    // The picture container follows the grid's visibility, so a moment without
                    // pictures collapses both.
                    ShareMomentHolder.getPicLayout(momentHolder).setVisibility(ShareMomentHolder.getMomentPicGrid(momentHolder).getVisibility() == 0 ? 0 : 8);
                    ImageLoader.getInstance().load(avatar, ShareMomentHolder.getMomentAvatarView(momentHolder));
                    ShareMomentHolder.getMomentNickView(momentHolder).setText(nick);
                    return;
                }
                // Every path through this block either returns or breaks out with error set, so
                // error is always assigned by the time printStackTrace runs below. Any type not
                // matched here binds nothing and returns.
                parse: {
                    if (type == 600) {
                        String text;
                        int timeSlot;
                        int checked;
                        int cartStatus;
                        String tips;
                        // The tips string is chosen in two stages. A non-zero cart_status picks
                        // the "two" check-in tips and breaks out early. Otherwise control falls
                        // through to the "one" tips below. Both stages use the morning string when
                        // time_slot is 1 and the night string for any other value.
                        tipsReady: {
                            int score;
                            try {
                                text = description.optString("text");
                                timeSlot = data.optInt("time_slot");
                                // A local state of 1 marks the message as already checked in.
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
                                // A parse failure here skips all clock-in binding and goes
                                // straight to the error print after the outer catch.
                                error = e;
                                break parse;
                            }
                            tips = StringFormatter.format(ResourceUtils.getString(timeSlot == 1 ? com.miller.parties.R.string.wastor_morn_one_check_in_tips
                                    : com.miller.parties.R.string.wastor_night_one_check_in_tips), score);
                        }
                        View clockInButton;
                        try {
                            ClockInHolder.getSignTipText((ClockInHolder) holder).setText(tips);
                            ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout((ClockInHolder) holder).getLayoutParams()).addRule(20);
                            ((RelativeLayout.LayoutParams) ClockInHolder.getCardLayout((ClockInHolder) holder).getLayoutParams()).setMarginStart(DensityUtils.dp2px(55.34F));
                            ClockInHolder.getSignText((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_clock_in));
                            // The button is active only when the message is unchecked and
                            // cart_status is 0. Otherwise it is disabled and drawn in the
                            // translucent colour; the eight-digit form is read as AARRGGBB.
                            ClockInHolder.getSignText((ClockInHolder) holder).setEnabled(checked == 0 && cartStatus == 0);
                            ClockInHolder.getSignText((ClockInHolder) holder).setTextColor(Color.parseColor(checked == 0 && cartStatus == 0 ? "#ffffff" : "#33333333"));
                            clockInButton = ClockInHolder.getSignText((ClockInHolder) holder);
                        } catch (Exception e) {
                            error = e;
                            break parse;
                        }
                        clockInButton.setOnClickListener(new MessageItemClickListener(this, message, 1));
                        ClockInHolder.getSignOne((ClockInHolder) holder).setText(text);
                        // A time_slot of 1 uses the morning background and label, and 2 uses the
                        // night ones. Any other value leaves both as the recycled view had them.
                        if (timeSlot != 1) {
                            if (timeSlot != 2) {
                                return;
                            }
                            ClockInHolder.getSignRingBg((ClockInHolder) holder)
                                    .setImageResource(com.miller.parties.R.drawable.wastor_night_sigin_msg_for_opposite_bg);
                            ClockInHolder.getSignTwo((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_pm_check));
                            return;
                        }
                        ClockInHolder.getSignRingBg((ClockInHolder) holder)
                                .setImageResource(com.miller.parties.R.drawable.wastor_morning_sigin_msg_for_opposite_bg);
                        ClockInHolder.getSignTwo((ClockInHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_am_check));
                        return;
                    }
                    if (type == 602) {
                        data.optInt("ask_id");
                        int state = message.getLocalCustomInt();
                        DisconnectHolder.getEnvelopeBg((DisconnectHolder) holder).setImageResource(com.miller.parties.R.drawable.wastor_disconnect_msg_for_opposite_bg);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setBackgroundResource(0);
                        // Only state 0 leaves the button enabled. In state 2 the bubble and match
                        // info are hidden and only the tip text remains. Values above 3 stop after
                        // the common setup.
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setEnabled(state == 0);
                        DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).setVisibility(0);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setOnClickListener(new DisconnectClickListener(this, message, position, 0));
                        ((RelativeLayout.LayoutParams) DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).getLayoutParams()).addRule(20);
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
                                ((DisconnectHolder) holder).oppositeLayout.setVisibility(8);
                                DisconnectHolder.getMatchInfoLayout((DisconnectHolder) holder).setVisibility(8);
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
                        // State 0 restores the button background, enabled flag and white text
                        // (-1), which the other states clear or change.
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_click_to_view_for_receiveer));
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setBackgroundResource(com.miller.parties.R.drawable.wastor_shape_bg_cp_disconnect);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setEnabled(true);
                        DisconnectHolder.getDisconnectText((DisconnectHolder) holder).setTextColor(-1);
                        DisconnectHolder.getCourtingTipText((DisconnectHolder) holder)
                                .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_disconnect_cp_time_out_for_receiveer));
                        return;
                    }
                    if (type == 601) {
                        String ringName = data.optString("ringName");
                        String ringUrl = data.optString("ringUrl");
                        // Any flash value other than 1 counts as off.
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
                        // replaced by the charm and love icons, and flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE. If either mark is missing, indexOf returns -1,
                        // setSpan throws, and the outer catch leaves the ring card partly bound.
                        builder.setSpan(charmSpan, builder.toString().indexOf("@"), builder.toString().indexOf("@") + 1, 33);
                        builder.setSpan(loveSpan, builder.toString().indexOf("#"), builder.toString().indexOf("#") + 1, 33);
                        MediaMessageHolder.getSendRingTip((MediaMessageHolder) holder).setText(builder);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout((MediaMessageHolder) holder).getLayoutParams()).addRule(20);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout((MediaMessageHolder) holder).getLayoutParams()).setMarginStart(DensityUtils.dp2px(55.0F));
                        MediaMessageHolder.getRingFlash((MediaMessageHolder) holder).setVisibility(flash != 0 ? 0 : 8);
                        return;
                    }
                    if (type == 603) {
                        int ringId = data.optInt("ringId");
                        String ringUrl = data.optString("ringUrl");
                        long charmValue = data.optLong("charmValue");
                        long loveValue = data.optLong("loveValue");
                        int flash = data.optInt("flash");
                        String letterText = data.optString("letterText");
                        int askId = data.optInt("ask_id");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CourtingCardHolder.getContainer((CourtingCardHolder) holder)
                                .getLayoutParams();
                        // The container starts at a 34dp top margin. Only state 1 moves it to
                        // 82dp.
                        layoutParams.topMargin = DensityUtils.dp2px(34.0F);
                        ImageLoader.getInstance().load(ringUrl, CourtingCardHolder.getRingIcon((CourtingCardHolder) holder));
                        CourtingCardHolder.getRingFlash((CourtingCardHolder) holder).setVisibility(flash == 1 ? 0 : 8);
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
                        // Same rule as the ring card: the format must contain '@' and '#', and
                        // only their first occurrences become icons. A missing mark throws into
                        // the outer catch.
                        builder.setSpan(charmSpan, builder.toString().indexOf("@"), builder.toString().indexOf("@") + 1, 33);
                        builder.setSpan(loveSpan, builder.toString().indexOf("#"), builder.toString().indexOf("#") + 1, 33);
                        CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setText(builder);
                        CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_time_out_for_receiver));
                        MessageAdapter adapter = this;
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder)
                                .setOnClickListener(v -> adapter.onCourtingCardClick(message, askId, ringId, flash, ringUrl, letterText, v));
                        // Defaults for every binding: both tips are hidden and the card is
                        // disabled. State 2 and unknown states keep this inert look.
                        CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(8);
                        CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(8);
                        CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setEnabled(false);
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).setEnabled(false);
                        // A fresh WRAP_CONTENT (-2) params object, aligned to the parent start
                        // with a 50dp margin, replaces whatever the recycled view had.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                        params.addRule(20);
                        params.setMarginStart(DensityUtils.dp2px(50.0F));
                        CourtingCardHolder.getCardLayout((CourtingCardHolder) holder).setLayoutParams(params);
                        if (state != 0) {
                            if (state != 1) {
                                if (state == 3) {
                                    CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(0);
                                    CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(0);
                                    CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder)
                                            .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_refuse_tip_for_receiver));
                                    CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(8);
                                    CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(0);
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
                                CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(8);
                                CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(0);
                                CourtingCardHolder.getTopText((CourtingCardHolder) holder)
                                        .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_agree_for_receiver));
                            }
                        } else {
                            CourtingCardHolder.getEnvelopeBg((CourtingCardHolder) holder).setImageResource(com.miller.parties.R.drawable.wastor_courting_msg_bg);
                            CourtingCardHolder.getTopText((CourtingCardHolder) holder).setVisibility(8);
                            CourtingCardHolder.getCourtingTipOne((CourtingCardHolder) holder).setVisibility(0);
                            CourtingCardHolder.getCourtingTipTwo((CourtingCardHolder) holder).setVisibility(0);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setVisibility(0);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setEnabled(true);
                            CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).setEnabled(true);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder)
                                    .setBackgroundResource(com.miller.parties.R.drawable.wastor_selected_courting_status_bg);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder).setTextColor(-1);
                            CourtingCardHolder.getBottomText((CourtingCardHolder) holder)
                                    .setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_courting_status_confirmed_for_receiver));
                        }
                        CourtingCardHolder.getMatchInfoLayout((CourtingCardHolder) holder).requestLayout();
                        return;
                    }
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
                    if (type == 500) {
                        String text = description.optString("text");
                        // getJSONObject throws when "aphone" is missing, unlike the opt* reads.
                        // The exception ends in the outer catch before the bubble is shown. This
                        // type expects a JumpHolder.
                        String phone = data.getJSONObject("aphone").toString();
                        ((BaseMessageHolder) holder).oppositeBubble.setVisibility(0);
                        ((BaseMessageHolder) holder).oppositeBubble.setText(text);
                        ((JumpHolder) holder).jumpText.setOnClickListener(new ClickListener(phone, 22));
                        return;
                    }
                    if (type == 203) {
                        String text = data.optString("text");
                        // A follow type of 3 shows the text alone. Other types append the follow
                        // label, coloured by whether the local state is 1. An empty text leaves
                        // the view untouched.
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
                            FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setTag(followType);
                            // The follow text stops responding once the local state is 1.
                            FocusMessageHolder.getFollowTipText((FocusMessageHolder) holder).setEnabled(message.getLocalCustomInt() != 1);
                        }
                        return;
                    }
                    if (type == 105) {
                        itemInfo.comment = data.optString("comment");
                        itemInfo.roomAvatar = data.optString("roomAvater");
                        itemInfo.roomName = data.optString("roomName");
                        itemInfo.roomId = data.optInt("roomId");
                        itemInfo.roomType = data.optInt("roomType");
                        ImageLoader.getInstance().load(itemInfo.roomAvatar, RoomCardHolder.getRoomAvatar((RoomCardHolder) holder));
                        RoomCardHolder.getRoomName((RoomCardHolder) holder).setText(itemInfo.roomName);
                        RoomCardHolder.getRoomId((RoomCardHolder) holder)
                                .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_room_id), itemInfo.roomId));
                        RoomCardHolder.getRoomHint((RoomCardHolder) holder).setText(itemInfo.comment);
                        int roomType = itemInfo.roomType;
                        // Room types 1 to 5 each get an icon and label. Any other value keeps the
                        // label from the previous binding. For type 5 the label depends on
                        // WastorApplication.isKtvMode().
                        if (roomType == 1) {
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_sing_room,
                                    0, 0, 0);
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_sing_room));
                        } else if (roomType == 3) {
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_black_jack_room,
                                    0, 0, 0);
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_black_jack_room));
                        } else if (roomType == 4) {
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_draw_room,
                                    0, 0, 0);
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_draw_room));
                        } else if (roomType == 2) {
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_radio_room,
                                    0, 0, 0);
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_radio_room));
                        } else if (roomType == 5) {
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(com.miller.parties.R.drawable.wastor_ktv_tag,
                                    0, 0, 0);
                            RoomCardHolder.getJoinLabel((RoomCardHolder) holder)
                                    .setText(ResourceUtils.getString(!WastorApplication.isKtvMode()
                                    ? com.miller.parties.R.string.wastor_dating_party
                                    : com.miller.parties.R.string.wastor_ktv));
                        }
                        RoomCardHolder.getJoinButton((RoomCardHolder) holder).setOnClickListener(new ChatClickListener5(itemInfo, 0));
                        return;
                    }
                    if (type == 106) {
                        // Missing fields default to "" or -1, so the listener gets a filled object
                        // even for a sparse payload.
                        gameInfo.setGameName(data.optString("gameName", ""));
                        gameInfo.setGameImage(data.optString("gameImage", ""));
                        gameInfo.setGameType(data.optInt("gameType", -1));
                        gameInfo.setComment(data.optString("comment", ""));
                        gameInfo.setRoomId(data.optInt("roomId", -1));
                        gameInfo.setRoomName(data.optString("roomName", ""));
                        gameInfo.setRoomType(data.optInt("roomType", -1));
                        ImageLoader.getInstance().load(gameInfo.getGameImage(), GameRoomHolder.getGameIcon((GameRoomHolder) holder));
                        GameRoomHolder.getGameName((GameRoomHolder) holder).setText(gameInfo.getGameName());
                        GameRoomHolder.getGameRoomName((GameRoomHolder) holder).setText(gameInfo.getRoomName());
                        // The room id line is set only for ids above 0, so the default -1 leaves
                        // it unchanged.
                        if (gameInfo.getRoomId() > 0) {
                            GameRoomHolder.getGameRoomId((GameRoomHolder) holder)
                                    .setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_room_id),
                                    gameInfo.getRoomId()));
                        }
                        GameRoomHolder.getGameHint((GameRoomHolder) holder).setText(gameInfo.getComment());
                        GameRoomHolder.getGameJoin((GameRoomHolder) holder).setOnClickListener(new ChatClickListener(this, gameInfo, 0));
                        return;
                    }
                    if (type == 201) {
                        GiftMessage gift = GsonHolder.parse(data.toString(), GiftMessage.class);
                        ImageLoader.getInstance().load(gift.getGiftIcon(), ((GiftHolder) holder).giftIcon);
                        ((BaseMessageHolder) holder).oppositeBubble.setVisibility(0);
                        ((BaseMessageHolder) holder).oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_send_to_you));
                        ((GiftHolder) holder).giftAmount
                                .setText(new StringBuilder().append(WastorConstants.isRtl() ? "" : "x").append(gift.getGiftCount())
                                .append(WastorConstants.isRtl() ? "x" : content).toString());
                    }
                    return;
                }
            } catch (Exception e) {
                error = e;
            }
            // Reached only through a caught exception, either from a break out of the parse block
            // or from the outer catch. A holder that was cast before the failure stays partly
            // bound.
            error.printStackTrace();
        } else if (isBaseHolder) {
            // Reached only when the message has no image, text, sound or custom element. Base
            // holders show the unsupported-message text.
            BaseMessageHolder baseHolder = (BaseMessageHolder) holder;
            baseHolder.oppositeBubble.setVisibility(0);
            baseHolder.oppositeBubble.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_unsupport_msg));
        } else if (holder instanceof SysMsgHolder) {
            ((SysMsgHolder) holder).sysMsgText.setVisibility(0);
        }
    }
}
