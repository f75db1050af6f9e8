/*
 * Tracks the current round of a two-sided contest and pushes changes to a PkView on the main
 * thread. The constructor registers with RoomEventDispatcher, which delivers round updates to
 * onTaskUpdate. Each update rewrites the shared round and queues message 104 so the view
 * refreshes. Every view call made here goes through UiHandler messages on the main looper,
 * including attach (100) and teardown (101, 102). destroy unregisters the listener and schedules
 * teardown 100 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PkPresenter implements RoomStatus<PkView>, TaskListener {

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posted the
     * message.
     */
    public final UiHandler handler = new UiHandler(Looper.getMainLooper());
    /**
     * Holds the live round while its status is 0 or 1 and is null otherwise; getRound and
     * getModeType read it.
     */
    public PkRound round;
    /**
     * Set and cleared only inside UiHandler, so it changes only on the main thread.
     */
    public PkView view;

    @O20OptimizationData
    public transient int retryCount;
    @O20OptimizationData
    public transient float progress;
    @O20OptimizationData
    public transient long lastUpdate;

    public PkPresenter() {
        // Because registration happens here, updates can arrive before a view is attached. They
        // still update the round, but handleMessage drops their 104 refresh while view is null.
        RoomEventDispatcher.getInstance().addTaskListener(this);
    }

    @O20OptimizationData
    public int computeInterval(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setProgressRange(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onSpeakEvent(SeatUpdateEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void destroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unregistering first stops new round updates. Because teardown (101) waits 100 ms,
        // messages already queued for now, such as a pending 100 or 104, still run before release.
        RoomEventDispatcher.getInstance().removeTaskListener(this);
        Handler handler = this.handler;
        handler.sendMessageDelayed(Message.obtain(handler, 101), 100L);
    }

    @Override
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    public PkView createView(MsgHostFragment host, FrameLayout frameLayout, RecyclerView recyclerView, RelativeLayout relativeLayout) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The view is built here but attached through message 100, so it is not yet this
        // presenter's view when createView returns.
        PkView pkView = new ShapeViewHolder(this, host, frameLayout, recyclerView, relativeLayout);
        attachView(pkView);
        return pkView;
    }

    @Override
    public void refreshSeats() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }


    public PkRound getRound() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.round;
    }

    @Override
    public void setSelfOnMic(boolean visible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void onGiftReceived(int position, RoomGiftInfo giftMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void updateRoom(RoomProfile roomInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onPkStateChanged() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public int getSubMode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    // 1 while a round is in status 0 or 1, otherwise 0
    @Override
    public int getModeType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PkRound pkRound = this.round;
        if (pkRound != null) {
            int status = pkRound.status;
            if (status == 0 || status == 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean isIdle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @Override
    public void onRoleChanged(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The value rides in arg1 and reaches the view as onIndexChanged on the main thread.
        Message message = Message.obtain(this.handler, 99);
        message.arg1 = value;
        message.sendToTarget();
    }

    @Override
    public void detach() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same teardown as destroy, but it runs right away and does not unregister from
        // RoomEventDispatcher.
        Message.obtain(this.handler, 102).sendToTarget();
    }

    /**
     * Overwrites the round from one update. Each side's list is replaced and its total recomputed
     * from item scores. A null list leaves that side empty with a total of 0; for example, scores
     * 40 and 60 in redList give totalA 100.
     */
    public void fillRound(PkRound pkRound, int status, int seconds, List<MicItem> redList, List<MicItem> blueList, String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        pkRound.status = status;
        pkRound.title = title;
        // The 1000L makes the product long, so large second counts cannot overflow int. For
        // example, 30 seconds at an uptime of 1,000,000 ms gives 1,030,000.
        pkRound.startTime = seconds * 1000L + SystemClock.elapsedRealtime();
        pkRound.listA.clear();
        pkRound.totalA = 0L;
        if (redList != null) {
            pkRound.listA.addAll(redList);
            for (MicItem item : redList) {
                pkRound.totalA += item.score;
            }
        }
        pkRound.listB.clear();
        pkRound.totalB = 0L;
        if (blueList != null) {
            pkRound.listB.addAll(blueList);
            for (MicItem item : blueList) {
                pkRound.totalB += item.score;
            }
        }
    }

    public void sendDelayed(int what, long delayMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Handler handler = this.handler;
        // Posts only if no message with this what is already queued, so a burst of updates
        // collapses into one refresh.
        if (!handler.hasMessages(what)) {
            handler.sendMessageDelayed(Message.obtain(handler, what), delayMillis);
        }
    }

    @Override
    public void onTaskUpdate(int status, int seconds, List<MicItem> redList, List<MicItem> blueList, String title) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Statuses 0 and 1 reuse one round object across updates; any other status ends the round
        // and clears it.
        if (status == 0 || status == 1) {
            if (this.round == null) {
                this.round = new PkRound();
            }
            fillRound(this.round, status, seconds, redList, blueList, title);
        } else {
            // Status 2 fills a fresh PkRound, so the result shown and attached to the chat is not
            // the round being cleared. The text is red when totalA is larger (120 to 80), blue
            // when totalB is larger, and a tie when the totals are equal.
            if (status == 2) {
                PkRound pkRound = new PkRound();
                fillRound(pkRound, status, seconds, redList, blueList, title);
                Message.obtain(this.handler, 105, pkRound).sendToTarget();
                ChatMessage chatMessage = new ChatMessage(new MicSlot(), new MicSlot(), ResourceUtils.getString(pkRound.totalA > pkRound.totalB ? R.string.wastor_pk_time_res_red : pkRound.totalB > pkRound.totalA ? R.string.wastor_pk_time_res_blue : R.string.wastor_pk_time_res_tie), 35);
                chatMessage.payload = pkRound;
                RoomCore.getInstance().addChat(chatMessage, true);
            }
            // Statuses other than 0, 1 and 2 clear the round without posting a result.
            this.round = null;
        }
        // Every update, whatever its status, asks for one view refresh.
        sendDelayed(104, 0L);
    }

    @Override
    public void showEmoji(int position, EmojiInfo group, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void attachView(PkView display) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Message.obtain(this.handler, 100, display).sendToTarget();
    }


    public static final class PkRound {
        public String title;

        @O20OptimizationData
        public transient char flag;
        @O20OptimizationData
        public transient long tick;

        /**
         * 3 is the starting status, which getModeType treats as no active round.
         */
        public int status = 3;
        public long startTime = 0;
        public long totalA = 0;
        public long totalB = 0;
        public final ArrayList<MicItem> listA = new ArrayList<>();
        public final ArrayList<MicItem> listB = new ArrayList<>();


        @O20OptimizationData
        public float scaleFlag(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void adjustTick(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }


    public final class UiHandler extends Handler {

        @O20OptimizationData
        public transient long stamp;
        @O20OptimizationData
        public transient float ratio;
        @O20OptimizationData
        public transient char mark;

        @O20OptimizationData
        public void setRatio(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public UiHandler(Looper looper) {
            super(looper);
        }

        @O20OptimizationData
        public void compareMarks(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void handleMessage(Message message) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.handleMessage(message);
            try {
                int what = message.what;
                PkPresenter pkPresenter = PkPresenter.this;
                // Message 100 installs the view before the null check, so it is the only message
                // that can run without a view. Every other message is dropped while view is null.
                if (100 == what) {
                    pkPresenter.view = (PkView) message.obj;
                }
                PkView display = pkPresenter.view;
                if (display == null) {
                    return;
                }
                switch (what) {
                    case 98:
                        display.onVisibilityChanged((Boolean) message.obj);
                        return;
                    case 99:
                        display.onIndexChanged(message.arg1);
                        return;
                    case 100:
                        display.inflateView();
                        // After inflating, the view also takes the current state at once.
                        pkPresenter.view.updateState();
                        return;
                    case 101:
                    // Both ids release the view, clear it and remove every pending message and
                    // callback, so no queued refresh reaches a released view.
                    case 102:
                        display.release();
                        pkPresenter.view = null;
                        removeCallbacksAndMessages(null);
                        return;
                    case 104:
                        display.updateState();
                        return;
                    case 105:
                        display.showPkResult((PkRound) message.obj);
                        return;
                    default:
                }
            } catch (Exception e) {
                // Exceptions from view code are printed and swallowed, so one failing message does
                // not crash the main loop.
                e.printStackTrace();
            }
        }
    }
}
