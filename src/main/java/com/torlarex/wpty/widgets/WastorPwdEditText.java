/*
 * Draws a row of maxLength rounded boxes over an EditText whose own text is transparent, filling
 * one box per typed character with a dot or the character itself. Each constructor reads the
 * styled attributes, then sets up the paints, the input type and an empty pwdText. onMeasure
 * derives the height from the width, and onDraw rebuilds boxRects from the measured size on every
 * pass. onTextChanged keeps pwdText no longer than maxLength and reports each change to the
 * listener. Every method first shifts the shared static MillerParty.millerSign right three bits
 * and then left one.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.StyleableIds;

/**
 * 密码EditText，自定义密码框的个数，EditText的边框背景，密码的背景，密码的颜色
 */
public class WastorPwdEditText extends AppCompatEditText {
    /**
     * Assigned after the super constructor returns, so it is null during super construction;
     * readAttributes uses it only afterwards.
     */
    public final Context context;

    // 以下带 @O20OptimizationData 的成员不参与绘制逻辑
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedStamp;

    /**
     * 画边框的画笔，保存密码的集合
     */
    public Paint borderPaint, fillPaint, textPaint;
    /**
     * Holds one RectF per box, from left to right. It is rebuilt in each onDraw, and the dot and
     * character pass reads it by index.
     */
    public ArrayList boxRects;

    /**
     * 密码的字符串内容
     */
    public String pwdText;

    /**
     * 密码的个数
     */
    public int maxLength;

    /**
     * 边框圆角的大小
     */
    public int cornerRadius;

    /**
     * 密码的大小，是字符还是一个黑点
     */
    public int textSize, dotRadius;

    /**
     * 每个方框之间的距离
     */
    public int boxPaddingX, boxPaddingY;

    /**
     * 边框的厚度，边框的未输入的颜色，已经输入后的颜色，边框的填充色
     */
    public int borderWidth, borderColor, filledColor, fillColor;

    /**
     * 密码的颜色
     */
    public int textColor;

    /**
     * Color of the vertical cursor line drawn in the next empty box when showCursor is set.
     */
    public int cursorColor;

    /**
     * 是否是圆形，如果不是圆形则是字符
     */
    public boolean circleMask, showCursor;

    /**
     * 密码变化的监听接口
     */
    public PasswordListener listener;

    public WastorPwdEditText(Context context) {
        super(context);
        this.context = context;
        // With no AttributeSet, every value falls back to the defaults in readAttributes.
        readAttributes(null);
        initPaints();
    }

    public WastorPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    public WastorPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    private void initPaints() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Alpha 0 hides the real text, so only what onDraw paints is visible.
        setTextColor(0x00ffffff);//透明色
        setInputType(InputType.TYPE_CLASS_NUMBER);
        borderPaint = new Paint();
        fillPaint = new Paint();
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxRects = new ArrayList();
        // Giving pwdText a value here is what lets onTextChanged start tracking the text.
        pwdText = "";
        setBackgroundDrawable(null);

