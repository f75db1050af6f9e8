/*
 * Binds song rows for the KTV song pages and reports user actions and paging through two
 * listeners. setData replaces the list and tells the AdapterListener whether anything is shown.
 * Each bound row wires its order button and its long press to that listener. While hasMore is set,
 * binding the row at the end of the data triggers one refresh on the Refreshable; the caller turns
 * paging back on with setHasMore after the next page arrives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.List;

/**
 * KTV song rows (hot songs, my songs) below optional header views. The row's button orders the
 * song; a long press asks to delete it. Rows already in the room's queue show as ordered. Binding
 * the last row asks the refresh listener for the next page while more pages are expected.
 */
public final class KtvSongAdapter extends BaseRecyclerAdapter<SongItem, RecyclerView.ViewHolder> {

    public interface AdapterListener {
        void onSongChoose(SongItem song);

        void onDeleteClick(SongItem song);

        void onSongListVisible(boolean visible);
    }

    private AdapterListener listener;
    private Refreshable refreshListener;
    /**
     * Cleared as soon as a page request is sent. Binding the last row again, e.g. by scrolling
     * back, does not repeat the request until setHasMore(true) is called.
     */
    private boolean hasMore;

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setSongListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(Refreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * songs must be non-null, since isEmpty is called on it. An empty list reports the list as not
     * visible.
     */
    public void setData(List<SongItem> songs) {
        setNewData(songs);
        if (listener != null) {
            listener.onSongListVisible(!songs.isEmpty());
        }
    }

    public void addHeader(View header) {
        addHeaderView(header);
    }

    public void notifyAllChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_item_ktv_song, parent, false);
        return new SongHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final SongItem song) {
        SongHolder songHolder = (SongHolder) holder;
        songHolder.songName.setText(song.getSongName());
        songHolder.singerName.setText(song.getSingerName());
        // Only order status 1 shows the ordered label. The button still calls onSongChoose in both
        // states, leaving the decision to the listener.
        boolean ordered = song.getOrderStatus() == 1;
        songHolder.addSong.setText(ordered ? R.string.wastor_ordered : R.string.wastor_ktv_sing);
        songHolder.addSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongChoose(song);
                }
            }
        });
        songHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(song);
                }
                // Returning true consumes the long press, so it does not also count as a click on
                // the row.
                return true;
            }
        });
        // Compares the song's index in the data list with the last data index. With 20 songs
        // loaded, binding the song at index 19 sends the request.
        if (hasMore && refreshListener != null && getData().indexOf(song) == getDataCount() - 1) {
            hasMore = false;
            refreshListener.refresh();
        }
    }

    public static final class SongHolder extends RecyclerView.ViewHolder {
        final TextView songName;
        final TextView singerName;
        final TextView addSong;

        SongHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.wastor_tv_song_name);
            singerName = itemView.findViewById(R.id.wastor_tv_singer_name);
            addSong = itemView.findViewById(R.id.wastor_tv_add_song);
        }
    }
}
