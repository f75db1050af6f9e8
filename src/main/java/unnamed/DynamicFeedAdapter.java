/*
 * Feeds a RecyclerView of posts (MomentPost items) and gives each item one of five row layouts: a
 * regular post card, a horizontal row of rose-lover members, an empty placeholder, a prompt to
 * publish a first post, and a birthday-party card. getItemType picks the numeric type,
 * createHolder inflates the matching holder, and bindItem sends each holder, chosen by its class,
 * to the bind routine for that row. Clicks on the more icon and on like are passed to the
 * PartyItemListener given at construction. Most other clicks open activities directly with the
 * adapter's context. Birthday cards may fetch party details over HTTP and store them on the post
 * itself, so later binds of that post reuse them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wparty.widget.fold.WastorFoldTextView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;
import com.torlarex.wpty.page.activity.WastorUserToSweentActivity;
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
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on BaseRecyclerAdapter for the item list (getItem, getData, getDataCount) and for the
 * context field used by every inflate and launch below; creation and binding enter through the
 * overridden onCreateItemHolder and onBindItem.
 */
public final class DynamicFeedAdapter extends BaseRecyclerAdapter {
    /**
     * Image options used only for the publish-prompt background in createHolder; RTL is read from
     * StringFormatter.isRtl() once, when the adapter is built, and caching is on.
     */
    public final ImageOptions displayOptions = new ImageOptions.Builder()
            .setRtl(StringFormatter.isRtl()).setCacheEnabled(true).build();

    /**
     * Receives like toggles and more-icon clicks from both regular and birthday cards; it may be
     * null, so every call site checks it first.
     */
    public final PartyItemListener listener;
    /**
     * Listing mode fixed at construction, separate from the per-row view types: when it equals
     * 222, regular cards show the publish time, hide age and area, and the last row hides its
     * divider.
     */
    public final int viewType;

    public DynamicFeedAdapter(PartyItemListener partyItemListener1, int type) {
        this.listener = partyItemListener1;
        this.viewType = type;
    }

    /**
     * Casts to ItemViewHolder and hands off to bindHolderBase, which only runs the base class's
     * attach handling.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        bindHolderBase((ItemViewHolder) holder);
    }

    /**
     * Every item is cast to MomentPost, so the data list must hold only posts; the actual bind is
     * picked in bindItem by holder class.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object t) {
        bindItem((ItemViewHolder) holder, (MomentPost) t);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Checks run in a fixed order and the first match wins: type 100 gives 4 (birthday card),
     * voiceSweetheart 1 gives 1 (rose-lover row), judge() true gives 2 (empty row), clientType 1
     * gives 3 (publish prompt). A post with type 100 and voiceSweetheart 1 therefore becomes 4.
     * Anything else takes the base type, which createHolder turns into a regular card unless it is
     * 1 to 4.
     */
    @Override
    public int getItemType(int position) {
        MomentPost info = (MomentPost) getItem(position);
        if (info.getType() == 100) return 4;
        if (info.getVoiceSweetheart() == 1) return 1;
        if (info.judge()) return 2;
        if (info.clientType == 1) return 3;
        return super.getItemType(position);
    }

    // ---- Party item listener ----

    public interface PartyItemListener {
        /**
         * onClick is the new like state worked out from the post's current likeFlag, 1 to like and
         * 0 to unlike; likeView is the row's like-count text. Nothing in this adapter updates the
         * post's likeFlag or like count.
         */
        void onLikeToggled(View likeView, int onClick, MomentPost item);

        /**
         * Called with the tapped three-dot icon and the post bound to that row.
         */
        void onDynamicClick(View more, MomentPost item);
    }

    // ---- Dynamic holder ----

    public final class DynamicHolder extends ItemViewHolder {

        /**
         * Post currently bound to this holder, read by the outside-touch detector so taps on the
         * topic and picture lists open this post; it stays null until the first bind, and the
         * detector does nothing then.
         */
        public MomentPost dynamicData;
        public final RecyclerView picList;
        public final TextView publicTimeText, sexText, charmText,
                likeText, commentText, chatText;
        public final WastorFoldTextView foldTextView;
        public final RecyclerView giftList;
        public final ImageView moreIcon, chatIcon, avatarIcon,
                giftIcon, commentIcon;
        public final LinearLayout userInfoLayout, infoLayout;
        public final View dividerView;
        /**
         * Both child adapters are built once per holder and refilled with setItems on every bind,
         * so a recycled card reuses them.
         */
        public final DynamicPicAdapter picAdapter;
        public final GiftAdapter giftAdapter;

        public final WastorGiftSenderView giftSenderView;

        public final WastorSqSvgaImageView likeSvga;

        public final WastorNickLayout nickLayout;
        public final TextView areaText;

        public final TopicsAdapter topicAdapter;
        public final RecyclerView topicList;

        public DynamicHolder(View itemView) {
            super(itemView);
            // One detector instance is shared by the topic list and the picture list; its callback
            // opens the post's detail activity with play time 0.
            OutsideTouchDetector touchDetector = new OutsideTouchDetector() {
                @Override
                public void onOutsideTouch() {
                    if (dynamicData != null)
                        WastorDynamicMainActivity.launchWithPlayTime(getNickContext(DynamicFeedAdapter.this), dynamicData, 0);
                }
            };

            publicTimeText = (TextView) itemView.findViewById(R.id.wastor_tv_public_time);
            chatText = (TextView) itemView.findViewById(R.id.wastor_tvChat);
            chatIcon = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_private_message, chatText, itemView, R.id.wastor_iv_in_the_room);

            avatarIcon = (ImageView) itemView.findViewById(R.id.wastor_tv_on_line);
            dividerView = itemView.findViewById(R.id.wastor_view_space_line);

