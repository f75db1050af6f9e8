/*
 * Drives the gift panel as a tree of adapters: each tab position shows either a grid page or, for
 * a tab with type 10001 and tagId 0, a ViewPager2 whose own GiftTabAdapter holds that tab's child
 * tabs. Nested adapters keep their creator as parentAdapter, so a selection made in any grid
 * travels up through selectGift or selectBackpackItem to the top adapter's pageListener, and each
 * level clears the highlight it held and resets the branch it no longer routes through. Loading is
 * lazy: loadTabAt asks GoldManager for a tab's data and marks it loading, and the result callbacks
 * split the list into pages of eight, store them on the tab found in pagesByType and rebind that
 * tab's row.
 */
package com.torlarex.wpty.widgets.ui.gift;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorTabLayout2;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringFormatter;
import unnamed.GiftCustomGuide;
import unnamed.GiftItem;
import unnamed.GiftTab;
import unnamed.GoldManager;
import unnamed.ItemViewHolder;
import unnamed.LocalImageUtilsKt;
import unnamed.AppLog;
import unnamed.LuckyBox;
import unnamed.ResourceUtils;

public final class GiftTabAdapter extends RecyclerView.Adapter<ItemViewHolder> implements WastorGiftViewPage.GiftSelectionListener, GoldManager.GoldListener {
    /**
     * Gates auto-selection in setGifts: it happens only while this is true, and every setGifts
     * that reaches its end sets it back to false, so at most one automatic selection follows each
     * time it is set. A true result from GiftCustomGuide.addGiftCustomItem also clears it before
     * the check.
     */
    public boolean loading = false;
    public RecyclerView recyclerView;
    public final ArrayList<GiftTab> tabs = new ArrayList<>();
    /**
     * Null for the top adapter; set only by the second constructor, used for adapters created
     * inside a nested pager row.
     */
    public GiftTabAdapter parentAdapter;
    /**
     * The nested adapter whose branch currently holds the selection, or null; selection routing
     * compares against it to decide which branch to reset.
     */
    public GiftTabAdapter childAdapter;
    /**
     * The parent tab whose children this adapter currently shows; bindTab compares it to skip
     * rebuilding an already populated pager.
     */
    public GiftTab selectedTab;
    /**
     * Maps a tab type (or the parsed tagId for 10001 results) to the GiftTab that load results are
     * written to; a result for a missing key reaches the callback's catch block and is only
     * logged.
     */
    public SparseArray<GiftTab> pagesByType = new SparseArray<>();
    /**
     * The tab at this level that owns the current highlight, or null after a reset.
     */
    public GiftTab activeTab = null;
    public int sourceType = 0;
    /**
     * Sent to GoldManager for room and backpack loads and copied into nested adapters by bindTab;
     * onGiftListResult ignores results whose sourceType differs.
     */
    public int sourceId = 0;
    public WastorGiftViewPage.GiftSelectionListener pageListener;

    /**
     * Top-level constructor: pageListener receives every final selection.
     */
    public GiftTabAdapter(WastorGiftViewPage.GiftSelectionListener listener) {
        this.pageListener = listener;
    }

    /**
     * Nested constructor: pageListener stays null, so selections are always forwarded to the
     * parent.
     */
    public GiftTabAdapter(GiftTabAdapter parent) {
        this.parentAdapter = parent;
    }

    @Override
    public void onGiftSelected(GiftTab tab, GiftItem gift) {
        selectGift(tab, gift, this);
    }

    @Override
    public void onLuckyBoxSelected(GiftTab tab, LuckyBox box) {
        selectBackpackItem(tab, box, this);
    }

    /**
     * Clears this level's highlight and repeats on each ancestor up to the top. A selected page
     * and index of -1 mean nothing is selected, and notifyItemChanged makes the tab's row redraw
     * without it.
     */
    public void resetUpward() {
        if (activeTab != null) {
            activeTab.selectedPage = -1;
            activeTab.selectedIndex = -1;
            notifyItemChanged(activeTab.position);
            activeTab = null;
        }
        if (parentAdapter != null) parentAdapter.resetUpward();
    }

