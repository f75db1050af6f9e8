/*
 * Turns the inflated podium header into typed fields by looking up 27 child ids, nine for each of
 * the three places, and handing the found views to the constructor by their position. inflate
 * builds the header from its layout and passes it to bind; bind can also wrap a view that was
 * inflated elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;

/**
 * Binding for the podium header of the room contribution rank (RankInUserFragment): for ranks one
 * to three an avatar with its frame, and a container with the name in its shimmer, the score, the
 * country flag and the good-number, title and medal rows. Every field is a required child view,
 * resolved once in bind().
 */
public final class RankHeaderBinding implements ViewBinding {

    /** Root layout */
    public final LinearLayout rootLayout;
    /**
     * Fields for first place; the second and third groups below repeat the same nine views in the
     * same order.
     */
    public final ImageView topOneAvatar;
    public final ImageView frameOne;
    public final LinearLayout containerOne;
    public final WastorShimmerFrameLayout charmShimmerOne;
    public final TextView nameOne;
    public final TextView scoreOne;
    public final WastorQRecyclerView goodNumOne;
    public final WastorQRecyclerView titleOne;
    public final WastorQRecyclerView medalOne;
    public final ImageView topTwoAvatar;
    public final ImageView frameTwo;
    public final LinearLayout containerTwo;
    public final WastorShimmerFrameLayout charmShimmerTwo;
    public final TextView nameTwo;
    public final TextView scoreTwo;
    public final WastorQRecyclerView goodNumTwo;
    public final WastorQRecyclerView titleTwo;
    public final WastorQRecyclerView medalTwo;
    public final ImageView topThreeAvatar;
    public final ImageView frameThree;
    public final LinearLayout containerThree;
    public final WastorShimmerFrameLayout charmShimmerThree;
    public final TextView nameThree;
    public final TextView scoreThree;
    public final WastorQRecyclerView goodNumThree;
    public final WastorQRecyclerView titleThree;
    public final WastorQRecyclerView medalThree;

    /**
     * views must arrive in the exact order of the ids array in bind: for each place the avatar,
     * frame, container, shimmer, name, score, good number, title and medal, with second place
     * starting at index 9 and third at 18. Changing the order on one side only puts the wrong view
     * in a field or fails a cast.
     */
    private RankHeaderBinding(LinearLayout rootLayout, View[] views) {
        this.rootLayout = rootLayout;
        this.topOneAvatar = (ImageView) views[0];
        this.frameOne = (ImageView) views[1];
        this.containerOne = (LinearLayout) views[2];
        this.charmShimmerOne = (WastorShimmerFrameLayout) views[3];
        this.nameOne = (TextView) views[4];
        this.scoreOne = (TextView) views[5];
        this.goodNumOne = (WastorQRecyclerView) views[6];
        this.titleOne = (WastorQRecyclerView) views[7];
        this.medalOne = (WastorQRecyclerView) views[8];
        this.topTwoAvatar = (ImageView) views[9];
        this.frameTwo = (ImageView) views[10];
        this.containerTwo = (LinearLayout) views[11];
        this.charmShimmerTwo = (WastorShimmerFrameLayout) views[12];
        this.nameTwo = (TextView) views[13];
        this.scoreTwo = (TextView) views[14];
        this.goodNumTwo = (WastorQRecyclerView) views[15];
        this.titleTwo = (WastorQRecyclerView) views[16];
        this.medalTwo = (WastorQRecyclerView) views[17];
        this.topThreeAvatar = (ImageView) views[18];
        this.frameThree = (ImageView) views[19];
        this.containerThree = (LinearLayout) views[20];
        this.charmShimmerThree = (WastorShimmerFrameLayout) views[21];
        this.nameThree = (TextView) views[22];
        this.scoreThree = (TextView) views[23];
        this.goodNumThree = (WastorQRecyclerView) views[24];
        this.titleThree = (WastorQRecyclerView) views[25];
        this.medalThree = (WastorQRecyclerView) views[26];
    }

    @Override
    public View getRoot() {
        // The root is the LinearLayout that bind cast, returned here as a plain View.
        return rootLayout;
    }

    public static RankHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the header itself rather than the parent, which bind
        // needs; the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.wastor_rank_header_rank_in_user, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The views are looked up in a fixed order; the exception names the first one missing.
     */
    public static RankHeaderBinding bind(View rootView) {
        // The position of each id fixes the index the constructor reads, so a new view needs an id
        // here, a field and a cast at the matching index.
        int[] ids = {
                R.id.wastor_ivTopOneAvatar,
                R.id.wastor_ivFrameOne,
                R.id.wastor_llContainerOne,
                R.id.wastor_shimmerOne,
                R.id.wastor_tvNameOne,
                R.id.wastor_tvScoreOne,
                R.id.wastor_rvGoodNumOne,
                R.id.wastor_rvTitleOne,
                R.id.wastor_rvMedalOne,
                R.id.wastor_ivTopTwoAvatar,
                R.id.wastor_ivFrameTwo,
                R.id.wastor_llContainerTwo,
                R.id.wastor_shimmerTwo,
                R.id.wastor_tvNameTwo,
                R.id.wastor_tvScoreTwo,
                R.id.wastor_rvGoodNumTwo,
                R.id.wastor_rvTitleTwo,
                R.id.wastor_rvMedalTwo,
                R.id.wastor_ivTopThreeAvatar,
                R.id.wastor_ivFrameThree,
                R.id.wastor_llContainerThree,
                R.id.wastor_shimmerThree,
                R.id.wastor_tvNameThree,
                R.id.wastor_tvScoreThree,
                R.id.wastor_rvGoodNumThree,
                R.id.wastor_rvTitleThree,
                R.id.wastor_rvMedalThree,
        };
        // The array takes its size from ids, so the two always have the same length.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first null, so ids after the missing one are never searched.
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new RankHeaderBinding((LinearLayout) rootView, views);
    }
}
