/*
 * Adds color and absolute-size spans over the text inside any tag that carries color, size or
 * style attributes, and is called once for each opening and each closing tag. A stack of marks
 * records where each handled tag's text began. When the matching tag closes, the top mark is
 * popped and its spans cover the text written since then. The stack is kept between calls, so tags
 * must arrive in document order.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Styles the text inside a tag that carries a {@code color}, {@code size} or {@code style="color:…;
 * font-size:…px"} attribute, whatever the tag's name (Html knows neither sizes nor made-up tags).
 * Tags without them are left to Html.
 */
public final class HtmlTagProcessor {
    /**
     * Innermost handled tag that is still open is on top; a closing tag is only ever matched
     * against this top entry.
     */
    private final ArrayDeque<Mark> marks = new ArrayDeque<>();

    /**
     * Lowercased tag name, offset in the output where its text starts, color (null when none),
     * size (0 when none), and a count of unstyled same-named tags opened inside it.
     */
    private static final class Mark {
        final String tag;
        final int start;
        final Integer color;
        final int sizePx;
        int nested;

        Mark(String tag, int start, Integer color, int sizePx) {
            this.tag = tag;
            this.start = start;
            this.color = color;
            this.sizePx = sizePx;
        }
    }

    /** True when the tag was handled here and Html must not see it. */
    public boolean processTag(boolean opening, String tag, Editable output, Attributes attributes) {
        // Lowercasing lets FONT and font match when a mark is opened and closed; a null tag name
        // becomes an empty name.
        String name = tag == null ? "" : tag.toLowerCase(Locale.ROOT);
        if (opening) {
            // An unstyled tag is left to Html, but if it has the top mark's name it is counted
            // there. For example, in <font color=red>a<font>b</font>c</font> the inner open sets
            // nested to 1, the inner close only decrements it, and the outer close colors all of
            // "abc".
            if (attributes == null || (attributes.getValue("color") == null && attributes.getValue("size") == null
                    && attributes.getValue("style") == null)) {
                Mark outer = marks.peek();
                if (outer != null && outer.tag.equals(name)) {
                    outer.nested++;
                }
                return false;
            }
            // Style declarations are read after the plain attributes, so they win: color="red"
            // style="color:#00ff00" yields green, and an unparseable style color resets color to
            // null.
            Integer color = parseColor(attributes.getValue("color"));
            int size = parseSize(attributes.getValue("size"));
            String style = attributes.getValue("style");
            if (style != null) {
                // Each declaration is split at its first colon only; pieces without a colon, such
                // as the empty one after a trailing semicolon, are skipped.
                for (String part : style.split(";")) {
                    String[] pair = part.split(":", 2);
                    if (pair.length != 2) {
                        continue;
                    }
                    String key = pair[0].trim().toLowerCase(Locale.ROOT);
                    if (key.equals("color")) {
                        color = parseColor(pair[1]);
                    } else if (key.equals("font-size")) {
                        size = parseSize(pair[1]);
                    }
                }
            }
            // The tag is consumed even when neither color nor size came out usable; its close then
            // pops the mark without adding a span.
            marks.push(new Mark(name, output.length(), color, size));
            return true;
        }
        // A closing tag that does not match the top mark is handed to Html.
        Mark mark = marks.peek();
        if (mark == null || !mark.tag.equals(name)) {
            return false;
        }
        if (mark.nested > 0) {
            mark.nested--;
            return false;
        }
        marks.pop();
        // Nothing was written inside the tag, so there is no range to span; the tag is still
        // consumed.
        if (mark.start >= output.length()) {
            return true;
        }
        // Exclusive-exclusive spans do not grow when more text is appended after the closing tag.
        if (mark.color != null) {
            output.setSpan(new ForegroundColorSpan(mark.color), mark.start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mark.sizePx > 0) {
            output.setSpan(new AbsoluteSizeSpan(mark.sizePx), mark.start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }

    private static Integer parseColor(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Color.parseColor takes #RRGGBB, #AARRGGBB and a set of color names; anything else
            // throws IllegalArgumentException, which means no color.
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int parseSize(String value) {
        if (value == null) {
            return 0;
        }
        // A px suffix in any case is dropped and the value is rounded: " 12.6PX " gives 13, while
        // "1.5em" fails to parse and gives 0. A result of 0 or less adds no size span.
        String digits = value.trim().toLowerCase(Locale.ROOT).replace("px", "").trim();
        try {
            return Math.round(Float.parseFloat(digits));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
