/*
 * A list-row view for one moment post that inflates a fixed layout and fills it from a MomentPost
 * through bind. initViews finds the child views, sets up the like SVGA animation and the topic,
 * photo and gift recyclers, and must finish before any other call. The display-mode and visibility
 * setters change which child views are visible, and bind reads those visibilities to decide what
 * to fill, so they belong before bind. For posts of type 100, bind also fills an activity card,
 * either from the post's own activity data or from a network lookup whose answer is applied only
 * if the view still shows the same post.
 */
package com.torlarex.wparty.dynamic.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorGiftRankingDetailsActivity;
import com.torlarex.wparty.widget.fold.WastorFoldTextView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;
import com.torlarex.wpty.widgets.WastorNickLayout;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView1;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.BlackListManager;
import unnamed.ActionNotifier;
import unnamed.TopicsAdapter;
import unnamed.TimeFormatUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.DensityUtils;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.ApiParams;
import unnamed.ApiEnvelope;
import unnamed.PartyInfo;
import unnamed.SoundListAdapter;
import unnamed.LoadingDialog;
import unnamed.AppToast;
import unnamed.EmojiUtils;
import unnamed.GiftAdapter;
import unnamed.HttpClient;
import unnamed.ApiRequests;
import unnamed.MomentPost;
import unnamed.ImageLoader;
import unnamed.StringFormatter;
import unnamed.WastorConstants;
import unnamed.DynamicPicAdapter;
import unnamed.OutsideTouchDetector;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;

/**
 * Most setup lives in initViews, which each constructor calls, so every public view field is
 * non-null once construction ends. Post-dependent state, the click listeners and the item field,
 * is replaced on every bind.
 */
