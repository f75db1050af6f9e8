/*
 * Builds a row showing a user's nickname inside a shimmer container, plus optional role, courting,
 * CP, online and medal indicators, from the wastor_layout_nick layout. Construction inflates the
 * layout, and initViews looks up the views that are always present and the ViewStubs. The optional
 * indicators stay uninflated until a show or set method first needs them; after that the inflated
 * views are kept in fields and reused. Every method first updates the shared static
 * MillerParty.millerSign by shifting it right three bits and then left one. Most show and set
 * methods use the looked-up fields without null checks, so they need initViews to have run.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.ImageOptions;
import unnamed.ResourceUtils;
import unnamed.ShimmerStyler;

/**
 * 昵称+印记
 */

public class WastorNickLayout extends RelativeLayout {
    // 以下带 @O20OptimizationData 的成员不参与布局逻辑
    @O20OptimizationData
    public transient float reservedRatio;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedStamp;
    public WastorUserNickTextView nickView;
    public ImageView roleIconView;
    public TextView courtingTagView;
    public TextView cpTextView;
    public ImageView cpIconView;
    public ImageView onlineIconView;
    public WastorShimmerFrameLayout shimmerView;

    /**
     * Each stub is replaced in the hierarchy by its real view on first use, and these fields keep
     * pointing at the detached stubs afterwards.
     */
    public ViewStub courtingStub;
    public ViewStub cpStub;
    public ViewStub roleStub;
    public ViewStub medalStub;

    public WastorNickLayout(Context context) {
        this(context, null);
    }

