/*
 * Puts text holding three emoji tokens on the clipboard and pastes it into a new input through the
 * context menu's paste item. It then reads the image spans off the resulting text. The pasted
 * characters stay as they are; only tokens that name an emoji get a span.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ImageSpan;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoji keyboard: emoji tokens pasted into the chat input are drawn as their images. */
@RunWith(RobolectricTestRunner.class)
public class WastorEmojiEditTextTest {

    @Test
    public void pastedEmojiTokensShowAsImages() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The tokens start at offsets 3, 12 and 18: "hi " is three characters, and "[e5] and " is
        // nine more.
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", "hi [e5] and [e140][e999]"));
        WastorEmojiEditText input = new WastorEmojiEditText(context);

        input.onTextContextMenuItem(android.R.id.paste);
        // Idling the main looper lets any work posted by the paste run before the spans are read.
        shadowOf(Looper.getMainLooper()).idle();

        Editable text = input.getText();
        assertEquals("hi [e5] and [e140][e999]", text.toString());
        // [e999] names no emoji, so it stays plain text.
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = text.getSpanStart(spans[i]);
        }
        // The start offsets are sorted so that the check does not depend on the order getSpans
        // returns them in.
        Arrays.sort(starts);
        assertArrayEquals(new int[] {3, 12}, starts);
    }
}
