/*
 * Searches KTV accompaniment songs, keeps recent search words, and orders or downloads a chosen
 * song for the current room. Words come from the edit box, a history chip or a singer tap;
 * doSearch sends a paged request tagged with searchSeq, and handleSearchResponse applies the
 * newest reply, replacing the list when searchOffset is 0 and appending otherwise. Committed
 * searches also rewrite a separator-joined history file on a background thread. A picked song
 * passes seat checks, then is ordered at once if local or downloaded by SongSelectTask, tracked
 * through currentSongId, while pendingSongId lets onSongListChanged toast once.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.flow.WastorFlowLayout;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisUmengReportActivity;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundTaskUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.Dispatcher;
import unnamed.EventBus;
import unnamed.FileStorageUtil;
import unnamed.HttpClient;
import unnamed.InputUtils;
import unnamed.KRoomPresenter;
import unnamed.LoadSongDialog;
import unnamed.LoadingViewDialog;
import unnamed.MicSlot;
import unnamed.MicUserInfo;
import unnamed.MusicDao;
import unnamed.MusicSegment;
import unnamed.NetworkUtil;
import unnamed.Refreshable;
import unnamed.ResourceUtils;
import unnamed.RoomCore;
import unnamed.RoomInfo;
import unnamed.RoomProfile;
import unnamed.SearchApi;
import unnamed.SongAdapter;
import unnamed.SongItem;
import unnamed.SongManager;
import unnamed.ThreadUtil;
import unnamed.AppToast;
import unnamed.ToolbarHelper;

/**
 * Serves as its own search callback, load-more source through refresh, song and singer listener
 * for the adapter, SongManager download listener and EventBus listener; the SongManager and
 * EventBus registrations made in onCreate are undone in onDestroy.
 */