    /**
     * Both code and XML construction end here, so the layout is inflated and the views are looked
     * up before any caller can use them.
     */
    public WastorNickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ImageOptions.Builder builder = new ImageOptions.Builder()
                .placeholder(R.drawable.wastor_default_diagram)
                .error(R.drawable.wastor_default_diagram)
                .fallback(R.drawable.wastor_default_diagram);
        builder.build();

        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout, so findViewById in initViews can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.wastor_layout_nick, this);
        initViews();
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        onlineIconView = findViewById(R.id.wastor_iv_online);
        nickView = findViewById(R.id.wastor_nick);
        shimmerView = findViewById(R.id.wastor_shimmer_view_container);
        // The shimmer starts stopped. It changes only through applyShimmer, which hands
        // shimmerView to ShimmerStyler.
        shimmerView.stopShimmer();

        // Only the stubs are stored here; the real indicator views are taken from
        // ViewStub.inflate, which returns the inflated view.
        medalStub = findViewById(R.id.wastor_viewStubMedal);
        courtingStub = findViewById(R.id.wastor_viewStubCourting);
        cpStub = findViewById(R.id.wastor_viewStubCp);
        ViewStub genderStub = findViewById(R.id.wastor_viewStubGender);
        roleStub = findViewById(R.id.wastor_viewStubRole);
    }

    /**
     * Only XML inflation triggers this. The constructor has already run initViews, so a view
     * created with new gets nickView, shimmerView and the stub fields from there.
     */
    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        // This looks the views up again by the same ids. At this point no stub has been inflated,
        // so each stub field still points at a stub.
        initViews();
    }

    /**
     * This only updates the shared sign and returns 1; x and y are not read.
     */
    @O20OptimizationData
    public int shiftSignForPoint(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * The stamp is not read, and 1 is always returned.
     */
    @O20OptimizationData
    public int shiftSignForStamp(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public WastorUserNickTextView getNickView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nickView;
    }

    public void showCourtingTag(boolean hasCourting) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A ViewStub removes itself from its parent when inflated, so a non-null parent means this
        // is the first call. The tag is inflated once, given its fixed text, and reused after
        // that.
        if (courtingStub.getParent() != null) {
            courtingTagView = (TextView) courtingStub.inflate();
            courtingTagView.setText(ResourceUtils.getString(R.string.wastor_nick_courting_tag));
        }

        // The tag is visible only when the caller asks for it and
        // WastorApplication.isCourtingTagHidden() is false; hasCourting true with the flag true
        // still gives GONE.
        courtingTagView.setVisibility(hasCourting && !WastorApplication.isCourtingTagHidden() ? VISIBLE : GONE);
        // Padding is reapplied on every call: 6dp on the left and right and minus 4dp on the top
        // and bottom, converted to pixels by DensityUtils.
        courtingTagView.setPadding(DensityUtils.dpToPx(6), -DensityUtils.dpToPx(4), DensityUtils.dpToPx(6), -DensityUtils.dpToPx(4));
    }

    public void setOnlineIconSize(boolean useOnlineIcon, int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (useOnlineIcon) {
            onlineIconView.setVisibility(VISIBLE);
            // The cast requires the icon's parent in wastor_layout_nick to be a LinearLayout, or a
            // ClassCastException is thrown. size is in pixels and sets both width and height.
            // Hiding the icon leaves the earlier size in place.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) onlineIconView.getLayoutParams();
            lp.width = size;
            lp.height = size;
        } else {
            onlineIconView.setVisibility(GONE);
        }
    }

    /**
     * 设置昵称最大宽
     */
    public void setNickMaxWidth(int width) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // width is in pixels. If the layout has no wastor_nick view, nickView stays null and the
        // call is ignored.
        if (nickView != null) {
            nickView.setMaxWidth(width);
        }
    }

    /**
     * 用字符串资源设置昵称，red 为 true 时整段显示红色，否则显示黑色
     */
    public void setNickFromResource(int nick, boolean red) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // nick is a string resource id resolved through ResourceUtils, then handled exactly as in
        // setNick.
        setNick(ResourceUtils.getString(nick), red);
    }

    /**
     * Changes only the text and keeps whatever color setNick or setNickColor set before; does
     * nothing when nickView is null.
     */
    public void setNickText(CharSequence nick)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if(nickView != null)
        {
            nickView.setText(nick);
        }
    }

    /**
     * 设置昵称，red 为 true 时整段显示红色，否则显示黑色
     */
    public void setNick(CharSequence nick, boolean red) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unlike setNickText there is no null check, so this needs initViews to have found
        // wastor_nick. The colors are read from the application's resources, not from this view's
        // context.
        nickView.setText(nick);
        if (red) {
            nickView.setTextColor(WastorApplication.getInstance().getResources().getColor(R.color.wastor_red));
        } else {
            nickView.setTextColor(WastorApplication.getInstance().getResources().getColor(R.color.wastor_pure_black));
        }
    }

    /**
     * 设置nick的颜色
     */
    public void setNickColor(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // color is a resolved ARGB value, not a resource id.
        nickView.setTextColor(color);
    }

    public void showRoleIcon(int role) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The icon is inflated on the first call in the same way as the courting tag, and
        // roleIconView is reused after that.
        if (roleStub.getParent() != null) {
            roleIconView = (ImageView) roleStub.inflate();
        }
        // 500 显示房主图标，200 显示管理员图标
        if (role == 500) {
            roleIconView.setVisibility(VISIBLE);
            roleIconView.setImageResource(R.drawable.wastor_room_owner);
        } else if (role == 200) {
            roleIconView.setVisibility(VISIBLE);
            roleIconView.setImageResource(R.drawable.wastor_room_admin);
        } else {
            // Any other role, such as 100 or 0, hides an icon that was shown before.
            roleIconView.setVisibility(GONE);
        }
    }

    public void applyShimmer(int shimmer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The shimmer value is passed on unchanged; ShimmerStyler decides how each value styles
        // the container.
        ShimmerStyler.applyShimmerStyle(shimmer, shimmerView);
    }

    public void showCpIcon(boolean showCp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // showCpIcon and setCpText share this lazy inflation. Whichever runs first inflates the CP
        // stub and fills both cpTextView and cpIconView; the other then finds the stub detached
        // and reuses those fields.
        if (cpStub.getParent() != null) {
            View cpView = cpStub.inflate();
            cpTextView = cpView.findViewById(R.id.wastor_tv_cp);
            cpIconView = cpView.findViewById(R.id.wastor_iv_cp);
        }
        cpIconView.setVisibility(showCp ? VISIBLE : GONE);
    }

    public void setCpText(String cpText) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (cpStub.getParent() != null) {
            View cpView = cpStub.inflate();
            cpTextView = cpView.findViewById(R.id.wastor_tv_cp);
            cpIconView = cpView.findViewById(R.id.wastor_iv_cp);
        }
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the CP
        // text. The icon is left as it was.
        if (TextUtils.isEmpty(cpText)) {
            cpTextView.setVisibility(GONE);
        } else {
            cpTextView.setText(cpText);
            cpTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows or hides the level badge beside the nick (the medal stub; showing it inflates it).
     */
    public void setLevelVisible(boolean visible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Hiding before the first show does not inflate the badge. After inflation the ViewStub
        // forwards visibility to the inflated badge, so this stub reference keeps working.
        medalStub.setVisibility(visible ? VISIBLE : GONE);
    }
}
