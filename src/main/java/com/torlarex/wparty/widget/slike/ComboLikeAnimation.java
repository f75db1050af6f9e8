/*
 * Counts taps that arrive within the inherited duration into a combo and builds the sprites that
 * show it. Each start call updates the shared comboCount and lastTapTime, then lays out an icon,
 * the count's digits and an x bitmap from an anchor offset away from the tap point. When a gap
 * ends a combo of two or more taps, it is reported through EventTracker. Each LikeSprite stays at
 * a fixed origin and starts short 150 ms animators only when drawSample receives one of two exact
 * time values.
 */
package com.torlarex.wparty.widget.slike;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEffect;
import unnamed.BitmapProvider;
import unnamed.EventTracker;
import unnamed.FrameProvider;
import unnamed.PaintTarget;
import unnamed.WastorConstants;

public final class ComboLikeAnimation extends BaseEffect {
    /**
     * These two fields keep their values across start calls: comboCount is the running tap count,
     * and lastTapTime is the wall-clock millis of the previous tap, which decides whether the next
     * tap extends the combo.
     */
    public int comboCount = 0;
    public long lastTapTime = 0;

    public ComboLikeAnimation(long lifetime) {
        super(lifetime);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void start(boolean animateText, int x, int y, FrameProvider provider) {
        // updateCombo must run before buildDigits, because the digits, icon tier and keyframes all
        // come from the updated comboCount.
        reset();
        setStartPosition(x, y);
        updateCombo();
        particles = buildDigits(animateText, x, y, provider);
    }


    @Override
    public boolean isCombo() {
        return true;
    }

    private void updateCombo() {
        // A tap less than duration ms after the previous one extends the combo. While lastTapTime
        // is still 0 the gap is the whole epoch time, so the first tap normally starts a new combo
        // at 1.
        if (System.currentTimeMillis() - lastTapTime < duration) {
            comboCount++;
        } else {
            // combo 结束 → 上报埋点
            if (comboCount > 1) {
                // A combo is sent only when it has two or more taps, with the count as a string,
                // so a lone tap is never reported.
                new EventTracker.EventTrackerBuilder("app_call_click")
                        .put("combo", comboCount + "")
                        .build().send();
            }
            comboCount = 1;
        }
        lastTapTime = System.currentTimeMillis();
    }


    public List<PaintTarget> buildDigits(boolean animateText, int x, int y, FrameProvider provider) {
        int xShift = 0;
        int yShift = -300;

        // Before any sprite is placed, the anchor moves 150 px right in RTL layouts or 150 px left
        // otherwise, and then 300 px up.
        if (WastorConstants.isRtl()) {
            x += 150;
        } else {
            x -= 150;
        }

        y += yShift;

        List<PaintTarget> sprites = new ArrayList<>();

        // The icon tier is the tens count capped at 3: 7 taps give 0, 25 give 2 and 120 give 3.
        int shakeTwice = comboCount / 10;
        if (shakeTwice > 3) shakeTwice = 3;

        boolean isShakeTwice = false;
        String sCnt = comboCount + "";
        List<Float> scaleFrames = new ArrayList<>();
        List<Float> expandFadeFrames = new ArrayList<>();
        // Counts ending in 1 (1, 11, 21, 101) get the large 5.5→1 scale and 1→2 pulse, and the
        // icon and the x also receive these keyframes. Other counts animate only the digits, with
        // 1.4→1.
        if (sCnt.endsWith("1")) {
            isShakeTwice = true;

            scaleFrames.add(5.5f);
            scaleFrames.add(1f);

            expandFadeFrames.add(1f);
            expandFadeFrames.add(2f);
        } else {
            scaleFrames.add(1.4f);
            scaleFrames.add(1f);

            expandFadeFrames.add(1.4f);
            expandFadeFrames.add(1f);
        }

        BitmapProvider bitmapProvider = (BitmapProvider) provider;

        LikeSprite x1 = new LikeSprite(bitmapProvider.getIcon(shakeTwice), x - xShift - 120, y);
        if (isShakeTwice) {
            x1.scaleKeyframes = scaleFrames;
            x1.pulseKeyframes = expandFadeFrames;
        }
        sprites.add(x1);
        int xOffset = 0;
        int remaining = comboCount;
        // Digits come out least significant first, and each is placed one bitmap width further
        // left, so they read in order: for 23 the 3 sits at x−w3 and the 2 at x−w3−w2.
        while (remaining > 0) {
            Bitmap bitmap = bitmapProvider.getFrame(remaining % 10);
            xOffset += bitmap.getWidth();
            LikeSprite x2 = new LikeSprite(bitmap, x - xShift - xOffset, y);
            x2.scaleKeyframes = scaleFrames;
            x2.pulseKeyframes = expandFadeFrames;
            sprites.add(x2);
            remaining /= 10;
        }
        Bitmap t = BitmapFactory.decodeResource(WastorApplication.getInstance().getResources(), R.drawable.wastor_like_x);
        // The x bitmap sits its own width to the left of the leftmost digit, so the sprite list
        // holds the icon, then the digits, then the x.
        LikeSprite x3 = new LikeSprite(t, x - xShift - (xOffset + t.getWidth()), y);
        if (isShakeTwice) {
            x3.scaleKeyframes = scaleFrames;
            x3.pulseKeyframes = expandFadeFrames;
        }
        sprites.add(x3);

        return sprites;
    }

    public static final class LikeSprite implements PaintTarget {
        public final Bitmap bitmap;
        public final int originX;
        public final int originY;
        public final Paint paint;
        /**
         * animateScale writes this value and the layout reads it as a scale factor. It stays 0
         * until a scale animation runs, and at 0 the layout draws the sprite unscaled.
         */
        public float alpha;
        public List<Float> scaleKeyframes; //暂定只支持放大缩小两针
        public List<Float> pulseKeyframes; //脉冲 -- 缩放同时消失，只支持两针

        public LikeSprite(Bitmap bitmap, int originX, int originY) {
            this.bitmap = bitmap;
            this.originX = originX;
            this.originY = originY;
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        /**
         * Steps the paint opacity linearly through the given values over 150 ms.
         */
        private void animateAlpha(int... values) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(values);
            valueAnimator.setDuration(150);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (int) animation.getAnimatedValue();
                    paint.setAlpha(curValue);
                }
            });
            valueAnimator.start();
        }

        /**
         * Moves the alpha field linearly through the given values over 150 ms; paint opacity is
         * handled only by animateAlpha.
         */
        private void animateScale(float... values) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
            valueAnimator.setDuration(150);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float curValue = (float) animation.getAnimatedValue();
                    alpha = curValue;
                }
            });
            valueAnimator.start();
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public int getWidth() {
            return originX;
        }

        @Override
        public int getHeight() {
            return originY;
        }

        @Override
        public void drawSample(int x, int y, double t) {
            // Only the exact sample times 30 and 2850 trigger anything: at 30 the sprite scales in
            // and fades from 0 to 255, and at 2850 it scales by the pulse entries and fades out.
            // Only the first two entries of each list are read, and a sprite with null lists never
            // animates.
            if (scaleKeyframes != null && 30.0 == t) {
                float scaleSample1 = scaleKeyframes.get(0);
                float scaleSample2 = scaleKeyframes.get(1);
                animateScale(scaleSample1, scaleSample2);
                animateAlpha(0, 255);
            } else if (pulseKeyframes != null && t == 2850) {
                float scaleSample1 = pulseKeyframes.get(0);
                float scaleSample2 = pulseKeyframes.get(1);
                animateScale(scaleSample1, scaleSample2);
                animateAlpha(255, 0);
            }
        }

        @Override
        public Paint getPaint() {
            return paint;
        }

        public float getAlpha() {
            return alpha;
        }
    }

}
