/*
 * Shows the detail header of a moment post: the author avatar with its frame, nickname, time,
 * in-room or online marker, text, photo grid, topic chip, like animation, and chat and follow
 * buttons. Type 100 posts also get a birthday-party activity card. onFinishInflate must run first,
 * because it inflates the layout and fills every view field that bindData reads. bindData stores
 * the post in dynamicInfo and wires every click. For the card it either uses the embedded actInfo
 * or fetches the activity over HTTP, and then bindActivity fills the card. joinActivity sends the
 * join request, and failures to load an activity reach the parent through ActionListener.
 */
package com.torlarex.wparty.dynamic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.fold.WastorFoldTextView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView1;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ApiParams;
import unnamed.ApiRequests;
import unnamed.EventTracker;
import unnamed.ApiEnvelope;
import unnamed.BaseRecyclerAdapter;
import unnamed.BlackListManager;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.DynamicPicAdapter;
import unnamed.EmojiUtils;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonParams;
import unnamed.LoadingDialog;
import unnamed.PartyInfo;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.RoomCore;
import unnamed.RoomProfile;
import unnamed.StringFormatter;
import unnamed.TimeFormatUtil;
import unnamed.AppToast;
import unnamed.TopicsAdapter;
import unnamed.MomentPost;
import unnamed.WastorConstants;

/**
 * 功能模块：动态详情View<br>
 */
public class WastorDynamicDetailsView extends FrameLayout {


    /**
     * Activity card image, loaded by bindActivity from PartyInfo.getImage().
     */
    public WastorRoundImageView1 birthdayAvatar;
    /**
     * nickText, dateText, statusText and descText belong to the activity card, not to the author
     * row: bindActivity fills them with the activity topic, the begin and end time range, the
     * status text and the bulletin.
     */
    public TextView nickText;
    public TextView dateText;
    public TextView statusText;
    public TextView descText;
    /**
     * Joined-user avatar slots one to three. bindActivity shows slot n only when both
     * getJoinUser() and the user list reach n.
     */
    public WastorRoundImageView avatarView1;
    public WastorRoundImageView avatarView2;
    public WastorRoundImageView avatarView3;
    /**
     * Joined-user count, formatted through the wastor_party_join_users string.
     */
    public TextView usersNumText;
    /**
     * Hidden by bindData when the post author is the logged-in user.
     */
    public LinearLayout reservationLayout;
    /**
     * Activity card container, visible only for posts of type 100.
     */
    public RelativeLayout birthdayLayout;

    /**
     * 订阅
     */
    public TextView followText;

    /**
     * 话题 的列表
     */
    public RecyclerView topicList;

    /**
     * bindData gives it a list holding at most one item, the post's getTpInfo(). A post with no
     * topic gets an empty list, which clears the previous chip.
     */
    public TopicsAdapter topicAdapter;


    /**
     * 在房的状态
     */
    public ImageView roomIcon;

    /**
     * 是不是在线
     */
    public ImageView onlineIcon;

    /**
     * 点赞的svga view
     */
    public WastorSqSvgaImageView likeView;

    public ImageView commentIcon;

    /**
     * Always visible in this details view; a tap opens a chat with the post author's uid.
     */
    public TextView chatText;

    /**
     * Author avatar with its SVGA frame. A tap enters the author's current room when getInRoom()
     * is non-zero, and otherwise opens the author's profile.
     */
    public WastorGiftSenderView giftSender;
    /**
     * Author nickname row. Its inner nick view is styled once in onFinishInflate at 15dp, colour
     * #333333, with no font padding.
     */
    public WastorNickLayout nickLayout;

    public TextView timeText;

    /**
     * 描述
     */
    public WastorFoldTextView contentText;

    /**
     * 图片集合的 列表
     */
    public RecyclerView photoList;
    /**
     * May be null. Its onActionFailed is called only when a fetched activity response succeeds but
     * carries no data.
     */
    public ActionListener actionListener;

    public DynamicPicAdapter photoAdapter;

