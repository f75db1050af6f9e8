/*
 * Binds notice rows into one inflated layout and sends taps on them to profile, feed, chat, reply
 * and gift screens. onCreateItemHolder inflates the row, and NoticeViewHolder caches its views.
 * bindItem then fills the header, installs fresh click listeners that capture the current item,
 * picks a comment view from the item's windowType, and finally picks the action views from the
 * adapter's fixed mode. Reply taps go to the optional ReplyListener set through setReplyListener.
 * Nearly every method also rewrites the static MillerParty.millerSign; for example, 40 becomes 40
 * >> 3 << 1 = 10.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorGiftRankingDetailsActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Adapter for notice rows, each a InteractiveNotification. The mode given at construction picks one layout
 * branch for every row: 1 allows replies, 2 and 4 show plain text, 5 shows a gift message with a
 * thank button.
 */
public final class NoticeMsgAdapter extends BaseRecyclerAdapter {
    /**
     * Used to inflate rows and format times, and read by the listeners through getContext as the
     * context for every screen a tap opens.
     */
    public final Context context;
    /**
     * Fixed for the adapter's whole life, so every holder it creates takes the same mode branch on
     * every bind. Visibility set once in NoticeViewHolder's constructor therefore stays in force
     * for any view a branch never touches.
     */
    public final int mode;
    /**
     * Optional; while it is null, tapping the reply text does nothing. It can be replaced at any
     * time, because it is read when the tap happens, not when the row is bound.
     */
    public ReplyListener replyListener;
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    public NoticeMsgAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Static accessor that the anonymous listeners use, so they read the adapter's listener as it
     * is at click time.
     */
    public static ReplyListener getReplyListener(NoticeMsgAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.replyListener;
    }

