/*
 * Shows an empty-state panel made of an icon, a main message and a sub text inside a root
 * LinearLayout inflated from wastor_layout_no_data_view. initViews inflates the panel, looks up
 * its views, sets the default texts and hides the panel. The show methods then make it visible
 * with a chosen icon and message. emptyMessage holds the text reused by showNoData and
 * showNoFriend, and setMessage or setMessageRes replace it. Every method first shifts the shared
 * static MillerParty.millerSign right three bits and then left one.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ResourceUtils;

/**
 * 页面无数据/图标 展示位
 */

public class WastorNoDataView2 extends RelativeLayout {

    // 以下带 @O20OptimizationData 的成员不参与显示逻辑
    @O20OptimizationData
    public transient int reservedCount;
    @O20OptimizationData
    public transient float reservedRatio;

    public ImageView iconView;
    public TextView messageView;
    public TextView subTextView;

    public String emptyMessage;
    public LinearLayout rootLayout;

    /**
     * A view created in code inflates its children here.
     */
    public WastorNoDataView2(Context context) {
        super(context);
        initViews();
    }

    /**
     * This constructor leaves every child field null. The fields are filled only when
     * onFinishInflate runs, which happens during XML inflation.
     */
    public WastorNoDataView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LayoutInflater.from(getContext()).inflate(R.layout.wastor_layout_no_data_view, this);
        rootLayout = findViewById(R.id.wastor_no_data_root_layout);
        messageView = findViewById(R.id.wastor_layout_no_data_text);
        subTextView = findViewById(R.id.wastor_no_data_sub_text);
        // The message starts as the no-network text while emptyMessage starts as the no-data text,
        // so the two differ until a show method runs.
        messageView.setText(ResourceUtils.getString(R.string.wastor_no_net));
        iconView = findViewById(R.id.wastor_layout_no_data_iv);
        emptyMessage = ResourceUtils.getString(R.string.wastor_no_data);
        // The panel starts GONE and stays hidden until a show method or the caller makes it
        // visible.
        hide();
    }

    /**
     * This only updates the shared sign; value is not read, and 1 is always returned.
     */
    @O20OptimizationData
    public long shiftSignForValue(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int shiftSignForPoint(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public TextView getSubTextView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return subTextView;
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        // For XML-inflated views this is the only place initViews runs, because the two-argument
        // constructor does not call it.
        initViews();
    }

    @Override
    public void setBackgroundColor(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The color goes to the inner root layout instead of this view, and super is not called,
        // so this view's own background stays unchanged. rootLayout must already be looked up.
        rootLayout.setBackgroundColor(color);
    }

    public void centerRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast needs the root to be a direct child of this RelativeLayout; the added rule
        // centers it within this view.
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.addRule(CENTER_IN_PARENT);
    }

    public void setIconLayoutParams(LinearLayout.LayoutParams params) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (iconView != null) {
            // params replace the icon's layout params as a whole, so size, margins and gravity all
            // come from the caller.
            iconView.setLayoutParams(params);
        }
    }

    public void setMessageSizeDp(int sizeDp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (messageView != null) {
            // sizeDp is in density-independent pixels, while setMessageSize uses the TextView
            // default unit, scaled pixels.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        }
    }

    public void setMessageSize(float size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (messageView != null) {
            messageView.setTextSize(size);
        }
    }

    public void setMessageGravity(int gravity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any exception is caught and ignored, for example a ClassCastException when the message's
        // layout params are not LinearLayout ones, and the gravity then stays unchanged.
        try {
            if (messageView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                lp.gravity = gravity;
                messageView.setLayoutParams(lp);
            }
        } catch (Exception e) {
        }
    }

    public void setMessageColor(int color) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (messageView != null) {
            messageView.setTextColor(color);
        }
    }

    public void setMessageRes(int resMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setMessage(ResourceUtils.getString(resMsg));
    }

    public void setMessage(String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The text is stored in emptyMessage as well as shown, so later showNoData and
        // showNoFriend calls show it again.
        emptyMessage = message;
        messageView.setText(message);
    }

    public void hide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.GONE);
    }

    public void showNoData() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.VISIBLE);
        // The icon is set as a background, not as an image source, so it is drawn to the icon
        // view's bounds.
        iconView.setBackgroundResource(R.drawable.wastor_load_no_data);
        messageView.setText(emptyMessage);
    }

    public void showNoFriend() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.wastor_no_friend);
        messageView.setText(emptyMessage);
    }

    public void showNoNetwork() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(R.drawable.wastor_no_network);
        // This always shows the fixed no-network text and leaves emptyMessage untouched, so a
        // later showNoData still uses the last custom message.
        messageView.setText(ResourceUtils.getString(R.string.wastor_no_net));
    }

    /**
     * 显示图标  自定义 提示文字
     */
    public void showWithIconAndMessage(int res, int resMsg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(res);
        // A resMsg of 0 clears the text instead of being looked up. emptyMessage is not changed in
        // either case.
        if (resMsg != 0) {
            messageView.setText(ResourceUtils.getString(resMsg));
        } else {
            messageView.setText("");
        }
    }

    public void showWithMessage(int res, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(res);
        messageView.setText(message);
        // Removes any click listener set on the panel; the other show methods leave it as it was.
        setOnClickListener(null);
    }
}
