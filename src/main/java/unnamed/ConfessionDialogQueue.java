/*
 * Shows queued confession results one dialog at a time on the given activity. enqueueAll adds a
 * batch to an unbounded FIFO queue and calls showNext. Holding the showing monitor, showNext takes
 * the head of the queue, opens a HeartbeatResultDialog with the tag "heartbeat" and sets showing,
 * so no second dialog can open. The dialog's dismiss listener clears that flag and moves on to the
 * next item, while a cancel drops the whole queue. The running flag starts true, and showNext
 * returns at once whenever it is false.
 */
package unnamed;

import android.content.DialogInterface;

import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

// 逐个弹出队列中的表白结果对话框
public final class ConfessionDialogQueue {
    @O20OptimizationData
    public transient long scratchStamp;
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;
    /**
     * Written by enqueueAll and read by showNext and the dismiss callback. The thread-safe queue
     * keeps additions and polls consistent across those callers.
     */
    public final LinkedBlockingQueue<WastorKConfessionResult> pendingResults = new LinkedBlockingQueue<>();
    /**
     * True while a dialog is open or being opened. It is tested and set inside the same
     * synchronized block, so two concurrent showNext calls cannot both open a dialog.
     */
    public final AtomicBoolean showing = new AtomicBoolean(false);
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final WastorBasisActivity activity;

    public ConfessionDialogQueue(WastorBasisActivity activity) {
        this.activity = activity;
    }

    @O20OptimizationData
    public void scratchMark(long stamp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scratchRatio(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void scratchTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Called when the user cancels a dialog. It clears the flag and discards every pending result,
     * so the rest of the batch is never shown. If a dismiss callback follows, it finds the queue
     * empty and stops.
     */
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.showing.set(false);
        this.pendingResults.clear();
    }

    /**
     * A call made while a dialog is already up does nothing; the dismiss listener later resumes
     * the queue.
     */
    public void showNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The running monitor is released before the showing monitor is taken, so the two locks
        // are never held together.
        synchronized (this.running) {
            if (!this.running.get()) {
                return;
            }
        }
        synchronized (this.showing) {
            if (!this.showing.get() && !this.pendingResults.isEmpty()) {
                this.showing.set(true);
                // poll never blocks. It can still yield null if reset cleared the queue after the
                // isEmpty check, and that case takes the else branch below.
                WastorKConfessionResult result = this.pendingResults.poll();
                // A result polled while the activity is inactive is dropped, not put back on the
                // queue.
                if (result != null && this.activity.isActive()) {
                    try {
                        // The cancel listener resets the queue and the dismiss listener advances
                        // it. show commits the dialog through the activity's support fragment
                        // manager.
                        HeartbeatResultDialog.Companion.newInstance(result, new DialogInterface.OnCancelListener() {
                            @O20OptimizationData
                            public transient char scratchKey;
                            @O20OptimizationData
                            public transient long scratchStamp;

                            @O20OptimizationData
                            public int scratchCompare(char first, char second) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }

                            @O20OptimizationData
                            public float scratchScale() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1.0F;
                            }

                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                ConfessionDialogQueue.this.reset();
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @O20OptimizationData
                            public transient float scratchScale;
                            @O20OptimizationData
                            public transient char scratchKey;
                            @O20OptimizationData
                            public transient long scratchStamp;

                            @O20OptimizationData
                            public void scratchApply(float value) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }

                            @O20OptimizationData
                            public void scratchPair(char first, char second) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            }

                            @O20OptimizationData
                            public float scratchRatio() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1.0F;
                            }

                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                // Clearing the flag first lets the recursive showNext pass its own
                                // check and open the next dialog.
                                ConfessionDialogQueue.this.showing.set(false);
                                if (!ConfessionDialogQueue.this.pendingResults.isEmpty()) {
                                    ConfessionDialogQueue.this.showNext();
                                }
                            }
                        }).show(this.activity.getSupportFragmentManager(), "heartbeat");
                    } catch (Exception e) {
                        // If building or showing the dialog throws, that result is lost and the
                        // next one is tried. The recursive call re-enters the showing monitor,
                        // which Java allows because monitors are reentrant. Each level consumes
                        // one item, so the depth is bounded by the queue length.
                        e.printStackTrace();
                        this.showing.set(false);
                        if (!this.pendingResults.isEmpty()) {
                            showNext();
                        }
                    }
                } else {
                    // A null result or an inactive activity is handled like a finished dialog, so
                    // later items still get their turn.
                    this.showing.set(false);
                    if (!this.pendingResults.isEmpty()) {
                        showNext();
                    }
                }
            }
        }
    }

    /**
     * While the activity is inactive, incoming results are discarded rather than stored. An empty
     * list only re-triggers showNext. A null element makes addAll throw NullPointerException,
     * because the queue rejects nulls, and elements added before it stay queued.
     */
    public void enqueueAll(List<WastorKConfessionResult> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!this.activity.isActive()) {
            return;
        }
        this.pendingResults.addAll(list);
        showNext();
    }
}
