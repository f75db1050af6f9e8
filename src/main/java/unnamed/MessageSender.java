/*
 * Runnable that drains a RequestQueue: under the queue's lock it takes one pending task, registers
 * it and schedules its timeout; outside the lock it sends the task as an android.os.Message. The
 * loop ends when the queue leaves state 2 or runs out of tasks, and the empty case calls
 * onQueueDrained. Send failures are passed to queue.fail, and the loop goes on to the next task.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageSender implements Runnable {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final RequestQueue client;

    public MessageSender(RequestQueue queue) {
        this.client = queue;
    }

    @O20OptimizationData
    public int stubInt(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float stubFloat(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void stubVoid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RequestQueue queue = this.client;
        while (true) {
            BaseTask task;
            // The state check, the poll and the registration happen together under the queue's
            // lock. Sending happens after the lock is released, so the lock is not held during
            // IPC.
            synchronized (queue) {
                if (queue.state != 2) {
                    return;
                } else if (queue.pendingQueue.isEmpty()) {
                    queue.onQueueDrained();
                    return;
                } else {
                    task = (BaseTask) queue.pendingQueue.poll();
                    // The task is registered under its requestId, the same value sent as arg1, and
                    // a TimeoutTask for it is scheduled 30 seconds out on the client's executor,
                    // all before the message leaves.
                    queue.activeRequests.put(task.requestId, task);
                    MessengerIpcClient.getExecutor(queue.ipcClient).schedule(new TimeoutTask(queue, task), 30L, TimeUnit.SECONDS);
                }
            }
            // Level 3 is Log.DEBUG. The StringBuilder capacity adds 8 for the "Sending " prefix.
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String valueOf = String.valueOf(task);
                Log.d("MessengerIpcClient", new StringBuilder(valueOf.length() + 8).append("Sending ").append(valueOf).toString());
            }
            Context context = MessengerIpcClient.getContext(queue.ipcClient);
            Messenger messenger = queue.replyMessenger;
            Message obtain = Message.obtain();
            obtain.what = task.what;
            obtain.arg1 = task.requestId;
            obtain.replyTo = messenger;
            // The payload wraps the task data with a oneWay flag and this app's package name under
            // the keys "oneWay", "pkg" and "data".
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", task.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", task.data);
            obtain.setData(bundle);
            try {
                queue.messengerWrapper.send(obtain);
            } catch (RemoteException e) {
                // A failed send is reported to the queue with code 2 and the exception message.
                // The next loop pass checks the state again under the lock.
                queue.fail(2, e.getMessage());
            }
        }
    }
}
