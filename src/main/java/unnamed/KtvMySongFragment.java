/*
 * Shows a paged list of hot songs and lets the user order one. Each start resets pageStart and
 * fetches the first page; refresh fetches from the current item count. A response replaces or
 * extends the adapter data and marks songs SongManager already holds. Choosing a song may first
 * require a seat under the room's mic-model rule. A loaded song is ordered at once; otherwise
 * SongAddTask checks storage, shows a progress dialog and starts a download. From attach to detach
 * the fragment listens to SongManager, and it uses pendingSongId and downloadingSongId to match
 * download and song-list events to the user's order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 热门歌曲列表：分页加载歌曲，点歌时按需下载
 */
public class KtvMySongFragment extends BasePageFragment implements SongManager.SongManagerListener, KtvSongAdapter.AdapterListener,Refreshable {

    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Both views are set in onViewCreated. refresh and the response handler dereference adapter,
     * so they depend on the view having been created.
     */
    public RecyclerView recyclerView;
    public KtvSongAdapter adapter;

    @Override
    public void onAttach(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttach(context);
        // Registration here pairs with removal in onDetach, so SongManager callbacks reach this
        // fragment only while it is attached.
        SongManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_fragment_ktv_my_song, container, false);
    }

    @Override
    public void onDetach() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetach();
        SongManager.getInstance().removeListener(this);
        // Closes any open load dialog so it does not stay up after the fragment detaches.
        dismissLoadSongDialog();
    }

    /**
     * Every start requests the first page again. The response replaces the list only while
     * pageStart is still 0.
     */
    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        pageStart = 0;
        // The fragment lifecycle runs onViewCreated before onStart, so adapter exists by the time
        // the response handler uses it.
        loadHotMusic();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.wastor_rvKtvSong);
        recyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
        adapter = new KtvSongAdapter();
        adapter.setSongListener(this);
        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The offset sent as "start". 0 makes a response replace the list; anything else appends. The
     * callback reads the field when the response arrives, not when the request was sent. A later
     * onStart or refresh therefore changes how an earlier response is applied.
     */
    public int pageStart = 0;

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The current row count becomes the next offset. For example, with 20 rows shown the
        // request asks for start=20 and the result is appended.
        pageStart = adapter.getDataCount();
        loadHotMusic();
    }

    private void loadHotMusic() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap params = MapUtils.mapOf("action", "ktv.getHotMusic");
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("start",pageStart);
        HttpClient.request(WastorConstants.indexPhpUrl, HttpClient.HttpMethod.GET, params, new HttpClient.Callback() {
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long oneAsLong(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void noop(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            public void handleResponse(int responseCode, String response, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A non-200 response is dropped: the list and the hasMore flag keep their previous
                // values.
                if (responseCode == 200) {
                    List<SongItem> musics = SearchApi.parseSearchResults(response);
                    // 判断歌曲的下载状态
                    List<MusicSegment> allLoadedMusics = SongManager.getInstance().getLoadedMusics();
                    // Each song is reset to state 0 and set to 1 if any loaded entry has the same
                    // id. The nested scan costs one comparison per song and loaded entry pair.
                    for (int i = 0; i < musics.size(); i++) {
                        musics.get(i).setLoadState(0);
                        for (int j = 0; j < allLoadedMusics.size(); j++) {
                            if (musics.get(i).getMusicId() == allLoadedMusics.get(j).musicId) {
                                musics.get(i).setLoadState(1);
                            }
                        }
                    }
                    if (pageStart == 0) {
                        adapter.setNewData(musics);
                    }else {
                        adapter.addData(musics);
                    }
                    // An empty page turns paging off; for example, 0 songs returned at start=40
                    // stops further loads. Any non-empty page keeps it on.
                    adapter.setHasMore(musics.size() != 0);
                }
            }

            @Override
            public void onResult(int responseCode, Object response, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The cast assumes HttpClient passes the body to this callback as a String.
                handleResponse(responseCode, (String) response, requestCode, extra);
            }
        });
    }

    @Override
    public void onSongListVisible(boolean isVisable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * When a current room exists and its KTV mic model is 1, only seated users or users who can
     * take a seat may order. A user already on a seat is sent to the rank view, and no song is
     * selected. An unseated user who may queue and sees an empty seat is put up for a seat and the
     * song is selected. Everyone else gets a toast. With no current room or another mic model, the
     * song is selected directly.
     */
    @Override
    public void onSongChoose(SongItem song) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RoomInfo room = Dispatcher.getCurrentRoom();
        if (room != null && room.getPropers().getKtvMicModel() == 1) {
            boolean isOnWheat = false;
            boolean isEmptyWheat = false;
            List<MicUserInfo> userInfoList = RoomCore.getInstance().getSeatList();
            int size = userInfoList.size();
            // The scan stops at the user's own seat. A seat with no slot, or one whose read
            // throws, counts as empty; empty seats after the user's seat are never reached, but
            // they don't matter then.
            for (int i = 0; i < size; i++) {
                try {
                    MicSlot slot = userInfoList.get(i).getSlot();
                    if (slot != null && slot.getUid() == WastorApplication.getInstance().getUid()) {
                        isOnWheat = true;
                        break;
                    } else if (slot == null) {
                        isEmptyWheat = true;
                    }
                }catch (Exception e){
                    isEmptyWheat = true;
                }

            }
            if (isOnWheat == false) {
                RoomProfile info = RoomCore.getInstance().getRoomInfo();
                if (info == null) {
                    // With no room info the tap does nothing, and no toast is shown.
                    return;
                }
                MicSlot slot = RoomCore.getInstance().getSelfUser();
                //没有在麦上 判断能不能排麦
                if (info.getMicMode() == 0 || slot != null && slot.canQueueMic()) {
                    if (isEmptyWheat) {
                        // 没有在麦上并且有空位置
                        Dispatcher.applyForSeat(WastorApplication.getInstance().getUid(), -1, 0, 0);
                        // The seat request and the song selection are sent together; selectSong
                        // does not wait for the seat to be granted.
                        selectSong(song);//判断 不在麦上但是能排麦的情况
                    } else {
                        AppToast.showToastRes(getContext(), R.string.wastor_apply_for_seats_before_sing);
                    }
                }else{
                    AppToast.showToastRes(getContext(), R.string.wastor_apply_for_seats_before_sing);//不在麦上不能排麦的通通不让点歌
                }
            }else {
                KRoomPresenter.getInstance().showRank();// 已经在麦的情况
            }
        } else {
            selectSong(song);
        }

    }

    /**
     * A song that SongManager already has loaded is saved through MusicDao, ordered through
     * Dispatcher, and its lyric fetched if missing. A song that isn't loaded goes to
     * addSongInBackground to be downloaded first.
     */
    private void selectSong(SongItem song) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        MusicSegment ms = SongManager.getInstance().findLoadedMusic(song.getMusicId());
        if (ms != null) {
            MusicDao.getInstance().insertMusic(song);
            Dispatcher.orderSong(song.getMusicId(), song.getSinger(), "");
            // Marks this order as waiting for confirmation in onSongListChanged.
            downloadingSongId = song.getMusicId();
            // The lyric is downloaded only when none is cached for that id, so ordering the same
            // song again reuses it.
            if (SongManager.getInstance().findLyric(song.getMusicId()) == null) {
                SongManager.getInstance().downloadLyric(song.getMusicId(), song.getLyricUrl(), song.getLyricType());
            }
        } else {
            // 需要下载
            addSongInBackground(song);
        }
    }

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    public ConfirmDialog sdCardTipDialog;
    public LoadSongDialog loadSongDialog;

    public int pendingSongId;// 记录一首正在加载的歌曲的id
    /**
     * Id of a song that was ordered but not yet seen in the loaded list under the user's uid; 0
     * means none. onSongListChanged clears it when the order shows up.
     */
    public int downloadingSongId;

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float oneAsFloat(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onDownloadProgress(long musicId, long downloaded, long total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only progress for the song the user is waiting on moves the dialog; the int id is
        // widened to long for the comparison.
        if (pendingSongId == musicId) {
            // 更新下载进度
            if (loadSongDialog != null && loadSongDialog.isVisible()) {
                // Float division keeps the fraction: 3,000,000 of 4,000,000 gives 0.75 × 100 = 75.
                // With total 0 the result is Infinity or NaN, which the cast turns into
                // Integer.MAX_VALUE or 0.
                loadSongDialog.setProgress((int) ((float) downloaded / total * 100));
            }
        }
    }

    @O20OptimizationData
    public int oneAsInt(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void onProgressStep(int progress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onDownloadResult(boolean success, int songId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Results for other songs are ignored. For the pending song the id is cleared and the
        // dialog closed before anything else, so a second result for the same id does nothing.
        if (pendingSongId == songId) {
            pendingSongId = 0;
            dismissLoadSongDialog();
            if (success) {
                List<SongItem> songs = adapter.getData();
                // The song is found in the adapter's current data to order it. If the list was
                // replaced meanwhile and no longer holds that id, nothing is ordered.
                for (SongItem song : songs) {
                    if (song.getMusicId() == songId) {
                        Dispatcher.orderSong(song.getMusicId(), song.getSinger(), "");
                        downloadingSongId = songId;
                    }
                }

            } else {
                AppToast.showToast(getContext(), ResourceUtils.getString(R.string.wastor_ktv_download_fail));
            }
        }
    }

    private void dismissLoadSongDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Before the dialog is first created there is nothing to dismiss, so this does nothing.
        if (loadSongDialog != null) {
            loadSongDialog.dismissDialog();
        }
    }

    private void showLoadSongDialog(String songName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loadSongDialog == null) {
            loadSongDialog = new LoadSongDialog();
        }
        // The same dialog instance is shown for every song under the tag "loadSong", with the song
        // name passed in.
        loadSongDialog.showDialog(getFragmentManager(), "loadSong", songName);
    }

    private void addSongInBackground(SongItem song) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Runnable r = new SongAddTask(this, song);
        // The storage checks and the download start run on a ThreadUtil worker. SongAddTask sends
        // any UI work back through runOnUiThread.
        ThreadUtil.execute(r);
    }

    @Override
    public void onSongListChanged() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<SongItem> songs = adapter.getData();
        List<MusicSegment> allLoadedMusics = SongManager.getInstance().getLoadedMusics();
        for (int i = 0; i < songs.size(); i++) {
            songs.get(i).setLoadState(0);
            for (int j = 0; j < allLoadedMusics.size(); j++) {
                if (songs.get(i).getMusicId() == allLoadedMusics.get(j).musicId) {
                    songs.get(i).setLoadState(1);
                    if (downloadingSongId != 0 && downloadingSongId == allLoadedMusics.get(j).musicId) {
                        if (allLoadedMusics.get(j).uid == WastorApplication.getInstance().getUid()) {
                            downloadingSongId = 0;
                            AppToast.showToast(getContext(), ResourceUtils.getString(R.string.wastor_sort_success));
                        }
                    }
                }
            }
        }

        adapter.notifyAllChanged();
    }

    @Override
    public void onDeleteClick(SongItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }



    /**
     * The message and confirm button are set again on each call; the button only dismisses the
     * dialog.
     */
    private void showSdCardMaxTip() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (sdCardTipDialog == null) {
            sdCardTipDialog = new ConfirmDialog(getContext());
        }

        sdCardTipDialog.setMessage(ResourceUtils.getString(R.string.wastor_sd_card_max_tip));
        sdCardTipDialog.setConfirmButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @O20OptimizationData
            public transient float padFloat;
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public int oneInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float oneAsFloat(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long oneAsLong(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(DialogHandle dialog, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.dismiss();
            }
        });
        sdCardTipDialog.show();
    }

    /**
     * Runs off the UI thread. Without mounted external storage, or without free space, it posts
     * the storage tip. Otherwise it posts the load dialog, records the pending id and starts the
     * download. UI posts happen only when the fragment has an activity and isActive, but the
     * pending id and the download go ahead either way.
     */
    public static final class SongAddTask implements Runnable {

        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;
        public final KtvMySongFragment fragment;
        public final SongItem song;

        public SongAddTask(KtvMySongFragment fragment, SongItem song) {
            this.fragment = fragment;
            this.song = song;
        }

        @O20OptimizationData
        public long oneAsLong(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void noop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (canSaveToSdCard(fragment)) {
                if (FileStorageUtil.hasFreeSpace()) {
                    // 展示下载框
                    Activity activity = fragment.getActivity();
                    if (activity != null && fragment.isActive()) {
                        activity.runOnUiThread(new ShowLoadSongRunnable(this));
                    }
                    // Set before the download starts, so progress and result callbacks for this
                    // song can be matched against pendingSongId.
                    setPendingSongId(fragment,song.getMusicId());
                    SongManager.getInstance().download(song);

                } else {
                    Activity activity = fragment.getActivity();
                    if (activity != null && fragment.isActive()) {
                        activity.runOnUiThread(new ShowSdCardTipRunnable(this));
                    }
                }

            }else {
                Activity activity = fragment.getActivity();
                if (activity != null && fragment.isActive()) {
                    activity.runOnUiThread(new ShowSdCardTipRunnable(this));
                }
            }
        }
    }

    /**
     * Posted to the UI thread; opens the load dialog titled with the task's song title.
     */
    public static final class ShowLoadSongRunnable implements Runnable {

        @O20OptimizationData
        public transient char padChar;
        @O20OptimizationData
        public transient long padLong;
        public final SongAddTask task;

        public ShowLoadSongRunnable(SongAddTask task) {
            this.task = task;
        }

        @O20OptimizationData
        public long oneAsLong(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long oneLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            openLoadSongDialog(task.fragment, task.song.getTitle());
        }
    }

    /**
     * Posted to the UI thread. The same tip covers both an unmounted card and a lack of free
     * space.
     */
    public static final class ShowSdCardTipRunnable implements Runnable {

        @O20OptimizationData
        public transient long padLong;
        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;
        public final SongAddTask task;

        public ShowSdCardTipRunnable(SongAddTask task) {
            this.task = task;
        }

        @O20OptimizationData
        public void noop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void noopInt(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int oneAsInt(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

            showSdCardFullTip(task.fragment);
        }
    }

    /**
     * True only when the state string equals MEDIA_MOUNTED, so storage mounted read-only counts as
     * unavailable.
     */
    public static boolean canSaveToSdCard(KtvMySongFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.isExternalStorageMounted();// 使用外置sd卡
    }

    private boolean isExternalStorageMounted() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Static entry points that let the nested static runnables reach the fragment's private dialog
     * methods through a fragment reference.
     */
    public static void showSdCardFullTip(KtvMySongFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.showSdCardMaxTip();
    }

    public static void openLoadSongDialog(KtvMySongFragment fragment, String songName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        fragment.showLoadSongDialog(songName);
    }

    /**
     * Returns the id just stored.
     */
    public static int setPendingSongId(KtvMySongFragment fragment, int songId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.pendingSongId = songId;
    }

    public static int getPageStart(KtvMySongFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.pageStart;

    }

    public static KtvSongAdapter getAdapter(KtvMySongFragment fragment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return fragment.adapter;
    }
}
