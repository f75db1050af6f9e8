/*
 * Bottom popup where the user picks a gift or lucky box from tabbed pages, chooses a count and
 * recipients, and sends. setScene and loadTabs fetch the tab list for the current scene into
 * cachedTabs. refreshTabsTask then rebuilds the pager and tab strip on the UI thread, falling back
 * to getDefaultGiftTabs when nothing is cached, and posts a badge check. Page clicks write
 * selectedGift, selectedLuckBox and giftCount, which the count popup and send paths read back.
 * Optional areas stay as ViewStubs until first needed, so a null layout field means that area was
 * never inflated.
 */
package com.torlarex.wpty.widgets.ui.gift;

import androidx.collection.ArrayMap;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miller.parties.R;
import com.torlarex.wparty.base.richmedia.WastorRichTextView;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorPayFortuneActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Account;
import unnamed.AccountManager;
import unnamed.ActivityLauncher;
import unnamed.ActivityNavigator;
import unnamed.Analytics;
import unnamed.WastorConstants;
import unnamed.ApiEnvelope;
import unnamed.BasePopupWindow;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.Dispatcher;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.FirstChargeConfig;
import unnamed.FirstChargeGiftBoxDialog;
import unnamed.FirstRechargeDialog;
import kotlin.jvm.functions.Function2;
import unnamed.GiftConfigHolder;
import unnamed.GiftCustomGuide;
import unnamed.GiftGuideSettings;
import unnamed.GiftItem;
import unnamed.GiftRequests;
import unnamed.GiftSendPayload;
import unnamed.GiftTab;
import unnamed.GiftUpgradeAdapter;
import unnamed.GiftUserAdapter;
import unnamed.GoldManager;
import unnamed.GsonHolder;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageResponse;
import unnamed.ImageSpans;
import unnamed.KRoomPresenter;
import unnamed.AppLog;
import unnamed.LuckyBox;
import unnamed.MicSlot;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.RoomCore;
import unnamed.RoomManager;
import unnamed.RushingDialog;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.TriangleDrawable;
import unnamed.UpgradeGiftDesFragment;
import unnamed.ViewStyler;
import kotlin.Unit;

/**
 * 礼物输入浮层，各区域通过 ViewStub 按需加载
 */
public abstract class GiftInputLayout2 extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener {
    /**
     * Pager height for ordinary gift pages. EXPANDED_HEIGHT adds 28dp to it, giving 256dp, and is
     * used for pages whose view type is 2.
     */
    public static final int COLLAPSED_HEIGHT = DensityUtils.dp2px(228.0F);
    public static final int EXPANDED_HEIGHT = DensityUtils.dp2px(28.0F) + COLLAPSED_HEIGHT;
    /**
     * Placeholders for the optional areas; each ensure method inflates its stub at most once,
     * because after inflation the matching layout field is no longer null.
     */
    public ViewStub bannerStub, upgradeStub, namingStub, exclusiveStub, firstChargeStub;

    public final View rootView;
    public final Activity activity;
    /**
     * Its listener sends a picked gift to bindGift and a picked lucky box to bindLuckBox, which is
     * how page clicks reach the selection state. refreshTabsTask rebuilds tabs and pagesByType,
     * and clearState empties them.
     */
    public final GiftTabAdapter pagerAdapter = new GiftTabAdapter(new WastorGiftViewPage.GiftSelectionListener() {
        @Override
        public void onGiftSelected(GiftTab tab, GiftItem gift) {
            bindGift(gift);
        }

        @Override
        public void onLuckyBoxSelected(GiftTab tab, LuckyBox item) {
            bindLuckBox(item);
        }
    });
    public WastorTabLayout2 tabLayout;
    public TextView balanceText, sendButton, countText;
    public ViewPager2 viewPager;
    public View sendBg, desBannerLayout, bannerLayout;
    public RelativeLayout upgradeLayout;
    public LinearLayout namingLayout;
    public LinearLayout exclusiveLayout;
    public TextView namingName;
    public TextView exclusiveName;
    public WastorRichTextView namingText, exclusiveText;

    public ImageView customBanner;
    public TextView bannerTitle, bannerDesc, giftDescText, upgradeTitle;
    public ImageView bannerImage;
    public View bannerTitleLayout;
    public View backAction, titleBg;
    /**
     * Created in initViews; updateSendButtonState and resetSelection use it without a null check,
     * so it must exist before either runs.
     */
    public GiftCountPopup countPopup;
    /**
     * 升级相关信息 start
     */
    public RecyclerView upgradeRecycler;
    public GiftUpgradeAdapter upgradeAdapter;

    /**
     * 升级相关信息 end
     */

    public RecyclerView userRecycler;
    public GiftUserAdapter userAdapter;
    public ImageView allUserToggle;
    public View userLayout, backgroundView;
    /**
     * Icons for the end of the count label: upArrow while the count popup is open,
     * downArrowDrawable again once it closes.
     */
    public final Drawable upArrow;
    public final Drawable downArrowDrawable;
    public UpgradeGiftDesFragment upgradeDialog;
    public View firstChargeLayout;

    /**
     * Gold icon span placed in front of the prize-pool number in the banner description.
     */
    public final Spannable goldSpan = ImageSpans.createSpan(
            R.drawable.wastor_gold, DensityUtils.iconSize, DensityUtils.iconSize, R.drawable.wastor_gold
    );

    /**
     * bindGift and bindLuckBox each set one of these two and clear the other, so at most one is
     * non-null after either call.
     */
    public GiftItem selectedGift;
    public LuckyBox selectedLuckBox;
    /**
     * Items sent per recipient. Every new selection resets it to 1, and the count popup changes it
     * through setGiftCount.
     */
    public int giftCount;
    /**
     * Minimum milliseconds between two send attempts. GiftBadgeCallback can replace the default of
     * 500 with 1000 divided by the server's SGFNum.
     */
    public int refreshInterval = 500;
    /**
     * elapsedRealtime of the last send attempt that passed the throttle.
     */
    public long lastClickTime = 0;
    /**
     * Scene kind set by setScene. loadTabs maps 5 to the moment tab list, 7 to im and anything
     * else to room. Only 0 sends the current room id, posts custom-gift events and reports tab
     * clicks.
     */
    public int sceneType = 0;
    /**
     * Tabs from the last non-empty tab-list reply. While it is empty, refreshTabsTask shows
     * getDefaultGiftTabs and loadTabs asks the server again.
     */
    public final ArrayList<GiftTab> cachedTabs = new ArrayList<>();

    public int sceneId = 0;
    /**
     * Subclasses supply the id passed to the recharge dialog and the tabs shown when no server
     * list is cached.
     */
    public abstract int getSceneId();
    public abstract List<GiftTab> getDefaultGiftTabs();

    public GiftInputLayout2(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with the application context and no parent; the view lookups in this class
        // search this rootView.
        rootView = ((LayoutInflater) WastorApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wastor_gift_input_layout2, null);
        setContentView(rootView);
        upArrow = activity.getResources().getDrawable(R.drawable.wastor_up_more);
        downArrowDrawable = activity.getResources().getDrawable(R.drawable.wastor_down_more);
        rootView.setOnTouchListener(this);
        setAutoDismiss(false);
        setOnDismissListener(this);
        // Binds the fixed views and ends with resetSelection, so it must run after rootView is set
        // and before the popup is used.
        initViews();
    }

    /**
     * Closes the panel; it returns a Unit-typed null so it can be passed where a Kotlin function
     * is expected.
     */
    private Unit hidePanel() {
        dismiss();
        return null;
    }

    /**
     * Shows the exclusive strip: the gift name, then one line made of a 17dp target icon span, a
     * space, the target's name in white and the exclusive label in yellow. Tapping that line
     * closes the panel and opens the profile of gift.targetId.
     */
    private void showExclusiveGift(final GiftItem gift) {
        ensureExclusiveInflated();
        exclusiveLayout.setVisibility(View.VISIBLE);
        exclusiveName.setText(gift.name);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ImageSpans.createSpanWithSize(gift.targetIconUrl, DensityUtils.dp2px(17.0F), DensityUtils.dp2px(17.0F), true, getContext().getDrawable(R.drawable.wastor_default_load_icon), DensityUtils.dp2px(0.34F), -1));
        builder.append(" ");
        SpannableStringBuilder usernameBuilder = new SpannableStringBuilder(gift.targetName);
        usernameBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, usernameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(usernameBuilder);

