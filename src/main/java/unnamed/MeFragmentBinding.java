/*
 * Holds typed references to the views of the wastor_fragment_me layout, so callers can reach them
 * without their own findViewById calls. inflate builds the layout from a LayoutInflater, adds it
 * to a parent if asked, and hands the root to bind; bind can also be called directly on a view
 * inflated elsewhere. bind looks up 56 child ids one after another, wraps each of the 15 included
 * rows in a MeItemBinding, and passes everything to the private constructor, which keeps 50 of
 * them in public final fields. Every method apart from the constructor also rewrites the shared
 * static MillerParty.millerSign.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.miller.parties.R;
import com.torlarex.wparty.base.richmedia.WastorRichTextView;
import com.torlarex.wparty.widget.view.WastorQConstraintLayout;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;
import com.torlarex.wparty.widget.view.WastorUidView;
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * An instance is only created inside bind, after every lookup returned non-null, so no field taken
 * straight from a lookup is ever null. The fields are final and set once, and they point at the
 * live views of one inflated tree, so reading them always shows whatever state those views are in
 * at that moment.
 */
public final class MeFragmentBinding implements ViewBinding {

    @O20OptimizationData
    public transient float floatValue;
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    /**
     * The same object that was passed to bind, only cast to CoordinatorLayout; getRoot and
     * getRootLayout both return exactly this reference.
     */
    public final CoordinatorLayout rootView;
    /**
     * Found under wastor_approval_family_cp. It is a different view from familyRow and cpRow,
     * which are row bindings made from wastor_fragment_me_family and wastor_fragment_me_cp.
     */
    public final CardView familyCard;
    /**
     * Comes from wastor_approval_noble_honnor_store_tool, so its id names more sections than the
     * field does; the store and tool rows themselves are held in storeRow and toolRow.
     */
    public final CardView storeToolCard;
    /**
     * Comes from wastor_approval_tasks_wallet. It is separate from taskRow, walletIcon and
     * walletBg, which are found under their own ids.
     */
    public final WastorQConstraintLayout tasksWalletLayout;
    /**
     * This and every other MeItemBinding field hold bindings, not views: bind passes each included
     * row view to MeItemBinding.bind, so a row's own children are reached through that nested
     * object.
     */
    public final MeItemBinding anchorDataRow;
    public final MeItemBinding inviteRow;
    public final MeItemBinding bdRow;
    public final WastorQLinearLayout charmLayout;
    public final ImageView checkinIcon;
    public final MeItemBinding cpRow;
    public final MeItemBinding familyRow;
    public final WastorQLinearLayout fansLayout;
    public final MeItemBinding feedbackRow;
    public final WastorQLinearLayout focusLayout;
    public final MeItemBinding honorRow;
    /**
     * Typed as WastorGiftSenderView because the view under wastor_fragment_me_icon is cast to that
     * class in bind; a plain ImageView in the layout would make that cast throw.
     */
    public final WastorGiftSenderView iconView;
    /**
     * Comes from wastor_fragment_me_info. The other info container, wastor_ll_info, is checked by
     * bind as well but ends up in no field.
     */
    public final WastorQRelativeLayout infoLayout;
    public final MeItemBinding proxyRow;
    public final MeItemBinding rewardRecordRow;
    public final MeItemBinding settingRow;
    public final MeItemBinding storeRow;
    public final MeItemBinding taskRow;
    public final MeItemBinding toolRow;
    public final MeItemBinding unionRow;
    public final MeItemBinding superAgentRow;
    public final ImageView nobleLevelIcon;
    public final ImageView nobleMedalIcon;
    /**
     * Unlike its neighbours this field keeps the parameter's name. It holds the ImageView from
     * wastor_iv_wealth_level and is separate from wealthLevelView, the
     * WastorUserTitleWealthLevelView found under wastor_wealthLevelView.
     */
    public final ImageView wastorIvWealthLevel;
    /**
     * Comes from wastor_iv_wealth_level_num; although the id says iv, bind casts that view to
     * WastorRichTextView, so the layout must supply that class there.
     */
    public final WastorRichTextView richLevelNum;
    public final ImageView wealthMedalIcon;
    public final WastorQConstraintLayout levelLayout;
    /**
     * Comes from wastor_ll_hide_item and is a CardView, although the id suggests a linear layout.
     */
    public final CardView hideItemCard;
    public final ImageView nationFlag;
    /**
     * Comes from wastor_nick_layout but is a TextView, so text can be set on it directly.
     */
    public final TextView nickText;
    public final ImageView nobleBg;
    public final TextView charmLabel;
    public final TextView charmValue;
    public final TextView fansValue;
    public final TextView firstRechargeText;
    public final TextView focusLabel;
    public final TextView focusValue;
    public final TextView nobleLabel;
    public final TextView nobleLevelText;
    /**
     * Comes from wastor_tv_wealth and is the only field typed AppCompatTextView; bind casts to
     * that class, so the inflated view under that id has to be one.
     */
    public final AppCompatTextView wealthLevelLabel;
    /**
     * Comes from wastor_tvfans, which has no underscore between tv and its word, unlike
     * wastor_tv_charm and wastor_tv_focus; its value partner is fansValue from wastor_tvFansValue.
     */
    public final TextView fansLabel;
    public final WastorUidView uidView;
    /**
     * Comes from wastor_iv_wallet. It is declared near the end, yet its parameter sits between
     * wastorIvNobleMedal and wastorIvWealthLevel, so field order and parameter order are not the
     * same.
     */
    public final ImageView walletIcon;
    public final ImageView walletBg;
    public final ImageView wealthBg;
    public final WastorQConstraintLayout wealthLayout;
    public final WastorUserTitleWealthLevelView wealthLevelView;

