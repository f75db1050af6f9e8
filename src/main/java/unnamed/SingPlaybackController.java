/*
 * Drives a sing mode in a room. It keeps the song queue, a song table keyed by id and a settings
 * snapshot, and pushes changes to one attached KtvListener. Every update to that listener goes
 * through a Handler on the main looper as a message coded 100 to 108, so room events arriving on
 * any thread reach the view on the main thread. Room events come in through RoomEventDispatcher,
 * which the constructor registers with and destroy unregisters from. The static volume, pitch and
 * reverb setters store their value and forward it to AgoraRadio.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.agora.WastorAccDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import kotlin.jvm.functions.Function2;

import miller.MillerParty;
import kotlin.Unit;

public final class SingPlaybackController implements RoomStatus<KtvListener>, RoomEventListener {
    /**
     * Written and cleared only inside handleMessage on the main thread; while it is null, every
     * message except 100 is dropped.
     */
    public KtvListener view;
    /**
     * Handed to the listener through Collections.unmodifiableList, which is a read-only view, so
     * the listener sees later changes made by setItems.
     */
    public final ArrayList<MusicSegment> pendingItems = new ArrayList<>();
    /**
     * The constructor seeds id 0; destroy clears it.
     */
    public final SparseArray<KtvSong> itemsById = new SparseArray<>();

    public final PlaybackSettings settings = new PlaybackSettings();
    /**
     * Filled in updateRoom from getKtvAdminControl and getKtvMicModel, and passed to
     * onSeatStateChanged by message 105.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * These statics are shared by all instances, so a new controller starts from the values an
     * earlier one left.
     */
    public static int maxVolume = 100;

    public static int defaultVolume = 45;

    /**
     * Cumulative: each adjustVolumeOffset call adds to it.
     */
    public static int volumeOffset;

    /**
     * -1 until setSelectedIndex is called.
     */
    public static int selectedIndex = -1;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public transient char marker;

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread in the order the
     * messages were posted.
     */
    public final class PlaybackHandler extends Handler  {
        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public transient char marker;

        @O20OptimizationData
        public transient long timestamp;

        public PlaybackHandler(Looper looper) {
            super(looper);
        }

        @O20OptimizationData
        public float getFactor(long j) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public float getScale() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public int compare(float f, float f2) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1;
        }

        /**
         * Message 100 stores the listener before the null check, so attaching works even when no
         * view is set; any exception in a callback is printed and swallowed.
         */
        @Override
        public final void handleMessage(Message msg) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            super.handleMessage(msg);
            try {
                int what = msg.what;
                SingPlaybackController playbackController = SingPlaybackController.this;

                try {
                    if (100 == what) {
                        playbackController.view = (KtvListener) msg.obj;
                    }
                    KtvListener ktvListener = playbackController.view;
                    // Messages that arrive before attach or after detach are lost, not deferred.
                    if (ktvListener == null) {
                        return;
                    }
                    switch (what) {
                        case 100:
                            ktvListener.inflateView();
                            // Each message sends a fresh shallow clone, so the listener cannot
                            // change the controller's own settings fields.
                            playbackController.view.onStateChanged(playbackController.settings.copy());
                            playbackController.view.onSongsUpdated(Collections.unmodifiableList(pendingItems), null);
                            return;
                        case 101:
                        case 102:
                            ktvListener.release();
                            playbackController.view = null;
                            // Drops updates still queued for the released view.
                            this.removeCallbacksAndMessages(null);
                            return;
                        case 103:
                            ktvListener.onSeatChanged(msg.arg1);
                            return;
                        case 104:
                            ktvListener.onSingStateChanged((Boolean) msg.obj);
                            return;
                        case 105:
                            ktvListener.onSeatStateChanged(videoWidth, videoHeight);
                            return;
                        case 106:
                            ktvListener.onSongsUpdated(Collections.unmodifiableList(pendingItems), null);
                            return;
                        case 107:
                            ktvListener.onStateChanged(playbackController.settings.copy());
                            return;
                        case 108:
                            // A null obj throws here; the surrounding catch prints the exception.
                            ktvListener.onSongRequested(msg.obj.toString(), msg.arg2);
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before the
     * constructor runs.
     */
    public final PlaybackHandler handler = new PlaybackHandler(Looper.getMainLooper());
    /** 1 while a song is on stage (the queue's head, setItems). */
    public int state;

    /**
     * Snapshot sent to the listener; its fields are primitives, so the clone made by Object.clone
     * is a full copy.
     */
    public static final class PlaybackSettings implements Cloneable {
        /** The singer on stage. */
        public int userId;

        public int getUserId() {
            return userId;
        }
        @O20OptimizationData
        public transient int count;

        @O20OptimizationData
        public transient long cursor;

        @O20OptimizationData
        public transient float level;

        @O20OptimizationData
        public float getVolumeScale() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void resize(int i, int i2) {
            int i3 = MillerParty.millerSign;
            MillerParty.millerSign = (i3 >> 3) << 1;
        }

        @O20OptimizationData
        public int offsetFor(long j) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return copy();
        }

        /**
         * super.clone succeeds because the class implements Cloneable.
         */
        public PlaybackSettings copy() throws CloneNotSupportedException {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return (PlaybackSettings) super.clone();
        }

        public final int getIndex() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 0;
        }

        public final boolean isDirty() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return false;
        }

        /**
         * Returns a new UserDetail whose uid is 0.
         */
        public final UserDetail createSnapshot() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            UserDetail userInfo = new UserDetail();
            userInfo.setUid(0);
            return userInfo;
        }
    }

    public final WastorAccDecoder accDecoder = new WastorAccDecoder(new Function2() {
        @O20OptimizationData
        public transient long timestamp;

        @O20OptimizationData
        public transient char marker;

        @O20OptimizationData
        public long offsetFor(long j) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public int weight() {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return 1;
        }

        // Casts its arguments; values that are not a String and an Integer throw
        // ClassCastException.
        @Override
        public Object invoke(Object str, Object id) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            return handleResult((String) str, (Integer) id);
        }

        public Unit handleResult(String str, Integer id) {
            int i = MillerParty.millerSign;
            MillerParty.millerSign = (i >> 3) << 1;
            if (id != null) {
                int typeResult = id;
                settings.getClass();
                if (typeResult == 0 && WastorApplication.getInstance().getCurrentIndex() == settings.getIndex()) {
                    settings.getClass();
                    settings.getClass();
                }
            }
            return null;
        }
    });

    /**
     * Created in the constructor and emptied by destroy.
     */
    public final HashMap cache;

    @Override
    public final boolean isIdle() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return true;
    }

    /**
     * attach only posts message 100, so the new view becomes current once the main thread handles
     * it, not when this method returns.
     */
    public final KtvModeController createView(MsgHostFragment msgHostFragment, FrameLayout frameLayout) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        KtvModeController vocalSyllableView = new KtvModeController(msgHostFragment, frameLayout, null, this);
        attach(vocalSyllableView);
        return vocalSyllableView;
    }

    @O20OptimizationData
    public int indexForTime(long j) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long readTime() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long computeRatio(float f, float f2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    /**
     * Registers for room events first, then reapplies the current static pitch and music volume,
     * since adding 0 changes nothing but calls setKTVPitch again.
     */
    public SingPlaybackController() {
        RoomEventDispatcher.getInstance().addListener(this);
        adjustVolumeOffset(0);
        setDefaultVolume(defaultVolume);

        KtvSong noBgmItem = new KtvSong();
        noBgmItem.songId = 0;
        noBgmItem.totalCount = 300;
        noBgmItem.name = ResourceUtils.getString(com.miller.parties.R.string.wastor_no_bgm_sing);
        // Id 0 names the no-backing-music choice, with a totalCount of 300.
        itemsById.put(0, noBgmItem);

        cache = new HashMap();
    }

    @Override
    public final void updateRoom(RoomProfile roomInfo) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        // sendDelayed coalesces, so several updates before the main thread runs produce one 105,
        // and it reads the latest values.
        this.videoWidth = roomInfo.getKtvAdminControl();
        this.videoHeight = roomInfo.getKtvMicModel();
        sendDelayed(105, 0);
    }

    @Override
    public final int getModeType() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 3;
    }

    @Override
    public final int getSubMode() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 0;
    }

    /**
     * Stops the decoder and unregisters first so no new events arrive, clears the queued messages,
     * then posts 102 after 100 ms so the listener is still released on the main thread.
     */
    @Override
    public final void destroy() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        accDecoder.stop();
        RoomEventDispatcher.getInstance().removeListener(this);
        Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        try {
            pendingItems.clear();
            itemsById.clear();
            cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after removeCallbacksAndMessages, so this message survives the clearing above.
        handler.sendMessageDelayed(Message.obtain(handler, 102), 100);
        settings.getIndex();
        WastorApplication.getInstance().getCurrentIndex();
    }

    public static void setMaxVolume(int maxValue) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        maxVolume = maxValue;
        AgoraRadio.getInstance().setKTVHumanVolume(maxVolume);
    }

    /**
     * The stored value is applied to music volume only while the mic is off; otherwise it is only
     * stored.
     */
    public static void setDefaultVolume(int defValue) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        defaultVolume = defValue;
        if (!RoomCore.getInstance().micOn) {
            AgoraRadio.getInstance().setKTVMusicVolume(defaultVolume);
        }
    }

    /**
     * Relative change: from 0, calls with 2 and then -1 leave 1, which is passed to setKTVPitch;
     * no bounds are applied.
     */
    public static void adjustVolumeOffset(int offsetChange) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        volumeOffset = offsetChange + volumeOffset;
        AgoraRadio.getInstance().setKTVPitch(volumeOffset);
    }

    public static void setSelectedIndex(int index) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        selectedIndex = index;
        AgoraRadio.getInstance().setReverbType(selectedIndex);
    }

    /**
     * Unlike sendDelayed, this is not coalesced: each call posts its own 104.
     */
    @Override
    public final void setSelfOnMic(boolean enabled) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Message.obtain(handler, 104, Boolean.valueOf(enabled)).sendToTarget();
    }

    @Override
    public final void detach() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Message.obtain(handler, 101).sendToTarget();
    }

    /**
     * The value reaches the listener as arg1 of message 103, through onSeatChanged.
     */
    @Override
    public final void onRoleChanged(int percentage) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Message message = Message.obtain(handler, 103);
        message.arg1 = percentage;
        message.sendToTarget();
    }

    @Override
    public final void refresh() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    /**
     * Returns the live queue, not a copy; changes made through it affect what the listener sees.
     */
    public final ArrayList<MusicSegment> getItems() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return pendingItems;
    }

    /**
     * The room's song queue as the room server last answered it; the stage (and through it the song table) shows it.
     * The member whose song heads it is the singer on stage (none, 0, while it is empty); the stage hears the settings anew.
     */
    public final void setItems(List<MusicSegment> items) {
        pendingItems.clear();
        pendingItems.addAll(items);
        // For items [A with uid 7, B], userId becomes 7 and state 1; an empty list sets both to 0.
        settings.userId = items.isEmpty() ? 0 : items.get(0).uid;
        state = items.isEmpty() ? 0 : 1;
        sendDelayed(106, 0);
        sendDelayed(107, 0);
    }

    /**
     * Despite the name, a delay of 0 just queues the message behind those already posted.
     */
    public final void sendDelayed(int actionId, long delay) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Handler handler = this.handler;
        // Skips posting when the same code is already queued, so bursts of updates collapse into
        // one callback.
        if (!handler.hasMessages(actionId)) {
            handler.sendMessageDelayed(Message.obtain(handler, actionId), delay);
        }
    }

    @Override
    public final void refreshSeats() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    @Override
    public final void onPkStateChanged() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    @Override
    public final void onSpeakEvent(SeatUpdateEvent event) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    @Override
    public final void showEmoji(int position, EmojiInfo value, int trackId) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    public final void onSegment(int trackId, RoomGiftInfo value) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    public final void attach(KtvListener ktvListener) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Message.obtain(handler, 100, ktvListener).sendToTarget();
    }

    /**
     * SparseArray.get returns null for an unknown id.
     */
    public final KtvSong getItem(int songId) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        try {
            return itemsById.get(songId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
