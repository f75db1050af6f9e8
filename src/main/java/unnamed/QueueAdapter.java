/*
 * Renders each entry of a shared list as a 28 dp round avatar with a 2 dp end margin. The list is
 * kept by reference, so changes made by whoever holds it appear once this adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The avatars of the room's user-queue strip (WastorRoomUserQueueView), one round image per user; the strip owns the
 * list and notifies this adapter of its changes.
 */
public final class QueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Raw list; onBindViewHolder casts every element to MicSlot, so an element of any other type
     * fails only when its row is bound.
     */
    public final ArrayList items;

    public QueueAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView avatar = new CircleImageView(context);
        int size = DensityUtils.dp2px(28.0F);
        // Equal width and height make the CircleImageView a full circle of that size.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMarginEnd(DensityUtils.dp2px(2.0F));
        avatar.setLayoutParams(lp);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the avatar view.
        return new RecyclerView.ViewHolder(avatar) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // holder.itemView is the CircleImageView built in onCreateViewHolder, so the image loads
        // straight into it.
        ImageLoader.getInstance().load(((MicSlot) items.get(position)).avatar, holder.itemView);
    }
}
