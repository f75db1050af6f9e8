/*
 * Keeps one shared background-music player: a song list, a current song, a play state and a
 * volume, driven through AgoraRadio's KTV calls. The play methods and stop make the radio call and
 * then notifyState, which stores the new state under the lock and tells both play-state listener
 * lists. List changes go to the scan and queue listeners with a copy of the list. Listeners run
 * outside the lock on the calling thread, except scan results, which go through
 * MainThreadPoster.post.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore;

import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's background music: the songs added from the device's music (the play list), the song
 * that plays, the play mode (0 list loop, 1 single cycle, 2 shuffle) and the music volume (0-100).
 * The music plays on the room's voice channel through {@link AgoraRadio}. Play states sent to the
 * listeners: 0 stopped, 1 playing, 2 paused.
 */
public final class VolumeManager {
    private static final VolumeManager INSTANCE = new VolumeManager();

    /**
     * setVolume is the path that also records lastVolume and pushes the level to the radio;
     * assigning this field directly does neither.
     */
    public int volume = 50;
    private int lastVolume = 50;
    private int playMode;
    private final List<MusicItem> musicList = new ArrayList<>();
    private MusicItem current;
    /**
     * Set only by notifyState; play and togglePlay read it to tell a paused song (2) from a
     * playing one (1).
     */
    private int state;
    private final Random random = new Random();

    /**
     * Copy-on-write lists let the notify loops run outside the lock while listeners add or remove
     * themselves, and addIfAbsent keeps a listener from being registered twice.
     */
    private final CopyOnWriteArrayList<MusicScanListener> listListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<OnPlayStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QueueListener> queueListeners = new CopyOnWriteArrayList<>();

    private VolumeManager() {
    }

    public static VolumeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while songs are added or
     * removed.
     */
    public synchronized List<MusicItem> getMusicList() {
        return new ArrayList<>(musicList);
    }

    public List<MusicItem> getQueue() {
        return getMusicList();
    }

    public synchronized MusicItem getCurrentMusic() {
        return current;
    }

    /** The song that is playing now, or null. */
    public synchronized MusicItem getPlayingItem() {
        // A paused or stopped current song gives null here, unlike getCurrentMusic.
        return state == 1 ? current : null;
    }

    public MusicItem getPlayingBgm() {
        return getPlayingItem();
    }

