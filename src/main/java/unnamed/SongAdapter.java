/*
 * Shows SongItem entries in a RecyclerView with two row kinds: items whose getItemType() is 0
 * become singer rows, and all others become song rows. getItemViewType picks the kind, and
 * onCreateViewHolder inflates the matching layout and holder. bindItem then fills the holder and
 * attaches click handlers that forward taps to the SongListener set through setListener. Apart
 * from the holder constructors and the interface, each method first shifts the static
 * MillerParty.millerSign right by 3 and then left by 1.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SongAdapter extends ItemListAdapter<SongItem> {

    /**
     * Singer rows report only the singer name, while song rows report the whole SongItem.
     */
    public interface SongListener {
        void onSingerSelected(String singer);
        void onSongSelected(SongItem item);
    }

    /**
     * This starts as null. The click handlers read it at tap time, so setting it after rows are
     * bound still takes effect, and clearing it makes taps do nothing.
     */
    public SongListener listener;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    /**
     * The anonymous click handlers use this to read the enclosing adapter's current listener.
     */
    public static SongListener getListener(SongAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.listener;
    }

    public void setListener(SongListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Type 0 is what getItemViewType returns for singer items. Any other value falls through
        // to the song layout.
        if (viewType == 0) {
            // Passing false for attachToRoot leaves it to RecyclerView to attach the row. The
            // context field is inherited from ItemListAdapter.
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.wastor_item_ktv_singer, parent, false);
            return new SingerViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.wastor_item_ktv_search_song, parent, false);
        return new SongViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppLog.log("getItemViewType", "position:" + position);
        SongItem songItem = getItem(position);
        // Only item type 0 maps to 0 (singer row). Every other type, such as 1 or 2, maps to 1
        // (song row).
        if (songItem.getItemType() == 0) {
            return 0;
        }
        return 1;
    }

    @O20OptimizationData
    public float computeWeight(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long computeSpan(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder p, int pos) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The item is fetched once and captured by the click handlers below, so a tap reports the
        // item bound at this moment.
        SongItem songItem = getItem(pos);

        // The holder's class, not the item's type, selects the branch. A holder of any other class
        // is left untouched.
        if (p instanceof SingerViewHolder) {
            SingerViewHolder sh = (SingerViewHolder) p;
            SingerViewHolder.singerNameOf(sh).setText(songItem.getSingerName());

            // Each bind sets a new handler that replaces the one from an earlier bind, so a
            // recycled row never reports a previous item's singer.
            sh.itemView.setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient float weight;
                @O20OptimizationData
                public transient char marker;
                @O20OptimizationData
                public transient long stamp;

                @O20OptimizationData
                public long computeStamp(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public void touch(char first, char second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public int count() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void onClick(View v) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    SongAdapter adapter = SongAdapter.this;
                    if (SongAdapter.getListener(adapter) != null) {
                        SongAdapter.getListener(adapter).onSingerSelected(songItem.getSingerName());
                    }
                }
            });
        } else if (p instanceof SongViewHolder) {
            SongViewHolder sh = (SongViewHolder) p;
            // A null item returns before any view changes, so the recycled row keeps its earlier
            // texts, visibility and click handler.
            if (null == songItem) return;
            SongViewHolder.singerNameOf(sh).setText(songItem.getSingerName());

            SongViewHolder.songNameOf(sh).setText(songItem.getSongName());
            // Status 1 shows the ordered label. Any other value, such as 0 or 2, sets GONE, so the
            // label also takes no layout space.
            if (songItem.getOrderStatus() == 1) {
                SongViewHolder.songStatusOf(sh).setVisibility(View.VISIBLE);
            } else {
                SongViewHolder.songStatusOf(sh).setVisibility(View.GONE);
            }
            // For song rows only the add-song view takes taps, not the whole row.
            SongViewHolder.addSongOf(sh).setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient int count;
                @O20OptimizationData
                public transient float weight;

                @O20OptimizationData
                public int count() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public float scale(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public void onClick(View v) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    SongAdapter adapter = SongAdapter.this;
                    if (SongAdapter.getListener(adapter) != null) {
                        SongAdapter.getListener(adapter).onSongSelected(songItem);
                    }
                }
            });

            // Both views get a new layout pass after their text and the status visibility have
            // changed in this bind.
            SongViewHolder.songNameOf(sh).requestLayout();
            SongViewHolder.songNameLayoutOf(sh).requestLayout();
        }
    }

    /**
     * Looks up the singer-name view once at creation, and every bindItem call for a type-0 row
     * reuses it.
     */
    public static final class SingerViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient int count;
        @O20OptimizationData
        public transient float weight;
        public final TextView singerNameView;

        public SingerViewHolder(View itemView) {
            super(itemView);
            singerNameView = itemView.findViewById(R.id.wastor_tv_singer_name);

            ImageView goToSearchView = itemView.findViewById(R.id.wastor_iv_go_to_search);
        }

        public static TextView singerNameOf(SingerViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.singerNameView;
        }

        @O20OptimizationData
        public float computeWeight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float scale(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }

    /**
     * Looks up each song-row view once at creation so that bindItem only updates text, visibility
     * and click handlers.
     */
    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient float weight;
        @O20OptimizationData
        public transient char marker;
        @O20OptimizationData
        public transient long stamp;
        public final TextView songNameView;
        public final TextView singerNameView;
        public final TextView songStatusView;
        public final TextView addSongView;
        public final LinearLayout songNameLayout;

        public SongViewHolder(View itemView) {
            super(itemView);

            songNameView = itemView.findViewById(R.id.wastor_tv_song_name);
            songStatusView = itemView.findViewById(R.id.wastor_tv_song_statu);//已点
            // The status view is passed in, so it must be looked up before this line. The returned
            // view is cast to LinearLayout, which throws ClassCastException if it is of another
            // non-null type.
            songNameLayout = (LinearLayout) CommonUtils.setTextAndFindView(R.string.wastor_ordered, songStatusView, itemView, R.id.wastor_ll_song_name);
            singerNameView = itemView.findViewById(R.id.wastor_tv_singer_name);
            addSongView = itemView.findViewById(R.id.wastor_tv_add_song);//点歌
            // The add-song label is set only here, because bindItem never changes it.
            addSongView.setText(ResourceUtils.getString(R.string.wastor_choose_song));
        }

        /**
         * These static accessors are the path by which bindItem reaches each cached view.
         */
        public static TextView singerNameOf(SongViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.singerNameView;
        }

        public static TextView songNameOf(SongViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.songNameView;
        }

        public static TextView songStatusOf(SongViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.songStatusView;
        }

        public static TextView addSongOf(SongViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.addSongView;
        }

        public static LinearLayout songNameLayoutOf(SongViewHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.songNameLayout;
        }

        @O20OptimizationData
        public float scale(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float combine(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void touch() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
