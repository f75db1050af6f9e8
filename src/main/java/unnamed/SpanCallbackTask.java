package unnamed;

import com.torlarex.wparty.base.richmedia.WastorRichTextView;

/** Hooks the span drawables of a text to the view that shows it (kind 0) or unhooks them (kind 1). */
public final class SpanCallbackTask implements Runnable {
    private final WastorRichTextView view;
    private final CharSequence text;
    private final int kind;

    public SpanCallbackTask(WastorRichTextView view, CharSequence text, int kind) {
        this.view = view;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            WastorRichTextView.attachDrawables(view, text);
        } else {
            WastorRichTextView.detachDrawables(view, text);
        }
    }
}
