package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The line that shows who sits on a mic slot, or a styled text put in its place.
 */
public class MicSlotPanel extends AppCompatTextView {

    public MicSlotPanel(Context context) {
        super(context);
    }

    public MicSlotPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the slot user's nick; an empty slot shows nothing. */
    public static void bindMicSlot(MicSlot slot, MicSlotPanel panel) {
        panel.setText(slot == null ? "" : slot.getNick());
    }

    public static void setSpannedText(MicSlotPanel panel, SpannableStringBuilder text) {
        panel.setText(text);
    }
}
