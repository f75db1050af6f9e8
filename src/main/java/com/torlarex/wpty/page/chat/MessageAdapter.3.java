package com.torlarex.wpty.page.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import java.nio.charset.StandardCharsets;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChatClickListener;
import unnamed.ChatClickListener2;
import unnamed.ChatClickListener3;
import unnamed.ChatClickListener4;
import unnamed.ChatClickListener5;
import unnamed.ChatClickListener6;
import unnamed.ChatClickListener7;
import unnamed.TimeFormatUtil;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.UserInfo3;
import unnamed.BannerInfo;
import unnamed.CallTarget;
import unnamed.SelectionHelper;
import unnamed.GiftMessage;
import unnamed.EmojiUtils;
import unnamed.NinePatchImageLoader;
import unnamed.StatsHelper;
import unnamed.ToggleState2;
import unnamed.ImageLoader;
import unnamed.GsonHolder;
import unnamed.BaseImageTarget;
import unnamed.StringFormatter;
import unnamed.ImageOptions;
import unnamed.ItemListAdapter;
import unnamed.WastorConstants;
import unnamed.VoicePlayer;

/**
 * Adapter for chat messages. It handles clicks and long clicks on message views and receives voice
 * playback callbacks.
 */
public final class MessageAdapter extends ItemListAdapter<V2TIMMessage> implements View.OnClickListener, View.OnLongClickListener, VoicePlayer.Callback {

    /**
     * In bindMessage2 this user is drawn on the self side, giving the avatar and the chat bubble
     * image for the local user's messages.
     */
    public final UserInfo3 partnerUser;
    /**
     * Drawn on the opposite side, for example the avatar on CP invite cards.
     */
    public UserInfo3 chatUser;
    public final Context context;
    public MessageActionListener listener2;
    public VoicePlayer audioPlayer;

    public boolean selectMode;
    /**
     * -1 means no row is marked as playing voice.
     */
    public int selectedPosition = -1;

    public int chatType;

    public final SelectionHelper selectionHelper = new SelectionHelper();

    @O20OptimizationData
    public transient long cachedId;

    /**
     * Holder for one-line system text. It starts with the unsupported-version tip, which stays
     * unless a bind replaces it.
     */
    public static final class SysMsgHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float floatSeed;
        @O20OptimizationData
        public transient char charSeed;
        @O20OptimizationData
        public transient long longSeed;

        public final TextView sysMsgText;

        public SysMsgHolder(View itemView) {
            super(itemView);
            sysMsgText = itemView.findViewById(R.id.wastor_tv_sys_msg);
            sysMsgText.setText(ResourceUtils.getString(R.string.wastor_version_unsupported_tip));
        }