    /**
     * Join button of the activity card. bindActivity decides whether it shows, and a successful
     * join hides it.
     */
    public TextView joinText;

    @O20OptimizationData
    public transient float pendingRatio;

    @O20OptimizationData
    public transient int pendingCount;

    @O20OptimizationData
    public void applyPair(int left, int right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long currentToken() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Static accessor used by the fetchActInfo callback, so the listener is read when the response
     * arrives rather than when the request is sent.
     */
    public static ActionListener getActionListener(WastorDynamicDetailsView view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return view.actionListener;
    }

    /**
     * Static bridge that lets the join button's listener reach the private joinActivity. The
     * clicked view is passed along as the button to hide once the join succeeds.
     */
    public static void callJoinActivity(WastorDynamicDetailsView view, View target, int roomId, PartyInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        view.joinActivity(target, roomId, info);
    }

    /**
     * 动态 详情数据
     */
    public MomentPost dynamicInfo;

    /**
     * Child views are looked up only in onFinishInflate, which Android calls after XML inflation.
     * A view built in code with this constructor therefore keeps null view fields until that
     * method runs.
     */
    public WastorDynamicDetailsView(Context context) {
        super(context);
    }

    public WastorDynamicDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorDynamicDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the detail layout into this frame, caches each child view, and configures the like
     * animation, the topic list, the photo grid and the description view.
     */
    @Override
    public void onFinishInflate() {
        // Each method here starts by rewriting the static MillerParty.millerSign as (value >> 3)
        // << 1; for example, 40 becomes 5 and then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        // Passing this as the root attaches the layout to this frame and returns the frame itself,
        // so the lookups below search its new children.
        View view = View.inflate(getContext(), R.layout.wastor_dynamic_layout_dynamic_detalis, this);
        birthdayLayout = view.findViewById(R.id.wastor_rl_birthday);
        ConstraintLayout topInfoLayout = view.findViewById(R.id.wastor_cl_top);

        // The returned view is cast, so R.id.wastor_riv_avatar must be a WastorRoundImageView1 in
        // the layout, or the cast throws ClassCastException.
        birthdayAvatar = (WastorRoundImageView1) CommonUtils.setTextAndFind(R.string.wastor_exclusive_birthday_party,
                (TextView) view.findViewById(R.id.wastor_tv_tag), view, R.id.wastor_riv_avatar);

        nickText = view.findViewById(R.id.wastor_tv_nick);
        dateText = view.findViewById(R.id.wastor_tv_date);
        statusText = view.findViewById(R.id.wastor_tv_statu);
        descText = view.findViewById(R.id.wastor_tv_content);

        avatarView1 = view.findViewById(R.id.wastor_riv_user_avatar_1);
        avatarView2 = view.findViewById(R.id.wastor_riv_user_avatar_2);
        avatarView3 = view.findViewById(R.id.wastor_riv_user_avatar_3);

        usersNumText = view.findViewById(R.id.wastor_tv_users_num);
        joinText = view.findViewById(R.id.wastor_tv_join);

        // The cast requires R.id.wastor_ll_dynamic_info to be a LinearLayout.
        reservationLayout = (LinearLayout) CommonUtils.setTextAndFind(R.string.wastor_reservation, joinText,
                view, R.id.wastor_ll_dynamic_info);

        this.likeView = view.findViewById(R.id.wastor_svga_like);
        // The animation plays once, does not start by itself and keeps its frame after stopping,
        // so the like state can be shown as a still frame.
        likeView.setLoops(1);
        likeView.setAutoPlay(false);
        likeView.setClearsAfterStop(false);
        likeView.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like.svga");
        // onLoaded sets the frame from dynamicInfo when a post is already bound. The like state is
        // then right whether the asset loads before or after bindData. The callback then removes
        // itself, so it fires only once.
        likeView.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @O20OptimizationData
            public transient int pickIndex;

            @O20OptimizationData
            public transient long pairStamp;

            @O20OptimizationData
            public transient float pickRatio;

            @O20OptimizationData
            public void setSlot(int index) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int pickCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long pairStamp(float low, float high) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onLoaded() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (dynamicInfo != null) {
                    // A likeFlag of 1 moves to the last frame (1.0); any other value moves to the
                    // first frame (0.0).
                    likeView.stepToPercentage(dynamicInfo.getLikeFlag() == 1 ? 1.0 : 0.0, false);
                }
                likeView.setListener(null);
            }
        });

        commentIcon = view.findViewById(R.id.wastor_iv_dynamic_info_comment);

        chatText = view.findViewById(R.id.wastor_tvChat);
        // The cast requires R.id.wastor_iv_in_the_room to be an ImageView.
        roomIcon = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_private_message, chatText, view, R.id.wastor_iv_in_the_room);
        onlineIcon = view.findViewById(R.id.wastor_tv_on_line);

        followText = view.findViewById(R.id.wastor_tvFollow);
        topicList = (RecyclerView) CommonUtils.setTextAndFind(R.string.wastor_focus, followText, view, R.id.wastor_rv_dynamic_topic);
        // Topic chips scroll horizontally in a single row.
        topicList.setLayoutManager(new WastorWrapLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        topicAdapter = new TopicsAdapter();
        topicList.setAdapter(topicAdapter);

        giftSender = view.findViewById(R.id.wastor_gsv_user_avatar);
        nickLayout = view.findViewById(R.id.wastor_nl_user_nick);

        nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nickLayout.getNickView().setTextColor(Color.parseColor("#333333"));
        nickLayout.getNickView().setIncludeFontPadding(false);

        timeText = view.findViewById(R.id.wastor_tvTimes);
        photoList = view.findViewById(R.id.wastor_rv_pic);
        // 使用自定义的 装饰对象
        photoList.setLayoutManager(new WastorWrapGridLayoutManager(getContext(), 3));
        photoAdapter = new DynamicPicAdapter();
        photoList.setAdapter(photoAdapter);
        // Adds the photo spacing described on ItemSpacingDecoration below.
        photoList.addItemDecoration(new ItemSpacingDecoration());

        contentText = view.findViewById(R.id.wastor_ftv_dynamic_text);
        // Folding is turned off, so the full description always shows, with 8f line spacing.
        contentText.setCanFold(false);
        contentText.setLineSpace(8f);
    }

    /**
     * Adds 3dp on the left and right of every photo, and 6dp above any photo after the first
     * three. In the 3-column grid this gaps every row after the first: positions 0 to 2 get no top
     * gap, while positions 3 and 4 get 6dp. The constructor is private, so only the enclosing view
     * creates it.
     */
    public static final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private ItemSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // getChildAdapterPosition returns -1 (NO_POSITION) for a view being removed. Since -1
            // is not greater than 2, such a view gets no top gap.
            int position = parent.getChildAdapterPosition(view);
            outRect.left = DensityUtils.dp2px(3f);
            outRect.right = DensityUtils.dp2px(3f);
            // 第一行之后的图片 顶部留间距
            if (position > 2) {
                outRect.top = DensityUtils.dp2px(6f);
            }
        }

        @O20OptimizationData
        public transient long stampValue;

        @O20OptimizationData
        public transient int slotIndex;

        @O20OptimizationData
        public transient float ratioValue;

        @O20OptimizationData
        public float stampRatio(long stamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float slotRatio(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long stampNow() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    public void setActionListener(ActionListener actionListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.actionListener = actionListener;
    }

    /**
     * Lets the host screen react when an activity card cannot be filled.
     */
    public interface ActionListener {
        void onActionFailed();
    }

    /**
     * Needs a non-null post and an inflated view, because it dereferences dynamic at once. Each
     * call builds new click listeners that capture this post, so rebinding fully replaces the
     * earlier ones. The photo tap listener is the only exception: it is replaced only when the
     * post has photos.
     */
    public void bindData(MomentPost dynamic) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dynamicInfo = dynamic;

        // Applies the like frame immediately. If the SVGA asset is not loaded yet, onLoaded
        // repeats this from dynamicInfo.
        likeView.stepToPercentage(dynamic.getLikeFlag() == 1 ? 1.0 : 0.0, false);
        likeView.setSelected(dynamic.getLikeFlag() == 1);

        chatText.setVisibility(View.VISIBLE); // 动态详情 需要始终 显示 聊天按钮
        chatText.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char tapChar;

            @O20OptimizationData
            public transient long tapTime;

            @O20OptimizationData
            public long tapStamp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int pairCode(char left, char right) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorChatActivity.startChatActivity(getContext(), dynamic.getUid()); // 跳转 聊天页面
            }
        });

        reservationLayout.setVisibility(dynamic.getUid() == WastorApplication.getInstance().getLoginUid() ? GONE : VISIBLE);

        // Both markers start hidden, and being in a room takes priority over being online. The
        // online icon shows only when getOnline()[0] is 0. For example, inRoom 0 with online {0}
        // shows the online icon, while online {1}, an empty array or null leaves both hidden.
        roomIcon.setVisibility(GONE);
        onlineIcon.setVisibility(GONE);
        if (dynamic.getInRoom() != 0) {
            roomIcon.setVisibility(VISIBLE);
        } else {
            if (dynamic.getOnline() != null && dynamic.getOnline().length > 0) {
                onlineIcon.setVisibility(dynamic.getOnline()[0] == 0 ? VISIBLE : GONE);
            }
        }

        giftSender.loadAvatar(dynamic.getAvatar());
        giftSender.playSvga(dynamic.getAvatarFrame()); // 设置svga头像框
        giftSender.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char pressChar;

            @O20OptimizationData
            public transient float pressScale;

            @O20OptimizationData
            public transient long pressTime;

            @O20OptimizationData
            public float pairWeight(char left, char right) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1f;
            }

            @O20OptimizationData
            public long scaleStamp(float weight) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float currentWeight() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1f;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // getInRoom() is used as the room id: it becomes the string rid, the room is
                // entered with the author's uid, and an app_room_entrance event is sent.
                if (dynamic != null && dynamic.getInRoom() != 0) {// 如果 还在房间内 跳转房间
                    RoomProfile roomInfo = new RoomProfile();
                    roomInfo.setRid(dynamic.getInRoom() + "");
                    RoomCore.getInstance().enterRoomWithFlag(roomInfo, dynamic.getUid());
                    new JsonParams.JsonParamsBuilder("app_room_entrance")
                            .put("room_entrance", "在房用户头像")
                            .put("room_order", "")
                            .build()
                            .send();
                } else {
                    if (dynamic != null) {
                        WastorUserInfoDetailsActivity.launchUserInfoWithPage(getContext(), dynamic.getUid(), 1);
                    }

                }
            }
        });

        nickLayout.setNickText(dynamic.getNick());

        // getDatatime() is taken as seconds. The 1000L makes the product a long, since
        // 1,600,000,000 s gives 1,600,000,000,000 ms, which is past int range.
        timeText.setText(TimeFormatUtil.formatDayTime(dynamic.getDatatime() * 1000L));

        // Subscribes to the author through BlackListManager. followText is not hidden here; it
        // changes only when setFollowVisible runs again.
        followText.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float clickWeight;

            @O20OptimizationData
            public transient int clickCount;

            @O20OptimizationData
            public float clickWeight() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1f;
            }

            @O20OptimizationData
            public int clickIndex(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                BlackListManager.getInstance().subscribe(dynamic.getUid(), 3103);
            }
        });

        //显示描述
        contentText.setFoldText(EmojiUtils.parseEmoji(getContext(), dynamic.getDescription(), 15));

        // The description is set even when it is empty, but the view is then hidden. Type 100
        // posts hide it again below, because their description is parsed as JSON.
        contentText.setVisibility(!TextUtils.isEmpty(dynamic.getDescription()) ? VISIBLE : GONE);
        // A single photo gets span 1 so it fills the row; two or more photos use 3 columns, so 4
        // photos show as a row of 3 plus a row of 1.
        if (dynamic.getPhotos() != null && dynamic.getPhotos().size() > 0) {
            photoAdapter.setNewData(dynamic.getPhotos());
            final GridLayoutManager manager = (GridLayoutManager) photoList.getLayoutManager();
            manager.setSpanCount(dynamic.getPhotos().size() == 1 ? 1 : 3);
            photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @O20OptimizationData
                public transient long stampPair;

                @O20OptimizationData
                public transient int slotPick;

                @O20OptimizationData
                public transient float scaleWeight;

                @O20OptimizationData
                public float scaleWeight(float adjust) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1f;
                }

                @O20OptimizationData
                public float stampWeight() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1f;
                }

                @O20OptimizationData
                public int stampPair(long value, long secondary) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Opens the full-size photo viewer for this post at the tapped index.
                    WastorDynamicPhotoBigActivity.start(getContext(), dynamic, position);
                }
            });
            photoList.setVisibility(VISIBLE);
        } else {
            photoList.setVisibility(GONE);
        }

        // Built fresh on each bind, so a post without getTpInfo() shows no topic rather than the
        // previous one.
        ArrayList<MomentPost.MusicInfo> dataList = new ArrayList<>();

        MomentPost.MusicInfo musicInfo = dynamic.getTpInfo();
        if (musicInfo != null) {
            dataList.add(musicInfo);
        }

        topicAdapter.setNewData(dataList);

        // The order matters: the subscription state is applied first, and the own-post check below
        // then overrides it, so Follow never shows on the user's own post.
        setFollowVisible(dynamic.getSubscribed());

        if (WastorApplication.getInstance().getLoginUid() == dynamic.getUid()) {
            followText.setVisibility(GONE);
        }

        // 100 是 生日趴 活动
        if (dynamic.getType() == 100) {
            // Type 100 posts show the activity card in place of the text. Embedded actInfo is
            // bound directly with dynamic.roomId; otherwise fetchActInfo loads the activity from
            // the ids held in the description.
            birthdayLayout.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);

            // 通过 传递过来的 数据 构建 本地显示的 信息
            if (dynamic.actInfo != null) {
                bindActivity(dynamic.actInfo, dynamic.roomId);
            } else {// 需要发送请求 再赋值信息
                fetchActInfo(dynamic);
            }

        } else {
            birthdayLayout.setVisibility(GONE);
        }

    }

    /**
     * An isFollow of 1 hides the button; any other value shows it.
     */
    public void setFollowVisible(int isFollow) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        followText.setVisibility(isFollow == 1 ? GONE : VISIBLE);
    }

    /**
     * Parses the description as JSON twice, once for actId and once for rid. optInt gives 0 for a
     * missing key. A description that is not JSON throws JSONException; it is printed, no request
     * is sent and the card stays unfilled.
     */
    private void fetchActInfo(MomentPost dynamic) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            int actId = new JSONObject(dynamic.getDescription()).optInt("actId");
            int roomId = new JSONObject(dynamic.getDescription()).optInt("rid");
            // Here roomId comes from the description's rid, not from dynamic.roomId.
            HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.getActInfoById");
            params.put("actId", actId);
            HttpClient.request(params, new ResponseParser() {
                @O20OptimizationData
                public transient float scaleFactor;

                @O20OptimizationData
                public transient char markChar;

                @O20OptimizationData
                public transient long stampLong;

                @O20OptimizationData
                public void compareStamps(long left, long right) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public int charIndex(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int pickCount() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                // Only a successful envelope is handled. With data, the card is bound using the
                // rid from the description; with null data, the listener is notified. An
                // unsuccessful envelope changes nothing.
                public void onActInfoLoaded(int statusCode, ApiEnvelope<PartyInfo> response, int requestId, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    if (response.isSuccess()) {
                        if (response.data != null) {
                            bindActivity(response.data, roomId);
                        } else {

                            if (getActionListener(WastorDynamicDetailsView.this) != null) {
                                getActionListener(WastorDynamicDetailsView.this).onActionFailed();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, int requestId, Object userData) {
                    // A transport failure leaves the card as it is and does not notify the
                    // listener.
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onSuccess(int statusCode, Object result, int requestId, Object userData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The raw cast assumes the parser delivers an ApiEnvelope here.
                    onActInfoLoaded(statusCode, (ApiEnvelope) result, requestId, userData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the activity card from info and wires the join button. The listener keeps roomId and
     * info for the join request.
     */
    public void bindActivity(PartyInfo info, int roomId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ImageLoader.getInstance().loadImage(info.getImage(), birthdayAvatar);
        nickText.setText(info.getTopic());
        dateText.setText(info.getBeginTimeText() + " - " + info.getEndTimeText());
        statusText.setText(info.getStatusText());
        descText.setText(info.getBulletin());

        // Each slot needs both counts. For example, joinUser 5 with a 2-entry list shows slots 1
        // and 2 and hides slot 3, while joinUser 1 with 3 entries shows only slot 1.
        if (info.getJoinUser() >= 1 && info.getUserList() != null && info.getUserList().size() > 0) {
            avatarView1.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUserList().get(0).getAvatar(), avatarView1);
        } else {
            avatarView1.setVisibility(GONE);
        }


        if (info.getJoinUser() >= 2 && info.getUserList() != null && info.getUserList().size() > 1) {
            avatarView2.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUserList().get(1).getAvatar(), avatarView2);
        } else {
            avatarView2.setVisibility(GONE);
        }


        if (info.getJoinUser() >= 3 && info.getUserList() != null && info.getUserList().size() > 2) {
            avatarView3.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(info.getUserList().get(2).getAvatar(), avatarView3);
        } else {
            avatarView3.setVisibility(GONE);
        }


        usersNumText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_party_join_users), info.getJoinUser()));

        // Join is offered only when the user has not joined and getStatus() is 0 or 1; status 2,
        // or any joined activity, hides it.
        joinText.setVisibility(!info.isJoined() && (info.getStatus() == 0 || info.getStatus() == 1) ? VISIBLE : GONE);

        joinText.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long tickTime;

            @O20OptimizationData
            public transient char tickChar;

            @O20OptimizationData
            public long longWeight(long left, long right) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float charWeight(char tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                callJoinActivity(WastorDynamicDetailsView.this, v, roomId, info);
            }
        });

    }

    /**
     * 参加活动
     */
    private void joinActivity(View joinText, int roomId, PartyInfo info) {
        // Sends an app_subscribe_activity event carrying the theme type, shows a loading dialog on
        // the top activity, and posts the join to indexPhpUrl. Both the success and failure
        // callbacks dismiss that dialog.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        new EventTracker.EventTrackerBuilder("app_subscribe_activity").put("position", "分享动态")
                .put("type", String.valueOf(info
                        .getThemeType())).build().send();
        LoadingDialog.show(ActivityNavigator.getTopActivity());
        // The activity id is passed to the parameter builder as a string, with roomId alongside
        // it.
        HashMap<String, Object> params = ApiParams.joinActivityParams(roomId, info.getActId() + "");
        HttpClient.requestUrl(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            @O20OptimizationData
            public transient int applyCount;

            @O20OptimizationData
            public transient float ratioValue;

            @O20OptimizationData
            public void applyPair(int left, int right) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long currentToken() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // On success it hides the clicked button and shows a toast using the button's context.
            // A non-success envelope only closes the dialog, so the button stays for a retry.
            public void onJoinResult(int statusCode, ApiEnvelope<JSONObject> response, int requestId, Object userData) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    joinText.setVisibility(GONE);
                    AppToast.show(joinText.getContext(), ResourceUtils.getString(R.string.wastor_join_activity_success));
                }
            }

            @Override
            public void onFailure(int statusCode, String message, int requestId, Object userData) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Object result, int requestId, Object userData) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Same raw cast as in fetchActInfo: the parser is expected to hand an ApiEnvelope
                // to onSuccess.
                onJoinResult(statusCode, (ApiEnvelope) result, requestId, userData);
            }
        });
    }

}
