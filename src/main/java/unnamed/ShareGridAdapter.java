/*
 * Shows a list of ShareEntry items as RecyclerView cells, each with an icon and a title, and
 * reports which entry was tapped. onCreateViewHolder inflates the cell layout, and ShareViewHolder
 * finds its image and text views once. onBindViewHolder fills those views and stores the entry as
 * the cell's tag. The adapter itself is the click listener for every cell: onClick reads the tag
 * back and passes the entry to the listener set through setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShareGridAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener
        {

    @O20OptimizationData
    public transient int sampleInt;
    @O20OptimizationData
    public transient float sampleFloat;

    public final Context context;
    public final ArrayList<ShareEntry> items;

    /**
     * This listener is optional and is read at click time. It may be set or replaced after
     * binding, and clicks are ignored while it is null.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.listener = listener;
    }

    @O20OptimizationData
    public long sampleCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int sampleScale(float scaleParam) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    public ShareGridAdapter(Context context, ArrayList<ShareEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // A null list shows as empty, which also keeps onBindViewHolder from running against it.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Inflating with attachToRoot set to false lets RecyclerView attach the cell itself while
        // the parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.wastor_grid_item_share, parent, false);
        return new ShareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        ShareEntry entry = items.get(position);

        ShareViewHolder itemVH = (ShareViewHolder) holder;
        itemVH.imageView.setImageResource(entry.iconResId);
        itemVH.label.setText(entry.title);

        View itemView = itemVH.itemView;
        itemView.setOnClickListener(this);
        // The tag is rewritten on every bind, so a recycled cell reports the entry it currently
        // shows, not the one it was created for.
        itemView.setTag(entry);
    }

    @Override
    public long getItemId(int position) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return position;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The tag set in onBindViewHolder carries the entry, so no position lookup is needed here.
        ShareEntry entry = (ShareEntry) v.getTag();
        if (listener != null) {
            listener.onItemClick(entry);
        }
    }


    public static final class ShareViewHolder
            extends RecyclerView.ViewHolder
            {
        public final WastorRoundImageView imageView;
        public final TextView label;

        @O20OptimizationData
        public int sampleInt(float scaleParam) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public long sampleRatio(char varChar0, char varChar1) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1L;
        }
        @O20OptimizationData
        public transient long sampleLong;
        @O20OptimizationData
        public transient char sampleChar;
        @O20OptimizationData
        public transient float sampleFloat;

        @O20OptimizationData
        public float sampleScale() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1f;
        }

        /**
         * Each holder looks up its views once, and they are reused across binds.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.wastor_grid_item_share_iv);
            label = itemView.findViewById(R.id.wastor_grid_item_share_tv);
        }
    }

    public interface OnItemClickListener{

        void onItemClick(ShareEntry entry);
    }
}