        @O20OptimizationData
        public void applyFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void applyChars(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float floatValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Callbacks for avatar taps, status changes, text sends, card actions and retry.
     */
    public interface MessageActionListener {

        void onAvatarClick(View view, V2TIMMessage message);

        void onStatusChanged(V2TIMMessage message, int status);

        void onTextSent(String text);

        void onMessageAction(V2TIMMessage message, int type, int targetId, int amount, int flag, String title, String content, String extra);

        void onRetry();
    }

    /**
     * Binds a message sent by the local user: the opposite side is hidden, the self side shown,
     * reused views are reset, then the message type picks what to fill in. Branches that return
     * early never reach the send status block at the end.
     */
    private void bindMessage2(RecyclerView.ViewHolder vh, V2TIMMessage msg, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        UserInfo3 calledUsr = partnerUser;
        if (vh instanceof BaseMessageHolder) {
            BaseMessageHolder baseVh = (BaseMessageHolder) vh;
            // The self content is inflated on demand, so this must run before any self view below
            // is read.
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
            // The bubble starts hidden, and each type shows it when needed. The tag holds the
            // adapter position so the shared click and long-click handlers can find the message.
            // The click listener is cleared because voice binding sets one on a reused holder.
            View selfBubble;
            if ((selfBubble = baseVh.selfBubble) != null) {
                selfBubble.setVisibility(View.GONE);
                baseVh.selfBubble.setTag(position);
                baseVh.selfBubble.setOnLongClickListener(this);
                baseVh.selfBubble.setOnClickListener(null);
            }
            WastorGiftSenderView selfPortrait;
            if ((selfPortrait = baseVh.selfPortrait) != null && calledUsr != null) {
                selfPortrait.loadAvatar(calledUsr.getAvatarSafe());
                baseVh.selfPortrait.setOnClickListener(this);
            }
            // Progress, failure icon and tip are all hidden first so a reused holder drops the
            // previous message's state; the status block at the end shows them again.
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

        // A revoked message shows the revoked tip in the plain right bubble, with null passed
        // instead of the user's bubble path.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            BaseMessageHolder baseVh = (BaseMessageHolder) vh;
            NinePatchImageLoader.bindChatBubble(null, baseVh.selfBubble, "right.png");
            baseVh.selfBubble.setVisibility(View.VISIBLE);
            baseVh.selfBubble.setText(ResourceUtils.getString(R.string.wastor_revoked_tip));
            LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) baseVh.selfLayout.getLayoutParams();
            // With the time header visible, a -5dp top margin pulls the bubble up toward it;
            // otherwise it is 0. Both cases are set because the layout params persist on a reused
            // holder.
            if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
            } else {
                rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
            }
            // A local custom int of 1 returns here, so the sending progress and failed icon stay
            // hidden, as reset at the top.
            if (msg.getLocalCustomInt() == 1) {
                return;
            }
        } else if (msg.getImageElem() != null) {
            // The view type must have produced an ImageMessageHolder. This cast is outside the try
            // below, so a mismatch is not caught.
            ImageMessageHolder baseVh = (ImageMessageHolder) vh;
            ImageMessageHolder.getSelfImageView(baseVh).setVisibility(View.VISIBLE);
            // Only the first image entry's URL is loaded. With an empty list the default picture
            // is shown and the click listener is cleared, so no preview opens.
            if (msg.getImageElem().getImageList().size() > 0) {
                ImageLoader.getInstance().loadWithTarget(msg.getImageElem().getImageList().get(0).getUrl(), ImageMessageHolder.getSelfImageView(baseVh), selectionHelper.imageOptions(), new BaseImageTarget() {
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

                    @Override
                    public void onResourceReady(Object resource) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        onDrawableReady((Drawable) resource);
                    }

                    // The caption is hidden while loading and once the drawable arrives, and shown
                    // again only when the load is cleared.
                    @Override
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
                ImageMessageHolder.getSelfImageView(baseVh).setOnClickListener(new ChatClickListener3(this, msg, 2));
            } else {
                ImageMessageHolder.getSelfImageView(baseVh).setImageResource(R.drawable.wastor_default_diagram);
                ImageMessageHolder.getSelfImageView(baseVh).setOnClickListener(null);
            }
            // Local custom data becomes the tip line under the image and is rendered as HTML.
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
                // The tip's top margin is forced to 0 before it is shown; the text is then
                // rendered as HTML.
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
                // The text is converted with emoji at size 18. It goes in the bubble that the chat
                // bubble image was bound to just above.
                baseVh.selfBubble.setText(EmojiUtils.toEmojiText(context, msg.getTextElem().getText(), 18));
                LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) baseVh.selfLayout.getLayoutParams();
                // Same margin rule as revoked messages: -5dp under a visible time header, 0
                // otherwise.
                if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                    rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
                } else {
                    rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
                }
                // As for revoked messages, a local custom int of 1 skips the send status block.
                if (msg.getLocalCustomInt() == 1) {
                    return;
                }
            } else if (msg.getSoundElem() != null) {
                // The value "1" is never shown as a tip. Any other non-empty value is rendered as
                // HTML.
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
                // Same margin rule as text messages.
                if (baseVh.timeLayout.getVisibility() == View.VISIBLE) {
                    rootLp.setMargins(rootLp.leftMargin, -DensityUtils.dp2px(5), rootLp.rightMargin, rootLp.bottomMargin);
                } else {
                    rootLp.setMargins(rootLp.leftMargin, 0, rootLp.rightMargin, rootLp.bottomMargin);
                }
                baseVh.selfBubble.setVisibility(View.VISIBLE);
                // Unlike the reset at the top, voice messages make the bubble clickable, so a tap
                // reaches this adapter's click handler.
                baseVh.selfBubble.setOnClickListener(this);
                // The duration is shown with two apostrophes, e.g. 12 becomes "12''".
                baseVh.selfBubble.setText(msg.getSoundElem().getDuration() + "''");
                holder.selfBubble2.setTag(position);
                holder.selfBubble2.setOnClickListener(this);
                holder.selfBubble2.setOnLongClickListener(this);
                holder.selfBubble2.requestLayout();
                // The voice animation shows as playing only on the row whose position equals
                // selectedPosition.
                holder.selfVoiceAnim.updatePlayState(0, position == selectedPosition);
            } else if (msg.getCustomElem() != null) {
                // Custom messages carry a JSON description whose "type" selects the layout, and
                // most types also carry a UTF-8 JSON payload in the data bytes. Any exception in
                // this block, whether a parse error, a missing span marker or a holder of the
                // wrong class, is printed and ends the bind before the send status block.
                ChatItemInfo roomCard = new ChatItemInfo();
                new StatsHelper();
                CallTarget gameRoom = new CallTarget();
                GiftMessage gift = null;
                int type = -1;
                try {
                    JSONObject jsonObject = new JSONObject(msg.getCustomElem().getDescription());
                    int mId = jsonObject.optInt("type");

                    // This type fills only the system text and its click listener, then returns
                    // before any payload is read.
                    if (1900 == mId) {
                        SysMsgHolder holder = (SysMsgHolder) vh;
                        holder.sysMsgText.setText(Html.fromHtml(ResourceUtils.getString(R.string.wastor_upgrade_noble_tips)));
                        holder.sysMsgText.setOnClickListener(new ChatClickListener4(this, 1));
                        return;
                    }

                    if (1700 == mId) {
                        BirthdayInviteHolder holder = (BirthdayInviteHolder) vh;
                        if (calledUsr != null) {
                            holder.selfPortrait.loadAvatar(calledUsr.avatar);
                        }
                        // The payload is decoded as UTF-8 before JSON parsing; the room name and
                        // begin time default to empty strings when absent.
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String roomName = object.optString("roomName");
                        String beginTime = object.optString("beginTime");
                        BirthdayInviteHolder.getInviteButton1(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                        BirthdayInviteHolder.getGoToRoomText(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_room_time), TimeFormatUtil.formatTime(beginTime)));
                        return;
                    }

                    // CP invite shows both the invite layout and the opposite side, with the chat
                    // partner's avatar when chatUser is set.
                    if (609 == mId) {
                        CpInviteHolder cpInviteHolder = (CpInviteHolder) vh;
                        cpInviteHolder.showInviteLayout();
                        cpInviteHolder.oppositeLayout.setVisibility(View.VISIBLE);
                        if (null != chatUser) {
                            cpInviteHolder.oppositePortrait.loadAvatar(chatUser.avatar);
                        }
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String roomName = object.optString("rname");
                        String beginTime = object.optString("beginTime");
                        int rId = object.optInt("rid");
                        CpInviteHolder.getInviteButton(cpInviteHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_to_room), roomName));
                        CpInviteHolder.getTimeText(cpInviteHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite_room_time), TimeFormatUtil.formatTime(beginTime)));
                        // The room id is captured at bind time, so a later tap sends the id read
                        // from this payload.
                        CpInviteHolder.getGoToRoomIcon(cpInviteHolder).setOnClickListener(v -> sendNumberMessage(rId, v));
                        return;
                    }

                    if (610 == mId) {
                        GiftDaysHolder giftDaysHolder = (GiftDaysHolder) vh;
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        int level = object.optInt("level");
                        int days = object.optInt("days");
                        // Level wins over days: with level 3 and days 100, the level texts are
                        // shown. Days are used only when level is 0 or below.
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

                    // There is no return after this branch. The remaining type checks all fail,
                    // type stays -1, and control falls through to the send status block at the end
                    // of the method.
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
                        // Corners are rounded by 3.34dp, converted to pixels on each bind.
                        ImageOptions roundingparams = new ImageOptions.Builder().transform(new ToggleState2(DensityUtils.dp2px(3.34f))).build();
                        ImageLoader.getInstance().loadWithOptions(bannerInfo.imageUrl, ProfileCardHolder.getSelfImageView(profileCardHolder), roundingparams);
                        profileCardHolder.d.setOnClickListener(new ChatClickListener2(this, bannerInfo, 1));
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

                    if (110 == mId) {
                        String t1 = ResourceUtils.getString(R.string.wastor_open_notice_tip);
                        String t2 = ResourceUtils.getString(R.string.wastor_open_notice);
                        // Only the second string is colored: the span starts at t1.length() + 1,
                        // past the joining space. With a 10-character t1 it runs from 11 to the
                        // end.
                        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(t1 + " " + t2);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#5EEBD3")), t1.length() + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        NoticeHolder holder = (NoticeHolder) vh;
                        NoticeHolder.getNoticeText(holder).setText(ssb);
                        return;
                    }

                    // Like 1500, this branch has no return, so the bind continues to the send
                    // status block.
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
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ShareMomentHolder.getCardLayout(holder).getLayoutParams();
                        ShareMomentHolder.getCardLayout(holder).setBackgroundResource(R.drawable.wastor_shape_self_share_bg);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.setMarginEnd(DensityUtils.dp2px(65F));
                        layoutParams.setMarginStart(0);
                        //分享内容
                        String shareText = null;
                        // Each field is read only when its key exists, so an absent key leaves
                        // null rather than the empty string optString would return.
                        if (object.has("shareText")) {
                            shareText = object.optString("shareText");
                        }
                        //动态发布者的用户id和动态id
                        int Usid = object.optInt("usid");
                        int uid = object.optInt("uid");
                        holder.d.setOnClickListener(new ChatClickListener6(this, Usid, uid, 1));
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
                        // The grid is hidden when there is no picture array or it is empty, and no
                        // branch below runs in that case.
                        ShareMomentHolder.getMomentPicGrid(holder).setVisibility(momentPicUrl == null || momentPicUrl.length() <= 0 ? View.GONE : View.VISIBLE);
                        // One picture fills the whole 1x1 grid.
                        if (momentPicUrl != null && momentPicUrl.length() == 1) {
                            ShareMomentHolder.getMomentPicGrid(holder).setColumnCount(1);
                            ShareMomentHolder.getMomentPicGrid(holder).setRowCount(1);
                            GridLayout.LayoutParams firstParams = new GridLayout.LayoutParams();
                            firstParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            firstParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ToggleState2 roundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            // The bottom corner flags are set only when both the song URL and the
                            // song name are non-empty.
                            if (!TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName)) {
                                roundingParams.cornerBottomLeft = true;
                                roundingParams.cornerBottomRight = true;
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
                            ToggleState2 firstRoundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            firstRoundingParams.setCorners(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                            ImageOptions firstOptions = new ImageOptions.Builder().transform(firstRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView firstImg = new ImageView(context);
                            firstImg.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(0), firstImg, firstOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(firstImg, firstParams);
                            ToggleState2 secondRoundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            secondRoundingParams.setCorners(true, false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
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
                            ToggleState2 firstRoundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            firstRoundingParams.setCorners(false, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName), true);
                            ImageOptions firstOptions = new ImageOptions.Builder().transform(firstRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView firstImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(0), firstImg, firstOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(firstImg, firstParams);
                            GridLayout.LayoutParams secondParams = new GridLayout.LayoutParams();
                            secondParams.width = DensityUtils.dp2px(71F);
                            secondParams.height = DensityUtils.dp2px(71F);
                            ToggleState2 secondRoundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            secondRoundingParams.setCorners(true, false, true, true);
                            ImageOptions secondOptions = new ImageOptions.Builder().transform(secondRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView secondImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(1), secondImg, secondOptions);
                            ShareMomentHolder.getMomentPicGrid(holder).addView(secondImg, secondParams);
                            GridLayout.LayoutParams thirdParams = new GridLayout.LayoutParams();
                            thirdParams.width = DensityUtils.dp2px(71F);
                            thirdParams.height = DensityUtils.dp2px(71F);
                            thirdParams.setGravity(Gravity.BOTTOM);
                            ToggleState2 thirdRoundingParams = new ToggleState2(DensityUtils.dp2px(7));
                            thirdRoundingParams.setCorners(true, true, true, !TextUtils.isEmpty(songUrl) && !TextUtils.isEmpty(songName));
                            ImageOptions thirdOptions = new ImageOptions.Builder().transform(thirdRoundingParams).placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram).fallback(R.drawable.wastor_default_diagram).build();
                            ImageView thirdImg = new ImageView(context);
                            ImageLoader.getInstance().loadWithOptions(momentPicUrl.optString(2), thirdImg, thirdOptions);
                            // With more than three pictures, the third cell gets a "+N" overlay
                            // for the rest, e.g. 5 pictures show "+2". The overlay background
                            // depends on whether a song is present.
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
                        // The share card is shown only when the picture grid is visible, so a
                        // moment without pictures has no card.
                        ShareMomentHolder.getShareCardLayout(holder).setVisibility(ShareMomentHolder.getMomentPicGrid(holder).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        //发布者头像和昵称
                        ImageLoader.getInstance().load(momentUserAvatar, ShareMomentHolder.getMomentAvatarView(holder));
                        ShareMomentHolder.getMomentNickView(holder).setText(momentNick);
                    }

                    if (600 == mId) {
                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        // The check-in text is read from the description JSON; the slot, status
                        // and score come from the data payload.
                        String content = jsonObject.optString("text");
                        int command = object.optInt("time_slot");
                        int matchType = object.optInt("cart_status");
                        int point = object.optInt("score");
                        String firstPoint;
                        // cart_status 0 picks the self check-in tip; any other value picks the
                        // two-person tip. time_slot 1 means morning and anything else night for
                        // the tip. Background and label are set only for slots 1 and 2.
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
                        // The check-in button is always disabled and greyed on the sender's side.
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
                        // The formatted string must contain "@" and "#"; only the first of each is
                        // replaced by an icon. If either is missing, indexOf gives -1, setSpan
                        // throws, and the catch below ends the bind.
                        nvMessageString.setSpan(imageSpanMei, nvMessageString.toString().indexOf("@"), nvMessageString.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nvMessageString.setSpan(imageSpanLove, nvMessageString.toString().indexOf("#"), nvMessageString.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MediaMessageHolder.getSendRingTip(holder).setText(nvMessageString);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout(holder).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
                        ((RelativeLayout.LayoutParams) MediaMessageHolder.getMatchInfoLayout(holder).getLayoutParams()).setMarginEnd(DensityUtils.dp2px(55F));
                        // The flash view is shown only when flash equals 1.
                        MediaMessageHolder.getRingFlashView(holder).setVisibility(flash == 1 ? View.VISIBLE : View.GONE);
                        return;
                    }

                    if (602 == mId) {
                        DisconnectHolder holder = (DisconnectHolder) vh;
                        DisconnectHolder.getEnvelopeBg(holder).setImageResource(R.drawable.wastor_disconnect_msg_for_self_bg);
                        // The background is cleared and the button disabled before the switch;
                        // only state 0 sets a background again.
                        DisconnectHolder.getDisconnectText(holder).setBackgroundResource(0);
                        DisconnectHolder.getDisconnectText(holder).setEnabled(false);
                        DisconnectHolder.getMatchInfoLayout(holder).setVisibility(View.VISIBLE);
                        DisconnectHolder.getDisconnectText(holder).setOnClickListener(new ChatClickListener7(this, msg, position, 1));
                        // The local custom int holds the disconnect state. 0, 1 and 3 restyle the
                        // button; 2 hides the self layout and the card. Any other value keeps the
                        // defaults set above.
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
                        // The info block's top margin starts at 34dp and is raised to 82dp only
                        // for state 1. It is reset on every bind because the params are reused.
                        RelativeLayout.LayoutParams itemLayout = (RelativeLayout.LayoutParams) CourtingCardHolder.getInfoLayout(holder).getLayoutParams();
                        itemLayout.topMargin = DensityUtils.dp2px(34F);
                        SpannableStringBuilder nvMessageString;
                        ImageLoader.getInstance().load(ringUrl, CourtingCardHolder.getRingIcon(holder));
                        CourtingCardHolder.getRingFlashView(holder).setVisibility(flash == 1 ? View.VISIBLE : View.GONE);
                        // The local custom int holds the invite state: 0 shows the timeout tip and
                        // a disabled button, 1 the opened envelope with the top text, 3 the
                        // refused style. Any other value leaves both tips hidden.
                        int status = msg.getLocalCustomInt();
                        nvMessageString = new SpannableStringBuilder(StringFormatter.format(ResourceUtils.getString(R.string.wastor_courting_love_value_up), charmValue, loveValue));
                        Drawable drawableMei = context.getResources().getDrawable(R.drawable.wastor_courting_charm_value);
                        drawableMei.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanMei = new ImageSpan(drawableMei);
                        Drawable drawableLove = context.getResources().getDrawable(R.drawable.wastor_courting_love_value);
                        drawableLove.setBounds(0, 0, DensityUtils.dp2px(20), DensityUtils.dp2px(14));
                        ImageSpan imageSpanLove = new ImageSpan(drawableLove);
                        // Same marker rule as the ring message: a missing "@" or "#" throws, and
                        // the catch ends the bind.
                        nvMessageString.setSpan(imageSpanMei, nvMessageString.toString().indexOf("@"), nvMessageString.toString().indexOf("@") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nvMessageString.setSpan(imageSpanLove, nvMessageString.toString().indexOf("#"), nvMessageString.toString().indexOf("#") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CourtingCardHolder.getCourtingTipOne(holder).setText(nvMessageString);
                        CourtingCardHolder.getCourtingTipTwo(holder).setText(ResourceUtils.getString(R.string.wastor_courting_time_out_for_sender));
                        CourtingCardHolder.getCourtingTipOne(holder).setVisibility(View.GONE);
                        CourtingCardHolder.getCourtingTipTwo(holder).setVisibility(View.GONE);
                        // New layout params are built on each bind, so earlier rules and margins
                        // on this card do not carry over.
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
                        CompositionHolder.getCongratsText((CompositionHolder) vh).setText(ResourceUtils.getString(R.string.wastor_composition_cp_for_sender));
                        ((CompositionHolder) vh).d.setOnClickListener(new ChatClickListener4(this, 2));
                        return;
                    }

                    // 创建房间
                    if (105 == mId) {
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
                        // Absent numeric fields default to -1, so a missing room id fails the
                        // positive check before display.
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
                        gift = GsonHolder.fromJson(object.toString(), GiftMessage.class);
                        type = 4;
                    } else if (203 == mId) {

                        String text = new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(text);
                        String msgText = object.optString("text");
                        int msgType = object.optInt("type");
                        if (!TextUtils.isEmpty(msgText)) {
                            FocusMessageHolder holder = (FocusMessageHolder) vh;
                            if (msgType != 3) {
                                // A local custom int of 1 means already followed: the label, its
                                // color and the disabled state all follow it. Type 3 shows the
                                // plain text with no follow label.
                                SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(msgText + " " + ResourceUtils.getString(msg.getLocalCustomInt() == 1 ? R.string.wastor_has_focused : R.string.wastor_add_focus));
                                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(msg.getLocalCustomInt() == 1 ? "#D7D1FD" : "#5EEBD3")), msgText.length() + 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                FocusMessageHolder.getFocusText(holder).setText(ssb);
                            } else {
                                FocusMessageHolder.getFocusText(holder).setText(msgText);
                            }
                            // The tag holds the payload type, so the click handler can tell type 3
                            // from the others.
                            FocusMessageHolder.getFocusText(holder).setTag(msgType);
                            FocusMessageHolder.getFocusText(holder).setEnabled(msg.getLocalCustomInt() != 1);
                        }
                        // Returns even when the text is empty, leaving the focus view as it was.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (type == 2) {
                    RoomCardHolder holder = (RoomCardHolder) vh;
                    ImageLoader.getInstance().load(roomCard.roomAvatar, RoomCardHolder.getOppositeRoomAvatar(holder));
                    RoomCardHolder.getOppositeRoomName(holder).setText(roomCard.roomName);
                    RoomCardHolder.getOppositeRoomId(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_id), roomCard.roomId));
                    RoomCardHolder.getOppositeRoomHint(holder).setText(roomCard.comment);

                    // Room types 1 to 5 each set an icon and a label; any other value leaves the
                    // label as it was.
                    int labelType = roomCard.roomType;
                    if (labelType == 1) {
                        //唱歌
                        RoomCardHolder.getOppositeJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_sing_room, 0, 0, 0);
                        RoomCardHolder.getOppositeJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_sing_room));
                    } else if (labelType == 3) {
                        //21点
                        RoomCardHolder.getOppositeJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_black_jack_room, 0, 0, 0);
                        RoomCardHolder.getOppositeJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_black_jack_room));
                    } else if (labelType == 4) {
                        //你画我猜
                        RoomCardHolder.getOppositeJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_draw_room, 0, 0, 0);
                        RoomCardHolder.getOppositeJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_draw_room));
                    } else if (labelType == 2) {
                        //电台
                        RoomCardHolder.getOppositeJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_radio_room, 0, 0, 0);
                        RoomCardHolder.getOppositeJoinLabel(holder).setText(ResourceUtils.getString(R.string.wastor_radio_room));
                    }else if(labelType == 5){
                        // ktv房间
                        RoomCardHolder.getOppositeJoinLabel(holder).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_ktv_tag,0,0,0);
                        RoomCardHolder.getOppositeJoinLabel(holder).setText(ResourceUtils.getString(!WastorApplication.u() ? R.string.wastor_dating_party : R.string.wastor_ktv));
                    }

                    RoomCardHolder.getOppositeJoinButton(holder).setOnClickListener(new ChatClickListener5(roomCard, 1));
                }

                if (type == 3) {
                    GameRoomHolder holder = (GameRoomHolder) vh;
                    ImageLoader.getInstance().load(gameRoom.getGameImage(), GameRoomHolder.getOppositeGameIcon(holder));
                    GameRoomHolder.getOppositeGameName(holder).setText(gameRoom.getGameName());
                    GameRoomHolder.getOppositeGameRoomName(holder).setText(gameRoom.getRoomName());
                    // The room id line is set only for positive ids; with the -1 default it keeps
                    // its previous text.
                    if (gameRoom.getRoomId() > 0) {
                        GameRoomHolder.getOppositeGameRoomId(holder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_id), gameRoom.getRoomId()));
                    }
                    GameRoomHolder.getOppositeGameHint(holder).setText(gameRoom.getComment());
                    GameRoomHolder.getOppositeGameJoin(holder).setOnClickListener(new ChatClickListener(this, gameRoom, 1));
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

        // Only messages that did not return earlier get a send status. The failed icon carries the
        // position so a tap can find the message to resend.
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
     * Room card fields parsed from a room creation payload and passed to the join button's click
     * listener.
     */
    public static final class ChatItemInfo {
        @O20OptimizationData
        public transient int code;
        @O20OptimizationData
        public transient float ratio;
        public String roomAvatar;
        public String roomName;
        public String comment;
        public int roomId;
        public int roomType;

        @O20OptimizationData
        public int getCode() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long toLong(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

}
