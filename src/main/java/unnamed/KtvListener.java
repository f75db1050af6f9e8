package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * The KTV stage that SingPlaybackController drives: it is built when bound, then hears the
 * playback settings, the song queue, seat and singing changes and song requests until released.
 */
public interface KtvListener {
    void inflateView();

    void onStateChanged(SingPlaybackController.PlaybackSettings settings);

    void onSongsUpdated(List<MusicSegment> songs, JSONObject songNode);

    void onSeatChanged(int seat);

    void onSingStateChanged(boolean singing);

    void onSeatStateChanged(int position, int state);

    void onSongRequested(String song, int index);

    void release();
}
