/*
 * Inserts received clip content into the TextView it is attached to, unless the content's source
 * is 2, in which case the input is returned untouched. Each clip item is coerced to text, to plain
 * or to styled text according to flag bit 1. The first non-null item replaces the current
 * selection, and each later item is appended at the selection end after a newline. Items that
 * coerce to null are skipped entirely.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/** Inserts the items of a received clip into the target TextView's text. */
public final class ClipContentReceiver implements WindowInsetsListener {
  @Override
  public ConvertibleValue onApplyWindowInsets(View view, ConvertibleValue contentInfo) {
    if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
      Log.d("ReceiveContent", "onReceive: " + contentInfo);
    }
    int source = contentInfo.getSource();
    // Returning the input unchanged leaves the text as it is; every other source leads to
    // insertion and a null return.
    if (source == 2) {
      return contentInfo;
    }
    ClipData clip = contentInfo.getClip();
    int flags = contentInfo.getFlags();

    // The view must be a TextView whose text is Editable, otherwise these casts throw
    // ClassCastException.
    final TextView textView = (TextView) view;
    final Editable editableText = (Editable) textView.getText();
    final Context context = textView.getContext();

    boolean didFirst = false;
    for (int i = 0; i < clip.getItemCount(); i++) {
      CharSequence text = coerceItem(context, clip.getItemAt(i), flags);
      if (text != null) {
        if (!didFirst) {
          insertAtSelection(editableText, text);
          didFirst = true;
        } else {
          // Further items are joined with a newline
          editableText.insert(Selection.getSelectionEnd(editableText), "\n");
          editableText.insert(Selection.getSelectionEnd(editableText), text);
        }
      }
    }

    return null;
  }

  private static CharSequence coerceItem(Context context, ClipData.Item item, int flags) {
    // With bit 1 set, spans are dropped by converting Spanned text to a plain String; otherwise
    // styling is kept.
    if ((flags & 1) != 0) {
      CharSequence text = item.coerceToText(context);
      return (text instanceof Spanned) ? text.toString() : text;
    } else {
      return item.coerceToStyledText(context);
    }
  }

  private static void insertAtSelection(Editable editable, CharSequence text) {
    int selectionStart = Selection.getSelectionStart(editable);
    int selectionEnd = Selection.getSelectionEnd(editable);
    // Selection offsets are -1 when there is no selection, so both are clamped to 0; min and max
    // also handle a reversed selection, e.g. start 7 and end 3 replaces 3 to 7.
    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
    int end = Math.max(0, Math.max(selectionStart, selectionEnd));

    // The caret is collapsed to the end of the range before the replace, so the later items
    // inserted at the selection end follow this text.
    Selection.setSelection(editable, end);
    editable.replace(start, end, text);
  }
}
