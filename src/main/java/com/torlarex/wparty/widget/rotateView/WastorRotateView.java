/*
 * Draws a spinnable prize wheel and reports where it stops. setData appends image keys and labels,
 * and loadItems turns them into the sector count and angle, the paints, and a bitmap cache that
 * starts with a placeholder per key and is refreshed as downloads finish. onDraw paints
 * alternating sectors rotated by currentAngle, then a full-size overlay drawable, then an icon and
 * a curved label for each sector. spinTo animates currentAngle through several turns to a
 * sector-snapped end and then passes getSelectedIndex to the listener, and all of these share
 * currentAngle, sectorAngle and sectorOffset.
 */
package com.torlarex.wparty.widget.rotateView;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseDownloadCallback;
import unnamed.ContextUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.MapUtils;

public class WastorRotateView extends View {
    // 总扇区数
    public int sectorCount = 6;
    /**
     * Degrees per sector, computed as 360 / count with integer division. It stays 0 until setData
     * supplies matching lists.
     */
    public int sectorAngle;
    public Context context;
    public Drawable textBackground;
    public Drawable itemBackground;
    /**
     * Half of sectorAngle, used to centre sectors and to move the end of a spin onto a sector
     * middle.
     */
    public int sectorOffset;
    public final Paint fillPaintLight = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaintPink = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int currentAngle = 0; // 旋转角度单位：度
    /**
     * Recomputed on every onDraw from the padded size.
     */
    public int radius = 0; // 圆的半径
    public final ArrayList<String> imageKeys = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    /**
     * onSpinEnd is called on it when a spin finishes, so it needs to be set before spinTo.
     */
    public OnRotateListener listener;
    /**
     * Maps each image key to the placeholder until that key's download succeeds; keys that repeat
     * share one entry.
     */
    public final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public WastorRotateView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WastorRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WastorRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, 0);
    }

    /**
     * Maps a slot counted from angle zero to an item index running the other way from the middle.
     * With 6 sectors (half 3), slots 0 to 5 give 3, 2, 1, 0, 5, 4, and a slot equal to sectorCount
     * gives half.
     */
    private int indexToSlot(int index) {
        int half = sectorCount / 2;
        return (index >= 0 && index <= half) ? (half - index) : (half + (sectorCount - index));
    }

    /**
     * The icon centre sits r/2 + r/12 (integer division) from the wheel centre along startAngle +
     * sectorAngle, so r 240 gives 140. The background square is w2 wide and the bitmap w2*2/3
     * wide. The bitmap is drawn only once the cache holds entries, and index must lie within
     * imageKeys.
     */
    private void drawItemImage(int cx, int cy, int r, float startAngle, int index, Canvas canvas) {
        int w2 = DensityUtils.dpToPx(28.67f) * 2;
        float midAngle = (float) Math.toRadians(sectorAngle + startAngle);
        float iconCenterCx = (float) (cx + (r / 2 + r / 12) * Math.cos(midAngle));
        float iconCenterCy = (float) (cy + (r / 2 + r / 12) * Math.sin(midAngle));
        RectF bgRect = new RectF(iconCenterCx - w2 / 2, iconCenterCy - w2 / 2, iconCenterCx + w2 / 2, iconCenterCy + w2 / 2);
        itemBackground.setBounds((int) bgRect.left, (int) bgRect.top, (int) bgRect.right, (int) bgRect.bottom);
        itemBackground.draw(canvas);
        if (bitmapCache.size() > 0) {
            RectF rectF = new RectF(iconCenterCx - w2 / 3, iconCenterCy - w2 / 3, iconCenterCx + w2 / 3, iconCenterCy + w2 / 3);
            Bitmap bmp = bitmapCache.get(imageKeys.get(index));
            canvas.drawBitmap(bmp, null, rectF, null);
        }
    }

    /**
     * The text follows an arc of sectorAngle degrees starting at angle on rectF. r is the diameter
     * here, so r·π/count/2 is half a sector's arc length on a round rectF. Subtracting half the
     * text width centres the text at that point, while for counts divisible by 4 the text starts
     * there. With r 480, vOffset is 30.
     */
    private void drawLabel(float angle, String text, int r, Paint textPaint, Canvas canvas, RectF rectF) {
        Path arcPath = new Path();
        arcPath.addArc(rectF, angle, sectorAngle);
        if (text == null) text = "";
        float textWidth = textPaint.measureText(text);
        float hOffset = (float) (sectorCount % 4 == 0 ? r * Math.PI / sectorCount / 2 : r * Math.PI / sectorCount / 2 - textWidth / 2);
        float vOffset = r / 2 / 8;              // 垂直偏移量
        canvas.drawTextOnPath(text, arcPath, hOffset, vOffset, textPaint);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        ContextUtils.init(context);
        textBackground = getResources().getDrawable(R.drawable.wastor_wheel_fortune_text_bg);
        itemBackground = getResources().getDrawable(R.drawable.wastor_wheel_fortune_item_bg);
    }

    /**
     * Runs only when both lists have the same non-zero size. Integer 360 / count can leave a gap:
     * 7 items give 51°, covering 357°. Each key first gets the default bitmap so drawing always
     * has one; ImageLoader then replaces it and redraws on success.
     */
    private void loadItems() {
        if (labels.size() == imageKeys.size() && labels.size() != 0 && imageKeys.size() != 0) {
            sectorCount = labels.size();
            if (sectorCount == 0) {
                sectorCount = 1;
            }
            currentAngle = sectorAngle = 360 / sectorCount;
            sectorOffset = sectorAngle / 2;

            fillPaintLight.setColor(Color.parseColor("#FFFFFDDF"));
            fillPaintPink.setColor(Color.parseColor("#FFF68CA4"));

            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(DensityUtils.spToPx(context, 11.34f));
            setClickable(true);

            for (int i = 0; i < sectorCount; ++i) {
                String key = imageKeys.get(i);
                bitmapCache.put(key, BitmapFactory.decodeResource(getContext().getResources(), R.drawable.wastor_default_diagram));
                ImageLoader.getInstance().load(key, new BaseDownloadCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        super.onSuccess(bitmap);
                        bitmapCache.put(key, bitmap);
                        invalidate();
                    }
                });
            }
        }
    }

    /**
     * Appends to the lists rather than replacing them, so a second call grows both lists and
     * recomputes the sectors from the combined sizes.
     */
    public void setData(List<String> imageKeys, List<String> labels) {
        this.imageKeys.addAll(imageKeys);
        this.labels.addAll(labels);
        loadItems();
    }

    public void setListener(OnRotateListener listener) {
        this.listener = listener;
    }

    /**
     * Normalizes currentAngle into 0..359 in place, takes the slot it falls in, adds one slot when
     * there are 4 sectors, and maps the result through indexToSlot. With 60° sectors and
     * currentAngle 150, the slot is 2 and the result is 1. Before data is loaded it returns 0.
     */
    private int getSelectedIndex() {
        if (sectorAngle <= 0) {
            return 0;
        }
        currentAngle = ((currentAngle % 360) + 360) % 360;
        int slot = currentAngle / sectorAngle;
        if (sectorCount == 4) {
            slot += 1;
        }
        return indexToSlot(slot);
    }

    /**
     * @param targetIndex 输入需要转至的位置
     */
    public void spinTo(int targetIndex) {
        // Gives 0 or 1 extra turn.
        int count = (int) (Math.random() * 2);
        // 圈数
        int loop = 4 + count;
        int loopDuration = 500;

        int offset;
        if (targetIndex < 0) {
            // 随机挑选某个格子旋转
            offset = (int) (Math.random() * 360);
        } else {
            // The offset is measured from the current item. A higher target uses 360 minus its
            // distance, with one turn fewer: with 60° sectors, selected 1 and target 3, the offset
            // is 240.
            int selected = getSelectedIndex();
            if (targetIndex > selected) {
                loop = 3 + count;
                offset = 360 - (targetIndex - selected) * sectorAngle;
            } else if (targetIndex < selected) {
                offset = sectorAngle * (selected - targetIndex);
            } else {
                offset = 0;
            }
        }

        ValueAnimator va;
        // offset / 360 is 0 for any offset below 360, so the duration comes to 500 ms per turn,
        // for example 2000 ms for 4 turns.
        long duration = (offset / 360 + loop) * (long) loopDuration;
        // The end is snapped down to a sector boundary and then moved half a sector on. With
        // currentAngle 60, 4 turns and offset 240, end is 1740, 1740 % 360 % 60 is 0, and the
        // animation stops at 1770, which is held as 330.
        int end = loop * 360 + offset + currentAngle;
        va = ValueAnimator.ofInt(
                currentAngle,
                end - (sectorAngle > 0 ? end % 360 % sectorAngle : 0) + sectorOffset);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Kept in 0..359 on every frame, so onDraw and getSelectedIndex always see a
                // normalized angle.
                currentAngle = ((Integer) animation.getAnimatedValue() % 360 + 360) % 360;
                ViewCompat.postInvalidateOnAnimation(WastorRotateView.this);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 按每格 sectorAngle 换算停下的位置，与 getSelectedIndex 相同
                listener.onSpinEnd(getSelectedIndex());
            }
        });
        va.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        // Taken as half the smaller content side.
        radius = Math.min(contentWidth, contentHeight) / 2;

        RectF rectF = new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
        int angleStart;
        // When the count is not divisible by 4, the sectors start half a sector back, so each one
        // is centred on currentAngle + i·sectorAngle.
        if (sectorCount % 4 == 0) {
            angleStart = currentAngle;
        } else {
            angleStart = currentAngle - sectorOffset;
        }

        for (int i = 0, startAngle = angleStart; i < sectorCount; ++i) {
            // 绘制扇区
            if (i % 2 == 0) {
                canvas.drawArc(rectF, startAngle, sectorAngle, true, fillPaintLight);
            } else {
                canvas.drawArc(rectF, startAngle, sectorAngle, true, fillPaintPink);
            }
            startAngle = startAngle + sectorAngle;
        }

        // Drawn across the whole view, ignoring padding, after the sectors and before the icons
        // and labels, so it lies between them.
        textBackground.setBounds(0, 0, getWidth(), getHeight());
        textBackground.draw(canvas);

        for (int i = 0; i < sectorCount; ++i) {
            int angle = currentAngle + i * sectorAngle;
            if (sectorCount % 4 == 0) {
                angle += sectorOffset;
            }
            // 绘制扇区中间的图片
            drawItemImage(paddingLeft + contentWidth / 2, paddingTop + contentHeight / 2, radius, angle, i, canvas);
        }
        ArrayList<String> labels = this.labels;
        int size = labels.size();
        // Labels are read by index up to sectorCount, so the list must hold at least that many;
        // before setData it is empty and this loop is skipped.
        if (size > 0) {
            for (int i = 0; i < sectorCount; ++i) {
                int angle = currentAngle + i * sectorAngle;
                if (sectorCount % 4 == 0) {
                    angle = MapUtils.mulDivAdd(sectorOffset, 3, 4, angle + sectorOffset);
                } else {
                    angle = angle + sectorOffset;
                }
                // Passes the diameter as r, which drawLabel uses for its offsets.
                drawLabel(angle, labels.get(i), radius * 2, textPaint, canvas, rectF);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side is the smaller spec size minus DensityUtils.dpToPx(40f), whatever the spec
        // modes are. If that call returns 80, a 400 by 600 spec gives 320 by 320.
        int minSide = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) - DensityUtils.dpToPx(40f);
        setMeasuredDimension(minSide, minSide);
    }

    /**
     * position is the value of getSelectedIndex() as the spin ends.
     */
    public interface OnRotateListener {
        void onSpinEnd(int position);
    }
}
