/*
 * Shows a lucky bag dialog and keeps one instance at a time in the static instance field. openBag
 * asks the server to claim a bag and, depending on the reply, opens the dialog in received, missed
 * or details mode, then rewrites the matching chat message through markBagMessage. show opens it
 * straight into details mode. Callers must set the mode fields with setBagArgs or applyBag before
 * show(), because onViewCreated reads needsFetch, received, birthday and bagInfo to pick which
 * ViewStub to inflate and whether to play the opening animation. The details list pages through
 * fetchBagInfos, and onDismiss clears instance so another dialog can open.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LuckyBagDialog extends WastorBaseDialogFragment {

    /**
     * Plays the bag-opening SVGA clip for one loop when room animations are enabled; its callback
     * hides it once the clip finishes.
     */
    public WastorSqSvgaImageView svgaView;
    /**
     * Square light image behind the content; it scales in with the content, then rotates without
     * end until dismiss.
     */
    public ImageView lightEffectView;
    /**
     * Standard-theme stubs for the received, details and missed layouts. A stub can be inflated
     * only once, so each builder checks getParent() before inflating.
     */
    public ViewStub receivedStub, detailsStub, missStub;
    /**
     * Birthday-theme versions of the same three layouts, chosen whenever birthday is true.
     */
    public ViewStub birthdayReceivedStub, birthdayDetailsStub, birthdayMissStub;

    public int bagId;
    /**
     * When true, onViewCreated skips the received and missed views and the animation, and loads
     * the details list at page 0 instead.
     */
    public boolean needsFetch;
    /**
     * Picks the received view (true) or the missed view (false) in onViewCreated; ignored when
     * needsFetch is true.
     */
    public boolean received;
    /**
     * Claim result from the getBag request; null on every failure path and in show(), which the
     * confirm button checks before sending the thank-you message.
     */
    public GiftInfo bagInfo;
    /**
     * Filled only by a details response that carries a sender; showDetailsView reads it for the
     * header avatar and nick.
     */
    public GiftRecordResponse.SenderInfo sender;
    /**
     * True when the bag's or sender's subType is 1 or 2; it picks the birthday stubs, strings,
     * SVGA asset, thank-you message type and the dark list theme.
     */
    public boolean birthday;
    /**
     * Inflated received view, kept so showDetailsView can hide it when the user switches to the
     * details list.
     */
    public View bagView;
    /**
     * Created when the details stub is first inflated; null before that.
     */
    public LuckyBagAdapter bagListAdapter;
    /**
     * Kept in a field so onDismiss can cancel the endless rotation.
     */
    private ObjectAnimator rotateAnim;

    /**
     * Guard for a single open dialog: show and openBag return early while it is non-null, and
     * onDismiss sets it back to null.
     */
    public static LuckyBagDialog instance;

    /**
     * Runs on a worker thread, walks chat messages newest-first and rewrites the text of the first
     * type-39 message whose LuckyBagMessage has bagId bid, then refreshes that row on the main
     * thread; result is a string resource id.
     */
    public static void markBagMessage(final int bid, final int result) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Iterates a snapshot copy of msgQueue; the snapshot index i is passed to
                // refreshItem as the row position.
                ArrayList<ChatMessage> chatMessages = new ArrayList<>(RoomCore.getInstance().msgQueue);
                for (int i = chatMessages.size() - 1; i >= 0; i--) {
                    ChatMessage chatMessage = chatMessages.get(i);
                    if (chatMessage != null && chatMessage.type == 39 && chatMessage.extra != null
                            && chatMessage.extra instanceof LuckyBagMessage && ((LuckyBagMessage) chatMessage.extra).bagId == bid) {
                        // 更换消息提示
                        chatMessage.setChanged(true);
                        ((LuckyBagMessage) chatMessage.extra).content = ResourceUtils.getString(result);
                        final int position = i;
                        // Looked up on the worker thread but null-checked only on the main thread,
                        // where the room view or its message list may already be gone.
                        final KRoomPresenter.KRoomView roomView = KRoomPresenter.getInstance().getPresenterCallback();
                        MainThreadPoster.postOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // 刷新消息
                                if (roomView != null && roomView.getMessageList() != null) {
                                    roomView.getMessageList().refreshItem(position);
                                }
                            }
                        });
                        // Stops after the newest matching message, so older messages for the same
                        // bag keep their text.
                        break;
                    }
                }
            }
        });
    }

    public interface BagResultListener {
        /**
         * 获取红包结果
         * @param bid 红包id
         * @param code 获取结果，0 表示成功
         */
        void onResult(int bid, int code);
    }

    /**
     * Opens the dialog in details mode for bagId, with no claim request; does nothing if a dialog
     * is already open or the activity is not active.
     */
    public static void show(final WastorBasisActivity activity, int bagId) {
        if (instance != null) {
            return;
        }
        if (!activity.isActive()) {
            return;
        }
        instance = new LuckyBagDialog();
        instance.setBagArgs(bagId, true);
        instance.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Posts a claim request with bid and from. On success it shows the received view with the
     * returned data; on errno 10001, 10002 or 100001 it shows the missed or details view. Listener
     * gets 0 on success or the errno on those three codes.
     */
    public static void openBag(final WastorBasisActivity activity,
                               final int bid, final BagResultListener listener, int from) {
        if (instance != null) {
            return;
        }
        // Loading is dismissed in both callbacks, but only while the activity is still active.
        activity.showLoading();
        HashMap<String, Object> getBagParams = ApiRequests.buildRequestParams("Action/luckyBags.getBag");
        MapUtils.putPair(bid, getBagParams, "bid", from, "from");
        HttpClient.post(WastorConstants.indexPhpUrl, getBagParams, new SimpleApiCallback() {
            // Reached through onSuccess below; a reply with isSuccess() false only dismisses
            // loading, with no dialog, listener call or message update.
            public void handleSuccess(int errno, ApiEnvelope<GiftInfo> response, int tag, Object o) {
                if (activity.isActive()) {
                    activity.dismissLoading();

                    if (response.isSuccess()) {
                        if (listener != null) {
                            listener.onResult(bid, 0); // 成功获取红包
                        }
                        // Set up as received with needsFetch false, so onViewCreated builds the
                        // received view from response.data.
                        instance = new LuckyBagDialog();
                        applyBag(instance, bid, true, false, response.data);
                        instance.show(activity.getSupportFragmentManager(), "");

                        markBagMessage(bid, R.string.wastor_kroom_lucky_robbed);
                    }
                }
            }

            @Override
            public void onFailure(final int errno, String msg, int tag, Object o) {
                if (activity.isActive()) {
                    activity.dismissLoading();

                    if (errno == 10001 || errno == 10002 || errno == 100001) {
                        instance = new LuckyBagDialog();
                        // gotten is false for all three codes; needsFetch is true only for 100001,
                        // which opens the details list, while 10001 and 10002 show the missed
                        // view.
                        applyBag(instance, bid, false, errno == 100001, null);
                        instance.show(activity.getSupportFragmentManager(), "");
                        if (listener != null) {
                            listener.onResult(bid, errno);
                        }

                        // Chat text by code: 10001 gives wastor_kroom_lucky_expired, 100001 gives
                        // wastor_kroom_lucky_robbed, and 10002 gives
                        // wastor_kroom_msg_lucky_bab_snatched.
                        markBagMessage(bid, errno == 10001 ? R.string.wastor_kroom_lucky_expired : errno == 100001 ? R.string.wastor_kroom_lucky_robbed : R.string.wastor_kroom_msg_lucky_bab_snatched);
                    } else if (errno != 34567) {
                        AppToast.show(activity, ResourceUtils.getString(R.string.wastor_please_reconnect));
                    }
                }
            }

            @Override
            public void onSuccess(int errno, Object response, int tag, Object o) {
                handleSuccess(errno, (ApiEnvelope) response, tag, o);
            }
        });
    }

    /**
     * Looks up the animation, light and six stub views from the inflated root and sizes the light
     * image; onViewCreated calls it first, before any builder reads the stubs.
     */
    private void bindViews(View root) {
        svgaView = root.findViewById(R.id.wastor_svga_lucky_bag);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                getSvgaView(LuckyBagDialog.this).setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }
        });
        lightEffectView = root.findViewById(R.id.wastor_iv_light_effect);
        ImageLoader.getInstance().load(R.drawable.wastor_light_effect, lightEffectView);
        // 光效图比屏幕宽，用负边距让它水平居中
        ViewGroup.LayoutParams lp = lightEffectView.getLayoutParams();
        // The light image becomes a square one screen height wide, with equal negative margins on
        // both sides. On a 1080x1920 screen each margin is -(1920-1080)/2 = -420, so 1920 - 840 =
        // 1080 fits the width with the image centred; the cast needs a RelativeLayout parent.
        lp.width = lp.height = DensityUtils.getScreenHeight();
        ((RelativeLayout.LayoutParams) lp).setMarginStart(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);
        ((RelativeLayout.LayoutParams) lp).setMarginEnd(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);

        receivedStub = root.findViewById(R.id.wastor_viewStub_lucky_bag_get);
        detailsStub = root.findViewById(R.id.wastor_viewStub_lucky_bag_details);
        missStub = root.findViewById(R.id.wastor_viewStub_lucky_bag_miss);

        birthdayReceivedStub = root.findViewById(R.id.wastor_viewStub_birthday_lucky_bag_get);
        birthdayDetailsStub = root.findViewById(R.id.wastor_viewStub_birthday_lucky_bag_details);
        birthdayMissStub = root.findViewById(R.id.wastor_viewStub_birthday_lucky_bag_miss);
    }

    /**
     * Inflates the received stub only on first call and fills the avatar, headline, content text
     * and buttons from bagInfo; later calls return the existing bagView unchanged. bagInfo must be
     * non-null when the stub is first inflated.
     */
    private View buildReceivedView() {
        ViewStub receivedContainer = birthday ? birthdayReceivedStub : receivedStub;
        if (receivedContainer.getParent() != null) {
            bagView = receivedContainer.inflate();

            String senderAvatar = bagInfo.getSenderAvatar();
            String senderNick = bagInfo.getSenderNick();
            int coins = bagInfo.getCoins();
            String avatarRibbon = bagInfo.getName();
            int bagType = bagInfo.getType();

            WastorRoundImageView avatarView = bagView.findViewById(R.id.wastor_riv_avatar);
            avatarView.setBorder(1.67f, Color.WHITE);
            ImageLoader.getInstance().load(senderAvatar, avatarView);
            TextView who = bagView.findViewById(R.id.wastor_tv_who_lucky_bag);
            TextView content = bagView.findViewById(R.id.wastor_tv_lucky_bag_text);
            // 领取红包成功
            int contentStringRes = R.string.wastor_lucky_bag_get_gift;
            String contentString;
            if (birthday) {
                contentStringRes = R.string.wastor_birthday_lucky_bag_get_gift;
            }
            // Headline and content resources start as the gift variant and are replaced below for
            // type 2 (coins) and type 1 (commodity), each with a birthday form.
            int whoStringRes = R.string.wastor_who_gift_lucky_bag;
            if (birthday) {
                whoStringRes = R.string.wastor_birthday_who_gift_lucky_bag;
            }
            // Type 2: content is the gold string formatted with the coin count as text, with no
            // HTML or image.
            if (bagType == 2) {
                int goldStringRes = R.string.wastor_lucky_bag_get_gold;
                if (birthday) {
                    goldStringRes = R.string.wastor_birthday_lucky_bag_get_gold;
                }
                whoStringRes = R.string.wastor_who_gold_lucky_bag;
                if (birthday) {
                    whoStringRes = R.string.wastor_birthday_who_gold_lucky_bag;
                }
                contentString = ResourceUtils.getString(goldStringRes);
                contentString = StringUtils.format(contentString, String.valueOf(coins));
                content.setText(contentString);
            } else if (bagType == 1) {
                whoStringRes = R.string.wastor_who_commodity_lucky_bag;
                if (birthday) {
                    whoStringRes = R.string.wastor_birthday_who_commodity_lucky_bag;
                }
                contentStringRes = R.string.wastor_lucky_bag_get_commodity;
                if (birthday) {
                    contentStringRes = R.string.wastor_birthday_lucky_bag_get_commodity;
                }
                // Type 1: the format fills in image, name and type name, and Html.fromHtml turns
                // any img tag into an ImageSpan, which the loop swaps for a 31x31dp image built
                // from the span's source with the default load icon as placeholder.
                SpannableStringBuilder sb = (SpannableStringBuilder) SpannableStringBuilder.valueOf(Html.fromHtml(StringUtils.format(ResourceUtils.getString(contentStringRes), bagInfo.getImage(), avatarRibbon, bagInfo.getTypeName())));
                ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
                if (spans != null) {
                    int iconW = DensityUtils.dp2px(31);
                    int iconH = DensityUtils.dp2px(31);
                    for (ImageSpan span : spans) {
                        // Replaces the text range the old span covered with the CharSequence that
                        // createSpanWithDrawable returns, then drops the old span from the
                        // builder.
                        sb.replace(sb.getSpanStart(span), sb.getSpanEnd(span),
                                ImageSpans.createSpanWithDrawable(span.getSource(), iconW, iconH,
                                        ContextCompat.getDrawable(getContext(), R.drawable.wastor_default_load_icon)));

                        sb.removeSpan(span);
                    }
                }
                content.setText(sb);
            } else {
                // Any other type: same HTML and image-span handling, but the format fills in only
                // image and name.
                contentString = StringUtils.format(ResourceUtils.getString(contentStringRes), bagInfo.getImage(), avatarRibbon);
                SpannableStringBuilder sb = (SpannableStringBuilder) SpannableStringBuilder.valueOf(Html.fromHtml(contentString));
                ImageSpan[] spans = sb.getSpans(0, sb.length(), ImageSpan.class);
                if (spans != null) {
                    int iconW = DensityUtils.dp2px(31);
                    int iconH = DensityUtils.dp2px(31);
                    for (ImageSpan span : spans) {
                        sb.replace(sb.getSpanStart(span), sb.getSpanEnd(span),
                                ImageSpans.createSpanWithDrawable(span.getSource(), iconW, iconH,
                                        ContextCompat.getDrawable(getContext(), R.drawable.wastor_default_load_icon)));

                        sb.removeSpan(span);
                    }
                }
                content.setText(sb);
            }
            // The headline resource chosen above is formatted with the sender's nick.
            String whoText = ResourceUtils.getString(whoStringRes);
            whoText = StringUtils.format(whoText, senderNick);
            who.setText(whoText);

            TextView ok = bagView.findViewById(R.id.wastor_tv_lucky_bag_confirm);
            ok.setText(ResourceUtils.getString(R.string.wastor_lucky_bag_confirm));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The thank-you chat message is sent only when bagInfo is present, and dismiss()
                    // runs either way. Birthday bags send type "6" with the plain nick; others
                    // send type "5" with "@" before the nick.
                    if (getBagInfo(LuckyBagDialog.this) != null) {
                        // Analytics properties for the click: bag id, type, gType and coins, all
                        // as strings.
                        Map<String, String> properties = new ArrayMap<>();
                        properties.put("client_click_lucky_bag_bid", String.valueOf(getBagId(LuckyBagDialog.this)));
                        properties.put("client_click_lucky_bag_type", String.valueOf(getBagInfo(LuckyBagDialog.this).getType()));
                        properties.put("client_click_lucky_bag_gType", String.valueOf(getBagInfo(LuckyBagDialog.this).getGType()));
                        properties.put("client_click_lucky_bag_coins", String.valueOf(getBagInfo(LuckyBagDialog.this).getCoins()));

                        MonitorReporter.trackViewProperties(v, properties);

                        // Separate reply-click event that carries only the bag type.
                        JsonParams.JsonParamsBuilder jsonParamsBuilder = new JsonParams.JsonParamsBuilder("app_luckyBag_reply_click");
                        JsonParams jsonParams = jsonParamsBuilder.put("bag_type", String.valueOf(getBagInfo(LuckyBagDialog.this).getType())).build();

                        jsonParams.send();

                        // The sender is passed as the only user entry with the thank-you chat
                        // message.
                        ArrayList<UserInfoEntry> users = new ArrayList<>();
                        UserInfoEntry senderEntry = new UserInfoEntry();
                        senderEntry.uid = getBagInfo(LuckyBagDialog.this).getSenderUid() + "";
                        senderEntry.nick = getBagInfo(LuckyBagDialog.this).getSenderNick();
                        users.add(senderEntry);
                        String msg;
                        if (isBirthday(LuckyBagDialog.this)) {
                            msg = ResourceUtils.getString(R.string.wastor_kroom_msg_lucky_bab_bless_birthday);
                            msg = StringUtils.format(msg, getBagInfo(LuckyBagDialog.this).getSenderNick());
                        } else {
                            msg = ResourceUtils.getString(R.string.wastor_thank_lucky_bag);
                            msg = StringUtils.format(msg, "@" + getBagInfo(LuckyBagDialog.this).getSenderNick());
                        }
                        String msgType = isBirthday(LuckyBagDialog.this) ? "6" : "5";
                        RoomCore.getInstance().postChatMsg(0, msg, msgType, users, false, true);
                    }

                    dismiss();
                }
            });
            // Loads page 0 of the claim records; when it succeeds, showDetailsView hides this
            // received view and shows the list.
            TextView more = bagView.findViewById(R.id.wastor_tv_check_more);
            more.setText(ResourceUtils.getString(R.string.wastor_check_more));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchBagInfos(getBagId(LuckyBagDialog.this), 0);
                }
            });
        }

        return bagView;
    }

    /**
     * Shows a loading dialog and requests one page of claim records for bid. On success it may
     * update sender and birthday, shows the details view, then replaces the list (page 0) or
     * appends to it (page above 0). Failure only dismisses loading.
     */
    private void fetchBagInfos(int bid, final int page) {
        LoadingDialog.show(getActivity());
        HashMap<String, Object> getBagParams = ApiRequests.buildRequestParams("Action/luckyBags.fetchBagInfos");
        MapUtils.putPair(bid, getBagParams, "bid", page, "page");
        HttpClient.post(WastorConstants.indexPhpUrl, getBagParams, new SimpleApiCallback() {

            public void handleSuccess(int errno, ApiEnvelope<GiftRecordResponse> response, int tag, Object o) {
                LoadingDialog.dismiss();

                if (response.isSuccess()) {
                    // Null data or logs leave the current view as it is; loading was already
                    // dismissed above.
                    if (response.data == null || response.data.getLogs() == null) return;

                    if (response.data.getSender() != null) {
                        sender = response.data.getSender();
                        // birthday is recomputed before showDetailsByType so the stub with the
                        // right theme is chosen on first inflation.
                        birthday = getSender(LuckyBagDialog.this).getSubType() == 1 || getSender(LuckyBagDialog.this).getSubType() == 2;
                    }
                    // The first log's type picks the headline; an empty page passes 0, which gives
                    // the gift headline. Later pages call this again but only hide bagView, since
                    // the stub is gone.
                    showDetailsByType(LuckyBagDialog.this, response.data.getLogs().size() > 0 ? response.data.getLogs().get(0).getType() : 0);

                    if (page > 0) {
                        getBagListAdapter(LuckyBagDialog.this).addData(response.data.getLogs());
                    } else {
                        getBagListAdapter(LuckyBagDialog.this).setNewData(response.data.getLogs());
                    }

                    // An empty page turns off load-more, which ends paging.
                    getBagListAdapter(LuckyBagDialog.this).setEnableLoadMore(response.data.getLogs().size() != 0);
                }
            }

            @Override
            public void onFailure(int errno, String msg, int tag, Object o) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int errno, Object response, int tag, Object o) {
                handleSuccess(errno, (ApiEnvelope) response, tag, o);
            }
        });
    }

    /**
     * Hides the received view and, on first call only, inflates the details stub, fills the header
     * from sender, and creates the list adapter whose load-more fetches the adapter's next page.
     */
    private void showDetailsView(final int bagType) {
        if (bagView != null) {
            bagView.setVisibility(View.GONE);
        }
        ViewStub detailsContainer = birthday ? birthdayDetailsStub : detailsStub;
        if (detailsContainer.getParent() != null) {
            View detailsView = detailsContainer.inflate();

            WastorRoundImageView avatarView = detailsView.findViewById(R.id.wastor_riv_avatar);
            avatarView.setBorder(1.67f, Color.WHITE);
            TextView whoLuckBag = detailsView.findViewById(R.id.wastor_tv_who_lucky_bag);
            if (sender != null) {
                ImageLoader.getInstance().load(sender.getAvatar(), avatarView);

                // Same headline choice as the received view: type 1 commodity, type 2 gold,
                // anything else gift, each with a birthday form; skipped entirely when sender is
                // null.
                int whoStringRes = R.string.wastor_who_gift_lucky_bag;
                if (birthday) {
                    whoStringRes = R.string.wastor_birthday_who_gift_lucky_bag;
                }
                if (bagType == 1) {
                    whoStringRes = R.string.wastor_who_commodity_lucky_bag;
                    if (birthday) {
                        whoStringRes = R.string.wastor_birthday_who_commodity_lucky_bag;
                    }
                } else if (bagType == 2) {
                    whoStringRes = R.string.wastor_who_gold_lucky_bag;
                    if (birthday) {
                        whoStringRes = R.string.wastor_birthday_who_gold_lucky_bag;
                    }
                }
                String whoLuckBagText = ResourceUtils.getString(whoStringRes);
                whoLuckBagText = StringUtils.format(whoLuckBagText, sender.getNick());
                whoLuckBag.setText(whoLuckBagText);
            }

            RecyclerView listView = detailsView.findViewById(R.id.wastor_rv_lucky_bag_list);
            listView.setLayoutManager(new WastorWrapLinearLayoutManager(getActivity()));
            bagListAdapter = new LuckyBagAdapter();
            // The birthday theme turns on the adapter's dark theme.
            bagListAdapter.setDarkTheme(birthday);
            bagListAdapter.setLoadMoreListener(new Refreshable() {
                @Override
                public void refresh() {
                    fetchBagInfos(getBagId(LuckyBagDialog.this), getBagListAdapter(LuckyBagDialog.this).getNextPage());
                }
            });
            listView.setAdapter(bagListAdapter);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        svgaView.setVisibility(View.GONE);
        lightEffectView.setVisibility(View.GONE);

        // Details mode returns here, so the SVGA clip, light effect and scale animation never run.
        if (this.needsFetch) {
            fetchBagInfos(this.bagId, 0);
            return;
        }

        // The chosen view starts hidden and is shown when the scale animator starts.
        final View content = received ? buildReceivedView() : buildMissView();
        content.setVisibility(View.GONE);
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1.0f);
        // With room animations on, the clip plays once and the scale-in starts 1000ms later; with
        // them off, the scale-in starts at once.
        if (!UserSettingsStore.getInstance().isHideRoomAnim()) {
            svgaView.setVisibility(View.VISIBLE);
            svgaView.setLoops(1);
            svgaView.loadAsset(isBirthday(LuckyBagDialog.this) ? "wastor_svga/wastor_kroom/wastor_birthday_lucky_bag.svga" : "wastor_svga/wastor_kroom/wastor_luckyBag.svga");
            svgaView.startAnimation();
            animator.setStartDelay(1000L);
        }
        // Content and light scale together from 0 to 1 over 320ms.
        animator.setDuration(320L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                content.setVisibility(View.VISIBLE);
                getLightEffect(LuckyBagDialog.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once scale-in ends, the light rotates a full turn every 30000ms and repeats
                // until onDismiss cancels it.
                rotateAnim = ObjectAnimator.ofFloat(getLightEffect(LuckyBagDialog.this), "rotation", 0f, 360f);
                rotateAnim.setDuration(30000);
                rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnim.start();
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                content.setScaleX(scale);
                content.setScaleY(scale);
                getLightEffect(LuckyBagDialog.this).setScaleX(scale);
                getLightEffect(LuckyBagDialog.this).setScaleY(scale);
            }
        });
        animator.start();
    }

    /**
     * Inflates the missed stub on first call, sets its text and a confirm button that dismisses
     * the dialog; it returns null if the stub was already inflated.
     */
    private View buildMissView() {
        ViewStub missContainer = birthday ? birthdayMissStub : missStub;
        if (missContainer.getParent() != null) {
            View view = missContainer.inflate();

            TextView tv = view.findViewById(R.id.wastor_tv_lucky_bag_text);
            tv.setText(R.string.wastor_lucky_bag_miss_text);
            TextView ok = view.findViewById(R.id.wastor_tv_lucky_bag_confirm);
            ok.setText(ResourceUtils.getString(R.string.wastor_know));
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }
        return null;
    }

    /**
     * Used by show(): sets only the id and mode, so received stays false, bagInfo stays null and
     * birthday is not changed.
     */
    private void setBagArgs(int bid, boolean needsFetch) {
        this.bagId = bid;
        this.needsFetch = needsFetch;
    }

    /**
     * Used after a claim reply; birthday changes only when bagInfo is non-null, so the failure
     * paths keep false on a fresh instance.
     */
    private void applyBag(int bid, boolean gotten, boolean needsFetch, GiftInfo bagInfo) {
        bagId = bid;
        this.needsFetch = needsFetch;
        this.received = gotten;
        this.bagInfo = bagInfo;
        if (bagInfo != null) {
            birthday = bagInfo.getSubType() == 1 || this.bagInfo.getSubType() == 2;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Widens the dialog window to the full screen width through its layout attributes.
        dialog.getWindow().getAttributes().width = DensityUtils.getScreenWidth();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View wintView = inflater.inflate(R.layout.wastor_dialog_fragment_lucky_bag, container, false);
        // A tap anywhere on the root view calls dismissAllowingStateLoss().
        wintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return wintView;
    }

    /**
     * Stops the light rotation and clears the single-instance guard, so show and openBag can open
     * a new dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        instance = null;
    }

    /**
     * Returns the constant 1L and reads no state; the two methods below likewise return 1 whatever
     * their arguments.
     */
    public long getScratchLong() {
        long scratch = 1L;
        return scratch;
    }

    public float getScratchFloat(int data) {
        float scratch = 1.0f;
        return scratch;
    }

    public int getScratchInt(float data0, float data1) {
        int scratch = 1;
        return scratch;
    }

    public static LuckyBagDialog getInstance() {
        return instance;
    }

    /**
     * Replaces the single-instance guard directly; passing null lets show and openBag open a
     * dialog again.
     */
    public static LuckyBagDialog setInstance(LuckyBagDialog instance) {
        LuckyBagDialog.instance = instance;
        return instance;
    }

    /**
     * The anonymous listeners above reach fields and private methods of the dialog through these
     * static accessors.
     */
    public static void showDetailsByType(LuckyBagDialog luckyBagDialog, int bagType) {
        luckyBagDialog.showDetailsView(bagType);
    }

    public static LuckyBagAdapter getBagListAdapter(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.bagListAdapter;
    }

    public static ImageView getLightEffect(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.lightEffectView;
    }

    public static WastorSqSvgaImageView getSvgaView(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.svgaView;
    }

    public static GiftInfo getBagInfo(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.bagInfo;
    }

    public static int getBagId(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.bagId;
    }

    public static boolean isBirthday(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.birthday;
    }

    /**
     * Changing this after a stub is inflated affects only layouts that are inflated later.
     */
    public static boolean setBirthday(LuckyBagDialog luckyBagDialog, boolean value) {
        luckyBagDialog.birthday = value;
        return luckyBagDialog.birthday;
    }

    public static void requestBagInfos(LuckyBagDialog luckyBagDialog, int bid, int page) {
        luckyBagDialog.fetchBagInfos(bid, page);
    }

    public static GiftRecordResponse.SenderInfo getSender(LuckyBagDialog luckyBagDialog) {
        return luckyBagDialog.sender;
    }

    public static GiftRecordResponse.SenderInfo setSender(LuckyBagDialog luckyBagDialog, GiftRecordResponse.SenderInfo sender) {
        luckyBagDialog.sender = sender;
        return luckyBagDialog.sender;
    }

    /**
     * Static form of the private applyBag, called by openBag on a new instance before show().
     */
    public static void applyBag(LuckyBagDialog setInstance, int bid, boolean gotten, boolean needsFetch, GiftInfo bagInfo) {
        setInstance.applyBag(bid, gotten, needsFetch, bagInfo);
    }

}