        SpannableStringBuilder exclusiveBuilder = new SpannableStringBuilder(ResourceUtils.getString(R.string.wastor_exclusive_gift));
        exclusiveBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE061")), 0, exclusiveBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(exclusiveBuilder);
        exclusiveText.setText(builder);
        exclusiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (getGiftContext() != null) {
                    WastorUserInfoDetailsActivity.launchUserInfo(getUserInfoContext(), gift.targetId);
                }
            }
        });
    }

    /**
     * Does nothing until the exclusive stub has been inflated.
     */
    private void hideExclusiveLayout() {
        if (exclusiveLayout != null) {
            exclusiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: the popup's context must be a WastorBasisActivity, because the dialog is shown
     * through its fragment manager.
     */
    private void showFirstChargeDialog() {
        new FirstRechargeDialog().show(((WastorBasisActivity) getContext()).getSupportFragmentManager(), "");
    }

    /**
     * Builds the same line as the exclusive strip but with the naming label; a tap also reports a
     * banner click event before opening the profile.
     */
    private void showNamingGift(final GiftItem gift) {
        ensureNamingInflated();
        namingLayout.setVisibility(View.VISIBLE);
        namingName.setText(gift.name);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ImageSpans.createSpanWithSize(gift.targetIconUrl, DensityUtils.dp2px(17.0F), DensityUtils.dp2px(17.0F), true, getContext().getDrawable(R.drawable.wastor_default_load_icon), DensityUtils.dp2px(0.34F), -1));
        builder.append(" ");
        SpannableStringBuilder usernameBuilder = new SpannableStringBuilder(gift.targetName);
        usernameBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, usernameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(usernameBuilder);

        SpannableStringBuilder namingBuilder = new SpannableStringBuilder(ResourceUtils.getString(R.string.wastor_naming_gift));
        namingBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE061")), 0, namingBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(namingBuilder);
        namingText.setText(builder);

        namingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (getNamingContext() != null) {
                    WastorUserInfoDetailsActivity.launchUserInfo(getBannerContext(), gift.targetId);
                }
                EventTracker.track("app_giftBanner_click", "banner_type", "专属礼物");
            }
        });
    }

    private void hideNamingLayout() {
        if (namingLayout != null) {
            namingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * One description fragment is kept for the panel's lifetime and is shown only when not already
     * added, so a second tap while it is open does not add it again. It appears only when the
     * owning activity is a WastorBasisActivity.
     */
    private void showUpgradeDescDialog() {
        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeGiftDesFragment();
        }
        if (!upgradeDialog.isAdded()) {
            if (this.activity != null && activity instanceof WastorBasisActivity) {
                upgradeDialog.show(((WastorBasisActivity) activity).getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Each of these four returns the popup's context; the click listeners above call them after
     * dismiss().
     */
    private Context getGiftContext() {
        return getContext();
    }

    private Context getUserInfoContext() {
        return getContext();
    }

    private Context getNamingContext() {
        return getContext();
    }

    private Context getBannerContext() {
        return getContext();
    }

    private TextView getFirstChargeDesc() {
        return firstChargeDesc;
    }

    private ImageView getFirstChargeIcon() {
        return firstChargeIcon;
    }

    /**
     * Shows a notice with one button that only closes it. It appears only when the context is a
     * FragmentActivity that is neither finishing nor destroyed.
     */
    private void showCallbackConfirm() {
        if (getContext() instanceof FragmentActivity) {
            if (((FragmentActivity) getContext()).isDestroyed() || ((FragmentActivity) getContext()).isFinishing())
                return;
            ConfirmDialog dia = new ConfirmDialog(getContext());
            dia.setContentGravity(Gravity.CENTER);
            dia.setContent(ResourceUtils.getString(R.string.wastor_kroom_gift_call_back));
            dia.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm),
                    new DialogButtonListener() {
                        @Override
                        public void onClick(DialogHandle dialog, int actionId) {
                            dialog.dismiss();
                        }
                    });
            dia.setContentTextSize(15);
            dia.hideNegativeButton();
            dia.show();
        }

    }

    /**
     * Chooses between the two banner images. A badgeCount that parses above 0, for example "2",
     * loads bannerUrl into customBanner. A null or "0" value keeps the default bannerImage
     * instead. Both views come from the banner stub, so ensureBannerInflated must have run.
     */
    private void updateBannerImage(GiftItem gift) {
        if (gift.badgeCount != null && Integer.parseInt(gift.badgeCount) > 0) {
            bannerImage.setVisibility(View.GONE);
            customBanner.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(gift.bannerUrl, customBanner, ImageOptions.DEFAULT);
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            customBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the naming stub on first use and caches its three views; later calls do nothing
     * because namingLayout is then set.
     */
    public void ensureNamingInflated() {
        if (namingLayout == null) {
            namingStub.inflate();
            View view = rootView;
            namingLayout = view.findViewById(R.id.wastor_ll_naming_gift);
            namingName = view.findViewById(R.id.wastor_tv_tv_naming_gift_name);
            namingText = (WastorRichTextView) view.findViewById(R.id.wastor_tv_naming_gift);

        }
    }

    ///=============== upgrade===========================================
    public void ensureUpgradeInflated() {
        // The upgrade area is inflated once and made 55% of the screen width, for example 594 px
        // on a 1080 px wide screen.
        if (upgradeLayout == null) {
            upgradeStub.inflate();
            View view = rootView;
            upgradeLayout = view.findViewById(R.id.wastor_rl_upgrade_gift);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upgradeLayout.getLayoutParams();
            layoutParams.width = (int) (DensityUtils.screenWidth() * 0.55f);

            ImageView ivUpgradeGiftDes = view.findViewById(R.id.wastor_iv_upgrade_gift_des);
            ivUpgradeGiftDes.setOnClickListener(this);
            upgradeTitle = (TextView) Analytics.bindText(R.string.wastor_upgrade_gift_title, (TextView) view.findViewById(R.id.wastor_tv_upgrade_gift_title), view, R.id.wastor_tv_upgrade_gift_content);
            upgradeRecycler = view.findViewById(R.id.wastor_rv_upgrade_gift);
            upgradeRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            upgradeAdapter = new GiftUpgradeAdapter();
            // Only a level the user has reached can be picked. When currentLevel is at least
            // requiredLevel, the clicked entry becomes the only selected one. Otherwise the
            // selection stays as it was; for example currentLevel "2" against requiredLevel "3" is
            // ignored. The send paths later send the selected entry in place of the base gift.
            upgradeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

                    GiftItem item = (GiftItem) getUpgradeAdapter().getData().get(position);
                    if (StringFormatter.toInt(item.currentLevel) >= StringFormatter.toInt(item.requiredLevel)) {
                        for (int i = 0; i < getUpgradeAdapter().getDataCount(); i++) {
                            GiftItem info = (GiftItem) getUpgradeAdapter().getData().get(i);
                            info.selected = (i == position);
                        }
                    }
                    getUpgradeAdapter().notifyDataSetChanged();
                    // Redraws the visible gift page so it reflects the newly chosen level.
                    viewPager.getAdapter().notifyItemChanged(viewPager.getCurrentItem());
                }
            });
            upgradeRecycler.setAdapter(upgradeAdapter);
        }
    }

    private GiftUpgradeAdapter getUpgradeAdapter() {
        return upgradeAdapter;
    }

    /**
     * Fetches the balance asynchronously, shows it, and decides the first-charge banner. With a
     * pack config of type 1 to 5, the banner uses that type's background and icon and the pack's
     * description, whatever firstChargeState is. With no config or any other type, it is shown
     * only when firstChargeState is 0. For example, no config and state 1 leaves the banner as it
     * was, since nothing here hides it.
     */
    public void refreshBalance() {
        GoldManager.getInstance().fetchBalance(new GoldManager.BalanceListener() {
            @Override
            public void onBalance(int code, long balance, long coins, int firstChargeState, String desc) {
                Activity act = activity;
                // The reply can arrive after the activity has closed; in that case no view is
                // touched.
                if (act != null && !act.isFinishing() && !activity.isDestroyed()) {
                    TextView balanceView = balanceText;
                    if (balanceView != null) {
                        balanceView.setText(String.valueOf(balance));
                    }
                    FirstChargeConfig config = GiftConfigHolder.firstChargeConfig;
                    int bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_bg;
                    int bannerIcon = R.drawable.wastor_kroom_firstcharge_gift;
                    boolean show = true;
                    if (config != null && config.packInfo != null) {
                        desc = config.packInfo.getDesc();
                        // 按礼包类型切换首充横幅背景和图标
                        int packType = config.packInfo.getType();
                        if (packType == 1) {
                            bannerIcon = R.drawable.wastor_kroom_gift_banner_contact;
                            bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_contact;
                        } else if (packType == 2) {
                            bannerIcon = R.drawable.wastor_kroom_gift_banner_party;
                            bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_contact;
                        } else if (packType == 3) {
                            bannerIcon = R.drawable.wastor_kroom_gift_banner_game;
                            bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_contact;
                        } else if (packType == 4) {
                            bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_luck;
                            bannerIcon = R.drawable.wastor_kroom_gift_banner_luck;
                        } else if (packType == 5) {
                            bannerBg = R.drawable.wastor_kroom_gift_first_charge_banner_dasn;
                            bannerIcon = R.drawable.wastor_kroom_gift_banner_dasn;
                        } else if (firstChargeState != 0) {
                            show = false;
                        }
                    } else if (firstChargeState != 0) {
                        show = false;
                    }
                    if (show) {
                        // The first-charge stub is inflated here, and only after that can
                        // updateFirstChargeVisibility show the banner.
                        ensureFirstChargeInflated();
                        getFirstChargeDesc().setText(desc);
                        getFirstChargeDesc().setBackgroundResource(bannerBg);
                        ImageLoader.getInstance().loadRes(bannerIcon, getFirstChargeIcon());
                        updateFirstChargeVisibility();
                    }
                }
            }
        });
    }

    public void dismissCountPopup() {
        if (countPopup != null) {
            countPopup.dismiss();
        }
    }

    /**
     * Applies a picked gift. It clears any lucky box and resets the count to 1. Outside audit mode
     * it then shows or hides the description, banner, exclusive, naming and upgrade areas from the
     * gift's fields. In audit mode, or for a null gift, every optional area is hidden. Areas are
     * inflated only when a gift needs them, which is why the hide paths check for null.
     */
    public void bindGift(GiftItem gift) {
        // Runs before the selection fields change and gives GiftCustomGuide a callback that closes
        // the panel.
        GiftCustomGuide.openGiftCustomCard(gift, this::hidePanel);
        this.selectedLuckBox = null;
        this.selectedGift = gift;
        this.giftCount = 1;
        if (countText != null) {
            countText.setText(String.valueOf(1));
        }
        if (gift != null) {
            if (!WastorApplication.isAuditMode()) {
                // With neither a description nor a banner URL, the whole description banner is
                // hidden.
                if (TextUtils.isEmpty(gift.desc) && TextUtils.isEmpty(gift.bannerUrl)) {
                    if (desBannerLayout != null) {
                        desBannerLayout.setVisibility(View.GONE);
                    }
                }

                // 处理礼物描述
                if (!TextUtils.isEmpty(gift.desc)) {
                    // Inflating also makes desBannerLayout visible, so the description shows even
                    // when the gift has no banner.
                    ensureBannerInflated();
                    desBannerLayout.setVisibility(View.VISIBLE);
                    giftDescText.setVisibility(View.VISIBLE);
                    titleBg.setVisibility(View.VISIBLE);
                    giftDescText.setText(gift.desc);
                } else {
                    if (titleBg != null)
                        titleBg.setVisibility(View.GONE);
                    if (giftDescText != null)
                        giftDescText.setVisibility(View.GONE);
                    if (backAction != null)
                        backAction.setVisibility(View.GONE);
                }

                // 处理礼物横幅
                if (!TextUtils.isEmpty(gift.bannerUrl)) {
                    ensureBannerInflated();
                    desBannerLayout.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(gift.bannerUrl, bannerImage, ImageOptions.DEFAULT);
                    // Starts the prize pool at zero; for kind 1, refreshCoinBalance replaces it
                    // with the server value when its reply arrives.
                    bannerDesc.setText(SpannableStringBuilder.valueOf(goldSpan).append(" 0"));

                    // Kind 1 gifts show the back-action icon and later the prize-pool title; other
                    // kinds hide both.
                    if (gift.kind == 1) {
                        refreshCoinBalance();
                        backAction.setVisibility(View.VISIBLE);
                    } else {
                        bannerTitleLayout.setVisibility(View.GONE);
                        backAction.setVisibility(View.GONE);
                    }
                    updateBannerImage(gift);
                } else {
                    if (bannerLayout != null)
                        bannerLayout.setVisibility(View.GONE);
                    if (backAction != null)
                        backAction.setVisibility(View.GONE);
                }

                // specialType "2" with a target id, name and icon shows the exclusive strip, and
                // "0" with the same target data shows the naming strip. One gift has one
                // specialType, so at most one of the two strips is visible.
                if (gift.specialType.equals("2") && gift.targetId != 0 && !TextUtils.isEmpty(gift.targetName) && !TextUtils.isEmpty(gift.targetIconUrl)) {
                    showExclusiveGift(gift);
                } else {
                    hideExclusiveLayout();
                }

                if (gift.specialType.equals("0") && gift.targetId != 0 && !TextUtils.isEmpty(gift.targetName) && !TextUtils.isEmpty(gift.targetIconUrl)) {
                    showNamingGift(gift);
                } else {
                    hideNamingLayout();
                }

                // 处理升级礼物
                if (gift.lockLevel > 0) {
                    ensureUpgradeInflated();
                    upgradeLayout.setVisibility(View.VISIBLE);
                    List<GiftItem> lvList = gift.upgrades;
                    if (gift.upgrades != null && (StringFormatter.toInt(gift.currentLevel) == gift.upgrades.size())) {
                        upgradeTitle.setText(ResourceUtils.getString(R.string.wastor_lock_gift_lv_max));
                    } else {
                        if (gift.lockLevel > 0 && lvList != null && lvList.size() > 0) {
                            for (int i = 0; i < lvList.size(); i++) {
                                GiftItem info = lvList.get(i);
                                if (info.requiredLevel.equals(gift.currentLevel)) {
                                    upgradeTitle.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_upgrade_gift_content), gift.upgradeName, info.name)));
                                }
                            }
                        }
                    }
                    ArrayList<GiftItem> upgradeList = new ArrayList<>();
                    upgradeList.addAll(gift.upgrades);
                    upgradeAdapter.setNewData(upgradeList);
                    upgradeAdapter.setCurrentLevel(gift.currentLevel);

                } else {
                    if (upgradeLayout != null)
                        upgradeLayout.setVisibility(View.GONE);
                }

            } else {
                if (titleBg != null)
                    titleBg.setVisibility(View.GONE);
                if (giftDescText != null)
                    giftDescText.setVisibility(View.GONE);
                if (backAction != null)
                    backAction.setVisibility(View.GONE);
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
                if (desBannerLayout != null)
                    desBannerLayout.setVisibility(View.GONE);
                if (upgradeLayout != null)
                    upgradeLayout.setVisibility(View.GONE);
                hideNamingLayout();
                hideExclusiveLayout();
            }
        } else {
            if (titleBg != null)
                titleBg.setVisibility(View.GONE);
            if (giftDescText != null)
                giftDescText.setVisibility(View.GONE);
            if (backAction != null)
                backAction.setVisibility(View.GONE);
            if (bannerLayout != null)
                bannerLayout.setVisibility(View.GONE);
            if (desBannerLayout != null)
                desBannerLayout.setVisibility(View.GONE);
            if (upgradeLayout != null)
                upgradeLayout.setVisibility(View.GONE);
            hideNamingLayout();
            hideExclusiveLayout();
        }

        // Runs last because it reads the visibility of the areas set above to decide whether the
        // first-charge banner may show.
        updateFirstChargeVisibility();
    }

    public void setGiftCount(int count) {
        this.giftCount = count;
    }

    /**
     * Applies a picked lucky box. It hides the gift-only strips, clears selectedGift and resets
     * the count to 1. It then shows the fixed lucky-box description and banner image with a plain
     * "0" and no prize-pool title. A null item hides the banner parts instead.
     */
    public void bindLuckBox(LuckyBox item) {
        if (exclusiveLayout != null)
            exclusiveLayout.setVisibility(View.GONE);
        if (upgradeLayout != null)
            upgradeLayout.setVisibility(View.GONE);
        hideNamingLayout();
        hideExclusiveLayout();
        this.selectedGift = null;
        this.selectedLuckBox = item;
        this.giftCount = 1;
        if (countText != null) {
            countText.setText(String.valueOf(1));
        }

        if (item != null) {
            ensureBannerInflated();
            titleBg.setVisibility(View.VISIBLE);
            giftDescText.setVisibility(View.VISIBLE);
            giftDescText.setText(ResourceUtils.getString(R.string.wastor_luck_box_desc));
            ensureBannerInflated();
            bannerLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.VISIBLE);
            customBanner.setVisibility(View.GONE);
            bannerImage.setImageResource(R.drawable.wastor_luck_box_banner);
            bannerDesc.setText("0");
            bannerTitleLayout.setVisibility(View.GONE);
        } else {
            if (titleBg != null)
                titleBg.setVisibility(View.GONE);
            if (giftDescText != null)
                giftDescText.setVisibility(View.GONE);
            if (bannerLayout != null)
                bannerLayout.setVisibility(View.GONE);
            if (backAction != null)
                backAction.setVisibility(View.GONE);
        }

        updateFirstChargeVisibility();
    }

    /**
     * Sends to one seat, and the order of checks matters. The throttle runs first and stamps
     * lastClickTime before any other check, so even an attempt later refused starts a new wait.
     * With refreshInterval 500, a tap at 10000 ms followed by one at 10300 ms makes the second
     * return silently. A gift with a positive price goes straight to sendGiftToUser. A lucky box,
     * or a gift without a positive price, is checked by GoldManager first.
     */
    public void sendGift(MicSlot roomMic, GiftItem gift, LuckyBox luckBox, int count, Map<String, Object> map) {
        if (SystemClock.elapsedRealtime() - lastClickTime < refreshInterval) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (!NetworkUtil.isAvailable()) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_net_is_invalid_tip);
            return;
        }
        if (gift == null && luckBox == null) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_please_select_gift);
            return;
        }
        if (gift == null || gift.price <= 0) {
            GoldManager.CheckResult result = GoldManager.CheckResult.COIN_NOT_ENOUGH;
            if (luckBox != null) {
                result = GoldManager.getInstance().checkLuckBox(luckBox, count);
            } else if (gift != null) {
                // For a leveled gift the selected upgrade entry is checked in place of the base
                // gift; without a break, the last selected entry in the list is the one used.
                GiftItem real = gift;
                List<GiftItem> lvList = gift.upgrades;
                if (gift.lockLevel > 0 && lvList != null && lvList.size() > 0) {
                    for (int i = 0; i < lvList.size(); i++) {
                        GiftItem info = lvList.get(i);
                        if (info.selected) {
                            real = info;
                        }
                    }
                }
                result = GoldManager.getInstance().checkGoldCost(real, count);
            }

            // Each shortfall gets its own response: COIN_NOT_ENOUGH shows a toast and
            // BALANCE_NOT_ENOUGH opens the recharge dialog. Only BOTH_ENOUGH sends.
            if (result == GoldManager.CheckResult.COIN_NOT_ENOUGH) {
                AppToast.show(WastorApplication.getContext(), R.string.wastor_error_10004);
            } else if (result == GoldManager.CheckResult.BALANCE_NOT_ENOUGH) {
                showBalanceInsufficient();
            } else if (result == GoldManager.CheckResult.BOTH_ENOUGH) {
                sendGiftToUser(roomMic, gift, luckBox, count, map);
            }
        } else {
            sendGiftToUser(roomMic, gift, luckBox, count, map);
        }
    }

    /**
     * Multi-recipient form of sendGift, with the same throttle and network checks; it takes no
     * lucky box. The balance check covers the whole batch, so 3 recipients at count 10 checks the
     * cost of 30.
     */
    public void sendGiftToMultipleUsers(List<MicSlot> users, GiftItem gift, int count, Map<String, Object> map, boolean isAll) {
        if (SystemClock.elapsedRealtime() - lastClickTime < refreshInterval) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (!NetworkUtil.isAvailable()) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_net_is_invalid_tip);
            return;
        }
        if (gift == null) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_please_select_gift);
            return;
        }
        if (gift.price > 0) {
            sendBatchGifts(users, gift, count, map, isAll);
        } else {
            GiftItem real = gift;
            List<GiftItem> lvList = gift.upgrades;
            if (gift.lockLevel > 0 && lvList != null && lvList.size() > 0) {
                for (int i = 0; i < lvList.size(); i++) {
                    GiftItem info = lvList.get(i);
                    if (info.selected) {
                        real = info;
                    }
                }
            }
            GoldManager.CheckResult result = GoldManager.getInstance().checkGoldCost(real, users.size() * count);
            if (result == GoldManager.CheckResult.COIN_NOT_ENOUGH) {
                AppToast.show(WastorApplication.getContext(), R.string.wastor_error_10004);
            } else if (result == GoldManager.CheckResult.BALANCE_NOT_ENOUGH) {
                showBalanceInsufficient();
            } else if (result == GoldManager.CheckResult.BOTH_ENOUGH) {
                sendBatchGifts(users, gift, count, map, isAll);
            }
        }
    }

    /**
     * Sends without any balance check, so callers must check first. A lucky box is sent by its id.
     * A leveled gift is sent as its first selected upgrade entry, and any other gift as itself.
     * The panel then closes; a null roomMic only shows a toast and keeps it open.
     */
    public void sendGiftToUser(MicSlot roomMic, GiftItem gift, LuckyBox luckBox, int count, Map<String, Object> map) {
        if (roomMic == null) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_select_give_users);
            return;
        }
        if (luckBox != null) {
            Dispatcher.sendGift(String.valueOf(roomMic.getUid()), 0, 2, count, 0, 1, luckBox.getId(), map);
        } else if (gift != null) {
            GiftItem real = gift;
            List<GiftItem> lvList = gift.upgrades;
            if (gift.lockLevel > 0 && lvList != null && lvList.size() > 0) {
                for (int i = 0; i < lvList.size(); i++) {
                    GiftItem info = lvList.get(i);
                    if (info.selected) {
                        real = info;
                        break;
                    }
                }
            }
            String uid = String.valueOf(roomMic.getUid());
            Dispatcher.sendGift(uid, real.id, real.price > 0 ? 1 : 0, count, real.price, 0, 0, map);

            // In scene 0, a customizable gift also posts event -622 so EventBus subscribers
            // receive the sent gift, count, recipient and params.
            if (sceneType == 0 && real.isCustomizable()) {
                GiftSendPayload payload = new GiftSendPayload();
                payload.gift = real;
                payload.count = count;
                payload.users = new ArrayList<>();
                payload.users.add(roomMic);
                payload.params = map;
                EventBus.Event event = new EventBus.Event(-622);
                event.tag = payload;
                EventBus.getInstance().post3(event);
            }
        }
        this.dismiss();
    }

    /**
     * Sends one request for all recipients, their uids joined by commas in list order; seats 101,
     * 202 and 303 give "101,202,303". isAll is passed as 1 or 0. No balance check happens here.
     * The panel closes before the scene-0 custom-gift event is posted.
     */
    public void sendBatchGifts(List<MicSlot> users, GiftItem gift, int count, Map<String, Object> map, boolean isAll) {
        if (users.isEmpty()) {
            AppToast.show(WastorApplication.getContext(), R.string.wastor_select_give_users);
            return;
        }
        GiftItem real = gift;
        List<GiftItem> lvList = gift.upgrades;
        if (gift.lockLevel > 0 && lvList != null && lvList.size() > 0) {
            for (int i = 0; i < lvList.size(); i++) {
                GiftItem info = lvList.get(i);
                if (info.selected) {
                    real = info;
                }
            }
        }
        final StringBuffer uids = new StringBuffer();
        for (MicSlot mic : users) {
            if (uids.length() > 0) {
                uids.append(",");
            }
            uids.append(mic.getUid());
        }
        Dispatcher.sendGift(uids.toString(), real.id, real.price > 0 ? 1 : 0, count, real.price, 0, 0, isAll ? 1 : 0, map);
        this.dismiss();

        if (sceneType == 0 && real.isCustomizable()) {
            GiftSendPayload payload = new GiftSendPayload();
            payload.gift = real;
            payload.count = count;
            payload.users = new ArrayList<>(users);
            payload.toAll = isAll;
            payload.params = map;
            EventBus.Event event = new EventBus.Event(-622);
            event.tag = payload;
            EventBus.getInstance().post3(event);
        }
    }

    /**
     * With retry, state is cleared first, and nothing loads unless the panel is showing. When tabs
     * are already cached, no request is made and only the badge check runs. Otherwise the tab list
     * for the scene is requested.
     */
    public void loadTabs(boolean retry) {
        if (retry) {
            clearState();
            if (!isShowing()) return;
        }

        if (cachedTabs.isEmpty()) {
            String scene = "room";
            if (sceneType == 5) {
                scene = "moment";
            } else if (sceneType == 7) {
                scene = "im";
            }

            // Audit mode never asks the server; refreshTabsTask then shows getDefaultGiftTabs,
            // because cachedTabs is still empty.
            if (WastorApplication.isAuditMode()) {
                scheduleTabRefresh();
                return;
            }

            HttpClient.enqueue(
                    GiftRequests.tabList(scene, this.sceneType == 0 ? RoomCore.getInstance().getRoomId() : 0),
                    new ResponseParser() {
                        @Override
                        public Object parse(okhttp3.Response response) throws Throwable {
                            return parseTabs(response);
                        }

                        // Builds tabs by hand from the raw JSON. Each entry's kind becomes the tab
                        // type and its selected flag becomes autoSelect. Each sublist entry
                        // becomes a child tab that inherits the parent type, records its index as
                        // position and is also indexed by its id in childrenByType.
                        public ApiEnvelope<List<GiftTab>> parseTabs(okhttp3.Response response) throws Throwable {
                            JSONObject responseJson = new JSONObject(response.body().string());
                            ApiEnvelope<List<GiftTab>> networkResponse = new ApiEnvelope<>();
                            networkResponse.status = GsonHolder.fromJson(responseJson.optString("response_status"), ImageResponse.class);

                            if (networkResponse.isSuccess()) {
                                JSONArray dataList = responseJson.optJSONArray("response_data");
                                List<GiftTab> giftTabList = new ArrayList<>();

                                for (int i = 0; i < dataList.length(); i++) {
                                    JSONObject tabJson = dataList.optJSONObject(i);
                                    GiftTab giftTab = new GiftTab();
                                    giftTab.name = tabJson.optString("name");
                                    tabJson.optInt("type");
                                    giftTab.type = tabJson.optInt("kind");
                                    giftTab.autoSelect = tabJson.optBoolean("selected");
                                    JSONArray sublist = tabJson.optJSONArray("sublist");
                                    if (sublist != null) {
                                        for (int j = 0; j < sublist.length(); j++) {
                                            JSONObject subObj = sublist.optJSONObject(j);
                                            GiftTab subGiftTab = new GiftTab();
                                            subGiftTab.type = giftTab.type;
                                            subGiftTab.name = subObj.optString("name", "");
                                            subObj.optInt("type");
                                            subGiftTab.tagId = subObj.optInt("id");
                                            subObj.optDouble("ratio");
                                            subGiftTab.deepLink = subObj.optString("app_url");
                                            subGiftTab.linkUrl = subObj.optString("link");
                                            subGiftTab.imageUrl = subObj.optString("image");

                                            if (giftTab.children == null) {
                                                giftTab.children = new ArrayList<>();
                                            }
                                            if (giftTab.childrenByType == null) {
                                                giftTab.childrenByType = new SparseArray<>();
                                            }
                                            subGiftTab.position = j;
                                            giftTab.children.add(subGiftTab);
                                            giftTab.childrenByType.put(subGiftTab.tagId, subGiftTab);
                                        }
                                    }
                                    giftTabList.add(giftTab);
                                }
                                // A lone returned tab is always marked for auto-selection,
                                // whatever its selected flag said.
                                if (giftTabList.size() == 1) {
                                    giftTabList.get(0).autoSelect = true;
                                }
                                networkResponse.data = giftTabList;
                            }
                            return networkResponse;
                        }


                        // Every outcome, including an empty list or a failure, schedules a
                        // rebuild. An empty reply leaves cachedTabs unchanged, so the rebuild
                        // shows what was cached or the defaults.
                        public void onResponse(int s, ApiEnvelope<List<GiftTab>> m, int i, Object tag) {
                            if (m != null && m.data != null && !m.data.isEmpty()) {
                                cachedTabs.clear();
                                cachedTabs.addAll(m.data);
                                scheduleTabRefresh();
                            } else {
                                scheduleTabRefresh();
                            }
                        }

                        @Override
                        public void onFailure(int s, String m, int i, Object tag) {
                            scheduleTabRefresh();
                        }

                        @Override
                        public void onSuccess(int s, Object result, int i, Object tag) {
                            onResponse(s, (ApiEnvelope) result, i, tag);
                        }
                    }
            );

        } else {
            // The cached tabs are already on screen, so only the badge is refreshed.
            fetchGiftBadges();
        }
    }

    /**
     * Rebuilds the tab state on the UI thread. Removing its own pending posts first makes several
     * queued scheduleTabRefresh calls collapse into this one run. Each tab's position is set to
     * its index, and pagesByType maps type to tab, so with duplicate types the later tab wins. The
     * pager opens on the page chosen by GiftCustomGuide, and the strip is reattached with names
     * and no badges. Only then is the badge check posted, because it finds tabs by the positions
     * set here.
     */
    public final Runnable refreshTabsTask = new Runnable() {
        @Override
        public void run() {
            rootView.removeCallbacks(this);

            List<GiftTab> effectiveTabs = new ArrayList<>(cachedTabs);
            if (effectiveTabs.isEmpty()) {
                effectiveTabs = getDefaultGiftTabs();
            }

            int mainSize = effectiveTabs.size();
            SparseArray<GiftTab> typeMapping = pagerAdapter.pagesByType;
            typeMapping.clear();
            for (int i = 0; i < mainSize; i++) {
                GiftTab item = effectiveTabs.get(i);
                item.position = i;
                typeMapping.put(item.type, item);
            }

            int customPosition = GiftCustomGuide.selectGiftCustomPage(effectiveTabs);
            pagerAdapter.tabs.clear();
            pagerAdapter.tabs.addAll(effectiveTabs);
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(customPosition, false);
            tabLayout.attachViewPager(viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {
                    try {
                        tab.removeBadge();
                        tab.setText(((GiftTab) pagerAdapter.tabs.get(position)).name);
                    } catch (Exception ignore) {

                    }
                }
            });
            fetchGiftBadges();
        }
    };

    /**
     * Posts the rebuild at once when the root view is attached; otherwise it waits for the first
     * layout pass, and the listener removes itself so it fires only once.
     */
    public void scheduleTabRefresh() {
        View root = rootView;
        if (root.isAttachedToWindow()) {
            root.post(refreshTabsTask);
        } else {
            DensityUtils.addOnGlobalLayoutListener(root, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rootView.post(refreshTabsTask);
                }
            });
        }
    }

    /**
     * Requests the prize pool and shows it only if the selected gift is still kind 1 when the
     * reply arrives; coins 1200 shows the gold icon followed by " 1200". A failure leaves the zero
     * placeholder.
     */
    public void refreshCoinBalance() {
        HttpClient.enqueue(GiftRequests.prizePool(), new ResponseParser() {
            public void onResponse(int statusCode, ApiEnvelope<Map<String, Object>> response, int seq, Object tag) {
                if (response != null && response.data != null) {
                    Object coins = ((Map) response.data).get("coins");
                    if (coins != null && selectedGift != null && selectedGift.kind == 1 && coins instanceof Number) {
                        ensureBannerInflated();
                        bannerDesc.setText(SpannableStringBuilder.valueOf(goldSpan).append(" ").append(String.valueOf(((Number) coins).longValue())));
                        bannerTitleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, int seq, Object tag) {
            }

            @Override
            public void onSuccess(int code, Object result, int seq, Object tag) {
                onResponse(code, (ApiEnvelope) result, seq, tag);
            }
        });
    }

    /**
     * Clears the selection, hides every optional area that was inflated, and puts the count label
     * and send button back into state 0. It needs allUserToggle, countText and countPopup, which
     * initViews sets.
     */
    public void resetSelection() {
        this.selectedLuckBox = null;
        this.selectedGift = null;
        this.giftCount = 1;
        if (desBannerLayout != null) {
            desBannerLayout.setVisibility(View.GONE);
        }

        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }

        if (bannerTitleLayout != null) {
            bannerTitleLayout.setVisibility(View.GONE);
        }

        if (upgradeLayout != null) {
            upgradeLayout.setVisibility(View.GONE);
        }

        if (namingLayout != null) {
            namingLayout.setVisibility(View.GONE);
        }

        if (exclusiveLayout != null) {
            exclusiveLayout.setVisibility(View.GONE);
        }
        allUserToggle.setSelected(false);
        selectedGift = null;
        selectedLuckBox = null;
        giftCount = 1;
        countText.setText("1");
        updateSendButtonState(0);
    }

    /**
     * State 0 shows the count label and send background with an enabled, unselected button. State
     * 1 hides both and disables the button. State 2 hides both with a selected, enabled button,
     * and state 3 hides both with an unselected, enabled button. Any other value only closes the
     * count popup, which is closed first in every case.
     */
    public void updateSendButtonState(int state) {
        if (countPopup.isShowing()) {
            countPopup.dismiss();
        }
        if (state == 0) {
            countText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setSelected(false);
            sendButton.setEnabled(true);
            sendBg.setVisibility(View.VISIBLE);
        } else if (state == 1) {
            countText.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendBg.setVisibility(View.GONE);
            sendButton.setEnabled(false);
        } else if (state == 2) {
            countText.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendBg.setVisibility(View.GONE);
            sendButton.setSelected(true);
            sendButton.setEnabled(true);
        } else if (state == 3) {
            countText.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            sendBg.setVisibility(View.GONE);
            sendButton.setSelected(false);
            sendButton.setEnabled(true);
        }
    }

    /**
     * Resends a stored payload. More than one user goes through sendGiftToMultipleUsers with the
     * payload's toAll flag, and a single user goes through sendGift with no lucky box. Both keep
     * the throttle and balance checks. A null payload or an empty user list does nothing.
     */
    public void setPackTab(GiftSendPayload payload) {
        if (payload == null) return;
        if (payload.users.isEmpty()) return;
        if (payload.users.size() > 1) {
            sendGiftToMultipleUsers(payload.users, payload.gift, payload.count, payload.params, payload.toAll);
        } else {
            for (MicSlot mic : (ArrayList<MicSlot>) payload.users) {
                sendGift(mic, payload.gift, null, payload.count, payload.params);
            }
        }
    }

    /**
     * Bounds are set from the intrinsic size because compound drawables are drawn at their bounds;
     * the icon goes at the end of the count label.
     */
    public void setCountIcon(Drawable drawable) {
        if (countText != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            countText.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    /**
     * The comparison reads the old values, so it must happen before they are overwritten. Cached
     * tabs and selection are cleared only when the id or type changes. For the same scene the
     * cache is kept, and the following loadTabs only rechecks badges.
     */
    public void setScene(int id, int type) {
        boolean sameScene = (this.sceneType == type && this.sceneId == id);
        this.sceneId = id;
        this.sceneType = type;

        if (!sameScene) {
            clearState();
        }
        pagerAdapter.setSourceIds(id, type);
        loadTabs(false);
    }

    /**
     * Skips setLayoutParams when the height is unchanged, so switching between pages of the same
     * height causes no relayout.
     */
    public void setPagerHeight(int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * Shows the tab tip only for a new user with the tip setting on. The stub is found only before
     * its first inflation, because inflating replaces it in the tree, so the tip appears at most
     * once per panel. It hides after 5 seconds or on the first finger lift, whichever comes first.
     */
    public void showBackpackTip() {
        Account mine = AccountManager.getInstance().getAccount();
        if (mine != null && mine.isNewUser() && GiftGuideSettings.getInstance().isBackpackTipEnabled()) {
            View root = this.rootView;
            ViewStub viewStub = root.findViewById(R.id.wastor_vsTabTip);
            if (viewStub != null) {
                final View tipView = viewStub.inflate();
                TextView tv = tipView.findViewById(R.id.wastor_tvDesc);
                tv.setText(ResourceUtils.getString(R.string.wastor_kroom_send_gifts_backpack_desc));
                ViewStyler.of(tv).setSolid(ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_a3), DensityUtils.cornerRadius);
                ImageView ivIndicator = tipView.findViewById(R.id.wastor_ivIndicator);
                ivIndicator.setImageDrawable(new TriangleDrawable(DensityUtils.indicatorWidth, DensityUtils.indicatorHeight, ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_a3)));
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipView.setVisibility(View.GONE);
                        setTouchInterceptor(null);
                    }
                }, 5000L);
                // The interceptor reports every event as handled, so while the tip is up touches
                // go no further, including the one that closes it.
                setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            tipView.setVisibility(View.GONE);
                            setTouchInterceptor(null);
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Opens the recharge dialog for getSceneId() only when the owning activity is a
     * WastorBasisActivity; the result callback does nothing with the outcome.
     */
    public void showBalanceInsufficient() {
        if (this.activity != null && activity instanceof WastorBasisActivity) {
            ActivityLauncher.showRechargeDialog(true, (WastorBasisActivity) activity, getSceneId(),
                    Long.MAX_VALUE,
                    new Function2() {
                        public Unit onResult(Boolean pay, Long chargeId) {
                            return null;
                        }

                        @Override
                        public Object invoke(Object pay, Object chargeId) {
                            return onResult((Boolean) pay, (Long) chargeId);
                        }
                    }
            );
        }
    }

    /**
     * Posted rather than run directly, so the badge check runs after UI work already queued, such
     * as a pending tab rebuild.
     */
    public void fetchGiftBadges() {
        this.rootView.post(new GiftBadgeFetcher(this));
    }

    /**
     * Empties cached tabs and the pager, marks the adapter as loading and resets the selection. An
     * exception is logged, and the steps after it are skipped.
     */
    public void clearState() {
        try {
            cachedTabs.clear();
            pagerAdapter.resetDownward();
            pagerAdapter.tabs.clear();
            pagerAdapter.pagesByType.clear();
            this.pagerAdapter.loading = true;
            pagerAdapter.notifyDataSetChanged();
            resetSelection();

        } catch (Exception e) {

            AppLog.error("GiftInputLayout2" , e);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
        int id = v.getId();
        Context context = getContext();
        Activity act = this.activity;

        switch (id) {
            case R.id.wastor_ivAllUser:
                // A lucky box can go to one recipient only, so the select-all toggle is refused
                // while one is picked.
                if (selectedLuckBox != null) {
                    AppToast.show(context, R.string.wastor_luck_box_not_all_user);
                    return;
                }
                allUserToggle.setSelected(!allUserToggle.isSelected());
                // Turning select-all off leaves just the first listed user selected.
                if (allUserToggle.isSelected()) {
                    userAdapter.resetSelection();
                } else {
                    if (userAdapter.getData().size() > 0) {
                        userAdapter.clearSelection();
                        userAdapter.toggleSelection((MicSlot) userAdapter.getData().get(0));
                    }
                }
                break;
            case R.id.wastor_bottom_layout_gift_count_dct:
                if (selectedLuckBox != null) {
                    return;
                }
                GiftItem giftInfo = selectedGift;
                if (giftInfo == null) {
                    AppToast.show(context, R.string.wastor_no_data_no_select_gift);
                    return;
                }
                int[] counts = giftInfo.countOptions;
                // A gift with no count options of its own but with an icon falls back to
                // GoldManager.DEFAULT_COUNTS; with neither, no popup opens.
                if ((counts == null || counts.length <= 0) && !StringFormatter.isEmpty(giftInfo.icon)) {
                    counts = GoldManager.DEFAULT_COUNTS;
                }
                if (counts != null && counts.length > 0) {
                    countPopup.setGiftCounts(counts);
                    if (act != null && !act.isDestroyed() && !act.isFinishing()) {
                        int gravity = WastorConstants.isRtl() ? Gravity.START : Gravity.END;
                        // Anchored at the bottom end, or bottom start in right-to-left layouts,
                        // 80dp in from the side and 84dp plus the navigation bar height above the
                        // bottom.
                        countPopup.showAtLocation(act.getWindow().getDecorView(), (0 | Gravity.BOTTOM) | gravity, DensityUtils.dp2px(80.0F), DensityUtils.dp2px(84.0F) + DensityUtils.navigationBarHeight(act));
                        setCountIcon(upArrow);
                        countPopup.setSelectedCount(giftCount);
                    }
                }
                break;
            case R.id.wastor_bottom_layout_send_gift_tv:
                if (userAdapter.getData().isEmpty()) {
                    AppToast.show(WastorApplication.getContext(), R.string.wastor_select_give_users_mic_empty);
                    break;
                }
                List<MicSlot> selectedUsers = userAdapter.getSelectedItems();
                int userCount = selectedUsers.size();
                if (userCount < 1) {
                    AppToast.show(WastorApplication.getContext(), R.string.wastor_select_give_users);
                    break;
                }
                if (giftCount <= 0) {
                    AppToast.show(WastorApplication.getContext(), R.string.wastor_deal_error);
                    break;
                }
                Map<String, Object> params = createParams();
                GiftItem selGift = selectedGift;
                // createParams returns an empty map in this class, so this stop only happens when
                // a subclass adds params. It applies to a specialType "7" gift with no positive
                // price and a count under 10. Nothing is sent and no message is shown.
                if (selGift != null && selGift.price <= 0 && "7".equals(selGift.specialType) && giftCount < 10 && !params.isEmpty()) {
                    break;
                }

                // Several selected users take the multi path, flagged as all only when the toggle
                // is on. One user goes through sendGift, the only path that passes the lucky box.
                if (allUserToggle.isSelected() && userCount > 1) {
                    sendGiftToMultipleUsers(selectedUsers, selectedGift, giftCount, params, true);
                } else if (userCount > 1) {
                    sendGiftToMultipleUsers(selectedUsers, selectedGift, giftCount, params, false);
                } else {
                    for (MicSlot mic : selectedUsers) {
                        sendGift(mic, selectedGift, selectedLuckBox, giftCount, params);
                    }
                }
                break;
            case R.id.wastor_tv_recharge:
            case R.id.wastor_gift_input_head_pay_layout:
                if (act != null && !WastorApplication.isAuditMode()) {
                    ActivityNavigator.openWallet(act);
                    dismiss();
                }
                break;
            // A banner tap opens a web page: the lucky-box URL, the hall-of-fame URL for
            // bannerType 3 with ratio 0, or the gift's bannerLink with ratio 1.25 for kind 1 and
            // 1.304 otherwise. Inside the live room it opens in the room's web view. Other
            // AppCompat activities start WastorWebViewActivity. An empty URL does nothing.
            case R.id.wastor_layoutDesBanner:
                GiftItem giftInfo1 = selectedGift;
                LuckyBox luckBoxItem = selectedLuckBox;
                String url = null;
                float ratio = 1.304f;
                if (luckBoxItem != null) {
                    url = WastorConstants.luckyBoxUrl;
                } else if (giftInfo1 != null) {
                    if (giftInfo1.bannerType == 3) {
                        url = WastorConstants.hallOfFameUrl;
                        EventTracker.track("app_giftBanner_click", "banner_type", "名人堂");
                        ratio = 0;
                    } else {
                        if (giftInfo1.kind == 1) {
                            EventTracker.track("app_giftBanner_click", "banner_type", "返币礼物");
                            ratio = 1.25f;
                        }
                        url = selectedGift.bannerLink;
                    }
                }

                if (!TextUtils.isEmpty(url)) {
                    if (context instanceof WastorRoomLiveActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("base_webview_url", url);
                        bundle.putFloat("height_width_ration", ratio);
                        KRoomPresenter.getInstance().openWebView(bundle);
                    } else if (context instanceof AppCompatActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("base_webview_url", url);
                        bundle.putFloat("height_width_ration", ratio);
                        Intent intent = new Intent(context, WastorWebViewActivity.class);
                        intent.putExtras(bundle);
                        ActivityNavigator.startActivity(context, intent);
                    }
                }
                break;
            case R.id.wastor_iv_upgrade_gift_des:
                showUpgradeDescDialog();
                break;
            case R.id.wastor_fLFirstCharge:
                String type = "";
                FirstChargeConfig giftFirstCharge = GiftConfigHolder.firstChargeConfig;
                // A pack type above 0 picks the flow: 4 opens the fortune pay page, 5 the rushing
                // dialog, and any other type the gift box dialog for that type. Without a pack,
                // the older first-charge dialog opens. In all these cases the panel closes and two
                // click events are reported. The dialogs assume the activity is a
                // WastorBasisActivity.
                if (giftFirstCharge != null
                        && giftFirstCharge.packInfo != null
                        && giftFirstCharge.getPackInfo().getType() > 0
                ) {
                    int giftPackType = giftFirstCharge.getPackInfo().getType();
                    if (giftPackType == 4) {
                        type = "超级幸运礼包";
                        WastorPayFortuneActivity.start2(act);
                    } else if (giftPackType == 5) {
                        type = "冲档礼包";
                        new RushingDialog().show(((WastorBasisActivity) act).getSupportFragmentManager(), "");
                    } else {
                        FirstChargeGiftBoxDialog.newInstance(giftPackType).show(((WastorBasisActivity) act).getSupportFragmentManager(), "");
                        if (giftPackType == 2) {
                            type = "派对礼包";
                        } else if (giftPackType == 3) {
                            type = "游戏礼包";
                        } else {
                            type = "";
                        }
                    }
                } else {
                    type = "原有首储礼包";
                    showFirstChargeDialog();
                }
                dismiss();

                new EventTracker.EventTrackerBuilder("app_giftBanner_click")
                        .put("banner_type", "首储提示")
                        .build()
                        .report();

                new EventTracker.EventTrackerBuilder("app_recharge_click")
                        .put("recharge_entrance", "房间礼物banner入口")
                        .put("reward_type", type)
                        .build()
                        .report();
                break;
            case R.id.wastor_ivBackAction:
                showCallbackConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Every close clears the select-all toggle. The selection and pager are reset only when the
     * selected gift has a positive price, so a lucky box or a gift without one stays selected for
     * the next opening.
     */
    @Override
    public void onDismiss() {
        allUserToggle.setSelected(false);
        if (selectedGift != null && selectedGift.price > 0) {
            resetSelection();
            pagerAdapter.resetDownward();
        }
    }

    /**
     * Shows the first-charge banner only outside audit mode, and only while the description
     * banner, naming strip and exclusive strip are all hidden. It never inflates the stub itself:
     * until refreshBalance has done so, firstChargeLayout is null and nothing happens.
     */
    public void updateFirstChargeVisibility() {
        boolean shouldShow = !WastorApplication.isAuditMode();

        if (shouldShow && desBannerLayout != null && desBannerLayout.getVisibility() == View.VISIBLE)
            shouldShow = false;
        if (shouldShow && namingLayout != null && namingLayout.getVisibility() == View.VISIBLE)
            shouldShow = false;
        if (shouldShow && exclusiveLayout != null && exclusiveLayout.getVisibility() == View.VISIBLE)
            shouldShow = false;

        if (shouldShow && firstChargeLayout != null) {
            ensureFirstChargeInflated();
            firstChargeLayout.setVisibility(View.VISIBLE);
            // Posted so the scrolling text is set up again after the banner becomes visible and
            // has been laid out.
            firstChargeLayout.post(new Runnable() {
                @Override
                public void run() {
                    getFirstChargeDesc().setHorizontallyScrolling(true);
                    getFirstChargeDesc().setSelected(true);
                    getFirstChargeDesc().requestFocus();
                    getFirstChargeDesc().requestLayout();
                }
            });
        } else if (firstChargeLayout != null) {
            firstChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each opening refreshes the balance and the first-charge banner. If the pager has pages, it
     * also reloads the current page; errors from that reload are ignored.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        refreshBalance();

        try {
            if (pagerAdapter.getItemCount() > 0) {
                pagerAdapter.loadTabAt(viewPager.getCurrentItem());
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Extra params for a send. This class returns an empty map, and the result reaches the
     * Dispatcher calls, the custom-gift event and the check in the send click.
     */
    public Map<String, Object> createParams() {
        return new ArrayMap<>();
    }

    /**
     * Binds the fixed views and listeners once, from the constructor. The pager height and the
     * loading flag are set before the adapter is attached. resetSelection runs last because it
     * uses countText, countPopup and allUserToggle.
     */
    public void initViews() {
        View contentView = rootView;
        balanceText = (TextView) contentView.findViewById(R.id.wastor_gift_input_head_balance_tv);
        sendBg = contentView.findViewById(R.id.wastor_sendBg);
        sendButton = (TextView) contentView.findViewById(R.id.wastor_bottom_layout_send_gift_tv);
        sendButton.setText(ResourceUtils.getString(R.string.wastor_give));
        sendButton.setOnClickListener(this);
        sendButton.setTag(0);
        countText = (TextView) contentView.findViewById(R.id.wastor_bottom_layout_gift_count_dct);
        countText.setOnClickListener(this);
        View balancePay = contentView.findViewById(R.id.wastor_gift_input_head_pay_layout);
        balancePay.setOnClickListener(this);
        countPopup = new GiftCountPopup(contentView.getContext(),
                new GiftCountPopup.CountSelectListener() {
                    @Override
                    public void onCountSelected(int count) {
                        GiftCountPopup popup = countPopup;
                        if (popup != null) {
                            popup.dismiss();
                        }
                        // A chosen count is kept only when a gift is selected. With none, or with
                        // only a lucky box, a toast shows and the count stays as it was.
                        if (selectedGift == null) {
                            AppToast.show(WastorApplication.getContext(), R.string.wastor_please_select_gift);
                            return;
                        }
                        if (countText != null) {
                            countText.setText(String.valueOf(count));
                            setGiftCount(count);
                        }
                    }
                });
        // However the count popup closes, the down arrow is put back.
        countPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCountIcon(downArrowDrawable);
            }
        });

        userRecycler = contentView.findViewById(R.id.wastor_recyUser);

        userAdapter = new GiftUserAdapter();
        userRecycler.setAdapter(userAdapter);
        userRecycler.setLayoutManager(new WastorWrapLinearLayoutManager(userRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        userAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // After each tap the select-all toggle takes whatever isAllSelected reports.
                userAdapter.toggleSelection((MicSlot) userAdapter.getItem(position));
                allUserToggle.setSelected(userAdapter.isAllSelected());
            }
        });

        userLayout = contentView.findViewById(R.id.wastor_gift_user_layout);
        backgroundView = contentView.findViewById(R.id.wastor_bg_layout);

        allUserToggle = contentView.findViewById(R.id.wastor_ivAllUser);
        allUserToggle.setImageResource(R.drawable.wastor_selector_gift_select_all);
        allUserToggle.setOnClickListener(this);

        TextView rechargeBtn = contentView.findViewById(R.id.wastor_tv_recharge);
        // In audit mode the recharge button is hidden and gets no click listener.
        if (WastorApplication.isAuditMode()) {
            rechargeBtn.setVisibility(View.GONE);
        } else {
            rechargeBtn.setText(StringFormatter.format("%s", ResourceUtils.getString(R.string.wastor_recharge)));
            rechargeBtn.setOnClickListener(this);
        }

        // Only the stub references are kept here; each area stays uninflated until its ensure
        // method runs.
        bannerStub = (ViewStub) contentView.findViewById(R.id.wastor_vsBannner);
        upgradeStub = (ViewStub) contentView.findViewById(R.id.wastor_vsUpgrade);
        namingStub = (ViewStub) contentView.findViewById(R.id.wastor_vsNaming);
        exclusiveStub = (ViewStub) contentView.findViewById(R.id.wastor_vsExclusive);
        firstChargeStub = (ViewStub) contentView.findViewById(R.id.wastor_vsFirstCharge);

        tabLayout = contentView.findViewById(R.id.wastor_tabLayout);
        viewPager = contentView.findViewById(R.id.wastor_viewPager);
        setPagerHeight(COLLAPSED_HEIGHT);
        pagerAdapter.loading = true;
        viewPager.setAdapter(pagerAdapter);

        LayoutTransition transition = viewPager.getLayoutTransition();
        if (transition != null) {
            // Stops layout changes inside the pager from animating its parent views.
            transition.setAnimateParentHierarchy(false);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Pages of view type 2 get the taller pager and are not loaded here; other
                    // pages use the collapsed height and load their content when selected.
                    if (2 == pagerAdapter.getItemViewType(position)) {
                        setPagerHeight(EXPANDED_HEIGHT);
                    } else {
                        setPagerHeight(COLLAPSED_HEIGHT);
                        pagerAdapter.loadTabAt(position);
                    }

                    GiftTab item = (GiftTab) new ArrayList<>(pagerAdapter.tabs).get(position);
                    if (item != null) {
                        // Opening the tab of type -5 clears the badge that GiftBadgeCallback put
                        // on it.
                        if (item.type == -5) {
                            tabLayout.getTabAt(position).removeBadge();
                        }
                        if (sceneType == 0) {
                            new EventTracker.EventTrackerBuilder("app_giftBoard_click")
                                    .put("gift_tabID", String.valueOf(item.type))
                                    .build()
                                    .report();
                        }
                    }
                } catch (Exception ignore) {

                }
            }
        });
        resetSelection();
    }

    /**
     * Inflates the banner stub on first use and caches its views. It hooks clicks on the back
     * action and the description banner, and paints titleBg with a left-to-right gradient and a
     * stroke. Every call, first or not, ends by making desBannerLayout visible, so callers also
     * use it to show the banner.
     */
    public void ensureBannerInflated() {
        if (bannerLayout == null) {
            View inflated = bannerStub.inflate();

            View view = rootView;
            bannerImage = view.findViewById(R.id.wastor_ivGift);
            customBanner = view.findViewById(R.id.wastor_gift_custom_banner);
            bannerTitleLayout = view.findViewById(R.id.wastor_layoutBannerTitle);
            bannerTitle = (TextView) view.findViewById(R.id.wastor_tvBannerTitle);
            bannerDesc = (TextView) view.findViewById(R.id.wastor_tvBannerDesc);
            bannerTitle.setText(ResourceUtils.getString(R.string.wastor_real_time_prize_pool));
            bannerLayout = view.findViewById(R.id.wastor_layoutGiftBanner);
            // The back action is looked up in the view returned by inflate, not in rootView.
            backAction = inflated.findViewById(R.id.wastor_ivBackAction);
            backAction.setOnClickListener(this);
            titleBg = view.findViewById(R.id.wastor_viewTitleBg);

            desBannerLayout = view.findViewById(R.id.wastor_layoutDesBanner);
            desBannerLayout.setOnClickListener(this);
            giftDescText = (TextView) view.findViewById(R.id.wastor_tvGiftDesc);
            giftDescText.setHorizontallyScrolling(true);
            giftDescText.setSelected(true);
            Integer color1 = ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_color_a5282e);
            Integer color2 = ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_color_74080b);
            ViewStyler.of(titleBg)
                    .buildDrawable(new int[]{color1, color2}, GradientDrawable.Orientation.LEFT_RIGHT, 0,
                            DensityUtils.radiusLarge, DensityUtils.strokeWidth,
                            ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_color_ff961d));
        }
        desBannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the exclusive stub once and caches its three views for showExclusiveGift.
     */
    public void ensureExclusiveInflated() {
        if (exclusiveLayout == null) {
            exclusiveStub.inflate();
            View view = rootView;
            exclusiveLayout = view.findViewById(R.id.wastor_ll_exclusive_gift);
            exclusiveName = view.findViewById(R.id.wastor_tv_exclusive_gift_name);
            exclusiveText = (WastorRichTextView) view.findViewById(R.id.wastor_tv_exclusive_gift);
        }
    }

    /**
     * Filled by ensureFirstChargeInflated; they stay null until a balance reply first decides to
     * show the banner.
     */
    public TextView firstChargeDesc;
    public ImageView firstChargeIcon;

    /**
     * Inflates the first-charge stub once, makes the banner clickable, and sets its description up
     * as horizontally scrolling, selected and focused text.
     */
    public void ensureFirstChargeInflated() {
        if (firstChargeLayout == null) {
            firstChargeStub.inflate();
            View view = rootView;
            firstChargeLayout = view.findViewById(R.id.wastor_fLFirstCharge);
            firstChargeLayout.setOnClickListener(this);
            firstChargeDesc = (TextView) view.findViewById(R.id.wastor_tvFirstChargeDesc);
            firstChargeIcon = (ImageView) firstChargeLayout.findViewById(R.id.wastor_ivFirstChargerDesc);
            getFirstChargeDesc().setHorizontallyScrolling(true);
            getFirstChargeDesc().setSelected(true);
            getFirstChargeDesc().requestFocus();
        }
    }
}
