/*
 * A list item showing a gift sender. It binds a round avatar and two ViewStubs, then lets callers
 * set the avatar's image, border and ring, play an animation source and show an identity badge.
 * Each stub is inflated on first use, detected by the stub still having a parent, and the inflated
 * WastorAnimPlayView is kept. The last animation url is remembered so the player is reloaded on
 * attach and stopped on detach. onMeasure keeps the avatar square at this view's measured width.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.StringFormatter;

/**
 * 送礼者信息，用于列表项
 */
public class WastorGiftSenderView extends LinearLayout {

    public WastorGiftSenderView(Context context) {
        this(context, null);
    }

    public WastorGiftSenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets children draw outside their bounds, which matters when scaleSvga enlarges the
        // animation past the item.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.wastor_gift_sender_item, this);
        initViews();
    }

    public WastorRoundImageView avatar;
    public ViewStub svgaStub;
    public ViewStub identityStub;
    public WastorAnimPlayView svgaView;
    public WastorAnimPlayView identityView;
    public String svgaUrl;

    public WastorRoundImageView getAvatar() {
        return avatar;
    }

    public void setHighlight(boolean highlights) {
        if (highlights) {
            avatar.setBorder(0.33f, getResources().getColor(R.color.wastor_b1));
        } else {
            avatar.removeBorder();
        }
    }

    public void clearAvatar() {
        avatar.removeBorder();
    }

    /**
     * Views are bound in the constructor and bound again here when the view is inflated from XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void playSvga(String url) {
        // A ViewStub leaves its parent once inflated, so this inflates only on the first call and
        // reuses svgaView afterwards.
        if (null != svgaStub.getParent()) {
            svgaView = (WastorAnimPlayView) svgaStub.inflate().findViewById(R.id.wastor_svga_iv);
        }
        // Remembered so that onAttachedToWindow and onDetachedFromWindow can restart and stop the
        // player.
        svgaUrl = url;
        svgaView.loadSource(url);
    }

    public void scaleSvga(final float scale) {
        if (null != svgaStub.getParent()) {
            svgaView = (WastorAnimPlayView) svgaStub.inflate().findViewById(R.id.wastor_svga_iv);
        }
        if (null != svgaView) {
            // The scale is applied from the view's message queue rather than within this call.
            svgaView.post(new Runnable() {
                @Override
                public void run() {
                    svgaView.setScaleX(scale);
                    svgaView.setScaleY(scale);
                }
            });
        }
    }

    public void setAvatarResource(int resource) {
        // A zero resource leaves the avatar as it is. Otherwise the resource becomes the
        // background and the image is cleared, so only the resource shows.
        if (resource != 0) {
            avatar.setBackgroundResource(resource);
            avatar.setImageResource(0);
        }
    }

    public void setAvatarRatio(float ratio) {
        avatar.setBorder(ratio, getResources().getColor(R.color.wastor_b1));
    }

    public void setAvatarRing(float ratio, int color) {
        avatar.setBorder(ratio, color);
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            avatar.setImageBitmap(bitmap);
            avatar.setStyle(true, WastorRoundImageView.Style.NONE);
        }
    }

    public void loadAvatar(String url) {
        // Clears any background set by setAvatarResource so it does not show behind the loaded
        // image. The same default drawable covers the loading, empty and error cases.
        avatar.setBackgroundResource(0);
        ImageOptions options = new ImageOptions.Builder()
                .loadingRes(R.drawable.wastor_default_diagram)
                .emptyRes(R.drawable.wastor_default_diagram)
                .errorRes(R.drawable.wastor_default_diagram)
                .build();
        ImageLoader.getInstance().display(url, avatar, options);
    }

    public void showIdentity(int identityLevel) {
        // A positive level inflates the badge once and sizes it to DensityUtils.iconSize in both
        // dimensions. Zero or below hides it only if it was ever inflated.
        if (identityLevel > 0) {
            if (null != identityStub.getParent()) {
                identityView = (WastorAnimPlayView) identityStub.inflate().findViewById(R.id.wastor_identity);
                ViewGroup.LayoutParams layoutParams = identityView.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = layoutParams.height = DensityUtils.iconSize;
                    identityView.setLayoutParams(layoutParams);
                }
            }
            identityView.setVisibility(VISIBLE);
            identityView.loadSource(StringFormatter.getIdentitySource(identityLevel, true));
        } else {
            if (null != identityView) {
                identityView.setVisibility(GONE);
            }
        }
    }

    private void initViews() {
        // Runs from the constructor and again from onFinishInflate. Each run rebinds the views and
        // resets the border to 0.33 in wastor_b1, the same border setHighlight(true) applies.
        avatar = (WastorRoundImageView) findViewById(R.id.wastor_gift_sender_riv);
        // 设置默认头像边框
        avatar.setBorder(0.33f, getResources().getColor(R.color.wastor_b1));
        svgaStub = findViewById(R.id.wastor_viewStubSvga);
        identityStub = findViewById(R.id.wastor_viewStubIdentity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // svgaUrl is set only in playSvga after svgaView exists, so a non-empty url means the
        // player can be reloaded here and stopped on detach.
        if (!TextUtils.isEmpty(svgaUrl)) {
            svgaView.loadSource(svgaUrl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!TextUtils.isEmpty(svgaUrl)) {
            svgaView.stopPlayer();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the measured width, so a 48 px wide item gives a 48 by 48 avatar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        lp.width = getMeasuredWidth();
        lp.height = getMeasuredWidth();
    }
}
