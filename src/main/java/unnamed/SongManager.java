/*
 * Keeps the KTV song state in one lazily made instance. setSongs replaces the room's queue with a
 * copy and tells every listener; getSegments and getLoadedMusics hand out copies of it. addSong
 * and addSongRecord keep two separate maps keyed by song id, while the stored song list comes from
 * MusicDao. download fetches the .mp3 and then the .lrc into the KTV folder, stores the song in
 * MusicDao and reports one result to the listeners; remove drops the stored row, the songs map
 * entry and both files.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * KTV songs of this device and of the room: the queue of ordered songs that the room pushes,
 * the songs known by id, and the accompaniment and lyric files downloaded into the KTV folder
 * (named by song id). Listeners hear download progress and results and each queue change.
 */
public final class SongManager {

    /**
     * onDownloadProgress gets the song id widened to long, while onDownloadResult gets it as an
     * int.
     */
    public interface SongManagerListener {
        void onDownloadProgress(long songId, long downloaded, long total);

        void onDownloadResult(boolean success, int songId);

        void onSongListChanged();
    }

    /**
     * Created on the first getInstance call; nothing here clears it.
     */
    private static SongManager instance;

    /**
     * Copy-on-write lets a listener add or remove listeners during one of the callback loops
     * without breaking that loop's iteration.
     */
    private final List<SongManagerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Filled by addSong, which download calls; remove drops an entry.
     */
    private final Map<Integer, KtvSong> songs = new ConcurrentHashMap<>();
    /**
     * Kept apart from songs: addSongRecord puts a new KtvSong each time, replacing any earlier
     * record of the id, and remove leaves this map alone.
     */
    private final Map<Integer, KtvSong> records = new ConcurrentHashMap<>();
    /**
     * Replaced whole rather than changed in place, so a reader sees either the old list or the new
     * one.
     */
    private volatile List<MusicSegment> segments = new ArrayList<>();
    /**
     * Kept by updateState; no method here reads it.
     */
    private SingPlaybackController.PlaybackSettings playbackSettings;

    public static synchronized SongManager getInstance() {
        if (instance == null) {
            instance = new SongManager();
        }
        return instance;
    }

    public void addListener(SongManagerListener listener) {
        // A null or already present listener is ignored, so adding the same one twice still gives
        // one callback per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SongManagerListener listener) {
        listeners.remove(listener);
    }

    /** The room's queue as last pushed. */
    public void setSongs(List<MusicSegment> list) {
        // A null list empties the queue; the copy keeps the caller's later changes to its list
        // out.
        segments = list == null ? new ArrayList<MusicSegment>() : new ArrayList<>(list);
        for (SongManagerListener listener : listeners) {
            listener.onSongListChanged();
        }
    }

    public List<MusicSegment> getSegments() {
        return new ArrayList<>(segments);
    }

    public List<MusicSegment> getLoadedMusics() {
        return getSegments();
    }

    public void updateState(SingPlaybackController.PlaybackSettings settings) {
        playbackSettings = settings;
    }

    /** The songs stored on this device. */
    public List<SongItem> getSongList() {
        return MusicDao.getInstance().queryAllMusic();
    }

    public void addSong(int songId, String name, String lyricUrl) {
        // An existing entry keeps its object and other fields; only the name and lyric URL are
        // overwritten.
        KtvSong info = songs.get(songId);
        if (info == null) {
            info = new KtvSong();
            info.songId = songId;
            songs.put(songId, info);
        }
        info.name = name;
        info.pathLyric = lyricUrl;
    }

    public KtvSong getSongInfo(int songId) {
        return songs.get(songId);
    }

    public KtvSong getSongById(int songId) {
        return getSongInfo(songId);
    }

    public KtvSong findSong(int songId) {
        return getSongInfo(songId);
    }

    public KtvSong getSongRecord(int songId) {
        return records.get(songId);
    }

    public void addSongRecord(int songId, String name, String singer) {
        KtvSong record = new KtvSong();
        record.songId = songId;
        record.name = name;
        record.artist = singer;
        records.put(songId, record);
    }

