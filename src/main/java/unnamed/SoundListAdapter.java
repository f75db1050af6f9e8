/*
 * RecyclerView adapter whose rows each hold a WastorDynamicItemView. createSoundItem registers the
 * adapter as that view's listener and applies any non-negative displayMode, and bindSoundItem
 * hands the MomentPost to the view. The adapter holds the RecyclerView only between attach and
 * detach, and refreshItemProgress needs it to find visible rows and update the like count of the
 * row whose user matches. Item clicks go to itemClickListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.dynamic.ui.view.WastorDynamicItemView;

/**
 * 声音列表适配器：每一项是一个动态条目，可刷新可见条目的点赞状态
 */
public class SoundListAdapter extends BaseRecyclerAdapter implements WastorDynamicItemView.DynamicItemListener {

    /**
     * refreshItemProgress checks this: if it implements LifecycleAware, it is told to refresh
     * after a like count changes.
     */
    public final Activity activity;
    public ItemClickListener itemClickListener;
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView;
     * refreshItemProgress dereferences it, so it may only run while the adapter is attached.
     */
    private RecyclerView recyclerView;

    /** The WastorDynamicItemView display mode of each row; -1 leaves the view's own. */
    public final int displayMode;

    public SoundListAdapter(Activity activity) {
        // -1 forces no display mode, because createSoundItem only applies values of 0 or more.
        this(activity, -1);
    }

    public SoundListAdapter(Activity activity, int displayMode) {
        this.activity = activity;
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The holder must be an ItemViewHolder and the data a MomentPost, or these casts throw
        // ClassCastException.
        bindSoundItem((ItemViewHolder) holder, (MomentPost) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createSoundItem(parent, viewType);
    }

    /**
     * 刷新列表中对应用户的点赞状态
     * @param data 点赞用户
     */
    public void refreshItemProgress(MomentPost data) {
        if (data == null) {
            return;
        }

        RecyclerView.LayoutManager lm = getRecyclerView().getLayoutManager();
        // Only a LinearLayoutManager can report visible positions here; with any other layout
        // manager the method does nothing.
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int firstVisiblePosition = llm.findFirstVisibleItemPosition();
            int lastVisiblePosition = llm.findLastVisibleItemPosition();
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                // Adapter positions include headers, so the header count is subtracted: with one
                // header, position 3 reads data index 2.
                MomentPost item = (MomentPost) getItem(i - getHeaderLayoutCount());
                // Every path inside this branch breaks out of the loop, so only the first visible
                // row whose user id matches under == is updated.
                if (item != null && item.getUserId() == data.getUserId()) {
                    View child = llm.findViewByPosition(i);
                    ItemViewHolder viewHolder = (ItemViewHolder) getRecyclerView().getChildViewHolder(child);
                    if (viewHolder == null) {
                        // A missing holder or item view stops the scan instead of moving on to
                        // later rows.
                        break;
                    }

                    WastorDynamicItemView dynamicItemView = (WastorDynamicItemView) viewHolder.findView(R.id.wastor_dynamicItem);
                    if (dynamicItemView == null) {
                        break;
                    }

                    // The shown count adds one when getTouchResult() ("isLike") is 1, so 10 likes with getLike() 1
                    // shows 11.
                    dynamicItemView.setLikeCount(data.getLikeFlag(), data.getLikes() + (data.getTouchResult() == 1 ? 1 : 0));
                    if (activity instanceof LifecycleAware) {
                        ((LifecycleAware) activity).refresh();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void bindSoundItem(ItemViewHolder holder, MomentPost data) {
        // Unlike refreshItemProgress, this does not null-check the view, so the row layout must
        // contain wastor_dynamicItem.
        WastorDynamicItemView dynamicItemView = (WastorDynamicItemView) holder.findView(R.id.wastor_dynamicItem);
        dynamicItemView.bind(data);
    }

    public ItemViewHolder createSoundItem(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_item_sound_list);

        WastorDynamicItemView dynamicItemView = (WastorDynamicItemView) holder.findView(R.id.wastor_dynamicItem);
        // The adapter implements DynamicItemListener, so every row reports its events back to this
        // adapter.
        dynamicItemView.setListener(this);
        if (displayMode >= 0) {
            dynamicItemView.setDisplayMode(displayMode);
        }
        return holder;
    }

    public void notifyItemClick(View view, MomentPost data) {
        // When no listener is set, the click is dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, data);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the reference here stops the adapter from holding a detached RecyclerView.
        this.recyclerView = null;
    }

    public interface ItemClickListener {
        void onItemClick(View view, MomentPost item);
    }
}
