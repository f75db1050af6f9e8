package com.torlarex.wparty.kroom.ui.activity;

import unnamed.FileStorageUtil;
import unnamed.SongItem;
import unnamed.SongManager;

/**
 * Runs off the main thread from prepareSong. UI work is posted back with runOnUiThread.
 */
final class SongSelectTask implements Runnable {
    final WastorSearchKtvAccompanyActivity activity;
    final SongItem songItem;

    public SongSelectTask(WastorSearchKtvAccompanyActivity activity, SongItem songItem) {
        this.activity = activity;
        this.songItem = songItem;
    }

    @Override
    public void run() {
        // Download only when external storage is mounted and has room; otherwise show the storage tip.
        if (activity.isExternalStorageMounted() && FileStorageUtil.hasFreeSpace()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startLoadSong(songItem.getTitle());
                }
            });
            // The activity matches download progress and result callbacks against this id, so it
            // is set before the download can report.
            activity.currentSongId = songItem.getMusicId();
            SongManager.getInstance().download(songItem);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showSdCardTip();
                }
            });
        }
    }
}