            //话题
            topicList = itemView.findViewById(R.id.wastor_rv_dynamic_topic);
            // Removing before adding keeps the detector registered only once on this list, even if
            // this wiring runs again for the same view.
            topicList.removeOnItemTouchListener(touchDetector);
            topicList.addOnItemTouchListener(touchDetector);
            topicList.setLayoutManager(new WastorWrapLinearLayoutManager(getTopicContext(DynamicFeedAdapter.this), LinearLayoutManager.HORIZONTAL, false));
            topicAdapter = new TopicsAdapter();
            topicList.setAdapter(topicAdapter);

            //头像
            giftSenderView = itemView.findViewById(R.id.wastor_gsv_user_avatar);

            nickLayout = itemView.findViewById(R.id.wastor_nl_user_nick);
            // Nick styling is fixed here instead of per bind: dark grey text at 15dp with its
            // width capped at 150dp.
            nickLayout.getNickView().setTextColor(Color.parseColor("#FF333333"));
            nickLayout.getNickView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            nickLayout.getNickView().setMaxWidth(DensityUtils.dp2px(150));

            //性别
            sexText = (TextView) itemView.findViewById(R.id.wastor_tvUserSex);
            areaText = itemView.findViewById(R.id.wastor_tv_user_area);

            //图片
            picList = itemView.findViewById(R.id.wastor_rv_pic);
            picList.removeOnItemTouchListener(touchDetector);
            picList.addOnItemTouchListener(touchDetector);
            // Nested scrolling is off so the picture grid moves with the outer feed instead of
            // scrolling on its own.
            picList.setNestedScrollingEnabled(false);
            // Starts with 3 columns; bindDynamicItem switches to 1 column when the post has
            // exactly one photo.
            picList.setLayoutManager(new WastorWrapGridLayoutManager(getPicContext(DynamicFeedAdapter.this), 3));
            picAdapter = new DynamicPicAdapter();
            picList.setAdapter(picAdapter);
            // SpacingDecoration adds 3dp on each side of every photo and 6dp above photos from
            // index 3 on.
            picList.addItemDecoration(new SpacingDecoration());

            moreIcon = (ImageView) itemView.findViewById(R.id.wastor_iv_more);

            userInfoLayout = itemView.findViewById(R.id.wastor_rl_user_info);

            foldTextView = itemView.findViewById(R.id.wastor_ftv_dynamic_text);
            foldTextView.setFoldSpacing(4.16f);

