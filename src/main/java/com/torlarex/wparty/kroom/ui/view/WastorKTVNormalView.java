/*
 * Default panel of the KTV room. When the view is inflated from XML, onFinishInflate inflates its
 * own layout into itself, builds a title that puts a localized label between two drawable icons,
 * fills the two description lines and the action label, and wires the close button to
 * KRoomPresenter.showBlackJackSwitch(false). setReadyState switches the panel between its waiting
 * and invite texts, and updateCloseVisibility lets MicSlot.canClose decide whether the close
 * button shows. Both read fields that only onFinishInflate assigns, so they must not run before
 * inflation ends, or on an instance built in code, which never gets onFinishInflate. Click
 * listeners set on the panel itself are dropped.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DrawableSpan;
import unnamed.KRoomPresenter;
import unnamed.MicSlot;
import unnamed.ResourceUtils;

/**
 * K歌房 - 默认状态
 */
public class WastorKTVNormalView extends FrameLayout {

    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;
    /**
     * Assigned in onFinishInflate; its visibility is driven by setReadyState and
     * updateCloseVisibility.
     */
    public ImageView closeButton;
    public TextView descText;

    public TextView actionText;

    public WastorKTVNormalView(Context context) {
        super(context);
    }

    public WastorKTVNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorKTVNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @O20OptimizationData
    public long refreshSignLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void refreshSignWithFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * true shows the waiting text and hides both the close button and the action label; false
     * shows the action label and restores the first description but leaves the close button as it
     * is, so its visibility has to be set again through updateCloseVisibility.
     */
    public void setReadyState(boolean isReady) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isReady) {
            descText.setText(ResourceUtils.getString(R.string.wastor_waiting_play));
            closeButton.setVisibility(GONE);
            actionText.setVisibility(GONE);
        } else {
            actionText.setVisibility(VISIBLE);
            descText.setText(ResourceUtils.getString(R.string.wastor_ktv_desc_1));
        }
    }

    public void updateCloseVisibility(int userId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        closeButton.setVisibility(MicSlot.canClose(userId) ? VISIBLE : GONE);
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        // The children come from this inflate call, not from the XML that created the panel, so
        // every findViewById below looks inside the layout added here.
        inflate(getContext(), R.layout.wastor_kroom_layout_ktv_normal, this);

        final TextView textView = findViewById(R.id.wastor_tvTitle);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(" ");
        DrawableSpan leftDrawableSpan = new DrawableSpan(WastorApplication.getAppContext(), R.drawable.wastor_kroom_ktv_icon_topic_left, 4);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the left icon on the single leading space, so text
        // appended afterwards is not drawn as part of the image.
        builder.setSpan(leftDrawableSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        builder.append(ResourceUtils.getString(R.string.wastor_ktv));
        builder.append(" ");

        // The right icon is put on its own one-space Spannable before appending, so its span
        // covers exactly that space, offsets 0 to 1, and lands at the end of the title.
        Spannable spannableRight = SpannableString.valueOf(" ");
        DrawableSpan rightDrawableSpan = new DrawableSpan(WastorApplication.getAppContext(), R.drawable.wastor_kroom_ktv_icon_topic_right, 4);
        spannableRight.setSpan(rightDrawableSpan, 0, spannableRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableRight);

        textView.setText(builder);
        descText = findViewById(R.id.wastor_tvDesc1);
        descText.setText(ResourceUtils.getString(R.string.wastor_ktv_desc_1));
        TextView descText2 = findViewById(R.id.wastor_tvDesc2);
        descText2.setText(ResourceUtils.getString(R.string.wastor_ktv_desc_2));

        actionText = findViewById(R.id.wastor_tvAction);
        actionText.setText(ResourceUtils.getString(R.string.wastor_ktv_sing));

        closeButton = findViewById(R.id.wastor_ivClose);
        // The listener goes on the close button itself, so the overridden setOnClickListener of
        // this panel does not affect it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient float optimizationFloat;
            @O20OptimizationData
            public transient char optimizationChar;
            @O20OptimizationData
            public transient long optimizationLong;

            @O20OptimizationData
            public void refreshSign() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int refreshSignWithChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void refreshSignWithLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                KRoomPresenter.getInstance().showBlackJackSwitch(false);
            }
        });
    }

    /**
     * Because super is not called, no listener is stored and View does not mark the panel
     * clickable through this path.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 忽略外部设置的点击监听
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
