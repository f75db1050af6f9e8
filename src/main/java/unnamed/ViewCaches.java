/*
 * Groups four lookup tables: transition values per View, and views keyed by int id, long key and
 * string tag. The references are final, but the tables themselves stay mutable.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.util.SparseArray;
import android.view.View;

public final class ViewCaches {
    public final ArrayMap<View, TransitionValues> viewInfoMap = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final LongSparseArray2<View> recycledViews = new LongSparseArray2<>();
    public final ArrayMap<String, View> viewsByTag = new ArrayMap<>();
}