    public synchronized boolean isPlaying() {
        return state == 1;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /** The last volume above 0, which unmuting goes back to. */
    public int getLastVolume() {
        return lastVolume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // Muting with 0 leaves lastVolume alone: setVolume(70) then setVolume(0) keeps lastVolume
        // at 70 for unmuting.
        if (volume > 0) {
            lastVolume = volume;
        }
        AgoraRadio.getInstance().setKTVMusicVolume(volume);
    }

    /** Plays item; with resume set, a paused item goes on from where it stopped. */
    public void play(MusicItem item, boolean resume) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            // Resume applies only to the same item object while it is paused; anything else,
            // including a stopped current song, starts from the beginning of its path and has the
            // volume applied again.
            if (resume && item == current && state == 2) {
                AgoraRadio.getInstance().resumeKTV();
            } else {
                current = item;
                AgoraRadio.getInstance().startKTV(item.path);
                AgoraRadio.getInstance().setKTVMusicVolume(volume);
            }
        }
        notifyState(1);
    }

    /** Pauses the playing song; else plays the paused song, or the first one of the list. */
    public void togglePlay() {
        MusicItem item;
        synchronized (this) {
            if (state == 1) {
                AgoraRadio.getInstance().pauseKTV();
                item = null;
            } else {
                // Picks the paused or stopped current song, else the list's first; with neither
                // there is nothing to play and no listener is told.
                item = current != null ? current : musicList.isEmpty() ? null : musicList.get(0);
                if (item == null) {
                    return;
                }
            }
        }
        // A null item here means the pause branch ran, so listeners get state 2; otherwise play
        // resumes the item if it is the paused current song.
        if (item == null) {
            notifyState(2);
        } else {
            play(item, true);
        }
    }

    public void playNext() {
        play(step(1), false);
    }

    public void playPrevious() {
        play(step(-1), false);
    }

    /** The song direction steps away from the current one, as the play mode orders them. */
    private synchronized MusicItem step(int direction) {
        int size = musicList.size();
        if (size == 0) {
            return null;
        }
        int index = musicList.indexOf(current);
        // Single cycle repeats the current song while it is still in the list; a current song that
        // was removed falls through to the list-order rule below.
        if (playMode == 1 && index >= 0) {
            return current;
        }
        if (playMode == 2) {
            return musicList.get(random.nextInt(size));
        }
        // Wraps both ways: with 4 songs and index 3, next gives (3+1)%4 = 0; with index 0,
        // previous gives ((-1%4)+4)%4 = 3. With no current song in the list, both directions give
        // index 0.
        return musicList.get(((index < 0 ? 0 : index + direction) % size + size) % size);
    }

    public void stop() {
        AgoraRadio.getInstance().stopKTV();
        notifyState(0);
    }

    /** Leaving the room: the music stops and no song is current any more. */
    public void release() {
        // Stopping first notifies state 0 while current is still set, so listeners see which song
        // stopped before it is cleared.
        stop();
        synchronized (this) {
            current = null;
        }
    }

    /** The voice channel is joined: a song that was playing starts again on it. */
    public void onJoined() {
        MusicItem item;
        synchronized (this) {
            // Only a song in state 1 is replayed, and from its start, since play is called without
            // resume.
            item = state == 1 ? current : null;
        }
        if (item != null) {
            play(item, false);
        }
    }

    /** Adds the songs not yet in the list. */
    public void addMusics(List<MusicItem> items) {
        List<MusicItem> list;
        synchronized (this) {
            for (MusicItem item : items) {
                // contains uses MusicItem equality, so a song already listed is skipped; listeners
                // are still told even when nothing was added.
                if (!musicList.contains(item)) {
                    musicList.add(item);
                }
            }
            list = new ArrayList<>(musicList);
        }
        for (MusicScanListener listener : listListeners) {
            listener.onMusicListChanged(list);
        }
        for (QueueListener listener : queueListeners) {
            listener.onQueueItemsAdded(list);
        }
    }

    /** Removes the songs; removing the current song stops it. */
    public void removeFromQueue(List<MusicItem> items) {
        List<MusicItem> removed = new ArrayList<>(items);
        List<MusicItem> list;
        boolean currentRemoved;
        synchronized (this) {
            musicList.removeAll(removed);
            currentRemoved = removed.contains(current);
            list = new ArrayList<>(musicList);
        }
        if (currentRemoved) {
            // Called after the lock is left; it stops the radio, notifies state 0 and clears
            // current.
            release();
        }
        for (MusicScanListener listener : listListeners) {
            listener.onMusicListChanged(list);
        }
        for (QueueListener listener : queueListeners) {
            listener.onQueueItemsRemoved(removed);
        }
    }

    /** Lists the device's music files off the main thread and hands them to the list listeners. */
    public void startScan() {
        ThreadUtil.execute(() -> {
            List<MusicItem> found = new ArrayList<>();
            String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
            try (Cursor cursor = WastorApplication.getAppContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
                // A null cursor leaves the result empty; columns are read by position in columns:
                // title, data path, then duration.
                while (cursor != null && cursor.moveToNext()) {
                    found.add(new MusicItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
                }
            } catch (RuntimeException e) {
                AppLog.error("VolumeManager", e);
            }
            // A failed query is logged and still delivers what was found; scan results are not put
            // into musicList, only addMusics changes it.
            MainThreadPoster.post(() -> {
                for (MusicScanListener listener : listListeners) {
                    listener.onScanCompleted(found);
                }
            });
        });
    }

    private void notifyState(int newState) {
        MusicItem item;
        synchronized (this) {
            // The state is stored under the lock, but listeners run after it is released and
            // receive the item read in the same block.
            state = newState;
            item = current;
        }
        for (OnPlayStateListener listener : stateListeners) {
            listener.onStateChange(newState, item);
        }
        for (PlayStateListener listener : playStateListeners) {
            listener.onPlayStateChanged(newState, item);
        }
    }

    public void addListener(MusicScanListener listener) {
        listListeners.addIfAbsent(listener);
    }

    public void removeListener(MusicScanListener listener) {
        listListeners.remove(listener);
    }

    /**
     * OnMusicListListener extends MusicScanListener, so this shares listListeners with addListener
     * and one object added through both is kept once.
     */
    public void addListListener(OnMusicListListener listener) {
        listListeners.addIfAbsent(listener);
    }

    public void removeListListener(OnMusicListListener listener) {
        listListeners.remove(listener);
    }

    public void addStateListener(OnPlayStateListener listener) {
        stateListeners.addIfAbsent(listener);
    }

    public void removeStateListener(OnPlayStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addPlayStateListener(PlayStateListener listener) {
        playStateListeners.addIfAbsent(listener);
    }

    public void removePlayStateListener(PlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    public void addQueueListener(QueueListener listener) {
        queueListeners.addIfAbsent(listener);
    }

    public void removeQueueListener(QueueListener listener) {
        queueListeners.remove(listener);
    }

    public interface MusicScanListener {
        void onScanCompleted(List<MusicItem> musicItems);

        void onMusicListChanged(List<MusicItem> musicItems);
    }

    public interface OnMusicListListener extends MusicScanListener {
    }

    public interface OnPlayStateListener {
        void onStateChange(int state, MusicItem info);
    }

    public interface PlayStateListener {
        void onPlayStateChanged(int state, MusicItem media);
    }

    public interface QueueListener {
        void onQueueItemsRemoved(List<MusicItem> items);

        void onQueueItemsAdded(List<MusicItem> items);
    }
}