public class WastorSearchKtvAccompanyActivity extends WastorBasisUmengReportActivity
        implements HttpClient.Callback, Refreshable, View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, SongAdapter.SongListener,
        SongManager.SongManagerListener,
        EventBus.EventListener {
    public EditText searchEdit;
    public RecyclerView resultRecyclerView;
    public SongAdapter songAdapter;
    public LoadingViewDialog loadingDialog = null;
    /**
     * Offset of the page being requested: 0 for a new search, otherwise the number of rows already
     * shown; handleSearchResponse reads it to choose between replacing and appending.
     */
    public int searchOffset = 0;
    public RelativeLayout historyLayout;
    public WastorFlowLayout historyFlowGroup;
    public TextView historyTitle;
    public TextView clearHistoryView;
    /**
     * Words read from the history file at start; clearing the history empties the file but leaves
     * this array unchanged.
     */
    public String[] historyWords;
    /**
     * Music id of the song SongSelectTask is downloading, reset to 0 once its result arrives;
     * progress and result callbacks for other ids are ignored.
     */
    public long currentSongId;
    public ConfirmDialog confirmDialog;
    public LoadSongDialog loadSongDialog;
    /**
     * Id of the song just ordered, kept until onSongListChanged sees it among this user's segments
     * and shows the success toast; 0 means nothing is waiting.
     */
    public int pendingSongId;
    // Number of the latest search request; replies to earlier requests are dropped.
    private int searchSeq;
    
    // 是否是歌手搜索
    public boolean singerSearch;
    
    /**
     * Rebuilds the chips in parent, one inflated TextView per word in array order; a chip tap runs
     * a committed plain (non-singer) search for its word and copies the word into the edit box.
     */
    private void fillHistoryViews(WastorFlowLayout parent, String[] motifs) {
        parent.removeAllViews();
        final int size = motifs.length;
        for (int i = 0; i < size; i++) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            TextView talentView = (TextView) mInflater.inflate(R.layout.wastor_hot_search_list_item,
                    parent, false);
            talentView.setText(motifs[i]);
            talentView.setBackgroundResource(R.drawable.wastor_shape_gray_15dp);
            talentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singerSearch = false;
                    // The search runs before setText: with loading true it clears the edit's
                    // focus, so the TextWatcher, which acts only while the edit is focused, starts
                    // no second request for the copied text.
                    doSearch(true, ((TextView) v).getText().toString(), true);
                    searchEdit.setText(((TextView) v).getText().toString());
                }
            });
            parent.addView(talentView);
        }
    }

    /**
     * Package-private so SongSelectTask can check it from its worker thread before a download
     * starts.
     */
    boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * doSearch calls this first, so the history block disappears as soon as any search is
     * attempted, even one stopped by the network check.
     */
    private void hideSearchHistory() {
        historyTitle.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);
        historyFlowGroup.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
    }

    private void initSearchHistory() {
        historyLayout = findViewById(R.id.wastor_rl_history);
        clearHistoryView = findViewById(R.id.wastor_tv_clear_history);
        clearHistoryView.setText(ResourceUtils.getString(R.string.wastor_clear_search_history));
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hides the title, button and chips but not historyLayout itself, then
                // truncates the file by writing an empty string without append, so the next start
                // finds no words.
                historyTitle.setVisibility(View.GONE);
                clearHistoryView.setVisibility(View.GONE);
                historyFlowGroup.setVisibility(View.GONE);
                String dir = FileStorageUtil.getDownloadDir()
                        + "/wastor_shlocal_ktv";
                FileStorageUtil.writeText(new File(dir),
                        "", false);
            }
        });
        historyTitle = findViewById(R.id.wastor_search_history_tv);
        historyTitle.setText(ResourceUtils.getString(R.string.wastor_search_history));
        historyFlowGroup = findViewById(R.id.wastor_history_search_viewgroup);
        String dir = FileStorageUtil.getDownloadDir() + "/wastor_shlocal_ktv";
        File file = new File(dir);
        // The separator resource goes to String.split, which treats it as a regular expression.
        // Empty file text splits into a single empty string, which is why the check below tests
        // historyWords[0] as well as the length.
        historyWords = FileStorageUtil.readTextFileIf(file, false)
                .split(ResourceUtils.getString(R.string.wastor_split_symbol));
        if (historyWords.length > 0 && !historyWords[0].isEmpty()) {
            historyTitle.setVisibility(View.VISIBLE);
            clearHistoryView.setVisibility(View.VISIBLE);
            historyFlowGroup.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            fillHistoryViews(historyFlowGroup, historyWords);
        }else {
            hideSearchHistory();
        }
    }

    private void initSearchBar() {
        ToolbarHelper.setBackButtonAndTitle(getToolbar(), this,
                ResourceUtils.getString(R.string.wastor_search),
                getResources().getDrawable(R.drawable.wastor_black_icon_more_70),
                navClickListener, 0);
        ToolbarHelper.setToolbarBackgroundColor(this, 0);
        TextView searchView = findViewById(R.id.wastor_tv_search);
        searchView.setText(ResourceUtils.getString(R.string.wastor_cancel));
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit = findViewById(R.id.wastor_edt_search_song);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action commits a plain search of the trimmed text;
                // returning false lets the default editor handling go on too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    singerSearch = false;
                    String key = searchEdit.getText().toString().trim();
                    doSearch(true, key, true);
                }
                return false;
            }
        });
        searchEdit.setHint(ResourceUtils.getString(R.string.wastor_input_search));
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard is raised when no keyword extra was passed; with one, onCreate starts the
        // search itself.
        if (TextUtils.isEmpty(getIntent().getStringExtra("extra_key_words"))) {
            InputUtils.showSoftInput(searchEdit);
        }

        final Button deleteButton = findViewById(R.id.wastor_delete_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        // Regaining focus means the user is typing again, so later searches are plain text
        // searches rather than singer searches.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    singerSearch = false;
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes count only while the edit is focused, which keeps the setText after
                // a committed search from firing a request. Each non-blank change sends a quick
                // non-loading search: no dialog, focus and keyboard kept, nothing written to
                // history; searchSeq lets only the reply to the last keystroke reach the list.
                if (searchEdit.hasFocus()) {
                    if (s.toString().trim().length() > 0) {
                        deleteButton.setVisibility(View.VISIBLE);
                        doSearch(true, searchEdit.getText().toString().trim(), false);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The activity handles item clicks, load-more (through refresh) and the adapter's song and
     * singer taps; with no item animator, row changes are drawn without animation.
     */
    private void initResultList() {
        resultRecyclerView = findViewById(R.id.wastor_search_rv);
        songAdapter = new SongAdapter();
        songAdapter.setOnItemClickListener(this);
        songAdapter.setOnLoadMoreListener(this);
        songAdapter.setListener(this);
        resultRecyclerView.setAdapter(songAdapter);
        resultRecyclerView.setLayoutManager(new WastorWrapLinearLayoutManager(this));
        resultRecyclerView.setItemAnimator(null);
        resultRecyclerView.setHasFixedSize(true);
    }

    /**
     * isQuickSearch starts from the first page; loading marks a search the user committed, which
     * clears focus, hides the keyboard, shows the loading dialog and records the word in history.
     */
    private void doSearch(boolean isQuickSearch, String word, final boolean loading) {
        hideSearchHistory();
        if (isFinishing()) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_net_is_invalid_tip);
            return;
        }
        // Paging example: with 20 rows shown, refresh passes false, so searchOffset becomes 20 and
        // the reply is appended after those rows.
        if (isQuickSearch) {
            searchOffset = 0;
        } else {
            searchOffset = songAdapter.getDataCount();
        }
        // When word is empty the trimmed edit text is searched instead; if that is blank too, a
        // tip toast is shown and no request is sent.
        if (word.isEmpty()) {
            word = searchEdit.getText().toString().trim();
        }
        if (null == word || word.equals("")) {
            AppToast.showTipToast(this, null, null, R.string.wastor_input_singer_tips);
        } else {
            if (loading) {
                if (null != searchEdit)
                    searchEdit.clearFocus();
                hideKeyboard(searchEdit);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingViewDialog(this);
                }
                loadingDialog.show();
            }
            // Capture the new sequence number; the wrapper drops any reply whose number is no
            // longer the latest, so an older request finishing late cannot overwrite newer results
            // or be paged at the wrong offset.
            final int seq = ++searchSeq;
            SearchApi.searchKtvMusic(searchOffset, word, singerSearch, new HttpClient.Callback() {
                @Override
                public void onResponse(int tag, Object object, int code, Object custom) {
                    if (seq != searchSeq) {
                        return;
                    }
                    WastorSearchKtvAccompanyActivity.this.onResponse(tag, object, code, custom);
                }
            });
            // History is rewritten off the UI thread as the new word first, then the first five
            // stored words minus any copy of it. Example: stored a, b, c and a search for b gives
            // b, a, c. The file thus holds at most six words.
            if (loading) {
                final String searchKey = word;
                BackgroundTaskUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        String dir = FileStorageUtil.getDownloadDir()
                                + "/wastor_shlocal_ktv";
                        File file = new File(dir);
                        String[] results = FileStorageUtil.readTextFileIf(file, false)
                                .split(ResourceUtils.getString(R.string.wastor_split_symbol));
                        // For an empty file the word is written alone; append mode adds it to the
                        // empty text.
                        if (results.length < 1 || results[0].isEmpty()) {
                            FileStorageUtil.writeText(file,
                                    searchKey, true);
                        } else {
                            final int size = results.length;
                            StringBuilder builder = new StringBuilder();
                            builder.append(searchKey);
                            for (int i = 0; i < size && i < 5; i++) {
                                final String result = results[i];
                                if (!result.equals(searchKey)) {
                                    // The builder already holds the non-empty search word here, so
                                    // a separator goes before each kept word.
                                    if (builder.length() > 0) {
                                        builder.append(ResourceUtils.getString(R.string.wastor_split_symbol));
                                    }
                                    builder.append(result);
                                }
                            }
                            FileStorageUtil.writeText(file,
                                    builder.toString(), false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called on the UI thread by SongSelectTask, which passes the song title; one LoadSongDialog
     * is created on first use and reused, and onDownloadProgress updates it.
     */
    void startLoadSong(String path) {
        if (loadSongDialog == null) {
            loadSongDialog = new LoadSongDialog();
        }
        loadSongDialog.showLoading(getSupportFragmentManager(), "loadSong", path);
    }

    /**
     * The storage check and download start happen in SongSelectTask on ThreadUtil's executor
     * rather than on the UI thread.
     */
    private void prepareSong(SongItem songItem) {
        ThreadUtil.execute(new SongSelectTask(this, songItem));
    }

    /**
     * Reuses one ConfirmDialog, resetting its message and confirm button each time; the button
     * just dismisses it.
     */
    void showSdCardTip() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_sd_card_max_tip));
        confirmDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onButtonClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onSongSelected(SongItem songItem) {

        // Mic mode is on when the current room's ktv mic model is 1; without a current room the
        // song is selected directly.
        RoomInfo roomInfo = Dispatcher.getCurrentRoom();
        boolean isMicMode = false;
        if (roomInfo != null) {
            if (roomInfo.getPropers().getKtvMicModel() == 1) {
                isMicMode = true;
            }
        }

        if (isMicMode) {
            List<MicUserInfo> seatList = RoomCore.getInstance().getSeatList();
            boolean hasEmpty = false;
            boolean isMiccing = false;
            // Scans the seats: finding this user on one ends the scan, and a seat with no user, or
            // one whose user cannot be read, counts as empty.
            for (int i = 0, size = seatList.size(); i < size; i++) {
                MicUserInfo userInfo = seatList.get(i);
                try {
                    MicSlot ms = userInfo.getUser();
                    if (ms != null && ms.getUid() == WastorApplication.getInstance().getUid()) {
                        isMiccing = true;
                        break;
                    }
                    if (ms == null) {
                        hasEmpty = true;
                    }
                } catch (Exception e) {
                    hasEmpty = true;
                }
            }
            // A user already on a seat is shown the rank view instead of ordering the song.
            if (isMiccing) {
                KRoomPresenter.getInstance().showRank();
                return;
            }
            RoomProfile roomInfo3 = RoomCore.getInstance().getRoomInfo();
            if (roomInfo3 == null) {
                return;
            }
            MicSlot ms = RoomCore.getInstance().getSelfUser();

            // Selection needs an empty seat and either mic mode 0 on the room or this user
            // approved; then the seat is applied for and the song selected right after. A null
            // self user passes only through mic mode 0.
            if ((roomInfo3.getMicMode() == 0 || (ms != null && ms.isApproved())) && hasEmpty) {
                Dispatcher.applyForSeat(WastorApplication.getInstance()
                        .getUid(), -1, 0, 0x00);
                selectSong(songItem);
            } else {
                AppToast.showToast(this, R.string.wastor_apply_for_seats_before_sing);
            }
        } else {
            selectSong(songItem);
        }

    }

    /**
     * A song already stored locally is saved to MusicDao, ordered at once and given a song record
     * if it has none; otherwise it goes to the download path.
     */
    private void selectSong(SongItem songItem) {
        if (SongManager.getInstance().getLocalSong(songItem.getMusicId()) != null) {
            MusicDao.getInstance().insertMusic(songItem);
            Dispatcher.orderSong(songItem.getMusicId(), songItem.getMusicName(), "");
            // onSongListChanged uses pendingSongId to show the success toast once.
            pendingSongId = songItem.getMusicId();
            if (SongManager.getInstance().getSongRecord(songItem.getMusicId()) == null) {
                SongManager.getInstance().addSongRecord(songItem.getMusicId(), songItem.getSongName(), songItem.getSingerName());
            }
        } else {
            prepareSong(songItem);
        }
    }

    @Override
    public void onSingerSelected(String singerName) {
        // Singer taps search by singer name; the flag is reset when the edit regains focus.
        singerSearch = true;
        // As a history chip does: the loading search clears the edit's focus first, so setText
        // starts no second request, whose answer could come after the next page was asked for.
        doSearch(true, singerName, true);
        searchEdit.setText(singerName);
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return true;
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    public void onSongStatusChanged(int songId) {
    }

    @Override
    public void onDownloadResult(boolean success, int songId) {
        // The long currentSongId is compared with the int songId after widening. Resetting it to 0
        // ends tracking, so later progress or results for this id are ignored.
        if (currentSongId == songId) {
            currentSongId = 0;
            if (loadSongDialog != null && loadSongDialog.isVisible()) {
                loadSongDialog.dismissDialog();
            }
            // On success the song is ordered from the current result list; if a newer search
            // replaced the list and dropped the song, nothing is ordered.
            if (success) {
                List<SongItem> items = songAdapter.getData();
                for (SongItem songItem : items) {
                    if (songItem.getMusicId() == songId) {
                        Dispatcher.orderSong(songItem.getMusicId(), songItem.getMusicName(), "");
                        pendingSongId = songId;
                    }
                }
            } else {
                AppToast.showTextToast(this,
                        ResourceUtils.getString(R.string.wastor_ktv_download_fail));
            }
        }
    }

    @Override
    public void onSongListChanged() {
        // Recomputes every result row's status from scratch: 0, or 1 when its id is among
        // SongManager's segments.
        List<SongItem> items = songAdapter.getData();
        List<MusicSegment> downloadeds = SongManager.getInstance().getSegments();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setStatus(0);
            for (int j = 0; j < downloadeds.size(); j++) {
                if (items.get(i).getMusicId() == downloadeds.get(j).musicId) {
                    items.get(i).setStatus(1);
                    // The success toast needs the pending id to appear in a segment owned by this
                    // user; resetting pendingSongId makes it show once per order.
                    if (pendingSongId != 0 && pendingSongId == downloadeds.get(j).musicId
                            && (downloadeds.get(j).uid == WastorApplication.getInstance().getUid())) {
                        pendingSongId = 0;
                        AppToast.showTextToast(this,
                                ResourceUtils.getString(R.string.wastor_sort_success));
                    }
                }
            }
        }
        songAdapter.notifyDataSetChanged();
    }


    @Override
    public void refresh() {
        // Load-more callback: passing false makes searchOffset the row count, with no dialog and
        // no history write.
        doSearch(false, searchEdit.getText().toString().trim(), false);
    }


    @Override
    public void reportPageStart() {
    }

    @Override
    public void reportPageStop() {
    }

    @Override
    public void onDownloadProgress(long GUID, long currentBytes, long totalBytes) {
        if (currentSongId == GUID) {
            if (loadSongDialog != null && loadSongDialog.isVisible()) {
                // Multiplying by a float avoids integer division: 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                int progress = (int) ((currentBytes * 1.f / totalBytes) * 100);
                loadSongDialog.setProgress((int) progress);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is set right after super.finish, so every close, from the cancel button or the
        // event below, fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void hideKeyboard(EditText edittext) {
        if (edittext == null) {
            return;
        }
        // The application context's input method service hides the keyboard for the edit's window.
        Context context = getApplicationContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }


    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.code) {
            // EventBus is registered in onCreate for this one code, which closes the screen.
            case -610:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_search_ktv_accompany);
        // Order matters: initSearchBar creates searchEdit and initResultList creates songAdapter,
        // both needed before the keyword search below gets a reply.
        initSearchBar();
        initSearchHistory();
        initResultList();
        String key = getIntent().getStringExtra("extra_key_words");
        if(!TextUtils.isEmpty(key)){
            // If the watcher also fires for this setText, the committed search below takes a newer
            // sequence number, so its reply alone is applied.
            searchEdit.setText(key);
            singerSearch = false;
            doSearch(true, key, true);
        }
        // Listening starts after the first search; no download can be tracked before the user
        // picks a song.
        SongManager.getInstance().addListener(this);
        EventBus.getInstance().register(this, -610);
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog, then removes the EventBus and SongManager registrations
        // made in onCreate.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        SongManager.getInstance().removeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The load dialog is dismissed only when the activity is finishing; a plain stop, such as
        // moving to the background, keeps it.
        if (isFinishing()) {
            if (loadSongDialog != null) {
                loadSongDialog.dismissDialog();
            }
        }
    }

    public void handleSearchResponse(int tag, String sp, int code, Object custom) {
        // The loading dialog closes for any reply code; code 8 is the one that fills the list.
        if (null != loadingDialog)
            loadingDialog.dismiss();
        switch (code) {
            // search result request
            case 8:
                if (sp != null) {
                    // Parsed rows get the request's custom tag as search type, cast to Integer,
                    // and status 1 when already downloaded, else 0.
                    ArrayList<SongItem> songItems = SearchApi.parseSearchResults(sp);
                    List<MusicSegment> downloadeds = SongManager.getInstance().getSegments();
                    for (int i = 0; i < songItems.size(); i++) {
                        songItems.get(i).setSearchType((Integer) custom);
                        songItems.get(i).setStatus(0);
                        for (int j = 0; j < downloadeds.size(); j++) {
                            if (songItems.get(i).getMusicId() == downloadeds.get(j).musicId) {
                                songItems.get(i).setStatus(1);
                            }
                        }
                    }
                    // Only the reply to the most recent doSearch call gets here, so
                    // searchOffset matches this response.
                    if (searchOffset == 0) {
                        songAdapter.setNewData(songItems);
                    } else {
                        songAdapter.appendItems(songItems);
                    }
                    // The list is hidden when it holds no items, such as a first page with no
                    // hits.
                    if (songAdapter.getItemCount() > 0) {
                        resultRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        resultRecyclerView.setVisibility(View.GONE);
                    }
                    // An empty page disables load-more; any non-empty page keeps it on.
                    boolean canLoadMore = songItems.size() == 0 ? false : true;
                    songAdapter.setEnableLoadMore(canLoadMore);
                }
                break;
        }
    }

    @Override
    public void onResponse(int tag, Object object, int code, Object custom) {
        // Replies arrive here through the sequence-checked wrapper in doSearch; the body is cast
        // to String for handleSearchResponse.
        handleSearchResponse(tag, (String) object, code, custom);
    }
}