            LinearLayout giftLayout = itemView.findViewById(R.id.wastor_ll_dynamic_info_gift);
            giftList = itemView.findViewById(R.id.wastor_rv_dynamic_gift);
            giftIcon = (ImageView) itemView.findViewById(R.id.wastor_iv_dynamic_info_gift);
            // Horizontal with reverseLayout true, so gift icons are laid out from the end side;
            // the decoration below makes each icon after the first overlap its neighbour.
            giftList.setLayoutManager(new WastorWrapLinearLayoutManager(getGiftContext(DynamicFeedAdapter.this),
                    LinearLayoutManager.HORIZONTAL, true));
            giftAdapter = new GiftAdapter();
            giftList.setAdapter(giftAdapter);
            // overlaps the gift icons after the first one
            giftList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    // A negative right offset of 7dp pulls the item over its neighbour; position 0
                    // keeps its full width, so three gifts give two overlaps.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        outRect.right = -DensityUtils.dp2px(7);
                    }
                }
            });

            charmText = (TextView) itemView.findViewById(R.id.wastor_tv_charm_for_gift);

            commentIcon = (ImageView) itemView.findViewById(R.id.wastor_iv_comment);
            commentIcon.setImageResource(R.drawable.wastor_dynamic_info_comment);
            commentText = (TextView) itemView.findViewById(R.id.wastor_tv_dynamic_info_comment);

            likeSvga = itemView.findViewById(R.id.wastor_svga_like);
            // The like animation plays once, never starts on its own and keeps its last frame when
            // stopped, so a bind can show liked at 100% or not liked at 0% just by stepping
            // frames.
            likeSvga.setLoops(1);
            likeSvga.setAutoPlay(false);
            likeSvga.setClearsAfterStop(false);
            likeText = (TextView) itemView.findViewById(R.id.wastor_tv_dynamic_info_like);


            infoLayout = (LinearLayout) itemView.findViewById(R.id.wastor_ll_dynamic_info);
        }

        /**
         * Called first in bindDynamicItem, so the outside-touch callback of a recycled holder
         * always opens the post it now shows.
         */
        public void setDynamicData(MomentPost dynamicData) {
            this.dynamicData = dynamicData;
        }
    }

    // ---- Miscellaneous holders ----

    public static final class RoseLoveerHolder extends ItemViewHolder {
        /**
         * Assigned at the end of the constructor; the decoration below reads it only during
         * layout, which comes after construction.
         */
        public final RoseLoverAdapter roseAdapter;

        public RoseLoveerHolder(View view) {
            super(view);

            // setTextAndFindView sets the title text and returns a view, whose click opens
            // WastorUserToSweentActivity through ActivityNavigator.startActivitySafely with the
            // tapped view's context.
            CommonUtils.setTextAndFindView(R.string.wastor_sound_loveer, (TextView)
                    view.findViewById(R.id.wastor_tv_rose_loveer), view, R.id.wastor_iv_more)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), WastorUserToSweentActivity.class);
                            ActivityNavigator.startActivitySafely(v.getContext(), intent);
                        }
                    });

            RecyclerView list = view.findViewById(R.id.wastor_rv_rose_loveer);

            list.addItemDecoration(new RecyclerView.ItemDecoration() {
                // RTL is read once, when the decoration is created, and not on each layout pass.
                private final boolean rtl = StringFormatter.isRtl();

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Only the first and last items get the edge margin: the first on its leading
                    // side and the last on its trailing side, swapped in RTL. With a single
                    // member, position 0 is also the last, but the first branch wins, so only the
                    // leading margin is set.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        if (rtl) outRect.right = DensityUtils.edgeMargin;
                        else outRect.left = DensityUtils.edgeMargin;
                    } else if (pos == roseAdapter.getDataCount() - 1) {
                        if (rtl) outRect.left = DensityUtils.edgeMargin;
                        else outRect.right = DensityUtils.edgeMargin;
                    }
                }
            });

            list.setLayoutManager(new WastorWrapLinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
            roseAdapter = new RoseLoverAdapter();
            list.setAdapter(roseAdapter);
        }
    }

    /**
     * Holder for posts whose judge() is true; it wraps a bare View created in createHolder, and
     * bindItem does nothing for it.
     */
    public static final class EmptyHolder extends ItemViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    public static final class PublishHolder extends ItemViewHolder {

        public PublishHolder(ViewGroup parent, int resId) {
            super(parent, resId);
        }

        /**
         * Topic data is passed on only when the post's topic has an id above 0, and at most the
         * first photo URL is carried over; with no photos an empty list goes to
         * WastorNewDynamicActivity.start.
         */
        public void bindPublishClick(MomentPost info) {
            View.OnClickListener publishClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataInfo mDataInfo = null;
                    MomentPost.MusicInfo info1 = info.getTpInfo();
                    if (info1 != null && info1.getId() > 0) {
                        mDataInfo = new DataInfo();
                        mDataInfo.topicId = String.valueOf(info1.getId());
                        mDataInfo.name = info1.getName();
                    }

                    ArrayList<ImageItem> images = new ArrayList<>();
                    List<String> photoUrls = info.getPhotos();
                    if (photoUrls != null && photoUrls.size() > 0) {
                        images.add(new ImageItem(photoUrls.get(0)));
                    }

                    WastorNewDynamicActivity.start(v.getContext(), images, mDataInfo);
                }
            };
            // The whole row is the button; each rebind replaces the listener with one that
            // captures the new post.
            itemView.setOnClickListener(publishClick);

        }
    }

    //寿星
    public final class BirthdayPartyHolder extends ItemViewHolder {

        public final WastorNickLayout nickLayout;
        public final WastorGiftSenderView giftSenderView;
        public final WastorRoundImageView1 avatarImage;
        public final TextView nickText, dateText, statusText, contentText, likeCountText,
                usersNumText, commentCountText;
        public final ImageView moreIcon, onlineIcon;
        public final TextView joinText, sexText, areaText;
        public final WastorRoundImageView userAvatar1, userAvatar2, userAvatar3;
        public final WastorSqSvgaImageView inRoomSvga;
        public final LinearLayout userInfoLayout;

        /**
         * Party id and room id of the bound card, kept so bindItem can skip work when the same
         * party is bound again; both start at 0 in a fresh holder.
         */
        public int rid, actId;

        public final LinearLayout dynamicInfoLayout;

        public final View bottomLine;

        public final WastorSqSvgaImageView likeSvga;
        public final RelativeLayout birthdayLayout;


        /**
         * Post shown by this holder; loadPartyDetail compares it with the post it fetched for, so
         * a late reply never paints a row that has been rebound to another post.
         */
        public MomentPost dynamicInfo;

        public BirthdayPartyHolder(View view) {
            super(view);
            giftSenderView = view.findViewById(R.id.wastor_gsv_user_avatar);
            onlineIcon = (ImageView) view.findViewById(R.id.wastor_tv_on_line);
            inRoomSvga = view.findViewById(R.id.wastor_iv_in_the_room);
            userInfoLayout = view.findViewById(R.id.wastor_rl_user_info);
            nickLayout = view.findViewById(R.id.wastor_nl_user_nick);
            sexText = (TextView) view.findViewById(R.id.wastor_tv_user_sex);
            areaText = view.findViewById(R.id.wastor_tv_user_area);
            moreIcon = (ImageView) view.findViewById(R.id.wastor_iv_more);
            dynamicInfoLayout = view.findViewById(R.id.wastor_ll_dynamic_info);
            likeSvga = view.findViewById(R.id.wastor_svga_like);
            likeSvga.setLoops(1);
            likeSvga.setAutoPlay(false);
            likeSvga.setClearsAfterStop(false);
            // When the one-shot animation ends, it is pinned to its last frame if the view is
            // still selected and reset to the first frame otherwise, so an unlike during playback
            // ends on the not-liked frame.
            likeSvga.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    if (likeSvga.isSelected()) {
                        likeSvga.stepToPercentage(1, false);
                    } else {
                        likeSvga.stepToPercentage(0, false);
                    }
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }

                @Override
                public void onRepeat() {
                }
            });
            likeCountText = (TextView) view.findViewById(R.id.wastor_tv_dynamic_info_like);
            commentCountText = (TextView) view.findViewById(R.id.wastor_tv_dynamic_info_comment);
            bottomLine = view.findViewById(R.id.wastor_bottomLine);

            birthdayLayout = view.findViewById(R.id.wastor_rl_birthday);
            // Background is set once per holder here, since every birthday card uses the same
            // drawable.
            birthdayLayout.setBackgroundResource(R.drawable.wastor_birthday_party_bg);
            ConstraintLayout cl_top = view.findViewById(R.id.wastor_cl_top);
            avatarImage = (WastorRoundImageView1) CommonUtils.setTextAndFindView(R.string.wastor_exclusive_birthday_party, (TextView)
                    view.findViewById(R.id.wastor_tv_tag), view, R.id.wastor_riv_avatar);
            nickText = (TextView) view.findViewById(R.id.wastor_tv_nick);
            dateText = (TextView) view.findViewById(R.id.wastor_tv_date);
            statusText = (TextView) view.findViewById(R.id.wastor_tv_statu);
            contentText = (TextView) view.findViewById(R.id.wastor_tv_content);
            userAvatar1 = (WastorRoundImageView) view.findViewById(R.id.wastor_riv_user_avatar_1);
            userAvatar2 = (WastorRoundImageView) view.findViewById(R.id.wastor_riv_user_avatar_2);
            userAvatar3 = (WastorRoundImageView) view.findViewById(R.id.wastor_riv_user_avatar_3);
            usersNumText = (TextView) view.findViewById(R.id.wastor_tv_users_num);
            joinText = (TextView) view.findViewById(R.id.wastor_tv_join);
            // Only the join label is set here; its visibility and click handler are set on every
            // party bind in bindPartyUsers.
            joinText.setText(ResourceUtils.getString(R.string.wastor_reservation));
        }
    }

    /**
     * Spacing for the picture grid; the constructor is private, so only code in this adapter
     * creates it.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = DensityUtils.dp2px(3);
            outRect.right = DensityUtils.dp2px(3);
            // Positions 0 to 2 form the first row of a 3-column grid, so only index 3 and later
            // get the 6dp top gap: the fifth photo (index 4) gets it, the third (index 2) does
            // not.
            if (pos > 2) {
                outRect.top = DensityUtils.dp2px(6);
            }
        }
    }

    // ---- Static helpers ----

    private static Context getJoinContext(DynamicFeedAdapter adapter) {
        // Each of these static helpers returns the adapter's context; the names only label the
        // call site and make no difference to the value.
        return adapter.context;
    }

    private static Context getRoomContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getProfileContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getDynamicProfileContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getNickContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getTopicContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getSpaceContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getChatContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getPhotoContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getPicContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getRepostContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getGiftContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getShareContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }

    private static Context getDetailContext(DynamicFeedAdapter adapter) {
        return adapter.context;
    }


    private static PartyItemListener getListener(DynamicFeedAdapter adapter) {
        // May be null; every caller checks it before use.
        return adapter.listener;
    }

    // ---- Adapter data fetching ----

    private void loadPartyDetail(final BirthdayPartyHolder holder) {
        // Requests the RoomAct.getActInfoById action for the holder's actId. The post is captured
        // now because the holder may be bound to another post before the reply arrives.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/RoomAct.getActInfoById");
        params.put("actId", holder.actId);
        final MomentPost requestedInfo = holder.dynamicInfo;
        HttpClient.post(params, new ResponseParser() {
            @Override
            public void onFailure(int code, String message, int flag, Object exceptionExt) {

            }

            @Override
            public void onResponse(int code, Object response, int flag, Object requestExt) {
                handleActInfo(code, (ApiEnvelope<PartyInfo>) response, flag, requestExt);
            }

            private void handleActInfo(int code, ApiEnvelope<PartyInfo> response, int flag, Object requestExt) {
                // On success the details are stored on the post, so any later bind of this post
                // goes straight to bindPartyUsers without a request; the row is painted only if
                // the holder still shows the same post instance.
                if (response.isSuccess() && response.data != null) {
                    requestedInfo.actInfo = (PartyInfo) response.data;
                    if (holder.dynamicInfo == requestedInfo) {
                        bindPartyDetail(DynamicFeedAdapter.this, holder);
                    }
                }
            }
        });
    }

    private void shareDynamic(final View view, int currentStatus, PartyInfo actInfo) {
        // Sends a tracking event first, then shows a loading dialog on the top activity; the
        // dialog is dismissed on both the failure and the response path.
        new EventTracker.EventTrackerBuilder("app_subscribe_activity").put("position", "分享动态").put("type", String.valueOf(actInfo.getThemeType())).build().send();
        LoadingDialog.show(ActivityNavigator.getTopActivity());
        // currentStatus and the party id, as a string, go through ApiParams.buildJoinParams and
        // are posted to WastorConstants.indexPhpUrl.
        HashMap<String, Object> params = ApiParams.buildJoinParams(currentStatus, actInfo.getActId() + "");
        HttpClient.postToUrl(WastorConstants.indexPhpUrl, params, new ResponseParser() {
            @Override
            public void onFailure(int code, String message, int flag, Object exceptionExt) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(int code, Object response, int flag, Object requestExt) {
                handleJoinResult(code, (ApiEnvelope<JSONObject>) response, flag, requestExt);
            }

            private void handleJoinResult(int code, ApiEnvelope<JSONObject> response, int flag, Object requestExt) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // On success the tapped view, the join button, is hidden and a success toast
                    // is shown; a non-success reply only closes the dialog.
                    view.setVisibility(View.GONE);
                    AppToast.show(getJoinContext(DynamicFeedAdapter.this), ResourceUtils.getString(R.string.wastor_join_activity_success));
                }
            }
        });
    }

    // ---- Binding methods ----

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // Mirrors getItemType: 1 is the rose-lover row, 2 a bare empty View, 3 the publish prompt
        // with its background and titles set once here, 4 the birthday card; any other type,
        // including the base type, becomes a regular post card.
        if (viewType == 1) {
            View roseLoverView = LayoutInflater.from(context)
                    .inflate(R.layout.wastor_item_rose_loveer, parent, false);
            return new RoseLoveerHolder(roseLoverView);
        } else if (viewType == 2) {
            return new EmptyHolder(new View(parent.getContext()));
        } else if (viewType == 3) {
            ItemViewHolder holder = new PublishHolder(parent, R.layout.wastor_dynamic_recy_item_publish_first);
            ImageLoader.getInstance().displayResource(R.drawable.wastor_dynamic_publish_first_bg, holder.findView(R.id.wastor_ctlContent), displayOptions);
            holder.setTextFromResource(R.id.wastor_tvTitle, R.string.wastor_post_the_first_news);
            holder.setTextFromResource(R.id.wastor_tvTitlesub, R.string.wastor_let_more_people_know_you);
            return holder;
        } else if (viewType == 4) {
            //生日会
            View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_dynamic_birthday_party, parent, false);
            return new BirthdayPartyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_dynamic, parent, false);
            return new DynamicHolder(view);
        }
    }

    public void bindHolderBase(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Dispatches on the holder's class, not on the view type, so each branch must match the holder
     * that createHolder built for that type.
     */
    public void bindItem(ItemViewHolder holder, MomentPost info) {
        if (holder instanceof DynamicHolder) {
            bindDynamicItem((DynamicHolder) holder, info);
        } else if (holder instanceof RoseLoveerHolder) {
            ((RoseLoveerHolder) holder).roseAdapter.setItems(info.getMembers());
        } else if (holder instanceof EmptyHolder) {
        } else if (holder instanceof PublishHolder) {
            ((PublishHolder) holder).bindPublishClick(info);
        } else if (holder instanceof BirthdayPartyHolder) {
            BirthdayPartyHolder birthdayPartyHolder = (BirthdayPartyHolder) holder;
            // The birthday post's description holds JSON with actId and rid; missing keys read as
            // 0 through optInt, and both values are copied onto the post as actId and roomId.
            try {
                //判断不相同的时候再更新
                int actId = new JSONObject(info.getDescription()).optInt("actId");
                int rid = new JSONObject(info.getDescription()).optInt("rid");
                info.roomId = rid;
                info.actId = actId;
                // Rebinds only when the party id differs from the one shown, so scrolling back to
                // the same card skips the header and avatar work; details then come from the
                // cached actInfo or from loadPartyDetail.
                if (birthdayPartyHolder.actId != actId) {
                    birthdayPartyHolder.actId = actId;
                    birthdayPartyHolder.rid = rid;
                    birthdayPartyHolder.dynamicInfo = info;
                    bindBirthdayHeader(birthdayPartyHolder);

                    if (birthdayPartyHolder.dynamicInfo.actInfo != null) {
                        bindPartyUsers(birthdayPartyHolder);
                    } else {
                        loadPartyDetail(birthdayPartyHolder);
                    }
                }
            } catch (Exception exception) {
                // A description that is not valid JSON throws in the parse above; the exception is
                // printed and the holder keeps its previous content.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Binds what the birthday card takes from the post itself: author header, badges, like and
     * comment state and click targets; party details come from bindPartyUsers.
     */
    private void bindBirthdayHeader(final BirthdayPartyHolder holder) {
        final MomentPost info = holder.dynamicInfo;

        //打开对应的页面信息
        View.OnClickListener openActivityListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WastorDynamicMainActivity.launchWithPlayTime(getRoomContext(DynamicFeedAdapter.this), info, 0);
            }
        };

        holder.birthdayLayout.setOnClickListener(openActivityListener);

        //判断底部的线的显示问题
        holder.bottomLine.setVisibility(View.VISIBLE);
        // The bottom line starts visible and is made INVISIBLE, keeping its space, when the next
        // item is a rose-lover row. A post at index 4 in a 6-item list checks index 5; the last
        // post has no next item and keeps the line.
        int indexPosition = getData().indexOf(info) + 1;
        if (getDataCount() > indexPosition) {
            MomentPost nextInfo = (MomentPost) getData().get(indexPosition);
            if (nextInfo.getVoiceSweetheart() == 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }
        }

        //头像处理
        holder.giftSenderView.loadAvatar(info.getAvatar());

        //头像框的显示情况处理
        holder.giftSenderView.playSvga(info.getAvatarFrame());

        // Both indicators are reset first because the holder may be recycled; the in-room
        // animation takes priority, and the online icon shows only when online is non-empty and
        // online[0] is 0. The info area below is hidden on the current user's own posts.
        holder.inRoomSvga.setVisibility(View.GONE);
        holder.onlineIcon.setVisibility(View.GONE);
        if (info.getInRoom() != 0) {
            holder.inRoomSvga.setVisibility(View.VISIBLE);
        } else {
            if (info.getOnline() != null && info.getOnline().length > 0) {
                holder.onlineIcon.setVisibility(info.getOnline()[0] == 0 ? View.VISIBLE : View.GONE);
            }
        }

        //判断私聊部分的是否显示
        holder.dynamicInfoLayout.setVisibility(info.getUid() == WastorApplication.getInstance().getMyUid() ? View.GONE : View.VISIBLE);

        // Tapping the avatar or the user area enters the author's room when inRoom is non-zero,
        // using inRoom as the room id and passing the author's uid, and logs an app_room_entrance
        // event; otherwise it opens the author's profile at page 1.
        View.OnClickListener userInfoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MomentPost dynamicInfo = info;
                if (dynamicInfo != null && dynamicInfo.getInRoom() != 0) {
                    //直接到房间去
                    RoomProfile roomBean = new RoomProfile();
                    roomBean.setRid(dynamicInfo.getInRoom() + "");
                    RoomCore.getInstance().enterRoomWithFlag(roomBean,
                            dynamicInfo.getUid());
                    new JsonParams.JsonParamsBuilder("app_room_entrance")
                            .put("room_entrance", "\u5728\u623f\u7528\u6237\u5934\u50cf")
                            .put("room_order", "")
                            .build().send();
                } else {
                    if (dynamicInfo != null) {
                        WastorUserInfoDetailsActivity.launchUserInfoWithPage(getProfileContext(DynamicFeedAdapter.this), dynamicInfo.getUid(), 1);
                    }
                }
            }
        };

        holder.userInfoLayout.setOnClickListener(userInfoListener);
        holder.giftSenderView.setOnClickListener(userInfoListener);


        //昵称信息
        holder.nickLayout.setNickText(info.getNick());
        holder.nickLayout.applyShimmer(info.nobleLevel);

        //计算的年龄的显示
        holder.sexText.setText(info.getAge() + "");
        // Age is shown as plain text; sex 0 gets the male icon and background, and every other
        // value gets the female ones.
        if (info.getSex() == 0) {
            holder.sexText.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.wastor_gender_man_h24), null, null, null);
            holder.sexText.setBackgroundResource(R.drawable.wastor_shape_gender_male);
        } else {
            holder.sexText.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.wastor_gender_woman_h24), null, null, null);
            holder.sexText.setBackgroundResource(R.drawable.wastor_shape_gender_female);
        }


        holder.areaText.setText(info.getZone());
        // The area text is hidden when the zone is null or empty.
        holder.areaText.setVisibility(!TextUtils.isEmpty(info.getZone()) ? View.VISIBLE : View.GONE);

        //点击三个点
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(DynamicFeedAdapter.this) != null)
                    getListener(DynamicFeedAdapter.this).onDynamicClick(view, info);
            }
        });

        //评论的数据部分
        holder.commentCountText.setText(info.getComments() > 0 ? info.getComments() + "" : "");
        // Zero counts show empty text rather than 0. The like count's right margin is 10dp when a
        // number is shown and 13.33dp when it is empty.
        ViewGroup.MarginLayoutParams likeLayoutParams = (ViewGroup.MarginLayoutParams) holder.likeCountText.getLayoutParams();
        if (info.getLikes() > 0) {
            likeLayoutParams.rightMargin = DensityUtils.dp2px(10);
        } else {
            likeLayoutParams.rightMargin = DensityUtils.dp2px(13.33f);
        }
        holder.likeCountText.setLayoutParams(likeLayoutParams);

        //点赞的情况的处理
        holder.likeCountText.setText(info.getLikes() > 0 ? info.getLikes() + "" : "");
        // Selection state of the count follows likeFlag 1 at bind time.
        holder.likeCountText.setSelected(info.getLikeFlag() == 1);


        // The asset is loaded again on every bind; once loaded, the frame jumps to 100% for liked
        // posts or 0% otherwise without playing, and the selection is set to match so onFinished
        // keeps the right frame.
        holder.likeSvga.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like.svga");
        holder.likeSvga.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @Override
            public void onLoaded() {
                holder.likeSvga.stepToPercentage(info.getLikeFlag() == 1 ? 1 : 0, false);
                holder.likeSvga.setSelected(info.getLikeFlag() == 1);
            }
        });
        //点击赞的动作
        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle comes from the post's stored likeFlag: 1 gives status 0 and rewinds
                // to frame 0, anything else gives status 1 and plays the animation. The post is
                // not changed here, so taps made before the listener updates the flag work out the
                // same status.
                final int status = info.getLikeFlag() == 1 ? 0 : 1;

                if (status == 1) {
                    holder.likeSvga.setSelected(true);
                    holder.likeSvga.startAnimation();
                } else {
                    holder.likeSvga.setSelected(false);
                    //停止播放
                    holder.likeSvga.stepToPercentage(0, false);
                }

                if (getListener(DynamicFeedAdapter.this) != null)
                    getListener(DynamicFeedAdapter.this).onLikeToggled(holder.likeCountText, status, info);
            }
        };
        // Both the count text and the animation take the tap; the comment count below opens the
        // detail activity with action 2.
        holder.likeCountText.setOnClickListener(likeListener);
        holder.likeSvga.setOnClickListener(likeListener);

        //评论数点击事件
        holder.commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开评论的页面
                WastorDynamicMainActivity.launchWithAction(getDetailContext(DynamicFeedAdapter.this), info, 0, 2);
            }
        });

    }

    private void bindPartyDetail(DynamicFeedAdapter dynamicFeedAdapter,
                                 BirthdayPartyHolder holder) {
        // The adapter argument is not read; drawing is the same whether the details came from the
        // cache or from a fresh reply.
        bindPartyUsers(holder);
    }

    private void bindPartyUsers(BirthdayPartyHolder holder) {
        PartyInfo actInfo = holder.dynamicInfo.actInfo;
        //数据显示
        final int rid = holder.rid;
        // Draws the party image, its topic as the title, a begin - end time range, the status text
        // and the bulletin.
        ImageLoader.getInstance().display(actInfo.getImage(), holder.avatarImage);
        holder.nickText.setText(actInfo.getTopic());
        //时间显示
        holder.dateText.setText(actInfo.getBeginTimeText() + " - " + actInfo.getEndTimeText());
        holder.statusText.setText(actInfo.getStatusText());
        holder.contentText.setText(actInfo.getBulletin());

        // The n-th preview avatar shows only when at least n users joined and the user list holds
        // an n-th entry: joinUser 5 with a 2-entry list shows avatars 1 and 2 and hides 3.
        if (actInfo.getJoinUser() >= 1 && actInfo.getUserList() != null && actInfo.getUserList().size() > 0) {
            holder.userAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(((PartyInfo.UserSummary) actInfo.getUserList().get(0)).getAvatar(), holder.userAvatar1);
        } else {
            holder.userAvatar1.setVisibility(View.GONE);
        }

        if (actInfo.getJoinUser() >= 2 && actInfo.getUserList() != null && actInfo.getUserList().size() > 1) {
            holder.userAvatar2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(((PartyInfo.UserSummary) actInfo.getUserList().get(1)).getAvatar(), holder.userAvatar2);
        } else {
            holder.userAvatar2.setVisibility(View.GONE);
        }

        if (actInfo.getJoinUser() >= 3 && actInfo.getUserList() != null && actInfo.getUserList().size() > 2) {
            holder.userAvatar3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(((PartyInfo.UserSummary) actInfo.getUserList().get(2)).getAvatar(), holder.userAvatar3);
        } else {
            holder.userAvatar3.setVisibility(View.GONE);
        }

        holder.usersNumText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_party_join_users), actInfo.getJoinUser()));
        //处理加入按钮的显示
        holder.joinText.setVisibility((!actInfo.isJoined() && (actInfo.getStatus() == 0 || actInfo.getStatus() == 1)) ? View.VISIBLE : View.GONE);
        // The join button shows only when the user has not joined and the status is 0 or 1. Its
        // click passes the holder's rid, captured at bind time, as shareDynamic's second argument
        // along with this actInfo.
        holder.joinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFromClick(DynamicFeedAdapter.this, v, rid, actInfo);
            }
        });
    }

    /**
     * Static bridge that calls shareDynamic on the given adapter.
     */
    private static void shareFromClick(DynamicFeedAdapter dynamicFeedAdapter, View v,
                                       int rid, PartyInfo actInfo) {
        dynamicFeedAdapter.shareDynamic(v, rid, actInfo);
    }

    /**
     * Binds a regular post card: author header, the mode-dependent meta line, text, photos, gifts,
     * counts, like animation and topic chip, and it resets every click target on the row.
     */
    private void bindDynamicItem(final DynamicHolder holder, final MomentPost item) {
        holder.setDynamicData(item);

        //头像处理
        holder.giftSenderView.loadAvatar(item.getAvatar());

        //头像框的显示情况处理
        holder.giftSenderView.playSvga(item.getAvatarFrame());

        // Both icons are reset for recycled holders: chatIcon shows when inRoom is non-zero,
        // otherwise avatarIcon shows when online[0] is 0. The info area is hidden on the current
        // user's own posts.
        holder.chatIcon.setVisibility(View.GONE);
        holder.avatarIcon.setVisibility(View.GONE);

        //判断私聊部分的是否显示
        holder.infoLayout.setVisibility(item.getUid() == WastorApplication.getInstance().getMyUid() ? View.GONE : View.VISIBLE);

        if (item.getInRoom() != 0) {
            holder.chatIcon.setVisibility(View.VISIBLE);
        } else {
            if (item.getOnline() != null && item.getOnline().length > 0) {
                holder.avatarIcon.setVisibility(item.getOnline()[0] == 0 ? View.VISIBLE : View.GONE);
            }
        }


        // Same room-or-profile routing as the birthday card: a non-zero inRoom enters that room
        // and logs an entry event, otherwise the author's profile opens at page 1.
        View.OnClickListener userInfoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MomentPost dynamicInfo = item;
                if (dynamicInfo != null && dynamicInfo.getInRoom() != 0) {
                    //直接到房间去
                    RoomProfile roomBean = new RoomProfile();
                    roomBean.setRid(dynamicInfo.getInRoom() + "");
                    RoomCore.getInstance().enterRoomWithFlag(roomBean,
                            dynamicInfo.getUid());
                    new JsonParams.JsonParamsBuilder("app_room_entrance")
                            .put("room_entrance", "\u5728\u623f\u7528\u6237\u5934\u50cf")
                            .put("room_order", "")
                            .build().send();
                } else {
                    if (dynamicInfo != null) {
                        WastorUserInfoDetailsActivity.launchUserInfoWithPage(getDynamicProfileContext(DynamicFeedAdapter.this), dynamicInfo.getUid(), 1);
                    }
                }
            }
        };

        holder.userInfoLayout.setOnClickListener(userInfoListener);
        holder.giftSenderView.setOnClickListener(userInfoListener);

        //昵称信息
        holder.nickLayout.setNickText(item.getNick());
        holder.nickLayout.applyShimmer(item.nobleLevel);

        // In mode 222, datatime is taken as seconds and multiplied by 1000L into milliseconds; the
        // long literal keeps the product from overflowing int.
        if (viewType == 222) {

            holder.publicTimeText.setVisibility(View.VISIBLE);
            holder.sexText.setVisibility(View.GONE);

            holder.areaText.setVisibility(View.GONE);

            //时间的显示格式
            holder.publicTimeText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_publish_time),
                    TimeFormatUtil.formatDayTime(item.getDatatime() * 1000L)));

            // Compares against the binding adapter's own count, so inside a combined adapter the
            // last row of this adapter, not of the whole list, hides its divider.
            if (holder.getBindingAdapterPosition() == holder.getBindingAdapter().getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

        } else {
            holder.publicTimeText.setVisibility(View.GONE);
            holder.sexText.setVisibility(View.VISIBLE);
            holder.areaText.setVisibility(View.VISIBLE);

            //计算的年龄的显示
            holder.sexText.setText(item.getAge() + "");
            // Selection marks sex 0, and the view's own drawables decide how that looks.
            holder.sexText.setSelected(item.getSex() == 0);

            holder.areaText.setText(item.getZone());
            // Made visible above, then hidden again when the zone is null or empty.
            holder.areaText.setVisibility(!TextUtils.isEmpty(item.getZone()) ? View.VISIBLE : View.GONE);
        }

        //点击三个点
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(DynamicFeedAdapter.this) != null)
                    getListener(DynamicFeedAdapter.this).onDynamicClick(view, item);
            }
        });

        // One listener serves both the text's content click and the whole-row click, opening the
        // detail activity with play time 0.
        View.OnClickListener openClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开一个对应的Activity
                WastorDynamicMainActivity.launchWithPlayTime(getSpaceContext(DynamicFeedAdapter.this), item, 0);
            }
        };

        //动态的描述情况
        holder.foldTextView.setContent(EmojiUtils.parseEmoji(context, item.getDescription(), 15));
        // Emoji are parsed at size 15; an empty description hides the fold view.
        holder.foldTextView.setVisibility(!TextUtils.isEmpty(item.getDescription()) ? View.VISIBLE : View.GONE);
        holder.foldTextView.setContentClickListener(openClick);
        holder.itemView.setOnClickListener(openClick);

        //聊天的数据部分
        holder.chatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //聊天
                WastorChatActivity.startChatActivity(getChatContext(DynamicFeedAdapter.this), item.getUid());

            }
        });

        //图片列表的赋值
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            // A single photo uses 1 column and two or more use 3. A tap opens the big-photo viewer
            // at the tapped position. With no photos the grid is hidden but its adapter keeps the
            // previous items.
            holder.picAdapter.setItems(item.getPhotos());

            GridLayoutManager gridMgr = (GridLayoutManager) holder.picList.getLayoutManager();
            gridMgr.setSpanCount(item.getPhotos().size() == 1 ? 1 : 3);

            holder.picAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                    //打开大图的显示
                    WastorDynamicPhotoBigActivity.start(getPhotoContext(DynamicFeedAdapter.this), item, position);
                }
            });
            holder.picList.setVisibility(View.VISIBLE);
        } else {
            holder.picList.setVisibility(View.GONE);
        }

        // The gift section and charm text show only when the top list is non-empty; the charm text
        // is the charm number followed by the charm-value string.
        List<MomentPost.GiftTopUser> giftTop3List = item.getGiftTop3();
        //设置礼物的数据显示部分
        if (giftTop3List != null && giftTop3List.size() > 0) {
            holder.giftList.setVisibility(View.VISIBLE);
            holder.charmText.setVisibility(View.VISIBLE);
            holder.giftAdapter.setItems(giftTop3List);
            //魅力值的数据
            holder.charmText.setText(item.getCharm() + ResourceUtils.getString(R.string.wastor_charm_value));
        } else {
            holder.giftList.setVisibility(View.GONE);
            holder.charmText.setVisibility(View.GONE);
        }

        // Non-zero counts go through StringFormatter.formatCount with 999 as the second argument,
        // while the birthday card prints raw numbers; zero shows empty text.
        holder.commentText.setText(item.getComments() > 0 ? StringFormatter.formatCount(item.getComments(), 999) : "");
        ViewGroup.MarginLayoutParams likeLayoutParams = (ViewGroup.MarginLayoutParams) holder.likeText.getLayoutParams();
        if (item.getLikes() > 0) {
            likeLayoutParams.rightMargin = DensityUtils.dp2px(10);
        } else {
            likeLayoutParams.rightMargin = DensityUtils.dp2px(13.33f);
        }
        holder.likeText.setLayoutParams(likeLayoutParams);

        //点赞的情况的处理
        holder.likeText.setText(item.getLikes() > 0 ? StringFormatter.formatCount(item.getLikes(), 999) : "");
        holder.likeText.setSelected(item.getLikeFlag() == 1);

        holder.likeSvga.loadAsset("wastor_svga/wastor_dynamic/wastor_moment_like.svga");
        holder.likeSvga.setListener(new WastorSqSvgaImageView.LoadCallback() {
            @Override
            public void onLoaded() {
                holder.likeSvga.stepToPercentage(item.getLikeFlag() == 1 ? 1 : 0, false);

                holder.likeSvga.setSelected(item.getLikeFlag() == 1);
            }
        });
        //点击赞的动作
        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle as on the birthday card, but the like text's selection is also
                // flipped at once, before the listener is called.
                final int status = item.getLikeFlag() == 1 ? 0 : 1;

                holder.likeText.setSelected(status == 1);

                if (status == 1) {
                    holder.likeSvga.setSelected(true);
                    holder.likeSvga.startAnimation();
                } else {
                    holder.likeSvga.setSelected(false);
                    //停止播放
                    holder.likeSvga.stepToPercentage(0, false);
                }

                if (getListener(DynamicFeedAdapter.this) != null)
                    getListener(DynamicFeedAdapter.this).onLikeToggled(holder.likeText, status, item);
            }
        };
        holder.likeText.setOnClickListener(likeListener);
        holder.likeSvga.setOnClickListener(likeListener);

        //话题的部分
        List<MomentPost.MusicInfo> topics = new ArrayList<>();
        // The topic list holds at most one entry, the post's tpInfo, and the list is hidden when
        // it is null.
        MomentPost.MusicInfo tpInfo = item.getTpInfo();
        if (tpInfo != null) {
            topics.add(tpInfo);
        }
        holder.topicAdapter.setItems(topics);

        holder.topicList.setVisibility(topics.size() != 0 ? View.VISIBLE : View.GONE);

        // The gift icon opens the detail activity with action 1 and the comment icon opens it with
        // action 2, both with play time 0.
        holder.giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WastorDynamicMainActivity.launchWithAction(getRepostContext(DynamicFeedAdapter.this), item, 0, 1);
            }
        });

        //评论数点击事件
        holder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开评论的页面
                WastorDynamicMainActivity.launchWithAction(getShareContext(DynamicFeedAdapter.this), item, 0, 2);
            }
        });
    }

}
