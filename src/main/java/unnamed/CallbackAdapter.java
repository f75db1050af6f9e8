/*
 * Adapts six callback interfaces to static handler methods by storing an owner, an argument and an
 * extra value together with an integer id. Each callback casts the stored values to the types its
 * target expects and forwards them along with the value the callback receives. onResult and
 * onFlowResult pick their target by the id, and the other callbacks ignore it. A wrong pairing of
 * id and stored types surfaces as a ClassCastException only when the callback actually fires.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlarex.wpty.page.activity.WastorLoginNavActivity;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity$GoogleLoginCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class CallbackAdapter implements TaskRunner2.Task, EventStore.Function, TaskRunner3, WastorUrlRouter.UrlCallback, WastorLoginNavActivity.LoginCallback, WastorBaseDialogFragment.DismissListener {
    public final int dispatchId;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    @Override
    public final Object onResult(Object result) {
        int id = this.dispatchId;
        Object extra = this.extra;
        Object argument = this.argument;
        EventStore db = (EventStore) this.owner;
        // Ids 1 to 3 each select one store operation. Every other id, including 0 or 4, falls
        // through to loadMetrics, which reads argument as a Map and extra as a
        // MetricsReport.Builder.
        switch (id) {
            case 1:
                return EventStore.persistEvent(db, (EventRecord) extra, (ChatRequest) argument, (SQLiteDatabase) result);
            case 2:
                return EventStore.updateEntry(db, (String) argument, (String) extra, (SQLiteDatabase) result);
            case 3:
                return EventStore.loadEvents(db, (List) extra, (ChatRequest) argument, (Cursor) result);
            default:
                return EventStore.loadMetrics(db, (Map) argument, (MetricsReport.Builder) extra, (Cursor) result);
        }
    }

    @Override
    public final void onLoginFinished(boolean isSuccess) {
        WastorLoginNavActivity$GoogleLoginCallback.forwardGoogleLoginResult((WastorLoginNavActivity$GoogleLoginCallback) this.owner, (String) this.argument, (String) this.extra, isSuccess);
    }

    public final void onProgress(int percent, String eventId) {
        WebViewConvert.storeJsResult((WebViewConvert) this.owner, (ObjectRef) this.argument, (CountDownLatch) this.extra, percent, eventId);
    }

    @Override
    public final Object execute() {
        return EventScheduler.invokePersist((EventScheduler) this.owner, (ChatRequest) this.argument, (EventRecord) this.extra);
    }

    @Override
    public final Object onFlowResult(Task result) {
        int id = this.dispatchId;
        Object extra = this.extra;
        Object argument = this.argument;
        Object owner = this.owner;
        // Only id 5 reaches TaskChain. Any other id goes to the remoteconfig internal call, with
        // owner, argument and extra cast to the types that call takes.
        switch (id) {
            case 5:
                return TaskChain.onTasksComplete((TaskChain) owner, (Task) argument, (Task) extra, result);
            default:
                return com.google.firebase.remoteconfig.internal.e.b((com.google.firebase.remoteconfig.internal.e) owner,
                        (Task) argument, (Task) extra, result);
        }
    }

    @Override
    public final void onDismissed() {
        // Here owner is passed through uncast, while argument and extra must hold the dialog info
        // and its queue manager.
        DialogQueueInfo dialogInfo = (DialogQueueInfo) this.argument;
        DialogQueueManager manager = (DialogQueueManager) this.extra;
        DialogQueueManager.runDialogAction(this.owner, dialogInfo, manager);
    }

    public CallbackAdapter(Object owner, Object argument, Object extra, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Parameter order differs from the first constructor: the second parameter becomes extra and
     * the third becomes argument, so call sites must not be swapped between the two.
     */
    public CallbackAdapter(EventStore store, Object extra, ChatRequest chatRequest, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = store;
        this.extra = extra;
        this.argument = chatRequest;
    }
}
