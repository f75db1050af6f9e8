/*
 * Parses HTML into a Spanned on any API level. On API 24 and up, the calls go through HtmlApi24
 * and pass the flags argument. Older releases fall back to the flagless Html.fromHtml overloads,
 * and the flags value is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@SuppressLint({"InlinedApi"})
public final class HtmlFormatCompat {

    // Keeps the flag-taking Html calls, which exist only from API 24, inside their own nested
    // class.
    public static final class HtmlApi24 {
        public static Spanned fromHtmlApi24(String str, int i) {
            return Html.fromHtml(str, i);
        }

        public static Spanned fromHtmlApi24WithHandlers(String str, int i, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(str, i, imageGetter, tagHandler);
        }

        public static String toHtmlApi24(Spanned spanned, int i) {
            return Html.toHtml(spanned, i);
        }
    }

    public static Spanned fromHtmlCompat(String str, int i) {
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlApi24.fromHtmlApi24(str, i);
        }
        return Html.fromHtml(str);
    }

    public static Spanned fromHtmlCompatWithHandlers(String str, int i, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlApi24.fromHtmlApi24WithHandlers(str, i, imageGetter, tagHandler);
        }
        return Html.fromHtml(str, imageGetter, tagHandler);
    }
}
