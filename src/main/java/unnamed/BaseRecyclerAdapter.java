package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The list adapter the screens extend: a data list, header views above the items, an empty view,
 * item click listeners and a load-more state.
 * A subclass makes its item holders in one of onCreateViewHolder, createHolder,
 * createItemViewHolder, createItemView, onCreateItemHolder or onCreateItem, and binds an item in one of
 * onBindViewHolder(holder, item), onBindItem, bindItem, bindViewHolder or convert; the others keep
 * their defaults.
 */
public class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the header row (all header views sit in one vertical layout). */
    public static final int TYPE_HEADER = 0x10000111;
    /** View type of the empty view, shown while there are no items. */
    public static final int TYPE_EMPTY = 0x10000222;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /** Load-more states. */
    public static final int LOAD_IDLE = 0;
    public static final int LOAD_COMPLETE = 1;
    public static final int LOAD_END = 2;
    public static final int LOAD_FAIL = 3;

    protected final List<T> data = new ArrayList<>();
    /** The items, under the name most adapters read them by. */
    protected final List<T> dataList = data;
    /** The context of the screen the list shows in: given by attach, else the RecyclerView's. */
    public Context context;

    private boolean headerWithEmptyEnable = true;
    private LinearLayout headerLayout;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private Object loadMoreListener;
    private Object listener;
    private int loadState = LOAD_IDLE;
    /** The item count when the next page was last asked for: asked again once the count differs (a page added rows), or once the list is set anew or cleared (it started again). */
    private int askedAt;
    /** The list the items were last set from: set from it again, they are the same list with a page added or not, not set anew. */
    private Collection<? extends T> setFrom;
    private T selectedItem;
    private int selectedPosition = -1;

    public BaseRecyclerAdapter() {
    }

    /** The screen the list shows in; a screen that pages the list (a Refreshable or PageLoader) is its load-more listener too. */
    public void attach(Context context) {
        this.context = context;
        if (context instanceof Refreshable || context instanceof PageLoader) {
            loadMoreListener = context;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (context == null) {
            context = recyclerView.getContext();
        }
        // In a grid the header and empty rows take the whole width, whatever span the screen's own lookup gives their positions.
        if (recyclerView.getAdapter() == this && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == TYPE_EMPTY || type == TYPE_HEADER ? grid.getSpanCount() : own.getSpanSize(position);
                }
            });
        }
    }

    // ----- holders and binding, for subclasses -----

    public VH createHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH onCreateItemHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH onCreateItem(ViewGroup parent, int viewType) {
        return null;
    }

    public VH createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindViewHolder(VH holder, T item) {
    }

    public void onBindItem(VH holder, T item) {
    }

    public void bindItem(VH holder, T item) {
    }

    public void bindViewHolder(VH holder, T item) {
    }

    public void convert(VH holder, T item) {
    }

    /** The view type of the items; subclasses with several types override getItemViewType instead. */
    public int getViewTypeId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            detach(headerLayout);
            return new RecyclerView.ViewHolder(headerLayout) { };
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // The frame takes the empty view's own size where it has one, else the list's (as BaseQuickAdapter's empty layout).
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.setLayoutParams(new RecyclerView.LayoutParams(own == null ? match : own.width, own == null ? match : own.height));
            detach(emptyView);
            frame.addView(emptyView);
            return new RecyclerView.ViewHolder(frame) { };
        }
        VH holder = onCreateItemHolder(parent, viewType);
        if (holder == null) holder = onCreateItem(parent, viewType);
        if (holder == null) holder = createHolder(parent, viewType);
        if (holder == null) holder = createItemViewHolder(parent, viewType);
        if (holder == null) holder = createItemView(parent, viewType);
        if (holder == null) {
            throw new IllegalStateException(getClass().getName() + " makes no view holder for type " + viewType);
        }
        return holder;
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY) {
            return;
        }
        // The item's own click listeners, which a bind hook may set on the row, come after the adapter's.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition() - getHeaderCount();
                if (pos >= 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, pos);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getBindingAdapterPosition() - getHeaderCount();
                return pos >= 0 && onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, v, pos);
            });
        }
        T item = getItem(position - getHeaderCount());
        VH vh = (VH) holder;
        onBindViewHolder(vh, item);
        onBindItem(vh, item);
        bindItem(vh, item);
        bindViewHolder(vh, item);
        convert(vh, item);
        // The last row shown asks the screen for the next page, unless the last page added nothing or paging ended.
        Object pager = loadMoreListener != null ? loadMoreListener : listener;
        if (pager != null && position == getItemCount() - 1 && data.size() != askedAt && loadState != LOAD_END) {
            askedAt = data.size();
            holder.itemView.post(() -> loadMore(pager));
        }
    }

    /** The screen's load-more listener, as the screens hand it: a Refreshable, a PageLoader or a Kotlin function. */
    private static void loadMore(Object pager) {
        if (pager instanceof Refreshable) {
            ((Refreshable) pager).refresh();
        } else if (pager instanceof PageLoader) {
            ((PageLoader) pager).onLoadMore();
        } else if (pager instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<?>) pager).invoke();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (data.isEmpty() && emptyView != null) {
            return TYPE_EMPTY;
        }
        return getDefItemViewType(position - getHeaderCount());
    }

    /** The view type of the item at this data position; subclasses override this or getItemType. */
    public int getDefItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return getViewTypeId();
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty() && emptyView != null) {
            return getHeaderCount() + 1;
        }
        return getHeaderCount() + data.size();
    }

    // ----- data -----

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public int getDataSize() {
        return data.size();
    }

    public int getItemSize() {
        return data.size();
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public T getItemOrNull(int position) {
        return getItem(position);
    }

    public void setItems(Collection<? extends T> items) {
        if (items != setFrom) askedAt = 0;
        setFrom = items;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setNewData(Collection<? extends T> items) {
        setItems(items);
    }

    public void submitList(Collection<? extends T> items) {
        setItems(items);
    }

    public void addData(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(Math.max(0, Math.min(position, data.size())), item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        askedAt = 0;
        data.clear();
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    // ----- selection -----

    public void setSelectedItem(T item) {
        selectedItem = item;
        selectedPosition = item == null ? -1 : data.indexOf(item);
        notifyDataSetChanged();
    }

    /** Selects the item at the position, or clears the selection when it is already selected. */
    public void toggleSelection(int position) {
        selectedPosition = selectedPosition == position ? -1 : position;
        selectedItem = getItem(selectedPosition);
        notifyDataSetChanged();
    }

    // ----- headers and empty view -----

    public void addHeaderView(View view) {
        addHeaderView(view, -1);
    }

    public void addHeaderView(View view, int index) {
        int before = getHeaderCount();
        boolean first = headerLayout == null;
        if (first) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(view);
        int count = headerLayout.getChildCount();
        headerLayout.addView(view, index < 0 || index > count ? count : index);
        if (getHeaderCount() > before) {
            notifyItemInserted(0);
        }
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public int getHeaderCount() {
        if (!headerWithEmptyEnable && data.isEmpty() && emptyView != null) {
            return 0;
        }
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Whether the headers stay above the empty view when there are no items (they do by default). */
    public void setHeaderWithEmptyEnable(boolean enable) {
        headerWithEmptyEnable = enable;
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null && headerLayout.getChildCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        return getHeaderCount();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    // ----- listeners -----

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        onItemLongClickListener = l;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        onItemChildClickListener = l;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /** The screen that pages this list: asked for the next page when the list shows its last row. */
    public void setLoadMoreListener(Object l) {
        loadMoreListener = l;
    }

    public void setOnLoadMoreListener(Object l) {
        loadMoreListener = l;
    }

    public void setListener(Object l) {
        listener = l;
    }

    // ----- load-more state -----

    public void loadMoreComplete() {
        loadState = LOAD_COMPLETE;
    }

    public void loadMoreEnd() {
        loadState = LOAD_END;
    }

    public void loadMoreFail() {
        loadState = LOAD_FAIL;
    }

    /** More pages to come (load-more completes) or none (load-more ends). */
    public void setHasMore(boolean hasMore) {
        loadState = hasMore ? LOAD_COMPLETE : LOAD_END;
    }

    public void clearLoadState() {
        loadState = LOAD_IDLE;
    }
}