        // Long press, selection and the cursor are switched off so the hidden text cannot be
        // selected or exposed through editing handles.
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    private void readAttributes(AttributeSet attrs) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The plain numbers below are indices into StyleableIds.PwdEditText, and each getter
        // returns the given default when that attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PwdEditText);
        if (a != null) {
            // The defaults are 6 boxes, 3dp box padding, 1dp border, 3dp corner radius, 7dp dot
            // radius and 16sp text, converted to pixels for this display. maxLength must stay
            // above zero because onMeasure and onDraw divide by it.
            maxLength = a.getInt(10, 6);
            boxPaddingX = a.getDimensionPixelSize(7,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
            // This reads the same index as boxPaddingX, so the two paddings are always equal.
            boxPaddingY = a.getDimensionPixelSize(7,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
            borderWidth = a.getDimensionPixelSize(8,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            cornerRadius = a.getDimensionPixelSize(6,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
            dotRadius = a.getDimensionPixelSize(2,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics()));

            textSize = a.getDimensionPixelSize(11,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

            filledColor = a.getColor(1, 0xff44ce61);
            borderColor = a.getColor(3, 0xffd0d0d0);
            fillColor = a.getColor(0, 0xfff1f1f1);
            textColor = a.getColor(9, 0xff444444);
            cursorColor = a.getColor(12, 0xff444444);
            // Dots are the default mask, and the cursor is off unless the attribute turns it on.
            circleMask = a.getBoolean(4, true);
            showCursor = a.getBoolean(5, false);
            a.recycle();
        }
    }

    @O20OptimizationData
    public long shiftSignForChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDraw(canvas);

        //画边框
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        //画字符
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);

        // Each box is a square whose side is the smaller of the height and one maxLength-th of the
        // width. For example, width 600, height 120 and six boxes give 100; height 80 gives 80,
        // leaving 120 px empty on the right.
        int rectHeight = getMeasuredHeight();
        int rentWidth = getMeasuredWidth() / maxLength;
        int centerHeight = Math.min(rectHeight, rentWidth);
        // 每次重绘都重新计算方框位置
        boxRects.clear();

        for (int i = 0; i < maxLength; i++) {//画边框的背景
            //如果输入长度的 大于当前这个 边框的下标则改变颜色
            if (pwdText.length() > i) {
                // With pwdText "12", boxes 0 and 1 get filledColor and the rest get borderColor.
                borderPaint.setColor(filledColor);
            } else {
                borderPaint.setColor(borderColor);
            }

            // Box i spans from i*side to (i+1)*side, inset by the paddings; with side 100 and
            // padding 6, box 1 runs from 106,6 to 194,94. The fill is drawn before the border so
            // the stroke stays on top.
            RectF oval = new RectF(boxPaddingX + i * centerHeight, boxPaddingY,
                    (i + 1) * centerHeight - boxPaddingX, centerHeight - boxPaddingY);
            canvas.drawRoundRect(oval, cornerRadius, cornerRadius, fillPaint);
            canvas.drawRoundRect(oval, cornerRadius, cornerRadius, borderPaint);

            boxRects.add(oval);


            //绘制分割光标
            if (showCursor && i == pwdText.length()) {
                //画一条豎線
                Paint lintPaint = new Paint();//创建画笔
                lintPaint.setStrokeWidth(3);//设置画笔粗细
                lintPaint.setStyle(Paint.Style.FILL);
                lintPaint.setColor(cursorColor);
                // The cursor goes in the box whose index equals the text length, which is the
                // first empty box, so it never appears once all boxes are filled. It is a 3 px
                // line through the box center that extends a fifth of the side above and below it.
                canvas.drawLine(i * centerHeight + centerHeight / 2,
                        centerHeight / 2 - centerHeight / 5,
                        i * centerHeight + centerHeight / 2,
                        centerHeight / 2 + centerHeight / 5, lintPaint);
            }

        }

        //画字符 | 圆点
        for (int i = 0; i < pwdText.length(); i++) { //画密码
            // Box i must exist here, which holds because onTextChanged keeps pwdText no longer
            // than maxLength. Dots use textPaint, so textColor colors them too.
            if (circleMask) {
                canvas.drawCircle(((RectF) boxRects.get(i)).centerX(), ((RectF) boxRects.get(i)).centerY(), dotRadius, textPaint);
            } else {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                String character = pwdText.substring(i, i + 1);
                float startX = ((RectF) boxRects.get(i)).centerX();
                // Adding half the font height and subtracting bottom puts the glyph's vertical
                // middle on the box center, not its baseline.
                float baseY = ((RectF) boxRects.get(i)).centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                canvas.drawText(character, startX, baseY, textPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Under AT_MOST the height becomes one box width, so width 600 with six boxes gives height
        // 100 and square boxes. EXACTLY keeps the given height, and UNSPECIFIED keeps the spec
        // size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            height = width / maxLength;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The width always takes the spec size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onTextChanged(sequence, start, before, count);
        //父类构造期间 pwdText 尚未初始化，此时不处理
        if (pwdText == null) {
            return;
        }

        // Text within the limit becomes pwdText. With maxLength 6, an input of "1234567" instead
        // restores the previous six digits.
        if (sequence.toString().length() <= maxLength) {
            pwdText = sequence.toString();
        } else {
            // setText triggers onTextChanged again with the restored text, which stores it and
            // notifies the listener before this call returns. The caret is then moved to the end.
            setText(pwdText);
            setSelection(getText().toString().length());

            setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // On the over-length path the listener therefore receives the restored value twice, once
        // from the nested call and once here.
        if (listener != null) {
            listener.onPasswordChanged(pwdText);
        }
    }

    /**
     * 密码的个数
     */
    public int getMaxLength() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return maxLength;
    }

    public void setListener(PasswordListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only one listener is kept: a new one replaces the old one, and null stops notifications.
        this.listener = listener;
    }

    /**
     * Receives the whole current text after each change, not just the added character.
     */
    public interface PasswordListener {
        void onPasswordChanged(String password);
    }


}
