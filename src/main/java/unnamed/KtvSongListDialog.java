/*
 * Bottom-anchored dialog that lists the KTV song queue from SongManager. From the list the user
 * can delete a queued song, mark one as admin, or leave for the song picker; when the room owner
 * is on mic it also shows a toggle for admin mic control. onAttach registers this dialog with
 * SongManager and with the EventBus for code -609, and onDetach removes both. onViewCreated binds
 * the views and the adapter before onStart fills them. onStart first checks that user info is
 * cached for each queued singer: missing uids go into one batch request whose callback fills the
 * list, and otherwise the list is shown at once. A delete is confirmed in a reused ConfirmDialog,
 * and onSongListChanged detects that it finished through pendingDeleteId.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorRatioRelativeLayout;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog displaying the KTV song queue.
 * <p>
 * Shows the songs queued in the KTV room and, for the room owner, a toggle for admin mic control.
 * <p>
 * The dialog sits at the bottom of the screen, full width, with a height of 4/3 of the width.
 */
public class KtvSongListDialog extends BaseDialogFragment implements EventBus.EventListener, View.OnClickListener, SongManager.SongManagerListener, KtvQueueAdapter.Listener {

    public TextView controlMikeTip;       // Tip shown while admin mic control is on
    public TextView songCountText;        // Total song count
    public TextView controlMikeView;      // Admin mic control toggle
    public TextView findSongOne;          // Find-song button shown when the list is empty
    public TextView findSongTwo;          // Find-song button shown when the list is not empty

    // ========== State ==========
    public KtvQueueAdapter songAdapter;
    public RecyclerView songListView;
    /**
     * This is the snapshot taken in onStart; the loadUserInfo callback shows this same list rather
     * than a fresh one from SongManager.
     */
    public List<MusicSegment> songs;
    /**
     * Zero means no delete is awaited. The confirm button sets it, and onSongListChanged clears it
     * once that seq no longer appears in the list.
     */
    public int pendingDeleteId;           // Seq of the song being deleted
    public ConfirmDialog deleteDialog;    // Delete confirmation dialog

    /**
     * Set in onStart only when the owner is on mic and a current room exists, so toggleMike sends
     * 0 in any other case.
     */
    public int currentSessionId;          // Current room ID

    public KtvSongListDialog() {
    }

