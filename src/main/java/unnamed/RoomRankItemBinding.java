/*
 * View binding for a room ranking row. bind casts the root to WastorQRelativeLayout, then looks up
 * eight required children in a fixed order and throws for the first one missing. Only when all
 * eight are found does it build the binding. The public final fields then give row code direct
 * access to the avatar, room level icon, title list, hot view, ranking, room name and user name.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoomRankItemBinding implements ViewBinding {
    /**
     * Filled once by the constructor from views bind has already found, so none of these fields is
     * null.
     */
    public final WastorRoundImageView1 wastorIvAvater;
    public final ImageView wastorIvRoomLevel;
    public final RecyclerView wastorRecyclerTitle;
    public final WastorQRelativeLayout wastorRoot;
    public final WastorIconTextView wastorTvHot;
    public final TextView wastorTvRanking;
    public final TextView wastorTvRoomName;
    public final TextView wastorTvUserName;


    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient int frameCount;


    /**
     * bind passes the root twice as the same object. It also passes the national flag image, which
     * must exist for bind to succeed but is kept in no field.
     */
    private RoomRankItemBinding(WastorQRelativeLayout wastorQRelativeLayout, WastorQRelativeLayout wastorQRelativeLayout2, WastorRoundImageView1 wastorRoundImageView1, ImageView imageView, ImageView imageView2, RecyclerView recyclerView, WastorIconTextView wastorIconTextView, TextView textView, TextView textView2, TextView textView3) {
        this.wastorRoot = wastorQRelativeLayout;
        this.wastorIvAvater = wastorRoundImageView1;
        this.wastorIvRoomLevel = imageView2;
        this.wastorRecyclerTitle = recyclerView;
        this.wastorTvHot = wastorIconTextView;
        this.wastorTvRanking = textView;
        this.wastorTvRoomName = textView2;
        this.wastorTvUserName = textView3;
    }

    /**
     * Typed root accessor; getRoot returns the same object as a plain View.
     */
    public WastorQRelativeLayout getRootLayout() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.wastorRoot;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return getRootLayout();
    }

    /**
     * Only the first missing view is reported; once it is added, the next gap further down the
     * chain shows up.
     */
    public static RoomRankItemBinding bind(View view) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // A root of another type throws ClassCastException here, before any child lookup.
        WastorQRelativeLayout wastorQRelativeLayout = (WastorQRelativeLayout) view;
        // id is updated before each lookup, so the exception names the id that actually returned
        // null, not the last id tried.
        int id = R.id.wastor_ivAvater;
        // findChildViewById searches the root's children and their descendants, not the root
        // itself.
        WastorRoundImageView1 wastorRoundImageView1 = (WastorRoundImageView1) ViewBindings.findChildViewById(view, R.id.wastor_ivAvater);
        if (wastorRoundImageView1 != null) {
            id = R.id.wastor_iv_national_flag;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_iv_national_flag);
            if (imageView != null) {
                id = R.id.wastor_ivRoomLevel;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivRoomLevel);
                if (imageView2 != null) {
                    id = R.id.wastor_recyclerTitle;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerTitle);
                    if (recyclerView != null) {
                        id = R.id.wastor_tvHot;
                        WastorIconTextView wastorIconTextView = (WastorIconTextView) ViewBindings.findChildViewById(view, R.id.wastor_tvHot);
                        if (wastorIconTextView != null) {
                            id = R.id.wastor_tvRanking;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvRanking);
                            if (textView != null) {
                                id = R.id.wastor_tvRoomName;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvRoomName);
                                if (textView2 != null) {
                                    id = R.id.wastor_tvUserName;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvUserName);
                                    if (textView3 != null) {
                                        // Reached only when all eight lookups returned views.
                                        return new RoomRankItemBinding(wastorQRelativeLayout, wastorQRelativeLayout, wastorRoundImageView1, imageView, imageView2, recyclerView, wastorIconTextView, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A layout with every view except wastor_tvRoomName passes six checks, then fails with
        // that name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @O20OptimizationData
    public float computeScale(int n, int n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }
}
