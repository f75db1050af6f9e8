package unnamed;

import android.text.SpanWatcher;
import android.text.Spannable;

/**
 * All three callbacks are empty, so attaching this watcher leaves the text and its spans
 * unaffected.
 */
public class SpanChangeWatcher implements SpanWatcher {
    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        // Called when a new span is added to the text
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        // Called when a span is removed from the text
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        // Called when the key parameters of a span are changed

    }

}
