/*
 * Gives screens static shortcuts that all lead into three working methods: setTextAndFindView sets
 * a label from a string resource and returns a view found under root, builderOf appends parts into
 * a StringBuilder, and newOptionsBuilder starts an ImageOptions builder. Every other public method
 * passes its arguments unchanged to one of these, so a method's name never changes what happens.
 * The class keeps no state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Small helpers the screens share: set a label's text and look up the next view, build strings
 * from parts, and start image option builders.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Sets the string resource on the text view and returns root's view with the given id. */
    public static View setTextAndFindView(int stringRes, TextView textView, View root, int viewId) {
        // A null text view skips the text step, but the lookup still runs. Root itself must not be
        // null, and the result is null when root holds no view with viewId.
        if (textView != null) {
            textView.setText(ResourceUtils.getString(stringRes));
        }
        return root.findViewById(viewId);
    }

    /**
     * This method and the twelve below it pass their arguments on unchanged, so each of them also
     * sets the label, findMikeStatusView included. requireView returns null rather than failing
     * when the id is missing.
     */
    public static View setTextAndFind(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View setTitleAndFindView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindTextButton(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindTextAndView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindAction(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindText(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindTitle(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View bindHeaderView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View requireView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View setupCloseButton(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View findTextView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static View findMikeStatusView(int stringRes, TextView textView, View root, int viewId) {
        return setTextAndFindView(stringRes, textView, root, viewId);
    }

    public static String getString(int stringRes) {
        return ResourceUtils.getString(stringRes);
    }

    /** Sends an analytics event with one string parameter. */
    public static void reportEvent(String eventName, String key, String value) {
        EventTracker.track(eventName, key, value);
    }

    // ----- strings from parts -----

    public static String concat(Object... parts) {
        // No separator goes between parts, and StringBuilder.append writes a null part as the text
        // null: concat("id=", 5, null) gives "id=5null". With no parts the result is an empty
        // string.
        return builderOf(parts).toString();
    }

    /**
     * The seven methods from here to join are plain aliases of concat. format fills no
     * placeholders, so format("%d", 3) gives "%d3", and join adds no delimiter.
     */
    public static String concatText(Object... parts) {
        return concat(parts);
    }

    public static String concatString(Object... parts) {
        return concat(parts);
    }

    public static String concatLong(Object... parts) {
        return concat(parts);
    }

    public static String concatParts(Object... parts) {
        return concat(parts);
    }

    public static String labelWith(Object... parts) {
        return concat(parts);
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static StringBuilder builderOf(Object... parts) {
        // The parts array itself must not be null: the loop reads it, so concat((Object[]) null)
        // throws a NullPointerException.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    /**
     * Returns the builder instead of its text, for callers that append more afterwards.
     */
    public static StringBuilder joinWith(Object... parts) {
        return builderOf(parts);
    }

    /** Appends the parts to the builder and returns its text. */
    public static String appendLabel(StringBuilder sb, Object... parts) {
        // The caller's builder changes in place, and the returned text includes what it held
        // before: a builder holding "a" with part "b" returns "ab" and still holds "ab"
        // afterwards.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendAndFinish(StringBuilder sb, Object... parts) {
        return appendLabel(sb, parts);
    }

    // ----- image options -----

    /** A new options builder, caching in memory or not. */
    public static ImageOptions.Builder newOptionsBuilder(boolean cacheInMemory) {
        // Each call returns a new builder; defaultBuilder and imageOptionsBuilder below pass the
        // flag through unchanged.
        return new ImageOptions.Builder().cacheInMemory(cacheInMemory);
    }

    public static ImageOptions.Builder defaultBuilder(boolean cacheInMemory) {
        return newOptionsBuilder(cacheInMemory);
    }

    public static ImageOptions.Builder imageOptionsBuilder(boolean cacheInMemory) {
        return newOptionsBuilder(cacheInMemory);
    }
}
