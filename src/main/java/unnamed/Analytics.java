/*
 * Static helpers that share no state, each passing its arguments to the call it wraps and
 * returning that call's result. They build and send tracking events, read the current room level,
 * run IntChecker.check over five values, add sizes, and fold values into hash accumulators. Others
 * wrap Kotlin property references, create view holders and option builders, and concatenate
 * strings. The last supplies a one-element iterator of main-dispatcher factories.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class Analytics {

    /**
     * Builds a tracker for eventName holding one key/value pair and sends it at once; no builder
     * is kept for later sends.
     */
    public static void sendSingleEvent(String eventName, String key, String value) {
        new EventTracker.EventTrackerBuilder(eventName).put(key, value).build().send();
    }

    /**
     * Adds one more pair to a builder the caller has already filled, then builds from it and
     * sends.
     */
    public static void sendEventFromBuilder(EventTracker.EventTrackerBuilder eventTrackerBuilder, String key, String value) {
        eventTrackerBuilder.put(key, value).build().send();
    }

    /**
     * Returns the builder without building or sending, so the caller can add more pairs and finish
     * with sendEventFromBuilder.
     */
    public static EventTracker.EventTrackerBuilder createEventBuilder(String name, String key, String value) {
        return new EventTracker.EventTrackerBuilder(name).put(key, value);
    }

    public static int resolveLevel() {
        // Walks three getters from the RoomCore singleton; a null room info or level info along
        // the way throws NullPointerException.
        return RoomCore.getInstance().getRoomInfo().getLevelInfo().getLevel();
    }

    /**
     * Checks run in order from i to i5; if one throws, the later values are not checked.
     */
    public static void checkAll(int i, int i2, int i3, int i4, int i5) {
        IntChecker.check(i);
        IntChecker.check(i2);
        IntChecker.check(i3);
        IntChecker.check(i4);
        IntChecker.check(i5);
    }

    public static int sumMediumRange(int a1, int a2, int a3, int a4) {
        // Only a1 goes through SizeCalculator.computeSize; a2 to a4 are added as they are, in int
        // arithmetic that wraps on overflow.
        return SizeCalculator.computeSize(a1) + a2 + a3 + a4;
    }

    public static int sumHighRange(int a1, int a2, int a3, int a4) {
        // Same shape as sumMediumRange, but a1 is sized with Writer4.computeSize.
        return Writer4.computeSize(a1) + a2 + a3 + a4;
    }

    public static long accumulateHashLong(long v, int seed, int multiplier) {
        // The addition runs in int and can wrap; only the product is widened to long. Example: v =
        // 5 has Long.hashCode 5, plus seed 1 is 6, times 31 gives 186.
        return (long) (Long.hashCode(v) + seed) * multiplier;
    }

    public static int accumulateHashItem(Object v, int seed, int multiplier) {
        // v must not be null, since hashCode is called on it; the sum and the product both wrap as
        // int.
        return (v.hashCode() + seed) * multiplier;
    }

    public static int accumulateHashString(String v, int seed, int multiplier) {
        // Example: "a" hashes to 97, so seed 0 and multiplier 31 give 3007.
        return (v.hashCode() + seed) * multiplier;
    }

    public static KMutableProperty1 createMutablePropertyReferenceNoRebind(Class className, String name, String methodSig, int rebind) {
        // Passes the four arguments straight to MutablePropertyReference1Impl and returns the
        // property object that Reflection.mutableProperty1 makes from it.
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(className, name, methodSig, rebind));
    }

    public static ItemViewHolder createViewHolder(ViewGroup group, String paramName, ViewGroup parent, int layoutRes) {
        // The holder is built from parent and layoutRes. group and paramName go only to the
        // null check, which runs first.
        Intrinsics.checkNotNullParameter(group, paramName);
        return new ItemViewHolder(parent, layoutRes);
    }

    public static ViewOptions.Builder newOptionsBuilder(boolean enabled) {
        return new ViewOptions.Builder().setEnabled(enabled);
    }

    public static String buildStandardBuilder(String a1, int a2, String a3, int a4) {
        // new StringBuilder(a1) throws NullPointerException when a1 is null, unlike string
        // concatenation. Example: ("id=", 3, "/", 4) gives "id=3/4".
        return new StringBuilder(a1).append(a2).append(a3).append(a4).toString();
    }

    public static String startBuilderWithString(String a1, String a2) {
        // Plain concatenation, so a null argument becomes the text "null".
        return a1 + a2;
    }

    public static String buildStandardBuilderShort(String a1, int a2, String a3) {
        return new StringBuilder(a1).append(a2).append(a3).toString();
    }

    public static String buildStandardBuilderWithStrings(String a1, String a2, String a3) {
        return new StringBuilder(a1).append(a2).append(a3).toString();
    }

    public static String buildStandardBuilderWithFragment(String a1, Fragment a2, String a3) {
        // The fragment is appended through its toString.
        return new StringBuilder(a1).append(a2).append(a3).toString();
    }

    public static String buildStandardBuilderWithLong(String a1, long a2) {
        return new StringBuilder(a1).append(a2).toString();
    }

    public static String buildStandardBuilderRegularInt(String a1, int a2) {
        return new StringBuilder(a1).append(a2).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole contents, not just the new part; the
     * builder keeps the added text. Example: sb "a", v "b" and '!' return "ab!".
     */
    public static String appendCharWithString(StringBuilder sb, String v, char a) {
        sb.append(v);
        sb.append(a);
        return sb.toString();
    }

    /**
     * Same pattern with a long first: sb "n=", 7L and ";" return "n=7;".
     */
    public static String appendLongWithString(StringBuilder sb, long v, String a) {
        sb.append(v);
        sb.append(a);
        return sb.toString();
    }

    public static String appendStringWithString(StringBuilder sb, String v, String a) {
        sb.append(v);
        sb.append(a);
        return sb.toString();
    }

    public static View bindText(int textRes, TextView textView, View root, int viewId) {
        // The returned view is null when viewId is not under root.
        textView.setText(ResourceUtils.getString(textRes));
        return root.findViewById(viewId);
    }

    public static Object getListItem(Enum<?> kind, int checkedIndex, List list, int index) {
        // Validation receives checkedIndex, but the element returned is at index. list.get throws if
        // index is out of range.
        ListValidator.validate(kind.name(), checkedIndex, list);
        return list.get(index);
    }

    /**
     * Same pattern with an int: sb "x", 2 and "y" return "x2y".
     */
    public static String appendIntWithString(StringBuilder sb, int v, String a) {
        sb.append(v);
        sb.append(a);
        return sb.toString();
    }

    public static StringBuilder startStringBuilder(String s1, int s2, String s3) {
        // Returns the builder rather than a String, so the caller can keep appending before
        // calling toString.
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static StringBuilder startStringBuilderExtended(String s1, int s2, String s3, int s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    public static StringBuilder startStringBuilderWithString(String s1, String s2) {
        // Starts from an empty builder, so a null s1 is appended as "null" instead of throwing as
        // the constructor form does.
        return new StringBuilder().append(s1).append(s2);
    }

    public static Iterator createIterator() {
        try {
            // The list holds one AndroidDispatcherFactory typed as MainDispatcherFactory, and that
            // one factory is all the iterator yields.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable t) {
            // Any failure while creating the factory is rethrown as ServiceConfigurationError with
            // the same message and cause, the error type ServiceLoader uses for provider failures.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
