/*
 * Binds comment rows in a RecyclerView: each row shows the author, time, text, like count and
 * state, presence badges, and a nested list of replies. createCommentViewHolder builds each holder
 * once, wiring the nested reply list, the like animation and click handlers; bindCommentItem then
 * fills that holder for every item bound to it. Handlers find their comment by taking the holder
 * position minus the header count. Like and more-replies taps go to the CommentListener set
 * through setListener, so they do nothing until one is set. updateLikeAnimation is shared by both
 * paths to load or seek the like SVGA.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorBorderRoundImageView;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CommentListAdapter extends BaseRecyclerAdapter {

    /**
     * Receives like and more-replies taps. It stays null until setListener runs, and both tap
     * handlers check for that. Binding also passes it to a row's replies adapter, but only when
     * that row has replies.
     */
    public CommentListener listener;
    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;

    /**
     * Delegates to bindCommentItem. Holders must come from createCommentViewHolder and items must
     * be CommentItem, or the casts throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bindCommentItem((ItemViewHolder) holder, (CommentItem) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createCommentViewHolder(parent, viewType);
    }

    public void bindCommentItem(ItemViewHolder holder, CommentItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final ImageView avatarView = (ImageView) holder.findView(R.id.wastor_ivAvatar);
        // The 1000L factor makes the multiplication run in long arithmetic, so a large createTime
        // cannot overflow an int before formatting.
        holder.setText2(R.id.wastor_tvTime, TimeFormatUtil.formatDayTime(1000L * item.createTime));
        holder.setText2(R.id.wastor_tvComment, item.content);

        ((TextView) holder.findView(R.id.wastor_tvLike)).setText(
                item.likeCount <= 0 ? "0" : StringFormatter.formatCount(item.likeCount, 999)
        );

        final CommentViewHolder vh = (CommentViewHolder) holder;
        final ImageView inRoom = vh.inRoomBadge;
        final ImageView online = vh.onlineBadge;
        // Both badges are hidden first because holders are recycled. Without this, a badge shown
        // for an earlier row would stay visible.
        inRoom.setVisibility(View.GONE);
        online.setVisibility(View.GONE);
        final CommentItem.User ui = item.user;
        // The in-room badge takes precedence: a nonzero roomId shows only it, and onlineStatus is
        // read only when roomId is 0. The online badge shows when the first entry is 0. For
        // example, roomId 0 with onlineStatus {0} shows online, while roomId 5 ignores
        // onlineStatus.
        if (ui != null && ui.roomId != 0) {
            inRoom.setVisibility(View.VISIBLE);
        } else if (ui != null && ui.onlineStatus != null) {
            online.setVisibility(ui.onlineStatus[0] == 0 ? View.VISIBLE : View.GONE);
        }
        // Seeks the like animation to frame 100 when likeStatus is 1 and to frame 0 for any other
        // value, without playing it.
        updateLikeAnimation(
                item.likeStatus == 1 ? 100 : 0,
                false,
                (WastorSqSvgaImageView) holder.findView(R.id.wastor_ivLike)
        );
        holder.setSelected2(R.id.wastor_tvLike, item.likeStatus == 1);
        holder.setSelected2(R.id.wastor_ivLike, item.likeStatus == 1);
        CommentItem.User userInfo = item.user;
        // Without a user, the avatar and nickname views are left as they are.
        if (userInfo != null) {
            ImageLoader.getInstance().load(userInfo.avatar, avatarView);
            holder.setText2(R.id.wastor_tvUserNick, userInfo.nickname);
        }
        RecyclerView commentLayout = (RecyclerView) holder.findView(R.id.wastor_llConment);
        List<CommentData> replyData = item.subComments;
        ExpansionCommentAdapter adapter = vh.repliesAdapter;
        // The reply list shows only for a non-empty subComments. Otherwise it is hidden and the
        // nested adapter cleared, so a recycled holder shows no replies from an earlier row.
        if (replyData != null && replyData.size() > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            // Copy the replies so that appending the marker row never changes item.subComments.
            ArrayList<Object> items = new ArrayList(item.subComments);
            // A marker row is added only when replyCount exceeds the replies delivered. With at
            // most 3 loaded, the counted label shows the remainder; for example, replyCount 10
            // with 3 loaded formats 7. With 4 or more loaded, the plain label is used.
            if (item.replyCount > items.size()) {
                String expansion = ResourceUtils.getString(R.string.wastor_expansion_comment);
                if (items.size() <= 3) {
                    expansion = StringFormatter.format(ResourceUtils.getString(R.string.wastor_expansion_comment_num), item.replyCount - items.size());
                }
                // trailing null entry is the "show more replies" row
                items.add(null);
                adapter.setExpansionText(expansion);
            }
            adapter.setItems(items);
            // The listener is handed over on every bind, so a reply list picks up the listener
            // current at bind time.
            adapter.setListener(listener);
        } else {
            commentLayout.setVisibility(View.GONE);
            adapter.clearData();
        }
    }

    /**
     * Does the per-holder setup once, so bindCommentItem only has to fill in data. Click handlers
     * look up the comment at tap time instead of capturing one, which keeps them correct after the
     * holder is rebound to another item.
     */
    public ItemViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final CommentViewHolder vh = new CommentViewHolder(parent, R.layout.wastor_song_recy_item_comment);
        RecyclerView commentLayout = (RecyclerView) vh.findView(R.id.wastor_llConment);
        // Nested scrolling is off so that scrolling is left to the outer list rather than the
        // inner replies list.
        commentLayout.setNestedScrollingEnabled(false);
        // Each holder owns its own replies adapter, and that adapter stays attached for the
        // holder's lifetime.
        commentLayout.setAdapter(vh.repliesAdapter);
        commentLayout.setLayoutManager(new WastorWrapLinearLayoutManager(parent.getContext()));
        ((WastorBorderRoundImageView) vh.findView(R.id.wastor_ivAvatar)).setBorderWidth(0);

        // Starts the like asset loading at frame 0, so later binds usually find the drawable ready
        // and can seek at once.
        updateLikeAnimation(0, false, (WastorSqSvgaImageView) vh.findView(R.id.wastor_ivLike));
        // Only taps on the reply list's trailing null marker row reach the listener. Taps on real
        // replies are ignored here.
        vh.repliesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @O20OptimizationData
            public transient long stamp;
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Only the trailing null row starts expansion. The holder position minus the
                // header count gives the comment's index.
                if (vh.repliesAdapter.getItem(position) == null && listener != null) {
                    int index = vh.getLayoutPosition() - getHeaderCount();
                    listener.onSubCommentsClicked((CommentItem) getItem(index));
                }
            }

            @O20OptimizationData
            public void refresh() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void select(int index) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float blend(float from, float to) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        });
        vh.setOnClickListener2(R.id.wastor_llLike, view -> {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (listener != null) {
                // Like taps are ignored while no listener is set.
                int index = vh.getPosition() - getHeaderCount();
                listener.onLikeClicked((CommentItem) getItem(index));
            }
        });

        // Avatar taps work without a listener. A user who is in a room makes the app enter that
        // room and log an app_room_entrance event. Any other user opens the profile page, and a
        // null user does nothing.
        vh.setOnClickListener2(R.id.wastor_ivAvatar, v -> {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int index = vh.getPosition() - getHeaderCount();
            CommentItem item = (CommentItem) getItem(index);
            if (item.user != null && item.user.roomId != 0) {
                RoomProfile roomInfo = new RoomProfile();
                roomInfo.setRid("" + item.user.roomId);
                RoomCore.getInstance().enterRoomWithFlag(roomInfo, (int) item.user.userId);
                // Reports the entry with a fixed entrance label and an empty room_order value.
                new JsonParams.JsonParamsBuilder("app_room_entrance")
                        .put("room_entrance", "在房用户头像")
                        .put("room_order", "")
                        .build()
                        .send();
            } else if (item.user != null) {
                WastorUserInfoDetailsActivity.launchUserInfo(v.getContext(), (int) item.user.userId);
            }
        });
        return vh;
    }

    /**
     * Handlers read the field at tap time, so existing holders use the new listener at once. Reply
     * adapters get it only on their row's next bind.
     */
    public void setListener(CommentListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    @O20OptimizationData
    public long getStableId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long mapIdToPosition(long itemId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * With isStart false, the view seeks to frame progress: at once if an SVGADrawable is already
     * present, or in onLoaded after the asset loads. With isStart true it plays instead, and
     * onFinished then pins the view at 100 percent.
     */
    public void updateLikeAnimation(int progress, boolean isStart, WastorSqSvgaImageView svgaImageView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both callbacks are replaced on every call, so on a recycled view only the latest
        // progress and isStart values act.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onStart() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onStep(int frame, double percentage) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onFinished() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Holds the last frame once playback ends, so a played like stays in its liked
                // state.
                svgaImageView.stepToPercentage(100.0, false);
            }

            @Override
            public void onPause() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long getStartTime() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public transient char flag;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public float progressFor(long time) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        });
        svgaImageView.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @O20OptimizationData
            public transient long stamp;
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @Override
            public void onLoaded() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A playing call leaves the frame to the animation. Only a seeking call applies
                // the requested frame after loading.
                if (!isStart) {
                    svgaImageView.stepToFrame(progress, false);
                }
            }

            @O20OptimizationData
            public void onProgress(long progress) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void onCancel() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void onSize(int w, int h) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
        Drawable drawable = svgaImageView.getDrawable();
        // Any drawable other than an SVGADrawable means the asset has not been loaded into this
        // view yet.
        if (drawable == null || !(drawable instanceof SVGADrawable)) {
            svgaImageView.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like.svga");
        } else if (!isStart) {
            svgaImageView.stepToFrame(progress, false);
        }
        // Playback is requested in both branches, including right after loadAsset.
        if (isStart) {
            svgaImageView.startAnimation();
        }
    }

    /**
     * Holder that keeps its own replies adapter and looks up its two badge views once.
     */
    public static final class CommentViewHolder extends ItemViewHolder {

        @O20OptimizationData
        public transient char flag;
        @O20OptimizationData
        public transient long stamp;
        public final ExpansionCommentAdapter repliesAdapter = new ExpansionCommentAdapter();
        /**
         * Field initializers run after the super constructor, so itemView is already set when
         * these lookups happen.
         */
        public final ImageView onlineBadge = (ImageView) itemView.findViewById(R.id.wastor_tv_on_line);
        public final ImageView inRoomBadge = (ImageView) itemView.findViewById(R.id.wastor_iv_in_the_room);

        public CommentViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @O20OptimizationData
        public float ratioFor(char key) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int compareStamps(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    /**
     * Taps on a comment row and its replies.
     */
    public interface CommentListener {
        void onReplyClicked(String replyId, String uid, String replyNickname);

        void onLikeClicked(CommentItem comment);

        void onSubCommentsClicked(CommentItem comment);
    }
}
