/*
 * Shows a list of avatar entries, each with an image, a name and a badge reading either a
 * remaining-days text or an expired text. The adapter's create and bind hooks each forward to a
 * typed method. createAvatarHolder inflates the row layout and finds its views. bindAvatar loads
 * the image, fills the texts, then posts a task that sets the row's top padding once the container
 * has been measured. Each method except the holder's constructor also shifts the shared
 * MillerParty.millerSign value right by three bits and left by one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AvatarsAdapter extends BaseRecyclerAdapter {
    /**
     * Being transient, these annotated fields are skipped by Java serialization.
     */
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        // The shift drops the low three bits and then doubles, so 43 becomes 5 and then 10; the
        // same step opens the other methods here.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createAvatarHolder(parent, viewType);
    }

    public ItemViewHolder createAvatarHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false, so RecyclerView attaches the row itself while parent still
        // supplies the layout params; context comes from the base adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.wastor_item_avatars_dtl, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both arguments are cast, so a holder not made by createAvatarHolder, or an item that is
        // not an AvatarInfo, throws ClassCastException.
        bindAvatar((ItemViewHolder) holder, (AvatarFrameListResult.AvatarInfo) item);
    }

    public void bindAvatar(ItemViewHolder itemHolder, AvatarFrameListResult.AvatarInfo info) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AvatarViewHolder holder = (AvatarViewHolder) itemHolder;
        ImageLoader.getInstance().load(info.getAvatarUrl(), holder.avatarImage);
        holder.nameText.setText(info.getName());
        // The badge shows a count when either days or count is positive: days 3 shows 3, and days
        // 0 with count 5 shows 1. When both are zero or negative it shows the expired text with
        // its own background.
        if (info.getDays() > 0 || info.getCount() > 0) {
            int count;
            if (info.getDays() > 0) {
                count = info.getDays();
            } else {
                count = 1;
            }
            // The background is set on every bind because a recycled row may still carry the
            // expired background from an earlier item.
            holder.countText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_car_leftday), count));
            holder.countText.setBackgroundResource(R.drawable.wastor_shape_car_count_bg);
        } else {
            holder.countText.setText(ResourceUtils.getString(R.string.wastor_kroom_lucky_expired));
            holder.countText.setBackgroundResource(R.drawable.wastor_shape_car_expired_bg);
        }

        // Top padding of 3% of the measured height, once the layout is measured
        holder.heightContainer.post(new Runnable() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationRatio;

            @O20OptimizationData
            public void recordStamps(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int currentCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Returns 1 for every call and changes no state other than millerSign.
                return 1;
            }

            @O20OptimizationData
            public int countFor(float ratio) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Returns 1 whatever ratio is passed.
                return 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Because the task is posted, it runs after layout, so the measured height is
                // known. The cast truncates, so 150 px gives 4.5 and then 4.
                int topPadding = (int) ((holder.heightContainer.getMeasuredHeight()) * 0.03f);
                // Left, right and bottom padding are set to 0, replacing whatever the layout
                // declared.
                holder.heightContainer.setPadding(0, topPadding, 0, 0);
            }
        });
    }

    @O20OptimizationData
    public void recordOptimization(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float computeRatio(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1.0 whatever x and y are.
        return 1.0F;
    }

    /**
     * Looks up the row's views once per inflated row, so binding needs no further findViewById
     * calls.
     */
    public static final class AvatarViewHolder extends ItemViewHolder {
        @O20OptimizationData
        public transient float optimizationRatio;
        @O20OptimizationData
        public transient char optimizationFlag;
        @O20OptimizationData
        public transient long optimizationStamp;
        public final ImageView avatarImage;
        public final TextView countText;
        public final TextView nameText;

        public final RelativeLayout heightContainer;

        public AvatarViewHolder(final View itemView) {
            super(itemView);
            // findViewById returns null when the id is absent from the inflated layout, and
            // bindAvatar would then fail on first use.
            avatarImage = itemView.findViewById(R.id.wastor_iv_avatars);
            heightContainer = itemView.findViewById(R.id.wastor_rl_height);
            countText = itemView.findViewById(R.id.wastor_tv_avatars_count);
            nameText = itemView.findViewById(R.id.wastor_tv_avatars_name);
            TextView descText = itemView.findViewById(R.id.wastor_tv_avatars_desc);
        }

        @O20OptimizationData
        public float scaleRatio(float ratio) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1.0 for any ratio.
            return 1.0F;
        }

        @O20OptimizationData
        public float compareFlags(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void onRecycle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
