package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewCaches {
    public final ArrayMap2<View, TransitionValues> viewInfoMap = new ArrayMap2<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final LongSparseArray2<View> recycledViews = new LongSparseArray2<>();
    public final ArrayMap2<String, View> viewsByTag = new ArrayMap2<>();
}