    /**
     * Two cases. When sender is this adapter, the tap came from one of its own grids, so a
     * different previously active tab loses its highlight, the child branch is cleared, and the
     * parent is told to reset and forward. Otherwise sender is a child relaying upward, so this
     * level only swaps childAdapter, resetting the old child if it differs. Example: a tap in
     * nested adapter C under top adapter T calls T.resetUpward, then T.selectGift with sender C,
     * which resets T's old child if not C, records C and calls pageListener.
     */
    public void selectGift(GiftTab tab, GiftItem gift, GiftTabAdapter sender) {
        WastorGiftViewPage.GiftSelectionListener targetListener = pageListener;
        GiftTabAdapter currentParent = parentAdapter;

        if (sender == this) {
            // 选择来自本级页面
            if (activeTab != null && activeTab != tab) {
                // 清理之前选中的标签，并刷新它的 ui
                activeTab.selectedPage = -1;
                activeTab.selectedIndex = -1;
                notifyItemChanged(activeTab.position);
            }
            activeTab = tab;
            // 清理子级的选中状态
            if (childAdapter != null) {
                childAdapter.resetDownward();
            }

            if (currentParent != null) {
                // 还没到最顶层，需要再向上传递
                currentParent.resetUpward(); // 告诉上一层级重置一下状态
                currentParent.selectGift(tab, gift, this); // 继续向上传递
            } else if (targetListener != null) {
                // 已到最顶层
                targetListener.onGiftSelected(tab, gift);
            }
        } else {
            if (childAdapter != null && childAdapter != sender) {
                childAdapter.resetDownward();
            }
            childAdapter = sender;
            if (currentParent != null) {
                currentParent.selectGift(tab, gift, this);
            } else if (targetListener != null) {
                targetListener.onGiftSelected(tab, gift);
            }
        }
    }

    /**
     * Same routing as selectGift, carrying a lucky box and ending in onLuckyBoxSelected on the top
     * listener.
     */
    public void selectBackpackItem(GiftTab tab, LuckyBox box, GiftTabAdapter sender) {
        WastorGiftViewPage.GiftSelectionListener targetListener = pageListener;
        GiftTabAdapter currentParent = parentAdapter;

        if (sender == this) {
            // 选择来自本级页面
            if (activeTab != null && activeTab != tab) {
                // 清理之前选中的标签，并刷新它的 ui
                activeTab.selectedPage = -1;
                activeTab.selectedIndex = -1;
                notifyItemChanged(activeTab.position);
            }
            activeTab = tab;
            // 清理子级的选中状态
            if (childAdapter != null) {
                childAdapter.resetDownward();
            }

            if (currentParent != null) {
                // 还没到最顶层，需要再向上传递
                currentParent.resetUpward(); // 告诉上一层级重置一下状态
                currentParent.selectBackpackItem(tab, box, this); // 继续向上传递
            } else if (targetListener != null) {
                // 已到最顶层
                targetListener.onLuckyBoxSelected(tab, box);
            }
        } else {
            if (childAdapter != null && childAdapter != sender) {
                childAdapter.resetDownward();
            }
            childAdapter = sender;
            if (currentParent != null) {
                currentParent.selectBackpackItem(tab, box, this);
            } else if (targetListener != null) {
                targetListener.onLuckyBoxSelected(tab, box);
            }
        }
    }

