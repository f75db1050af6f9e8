/*
 * Binds the KTV song queue rows and sends their button clicks to a listener. For each queued
 * segment it looks up the song title through SongManager and the orderer's nickname through
 * UserInfoManager's cache. The row's place and the admin mode decide which buttons show. Cut,
 * move-up and delete clicks go to the Listener that the owning dialog sets.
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
 * The KTV room's song queue in KtvSongListDialog: song and the user who ordered it. The first
 * row (the song on stage) can be cut at once; with admin mic control on, a row can be moved up;
 * any row can be deleted after a confirmation.
 */
public final class KtvQueueAdapter extends BaseRecyclerAdapter<MusicSegment, RecyclerView.ViewHolder> {

    public interface Listener {
        void onSongAction(MusicSegment item);

        void onDeleteRequested(MusicSegment item);

        void onSetAdmin(MusicSegment song);
    }

    /**
     * Read when a button is clicked, not when the row is bound, so setting it after rows are shown
     * still takes effect. While it is null, clicks are ignored.
     */
    private Listener listener;
    /**
     * Only the value 1 shows the move-up button. setAdminMode does not redraw, so the change shows
     * only on rows bound afterwards.
     */
    private int adminMode;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAdminMode(int adminMode) {
        this.adminMode = adminMode;
    }

    public void setData(List<MusicSegment> segments) {
        setNewData(segments);
    }

    public int getCount() {
        return getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new QueueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_item_ktv_queue, parent, false));
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, final MusicSegment segment) {
        QueueHolder queueHolder = (QueueHolder) holder;
        // A segment whose musicId has no song info shows the no-accompaniment label. A segment
        // whose uid has no cached user shows the uid itself, e.g. 10086.
        KtvSong song = SongManager.getInstance().getSongInfo(segment.musicId);
        queueHolder.songName.setText(song != null ? song.name : ResourceUtils.getString(R.string.wastor_no_bgm_sing));
        UserDetail user = UserInfoManager.getInstance().getCached(segment.uid);
        queueHolder.singerName.setText(user != null ? user.getNick() : String.valueOf(segment.uid));
        // indexOf gives the segment's place in the current data, so only the row at position 0,
        // the one on stage, offers cut.
        queueHolder.cut.setVisibility(getData().indexOf(segment) == 0 ? View.VISIBLE : View.GONE);
        queueHolder.top.setVisibility(adminMode == 1 ? View.VISIBLE : View.GONE);
        // Holders are reused, so each bind replaces all three click listeners with ones that
        // capture this row's segment.
        queueHolder.cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongAction(segment);
                }
            }
        });
        queueHolder.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetAdmin(segment);
                }
            }
        });
        queueHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteRequested(segment);
                }
            }
        });
    }

    public static final class QueueHolder extends RecyclerView.ViewHolder {
        final TextView songName;
        final TextView singerName;
        final TextView cut;
        final TextView top;
        final TextView delete;

        QueueHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.wastor_tv_song_name);
            singerName = itemView.findViewById(R.id.wastor_tv_singer_name);
            cut = itemView.findViewById(R.id.wastor_tv_queue_cut);
            top = itemView.findViewById(R.id.wastor_tv_queue_top);
            delete = itemView.findViewById(R.id.wastor_tv_queue_delete);
        }
    }
}