    // ========== Lifecycle ==========

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflater.inflate(R.layout.wastor_dialog_fragment_ktv_song_list, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        //set bottom full width, 4:3 height
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtils.getScreenWidth();
        // For a screen 1080 px wide, the window is 1080 px wide and 1080 * 4 / 3 = 1440 px tall,
        // pinned to the bottom edge.
        lp.height = (int) (DensityUtils.getScreenWidth() * 4f / 3f);
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttach(context);
        // The listener is added here and removed in onDetach, so song list callbacks only reach
        // this dialog while it is attached.
        SongManager.getInstance().addListener(this);
        // Admin mode response event
        EventBus.getInstance().register(this, -609);
    }

    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        // The same list reference is kept in the songs field for the deferred display in
        // loadUserInfo.
        songs = SongManager.getInstance().getSegments();
        ArrayList<Integer> needLoadIds = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            final MusicSegment segment = songs.get(i);
            UserDetail user;
            // The current user's own entry comes from getCurrentUser rather than the cache of
            // other users.
            if (segment.uid != WastorApplication.getInstance().getUid()) {
                user = UserInfoManager.getInstance().getCached(segment.uid);
            } else {
                user = UserInfoManager.getInstance().getCurrentUser();
            }
            // A uid is added once for each queued song whose user is missing, so a singer with two
            // songs appears twice.
            if (user == null) {
                needLoadIds.add(segment.uid);
            }
        }
        // The batch request runs only if some user info is missing; in that case the adapter is
        // filled later, in the request callback, and not here.
        if (needLoadIds.size() > 0){
            String ids = "";
            for (int i = 0; i < needLoadIds.size(); i++) {
                // The first id starts the string and each later one is joined after a comma,
                // giving one comma-separated list for the touid parameter.
                if (ids.equals("")){
                    ids = MapUtils.newBuilder(ids).append(needLoadIds.get(i)).toString();
                }else {
                    ids = CommonUtils.joinWith(ids, ",").append(needLoadIds.get(i)).toString();
                }
            }
            loadUserInfo(ids);
        } else {
            songAdapter.setData(songs);
            songCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_ktv_song_count), songs.size()));
        }
        // These visibilities follow what the adapter holds right now, so while user info is still
        // loading they reflect the earlier contents; the request callback sets them again.
        findSongOne.setVisibility(songAdapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
        findSongTwo.setVisibility(songAdapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
        // Both admin controls are hidden by default, and only the owner-on-mic branch below can
        // show them.
        controlMikeTip.setVisibility(View.GONE);
        controlMikeView.setVisibility(View.GONE);
        if (RoomCore.getInstance().isOwnerOnMic()) {
            controlMikeView.setVisibility(View.VISIBLE);
            controlMikeView.setSelected(false); //default off
            final RoomInfo roomInfo = Dispatcher.getCurrentRoom();
            if (null != roomInfo) {
                currentSessionId = roomInfo.getRoomId();
                if (roomInfo.getPropers() != null) {
                    // The adapter gets the room's KTV mic model as its admin mode whenever room
                    // properties exist, even when the model is not 1.
                    songAdapter.setAdminMode(roomInfo.getPropers().getKtvMicModel());
                }
                // Model 1 means admin control is on, so the toggle starts selected and the tip is
                // shown.
                if (roomInfo.getPropers() != null && roomInfo.getPropers().getKtvMicModel() == 1) {
                    controlMikeView.setSelected(true);
                    controlMikeTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetach();
        SongManager.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);


        songCountText = view.findViewById(R.id.wastor_tv_song_count);
        songCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_ktv_song_count), 0));
        controlMikeView = view.findViewById(R.id.wastor_tv_control_mike);
        controlMikeView.setOnClickListener(this);
        // Each call sets the text of the given view and returns the view found by id
        controlMikeTip = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_control_mike, controlMikeView, view, R.id.wastor_tv_control_mike_tip);
        songListView = (RecyclerView) CommonUtils.setTextAndFindView(R.string.wastor_control_mike_tip, controlMikeTip, view, R.id.wastor_rv_song_list);
        findSongOne = view.findViewById(R.id.wastor_tv_go_to_find_song_one);
        findSongTwo = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_ktv_sing, findSongOne, view, R.id.wastor_tv_go_to_find_song_two);
        RelativeLayout llBottom = (RelativeLayout) CommonUtils.setTextAndFindView(R.string.wastor_ktv_sing, findSongTwo, view, R.id.wastor_rl_song_opt);
        WastorRatioRelativeLayout wastorRatioRelativeLayout = view.findViewById(R.id.wastor_rl_bg);
        findSongOne.setOnClickListener(this);
        findSongTwo.setOnClickListener(this);
        songListView.setLayoutManager(new WastorWrapLinearLayoutManager(getContext()));
        // The adapter is created once for each fragment instance and kept if the view is
        // recreated, so its listener is only set the first time.
        if (songAdapter == null) {
            songAdapter = new KtvQueueAdapter();
            songAdapter.setListener(this);
        }
        songListView.setAdapter(songAdapter);
    }

    // ========== Listeners ==========

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_tv_control_mike: // Toggle admin mic control
                // This requests the opposite of the current selection: a selected toggle sends 0
                // and an unselected one sends 1. The view itself changes only when the -609
                // response arrives in onEvent.
                toggleMike(!v.isSelected() ? 1 : 0);
                break;
            case R.id.wastor_tv_go_to_find_song_one: // Find-song button (empty state)
            case R.id.wastor_tv_go_to_find_song_two: // Find-song button (non-empty state)
                // The dialog is dismissed before startSinging, which then opens the rank or shows
                // a toast.
                dismiss();
                startSinging();
                break;
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (event.code == -609) { // Admin mode response
            // This closes the LoadingDialog that toggleMike opened, whatever the outcome.
            LoadingDialog.dismiss();
            // In this code the cancelled flag selects the success branch. event.tag then carries
            // the new mode as an Integer, where 1 means admin control on; the cast fails if the
            // tag is not an Integer.
            if (event.cancelled) {
                int busiCode = (Integer) event.tag;
                final boolean admin = busiCode == 1;
                controlMikeView.setSelected(admin);
                controlMikeTip.setVisibility(admin ? View.VISIBLE : View.GONE);
                songAdapter.setAdminMode(busiCode);
                songAdapter.notifyDataChanged();
            } else {
                AppToast.show(getContext(), ResourceUtils.getString(R.string.wastor_ktv_admin_mode_fail));
            }
        }
    }

    @Override
    public void onDownloadProgress(long ct, long tt, long startAt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    }

    public void startSinging() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final RoomInfo roomInfo = Dispatcher.getCurrentRoom();
        // With no room, no properties, or a mic model other than 1, the seat checks below are
        // skipped.
        if (roomInfo == null || roomInfo.getPropers() == null || roomInfo.getPropers().getKtvMicModel() != 1) {
            // Outside KTV mode 1 the rank opens directly
            KRoomPresenter.getInstance().showRank();
            return;
        }

        // At mode 1, check whether the user already holds a seat
        final List<MicUserInfo> micList = RoomCore.getInstance().getSeatList();
        final int cnt = micList.size();
        boolean empty = false;
        // The scan returns early if the current user already holds a seat. An empty seat, or one
        // whose user cannot be read, sets empty.
        for (int i = 0; i < cnt; i++) {
            try {
                final MicSlot user = micList.get(i).getUser();
                if (user != null && user.getUid() == WastorApplication.getInstance().getUid()) {
                    // Already seated
                    KRoomPresenter.getInstance().showRank();
                    return;
                }
                if (user == null) {
                    empty = true;
                }
            } catch (Exception e) {
                empty = true;
            }
        }

        final RoomProfile current = RoomCore.getInstance().getRoomInfo();
        if (current == null) return;
        final MicSlot user = RoomCore.getInstance().getSelfUser();
        // Worked case: with mic mode 1, seats [A, empty], the current user in neither seat and
        // micMode 0, empty is true, so a sing request is sent and the rank opens. If both seats
        // are taken, a toast asks the user to apply for a seat instead.
        if (current.getMicMode() == 0 || (user != null && user.isSeated())) {
            if (empty) {
                // Request a free seat for the current user
                Dispatcher.sendSingRequest(WastorApplication.getInstance().getUid(), -1, 0 ,0);
                KRoomPresenter.getInstance().showRank();
            } else {
                AppToast.showShort(getContext(), R.string.wastor_apply_for_seats_before_sing);
            }
        } else {
            // With a nonzero mic mode, a user who is not seated gets only the toast, even when a
            // seat is free.
            AppToast.showShort(getContext(), R.string.wastor_apply_for_seats_before_sing);
        }

    }

    @Override
    public void onSongAction(final MusicSegment item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The delete request is sent at once, without the confirmation that onDeleteRequested
        // shows.
        Dispatcher.sendDeleteRequest(item.uid, item.seq, "");

    }

    @Override
    public void onDeleteRequested(final MusicSegment item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        confirmDelete(item);
    }

    @Override
    public void onSetAdmin(MusicSegment song) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JSONObject data = new JSONObject();
        try {
            // The admin request carries the payload {"admin":1} for the song's uid and seq; if
            // building the JSON fails, nothing is sent.
            data.put("admin", 1);
            Dispatcher.sendAdminRequest(song.uid, song.seq, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadResult(boolean on, int seatCnt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void onSongsLoaded(int cnt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSongListChanged() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This reads the current segments from SongManager and not the songs snapshot from
        // onStart.
        songAdapter.setData(SongManager.getInstance().getSegments());
        songCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_ktv_song_count), songAdapter.getCount()));
        findSongOne.setVisibility(songAdapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
        findSongTwo.setVisibility(songAdapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
        // Worked case: with pendingDeleteId 7 and seqs [5, 7], the loop returns and the id stays
        // pending. The next change with [5] clears it to 0 and shows the success toast once.
        if (pendingDeleteId != 0) {
            for (int i = 0; i < songAdapter.getCount(); i++) {
                if (((MusicSegment) songAdapter.getItemAt(i)).seq == pendingDeleteId) return;
            }
            pendingDeleteId = 0;
            AppToast.show(getContext(), ResourceUtils.getString(R.string.wastor_del_mic_success));
        }
    }

    // ========== Data Loading ==========

    private void toggleMike(int nextState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The loading dialog stays up until the -609 response is handled in onEvent.
        LoadingDialog.show(getActivity());
        RoomManager.getInstance().setAdminControl(currentSessionId, nextState);
    }

    private void loadUserInfo(String userIds) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.batchGetUserinfoV2");
        params.put("touid", userIds);
        HttpClient.request(WastorConstants.indexPhpUrl, "user.batchGetUserinfoV2", HttpClient.HttpMethod.POST, params,
                new HttpClient.Callback() {
                    public void onResponse(final int error, final String response, final int cookie, final Object object) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // Any code other than 200, and any JSON failure, is dropped without a
                        // message, so the adapter keeps its earlier contents.
                        if (error == 200) {
                            try {
                                JSONObject baseEntity = new JSONObject(response);
                                // The user array is parsed and saved only when
                                // EnvelopeReader.hasMissingCode returns true for the response.
                                if (EnvelopeReader.hasMissingCode(baseEntity)) {
                                    JSONArray array = EnvelopeReader.getResponseArray(baseEntity);
                                    for (int i = 0; i < array.length(); i++) {
                                        UserDetail userInfo = UserDetail.parseUser(array.getJSONObject(i));
                                        UserInfoManager.getInstance().saveUser(userInfo);
                                    }
                                    // The list is shown only after every returned user is saved,
                                    // so the adapter can find each singer's info in the cache.
                                    songAdapter.setData(songs);
                                    songCountText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_ktv_song_count), songs.size()));
                                    findSongOne.setVisibility(songAdapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
                                    findSongTwo.setVisibility(songAdapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleResponse(final int error, final Object response, final int cookie, final Object object) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The raw response is cast to String and passed to onResponse; a response
                        // that is not a String throws ClassCastException here.
                        onResponse(error, (String) response, cookie, object);
                    }
                }, 0, null
        );
    }

    /**
     * Shows a confirmation dialog before deleting a song from the queue.
     */
    private void confirmDelete(final MusicSegment segment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The message and cancel button are set only when the dialog is first built; the positive
        // button is replaced on every call because its listener captures this segment.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(getContext());
            deleteDialog.setMessage(ResourceUtils.getString(R.string.wastor_del_mic_tip));
            deleteDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onButtonClick(final DialogHandle handle, final int btnIndex) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    handle.dismiss();
                }
            });
        }
        deleteDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), new DialogButtonListener() {
            @Override
            public void onButtonClick(final DialogHandle handle, final int btnIndex) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Status 4 sends a mic request with the value 1. Every other status sends the song
                // name as JSON instead.
                if (segment.status == 4) {
                    Dispatcher.sendMicRequest(segment.uid, segment.seq, 1);

                } else {
                    JSONObject jsonData = new JSONObject();
                    try {
                        final KtvSong songInfo = SongManager.getInstance().getSongById(segment.musicId);
                        // If SongManager does not know the music id, no name is added and the JSON
                        // sent is {}.
                        if (null != songInfo) {
                            jsonData.put("songName", songInfo.name);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Dispatcher.sendMicRequestWithData(segment.uid, segment.seq,jsonData.toString());
                }
                // This is set after the request is sent, and onSongListChanged then waits for this
                // seq to leave the list.
                pendingDeleteId = segment.seq;
            }
        });
        deleteDialog.show();
    }

}