    /**
     * Also receives the app bar, the focus/fans/charm row, the noble block, the
     * info row, the scroll view and wastorView, but keeps none of them. bind still requires each
     * of them to exist. Many neighbouring parameters share a type (MeItemBinding, TextView,
     * ImageView), so two swapped arguments at the call in bind still compile and silently store
     * the wrong view.
     */
    private MeFragmentBinding(
            CoordinatorLayout rootView,
            AppBarLayout wastorAppBarLayout,
            CardView wastorApprovalFamilyCp,
            WastorQLinearLayout wastorApprovalFocusFansCharm,
            CardView wastorApprovalNobleHonnorStoreTool,
            WastorQConstraintLayout wastorApprovalTasksWallet,
            MeItemBinding wastorFragmentAnchorData,
            MeItemBinding wastorFragmentInviteNewUsers,
            MeItemBinding wastorFragmentMeBd,
            WastorQLinearLayout wastorFragmentMeCharmLl,
            ImageView wastorFragmentMeCheckin,
            MeItemBinding wastorFragmentMeCp,
            MeItemBinding wastorFragmentMeFamily,
            WastorQLinearLayout wastorFragmentMeFansLl,
            MeItemBinding wastorFragmentMeFeedbackLl,
            WastorQLinearLayout wastorFragmentMeFocusLl,
            MeItemBinding wastorFragmentMeHonorLl,
            WastorGiftSenderView wastorFragmentMeIcon,
            WastorQRelativeLayout wastorFragmentMeInfo,
            WastorQConstraintLayout wastorFragmentMeNoble,
            MeItemBinding wastorFragmentMeProxy,
            MeItemBinding wastorFragmentMeRewardRecord,
            MeItemBinding wastorFragmentMeSettingLl,
            MeItemBinding wastorFragmentMeStore,
            MeItemBinding wastorFragmentMeTaskLl,
            MeItemBinding wastorFragmentMeTool,
            MeItemBinding wastorFragmentMeUnion,
            MeItemBinding wastorFragmentSuperAgent,
            ImageView wastorIvNobleLevel,
            ImageView wastorIvNobleMedal,
            ImageView wastorIvWallet,
            ImageView wastorIvWealthLevel,
            WastorRichTextView wastorIvWealthLevelNum,
            ImageView wastorIvWealthMedal,
            WastorQConstraintLayout wastorLevelLayout,
            CardView wastorLlHideItem,
            WastorQLinearLayout wastorLlInfo,
            ImageView wastorNationFlag,
            TextView wastorNickLayout,
            ImageView wastorNobleBg,
            NestedScrollView wastorScrollView,
            TextView wastorTvCharm,
            TextView wastorTvCharmValue,
            TextView wastorTvFansValue,
            TextView wastorTvFirstRecharge,
            TextView wastorTvFocus,
            TextView wastorTvFocusValue,
            TextView wastorTvNoble,
            TextView wastorTvNobleLevel,
            AppCompatTextView wastorTvWealth,
            TextView wastorTvfans,
            WastorUidView wastorUidView,
            ImageView wastorView,
            ImageView wastorWalletBg,
            ImageView wastorWealthBg,
            WastorQConstraintLayout wastorWealthLayout,
            WastorUserTitleWealthLevelView wastorWealthLevelView


    ) {
        // The assignments follow the field declarations, not the parameter list. Each stores the
        // reference exactly as given; there is no null check here because bind only calls this
        // constructor after every lookup returned non-null.
        this.rootView = rootView;
        this.familyCard = wastorApprovalFamilyCp;
        this.storeToolCard = wastorApprovalNobleHonnorStoreTool;
        this.tasksWalletLayout = wastorApprovalTasksWallet;
        this.anchorDataRow = wastorFragmentAnchorData;
        this.inviteRow = wastorFragmentInviteNewUsers;
        this.bdRow = wastorFragmentMeBd;
        this.charmLayout = wastorFragmentMeCharmLl;
        this.checkinIcon = wastorFragmentMeCheckin;
        this.cpRow = wastorFragmentMeCp;
        this.familyRow = wastorFragmentMeFamily;
        this.fansLayout = wastorFragmentMeFansLl;
        this.feedbackRow = wastorFragmentMeFeedbackLl;
        this.focusLayout = wastorFragmentMeFocusLl;
        this.honorRow = wastorFragmentMeHonorLl;
        this.iconView = wastorFragmentMeIcon;
        this.infoLayout = wastorFragmentMeInfo;
        this.proxyRow = wastorFragmentMeProxy;
        this.rewardRecordRow = wastorFragmentMeRewardRecord;
        this.settingRow = wastorFragmentMeSettingLl;
        this.storeRow = wastorFragmentMeStore;
        this.taskRow = wastorFragmentMeTaskLl;
        this.toolRow = wastorFragmentMeTool;
        this.unionRow = wastorFragmentMeUnion;
        this.superAgentRow = wastorFragmentSuperAgent;
        this.nobleLevelIcon = wastorIvNobleLevel;
        this.nobleMedalIcon = wastorIvNobleMedal;
        // Besides rootView this is the only field that shares its parameter's name, so the this.
        // qualifier is what makes the line store the parameter in the field rather than assign the
        // parameter to itself.
        this.wastorIvWealthLevel = wastorIvWealthLevel;
        this.richLevelNum = wastorIvWealthLevelNum;
        this.wealthMedalIcon = wastorIvWealthMedal;
        this.levelLayout = wastorLevelLayout;
        this.hideItemCard = wastorLlHideItem;
        this.nationFlag = wastorNationFlag;
        this.nickText = wastorNickLayout;
        this.nobleBg = wastorNobleBg;
        this.charmLabel = wastorTvCharm;
        this.charmValue = wastorTvCharmValue;
        this.fansValue = wastorTvFansValue;
        this.firstRechargeText = wastorTvFirstRecharge;
        this.focusLabel = wastorTvFocus;
        this.focusValue = wastorTvFocusValue;
        this.nobleLabel = wastorTvNoble;
        this.nobleLevelText = wastorTvNobleLevel;
        this.wealthLevelLabel = wastorTvWealth;
        this.fansLabel = wastorTvfans;
        this.uidView = wastorUidView;
        // Assigned here, away from its parameter's place: wastorIvWallet is the 31st parameter
        // counting rootView as the first. Adding or moving a parameter means changing both this
        // list and the matching positional argument in bind.
        this.walletIcon = wastorIvWallet;
        this.walletBg = wastorWalletBg;
        this.wealthBg = wastorWealthBg;
        this.wealthLayout = wastorWealthLayout;
        this.wealthLevelView = wastorWealthLevelView;
    }