    /**
     * Clears the highlight at this level and throughout the nested branch below it, then detaches
     * that branch so the next selection starts with no child recorded.
     */
    public void resetDownward() {
        if (activeTab != null) {
            activeTab.selectedPage = -1;
            activeTab.selectedIndex = -1;
            notifyItemChanged(activeTab.position);
            activeTab = null;
        }
        if (childAdapter != null) {
            childAdapter.resetDownward();
            childAdapter = null;
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        GiftTab tab = tabs.get(position);
        // A 10001 tab with a non-zero tagId is a child tab and gets the grid type 1.
        if (tab.type == 10001 && tab.tagId == 0) {
            // 含二级标签，使用 ViewPager2 布局
            return 2;
        } else {
            // 直接使用网格布局显示数据
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept for loadTabAt, which posts its rebind through this RecyclerView.
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged rebinds rows in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTab(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        bindTab(viewHolder, position);
    }

    /**
     * For a pager row, the nested adapter is reused as is when it already shows this tab with the
     * same number of children, and only the saved page is restored and loaded. Otherwise the
     * nested adapter's source ids, tabs and lookup map are reloaded from the tab, the tab strip is
     * reattached and the saved selection is replayed.
     */
    private void bindTab(ItemViewHolder viewHolder, int position) {
        GiftTab tab = tabs.get(position);
        if (getItemViewType(position) == 2) {
            ViewPager2 pager = (ViewPager2) viewHolder.findView(R.id.wastor_giftPage);
            GiftTabAdapter adapter = (GiftTabAdapter) pager.getAdapter();
            if (adapter.selectedTab == tab && adapter.getItemCount() == tab.childrenByType.size()) {
                if (tab.selectedPage < 0) {
                    // 没选中任何页面
                    return;
                }
                pager.setCurrentItem(tab.selectedPage);
                adapter.loadTabAt(tab.selectedPage);
                return;
            }
            // 初始化子级 adapter 的各种变量
            adapter.setSourceIds(this.sourceId, this.sourceType);
            // Resetting before the data swap clears highlights left on the previously shown child
            // tabs and redraws their rows.
            adapter.resetDownward();
            adapter.selectedTab = tab;
            adapter.childAdapter = null;
            // SparseArray.clone is shallow, so the nested map holds the same child GiftTab objects
            // and results stored through it land on the tab's children.
            adapter.pagesByType = tab.childrenByType.clone();
            adapter.tabs.clear();
            adapter.tabs.addAll(tab.children);
            adapter.notifyDataSetChanged();
            // 绑定标签布局
            WastorTabLayout2 tabLayout2 = (WastorTabLayout2) viewHolder.findView(R.id.wastor_tabLayout);
            tabLayout2.attachViewPager(pager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int i) {
                    // Titles come from the nested adapter's list; a failed lookup leaves that tab
                    // unlabelled instead of stopping binding.
                    try {
                        tab.setText(adapter.tabs.get(i).name);
                    } catch (Exception ignored) {
                    }
                }
            });
            try {
                if (tab.selectedPage >= 0) {
                    if (tab.pages != null) {
                        // Replays the remembered selection: pages is indexed by selectedPage, then
                        // by selectedIndex, and the found object is routed upward as if tapped, so
                        // the top listener hears it again after a rebind.
                        List<Object> objects = (List<Object>) tab.pages.get(tab.selectedPage);
                        if (objects != null) {
                            Object object = objects.get(tab.selectedIndex);
                            if (object instanceof LuckyBox) {
                                adapter.onLuckyBoxSelected(tab, (LuckyBox) object);
                            } else if (object instanceof GiftItem) {
                                adapter.onGiftSelected(tab, (GiftItem) object);
                            }
                        }
                    }
                    pager.setCurrentItem(tab.selectedPage, false);
                    adapter.loadTabAt(tab.selectedPage);
                } else {
                    // With nothing selected, the first child tab is loaded so the initially shown
                    // page has data.
                    adapter.loadTabAt(0);
                }
            } catch (Exception ignored) {
            }
        } else {
            WastorGiftViewPage pageView = (WastorGiftViewPage) viewHolder.itemView;
            pageView.setEmptyText(tab.emptyText);
            // Load state 1 means a request is in flight; while it lasts the spinner replaces the
            // empty text. The result callbacks set state 2.
            if ((tab.isLoadable() && tab.loadState == 1)) {
                pageView.setEmptyText("");
                pageView.showLoading();
            } else {
                pageView.hideLoading();
            }

            pageView.setGiftData(tab);
        }
    }

    private ItemViewHolder createTab(ViewGroup viewGroup, int viewType) {
        ItemViewHolder viewHolder;
        if (viewType == 2) {
            // 需要使用ViewPage2
            viewHolder = new ItemViewHolder(viewGroup, R.layout.wastor_gift_layout_activity_layout);
            // 1. 设置 GiftPageAdapter
            ViewPager2 pager = (ViewPager2) viewHolder.findView(R.id.wastor_giftPage);
            // Each pager row gets its own nested adapter pointing back at this one, so its
            // selections and page loads stay within this tree.
            GiftTabAdapter adapter = new GiftTabAdapter(this);
            // 2. 监听 ViewPager 滑动，动态加载礼物
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    adapter.loadTabAt(position);
                }
            });
            // 3. 给 ViewPage2 设置 Adapter
            pager.setAdapter(adapter);
            return viewHolder;
        } else {
            viewHolder = new ItemViewHolder(viewGroup,
                    R.layout.wastor_gift_grid_layout);
            ((WastorGiftViewPage) viewHolder.itemView).setListener(this);
            return viewHolder;
        }
    }

    /**
     * Result for the pack tab, keyed -4. Example: 19 boxes give 19 % 8 = 3, so 19 / 8 + 1 = 3
     * pages holding 8, 8 and 3; 16 boxes give exactly 2 pages. A null or empty list clears the
     * pages and shows the load-fail text.
     */
    public void setPackGifts(boolean success, List<LuckyBox> gifts) {
        try {
            GiftTab tab = pagesByType.get(-4);
            tab.loadState = 2;
            ArrayList<List<Object>> data = tab.pages;
            if (gifts == null || gifts.isEmpty()) {
                tab.emptyText = ResourceUtils.getString(R.string.wastor_load_fail);
                data.clear();
            } else {
                ArrayList<List<Object>> pageDataCache = new ArrayList<>();
                int size = gifts.size();
                int pageSize = 2 * 4;
                int pages = size % pageSize;
                int pageCount = (pages == 0 ? (size / pageSize) : (size / pageSize) + 1);
                int start = 0;
                for (int i = 0; i < pageCount; i++) {
                    int endIndex = start + pageSize;
                    if (endIndex >= size) {
                        endIndex = size;
                    }
                    List<LuckyBox> page = gifts.subList(start, endIndex);

                    // toArray copies the sublist's contents, so each page no longer views the
                    // gifts list.
                    pageDataCache.add(Arrays.asList(page.toArray()));
                    start += pageSize;
                }
                tab.emptyText = "";
                data.clear();
                data.addAll(pageDataCache);
            }
            notifyItemChanged(tab.position);
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    public void setBackpackGifts(boolean success, ArrayList<GiftItem> backpacks) {
        setGifts(success, -5, backpacks);
    }

    public void setCommonGifts(boolean success, ArrayList<GiftItem> commons) {
        setGifts(success, -3, commons);
    }

    public void onGiftListResult(boolean success, ArrayList<GiftItem> gifts, int sourceType1, int roomTagId, String tagId) {
        if (sourceType1 != this.sourceType) {
            return;
        }
        ArrayList<GiftItem> addGifts = new ArrayList<>();
        // A failed or empty result passes an empty list on, so setGifts shows the empty text
        // chosen for the tab.
        if (success && gifts != null && !gifts.isEmpty()) {
            // Limited mode keeps the first two gifts and replaces their image with a local URL.
            // This changes those GiftItem objects in place.
            if (WastorApplication.isLimitedMode()) {
                // 只让显示 2 个
                int size = Math.min(gifts.size(), 2);
                for (int i = 0; i < size; i++) {
                    GiftItem gift = gifts.get(i);
                    gift.icon = LocalImageUtilsKt.localGiftUrlByName(gift.icon);
                    addGifts.add(gift);
                }
            } else {
                addGifts.addAll(gifts);
            }
        }
        // A 10001 result is keyed by its tagId parsed from the string; any other result is keyed
        // by roomTagId itself.
        setGifts(success, roomTagId == 10001 ? StringFormatter.parseInt(tagId) : roomTagId, addGifts);
    }

    public  void setGifts(boolean success, int tagType, List<GiftItem> gifts) {
        try {
            GiftTab tab = pagesByType.get(tagType);
            tab.loadState = 2;
            ArrayList<List<Object>> data = tab.pages;
            if (gifts == null || gifts.isEmpty()) {
                // -5 shows the empty-backpack text, -3 shows the no-common-gifts text on success
                // and the load-fail text otherwise, and every other type shows load-fail.
                if (tab.type == -5) {
                    tab.emptyText = ResourceUtils.getString(R.string.wastor_backpack_empty);
                } else if (tab.type == -3) {
                    tab.emptyText = ResourceUtils.getString(success ? R.string.wastor_no_commonly_used_gift : R.string.wastor_load_fail);
                } else {
                    tab.emptyText = ResourceUtils.getString(R.string.wastor_load_fail);
                }
                data.clear();
            } else {
                ArrayList<List<Object>> pageDataCache = new ArrayList<>();
                // isAdded reserves two slots on the first page for the tab's custom entry when a
                // 10001 tab carries customInfo.
                boolean isAdded = tab.type == 10001 && !StringFormatter.isEmpty(tab.customInfo);
                if (GiftCustomGuide.addGiftCustomItem(tab, gifts)) {
                    loading = false;
                }
                int size = gifts.size();
                int pageSize = 2 * 4;
                // Example with isAdded and 13 gifts: totalSize 15 gives 15 % 8 = 7, so 2 pages;
                // page 0 takes gifts 0 to 5 (8 minus 2 reserved) and page 1 takes the remaining 7.
                // With 2 or fewer gifts no slots are held back.
                int totalSize = size + (isAdded ? 2 : 0);
                int pages = totalSize % pageSize;
                int pageCount = (pages == 0 ? (totalSize / pageSize) : (totalSize / pageSize) + 1);
                int start = 0;
                for (int i = 0; i < pageCount; i++) {
                    // 第一页留出两个位置
                    int endIndex = start + (pageSize - (isAdded && i == 0 && size > 2 ? 2 : 0));
                    if (endIndex >= size) {
                        endIndex = size;
                    }
                    List<GiftItem> page = gifts.subList(start, endIndex);
                    // A mutable copy, so group0.add below can insert at the front.
                    pageDataCache.add(new ArrayList<>(Arrays.asList(page.toArray())));
                    // start follows endIndex rather than a fixed step because the first page can
                    // be two short.
                    start = endIndex;
                }
                if (isAdded && pageDataCache.size() > 0) {
                    List<Object> group0 = pageDataCache.get(0);
                    // The tab itself takes index 0 of the first page to stand for the custom
                    // entry.
                    group0.add(0, tab);
                }
                tab.emptyText = "";
                data.clear();
                data.addAll(pageDataCache);
            }

            // Auto-selection stores page 0 and picks the first gift, or the second for a type 2
            // tab with more than one gift, and routes it upward through onGiftSelected as a tap
            // would.
            if (tab.autoSelect && loading && gifts != null && !gifts.isEmpty()) {
                tab.selectedPage = 0;
                tab.selectedIndex = 0;

                if (tab.type == 2 && gifts.size() > 1) {
                    // 默认选中第二个
                    tab.selectedIndex = 1;
                    onGiftSelected(tab, gifts.get(1));
                } else {
                    onGiftSelected(tab, gifts.get(0));
                }
            }

            notifyItemChanged(tab.position);
            loading = false;
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    /**
     * loadState is set before the request so loadTabAt sees state 1 and posts a rebind that shows
     * the spinner.
     */
    public void loadPackTab(GiftTab tab) {
        try {
            if (tab.isLoadable()) {
                tab.loadState = 1;
                GoldManager.getInstance().loadPackGifts(this);
            }
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    /**
     * Unlike the pack and room loaders, this does not check isLoadable and requests whenever the
     * tab is non-null.
     */
    public void loadCommonTab(GiftTab tab) {
        try {
            if (tab != null) {
                tab.loadState = 1;
                GoldManager.getInstance().loadCommonGifts(this);
            }
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    /**
     * 10001 tabs with tagId 0 or less are skipped because their content is a nested pager, and
     * tabs already loading are skipped. The rebind is posted so it runs on the RecyclerView's
     * message queue rather than during the current call. Any exception, including an out-of-range
     * position, is swallowed.
     */
    public void loadTabAt(int position1) {
        try {
            GiftTab tab = tabs.get(position1);
            if (tab != null && ((tab.type != 10001) || tab.tagId > 0)) {
                if (tab.loadState == 1) {
                    // 已经在加载中，不需要继续加载了
                    return;
                }
                if (tab.type == -5) {
                    loadBackpackTab(tab);
                } else if (tab.type == -4) {
                    loadPackTab(tab);
                } else if (tab.type == -3) {
                    loadCommonTab(tab);
                } else {
                    loadRoomTab(tab);
                }
                if (tab.loadState == 1) {
                    // 开启了加载
                    this.recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            GiftTabAdapter.this.notifyItemChanged(position1);
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void loadRoomTab(GiftTab tab) {
        try {
            if (tab.isLoadable()) {
                tab.loadState = 1;
                // A 10001 child tab sends its tagId as a string; other room tabs send an empty
                // string.
                GoldManager.getInstance().loadRoomGifts(this.sourceId, this.sourceType, tab.type, tab.type == 10001 ? String.valueOf(tab.tagId) : "", this);
            }
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    /**
     * Requests every time, without the isLoadable check used by the pack and room loaders.
     */
    public void loadBackpackTab(GiftTab tab) {
        try {
            tab.loadState = 1;
            GoldManager.getInstance().loadBackpackGifts(this.sourceType, this);
        } catch (Exception e) {
            AppLog.error("WastorParentTabAdapter", e);
        }
    }

    /**
     * The parameter order is (id, type), the reverse of the field declarations.
     */
    public void setSourceIds(int sourceId, int sourceType) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

}
