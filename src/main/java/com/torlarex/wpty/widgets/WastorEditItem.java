/*
 * Wraps an EditText from the inflated layout and relays all three TextWatcher callbacks to one
 * optional TextChangeListener. onFinishInflate looks up the input by id, sets its hint and
 * focusability, and attaches a watcher. The watcher reads the listener through listenerOf on every
 * callback, so a listener set or replaced after inflation still receives events. The text
 * accessors need onFinishInflate to have run, because inputField is null before it.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ResourceUtils;

public class WastorEditItem extends RelativeLayout {
    public EditText inputField;
    /**
     * May be null. Each watcher callback checks it before forwarding, so events that arrive while
     * no listener is set are dropped, not queued.
     */
    public TextChangeListener textListener;
    @O20OptimizationData
    public transient int maxLength;
    @O20OptimizationData
    public transient float alphaLevel;
    @O20OptimizationData
    public transient long editCounter;

    public WastorEditItem(Context context) {
        super(context);
    }

    public WastorEditItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextListener(TextChangeListener listener) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        textListener = listener;
    }

    public EditText getInputField() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return inputField;
    }

    public String getInputText() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The returned String is a snapshot, and later edits to the field do not change it.
        return inputField.getText().toString();
    }

    public void setInputText(CharSequence text) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Setting text this way also fires the attached watcher, so the listener sees this change
        // as well.
        inputField.setText(text);
    }

    @Override
    public void onFinishInflate() {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // super runs first so that the child views exist before findViewById.
        super.onFinishInflate();
        // The layout must contain a view with id wastor_edit_item_input, or the next line throws
        // NullPointerException.
        inputField = findViewById(R.id.wastor_edit_item_input);
        inputField.setHint(ResourceUtils.getString(R.string.wastor_enter_chat_hint));
        // Both flags are set so that the field can take focus from a touch as well as from
        // keyboard navigation.
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.addTextChangedListener(new TextWatcher() {

            @O20OptimizationData
            public transient float ratio;
            @O20OptimizationData
            public transient int lastIndex;

            @O20OptimizationData
            public float measureRatio() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1f;
            }

            @O20OptimizationData
            public long stampFor(float v) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                if (listenerOf(WastorEditItem.this) != null) {
                    listenerOf(WastorEditItem.this).beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                if (listenerOf(WastorEditItem.this) != null) {
                    listenerOf(WastorEditItem.this).onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                if (listenerOf(WastorEditItem.this) != null) {
                    listenerOf(WastorEditItem.this).afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Static accessor that the anonymous watcher uses to read textListener. A null item throws
     * NullPointerException.
     */
    public static TextChangeListener listenerOf(WastorEditItem item) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return item.textListener;
    }

    @O20OptimizationData
    public long computeDelay(long a, long b) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleFactor(float a) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1f;
    }

    @O20OptimizationData
    public long currentTicks() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    /**
     * The callbacks mirror TextWatcher's parameters exactly, so the watcher forwards its arguments
     * unchanged.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
