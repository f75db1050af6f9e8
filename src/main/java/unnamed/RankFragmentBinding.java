/*
 * Gives typed access to the views of the wastor_rank_fragment_rank layout: three parallel sets of
 * views named First, Second and Third, a main list, two empty-state views, a header, a countdown
 * container and an included row bound as layoutSelf. inflate creates the layout and hands its root
 * to bind. bind looks up every required child by ID, wraps the included layouts in their own
 * bindings, and throws if any child is absent. Every method first rewrites the shared static
 * MillerParty.millerSign with the same shift, so reading the root through getRoot changes that
 * value twice.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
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

public final class RankFragmentBinding implements ViewBinding {
    /**
     * These transient fields keep their default values (0L, 0 and 0f) because nothing in this
     * class assigns them, and the transient modifier keeps them out of default Java serialization.
     */
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float ratio;

    /**
     * Root of the inflated layout, cast from the View given to bind; getRootLayout returns it with
     * its own type and getRoot returns it as a plain View.
     */
    public final WastorQLinearLayout rootView;

    public final WastorRatioFrameLayout bgFirst;

    public final WastorRatioFrameLayout bgSecond;

    public final WastorRatioFrameLayout bgThird;

    public final WastorAnimPlayView ivFirst;

    public final ImageView ivFirstNationalFlag;

    public final WastorAnimPlayView ivSecond;

    public final ImageView ivSecondNationalFlag;

    public final WastorAnimPlayView ivThird;

    public final ImageView ivThirdNationalFlag;

    /**
     * ConstraintLayout Group objects, each controlling the visibility of the views it references
     * together, so one call on llFirst, llSecond or llThird shows or hides a whole set.
     */
    public final Group llFirst;

    public final Group llSecond;

    public final Group llThird;

    public final WastorNoDataView2 noData;

    public final WastorNoDataView2 noDataTop;

    public final WastorQRecyclerView recyclerview;

    public final WastorQRecyclerView rvFirstGoodNum;

    public final WastorQRecyclerView rvFirstMedal;

    public final WastorQRecyclerView rvFirstTitle;

    public final WastorQRecyclerView rvSecondGoodNum;

    public final WastorQRecyclerView rvSecondMedal;

    public final WastorQRecyclerView rvSecondTitle;

    public final WastorQRecyclerView rvThirdGoodNum;

    public final WastorQRecyclerView rvThirdMedal;

    public final WastorQRecyclerView rvThirdTitle;

    public final WastorIconTextView tvFirstHot;

    public final WastorIconTextView tvSecondHot;

    public final WastorIconTextView tvThirdHot;

    /**
     * Child bindings rather than raw views: bind finds each included view by ID and wraps it with
     * OnlineStatusBinding.bind before storing it.
     */
    public final OnlineStatusBinding viewOnlineFirst;

    public final OnlineStatusBinding viewOnlineSecond;

    public final OnlineStatusBinding viewOnlineThird;

    /**
     * Stored as a plain View because bind does not cast it, so any view class under the header ID
     * is accepted.
     */
    public final View header;

    /**
     * RankItemBinding built over the included view found under the layoutSelf ID, giving typed
     * access to that row's children.
     */
    public final RankItemBinding layoutSelf;

    public final WastorQRelativeLayout aresCountdown;

    public final WastorQConstraintLayout llRankTop;

    public final WastorShimmerFrameLayout shimmerFirst;

    public final WastorShimmerFrameLayout shimmerSecond;

    public final WastorShimmerFrameLayout shimmerThird;

    public final TextView tvFirstName;

    public final TextView tvSecondName;

    public final TextView tvThirdName;

    /**
     * Takes every view bind found, but frameLayout, guideLine, llLayoutFirstLabel, the three name
     * LinearLayouts, wastorBindAres and wastorBindCountdown have no field here, so callers reach
     * them only through the view tree.
     */
    private RankFragmentBinding(WastorQLinearLayout rootView,
                               WastorRatioFrameLayout bgFirst,
                               WastorRatioFrameLayout bgSecond,
                               WastorRatioFrameLayout bgThird,
                               WastorAnimPlayView ivFirst,
                               ImageView ivFirstNationalFlag,
                               WastorAnimPlayView ivSecond,
                               ImageView ivSecondNationalFlag,
                               WastorAnimPlayView ivThird,
                               ImageView ivThirdNationalFlag,
                               Group llFirst,
                               Group llSecond,
                               Group llThird,
                               WastorNoDataView2 noData,
                               WastorNoDataView2 noDataTop,
                               WastorQRecyclerView recyclerview,
                               WastorQRecyclerView rvFirstGoodNum,
                               WastorQRecyclerView rvFirstMedal,
                               WastorQRecyclerView rvFirstTitle,
                               WastorQRecyclerView rvSecondGoodNum,
                               WastorQRecyclerView rvSecondMedal,
                               WastorQRecyclerView rvSecondTitle,
                               WastorQRecyclerView rvThirdGoodNum,
                               WastorQRecyclerView rvThirdMedal,
                               WastorQRecyclerView rvThirdTitle,
                               WastorIconTextView tvFirstHot,
                               WastorIconTextView tvSecondHot,
                               WastorIconTextView tvThirdHot,
                               OnlineStatusBinding viewOnlineFirst,
                               OnlineStatusBinding viewOnlineSecond,
                               OnlineStatusBinding viewOnlineThird,
                               WastorQFrameLayout frameLayout,
                               Guideline guideLine,
                               View header,
                               RankItemBinding layoutSelf,
                               WastorQRelativeLayout aresCountdown,
                               LinearLayout llLayoutFirstLabel,
                               LinearLayout llLayoutFirstName,
                               WastorQConstraintLayout llRankTop,
                               LinearLayout llLayoutSecondName,
                               LinearLayout llLayoutThirdName,
                               WastorShimmerFrameLayout shimmerFirst,
                               WastorShimmerFrameLayout shimmerSecond,
                               WastorShimmerFrameLayout shimmerThird,
                               TextView tvFirstName,
                               TextView tvSecondName,
                               TextView tvThirdName,
                               AresBinding wastorBindAres,
                               CountdownBinding wastorBindCountdown) {
        // Many parameters share a type, for example ten are WastorQRecyclerView and three are
        // WastorRatioFrameLayout. Swapping two arguments at the call in bind would still compile
        // but wire the wrong view, so the order here and at that call must agree.
        this.rootView = rootView;
        this.bgFirst = bgFirst;
        this.bgSecond = bgSecond;
        this.bgThird = bgThird;
        this.ivFirst = ivFirst;
        this.ivFirstNationalFlag = ivFirstNationalFlag;
        this.ivSecond = ivSecond;
        this.ivSecondNationalFlag = ivSecondNationalFlag;
        this.ivThird = ivThird;
        this.ivThirdNationalFlag = ivThirdNationalFlag;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.noData = noData;
        this.noDataTop = noDataTop;
        this.recyclerview = recyclerview;
        this.rvFirstGoodNum = rvFirstGoodNum;
        this.rvFirstMedal = rvFirstMedal;
        this.rvFirstTitle = rvFirstTitle;
        this.rvSecondGoodNum = rvSecondGoodNum;
        this.rvSecondMedal = rvSecondMedal;
        this.rvSecondTitle = rvSecondTitle;
        this.rvThirdGoodNum = rvThirdGoodNum;
        this.rvThirdMedal = rvThirdMedal;
        this.rvThirdTitle = rvThirdTitle;
        this.tvFirstHot = tvFirstHot;
        this.tvSecondHot = tvSecondHot;
        this.tvThirdHot = tvThirdHot;
        this.viewOnlineFirst = viewOnlineFirst;
        this.viewOnlineSecond = viewOnlineSecond;
        this.viewOnlineThird = viewOnlineThird;
        this.header = header;
        this.layoutSelf = layoutSelf;
        this.aresCountdown = aresCountdown;
        this.llRankTop = llRankTop;
        this.shimmerFirst = shimmerFirst;
        this.shimmerSecond = shimmerSecond;
        this.shimmerThird = shimmerThird;
        this.tvFirstName = tvFirstName;
        this.tvSecondName = tvSecondName;
        this.tvThirdName = tvThirdName;
    }

    @O20OptimizationData
    public float ratioAt(long stamp) {
        // The shift drops the low three bits and then doubles the rest. For example, 100 >> 3 = 12
        // and 12 << 1 = 24. The right shift is arithmetic, so -9 >> 3 = -2, then -4. Repeated
        // calls drive any positive value to 0 and any negative value to -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1.0F whatever stamp is, and reads no field.
        return 1.0F;
    }

    @O20OptimizationData
    public float ratioBetween(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1.0F for any start and end, including start greater than end.
        return 1.0F;
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the constant 1 rather than the count field.
        return 1;
    }

    public WastorQLinearLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the root stored by the constructor, which bind obtained by casting its argument.
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Goes through getRootLayout, so one getRoot call applies the millerSign shift twice: once
        // above and once inside getRootLayout.
        return getRootLayout();
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null
     * because the root is added to it before binding.
     */
    public static RankFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind needs. A non-null parent still supplies the layout parameters for that
        // root.
        View root = inflater.inflate(R.layout.wastor_rank_fragment_rank, parent, false);
        if (attachToParent) {
            // Attaching here rather than through inflate keeps root as the returned view. A true
            // attachToParent with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        // If a required child is missing, bind throws after the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Requires rootView to be the root of wastor_rank_fragment_rank, or another view with the same
     * IDs whose root is a WastorQLinearLayout. It returns a fully populated binding or throws; it
     * never returns null.
     */
    public static RankFragmentBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Breaks out on the first missing child so its ID can be reported.
        int id;
        // id always holds the ID of the lookup just tried. After any break it therefore names the
        // missing child, and a full pass returns from inside the block without reaching the
        // message code below. Lookups run in this fixed order, so when several children are
        // missing only the first one checked is reported.
        missingId: {
            id = R.id.wastor_bind_ares;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. It returns null when nothing below carries the ID.
            View wastorBindAres = ViewBindings.findChildViewById(rootView, id);
            if (wastorBindAres == null) {
                break missingId;
            }
            // The included view is wrapped by its own binding, and the result is passed to the
            // constructor.
            AresBinding binding_wastorBindAres = AresBinding.bind(wastorBindAres);

            id = R.id.wastor_bind_countdown;
            View wastorBindCountdown = ViewBindings.findChildViewById(rootView, id);
            if (wastorBindCountdown == null) {
                break missingId;
            }
            CountdownBinding binding_wastorBindCountdown = CountdownBinding.bind(wastorBindCountdown);

            id = R.id.wastor_flBgFirst;
            // The cast runs only after the lookup succeeds. A view of a different class under this
            // ID throws ClassCastException here rather than being reported as missing.
            WastorRatioFrameLayout bgFirst = (WastorRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bgFirst == null) {
                break missingId;
            }

            id = R.id.wastor_flBgSecond;
            WastorRatioFrameLayout bgSecond = (WastorRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bgSecond == null) {
                break missingId;
            }

            id = R.id.wastor_flBgThird;
            WastorRatioFrameLayout bgThird = (WastorRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bgThird == null) {
                break missingId;
            }

            // frameLayout and guideLine are not kept as fields, yet a missing one still aborts the
            // whole bind like any other child.
            id = R.id.wastor_frameLayout;
            WastorQFrameLayout frameLayout = (WastorQFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.wastor_guideLine;
            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.wastor_header;
            // No cast follows, so this check fails only when the ID is absent, never because of
            // the view's class.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.wastor_ivFirst;
            WastorAnimPlayView ivFirst = (WastorAnimPlayView) ViewBindings.findChildViewById(rootView, id);
            if (ivFirst == null) {
                break missingId;
            }

            id = R.id.wastor_ivFirstNationalFlag;
            ImageView ivFirstNationalFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFirstNationalFlag == null) {
                break missingId;
            }

            id = R.id.wastor_ivSecond;
            WastorAnimPlayView ivSecond = (WastorAnimPlayView) ViewBindings.findChildViewById(rootView, id);
            if (ivSecond == null) {
                break missingId;
            }

            id = R.id.wastor_ivSecondNationalFlag;
            ImageView ivSecondNationalFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSecondNationalFlag == null) {
                break missingId;
            }

            id = R.id.wastor_ivThird;
            WastorAnimPlayView ivThird = (WastorAnimPlayView) ViewBindings.findChildViewById(rootView, id);
            if (ivThird == null) {
                break missingId;
            }

            id = R.id.wastor_ivThirdNationalFlag;
            ImageView ivThirdNationalFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivThirdNationalFlag == null) {
                break missingId;
            }

            id = R.id.wastor_layoutSelf;
            // Found as a plain View, then wrapped by RankItemBinding.bind below.
            View wastorLayoutSelf = ViewBindings.findChildViewById(rootView, id);
            if (wastorLayoutSelf == null) {
                break missingId;
            }
            RankItemBinding binding_wastorLayoutSelf = RankItemBinding.bind(wastorLayoutSelf);

            id = R.id.wastor_ll_ares_countdown;
            // The countdown container is checked separately from the two included bindings found
            // at the start, which sit under their own IDs.
            WastorQRelativeLayout aresCountdown = (WastorQRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (aresCountdown == null) {
                break missingId;
            }

            id = R.id.wastor_llFirst;
            // A Group is found by ID like any other view. Its referenced views are still looked up
            // individually elsewhere in this method.
            Group llFirst = (Group) ViewBindings.findChildViewById(rootView, id);
            if (llFirst == null) {
                break missingId;
            }

            id = R.id.wastor_ll_first_label;
            // The label and name LinearLayouts are required here but, as with frameLayout, only
            // passed to the constructor.
            LinearLayout llLayoutFirstLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLayoutFirstLabel == null) {
                break missingId;
            }

            id = R.id.wastor_ll_first_name;
            LinearLayout llLayoutFirstName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLayoutFirstName == null) {
                break missingId;
            }

            id = R.id.wastor_ll_rank_top;
            WastorQConstraintLayout llRankTop = (WastorQConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRankTop == null) {
                break missingId;
            }

            id = R.id.wastor_llSecond;
            Group llSecond = (Group) ViewBindings.findChildViewById(rootView, id);
            if (llSecond == null) {
                break missingId;
            }

            id = R.id.wastor_ll_second_name;
            LinearLayout llLayoutSecondName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLayoutSecondName == null) {
                break missingId;
            }

            id = R.id.wastor_llThird;
            Group llThird = (Group) ViewBindings.findChildViewById(rootView, id);
            if (llThird == null) {
                break missingId;
            }

            id = R.id.wastor_ll_third_name;
            LinearLayout llLayoutThirdName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLayoutThirdName == null) {
                break missingId;
            }

            id = R.id.wastor_noData;
            // The main empty-state view, distinct from noDataTop, which is looked up next under
            // its own ID.
            WastorNoDataView2 noData = (WastorNoDataView2) ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.wastor_noDataTop;
            WastorNoDataView2 noDataTop = (WastorNoDataView2) ViewBindings.findChildViewById(rootView, id);
            if (noDataTop == null) {
                break missingId;
            }

            id = R.id.wastor_recyclerview;
            // The main list, the only WastorQRecyclerView whose name lacks First, Second or Third.
            WastorQRecyclerView recyclerview = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.wastor_rvFirstGoodNum;
            // Nine per-set lists follow, three for each of First, Second and Third. Each has its
            // own ID, so a missing one is reported by name.
            WastorQRecyclerView rvFirstGoodNum = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFirstGoodNum == null) {
                break missingId;
            }

            id = R.id.wastor_rvFirstMedal;
            WastorQRecyclerView rvFirstMedal = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFirstMedal == null) {
                break missingId;
            }

            id = R.id.wastor_rvFirstTitle;
            WastorQRecyclerView rvFirstTitle = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvFirstTitle == null) {
                break missingId;
            }

            id = R.id.wastor_rvSecondGoodNum;
            WastorQRecyclerView rvSecondGoodNum = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSecondGoodNum == null) {
                break missingId;
            }

            id = R.id.wastor_rvSecondMedal;
            WastorQRecyclerView rvSecondMedal = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSecondMedal == null) {
                break missingId;
            }

            id = R.id.wastor_rvSecondTitle;
            WastorQRecyclerView rvSecondTitle = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSecondTitle == null) {
                break missingId;
            }

            id = R.id.wastor_rvThirdGoodNum;
            WastorQRecyclerView rvThirdGoodNum = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvThirdGoodNum == null) {
                break missingId;
            }

            id = R.id.wastor_rvThirdMedal;
            WastorQRecyclerView rvThirdMedal = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvThirdMedal == null) {
                break missingId;
            }

            id = R.id.wastor_rvThirdTitle;
            WastorQRecyclerView rvThirdTitle = (WastorQRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvThirdTitle == null) {
                break missingId;
            }

            id = R.id.wastor_shimmerFirst;
            // Each of the three shimmer layouts is required, with no fallback when one is missing.
            WastorShimmerFrameLayout shimmerFirst = (WastorShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerFirst == null) {
                break missingId;
            }

            id = R.id.wastor_shimmerSecond;
            WastorShimmerFrameLayout shimmerSecond = (WastorShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerSecond == null) {
                break missingId;
            }

            id = R.id.wastor_shimmerThird;
            WastorShimmerFrameLayout shimmerThird = (WastorShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerThird == null) {
                break missingId;
            }

            id = R.id.wastor_tvFirstHot;
            // The Hot views and Name views alternate in this order, so the first missing one
            // reported depends on this interleaving.
            WastorIconTextView tvFirstHot = (WastorIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFirstHot == null) {
                break missingId;
            }

            id = R.id.wastor_tvFirstName;
            TextView tvFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFirstName == null) {
                break missingId;
            }

            id = R.id.wastor_tvSecondHot;
            WastorIconTextView tvSecondHot = (WastorIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSecondHot == null) {
                break missingId;
            }

            id = R.id.wastor_tvSecondName;
            TextView tvSecondName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSecondName == null) {
                break missingId;
            }

            id = R.id.wastor_tvThirdHot;
            WastorIconTextView tvThirdHot = (WastorIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThirdHot == null) {
                break missingId;
            }

            id = R.id.wastor_tvThirdName;
            TextView tvThirdName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThirdName == null) {
                break missingId;
            }

            id = R.id.wastor_view_online_first;
            // The three online-status includes use distinct IDs, so each OnlineStatusBinding wraps
            // a different subtree.
            View viewOnlineFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewOnlineFirst == null) {
                break missingId;
            }
            OnlineStatusBinding binding_viewOnlineFirst = OnlineStatusBinding.bind(viewOnlineFirst);

            id = R.id.wastor_view_online_second;
            View viewOnlineSecond = ViewBindings.findChildViewById(rootView, id);
            if (viewOnlineSecond == null) {
                break missingId;
            }
            OnlineStatusBinding binding_viewOnlineSecond = OnlineStatusBinding.bind(viewOnlineSecond);

            id = R.id.wastor_view_online_third;
            View viewOnlineThird = ViewBindings.findChildViewById(rootView, id);
            if (viewOnlineThird == null) {
                break missingId;
            }
            OnlineStatusBinding binding_viewOnlineThird = OnlineStatusBinding.bind(viewOnlineThird);

            // The cast assumes the layout root is a WastorQLinearLayout. A root of another class
            // throws ClassCastException only after every child lookup has succeeded. The arguments
            // follow the constructor's parameter order exactly.
            return new RankFragmentBinding((WastorQLinearLayout) rootView, bgFirst, bgSecond,
                    bgThird, ivFirst, ivFirstNationalFlag, ivSecond, ivSecondNationalFlag, ivThird,
                    ivThirdNationalFlag, llFirst, llSecond, llThird, noData, noDataTop, recyclerview,
                    rvFirstGoodNum, rvFirstMedal, rvFirstTitle, rvSecondGoodNum, rvSecondMedal,
                    rvSecondTitle, rvThirdGoodNum, rvThirdMedal, rvThirdTitle, tvFirstHot,
                    tvSecondHot, tvThirdHot, binding_viewOnlineFirst, binding_viewOnlineSecond,
                    binding_viewOnlineThird, frameLayout, guideLine, header, binding_wastorLayoutSelf,
                    aresCountdown, llLayoutFirstLabel, llLayoutFirstName, llRankTop,
                    llLayoutSecondName, llLayoutThirdName, shimmerFirst, shimmerSecond, shimmerThird,
                    tvFirstName, tvSecondName, tvThirdName, binding_wastorBindAres, binding_wastorBindCountdown);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message. If
        // the ID has no resource entry, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException for any missing required child. The name passed to
        // concat is never null, because getResourceName either returns a name or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
