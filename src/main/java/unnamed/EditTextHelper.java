/*
 * Makes Displayable spans in an EditText behave as single units when the user deletes.
 * setupEditText clears the text, installs an editable factory that carries a SelectionSpanWatcher,
 * and listens for the delete key. On key down, selectSpanAtCursor selects a Displayable span that
 * ends right at the cursor, so the following delete removes that whole span rather than one
 * character. The key listener returns false, so the key event still reaches the view's default
 * handling, which performs the actual delete.
 */
package unnamed;

import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EditTextHelper {
    @O20OptimizationData public transient long stamp;
    @O20OptimizationData public transient float ratio;
    @O20OptimizationData public transient char marker;

    public static void setupEditText(final EditText editText) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        editText.setText(null);
        final ArrayList<NoCopySpan> list = new ArrayList<NoCopySpan>();
        list.add(new SelectionSpanWatcher());
        editText.setEditableFactory(new NoCopySpanEditableFactory(list));
        editText.setOnKeyListener(new View.OnKeyListener() {
            @O20OptimizationData public transient long stamp;
            @O20OptimizationData public transient char marker;

            @O20OptimizationData
            public int codeOf(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long combine(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Only KEYCODE_DEL on ACTION_DOWN triggers the selection; the matching ACTION_UP
                // and all other keys pass through untouched.
                if (n == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    EditTextHelper.selectSpanAtCursor(editText.getText());
                }
                return false;
            }
        });
    }

    public static void selectSpanAtCursor(final Spannable spannable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final int selectionStart = Selection.getSelectionStart(spannable);
        final int selectionEnd = Selection.getSelectionEnd(spannable);
        // When a real range is selected (start differs from end), the user's selection is kept as
        // it is; only a bare cursor is expanded.
        if (selectionEnd != selectionStart) {
            return;
        }
        // Querying the empty range at the cursor returns spans that touch that point, including
        // spans that end there.
        final Displayable[] array = spannable.getSpans(selectionStart, selectionEnd, Displayable.class);
        int i = 0;
        Displayable displayable;
        while (true) {
            if (i >= array.length) {
                displayable = null;
                break;
            }
            // The first span whose end equals the cursor is chosen, which is the span just before
            // it. For example, with the cursor at 8, a span over 3..8 is chosen but a span over
            // 8..12 is not. If no span matches, the selection is left unchanged.
            if (selectionStart == spannable.getSpanEnd(array[i])) {
                displayable = array[i];
                break;
            }
            i++;
        }
        if (displayable != null) {
            Selection.setSelection(spannable, spannable.getSpanStart(displayable), spannable.getSpanEnd(displayable));
        }
    }

    @O20OptimizationData
    public float combine(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long currentStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
