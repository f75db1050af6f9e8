package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the gift panel (from gift.getTabList): its gifts split into pages, the selected page
 * and item, its load state, and the sub-tabs of a grouping tab. A tab is also the banner item
 * shown at the start of a custom tab's first page.
 */
public class GiftTab {
    public String name;
    /** The kind of tab: -5 backpack, -4 pack, -3 commonly used, 10001 tagged room gifts. */
    public int type;
    public int tagId;
    /** The index of the tab in its pager. */
    public int position;
    /** Whether the first gift is selected when the tab's gifts arrive. */
    public boolean autoSelect;
    public String imageUrl;
    public String deepLink;
    public String linkUrl;
    public String customInfo;
    public String emptyText;
    /** 0 not loaded, 1 loading, 2 loaded. */
    public int loadState;
    public int spanCount = 4;
    public int selectedPage = -1;
    public int selectedIndex = -1;
    public ArrayList<List<Object>> pages = new ArrayList<>();
    public ArrayList<GiftTab> children;
    public SparseArray<GiftTab> childrenByType;

    /** A tab loads its gifts until it holds some. */
    public boolean isLoadable() {
        return pages.isEmpty();
    }
}
