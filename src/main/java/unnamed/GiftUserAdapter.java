/*
 * Shows room users for gift sending as avatars and tracks which ones the user has selected. The
 * selection is a separate list of MicSlot items kept beside the adapter data; bindGiftUser reads
 * it to draw each row, and each method that changes it calls notifyDataSetChanged so all rows
 * redraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftUserAdapter extends BaseRecyclerAdapter {
    /**
     * One dp converted to pixels once, at class load, for the border of a selected avatar.
     */
    public static final int SELECTED_STROKE_WIDTH = DensityUtils.dpToPx(1.0f);
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    /**
     * Membership is tested with contains and remove, so MicSlot equality decides which items count
     * as selected.
     */
    public final ArrayList selectedItems = new ArrayList<>();

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bindGiftUser((ItemViewHolder) holder, (MicSlot) item);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createUserHolder(parent, viewType);
    }

    @O20OptimizationData
    public void shiftSign(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long unitLong(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Despite the name, this selects every item: it clears the list and then adds all current
     * data.
     */
    public final void resetSelection() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList list = this.selectedItems;
        list.clear();
        list.addAll(this.data);
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller changing it alters the selection without a
     * redraw.
     */
    public final List<MicSlot> getSelectedItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.selectedItems;
    }

    public final boolean isAllSelected() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An empty list is never "all selected"; otherwise only the sizes are compared, so with 3
        // items and 3 selected this is true.
        return this.selectedItems.size() > 0 && this.selectedItems.size() == this.data.size();
    }

    public final void bindGiftUser(ItemViewHolder holder, MicSlot item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CircleImageView imageView = (CircleImageView) holder.findView(R.id.wastor_ivUserAvatar);
        ImageLoader.getInstance().loadUrl(item.getUser().getAvatar(), imageView);

        // Selected avatars get the 1 dp border at full opacity; unselected ones get no border and
        // are dimmed to 0.6.
        if (this.selectedItems.contains(item)) {
            imageView.setBorderWidth(SELECTED_STROKE_WIDTH);
            holder.itemView.setAlpha(1.0f);
        } else {
            imageView.setBorderWidth(0);
            holder.itemView.setAlpha(0.6f);
        }

        // The badge picks the first match: privileged users get an owner or admin icon with no
        // text, then a seat index of 0 or more shows one higher (seat 0 shows "1"), and otherwise
        // the badge is hidden.
        if (item.isPrivileged()) {
            holder.setVisibility2(R.id.wastor_tvPos, View.VISIBLE);
            holder.setText2(R.id.wastor_tvPos, null);
            ImageLoader.getInstance().load(item.isOwner() ? R.drawable.wastor_houseowner : R.drawable.wastor_room_admin, holder.findView(R.id.wastor_tvPos));
        } else if (item.getUser().getSeatIndex() >= 0) {
            holder.setVisibility2(R.id.wastor_tvPos, View.VISIBLE);
            holder.setText2(R.id.wastor_tvPos, String.valueOf(item.getUser().getSeatIndex() + 1));
            ImageLoader.getInstance().load(R.drawable.wastor_shape_circle_primary, holder.findView(R.id.wastor_tvPos));
        } else {
            holder.setVisibility2(R.id.wastor_tvPos, View.GONE);
        }
    }

    public final ItemViewHolder createUserHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_gift_user);
    }

    public final void toggleSelection(MicSlot item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null item is ignored and causes no redraw; otherwise the item flips between selected
        // and unselected.
        if (item != null) {
            if (this.selectedItems.contains(item)) {
                this.selectedItems.remove(item);
            } else {
                this.selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
    }
}