    /**
     * 初始化绑定方法
     */
    public static MeFragmentBinding inflate(
            LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Shifts the shared static right by three bits and then left by one, which moves bits 3
        // and up down two places and clears bit 0: 40 gives 5 and then 10. bind does the same, so
        // one inflate call applies it twice (40 to 10 to 2). Because >> keeps the sign, negative
        // values stay negative: -40 becomes -10, and repeated calls settle at -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToParent is always false for the inflater, so parent only supplies layout params
        // for the root and nothing is added yet; with a null parent and attachToParent false the
        // layout still inflates, just without params taken from a parent.
        View root = layoutInflater.inflate(R.layout.wastor_fragment_me, parent, false);
        if (attachToParent) {
            // The root is added by hand, so it is already in parent when bind runs. With
            // attachToParent true and a null parent this call throws NullPointerException before
            // any binding happens.
            parent.addView(root);
        }
        // Anything bind throws, such as the missing-view NullPointerException, leaves inflate
        // without a binding; a root already added to parent above stays there.
        return bind(root);
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void acceptChar(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int sumValues(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Typed accessor: it returns CoordinatorLayout, so a caller that needs that class avoids the
     * cast that getRoot's View result would need. Reading the public rootView field gives the same
     * object without touching millerSign.
     */
    public CoordinatorLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        // The ViewBinding interface requires a View result, so this delegates to getRootLayout;
        // because of the delegation, one getRoot call applies the millerSign shift twice, here and
        // again in getRootLayout (40 ends as 2).
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    // 绑定布局中的各个控件，缺少任何一个时抛出异常
    public static MeFragmentBinding bind(View view) {
        // Runs before any lookup, so the shift happens on every bind call, including one that ends
        // in the missing-view exception.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id always holds the id currently being looked up, and it is set before each findById.
        // When a lookup returns null, the nested ifs fall through to the throw at the end with
        // that id, so the message names the first missing view in this order. A new lookup added
        // to the chain must set id first, or the error will name the previous id instead.
        int id = R.id.wastor_appBarLayout;
        // Each lookup casts the result of ViewBindings.findChildViewById, which searches the
        // children of view, to the expected class. A null passes through the cast and is handled
        // by the following if, but a view with the right id and another class throws
        // ClassCastException right there, skipping the missing-view message and naming no id.
        AppBarLayout wastorAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.wastor_appBarLayout);
        if (wastorAppBarLayout != null) {
            id = R.id.wastor_approval_family_cp;
            // Becomes familyCard, not familyRow; the family row is the separate include under
            // wastor_fragment_me_family further down.
            CardView wastorApprovalFamilyCp = (CardView) ViewBindings.findChildViewById(view, R.id.wastor_approval_family_cp);
            if (wastorApprovalFamilyCp != null) {
                id = R.id.wastor_approval_focus_fans_charm;
                // Looked up only to prove it exists: it goes to the constructor but no field keeps
                // it. The same holds for the noble block, the info row, the
                // scroll view and wastorView further down.
                WastorQLinearLayout wastorApprovalFocusFansCharm = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_approval_focus_fans_charm);
                if (wastorApprovalFocusFansCharm != null) {
                    id = R.id.wastor_approval_noble_honnor_store_tool;
                    // The id must match the resource spelling exactly, including honnor; this card
                    // becomes storeToolCard.
                    CardView wastorApprovalNobleHonnorStoreTool = (CardView) ViewBindings.findChildViewById(view, R.id.wastor_approval_noble_honnor_store_tool);
                    if (wastorApprovalNobleHonnorStoreTool != null) {
                        id = R.id.wastor_approval_tasks_wallet;
                        // Becomes tasksWalletLayout, a WastorQConstraintLayout; the task row and
                        // the wallet images are looked up under their own ids later.
                        WastorQConstraintLayout wastorApprovalTasksWallet = (WastorQConstraintLayout) ViewBindings.findChildViewById(view, R.id.wastor_approval_tasks_wallet);
                        if (wastorApprovalTasksWallet != null) {
                            id = R.id.wastor_fragment_anchor_data;
                            // The first of 15 included rows. These are fetched as plain View, with
                            // no cast, because only MeItemBinding.bind inspects them; the row
                            // binding, not the view, is what the constructor receives.
                            View wastorFragmentAnchorDataView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_anchor_data);
                            if (wastorFragmentAnchorDataView != null) {
                                // MeItemBinding.bind runs as soon as its row is found, before any
                                // later id is checked, so whatever it throws leaves this method at
                                // once and the missing-view message for later ids is never
                                // reached.
                                MeItemBinding wastorFragmentAnchorData = MeItemBinding.bind(wastorFragmentAnchorDataView);
                                id = R.id.wastor_fragment_invite_new_users;
                                // Same include-row pattern; the result becomes inviteRow.
                                View wastorFragmentInviteNewUsersView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_invite_new_users);
                                if (wastorFragmentInviteNewUsersView != null) {
                                    MeItemBinding wastorFragmentInviteNewUsers = MeItemBinding.bind(wastorFragmentInviteNewUsersView);
                                    id = R.id.wastor_fragment_me_bd;
                                    // Same include-row pattern; the result becomes bdRow.
                                    View wastorFragmentMeBdView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_bd);
                                    if (wastorFragmentMeBdView != null) {
                                        MeItemBinding wastorFragmentMeBd = MeItemBinding.bind(wastorFragmentMeBdView);
                                        id = R.id.wastor_fragment_me_charm_ll;
                                        // The charm container, a WastorQLinearLayout kept as
                                        // charmLayout; the charm label and value TextViews are
                                        // separate lookups further down.
                                        WastorQLinearLayout wastorFragmentMeCharmLl = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_charm_ll);
                                        if (wastorFragmentMeCharmLl != null) {
                                            id = R.id.wastor_fragment_me_checkin;
                                            // Cast to ImageView and kept as checkinIcon.
                                            ImageView wastorFragmentMeCheckin = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_checkin);
                                            if (wastorFragmentMeCheckin != null) {
                                                id = R.id.wastor_fragment_me_cp;
                                                // The cp row, distinct from the
                                                // wastor_approval_family_cp card found earlier; it
                                                // becomes cpRow.
                                                View wastorFragmentMeCpView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_cp);
                                                if (wastorFragmentMeCpView != null) {
                                                    MeItemBinding wastorFragmentMeCp = MeItemBinding.bind(wastorFragmentMeCpView);
                                                    id = R.id.wastor_fragment_me_family;
                                                    // Becomes familyRow, the row binding, while
                                                    // familyCard holds the card found at the start.
                                                    View wastorFragmentMeFamilyView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_family);
                                                    if (wastorFragmentMeFamilyView != null) {
                                                        MeItemBinding wastorFragmentMeFamily = MeItemBinding.bind(wastorFragmentMeFamilyView);
                                                        id = R.id.wastor_fragment_me_fans_ll;
                                                        // The fans container, kept as fansLayout; its label
                                                        // and value are the later wastor_tvfans and
                                                        // wastor_tvFansValue lookups.
                                                        WastorQLinearLayout wastorFragmentMeFansLl = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_fans_ll);
                                                        if (wastorFragmentMeFansLl != null) {
                                                            id = R.id.wastor_fragment_me_feedback_ll;
                                                            // Although the id ends in ll, this is an include row
                                                            // and goes through MeItemBinding.bind; the same
                                                            // holds for the honor, setting and task ids below.
                                                            // It becomes feedbackRow.
                                                            View wastorFragmentMeFeedbackLlView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_feedback_ll);
                                                            if (wastorFragmentMeFeedbackLlView != null) {
                                                                MeItemBinding wastorFragmentMeFeedbackLl = MeItemBinding.bind(wastorFragmentMeFeedbackLlView);
                                                                id = R.id.wastor_fragment_me_focus_ll;
                                                                // The focus container, a WastorQLinearLayout kept as
                                                                // focusLayout, paired with the wastor_tv_focus label
                                                                // and wastor_tvFocusValue value.
                                                                WastorQLinearLayout wastorFragmentMeFocusLl = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_focus_ll);
                                                                if (wastorFragmentMeFocusLl != null) {
                                                                    id = R.id.wastor_fragment_me_honor_ll;
                                                                    // Another ll-suffixed include row, bound as
                                                                    // MeItemBinding and kept as honorRow.
                                                                    View wastorFragmentMeHonorLlView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_honor_ll);
                                                                    if (wastorFragmentMeHonorLlView != null) {
                                                                        MeItemBinding wastorFragmentMeHonorLl = MeItemBinding.bind(wastorFragmentMeHonorLlView);
                                                                        id = R.id.wastor_fragment_me_icon;
                                                                        // Cast to WastorGiftSenderView and kept as iconView.
                                                                        WastorGiftSenderView wastorFragmentMeIcon = (WastorGiftSenderView) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_icon);
                                                                        if (wastorFragmentMeIcon != null) {
                                                                            id = R.id.wastor_fragment_me_info;
                                                                            // Cast to WastorQRelativeLayout and kept as
                                                                            // infoLayout; it is a different id from
                                                                            // wastor_ll_info, which is checked later but not
                                                                            // kept.
                                                                            WastorQRelativeLayout wastorFragmentMeInfo = (WastorQRelativeLayout) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_info);
                                                                            if (wastorFragmentMeInfo != null) {
                                                                                id = R.id.wastor_fragment_me_noble;
                                                                                // Because bind requires it, taking this block out of
                                                                                // the layout makes every bind fail, even though the
                                                                                // constructor discards the reference.
                                                                                WastorQConstraintLayout wastorFragmentMeNoble = (WastorQConstraintLayout) ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_noble);
                                                                                if (wastorFragmentMeNoble != null) {
                                                                                    id = R.id.wastor_fragment_me_proxy;
                                                                                    // Include row; becomes proxyRow.
                                                                                    View wastorFragmentMeProxyView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_proxy);
                                                                                    if (wastorFragmentMeProxyView != null) {
                                                                                        MeItemBinding wastorFragmentMeProxy = MeItemBinding.bind(wastorFragmentMeProxyView);
                                                                                        id = R.id.wastor_fragment_me_reward_record;
                                                                                        // Include row; becomes rewardRecordRow.
                                                                                        View wastorFragmentMeRewardRecordView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_reward_record);
                                                                                        if (wastorFragmentMeRewardRecordView != null) {
                                                                                            MeItemBinding wastorFragmentMeRewardRecord = MeItemBinding.bind(wastorFragmentMeRewardRecordView);
                                                                                            id = R.id.wastor_fragment_me_setting_ll;
                                                                                            // Include row despite the ll suffix; becomes
                                                                                            // settingRow.
                                                                                            View wastorFragmentMeSettingLlView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_setting_ll);
                                                                                            if (wastorFragmentMeSettingLlView != null) {
                                                                                                MeItemBinding wastorFragmentMeSettingLl = MeItemBinding.bind(wastorFragmentMeSettingLlView);
                                                                                                id = R.id.wastor_fragment_me_store;
                                                                                                // Include row; becomes storeRow, distinct from
                                                                                                // storeToolCard found near the start.
                                                                                                View wastorFragmentMeStoreView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_store);
                                                                                                if (wastorFragmentMeStoreView != null) {
                                                                                                    MeItemBinding wastorFragmentMeStore = MeItemBinding.bind(wastorFragmentMeStoreView);
                                                                                                    id = R.id.wastor_fragment_me_task_ll;
                                                                                                    // Include row despite the ll suffix; becomes
                                                                                                    // taskRow.
                                                                                                    View wastorFragmentMeTaskLlView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_task_ll);
                                                                                                    if (wastorFragmentMeTaskLlView != null) {
                                                                                                        MeItemBinding wastorFragmentMeTaskLl = MeItemBinding.bind(wastorFragmentMeTaskLlView);
                                                                                                        id = R.id.wastor_fragment_me_tool;
                                                                                                        // Include row; becomes toolRow.
                                                                                                        View wastorFragmentMeToolView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_tool);
                                                                                                        if (wastorFragmentMeToolView != null) {
                                                                                                            MeItemBinding wastorFragmentMeTool = MeItemBinding.bind(wastorFragmentMeToolView);
                                                                                                            id = R.id.wastor_fragment_me_union;
                                                                                                            // Include row; becomes unionRow.
                                                                                                            View wastorFragmentMeUnionView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_me_union);
                                                                                                            if (wastorFragmentMeUnionView != null) {
                                                                                                                MeItemBinding wastorFragmentMeUnion = MeItemBinding.bind(wastorFragmentMeUnionView);
                                                                                                                id = R.id.wastor_fragment_super_agent;
                                                                                                                // The last of the 15 include rows; its id starts
                                                                                                                // wastor_fragment_ without me_, so it has to be
                                                                                                                // spelt that way here. It becomes superAgentRow.
                                                                                                                View wastorFragmentSuperAgentView = ViewBindings.findChildViewById(view, R.id.wastor_fragment_super_agent);
                                                                                                                if (wastorFragmentSuperAgentView != null) {
                                                                                                                    MeItemBinding wastorFragmentSuperAgent = MeItemBinding.bind(wastorFragmentSuperAgentView);
                                                                                                                    id = R.id.wastor_iv_noble_level;
                                                                                                                    // The noble level image, kept as nobleLevelIcon; the
                                                                                                                    // noble level text is the separate TextView under
                                                                                                                    // wastor_tv_noble_level.
                                                                                                                    ImageView wastorIvNobleLevel = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_noble_level);
                                                                                                                    if (wastorIvNobleLevel != null) {
                                                                                                                        id = R.id.wastor_iv_noble_medal;
                                                                                                                        // Kept as nobleMedalIcon.
                                                                                                                        ImageView wastorIvNobleMedal = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_noble_medal);
                                                                                                                        if (wastorIvNobleMedal != null) {
                                                                                                                            id = R.id.wastor_iv_wallet;
                                                                                                                            // Looked up between the noble medal and the wealth
                                                                                                                            // level, which is why its argument sits there in the
                                                                                                                            // constructor call, even though its field walletIcon
                                                                                                                            // is assigned near the end.
                                                                                                                            ImageView wastorIvWallet = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_wallet);
                                                                                                                            if (wastorIvWallet != null) {
                                                                                                                                id = R.id.wastor_iv_wealth_level;
                                                                                                                                // Stored in the field that keeps the name
                                                                                                                                // wastorIvWealthLevel.
                                                                                                                                ImageView wastorIvWealthLevel = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_wealth_level);
                                                                                                                                if (wastorIvWealthLevel != null) {
                                                                                                                                    id = R.id.wastor_iv_wealth_level_num;
                                                                                                                                    // Despite the iv in its id, the view is cast to
                                                                                                                                    // WastorRichTextView; an ImageView under this id
                                                                                                                                    // would throw ClassCastException here. It becomes
                                                                                                                                    // richLevelNum.
                                                                                                                                    WastorRichTextView wastorIvWealthLevelNum = (WastorRichTextView) ViewBindings.findChildViewById(view, R.id.wastor_iv_wealth_level_num);
                                                                                                                                    if (wastorIvWealthLevelNum != null) {
                                                                                                                                        id = R.id.wastor_iv_wealth_medal;
                                                                                                                                        // Kept as wealthMedalIcon.
                                                                                                                                        ImageView wastorIvWealthMedal = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_wealth_medal);
                                                                                                                                        if (wastorIvWealthMedal != null) {
                                                                                                                                            id = R.id.wastor_level_layout;
                                                                                                                                            // Kept as levelLayout, a WastorQConstraintLayout.
                                                                                                                                            WastorQConstraintLayout wastorLevelLayout = (WastorQConstraintLayout) ViewBindings.findChildViewById(view, R.id.wastor_level_layout);
                                                                                                                                            if (wastorLevelLayout != null) {
                                                                                                                                                id = R.id.wastor_ll_hide_item;
                                                                                                                                                // Cast to CardView despite the ll in the id; it
                                                                                                                                                // becomes hideItemCard.
                                                                                                                                                CardView wastorLlHideItem = (CardView) ViewBindings.findChildViewById(view, R.id.wastor_ll_hide_item);
                                                                                                                                                if (wastorLlHideItem != null) {
                                                                                                                                                    id = R.id.wastor_ll_info;
                                                                                                                                                    // Checked but not kept; it is not the same view as
                                                                                                                                                    // infoLayout, which came from
                                                                                                                                                    // wastor_fragment_me_info.
                                                                                                                                                    WastorQLinearLayout wastorLlInfo = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_ll_info);
                                                                                                                                                    if (wastorLlInfo != null) {
                                                                                                                                                        id = R.id.wastor_nation_flag;
                                                                                                                                                        // Kept as nationFlag.
                                                                                                                                                        ImageView wastorNationFlag = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_nation_flag);
                                                                                                                                                        if (wastorNationFlag != null) {
                                                                                                                                                            id = R.id.wastor_nick_layout;
                                                                                                                                                            // Cast to TextView although the id says layout; it
                                                                                                                                                            // becomes nickText.
                                                                                                                                                            TextView wastorNickLayout = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_nick_layout);
                                                                                                                                                            if (wastorNickLayout != null) {
                                                                                                                                                                id = R.id.wastor_noble_bg;
                                                                                                                                                                // Kept as nobleBg.
                                                                                                                                                                ImageView wastorNobleBg = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_noble_bg);
                                                                                                                                                                if (wastorNobleBg != null) {
                                                                                                                                                                    id = R.id.wastor_scrollView;
                                                                                                                                                                    // Cast to NestedScrollView. The id is written
                                                                                                                                                                    // scrollView in camel case, like appBarLayout,
                                                                                                                                                                    // uidView and wealthLevelView, so renaming it in the
                                                                                                                                                                    // layout means changing this R.id reference too.
                                                                                                                                                                    NestedScrollView wastorScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.wastor_scrollView);
                                                                                                                                                                    if (wastorScrollView != null) {
                                                                                                                                                                        id = R.id.wastor_tv_charm;
                                                                                                                                                                        // The charm label, kept as charmLabel; its value
                                                                                                                                                                        // partner uses the differently styled id
                                                                                                                                                                        // wastor_tvCharmValue.
                                                                                                                                                                        TextView wastorTvCharm = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_charm);
                                                                                                                                                                        if (wastorTvCharm != null) {
                                                                                                                                                                            id = R.id.wastor_tvCharmValue;
                                                                                                                                                                            // Kept as charmValue.
                                                                                                                                                                            TextView wastorTvCharmValue = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvCharmValue);
                                                                                                                                                                            if (wastorTvCharmValue != null) {
                                                                                                                                                                                id = R.id.wastor_tvFansValue;
                                                                                                                                                                                // Kept as fansValue; the matching label is the later
                                                                                                                                                                                // wastor_tvfans lookup.
                                                                                                                                                                                TextView wastorTvFansValue = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvFansValue);
                                                                                                                                                                                if (wastorTvFansValue != null) {
                                                                                                                                                                                    id = R.id.wastor_tv_first_recharge;
                                                                                                                                                                                    // Kept as firstRechargeText.
                                                                                                                                                                                    TextView wastorTvFirstRecharge = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_first_recharge);
                                                                                                                                                                                    if (wastorTvFirstRecharge != null) {
                                                                                                                                                                                        id = R.id.wastor_tv_focus;
                                                                                                                                                                                        // The focus label, kept as focusLabel.
                                                                                                                                                                                        TextView wastorTvFocus = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_focus);
                                                                                                                                                                                        if (wastorTvFocus != null) {
                                                                                                                                                                                            id = R.id.wastor_tvFocusValue;
                                                                                                                                                                                            // Kept as focusValue.
                                                                                                                                                                                            TextView wastorTvFocusValue = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvFocusValue);
                                                                                                                                                                                            if (wastorTvFocusValue != null) {
                                                                                                                                                                                                id = R.id.wastor_tv_noble;
                                                                                                                                                                                                // The noble label, kept as nobleLabel.
                                                                                                                                                                                                TextView wastorTvNoble = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_noble);
                                                                                                                                                                                                if (wastorTvNoble != null) {
                                                                                                                                                                                                    id = R.id.wastor_tv_noble_level;
                                                                                                                                                                                                    // Kept as nobleLevelText; the image with a similar
                                                                                                                                                                                                    // name is nobleLevelIcon.
                                                                                                                                                                                                    TextView wastorTvNobleLevel = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_noble_level);
                                                                                                                                                                                                    if (wastorTvNobleLevel != null) {
                                                                                                                                                                                                        id = R.id.wastor_tv_wealth;
                                                                                                                                                                                                        // The only lookup cast to AppCompatTextView; the
                                                                                                                                                                                                        // layout has to yield that class under this id. It
                                                                                                                                                                                                        // becomes wealthLevelLabel.
                                                                                                                                                                                                        AppCompatTextView wastorTvWealth = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.wastor_tv_wealth);
                                                                                                                                                                                                        if (wastorTvWealth != null) {
                                                                                                                                                                                                            id = R.id.wastor_tvfans;
                                                                                                                                                                                                            // Kept as fansLabel; the id has no underscore after
                                                                                                                                                                                                            // tv.
                                                                                                                                                                                                            TextView wastorTvfans = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvfans);
                                                                                                                                                                                                            if (wastorTvfans != null) {
                                                                                                                                                                                                                id = R.id.wastor_uidView;
                                                                                                                                                                                                                // Cast to WastorUidView and kept as uidView.
                                                                                                                                                                                                                WastorUidView wastorUidView = (WastorUidView) ViewBindings.findChildViewById(view, R.id.wastor_uidView);
                                                                                                                                                                                                                if (wastorUidView != null) {
                                                                                                                                                                                                                    id = R.id.wastor_view;
                                                                                                                                                                                                                    // Cast to ImageView and checked like the rest, but
                                                                                                                                                                                                                    // the constructor drops it.
                                                                                                                                                                                                                    ImageView wastorView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_view);
                                                                                                                                                                                                                    if (wastorView != null) {
                                                                                                                                                                                                                        id = R.id.wastor_wallet_bg;
                                                                                                                                                                                                                        // Kept as walletBg.
                                                                                                                                                                                                                        ImageView wastorWalletBg = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_wallet_bg);
                                                                                                                                                                                                                        if (wastorWalletBg != null) {
                                                                                                                                                                                                                            id = R.id.wastor_wealth_bg;
                                                                                                                                                                                                                            // Kept as wealthBg.
                                                                                                                                                                                                                            ImageView wastorWealthBg = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_wealth_bg);
                                                                                                                                                                                                                            if (wastorWealthBg != null) {
                                                                                                                                                                                                                                id = R.id.wastor_wealth_layout;
                                                                                                                                                                                                                                // Kept as wealthLayout, a WastorQConstraintLayout.
                                                                                                                                                                                                                                WastorQConstraintLayout wastorWealthLayout = (WastorQConstraintLayout) ViewBindings.findChildViewById(view, R.id.wastor_wealth_layout);
                                                                                                                                                                                                                                if (wastorWealthLayout != null) {
                                                                                                                                                                                                                                    id = R.id.wastor_wealthLevelView;
                                                                                                                                                                                                                                    // The last lookup; if it returns null, id still
                                                                                                                                                                                                                                    // names wastor_wealthLevelView and the message
                                                                                                                                                                                                                                    // reports that view.
                                                                                                                                                                                                                                    WastorUserTitleWealthLevelView wastorWealthLevelView = (WastorUserTitleWealthLevelView) ViewBindings.findChildViewById(view, R.id.wastor_wealthLevelView);
                                                                                                                                                                                                                                    if (wastorWealthLevelView != null) {
                                                                                                                                                                                                                                        // Reached only when all 56 lookups returned
                                                                                                                                                                                                                                        // non-null. view is cast to CoordinatorLayout only
                                                                                                                                                                                                                                        // here, so a root of another class is detected after
                                                                                                                                                                                                                                        // every child lookup succeeded, as
                                                                                                                                                                                                                                        // ClassCastException rather than the missing-view
                                                                                                                                                                                                                                        // message. The arguments follow the constructor's
                                                                                                                                                                                                                                        // parameter order, not the field order.
                                                                                                                                                                                                                                        return new MeFragmentBinding((CoordinatorLayout) view, wastorAppBarLayout, wastorApprovalFamilyCp,
                                                                                                                                                                                                                                                wastorApprovalFocusFansCharm, wastorApprovalNobleHonnorStoreTool, wastorApprovalTasksWallet,
                                                                                                                                                                                                                                                wastorFragmentAnchorData, wastorFragmentInviteNewUsers, wastorFragmentMeBd, wastorFragmentMeCharmLl,
                                                                                                                                                                                                                                                wastorFragmentMeCheckin, wastorFragmentMeCp, wastorFragmentMeFamily, wastorFragmentMeFansLl,
                                                                                                                                                                                                                                                wastorFragmentMeFeedbackLl, wastorFragmentMeFocusLl, wastorFragmentMeHonorLl, wastorFragmentMeIcon,
                                                                                                                                                                                                                                                wastorFragmentMeInfo, wastorFragmentMeNoble, wastorFragmentMeProxy, wastorFragmentMeRewardRecord,
                                                                                                                                                                                                                                                wastorFragmentMeSettingLl, wastorFragmentMeStore, wastorFragmentMeTaskLl, wastorFragmentMeTool,
                                                                                                                                                                                                                                                wastorFragmentMeUnion, wastorFragmentSuperAgent, wastorIvNobleLevel, wastorIvNobleMedal,
                                                                                                                                                                                                                                                wastorIvWallet, wastorIvWealthLevel, wastorIvWealthLevelNum, wastorIvWealthMedal, wastorLevelLayout,
                                                                                                                                                                                                                                                wastorLlHideItem, wastorLlInfo, wastorNationFlag, wastorNickLayout, wastorNobleBg, wastorScrollView,
                                                                                                                                                                                                                                                wastorTvCharm, wastorTvCharmValue, wastorTvFansValue, wastorTvFirstRecharge, wastorTvFocus,
                                                                                                                                                                                                                                                wastorTvFocusValue, wastorTvNoble, wastorTvNobleLevel, wastorTvWealth, wastorTvfans, wastorUidView,
                                                                                                                                                                                                                                                wastorView, wastorWalletBg, wastorWealthBg, wastorWealthLayout, wastorWealthLevelView);
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, so id is the first missing id.
        // getResourceName turns it into the package:type/entry form used in the message.
        String name = view.getResources().getResourceName(id);
        // The thrown type is NullPointerException, which is unchecked, so bind declares nothing
        // and a caller that wants to handle an incomplete layout must catch that type. For a
        // layout without the wealth background, the message ends in id/wastor_wealth_bg.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
