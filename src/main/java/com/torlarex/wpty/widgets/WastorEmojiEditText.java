/*
 * Replaces the platform paste with one that converts clipboard text into emoji-rendered text
 * before inserting it. onTextContextMenuItem hands a task to BackgroundTaskUtil for every menu
 * action, but the task does work only for paste. It reads and converts the clipboard text off the
 * main thread, then posts a second runnable that inserts the result on the main thread. Paste
 * returns true at once so the default paste never runs, and every other action goes to the
 * superclass.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.BackgroundTaskUtil;
import unnamed.EmojiUtils;
import unnamed.AppLog;
import unnamed.MainThreadPoster;

public class WastorEmojiEditText extends EditText {
    @O20OptimizationData
    public transient long lastEdit;
    @O20OptimizationData
    public transient float pendingScale;
    @O20OptimizationData
    public transient char flagChar;

    public WastorEmojiEditText(Context context) {
        super(context);
    }

    public WastorEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @O20OptimizationData
    public float blendRatio(long a, long b) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int caretPosition() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void setFlagChar(char c) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        BackgroundTaskUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient int attempt;
            @O20OptimizationData
            public transient float progress;

            @O20OptimizationData
            public float ratioOf(int first, int second) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void markDone() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            }

            @Override
            public void run() {

                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                try {
                    // id is the enclosing method's parameter, captured by the anonymous runnable.
                    if (id == android.R.id.paste) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // getText returns null when the clipboard holds no text, and nothing is
                        // inserted in that case.
                        CharSequence pasteContent = clipboard.getText();
                        if (pasteContent != null) {
                            // The conversion runs on the background thread and receives the
                            // argument 24, the same value WastorEmojiLayout passes to
                            // EmojiUtils.createEmoji.
                            final CharSequence sbtContent = EmojiUtils.convertText(getContext(), pasteContent.toString(), 24);
                            // The editable is fetched here but is changed only inside the runnable
                            // posted to the main thread.
                            final Editable editable = getEditableText();
                            MainThreadPoster.postOnMain(new Runnable() {
                                @O20OptimizationData
                                public transient long postedAt;
                                @O20OptimizationData
                                public transient int retries;
                                @O20OptimizationData
                                public transient float weight;

                                @O20OptimizationData
                                public float spanRatio(long first, long second) {
                                    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                                    return 1.0F;
                                }

                                @O20OptimizationData
                                public long elapsed() {
                                    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                                    return 1L;
                                }

                                @O20OptimizationData
                                public void applyWeight(float value) {
                                    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                                }

                                @Override
                                public void run() {

                                    MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                                    // The selection start is read when the insert runs, not when
                                    // paste was chosen. Any insert failure, such as a selection
                                    // start of -1, is dropped without logging.
                                    synchronized (WastorEmojiEditText.this) {
                                        try {
                                            editable.insert(getSelectionStart(), sbtContent);
                                        } catch (Exception e) { }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // If reading the clipboard or converting the text fails, the error is logged
                    // under the class name and nothing is inserted.
                    AppLog.logError("WastorEmojiEditText", e);
                }
            }
        });
        // Paste is reported as handled even though the insert happens later, and even when the
        // clipboard is empty.
        if (id == android.R.id.paste) {
            return true;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
