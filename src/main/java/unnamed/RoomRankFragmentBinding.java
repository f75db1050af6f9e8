/*
 * Holds typed references to the views of the room rank layout, found by id under one root, so
 * callers need no lookups of their own. inflate creates the layout with attachToRoot false,
 * optionally adds it to the parent, then calls bind. bind looks up each required child in a fixed
 * order and builds the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first missing id. The constructor receives every found view but
 * stores only some of them in fields, and getRoot returns the root layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorQConstraintLayout;
import com.torlarex.wparty.widget.view.WastorQFrameLayout;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;
import com.torlarex.wparty.widget.view.WastorRatioFrameLayout;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.widgets.WastorNoDataView2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomRankFragmentBinding implements ViewBinding {
    @O20OptimizationData
    public transient int resId;
    @O20OptimizationData
    public transient float weight;

    /**
     * The root of the bound layout, which is the view passed to bind cast to WastorQLinearLayout;
     * getRoot and getRootLayout both return it.
     */
    public final WastorQLinearLayout rootLayout;

    /**
     * Background frame for first place, from wastor_flBgFirst; bgSecond and bgThird below come
     * from wastor_flBgSecond and wastor_flBgThird in the same way, and all three must exist for
     * bind to succeed.
     */
    public final WastorRatioFrameLayout bgFirst;

    public final WastorRatioFrameLayout bgSecond;

    public final WastorRatioFrameLayout bgThird;

    /**
     * Kept as a plain View, found by wastor_header with no cast, so any view class under that id
     * is accepted.
     */
    public final View header;

    /**
     * Animated image for first place, from wastor_ivFirst; ivSecond and ivThird follow the same
     * pattern with their own ids.
     */
    public final WastorAnimPlayView ivFirst;

    /**
     * Level image for first place, from wastor_ivFirstLevel; its surrounding layout
     * wastor_ivFirstLevelLayout is looked up as well but not kept.
     */
    public final ImageView ivFirstLevel;

    public final WastorAnimPlayView ivSecond;

    public final ImageView ivSecondLevel;

    public final WastorAnimPlayView ivThird;

    public final ImageView ivThirdLevel;

    /**
     * Nested binding for the wastor_layoutSelf view, built inside bind, so the self row's views
     * are reached through this object rather than through fields of this class.
     */
    public final RoomRankItemBinding layoutSelf;

    /**
     * ConstraintLayout Group from wastor_llFirst; a Group applies its visibility to the views it
     * references, so hiding it hides that whole set together.
     */
    public final Group llFirst;

    /**
     * Found by wastor_ll_rank_top; the field name does not match the id, which matters when
     * searching the layout for it.
     */
    public final WastorQConstraintLayout rankTop;

    /**
     * Group from wastor_llSecond; llThird below comes from wastor_llThird.
     */
    public final Group llSecond;

    public final Group llThird;

    /**
     * WastorNoDataView2 from wastor_noData; noDataTop below comes from the separate id
     * wastor_noDataTop, and both are required.
     */
    public final WastorNoDataView2 noData;

    public final WastorNoDataView2 noDataTop;

    /**
     * From wastor_recyclerFirst; recyclerSecond and recyclerThird come from wastor_recyclerSecond
     * and wastor_recyclerThird.
     */
    public final WastorQRecyclerView recyclerFirst;

    public final WastorQRecyclerView recyclerSecond;

    public final WastorQRecyclerView recyclerThird;

    /**
     * From wastor_recyclerview, the fourth recycler looked up, not from an id named recycler.
     */
    public final WastorQRecyclerView recycler;

    /**
     * Text view from wastor_tvFirstDesc; each place has Desc, Hot and Name views, and bind looks
     * them up in that order.
     */
    public final TextView tvFirstDesc;

    /**
     * A WastorIconTextView rather than a plain TextView, so the cast in bind fails if the layout
     * holds a plain TextView under wastor_tvFirstHot.
     */
    public final WastorIconTextView tvFirstHot;

    /**
     * From wastor_tvFirstName, the last of the three first-place text views.
     */
    public final TextView tvFirstName;

    /**
     * From wastor_tvSecondDesc; the second-place Hot and Name views below follow it in lookup
     * order.
     */
    public final TextView tvSecondDesc;

    public final WastorIconTextView tvSecondHot;

    public final TextView tvSecondName;

    /**
     * From wastor_tvThirdDesc; tvThirdName below is the last lookup in bind, so its id is reported
     * only when every other view was found.
     */
    public final TextView tvThirdDesc;

    public final WastorIconTextView tvThirdHot;

    public final TextView tvThirdName;

    /**
     * Private, so only bind, which has already checked every argument for null, creates instances.
     * It receives every view bind found, in lookup order, but stores only those with fields:
     * aresBinding, countdownBinding, the frame layout, the guideline, the three level layouts, the
     * three flag images, the relative layout and the first-label LinearLayout are taken and
     * dropped. Arguments are matched by position only, and many share a type (six ImageViews, four
     * recyclers and three Groups), so a swapped argument still compiles and binds the wrong view.
     */
    private RoomRankFragmentBinding(WastorQLinearLayout wastorQLinearLayout, AresBinding aresBinding, CountdownBinding countdownBinding, WastorRatioFrameLayout wastorRatioFrameLayout, WastorRatioFrameLayout wastorRatioFrameLayout2, WastorRatioFrameLayout wastorRatioFrameLayout3, WastorQFrameLayout wastorQFrameLayout, Guideline guideline, View view, WastorAnimPlayView wastorAnimPlayView, ImageView imageView, WastorQLinearLayout wastorQLinearLayout2, ImageView imageView2, WastorAnimPlayView wastorAnimPlayView2, ImageView imageView3, WastorQLinearLayout wastorQLinearLayout3, ImageView imageView4, WastorAnimPlayView wastorAnimPlayView3, ImageView imageView5, WastorQLinearLayout wastorQLinearLayout4, ImageView imageView6, RoomRankItemBinding rankItemBinding2, WastorQRelativeLayout wastorQRelativeLayout, Group group, LinearLayout linearLayout, WastorQConstraintLayout wastorQConstraintLayout, Group group2, Group group3, WastorNoDataView2 wastorNoDataView2, WastorNoDataView2 wastorNoDataView22, WastorQRecyclerView wastorQRecyclerView, WastorQRecyclerView wastorQRecyclerView2, WastorQRecyclerView wastorQRecyclerView3, WastorQRecyclerView wastorQRecyclerView4, TextView textView, WastorIconTextView wastorIconTextView, TextView textView2, TextView textView3, WastorIconTextView wastorIconTextView2, TextView textView4, TextView textView5, WastorIconTextView wastorIconTextView3, TextView textView6) {
        // The root is the view given to bind, stored directly rather than looked up as a child.
        this.rootLayout = wastorQLinearLayout;
        this.bgFirst = wastorRatioFrameLayout;
        this.bgSecond = wastorRatioFrameLayout2;
        this.bgThird = wastorRatioFrameLayout3;
        this.header = view;
        // Animated views for the three places arrive as wastorAnimPlayView, wastorAnimPlayView2
        // and wastorAnimPlayView3, from wastor_ivFirst, wastor_ivSecond and wastor_ivThird.
        this.ivFirst = wastorAnimPlayView;
        // Levels come from imageView, imageView3 and imageView5; the even-numbered imageView2,
        // imageView4 and imageView6 are the national flag images, which are not kept.
        this.ivFirstLevel = imageView;
        this.ivSecond = wastorAnimPlayView2;
        this.ivSecondLevel = imageView3;
        this.ivThird = wastorAnimPlayView3;
        this.ivThirdLevel = imageView5;
        // The nested self binding is stored whole, while aresBinding and countdownBinding are not
        // kept.
        this.layoutSelf = rankItemBinding2;
        this.llFirst = group;
        // rankTop takes the constraint layout found by wastor_ll_rank_top.
        this.rankTop = wastorQConstraintLayout;
        this.llSecond = group2;
        this.llThird = group3;
        this.noData = wastorNoDataView2;
        this.noDataTop = wastorNoDataView22;
        // recyclerFirst to recyclerThird take the first three recycler arguments in lookup order.
        this.recyclerFirst = wastorQRecyclerView;
        this.recyclerSecond = wastorQRecyclerView2;
        this.recyclerThird = wastorQRecyclerView3;
        // The fourth recycler, from wastor_recyclerview, becomes recycler.
        this.recycler = wastorQRecyclerView4;
        // Text views are assigned in the same Desc, Hot, Name order per place in which bind finds
        // them, with textView through textView6 alternating with the three icon text views.
        this.tvFirstDesc = textView;
        this.tvFirstHot = wastorIconTextView;
        this.tvFirstName = textView2;
        this.tvSecondDesc = textView3;
        this.tvSecondHot = wastorIconTextView2;
        this.tvSecondName = textView4;
        this.tvThirdDesc = textView5;
        this.tvThirdHot = wastorIconTextView3;
        this.tvThirdName = textView6;
    }

    /**
     * Builds the binding from an already inflated root, for callers that inflate the layout
     * themselves; inflate also ends here. Each child is found by id under view, and each next
     * lookup sits inside the null check of the one before, so the first missing view ends the
     * chain and control falls through to the exception below. Nested bindings for the ares,
     * countdown and self views are created as soon as their views are found, before the later
     * lookups run.
     */
    public static RoomRankFragmentBinding bind(View view) {
        // Every method here except the constructor first shifts the shared static
        // MillerParty.millerSign right by 3 and then left by 1: 40 becomes 5 and then 10, -40
        // becomes -5 and then -10, and any value from 0 to 7 becomes 0.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id is set before each lookup, so when the chain breaks it still holds the id that failed.
        // Adding a lookup without updating id first would report the wrong id.
        int id = R.id.wastor_bind_ares;
        // findChildViewById searches under view for the id; the ares and countdown views are taken
        // as plain Views because their own bind methods accept them that way.
        View aresView = ViewBindings.findChildViewById(view, R.id.wastor_bind_ares);
        if (aresView != null) {
            // AresBinding.bind runs as soon as its view is found; the binding is passed on to the
            // constructor, which does not store it.
            AresBinding aresBinding = AresBinding.bind(aresView);
            id = R.id.wastor_bind_countdown;
            View countdownView = ViewBindings.findChildViewById(view, R.id.wastor_bind_countdown);
            if (countdownView != null) {
                // Like the ares view, bound right away and handed to the constructor, which drops
                // it.
                CountdownBinding countdownBinding = CountdownBinding.bind(countdownView);
                id = R.id.wastor_flBgFirst;
                // From here each found View is cast to its expected class before the null check,
                // so a view of another class under the id throws ClassCastException instead of the
                // missing-view error.
                WastorRatioFrameLayout wastorRatioFrameLayout = (WastorRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.wastor_flBgFirst);
                if (wastorRatioFrameLayout != null) {
                    // The three background frames are looked up first, second, third, each cast to
                    // WastorRatioFrameLayout.
                    id = R.id.wastor_flBgSecond;
                    WastorRatioFrameLayout wastorRatioFrameLayout2 = (WastorRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.wastor_flBgSecond);
                    if (wastorRatioFrameLayout2 != null) {
                        id = R.id.wastor_flBgThird;
                        WastorRatioFrameLayout wastorRatioFrameLayout3 = (WastorRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.wastor_flBgThird);
                        if (wastorRatioFrameLayout3 != null) {
                            id = R.id.wastor_frameLayout;
                            // The frame layout and the guideline below are required for the
                            // binding to succeed but are not kept in fields.
                            WastorQFrameLayout wastorQFrameLayout = (WastorQFrameLayout) ViewBindings.findChildViewById(view, R.id.wastor_frameLayout);
                            if (wastorQFrameLayout != null) {
                                id = R.id.wastor_guideLine;
                                // The cast requires a Guideline or a subclass under
                                // wastor_guideLine.
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.wastor_guideLine);
                                if (guideline != null) {
                                    id = R.id.wastor_header;
                                    // No cast here, matching the plain View field header.
                                    View headerView = ViewBindings.findChildViewById(view, R.id.wastor_header);
                                    if (headerView != null) {
                                        id = R.id.wastor_ivFirst;
                                        // First-place block: animated view, level image, level
                                        // layout and flag image, in that order; the second and
                                        // third places repeat it starting at wastor_ivSecond and
                                        // wastor_ivThird.
                                        WastorAnimPlayView wastorAnimPlayView = (WastorAnimPlayView) ViewBindings.findChildViewById(view, R.id.wastor_ivFirst);
                                        if (wastorAnimPlayView != null) {
                                            id = R.id.wastor_ivFirstLevel;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivFirstLevel);
                                            if (imageView != null) {
                                                id = R.id.wastor_ivFirstLevelLayout;
                                                // The level layout and the flag image after it are
                                                // checked for presence, but the constructor drops
                                                // them.
                                                WastorQLinearLayout wastorQLinearLayout = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_ivFirstLevelLayout);
                                                if (wastorQLinearLayout != null) {
                                                    id = R.id.wastor_iv_first_national_flag;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_first_national_flag);
                                                    if (imageView2 != null) {
                                                        id = R.id.wastor_ivSecond;
                                                        // Second place, with the same four lookups as first.
                                                        WastorAnimPlayView wastorAnimPlayView2 = (WastorAnimPlayView) ViewBindings.findChildViewById(view, R.id.wastor_ivSecond);
                                                        if (wastorAnimPlayView2 != null) {
                                                            id = R.id.wastor_ivSecondLevel;
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivSecondLevel);
                                                            if (imageView3 != null) {
                                                                id = R.id.wastor_ivSecondLevelLayout;
                                                                WastorQLinearLayout wastorQLinearLayout2 = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_ivSecondLevelLayout);
                                                                if (wastorQLinearLayout2 != null) {
                                                                    id = R.id.wastor_iv_second_national_flag;
                                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_second_national_flag);
                                                                    if (imageView4 != null) {
                                                                        id = R.id.wastor_ivThird;
                                                                        // Third place, the last of the three four-lookup
                                                                        // blocks.
                                                                        WastorAnimPlayView wastorAnimPlayView3 = (WastorAnimPlayView) ViewBindings.findChildViewById(view, R.id.wastor_ivThird);
                                                                        if (wastorAnimPlayView3 != null) {
                                                                            id = R.id.wastor_ivThirdLevel;
                                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivThirdLevel);
                                                                            if (imageView5 != null) {
                                                                                id = R.id.wastor_ivThirdLevelLayout;
                                                                                WastorQLinearLayout wastorQLinearLayout3 = (WastorQLinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_ivThirdLevelLayout);
                                                                                if (wastorQLinearLayout3 != null) {
                                                                                    id = R.id.wastor_iv_third_national_flag;
                                                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_third_national_flag);
                                                                                    if (imageView6 != null) {
                                                                                        id = R.id.wastor_layoutSelf;
                                                                                        // Found as a plain View because it is bound as a
                                                                                        // nested binding rather than cast.
                                                                                        View selfView = ViewBindings.findChildViewById(view, R.id.wastor_layoutSelf);
                                                                                        if (selfView != null) {
                                                                                            // The self item is bound as a nested
                                                                                            // RoomRankItemBinding and kept as layoutSelf.
                                                                                            RoomRankItemBinding selfBinding = RoomRankItemBinding.bind(selfView);
                                                                                            // id moves on only after RoomRankItemBinding.bind
                                                                                            // returns, so a failure inside that nested bind
                                                                                            // never reaches the missing-view message here.
                                                                                            id = R.id.wastor_ll_ares_countdown;
                                                                                            // This relative layout and the first-label
                                                                                            // LinearLayout below are required but not kept.
                                                                                            WastorQRelativeLayout wastorQRelativeLayout = (WastorQRelativeLayout) ViewBindings.findChildViewById(view, R.id.wastor_ll_ares_countdown);
                                                                                            if (wastorQRelativeLayout != null) {
                                                                                                id = R.id.wastor_llFirst;
                                                                                                // llFirst is fetched before the label and rank-top
                                                                                                // views, while llSecond and llThird come after them.
                                                                                                Group group = (Group) ViewBindings.findChildViewById(view, R.id.wastor_llFirst);
                                                                                                if (group != null) {
                                                                                                    id = R.id.wastor_ll_first_label;
                                                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wastor_ll_first_label);
                                                                                                    if (linearLayout != null) {
                                                                                                        id = R.id.wastor_ll_rank_top;
                                                                                                        // Cast to WastorQConstraintLayout and kept as
                                                                                                        // rankTop.
                                                                                                        WastorQConstraintLayout wastorQConstraintLayout = (WastorQConstraintLayout) ViewBindings.findChildViewById(view, R.id.wastor_ll_rank_top);
                                                                                                        if (wastorQConstraintLayout != null) {
                                                                                                            id = R.id.wastor_llSecond;
                                                                                                            Group group2 = (Group) ViewBindings.findChildViewById(view, R.id.wastor_llSecond);
                                                                                                            if (group2 != null) {
                                                                                                                id = R.id.wastor_llThird;
                                                                                                                Group group3 = (Group) ViewBindings.findChildViewById(view, R.id.wastor_llThird);
                                                                                                                if (group3 != null) {
                                                                                                                    id = R.id.wastor_noData;
                                                                                                                    // noData and noDataTop are separate ids, and each is
                                                                                                                    // required.
                                                                                                                    WastorNoDataView2 wastorNoDataView2 = (WastorNoDataView2) ViewBindings.findChildViewById(view, R.id.wastor_noData);
                                                                                                                    if (wastorNoDataView2 != null) {
                                                                                                                        id = R.id.wastor_noDataTop;
                                                                                                                        WastorNoDataView2 wastorNoDataView22 = (WastorNoDataView2) ViewBindings.findChildViewById(view, R.id.wastor_noDataTop);
                                                                                                                        if (wastorNoDataView22 != null) {
                                                                                                                            id = R.id.wastor_recyclerFirst;
                                                                                                                            // Four recyclers follow in order first, second,
                                                                                                                            // third, then wastor_recyclerview, which becomes the
                                                                                                                            // field recycler.
                                                                                                                            WastorQRecyclerView wastorQRecyclerView = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerFirst);
                                                                                                                            if (wastorQRecyclerView != null) {
                                                                                                                                id = R.id.wastor_recyclerSecond;
                                                                                                                                WastorQRecyclerView wastorQRecyclerView2 = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerSecond);
                                                                                                                                if (wastorQRecyclerView2 != null) {
                                                                                                                                    id = R.id.wastor_recyclerThird;
                                                                                                                                    WastorQRecyclerView wastorQRecyclerView3 = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerThird);
                                                                                                                                    if (wastorQRecyclerView3 != null) {
                                                                                                                                        id = R.id.wastor_recyclerview;
                                                                                                                                        WastorQRecyclerView wastorQRecyclerView4 = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerview);
                                                                                                                                        if (wastorQRecyclerView4 != null) {
                                                                                                                                            id = R.id.wastor_tvFirstDesc;
                                                                                                                                            // The nine text views follow, three per place in
                                                                                                                                            // Desc, Hot, Name order; the Hot ones are cast to
                                                                                                                                            // WastorIconTextView.
                                                                                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvFirstDesc);
                                                                                                                                            if (textView != null) {
                                                                                                                                                id = R.id.wastor_tvFirstHot;
                                                                                                                                                WastorIconTextView wastorIconTextView = (WastorIconTextView) ViewBindings.findChildViewById(view, R.id.wastor_tvFirstHot);
                                                                                                                                                if (wastorIconTextView != null) {
                                                                                                                                                    id = R.id.wastor_tvFirstName;
                                                                                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvFirstName);
                                                                                                                                                    if (textView2 != null) {
                                                                                                                                                        id = R.id.wastor_tvSecondDesc;
                                                                                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvSecondDesc);
                                                                                                                                                        if (textView3 != null) {
                                                                                                                                                            id = R.id.wastor_tvSecondHot;
                                                                                                                                                            WastorIconTextView wastorIconTextView2 = (WastorIconTextView) ViewBindings.findChildViewById(view, R.id.wastor_tvSecondHot);
                                                                                                                                                            if (wastorIconTextView2 != null) {
                                                                                                                                                                id = R.id.wastor_tvSecondName;
                                                                                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvSecondName);
                                                                                                                                                                if (textView4 != null) {
                                                                                                                                                                    id = R.id.wastor_tvThirdDesc;
                                                                                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvThirdDesc);
                                                                                                                                                                    if (textView5 != null) {
                                                                                                                                                                        id = R.id.wastor_tvThirdHot;
                                                                                                                                                                        WastorIconTextView wastorIconTextView3 = (WastorIconTextView) ViewBindings.findChildViewById(view, R.id.wastor_tvThirdHot);
                                                                                                                                                                        if (wastorIconTextView3 != null) {
                                                                                                                                                                            id = R.id.wastor_tvThirdName;
                                                                                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvThirdName);
                                                                                                                                                                            if (textView6 != null) {
                                                                                                                                                                                // The root cast to WastorQLinearLayout happens only
                                                                                                                                                                                // here, after every child was found, so a root of
                                                                                                                                                                                // another class throws ClassCastException rather
                                                                                                                                                                                // than the missing-view error; arguments must follow
                                                                                                                                                                                // the constructor's positional order.
                                                                                                                                                                                return new RoomRankFragmentBinding((WastorQLinearLayout) view, aresBinding, countdownBinding, wastorRatioFrameLayout, wastorRatioFrameLayout2, wastorRatioFrameLayout3, wastorQFrameLayout, guideline, headerView, wastorAnimPlayView, imageView, wastorQLinearLayout, imageView2, wastorAnimPlayView2, imageView3, wastorQLinearLayout2, imageView4, wastorAnimPlayView3, imageView5, wastorQLinearLayout3, imageView6, selfBinding, wastorQRelativeLayout, group, linearLayout, wastorQConstraintLayout, group2, group3, wastorNoDataView2, wastorNoDataView22, wastorQRecyclerView, wastorQRecyclerView2, wastorQRecyclerView3, wastorQRecyclerView4, textView, wastorIconTextView, textView2, textView3, wastorIconTextView2, textView4, textView5, wastorIconTextView3, textView6);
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
        // id holds the id of the first view that could not be found
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // The failure is an unchecked NullPointerException, so callers such as inflate need no
        // throws clause and it propagates unchanged.
        throw new NullPointerException(message);
    }

    /**
     * Inflates the rank layout and binds it. Inflation always passes attachToRoot false, so the
     * parent only supplies layout params, and the view is added to the parent by hand when attachToParent is
     * true. viewGroup may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static RoomRankFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View root = layoutInflater.inflate(R.layout.wastor_rank_fragment_room_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after addView, so with attachToParent true a missing view throws while the
        // root stays added to viewGroup.
        return bind(root);
    }

    /**
     * Returns 1 for any spec.
     */
    @O20OptimizationData
    public int resolveId(int spec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Returns 1.0F whatever weight and progress are.
     */
    @O20OptimizationData
    public float scaleFactor(float weight, float progress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Typed accessor returning the root as WastorQLinearLayout, for callers that need that class
     * rather than a plain View.
     */
    public WastorQLinearLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootLayout;
    }

    /**
     * Satisfies ViewBinding by delegating to getRootLayout, so getRoot and rootLayout give the
     * same object.
     */
    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }
}
