/*
 * A chat input bar that switches between an option row and an edit row, with emoji and sound
 * panels toggled by two checkboxes. A spacer view under the bar takes its height from the bottom
 * window insets or from the open panel's measured height. Children are bound in onFinishInflate,
 * and every listener is installed on this one object, so checkbox, click, touch and text events
 * all come back here. Holding the sound icon drives the recording callbacks, and sliding up past a
 * threshold toggles a cancel flag. Text edits refresh the send button and roll back any edit that
 * pushes the text past the length limit.
 */
package com.torlarex.wpty.widgets;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.chat.SoundRecordCallback;

import unnamed.ChatInputRunnable;
import unnamed.ActivityNavigator;
import unnamed.DensityUtils;
import unnamed.EmojiUtils;
import unnamed.InputUtils;
import unnamed.AppLog;
import unnamed.ResourceUtils;
import unnamed.SoundListener;
import unnamed.TextUtil;
import unnamed.AppToast;

public class WastorChatInputLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener, WastorEditItem.TextChangeListener
, CompoundButton.OnCheckedChangeListener {
    public LinearLayout optionLayout;
    public RelativeLayout editLayout;
    public TextView sendEntranceText;
    public TextView touchHintText;
    public WastorEditItem editItem;
    public ImageView actionButton;
    public CheckBox soundCheck;
    public ImageView emojiIcon;
    public CheckBox emojiCheck;

    public WastorEmojiLayout emojiLayout;
    public LinearLayout soundLayout;
    public ImageView soundIcon;

    /**
     * Spacer below the input that reserves room for the keyboard or an open panel; once
     * fixSoftInputSpace tags it "fixed", inset and panel handling leave its height alone.
     */
    public View softInputSpace;
    public InputListener inputListener;
    public SoundListener soundListener;
    /**
     * Compared with TextUtil.countChars of the whole text in afterTextChanged, not with the raw
     * string length.
     */
    public final int maxInputLength = 9000;
    /**
     * Snapshot taken in beforeTextChanged before every edit; it is restored when an edit goes over
     * maxInputLength.
     */
    public String previousText = "";

    /**
     * True while the finger is held far enough above its touch-down point; only a change of this
     * flag reaches onCancelChanged, so the callback fires once per threshold crossing.
     */
    public boolean cancelSoundSend;
    /**
     * Y of the ACTION_DOWN in the sound icon's coordinates, reset to 0 on up or cancel.
     */
    public float touchStartY;

    public WastorChatInputLayout(Context context) {
        this(context, null);
    }

    /**
     * Children are not looked up here because they exist only after inflation; bindViews runs from
     * onFinishInflate.
     */
    public WastorChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated layout must contain every ID used here, or the first call on a missing view
     * throws a NullPointerException.
     */
    private void bindViews() {
        touchHintText = findViewById(R.id.wastor_tv_spy_speak_intouch);
        optionLayout = findViewById(R.id.wastor_ll_opt);
        editLayout = findViewById(R.id.wastor_rl_edit);
        findViewById(R.id.wastor_ll_send_entrance).setOnClickListener(this);
        sendEntranceText = findViewById(R.id.wastor_tv_send_entrance);
        sendEntranceText.setText(ResourceUtils.getString(R.string.wastor_chat_room_input_tip));
        sendEntranceText.setOnClickListener(this);
        editItem = findViewById(R.id.wastor_chat_bottombar_edit);
        actionButton = findViewById(R.id.wastor_chat_bottombar_action);
        soundCheck = findViewById(R.id.wastor_chat_bottombar_sound_cb);
        emojiIcon = findViewById(R.id.wastor_chat_bottombar_emoji_iv);
        emojiCheck = findViewById(R.id.wastor_chat_bottombar_emoji_cb);
        emojiLayout = findViewById(R.id.wastor_chat_bottombar_emoji_layout);
        // The emoji panel writes into the same field the user types into.
        emojiLayout.setEditText(editItem.getInputField());
        soundLayout = findViewById(R.id.wastor_chat_bottombar_sound_layout);
        soundIcon = findViewById(R.id.wastor_chat_sound_iv);
        softInputSpace = findViewById(R.id.wastor_rl_edit_softinput_space);

        actionButton.setOnClickListener(this);
        soundCheck.setOnCheckedChangeListener(this);
        emojiCheck.setOnCheckedChangeListener(this);
        emojiIcon.setOnClickListener(this);
        // Touches on the text field reach onTouch(View, MotionEvent), which closes both panels on
        // ACTION_DOWN.
        editItem.getInputField().setOnTouchListener(this);
        editItem.setTextListener(this);

        soundIcon.setOnTouchListener(this);
        // Installed last because the insets listener reads softInputSpace and emojiLayout, which
        // must already be bound.
        installInsetsListener();
    }

    /**
     * The string comparison is null-safe, because "fixed".equals(null) is false, so an untagged
     * spacer stays adjustable.
     */
    private boolean canAdjustSpace() {
        return softInputSpace == null || !"fixed".equals(softInputSpace.getTag());
    }

    public void resetSoftInputSpace() {
        softInputSpace.getLayoutParams().height = 0;
        softInputSpace.requestLayout();
    }

    /**
     * Uses the panel's last measured height, so the panel should have been laid out at least once,
     * or the spacer collapses to that stale value.
     */
    public void setSpaceToEmojiHeight() {
        softInputSpace.getLayoutParams().height = emojiLayout.getMeasuredHeight();
        softInputSpace.requestLayout();
    }

    public void setSpaceToSoundHeight() {
        softInputSpace.getLayoutParams().height = soundLayout.getMeasuredHeight();
        softInputSpace.requestLayout();
    }

    /**
     * Animates the spacer height over 100 ms with linear steps, for example from 0 to a keyboard
     * height of 800 px, writing each frame's value into its layout params.
     */
    private void animateSpaceHeight(final int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(as -> onSpaceAnimated(to, as));
        animator.start();
    }

   private void onSpaceAnimated(final int to, ValueAnimator animator) {
        softInputSpace.getLayoutParams().height = (Integer) animator.getAnimatedValue();
        softInputSpace.requestLayout();
        // A ValueAnimator's last frame carries its end value, so onLayoutChanged fires when the
        // animation reaches the target height.
        if (softInputSpace.getLayoutParams().height == to && inputListener != null) {
            inputListener.onLayoutChanged();
        }
    }

    public void showSoundPanel() {
        // Setting the box first keeps its checked state in step with the panel when this is called
        // directly instead of from the checkbox.
        soundCheck.setChecked(true);
        hideEmojiPanel();
        soundLayout.setVisibility(VISIBLE);
        if (inputListener != null) {
            inputListener.onSoundPanelShown();
            inputListener.onLayoutChanged();
        }
        if (canAdjustSpace()) {
            // Posted so it runs on a later UI-thread pass, after the visibility change above.
            post(new ChatInputRunnable(this, 2));
        }
    }

    /**
     * Drives the recording gesture; it is called for live sound-icon touches, or with the copied
     * event once the room-exit callback fires.
     */
    private void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelSoundSend = false;
            touchStartY = event.getY();
            if (soundListener != null) {
                ((SoundRecordCallback) soundListener).onSoundStart();
            }
            soundIcon.setSelected(true);
            touchHintText.setTextColor(Color.parseColor("#8c8995"));
            touchHintText.setText(ResourceUtils.getString(R.string.wastor_chat_touch_leave_sound_send));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchStartY = 0;
            if (soundListener != null) {
                ((SoundRecordCallback) soundListener).onSoundEnd();
            }
            soundIcon.setSelected(false);
            touchHintText.setTextColor(Color.parseColor("#5c5b67"));
            touchHintText.setText(ResourceUtils.getString(R.string.wastor_spy_speak_intouch));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, if dp(20) gives 40, a press at y=300 moved to y=250 is 50 above the
            // start, so cancel mode turns on; moving back to y=270 (30 above) turns it off.
            float y = event.getY();
            if (soundListener != null) {
                // Sliding up more than 20dp switches the recording into cancel mode
                if (touchStartY - y > DensityUtils.dp(20.0f)) {
                    if (!cancelSoundSend) {
                        cancelSoundSend = true;
                        ((SoundRecordCallback) soundListener).onCancelChanged(true);
                    }
                } else {
                    if (cancelSoundSend) {
                        cancelSoundSend = false;
                        ((SoundRecordCallback) soundListener).onCancelChanged(false);
                    }
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    /**
     * The send button is refreshed on every edit; then an edit that takes the counted length past
     * the limit is replaced by the pre-edit text passed through EmojiUtils.limitText, and a toast
     * is shown.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            updateSendButton(101);
        } else {
            updateSendButton(101);
        }
        if (editable != null && TextUtil.countChars(editable.toString()) > maxInputLength) {
            editItem.setInputText(EmojiUtils.limitText(getContext(), previousText, 24));
            if (previousText.length() > 0) {
                String text = editItem.getInputText();
                if ((Object) text instanceof Spannable) {
                    Selection.setSelection((Spannable) (Object) text, text.length());
                }
            }
            AppToast.show(getContext(), R.string.wastor_input_too_long_basic);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Runs before each edit, so previousText always holds the content the over-limit rollback
        // returns to.
        previousText = text.toString();
    }

    /**
     * Checking the emoji box also switches to the edit row, so the emoji panel is never shown
     * under the option row.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == emojiCheck) {
            if (isChecked) {
                showEmojiPanel();
                optionLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                hideEmojiPanel();
            }
        } else if (compoundButton == soundCheck) {
            if (isChecked) {
                showSoundPanel();
            } else {
                hideAllPanels();
            }
        }
        // Called without a null check, so an InputListener must be set before either checkbox
        // changes state.
        inputListener.onInputFocus();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wastor_tv_send_entrance) {
            openTextInput();
        } else if (id == R.id.wastor_chat_bottombar_emoji_iv) {
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            onCheckedChanged(emojiCheck, true);
        } else if (id == R.id.wastor_chat_bottombar_action) {
            // Sends the current text and then clears the field; the clear passes through
            // afterTextChanged, which disables the send button again.
            final String text = editItem.getInputText();
            inputListener.onMessageSend(text);
            editItem.setInputText("");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == soundIcon) {
            Activity activity = ActivityNavigator.getTopActivity();
            if (activity!=null && activity instanceof WastorBasisActivity) {

                if (((WastorBasisActivity) activity).requestAudioPermission(1002) && !((WastorBasisActivity) activity).isExitRoomDialogShowing()
                        && ((WastorBasisActivity) activity).checkAndExitRoom( new WastorBasisActivity.ExitCallback() {
                        // The event is copied with MotionEvent.obtain because the framework may
                        // reuse the dispatched event once this call returns; onExit replays the
                        // copy.
                        private final MotionEvent savedEvent = MotionEvent.obtain(motionEvent);

                        @Override
                        public void onExit() {
                            onTouch(savedEvent);
                        }
                    })) {
                    onTouch(motionEvent);
                }
            }
            // Returning true keeps the sound icon as the target for the later move and up events
            // of the gesture.
            return true;
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                hideEmojiPanel();
                hideSoundPanel();
                if (inputListener != null) {
                    inputListener.onInputFocus();
                }
            }
        }
        // The text field gets false so it still handles the touch itself, placing the cursor and
        // raising the keyboard.
        return false;
    }

    public void hideAllPanels() {
        // Visibility is checked before the panels are hidden below, since afterwards both are
        // always GONE.
        if ((emojiLayout.getVisibility() == View.VISIBLE || soundLayout.getVisibility() == View.VISIBLE)
                && canAdjustSpace()) {
            post(new ChatInputRunnable(this, 0));
        }
        hideEmojiPanel();
        hideSoundPanel();
        showOptionsPanel();
    }

    public void updateSendButton(int delay) {
        // Enabled only for text that is not blank after trimming; for example, "  " leaves the
        // button disabled.
        actionButton.setEnabled(!editItem.getInputText().trim().isEmpty());
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setSoundListener(SoundListener soundListener) {
        this.soundListener = soundListener;
    }

    /**
     * The rows are switched after the panels are hidden, because unchecking a checked sound box
     * can run hideAllPanels, which shows the option row.
     */
    public void openTextInput() {
        hideEmojiPanel();
        hideSoundPanel();
        InputUtils.showKeyboard(editItem.getInputField());
        optionLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        if (inputListener != null) {
            inputListener.onSendEntranceClicked();
        }
    }

    public void hideSoundPanel() {
        // When the box was checked, this fires onCheckedChanged, which runs hideAllPanels and
        // brings the option row back.
        soundCheck.setChecked(false);
        soundLayout.setVisibility(GONE);
    }

    public void showEmojiPanel() {
        // The listener is detached while the sound box is unchecked, so hideAllPanels does not run
        // and return the bar to the option row.
        soundCheck.setOnCheckedChangeListener(null);
        hideSoundPanel();
        soundCheck.setOnCheckedChangeListener(this);
        InputUtils.hideKeyboard(editItem.getInputField());
        emojiLayout.setVisibility(VISIBLE);
        if (inputListener != null) {
            inputListener.onEmojiShown();
            inputListener.onLayoutChanged();
        }
        if (canAdjustSpace()) {
            post(new ChatInputRunnable(this, 1));
        }
    }

    /**
     * After this, canAdjustSpace is false, so the insets listener and panel show or hide no longer
     * post any spacer runnable.
     */
    public void fixSoftInputSpace(int heightPixel) {
        // Insets no longer drive the space height once it is fixed
        ViewCompat.setOnApplyWindowInsetsListener(this, null);
        softInputSpace.getLayoutParams().height = heightPixel;
        softInputSpace.requestLayout();
        softInputSpace.setTag("fixed");
    }

    private void installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                if (canAdjustSpace()) {
                    // Takes the bottom inset across both system bars and the keyboard; when it is
                    // 0 while the emoji panel is open, for example after the keyboard hides, the
                    // spacer keeps the emoji panel's height instead of collapsing.
                    final Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
                    final int height = systemInsets.bottom == 0 && emojiLayout.getVisibility() == View.VISIBLE
                            ? emojiLayout.getMeasuredHeight()
                            : systemInsets.bottom;
                    if (height != softInputSpace.getLayoutParams().height) {
                        AppLog.log("InputLayout", "View.Insets ## " + systemInsets);
                        animateSpaceHeight(softInputSpace.getLayoutParams().height, height);
                    }
                }
                // Consuming the insets stops them from being passed on to child views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    public void showOptionsPanel() {
        if (inputListener != null) {
            // The listener is notified before the rows and keyboard change.
            inputListener.onPanelClosed();
        }
        optionLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        InputUtils.hideKeyboard(editItem.getInputField());
    }

    public void hideEmojiPanel() {
        // Unchecking a checked emoji box re-enters onCheckedChanged, which calls this again
        // (harmless, as it is idempotent) and calls onInputFocus.
        emojiCheck.setChecked(false);
        emojiLayout.setVisibility(GONE);
    }

    /** A host overrides the events it uses; only a sent message must be handled. */
    public interface InputListener {
        default void onSendEntranceClicked() {
        }

        default void onInputFocus() {
        }

        default void onSoundPanelShown() {
        }

        default void onEmojiShown() {
        }

        default void onPanelClosed() {
        }

        default void onLayoutChanged() {
        }

        void onMessageSend(String text);
    }

}