    /** The accompaniment file of the song, or null while it is not downloaded. */
    public File getFileOf(int songId) {
        File file = new File(FileStorageUtil.getKtvBgmsDir(), songId + ".mp3");
        // A file that exists but is empty also gives null, so only a non-empty .mp3 counts as
        // downloaded.
        return file.exists() && file.length() > 0 ? file : null;
    }

    public File getLocalSong(int songId) {
        return getFileOf(songId);
    }

    public File findLyric(int songId) {
        File file = new File(FileStorageUtil.getKtvBgmsDir(), songId + ".lrc");
        return file.exists() && file.length() > 0 ? file : null;
    }

    /** A downloaded song as a queue entry of its id, or null. */
    public MusicSegment findLoadedMusic(int songId) {
        // Only the accompaniment file decides; the returned segment carries just the id.
        if (getFileOf(songId) == null) {
            return null;
        }
        MusicSegment segment = new MusicSegment();
        segment.musicId = songId;
        return segment;
    }

    /**
     * Deletes the stored row, the map entry and both files; a file that is missing or empty is
     * skipped.
     */
    public void remove(SongItem song) {
        MusicDao.getInstance().deleteMusic(song);
        songs.remove(song.getSongId());
        File file = getFileOf(song.getSongId());
        if (file != null) {
            file.delete();
        }
        File lyric = findLyric(song.getSongId());
        if (lyric != null) {
            lyric.delete();
        }
    }

    public void enqueue(SongItem song) {
        download(song);
    }

    /**
     * Downloads the accompaniment, then the lyric. A song whose files arrive is stored in MusicDao;
     * listeners get the progress of the accompaniment and one result.
     */
    public void download(final SongItem song) {
        final int songId = song.getMusicId();
        // The song goes into the map before the download starts, so getSongInfo finds it while its
        // files are still coming.
        addSong(songId, song.getTitle(), song.getLyricUrl());
        FileDownloader.getInstance().download(song.getMp3Url(), songId + ".mp3", FileStorageUtil.getKtvBgmsDir(),
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(long taskId, long downloaded, long total, String dstFile) {
                        for (SongManagerListener listener : listeners) {
                            listener.onDownloadProgress(songId, downloaded, total);
                        }
                    }

                    @Override
                    public void onComplete(long taskId, int status, long fileSize, String dstFile) {
                        // A non-zero status reports failure and skips both the lyric and the
                        // store.
                        if (status != 0) {
                            notifyResult(false, songId);
                            return;
                        }
                        // The lyric's outcome does not decide the result: the Runnable runs when
                        // the lyric download completes with any status, so once the .mp3 arrived
                        // the song is stored and reported as a success.
                        downloadLyric(songId, song.getLyricUrl(), song.getLyricType(), new Runnable() {
                            @Override
                            public void run() {
                                MusicDao.getInstance().insertMusic(song);
                                notifyResult(true, songId);
                            }
                        });
                    }
                });
    }

    public void downloadLyric(int songId, String url, int lyricType) {
        // Without a callback, no listener hears when or whether the lyric arrives.
        downloadLyric(songId, url, lyricType, null);
    }

    private void downloadLyric(int songId, String url, int lyricType, final Runnable done) {
        // An empty or null URL runs the callback at once on the calling thread, so a song without
        // lyrics is stored and reported right after its .mp3 completes.
        if (android.text.TextUtils.isEmpty(url)) {
            if (done != null) {
                done.run();
            }
            return;
        }
        FileDownloader.getInstance().download(url, songId + ".lrc", FileStorageUtil.getKtvBgmsDir(),
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(long taskId, long downloaded, long total, String dstFile) {
                    }

                    @Override
                    public void onComplete(long taskId, int status, long fileSize, String dstFile) {
                        if (done != null) {
                            done.run();
                        }
                    }
                });
    }

    /**
     * Every registered listener gets the result, not only the one that asked for the download.
     */
    private void notifyResult(boolean success, int songId) {
        for (SongManagerListener listener : listeners) {
            listener.onDownloadResult(success, songId);
        }
    }
}
