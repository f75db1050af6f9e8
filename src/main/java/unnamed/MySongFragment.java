/*
 * Shows the current user's song list with a header row for singing without backing music, and lets
 * the user pick a song to sing or delete one. Picking a song goes through onSongChoose, then
 * playSong, then prepareSong. prepareSong may first refresh the song's links over HTTP. It then
 * calls startDownload, which runs SongDownloadTask on a worker thread. That task sets pendingId
 * and enqueues the song in SongManager. SongManager calls back through onDownloadProgress and
 * onDownloadResult, and later through onSongListChanged, which refreshes the list and shows a
 * toast once the queued or removed entry shows up in, or leaves, the segments. The listener is
 * registered only between onAttach and onDetach, and the int fields pendingId, downloadingId,
 * removingMicId and requestId use 0 to mean nothing is pending.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySongFragment extends BasePageFragment implements KtvSongAdapter.AdapterListener, SongManager.SongManagerListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private KtvSongAdapter adapter;
    /**
     * Id of the song whose download the loading dialog tracks. It is written on a worker thread by
     * SongDownloadTask and read in the download callbacks, which ignore every other song id.
     */
    private volatile int pendingId;
    /**
     * Id of a song already sent to the room, kept until a segment owned by this user with that
     * musicId appears in onSongListChanged, which then clears it and shows the success toast.
     */
    private int downloadingId;
    private TextView statusView;
    /**
     * Seq of the segment that sendSongCommand asked to remove. It is cleared by onSongListChanged
     * once that seq no longer appears in the segments.
     */
    private int removingMicId;
    private LoadSongDialog loadingDialog;
    private ConfirmDialog deleteDialog;
    private TextView addSongView;
    private ConfirmDialog sdCardTipDialog;

    /**
     * Id of the song whose info request is in flight. Responses whose req differs are dropped, so
     * only the latest prepareSong call acts on its result.
     */
    private int requestId;

    /**
     * Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only is treated like
     * missing storage.
     */
    private boolean checkSdCardMounted() {
        String sdState = Environment.getExternalStorageState();
        return sdState.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The dialog is created on first use and reused afterwards. The url is only passed through to
     * showDialog.
     */
    private void loadSong(String url) {
        if (null == loadingDialog) {
            loadingDialog = new LoadSongDialog();
        }
        loadingDialog.showDialog(getFragmentManager(), "loadSong", url);
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onSongListVisible(boolean isPlay) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with removeListener in onDetach, so SongManager callbacks reach this fragment
        // only while it is attached.
        SongManager.getInstance().addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SongManager.getInstance().removeListener(this);
        // Closes a loading dialog left open by a download whose result will no longer arrive here
        // once the listener is removed.
        dismissLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wastor_fragment_ktv_my_song, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.wastor_rvKtvSong);

        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
        adapter = new KtvSongAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The header stands for the entry with musicId 0, singing without backing music.
        // statusView in it is shown or hidden by onSongListChanged, and addSongView is handled by
        // onClick.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.wastor_head_sing_view, recyclerView, false);
        statusView = headView.findViewById(R.id.wastor_tv_song_statu);
        addSongView = (TextView) CommonUtils.bindHeaderView(R.string.wastor_ordered, statusView, headView, R.id.wastor_tv_add_song);
        addSongView.setText(ResourceUtils.getString(R.string.wastor_ktv_sing));
        addSongView.setOnClickListener(this);
        TextView nameTextView = headView.findViewById(R.id.wastor_tv_song_name);
        nameTextView.setText(ResourceUtils.getString(R.string.wastor_no_bgm_sing));
        adapter.addHeader(headView);

        // The song list is read off the main thread, and the result is handed to the adapter on
        // the main thread.
        BackgroundTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                final List<SongItem> list = SongManager.getInstance().getSongList();
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(list);
                    }
                });
            }
        });
    }

    /**
     * When the room's ktv mic model is 1, singing is tied to seats. A user who already holds a
     * seat is shown the rank and nothing is played. Otherwise there must be at least one empty
     * seat, and either mic mode is 0 or the user is on the mic. For example, with mic mode 1, an
     * empty seat and the user not on the mic, only the toast is shown.
     */
    @Override
    public void onSongChoose(SongItem song) {
        RoomInfo currentRoom = Dispatcher.getCurrentRoom();
        if (currentRoom != null && currentRoom.getPropers().getKtvMicModel() == 1) {
            List<MicUserInfo> list = RoomCore.getInstance().getSeatList();
            int size = list.size();
            // set when a seat is empty (or could not be read)
            boolean hasEmptySeat = false;
            for (int i = 0; i < size; i++) {
                try {
                    MicUserInfo micUserInfo = list.get(i);
                    MicSlot on = micUserInfo.getMicSlot();
                    // A seat held by another user is skipped with continue, so only empty or
                    // unreadable seats reach the flag below.
                    if (on != null && on.getUserId() == WastorApplication.getInstance().getUserId()) {
                        KRoomPresenter.getInstance().showRank();
                        return;
                    } else if (on != null) {
                        continue;
                    }
                } catch (Exception e) {
                }
                hasEmptySeat = true;
            }
            // Without room info nothing happens, not even a toast.
            RoomProfile roomInfo = RoomCore.getInstance().getRoomInfo();
            if (roomInfo == null) {
                return;
            }
            MicSlot selfUser = RoomCore.getInstance().getSelfUser();
            if ((roomInfo.getMicMode() == 0 || (selfUser != null && selfUser.isOnMic())) && hasEmptySeat) {
                RoomManager.startSong(WastorApplication.getInstance().getUserId(), -1, 0, 0);
                playSong(song);
            } else {
                AppToast.showToast(getContext(), R.string.wastor_apply_for_seats_before_sing);
            }
        } else {
            playSong(song);
        }
    }

    /**
     * A song SongManager already knows is announced to the room at once, and downloadingId is set
     * for the later toast. If it has no local file, prepareSong with 1 only re-registers its info
     * and does not download. A song SongManager does not know goes through prepareSong with 0,
     * which downloads it.
     */
    private void playSong(SongItem song) {
        if (null != SongManager.getInstance().findSong(song.getSongId())) {
            RoomManager.sendSong(song.getSongId(), song.getArtist(), "");
            downloadingId = song.getSongId();
            if (null == SongManager.getInstance().getFileOf(song.getSongId())) {
                prepareSong(song, 1);
                return;
            }
        } else {
            prepareSong(song, 0);
        }
    }

    /**
     * addOrPlay 0 means download the song, and any other value means only add its info to
     * SongManager. requestId is reset first, so a reply to an earlier request is ignored even when
     * this call returns without sending a new one.
     */
    public void prepareSong(final SongItem song, final int addOrPlay) {
        requestId = 0;
        if (song != null && song.getSongId() > 0) {
            String mp3Url = song.getMp3Url();
            String lrcUrl = song.getLyricUrl();
            if (!TextUtils.isEmpty(mp3Url) && !TextUtils.isEmpty(lrcUrl)) {
                try {
                    Uri videoUrl = Uri.parse(mp3Url);
                    // wsTime is compared with the current time in seconds as an expiry. For
                    // example, wsTime=1000 and a current time of 1200 means the link has expired
                    // and fresh info is fetched. A missing or non-positive stamp means the link is
                    // used as it is.
                    String query = videoUrl.getQueryParameter("wsTime");
                    long lastTime = StringUtils.parseLong(query);
                    long nowTime = System.currentTimeMillis() / 1000;
                    AppLog.debug("WastorKtvMySongFragment", "lasetTime=" + lastTime + ", nowTime=" + nowTime);
                    // urls without a time stamp, or not yet expired, are used as they are
                    if (lastTime <= 0 || nowTime <= lastTime) {
                        if (addOrPlay == 0) {
                            startDownload(song);
                        } else {
                            SongManager.getInstance().addSong(song.getSongId(), song.getName(), song.getLyricUrl());
                        }
                        return;
                    }
                } catch (Exception e) {
                    // A parse failure falls through to the fresh info request below, the same as
                    // an expired link.
                    e.printStackTrace();
                }
            }
            // Also reached when either url is empty. The song id is sent as the request's req
            // value and kept in requestId, so onSuccess and onError can match it.
            showLoading();
            requestId = song.getSongId();
            HttpClient.request(ApiRequests.KtvApi.batchGetMusicInfo(String.valueOf(requestId)), song.getSongId(), new ResponseParser<ApiEnvelope<List<KtvSong>>>() {
                @Override
                public ApiEnvelope<List<KtvSong>> parseBody(okhttp3.Response response) throws Throwable {
                    try {
                    ApiEnvelope<HashMap<String, Object>> _r = GsonHolder.fromJson(
                            new JsonReader(response.body().charStream()),
                            new TypeToken<ApiEnvelope<HashMap<String, Object>>>() {
                            }.getType()
                    );
                    ApiEnvelope<List<KtvSong>> r = new ApiEnvelope<>();
                    r.status = _r.status;
                    if (_r.isSuccess() && null != _r.data) {
                        Object songs = _r.data.get("songs");
                        List<KtvSong> data = GsonHolder.fromJson(GsonHolder.toJsonTree(songs), new TypeToken<List<KtvSong>>() {
                        }.getType());
                        // An absent "songs" entry becomes an empty list, so the loop and the
                        // isEmpty check in onSuccess see an empty list rather than null.
                        if (null == data) {
                            data = new ArrayList<>();
                        }
                        r.data = data;

                        for (KtvSong item : r.data) {
                            SongManager.getInstance().addSong(item.songId, item.name, item.pathLyric);
                            SongItem temp = new SongItem();
                            temp.setSongId(item.songId);
                            temp.setName(item.name);
                            temp.setLyricUrl(item.pathLyric);
                            temp.setTotalCount(item.totalCount);
                            temp.setArtist(item.artist);
                            temp.setPathMp3(item.pathMp3);
                            MusicDao.getInstance().insertMusic(temp);
                        }
                    }
                    return r;
                    } finally {
                        response.close();
                    }
                }

                @Override
                public void onSuccess(int code, ApiEnvelope<List<KtvSong>> response, int req, Object extend) {
                    // A reply for a request other than the current one leaves the dialog and
                    // requestId untouched.
                    if (req == requestId) {
                        dismissLoading();
                        requestId = 0;
                        if (response != null && null != response.data && !response.data.isEmpty()) {
                            // Only the first returned song is downloaded. With addOrPlay 1,
                            // parseBody has already registered the songs, so nothing more is done.
                            if (addOrPlay == 0) {
                                KtvSong songInfo = response.data.get(0);
                                SongItem songItem = new SongItem();
                                songItem.setSongId(songInfo.songId);
                                songItem.setName(songInfo.name);
                                songItem.setLyricUrl(songInfo.pathLyric);
                                songItem.setTotalCount(songInfo.totalCount);
                                songItem.setArtist(songInfo.artist);
                                songItem.setPathMp3(songInfo.pathMp3);
                                startDownload(songItem);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message, int req, Object extend) {
                    if (req == requestId) {
                        dismissLoading();
                        requestId = 0;
                        // On failure the download falls back to the song's existing links, which
                        // may be the expired ones.
                        if (addOrPlay == 0) {
                            startDownload(song);
                        }
                    }
                }
            });
        }
    }

    /**
     * The storage check and the enqueue run on a ThreadUtil thread, not on the calling thread.
     */
    private void startDownload(SongItem song) {
        ThreadUtil.execute(new SongDownloadTask(this, song));
    }

    /**
     * The dialog is built once. Its message and button are set again on each call.
     */
    private void showSdCardTipDialog() {
        if (sdCardTipDialog == null) {
            sdCardTipDialog = new ConfirmDialog(getContext());
            sdCardTipDialog.init();
        }
        sdCardTipDialog.setMessage(ResourceUtils.getString(R.string.wastor_sd_card_max_tip));
        sdCardTipDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        sdCardTipDialog.show();
    }

    /**
     * Does the same list refresh as onSongListChanged() but ignores state and shows none of its
     * toasts or the status view.
     */
    public void onSongListChanged(int state) {
        BackgroundTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                final List<SongItem> list = SongManager.getInstance().getSongList();
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(list);
                    }
                });
            }
        });
    }

    /**
     * The song is removed locally first. Then the room is told about the matching segment, if
     * there is one.
     */
    private void deleteSong(SongItem song) {
        SongManager.getInstance().remove(song);
        sendSongCommand(song);
    }

    /**
     * Uses the first segment whose musicId equals the song id. A segment with status 4 gets
     * sendSongAction with 1, and any other segment gets sendSongInfo with a JSON body. With no
     * segments or no match, nothing is sent and removingMicId keeps its old value.
     */
    private void sendSongCommand(SongItem song) {
        List<MusicSegment> segmentList = SongManager.getInstance().getSegments();
        if (segmentList != null) {
            MusicSegment targetSegment = null;

            for (MusicSegment item : segmentList) {

                if (song.getSongId() == item.musicId) {
                    targetSegment = item;
                    break;
                }
            }

            if (targetSegment != null) {
                if (targetSegment.status == 4) {
                    RoomManager.sendSongAction(targetSegment.uid, targetSegment.seq, 1);
                } else {
                    JSONObject data = new JSONObject();
                    try {
                        KtvSong songInfo = SongManager.getInstance().getSongInfo(targetSegment.musicId);
                        if (songInfo != null) {
                            data.put("songName", songInfo.name);
                        } else if (targetSegment.musicId == 0) {
                            data.put("songName", ResourceUtils.getString(R.string.wastor_no_bgm_sing));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RoomManager.sendSongInfo(targetSegment.uid, targetSegment.seq, data.toString());
                }
                // Kept so onSongListChanged can report success once this seq is gone from the
                // segments.
                removingMicId = targetSegment.seq;
            }
        }
    }

    @Override
    public void onDownloadProgress(final long songId, long downloadedBytes, final long totalBytes) {
        // Progress updates only the dialog opened for the pending song, and only while it is
        // visible.
        if (pendingId == songId && null != loadingDialog && loadingDialog.isVisible()) {
            // The division is done in float so the ratio is not truncated to 0. For example, 512
            // of 2048 bytes gives 0.25, which becomes 25.
            int per = (int) (1.0F * downloadedBytes / totalBytes * 100);
            loadingDialog.setProgress(per);
        }
    }

    @Override
    public void onDownloadResult(boolean result, final int songId) {
        // Clearing pendingId makes any later callback for this song do nothing.
        if (pendingId == songId) {
            dismissLoadingDialog();
            pendingId = 0;
            if (result) {
                // The song is sent to the room only if it is in the adapter's items. A downloaded
                // song that is not listed there is not sent, and downloadingId is not set.
                for (SongItem item : adapter.getItems()) {
                    if (item.getSongId() == songId) {
                        RoomManager.sendSong(item.getSongId(), item.getArtist(), "");
                        downloadingId = songId;
                        break;
                    }
                }
            } else {
                showToast(ResourceUtils.getString(R.string.wastor_ktv_download_fail));
            }
        }
    }

    @Override
    public void onSongListChanged() {
        BackgroundTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                final List<SongItem> list = SongManager.getInstance().getSongList();
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(list);
                    }
                });
            }
        });

        // Unlike the int overload, this version also updates the header status and the success
        // toasts.
        List<MusicSegment> segments = SongManager.getInstance().getSegments();
        // Hidden first, so it ends up visible only if some segment has musicId 0.
        statusView.setVisibility(View.GONE);
        for (MusicSegment segment : segments) {
            if (segment.musicId == 0) {
                statusView.setVisibility(View.VISIBLE);
            }
            // Only this user's segment for the song in downloadingId clears it, so the toast
            // appears once per queued song.
            if (segment.uid == WastorApplication.getInstance().getUserId()) {
                if (downloadingId != 0 && segment.musicId == downloadingId) {
                    downloadingId = 0;
                    AppToast.showToast(getContext(), ResourceUtils.getString(R.string.wastor_sort_success));
                }
            }
        }

        // The delete counts as done only when no segment with the saved seq remains.
        if (removingMicId != 0) {
            boolean found = false;
            for (int x = 0; x < segments.size(); x++) {
                if (segments.get(x).seq == removingMicId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                removingMicId = 0;
                AppToast.showToast(getActivity(), ResourceUtils.getString(R.string.wastor_del_mic_success));
            }
        }
    }

    @Override
    public void onDeleteClick(SongItem data) {
        showDeleteDialog(data);
    }

    /**
     * The dialog and its cancel button are created once. The confirm listener is bound again on
     * every call, so it deletes the song that was tapped most recently.
     */
    private void showDeleteDialog(final SongItem data) {
        if (null == deleteDialog) {
            deleteDialog = new ConfirmDialog(getContext());
            deleteDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        deleteDialog.setMessage(StringUtils.format(ResourceUtils.getString(R.string.wastor_ktv_song_del_tip), data.getName()));
        deleteDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                deleteSong(data);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the header's add-song view is wired to this listener.
        if (v.getId() == R.id.wastor_tv_add_song) {
            RoomManager.openAddSong();
        }
    }

    /**
     * Runs on a worker thread. When storage is mounted and has free space, it asks the main thread
     * to show the loading dialog and then enqueues the download. Otherwise it asks the main thread
     * to show the storage tip. The dialog and the tip are posted only while the activity exists
     * and the fragment is active. The enqueue happens either way once the storage check passes.
     */
    private static final class SongDownloadTask implements Runnable {
        final MySongFragment fragment;
        final SongItem song;

        public SongDownloadTask(MySongFragment fragment, SongItem song) {
            this.fragment = fragment;
            this.song = song;
        }

        @Override
        public void run() {
            final MySongFragment songFragment = fragment;
            if (songFragment.checkSdCardMounted() && FileStorageUtil.hasFreeSpace()) {
                Activity activity = songFragment.getActivity();
                if (null != activity && songFragment.isActive()) {
                    activity.runOnUiThread(new LoadSongTask(this));
                }
                // pendingId is set before enqueueing; progress and result callbacks are
                // matched against it.
                songFragment.pendingId = song.getSongId();
                SongManager.getInstance().enqueue(song);
            } else {
                Activity activity = songFragment.getActivity();
                if (null != activity && songFragment.isActive()) {
                    activity.runOnUiThread(new ShowSdCardTipTask(this));
                }
            }
        }
    }

    /**
     * Posted to the main thread by SongDownloadTask and opens the loading dialog for the task's
     * mp3 url.
     */
    private static final class LoadSongTask implements Runnable {
        final SongDownloadTask task;

        public LoadSongTask(SongDownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.fragment.loadSong(task.song.getMp3Url());
        }
    }

    /**
     * Posted to the main thread by SongDownloadTask when storage is missing or full.
     */
    private static final class ShowSdCardTipTask implements Runnable {
        final SongDownloadTask task;

        public ShowSdCardTipTask(SongDownloadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.fragment.showSdCardTipDialog();
        }
    }
}
