/*
 * Shows a room invitation dialog for the RoomList.Room given to setRoomInfo. onCreateView inflates
 * the layout. onViewCreated calls bindViews to find and style the views, then fills in the avatar,
 * room id and topic, and adds a horizontal user list when there is more than one online user. The
 * go-to-room button asks RoomCore to enter the room, sends a join request whose result dismisses
 * the dialog, and logs an entrance event. The close button and a 30-second timer dismiss the
 * dialog directly. roomInfo is the state shared between the view setup and the click handlers.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView1;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class RecommendRoomDialog extends WastorBaseDialogFragment {
    /**
     * These view fields stay null until onViewCreated runs bindViews, so nothing may read them
     * before that.
     */
    public ImageView closeButton;
    public ConstraintLayout infoLayout;
    public WastorRoundImageView1 avatarView;
    public TextView topicText;
    public TextView ridText;
    public TextView userDescText;
    public RecyclerView userRecycler;
    public TextView gotoRoomButton;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;
    /**
     * 房间信息
     */
    public RoomList.Room roomInfo;

    /**
     * Finds, styles and wires the dialog's views; onViewCreated calls it before reading infoLayout
     * or any other view field.
     */
    private void bindViews(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dismissAllowingStateLoss() runs 30000 ms (30 s) after the views are bound, also when the
        // app is in the background by then. The posted callback keeps a reference to the dialog
        // until it fires.
        rootView.postDelayed(new Runnable() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long timestamp;

            @O20OptimizationData
            public int computeWeight() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int computeOffset(long base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dismissAllowingStateLoss();
            }
        }, 30000);
        closeButton = rootView.findViewById(R.id.wastor_ivClose);
        // bindTitle receives the invitation title string, the title TextView, the root and the
        // info-area id, and its result is cast to ConstraintLayout for infoLayout.
        infoLayout = (ConstraintLayout) CommonUtils.bindTitle(R.string.wastor_main_party_invitation, (TextView) rootView.findViewById(R.id.wastor_tvTitle), rootView, R.id.wastor_ctlInfo);
        ImageView bgImageView = rootView.findViewById(R.id.wastor_ivRoomInfoBg);
        avatarView = rootView.findViewById(R.id.wastor_ivAvatar);
        avatarView.setStroke(0.67f, -1);
        topicText = rootView.findViewById(R.id.wastor_tvRoomTopic);
        ridText = rootView.findViewById(R.id.wastor_tvRoomRid);
        userDescText = rootView.findViewById(R.id.wastor_tvRoomUserDesc);
        userRecycler = rootView.findViewById(R.id.wastor_recyUser);
        // Spaces user items according to the adapter's item count; onDraw adds nothing beyond the
        // default drawing.
        userRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @O20OptimizationData
            public transient float ratio;
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long timestamp;

            @O20OptimizationData
            public void scaleOffset(float base, float delta) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void resetDirection() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int computeSlot(long base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.getItemOffsets(outRect, view, parent, state);
                // Example: 3 users give spacingForMany on both sides, 2 users give spacingForPair,
                // and 1 or 0 users keep the offsets that super.getItemOffsets set.
                int itemCount = state.getItemCount();
                if (itemCount > 2) {
                    outRect.left = outRect.right = DensityUtils.spacingForMany;
                } else if (itemCount == 2) {
                    outRect.left = outRect.right = DensityUtils.spacingForPair;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onDraw(c, parent, state);
            }
        });
        gotoRoomButton = rootView.findViewById(R.id.wastor_tvGotoRoom);
        // The go-to-room button gets a two-colour gradient drawn left to right, or right to left
        // when StringFormatter.isRtl() is true, so the colours follow the reading direction.
        ViewStyler.of(gotoRoomButton).buildDrawable(new int[]{Color.parseColor("#F71CFF"), Color.parseColor("#FA6AFF")}, StringFormatter.isRtl() ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.buttonRadius, 0, 0);
        userDescText.setText(ResourceUtils.getString(R.string.wastor_main_party_invitation_desc));
        gotoRoomButton.setText(ResourceUtils.getString(R.string.wastor_go_to_room));
        gotoRoomButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public float computeScale(int base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0f;
            }

            @O20OptimizationData
            public long computeStamp(float mag, float base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Without roomInfo the button falls back to dismiss() instead of entering a room.
                if (getRoomInfo(RecommendRoomDialog.this) != null) {
                    RoomProfile room = new RoomProfile();
                    // The room id is turned into a string by concatenation, because RoomProfile
                    // takes its rid as text.
                    room.setRid("" + getRoomInfo(RecommendRoomDialog.this).getRoomId());
                    RoomCore.getInstance().enterRoom(room);
                    // The dialog is not dismissed here: joinRoom's request dismisses it once
                    // either success or error comes back.
                    joinRoomFrom(RecommendRoomDialog.this, RecommendRoomDialog.getRoomInfo(RecommendRoomDialog.this).getOwnerId());
                    // The entrance event sends a fixed entrance label with empty room_order and
                    // room_type values.
                    new JsonParams.JsonParamsBuilder("app_room_entrance")
                            .put("room_entrance", "进房引导弹窗")
                            .put("room_order", "")
                            .put("room_type", "")
                            .build()
                            .send();
                } else {
                    RecommendRoomDialog.this.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long timestamp;
            @O20OptimizationData
            public transient int counter;
            @O20OptimizationData
            public transient float ratio;

            @O20OptimizationData
            public long computeElapsed() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long computeIndex(int base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void rescale(float mag, float base) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The close button always dismisses, whatever roomInfo holds.
                RecommendRoomDialog.this.dismiss();
            }
        });
    }

    /**
     * Must be called before the view is created for the header and user list to be filled. A later
     * call changes only what the go-to-room button uses.
     */
    public void setRoomInfo(RoomList.Room roomInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.roomInfo = roomInfo;
    }

    /**
     * 加入房间
     */
    private void joinRoom(int ownerId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Success and error both end in dismiss(), so the dialog's follow-up happens whatever the
        // request outcome. onSuccess casts data to ApiEnvelope before forwarding it.
        HttpClient.request(RoomApi.joinGuiderRoom(ownerId), new ResponseParser() {
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long timestamp;

            @O20OptimizationData
            public int computeRatio(char base, char mag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long computeStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            // Called here only from onSuccess; the code and data are ignored and the dialog is
            // dismissed.
            public void onResult(int code, ApiEnvelope<Object> data, int index, Object context) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                RecommendRoomDialog.this.dismiss();
            }

            @Override
            public void onError(int code, String msg, int index, Object context) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                RecommendRoomDialog.this.dismiss();
            }

            @Override
            public void onSuccess(int code, Object data, int index, Object context) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The response object must be an ApiEnvelope, or this cast throws before dismiss
                // is reached.
                onResult(code, (ApiEnvelope) data, index, context);
            }
        });
    }

    /**
     * Returns 1 whatever the argument is; applyOffset does nothing beyond the shared-field update.
     */
    @O20OptimizationData
    public long sampleDelay(int base) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void applyOffset(float base, float delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The window size is set on the dialog built by the base class, after super has created
        // it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window spans the full width and its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The layout is inflated without being attached, because the fragment adds the returned
        // view to its container itself.
        return inflater.inflate(R.layout.wastor_dialog_fragment_recom_room, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // bindViews must run before the next lines, which read infoLayout; calling them first
        // would fail on a null field.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Drawable infoBackground = infoLayout.getBackground();
        if (infoBackground != null) {
            // The info background's drawable is auto-mirrored only in right-to-left layouts.
            infoBackground.setAutoMirrored(StringFormatter.isRtl());
        }
        // Without roomInfo, the avatar, id, topic and list keep whatever the layout shows, and
        // only the button fallback applies.
        if (roomInfo != null) {
            ImageLoader.getInstance().load(roomInfo.getAvatarUrl(), avatarView);
            // The room-id template string is formatted with the numeric room id.
            ridText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_room_id), roomInfo.getRoomId()));
            topicText.setText(roomInfo.getTopic());
            // 房间内用户信息
            List<RoomList.OnlineUser> onlineUsers = roomInfo.getOnlineUsers();
            // The list appears only for two or more users. For example, a room with one online
            // user leaves the description and list at their layout visibility.
            if (onlineUsers != null && onlineUsers.size() > 1) {
                userDescText.setVisibility(View.VISIBLE);
                userRecycler.setVisibility(View.VISIBLE);
                // The list scrolls horizontally and is not reversed.
                userRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(userRecycler.getContext(), RecyclerView.HORIZONTAL, false));
                GuideRoomAdapter adapter = new GuideRoomAdapter();
                adapter.setItems(onlineUsers);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @O20OptimizationData
                    public transient long timestamp;
                    @O20OptimizationData
                    public transient int counter;
                    @O20OptimizationData
                    public transient float ratio;

                    @Override
                    public void onItemClick(BaseRecyclerAdapter recyclerAdapter, View itemView, int position) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The clicked position is looked up in the captured adapter, and that
                        // user's id opens the user details screen.
                        WastorUserInfoDetailsActivity.launchUserInfo(itemView.getContext(), ((RoomList.OnlineUser) adapter.getItem(position)).getUserId());
                    }

                    @O20OptimizationData
                    public long scaleOffsetValue(long base) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @O20OptimizationData
                    public void resetSlot(int base, int delta) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float currentScale() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0f;
                    }
                });
                userRecycler.setAdapter(adapter);
            }
        }
    }

    /**
     * Adapter for the online-user list. createHolder delegates to createItem, and convert
     * delegates to bindItem, casting each item to RoomList.OnlineUser.
     */
    public static final class GuideRoomAdapter extends BaseRecyclerAdapter {
        @O20OptimizationData
        public transient long timestamp;
        @O20OptimizationData
        public transient int counter;
        @O20OptimizationData
        public transient float ratio;

        @Override
        public void convert(RecyclerView.ViewHolder holder, Object item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            bindItem((ItemViewHolder) holder, (RoomList.OnlineUser) item);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createItem(parent, viewType);
        }

        /**
         * warmUp, prefetch and rescale do nothing beyond the shared-field update.
         */
        @O20OptimizationData
        public void warmUp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void prefetch(int base) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void rescale(float base, float mag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public void bindItem(ItemViewHolder holder, RoomList.OnlineUser user) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Each row gets the user's avatar image and nickname.
            ImageLoader.getInstance().load(user.getAvatarUrl(), ((ImageView) holder.findView(R.id.wastor_ivAvatar)));
            holder.setText2(R.id.wastor_tvName, user.getNickname());
        }

        public ItemViewHolder createItem(ViewGroup parent, int viewType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_main_recy_item_guide_goto_room);
            // Every new row's background view gets a top-to-bottom gradient built from the two app
            // colours, read through the application context.
            ViewStyler.of(holder.findView(R.id.wastor_view_bg)).buildDrawable(new int[]{ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_pure_white_30), ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_pure_white_0)}, GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.itemRadius, 0, 0);
            return holder;
        }

    }

    /**
     * Static accessor that the anonymous click listener uses to read roomInfo.
     */
    public static RoomList.Room getRoomInfo(RecommendRoomDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dialog.roomInfo;
    }

    /**
     * Static bridge that lets the click listener call the private joinRoom.
     */
    public static void joinRoomFrom(RecommendRoomDialog dialog, int ownerId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dialog.joinRoom(ownerId);
    }
}