public class WastorDynamicItemView extends FrameLayout {
    public WastorRoundImageView1 avatar;
    public RelativeLayout birthdayLayout;
    public TextView nickText, dateText, contentText, joinUsersText, statusText, joinText, commentText, likeText;
    public WastorRoundImageView userAvatar1, userAvatar2, userAvatar3;
    public WastorSqSvgaImageView likeSvga;
    public ImageView ivInTheRoom, moreIcon, rankIcon;
    public RecyclerView picRecycler;
    public DynamicPicAdapter picAdapter;
    public WastorNickLayout nickLayout;
    public TextView sexText, areaText, charmText, followText,
            publishTimeText,publishTimeShort;
    public RecyclerView topicRecycler;
    public TopicsAdapter topicAdapter;
    public DynamicItemListener listener;
    /**
     * The post from the latest bind, read by the click listeners and by the async activity lookup
     * to tell whether the row was rebound meanwhile. A bind with null stores null here and returns
     * before touching any view.
     */
    public MomentPost item;
    public WastorGiftSenderView giftSender;
    public View userLayout;
    public ImageView onlineIcon;
    public WastorFoldTextView foldText;
    public GiftAdapter giftAdapter;
    public LinearLayout giftInfoLayout;
    public LinearLayout infoLayout;
    public RecyclerView giftRecycler;
    @O20OptimizationData
    public transient long placeholderStamp;
    @O20OptimizationData
    public transient int placeholderIndex;
    @O20OptimizationData
    public transient float placeholderScale;
    /**
     * 列表显示模式
     */
    public int displayMode = 0;
    /**
     * Shared by the topic and photo recyclers. When it reports an outside touch, the detail page
     * opens for the current item; with no item bound it does nothing.
     */
    public final OutsideTouchDetector recyclerListener = new OutsideTouchDetector() {
        @Override
        public void onOutsideTouch() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (item != null)
                WastorDynamicMainActivity.launchWithPlayTime(getContext(), item, (int) getPlaceholderLong(WastorDynamicItemView.this));
        }
    };

    public interface DynamicItemListener {

    }

    /**
     * Spacing for the photo grid: every cell gets 3dp on its left and right, and cells from
     * adapter position 3 on also get 6dp on top. In a 3-column grid that puts a gap above the
     * second and later rows. With 5 photos, positions 0 to 2 get no top inset and positions 3 and
     * 4 get 6dp. NO_POSITION (-1) also gets no top inset.
     */
    public static final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        @O20OptimizationData
        public transient int placeholderIndex;

        @O20OptimizationData
        public transient float placeholderScale;

        private GridSpacingItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int position = parent.getChildAdapterPosition(view);
            outRect.left = DensityUtils.dp2px(3);
            outRect.right = DensityUtils.dp2px(3);
            if (position > 2) {
                outRect.top = DensityUtils.dp2px(6);
            }
        }

        @O20OptimizationData
        public long placeholderSpan(int start, int fallback) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void placeholderReset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }


    public WastorDynamicItemView(Context context) {
        super(context);
        initViews();
    }

    public WastorDynamicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WastorDynamicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflating with this as parent attaches the layout directly, so root and this share the
        // same child views.
        View root = inflate(getContext(), R.layout.wastor_dynamic_recy_item_dynamic, this);
        // 点赞Svga
        likeSvga = root.findViewById(R.id.wastor_svga_like);
        // One loop, no autoplay, and the last frame is kept after stopping, so the heart stays
        // where the animation leaves it until onFinished or a click sets the frame.
        likeSvga.setLoops(1);
        likeSvga.setAutoPlay(false);
        likeSvga.setClearsAfterStop(false);
        likeSvga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onFinished() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The selected state, set in the like click or in onLoaded, chooses whether the
                // finished animation rests on its last frame (liked) or its first (not liked).
                if (likeSvga.isSelected()) {
                    likeSvga.stepToPercentage(1.0, false);
                } else {
                    likeSvga.stepToPercentage(0.0, false);
                }
            }

            @Override
            public void onStep(int i, double v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onRepeat() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });

        birthdayLayout = root.findViewById(R.id.wastor_rl_birthday);
        avatar = (WastorRoundImageView1) CommonUtils.setTextAndFind(R.string.wastor_exclusive_birthday_party, (TextView) root.findViewById(R.id.wastor_tv_tag),root, R.id.wastor_riv_avatar);
        nickText = root.findViewById(R.id.wastor_tv_nick);
        dateText = root.findViewById(R.id.wastor_tv_date);
        statusText = root.findViewById(R.id.wastor_tv_statu);
        contentText = root.findViewById(R.id.wastor_tv_content);
        userAvatar1 = root.findViewById(R.id.wastor_riv_user_avatar_1);
        userAvatar2 = root.findViewById(R.id.wastor_riv_user_avatar_2);
        userAvatar3 = root.findViewById(R.id.wastor_riv_user_avatar_3);
        joinUsersText = root.findViewById(R.id.wastor_tv_users_num);
        ivInTheRoom = (ImageView) CommonUtils.setTextAndFind(R.string.wastor_reservation, joinText = root.findViewById(R.id.wastor_tv_join),root, R.id.wastor_iv_in_the_room);
        onlineIcon = root.findViewById(R.id.wastor_tv_on_line);
        root.findViewById(R.id.wastor_tvStatus);
        rankIcon = root.findViewById(R.id.wastor_ivRank);

        topicRecycler = (RecyclerView) CommonUtils.setTextAndFind(R.string.wastor_focus,followText = root.findViewById(R.id.wastor_tvFollow) ,root,R.id.wastor_rv_dynamic_topic);
        // Removing the listener before adding it keeps it registered only once, even if initViews
        // runs again on the same recycler.
        topicRecycler.removeOnItemTouchListener(recyclerListener);
        topicRecycler.addOnItemTouchListener(recyclerListener);
        topicRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topicAdapter = new TopicsAdapter();
        topicRecycler.setAdapter(topicAdapter);

        giftSender = root.findViewById(R.id.wastor_gsv_user_avatar);
        nickLayout = root.findViewById(R.id.wastor_nl_user_nick);
        nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        nickLayout.getNickView().setTextColor(Color.parseColor("#333333"));
        nickLayout.getNickView().setIncludeFontPadding(false);
        sexText = root.findViewById(R.id.wastor_tvUserSex);
        areaText = root.findViewById(R.id.wastor_tv_user_area);
        picRecycler = root.findViewById(R.id.wastor_rv_pic);
        picRecycler.removeOnItemTouchListener(recyclerListener);
        picRecycler.addOnItemTouchListener(recyclerListener);
        // Starts with 3 columns. bind changes the span count to 1 for a single photo and back to 3
        // otherwise, because the recycled view may keep the last value.
        picRecycler.setLayoutManager(new WastorWrapGridLayoutManager(getContext(), 3));
        // Turning off nested scrolling lets the grid size to its content inside the row instead of
        // scrolling on its own.
        picRecycler.setNestedScrollingEnabled(false);
        picAdapter = new DynamicPicAdapter();
        picRecycler.setAdapter(picAdapter);
        picRecycler.addItemDecoration(new GridSpacingItemDecoration());
        moreIcon = root.findViewById(R.id.wastor_iv_more);
        root.findViewById(R.id.wastor_rl_user_info);
        foldText = root.findViewById(R.id.wastor_ftv_dynamic_text);

        giftInfoLayout = root.findViewById(R.id.wastor_ll_dynamic_info_gift);
        giftRecycler = root.findViewById(R.id.wastor_rv_dynamic_gift);
        // Laid out in reverse, so the first gift user is drawn at the right end of the horizontal
        // strip.
        giftRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        giftAdapter = new GiftAdapter();
        giftRecycler.setAdapter(giftAdapter);
        charmText = root.findViewById(R.id.wastor_tv_charm_for_gift);
        commentText = root.findViewById(R.id.wastor_tv_dynamic_info_comment);
        likeText = root.findViewById(R.id.wastor_tv_dynamic_info_like);

        infoLayout = root.findViewById(R.id.wastor_ll_dynamic_info);
        publishTimeText = root.findViewById(R.id.wastor_tvPublishTime);
        publishTimeShort = root.findViewById(R.id.wastor_tvPublishTime2);
        this.userLayout = root.findViewById(R.id.wastor_userLyaout);
        foldText.setTextSpacing(8);
    }

    /**
     * 设置显示模式
     */
    public void setDisplayMode(int displayMode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.displayMode = displayMode;

        if (displayMode == 0) {
            rankIcon.setVisibility(GONE);
        } else if (displayMode == 5){
            publishTimeShort.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏礼物与评论布局
     */
    public void hideInfoLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        infoLayout.setVisibility(GONE);
    }

    /**
     * Hiding giftSender makes bind skip the in-room and online icons, and hiding userLayout makes
     * bind skip the avatar click listener, because bind checks both visibilities first.
     */
    public void hideOverlays() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        giftSender.setVisibility(GONE);
        ivInTheRoom.setVisibility(GONE);
        onlineIcon.setVisibility(GONE);
        userLayout.setVisibility(GONE);
    }

    /**
     * A count of zero or less shows empty text rather than "0". Only a likeFlag of exactly 1 marks
     * the text as selected.
     */
    public void setLikeCount(int likeFlag, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.likeText.setText(count > 0 ? String.valueOf(count) : "");
        this.likeText.setSelected(likeFlag == 1);
    }

    public void setListener(DynamicItemListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    /**
     * 显示发布时间
     */
    public void showPublishTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        publishTimeText.setVisibility(VISIBLE);
        hideOverlays();
    }

    public void bind(MomentPost info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.item = info;
        if (info == null) return;

        // The in-room icon takes priority over the online icon. When both exist and getInRoom is
        // non-zero, only the room icon shows. Otherwise the online icon shows only when the first
        // online entry equals 0.
        if (giftSender.getVisibility() == View.VISIBLE) {
            ivInTheRoom.setVisibility(GONE);
            onlineIcon.setVisibility(GONE);
            if (info.getInRoom() != 0) {
                ivInTheRoom.setVisibility(VISIBLE);
            } else if (info.getOnline() != null && info.getOnline().length > 0) {
                onlineIcon.setVisibility(info.getOnline()[0] == 0 ? VISIBLE : GONE);
            }
        }
        // 加载头像
        giftSender.loadAvatar(info.getAvatar());
        // 加载头像框
        giftSender.playSvga(info.getAvatarFrame());
        // If the user layout is hidden, no avatar listener is set here. A listener from an earlier
        // bind of this recycled view stays in place.
        if (userLayout.getVisibility() == View.VISIBLE) {
            // 点击头像
            giftSender.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    WastorUserInfoDetailsActivity.launchUserInfoWithPage(getContext(), info.getUid(), 1);
                }
            });
        }
        // 发布时间
        if (publishTimeText.getVisibility() == VISIBLE)
            publishTimeText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_publish_time), TimeFormatUtil.formatDayTime(info.getDatatime() * 1000L)));

        // 发布时间
        if (publishTimeShort.getVisibility() == VISIBLE)
            publishTimeShort.setText(TimeFormatUtil.formatShortRelative(info.getDatatime() * 1000L));
        // 昵称
        nickLayout.setNickText(info.getNick());

        // 年龄
        sexText.setText(info.getAge() + "");

        // 跳转动态详情
        final View.OnClickListener openListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorDynamicMainActivity.launchWithPlayTime(getContext(), info, (int) getPlaceholderLong(WastorDynamicItemView.this));
            }
        };
        // The folded text gets this listener so that taps on the text also open the detail page.
        // The root click listener set here is later replaced by the one near the end of bind.
        foldText.setOnTextClickListener(openListener);
        setOnClickListener(openListener);

        // 性别
        sexText.setSelected(info.getSex() == 0);
        // 地区
        areaText.setText(info.getZone());
        areaText.setVisibility(TextUtils.isEmpty(info.getZone()) ? GONE : VISIBLE);

        moreIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (listener != null)
                    ((SoundListAdapter) listener).notifyItemClick(v, info);
            }
        });

        followText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                BlackListManager.getInstance().subscribe(info.getUid(), 3103);
            }
        });

        // 文本内容-自动折叠
        foldText.setFoldText(EmojiUtils.parseEmoji(getContext(), info.getDescription(), 15));
        // Empty or null descriptions hide the text block. For type 100 posts it is hidden again
        // further down, because their description holds activity JSON.
        foldText.setVisibility(TextUtils.isEmpty(info.getDescription()) ? GONE : View.VISIBLE);
        // 图片
        if (info.getPhotos() != null && info.getPhotos().size() > 0) {
            picAdapter.setNewData(info.getPhotos());
            GridLayoutManager picLayoutManager = (GridLayoutManager) picRecycler.getLayoutManager();
            // One photo gets a single full-width column. Any larger count uses 3 columns, so 4
            // photos give two rows of 3 and 1.
            int count = info.getPhotos().size() == 1 ? 1 : 3;
            picLayoutManager.setSpanCount(count);
            picAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    WastorDynamicPhotoBigActivity.start(getContext(), info, position);
                }
            });
            picRecycler.setVisibility(VISIBLE);
        } else picRecycler.setVisibility(GONE);

        List<MomentPost.GiftTopUser> list = info.getGiftTop3();
        if (list != null && list.size() > 0) {
            giftRecycler.setVisibility(VISIBLE);
            charmText.setVisibility(VISIBLE);
            giftAdapter.setNewData(list);
            // The charm text and the gift strip are shown and hidden together, and only when the
            // post has at least one top gift user.
            charmText.setText(info.getCharm() + ResourceUtils.getString(R.string.wastor_charm_value));
        } else {
            giftRecycler.setVisibility(GONE);
            charmText.setVisibility(GONE);
        }

        giftInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Reads the item field instead of the captured info. Opens the gift ranking only
                // in display mode 1 when the post's uid equals the current user's uid. Every other
                // case opens the detail page with action 1.
                if (1 == displayMode && item.getUid() == WastorApplication.getInstance().getCurrentUid()) {
                    // 自己发布动态的礼物榜点击跳转
                    WastorGiftRankingDetailsActivity.Companion.start(getContext(), item.getUserId(), item.getUid());
                } else {
                    WastorDynamicMainActivity.launchWithAction(getContext(), item, (int) getPlaceholderLong(WastorDynamicItemView.this), 1);
                }
            }
        });

        commentText.setText(info.getComments() > 0 ? info.getComments() + "" : "");
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) commentText.getLayoutParams();
        // The comment text gets a wider right margin (13.33dp) when it shows a count, and 10dp
        // when its text is empty.
        if (info.getComments() > 0)
            lp.rightMargin = DensityUtils.dp2px(13.33f);
        else
            lp.rightMargin = DensityUtils.dp2px(10);
        commentText.setLayoutParams(lp);

        commentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Opens the detail page with action 2, while the gift area uses action 1.
                WastorDynamicMainActivity.launchWithAction(getContext(), item, (int) getPlaceholderLong(WastorDynamicItemView.this), 2);
            }
        });

        // Replaces the openListener set on the root earlier in bind. Root clicks therefore read
        // the item field at click time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorDynamicMainActivity.launchWithPlayTime(getContext(), item, (int) getPlaceholderLong(WastorDynamicItemView.this));
            }
        });

        // 点赞
        setLikeCount(info.getLikeFlag(), info.getLikes());
        // The asset is loaded again on every bind. onLoaded then moves to the last or first frame
        // and sets the selected state from the post's like flag, so a recycled row does not show
        // the previous post's heart.
        likeSvga.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like.svga");
        likeSvga.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @Override
            public void onLoaded() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                likeSvga.stepToPercentage(info.getLikeFlag() == 1 ? 1 : 0, false);
                likeSvga.setSelected(info.getLikeFlag() == 1);
            }
        });
        View.OnClickListener likeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Both branches use the like flag as it was at bind time, and this listener does
                // not change it. A liked post resets the heart to its first frame and calls
                // blockItem; any other flag plays the animation and calls reportItem.
                if (info.getLikeFlag() == 1) {
                    likeSvga.setSelected(false);
                    likeSvga.stepToPercentage(0, false);
                } else {
                    likeSvga.setSelected(true);
                    likeSvga.startAnimation();
                }

                if (info.getLikeFlag() == 1) {
                    ActionNotifier.getInstance().blockItem(info.getUserId(), info.getUid());
                } else {
                    ActionNotifier.getInstance().reportItem(info.getUserId(), info.getUid());
                }
            }
        };
        likeText.setOnClickListener(likeClick);
        likeSvga.setOnClickListener(likeClick);

        // The topic strip holds at most one entry, the post's music info, and hides when there is
        // none.
        List<MomentPost.MusicInfo> musicInfos = new ArrayList<>();
        MomentPost.MusicInfo music = info.getTpInfo();
        if (music != null) {
            musicInfos.add(music);
        }
        topicAdapter.setNewData(musicInfos);
        topicRecycler.setVisibility(musicInfos.size() > 0 ? VISIBLE : GONE);

        // 订阅数量
        onCountUpdated(info.getSubscribed());

        // 活动
        if (info.getType() == 100) {
            birthdayLayout.setVisibility(VISIBLE);
            foldText.setVisibility(GONE);
            if (info.actInfo != null) {
                bindActivity(info.actInfo, info.roomId);
            } else {
                loadActivityInfo(info);
            }
        } else {
            birthdayLayout.setVisibility(GONE);
        }
    }

    /**
     * Reads the activity id from the "actId" key and the room id from the "rid" key of the
     * description, parsed as JSON. optInt gives 0 for a missing or non-numeric key. If the
     * description is not valid JSON, the exception is printed and the card keeps whatever it
     * showed before.
     */
    private void loadActivityInfo(MomentPost info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            int actId = new JSONObject(info.getDescription()).optInt("actId");
            int roomId = new JSONObject(info.getDescription()).optInt("rid");
            HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.getActInfoById");
            params.put("actId", actId);
            HttpClient.post(params, new ResponseParser() {
                public void handleResponse(int what, ApiEnvelope<PartyInfo> response, int seqId, Object cookie) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The item == info check drops answers that arrive after the row was rebound
                    // to another post, so a recycled view does not show a stale activity.
                    if (response.isSuccess() && response.data != null && item == info) {
                        bindActivity(response.data, roomId);
                    }
                }

                @Override
                public void onError(int what, String message, int seqId, Object cookie) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onResponse(int what, Object response, int seqId, Object cookie) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Casts the raw response and hands it to the typed handler above.
                    handleResponse(what, (ApiEnvelope) response, seqId, cookie);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCountUpdated(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void bindActivity(PartyInfo activity, int roomId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ImageLoader.getInstance().load(activity.getImage(), avatar);
        nickText.setText(activity.getTopic());
        dateText.setText(activity.getBeginTimeText()+" - "+activity.getEndTimeText());
        statusText.setText(activity.getStatusText());
        contentText.setText(activity.getBulletin());

        // Each avatar slot n (1 to 3) shows only when the join count is at least n and the user
        // list has more than n-1 entries. For example, a join count of 5 with a list of 2 users
        // shows avatars 1 and 2 and hides 3.
        if (activity.getJoinUser() < 1 || activity.getUserList() == null || activity.getUserList().size() <= 0) {
            userAvatar1.setVisibility(View.GONE);
        } else {
            userAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(activity.getUserList().get(0).getAvatar(), userAvatar1);
        }
        if (activity.getJoinUser() < 2 || activity.getUserList() == null || activity.getUserList().size() <= 1) {
            userAvatar2.setVisibility(View.GONE);
        } else {
            userAvatar2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(activity.getUserList().get(1).getAvatar(), userAvatar2);
        }
        if (activity.getJoinUser() < 3 || activity.getUserList() == null || activity.getUserList().size() <= 2) {
            userAvatar3.setVisibility(View.GONE);
        } else {
            userAvatar3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(activity.getUserList().get(2).getAvatar(), userAvatar3);
        }

        joinUsersText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_party_join_users), activity.getJoinUser()));
        // The join button shows only when the user has not joined and the status is 0 or 1.
        joinText.setVisibility(!activity.isJoined()&&(activity.getStatus()==0 || activity.getStatus()==1)? View.VISIBLE : View.GONE);
        joinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                shareDynamicAndJoin(v, roomId, activity);
            }
        });
    }

    /**
     * 参加活动
     */
    private void shareDynamicAndJoin(View v, int rid, PartyInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String fromStr = "分享动态";
        new EventTracker.EventTrackerBuilder("app_subscribe_activity").put("position", fromStr)
                .put("type", String.valueOf(info.getThemeType()))
                .build().report();

        LoadingDialog.show(ActivityNavigator.getTopActivity());
        // The activity id is turned into a string by concatenation before it goes into the request
        // parameters.
        HashMap<String, Object> params = ApiParams.buildJoinActivity(rid, info.getActId() + "");
        String url = WastorConstants.indexPhpUrl;
        HttpClient.postToUrl(url, params, new ResponseParser() {
            public void handleResponse(int what, ApiEnvelope<JSONObject> response, int seqId, Object cookie) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    v.setVisibility(View.GONE);
                    AppToast.show(v.getContext(), ResourceUtils.getString(R.string.wastor_join_activity_success));
                }
            }

            @Override
            public void onError(int what, String message, int seqId, Object cookie) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(int what, Object response, int seqId, Object cookie) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                handleResponse(what, (ApiEnvelope) response, seqId, cookie);
            }
        });
    }

    /**
     * Always returns 0, so every launch from this view that passes its value sends a play time or
     * position of 0.
     */
    public static long getPlaceholderLong(WastorDynamicItemView item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0L;
    }

    @O20OptimizationData
    public float placeholderRatio(long width, long height) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long placeholderCount(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noopTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