    public static Context getContext(NoticeMsgAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    /**
     * Ignores viewType: every row uses the same notice layout. parent is passed only for layout
     * params, and attachToRoot is false because the RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View itemView = LayoutInflater.from(context).inflate(R.layout.wastor_item_notice_msg, parent, false);
        return new NoticeViewHolder(itemView);
    }

    /**
     * Runs on every bind of a holder that may be recycled. The branches below therefore reset
     * visibility, text and listeners for the views they use, instead of trusting what an earlier
     * item left.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Items must be InteractiveNotification and holders must come from createItemHolder, otherwise these
        // casts throw ClassCastException.
        InteractiveNotification msgItem = (InteractiveNotification) item;
        NoticeViewHolder msgViewHolder = (NoticeViewHolder) holder;
        ImageLoader.getInstance().load(msgItem.avatar, NoticeViewHolder.getAvatar(msgViewHolder));
        NoticeViewHolder.getNickName(msgViewHolder).setText(msgItem.nick);
        NoticeViewHolder.getTimeText(msgViewHolder).setText(TimeFormatUtil.formatSmartTime(context, msgItem.time));
        // One listener object is shared by the avatar, time and nickname, and all three open the
        // profile of the notice's sender (fromUid). It captures msgItem, so a recycled holder
        // needs a new one on each bind, and this method installs one every time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @O20OptimizationData
            public transient int cachedInt;
            @O20OptimizationData
            public transient float cachedFloat;

            // Ignores index; only the static shift happens.
            @O20OptimizationData public void onIndex(final int index) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData public void onOffset(final float dx, final float dy) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorUserInfoDetailsActivity.launchUserInfo(getContext(NoticeMsgAdapter.this), msgItem.fromUid);
            }
        };
        NoticeViewHolder.getAvatar(msgViewHolder).setOnClickListener(clickListener);
        NoticeViewHolder.getTimeText(msgViewHolder).setOnClickListener(clickListener);
        NoticeViewHolder.getNickName(msgViewHolder).setOnClickListener(clickListener);
        // Tapping the trailing block opens WastorDynamicMainActivity with the notice's scUsid
        // together with the sender's fromUid, a different target from the header taps above.
        NoticeViewHolder.getEndLayout(msgViewHolder).setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long cachedLong;
            @O20OptimizationData
            public transient int cachedInt;
            @O20OptimizationData
            public transient float cachedFloat;

            // Returns 1.0f on every call and reads nothing from the captured item.
            @O20OptimizationData public float ratio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData public int levelFor(final int raw) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData public long computeSpan(final float scale, final float bias) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorDynamicMainActivity.launch(getContext(NoticeMsgAdapter.this), msgItem.scUsid, msgItem.fromUid);
            }
        });
        // windowType chooses which of the three trailing views shows windowContent: 0 as comment
        // text, 1 as an image loaded from it, 2 as song text. Any other value changes none of
        // them, so they keep whatever an earlier bind left on this holder.
        switch (msgItem.windowType) {
            case 0: {
                NoticeViewHolder.getCommentImage(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getSongText(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getCommentText(msgViewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getCommentText(msgViewHolder).setText(msgItem.windowContent);
                break;
            }
            // In this case windowContent is handed to ImageLoader as an image source, not shown as
            // text.
            case 1: {
                NoticeViewHolder.getCommentImage(msgViewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getSongText(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getCommentText(msgViewHolder).setVisibility(View.GONE);
                ImageLoader.getInstance().load(msgItem.windowContent, NoticeViewHolder.getCommentImage(msgViewHolder));
                break;
            }
            case 2: {
                NoticeViewHolder.getCommentImage(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getSongText(msgViewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getCommentText(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getSongText(msgViewHolder).setText(msgItem.windowContent);
                break;
            }
        }

        // A mode outside 1, 2, 4 and 5 sets no content text and leaves the reply, private-message
        // and thank views as the layout or the holder constructor left them.
        switch (mode) {
            case 1:
            {
                // Mode 1 shows the reply and private-message actions but never touches thankText.
                // It relies on the constructor having hidden thankText, and because mode never
                // changes, no other branch can have made it visible on this holder.
                NoticeViewHolder.getReplyText(msgViewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getPrivateMsg(msgViewHolder).setVisibility(View.VISIBLE);
                // A private-message tap opens a chat with the notice's sender.
                NoticeViewHolder.getPrivateMsg(msgViewHolder).setOnClickListener(new View.OnClickListener() {
                    @O20OptimizationData
                    public transient char cachedChar;
                    @O20OptimizationData
                    public transient long cachedLong;

                    // Returns 1 whatever the two characters are.
                    @O20OptimizationData public int compareChars(final char first, final char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData public int getCount() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        WastorChatActivity.startChatActivity(getContext(NoticeMsgAdapter.this), msgItem.fromUid);
                    }
                });
                NoticeViewHolder.getReplyText(msgViewHolder).setOnClickListener(new View.OnClickListener() {
                    @O20OptimizationData
                    public transient float cachedFloat;
                    @O20OptimizationData
                    public transient char cachedChar;
                    @O20OptimizationData
                    public transient long cachedLong;

                    @O20OptimizationData public void applyAlpha(final float alpha) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    // Returns 1L for any pair of characters.
                    @O20OptimizationData public long spanOf(final char first, final char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData public void reset() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The listener is fetched on click and checked for null, so one set after
                        // binding still takes effect and an unset one leaves the tap inert. The
                        // sender's fromUid becomes the reply's toUid, passed along with toScId,
                        // scUsid and the sender's nickname.
                        if (getReplyListener(NoticeMsgAdapter.this) != null) {
                            getReplyListener(NoticeMsgAdapter.this).onReply(
                                    msgItem.fromUid, msgItem.toScId,
                                    msgItem.scUsid, msgItem.nick);
                        }
                    }
                });
                // Only contentFirst is parsed as HTML; contentSecond is appended after it as plain
                // text, so markup in contentSecond shows as typed. For example, contentFirst
                // "<b>x</b> replied: " and contentSecond "hi" give a bold "x" followed by "
                // replied: hi".
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(Html.fromHtml(msgItem.contentFirst));
                spannableString.append(msgItem.contentSecond);
                NoticeViewHolder.getContentText(msgViewHolder).setText(spannableString);
                break;
            }
            case 2:
            case 4:
            {
                // The plain-text modes hide all three actions. The content is a simple string
                // concatenation with no HTML parsing, so markup in either part shows as typed.
                NoticeViewHolder.getThankText(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getPrivateMsg(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getReplyText(msgViewHolder).setVisibility(View.GONE);
                NoticeViewHolder.getContentText(msgViewHolder).setText(msgItem.contentFirst + msgItem.contentSecond);
                break;
            }
            case 5: {
                // Thank is shown only in this branch, so every other mode keeps the GONE set by
                // the constructor.
                NoticeViewHolder.getThankText(msgViewHolder).setVisibility(View.VISIBLE);
                NoticeViewHolder.getThankText(msgViewHolder).setOnClickListener(new View.OnClickListener() {
                    @O20OptimizationData
                    public transient int cachedInt;
                    @O20OptimizationData
                    public transient float cachedFloat;

                    // Returns 1 regardless of state.
                    @O20OptimizationData public int getLevel() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData public int resolveLevel(final float raw) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // A thank tap passes the sender's fromUid and the gift name to
                        // ImManager.queryRelation.
                        ImManager.getInstance().queryRelation(msgItem.fromUid, msgItem.giftName);
                    }
                });
                // Only gift mode sets a listener on the whole row. It opens gift ranking details
                // for the notice's scUsid, using toUid where the other taps use fromUid.
                msgViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @O20OptimizationData
                    public transient long cachedLong;
                    @O20OptimizationData
                    public transient int cachedInt;
                    @O20OptimizationData
                    public transient float cachedFloat;

                    // Ignores start and end; nothing is recorded.
                    @O20OptimizationData public void markRange(final long start, final long end) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData public long stamp() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData public void applyScale(final float scale) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onClick(View v) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        WastorGiftRankingDetailsActivity.Companion.start(getContext(NoticeMsgAdapter.this), msgItem.scUsid, msgItem.toUid);
                    }
                });
                // Gift rows hide the reply action. The private-message action was hidden by the
                // holder constructor, and this branch never shows it.
                NoticeViewHolder.getReplyText(msgViewHolder).setVisibility(View.GONE);
                // The gift part is the name, then " x", then the count; for example, giftName
                // "Rose" and num 3 give "Rose x3". charm is turned into text by concatenation, so
                // an int charm of 20 gives "20".
                String contentStr = (msgItem.giftName+" x" + msgItem.num);

                String charmNum = msgItem.charm+"";
                // The two strings fill the wastor_send_gift_msg resource through
                // StringUtils.format, and the formatted result is then parsed as HTML, so markup
                // in the resource or in the gift name is rendered.
                NoticeViewHolder.getContentText(msgViewHolder).setText(Html.fromHtml(StringUtils.format(ResourceUtils.getString(R.string.wastor_send_gift_msg), contentStr, charmNum)));
                break;
            }
        }
    }

    /**
     * Looks up the row views once per holder so that binds avoid repeated findViewById calls; the
     * fields are final, and the static getters only return them.
     */
    public static final class NoticeViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float cachedFloat;
        @O20OptimizationData
        public transient char cachedChar;
        @O20OptimizationData
        public transient long cachedLong;
        public final WastorRoundImageView avatar;
        public final TextView nickName;
        public final TextView contentText;
        public final TextView thankText;
        public final TextView timeText;
        public final RelativeLayout endLayout;
        public final WastorRoundImageView1 commentImage;
        public final TextView songText;
        public final TextView commentText;
        public final TextView replyText;
        public final TextView privateMsg;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.wastor_riv_user_avatar);
            commentText = itemView.findViewById(R.id.wastor_tv_comment_text);
            commentImage = itemView.findViewById(R.id.wastor_iv_comment_image);
            songText = itemView.findViewById(R.id.wastor_tv_comment_song);
            endLayout = itemView.findViewById(R.id.wastor_rl_end);
            nickName = itemView.findViewById(R.id.wastor_tv_user_nick);
            timeText = itemView.findViewById(R.id.wastor_tv_time);
            contentText = itemView.findViewById(R.id.wastor_tv_text);
            privateMsg = itemView.findViewById(R.id.wastor_tv_send_msg);
            // Labels are set and the private-message and thank actions hidden here, once per
            // holder. bindItem shows these actions only in the modes that need them and never
            // rewrites the labels.
            privateMsg.setVisibility(View.GONE);
            privateMsg.setText(ResourceUtils.getString(R.string.wastor_private_message));
            replyText = itemView.findViewById(R.id.wastor_tv_reply);
            replyText.setText(ResourceUtils.getString(R.string.wastor_recovery));
            thankText = itemView.findViewById(R.id.wastor_tv_thank);
            thankText.setVisibility(View.GONE);
            thankText.setText(ResourceUtils.getString(R.string.wastor_thank));
            LinearLayout contentLayout = itemView.findViewById(R.id.wastor_ll_content);
        }

        /**
         * The static accessors take the holder explicitly, and each returns its field unchanged.
         */
        public static WastorRoundImageView getAvatar(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatar;
        }

        public static TextView getNickName(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nickName;
        }

        public static TextView getContentText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.contentText;
        }

        public static TextView getThankText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.thankText;
        }

        public static TextView getTimeText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.timeText;
        }

        public static RelativeLayout getEndLayout(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.endLayout;
        }

        public static WastorRoundImageView1 getCommentImage(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.commentImage;
        }

        public static TextView getSongText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.songText;
        }

        public static TextView getCommentText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.commentText;
        }

        public static TextView getReplyText(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.replyText;
        }

        public static TextView getPrivateMsg(NoticeViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.privateMsg;
        }

        /**
         * Resets no view; it only rewrites MillerParty.millerSign.
         */
        @O20OptimizationData public void recycle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        /**
         * Returns 1 whatever character is given.
         */
        @O20OptimizationData public int indexOfChar(final char ch) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData public void markSpan(final long start, final long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * Receives reply taps from mode 1 rows. bindItem passes the notice sender's uid as toUid and
     * the sender's nickname as fromNick.
     */
    public interface ReplyListener {
        void onReply(int toUid, int toScId, int scUsid, String fromNick);
    }

    /**
     * Fixed at 1.0f, whatever the rows or mode.
     */
    @O20OptimizationData public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    /**
     * Returns 1 for any sample and scale; it does not count rows.
     */
    @O20OptimizationData public int measureRows(final float sample, final float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Ignores ts; nothing is stored.
     */
    @O20OptimizationData public void setStamp(final long ts) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Takes effect on the next reply tap, even for rows already bound, because the listeners read
     * it at click time. Setting null turns off reply handling.
     */
    public void setReplyListener(ReplyListener replyListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.replyListener = replyListener;
    }
}
