/*
 * Reads a typed Parcelable from a Bundle on any API level. From API 34 it uses the class-aware
 * Bundle getter; below that it uses the untyped getter and filters the result by class.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleCompat {
    public static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
        Parcelable parcelable;
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, str, cls);
        }
        Parcelable parcelable2 = bundle.getParcelable(str);
        // A missing key and a value of another class both end up as null, so cls.cast never throws
        // here.
        if (cls.isInstance(parcelable2)) {
            parcelable = parcelable2;
        } else {
            parcelable = null;
        }
        return cls.cast(parcelable);
    }

    /**
     * Wrappers over the class-aware Bundle getters that exist only from API 34; the outer method
     * reaches them only behind the SDK_INT check.
     */
    public static final class Api34Impl {
        public static <T> T getParcelable(Bundle bundle, String str, Class<T> cls) {
            return bundle.getParcelable(str, cls);
        }

        public static <T> T[] getParcelableArray(Bundle bundle, String str, Class<T> cls) {
            return bundle.getParcelableArray(str, cls);
        }

        public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String str, Class<? extends T> cls) {
            return bundle.getParcelableArrayList(str, cls);
        }

        public static <T extends Serializable> T getSerializable(Bundle bundle, String str, Class<T> cls) {
            return bundle.getSerializable(str, cls);
        }

        public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String str, Class<? extends T> cls) {
            return bundle.getSparseParcelableArray(str, cls);
        }
    }
}
