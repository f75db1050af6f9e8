/*
 * Decides whether an invite-new-user entrance is shown and drives it. attach or setListener starts
 * fetchStatus, which runs a blocking Retrofit call on the IO dispatcher and parses the body as
 * streamed JSON. It caches the resulting InviteStatus in object state, then on the main thread
 * notifies the listener and calls checkAndShow. checkAndShow either shows a one-time
 * invitation-code dialog, whose follow-up re-enters checkAndShow, or shows a floating view whose
 * close button stores a manually-closed flag in UserSettingsStore.
 */
package unnamed

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import okhttp3.Request
import retrofit2.HttpException
import okhttp3.ResponseBody

object WastorInviteNewUserActivitiesManager {
    private var inviteManager: DialogQueueManager? = null
    /**
     * Read once when the object is first initialized; once onCloseClick sets it, checkAndShow
     * shows nothing in this process, and the stored key keeps it set in later processes.
     */
    private var manuallyClosed: Boolean =
        UserSettingsStore.getInstance().getBoolean("KEY_FLOATING_INVITATION_CODE_IS_MANUALLY_CLOSED", false)
    /**
     * Weak so the singleton does not keep a finished activity alive; the dialog and openPage do
     * nothing once it is collected.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Last successful status; null until a fetch succeeds or updateInviteStatus is called. It is
     * written from a Default-dispatcher coroutine and read on the main thread.
     */
    private var inviteStatus: InviteStatus? = null
    private var listener: StatusListener? = null

    /**
     * The SupervisorJob stops one failed launch from cancelling the scope, so later fetches and
     * showView calls still run.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob().plus(Dispatchers.Default)) }
    private val repository by lazy { FloatingViewManager.getInstance() }

    interface StatusListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * In visitor mode it returns first, so no activity or queue is stored and no fetch starts.
     * Each other call replaces the previous activity and queue and starts a new fetch.
     */
    fun attach(activity: FragmentActivity, inviteManager: DialogQueueManager?) {
        if (WastorApplication.isVisitorMode()) return
        this.activityRef = WeakReference(activity)
        this.inviteManager = inviteManager
        fetchStatus()
    }

    /**
     * With a cached status the listener hears the visibility at once, visible when activityStatus
     * is nonzero. Otherwise a fetch starts, and the listener is called only if it succeeds.
     */
    fun setListener(listener: StatusListener) {
        if (WastorApplication.isVisitorMode()) return
        this.listener = listener
        inviteStatus?.let {
            listener.onVisibilityChanged(it.activityStatus != 0)
        } ?: run {
            fetchStatus()
        }
    }

    fun openPage() {
        activityRef?.get()?.let {
            WastorWebViewActivity.start(it, WastorConstants.inviteActivityUrl)
        }
    }

    /**
     * Fetches already in flight still update the cache and still call checkAndShow.
     */
    fun clearListener() {
        listener = null
    }

    /**
     * updateView runs before the flag changes. The flag is then written to storage, so
     * checkAndShow stays silent after restarts too.
     */
    private fun onCloseClick(view: View) {
        updateView()
        manuallyClosed = true
        UserSettingsStore.getInstance()
            .putBoolean("KEY_FLOATING_INVITATION_CODE_IS_MANUALLY_CLOSED", manuallyClosed)
        EventTracker.Builder("app_inviteNewEntrance_click")
            .put("click_where", "关闭页面")
            .build()
            .send()
    }

    private fun onOpenClick(view: View) {
        openPage()
        EventTracker.Builder("app_inviteNewEntrance_click")
            .put("click_where", "打开页面")
            .build()
            .send()
    }

    /**
     * Visitor requests skip the common parameters and are passed through RequestParams.encrypt.
     * Other requests get the common parameters added and are sent unencrypted. Only a Success
     * replaces the cache; after a Failure the old status and listener state stay as they were.
     */
    private fun fetchStatus() {
        scope.launch {
            val isGuest = WastorApplication.isVisitorMode()
            val params = UserApiParams.showStatusParams()
            val result = if (isGuest) {
                supervisorScope { loadInviteStatus(true, true, params) }
            } else {
                RequestParams.addCommonParams(params)
                supervisorScope { loadInviteStatus(false, false, params) }
            }
            if (result is Result2.Success) {
                // This cast relies on the success check above.
                inviteStatus = (result as Result2.Success<InviteStatus>).value
                // The listener and checkAndShow touch views, so they run on the main dispatcher,
                // and checkAndShow reads the status stored just above.
                withContext(Dispatchers.Main) {
                    listener?.onVisibilityChanged(inviteStatus?.activityStatus != 0)
                    checkAndShow()
                }
            }
        }
    }

    private suspend fun loadInviteStatus(
        isVisitor: Boolean,
        encrypt: Boolean,
        params: Map<String, Any>
    ): Result2<InviteStatus> {
        // CancellationException is rethrown so coroutine cancellation still propagates. Any other
        // throwable becomes Failure(-1) with the no-network message.
        return try {
            withContext(Dispatchers.IO) { requestInviteStatus(isVisitor, encrypt, params) }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            AppLog.error("WastorRetrofitClient", throwable)
            Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Blocks on call.execute(), so it is only called from the IO context above. It fills the
     * RequestLog tagged on the OkHttp request with the visitor flag, the HTTP code and message,
     * the result code and the duration since its startTime, and reports it. A non-2xx response
     * gives Failure with the HTTP code; a 2xx response gives the parsed result.
     */
    private fun requestInviteStatus(
        isVisitor: Boolean,
        encrypt: Boolean,
        params: Map<String, Any>
    ): Result2<InviteStatus> {
        var request: Request? = null
        return try {
            val call = RetrofitProvider.getService().getInviteStatus(
                if (encrypt) {
                    RequestParams.encrypt(params)
                } else {
                    params
                }
            )
            // Kept outside the try so the catch block can still reach the log tag when execute or
            // parsing throws.
            request = call.request()
            val logData = request?.tag(RequestLog::class.java)
            logData?.flag = isVisitor
            val response = call.execute()

            val res = if (!response.isSuccessful) {
                val httpException = HttpException(response)
                logData?.httpCode = httpException.code()
                logData?.httpMessage = httpException.message()
                Result2.Failure(
                    httpException.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                logData?.httpCode = response.code()
                parseInviteStatus(response.body(), logData)
            }
            logData?.let {
                it.durationMs = SystemClock.elapsedRealtime() - it.startTime
            }
            MonitorReporter.reportNetworkEvent(logData)

            // A toast is posted to the main thread for result code 34567, showing the server's
            // error message, or for a failed HTTP status, showing the generic service error. Other
            // nonzero result codes return Failure without a toast.
            if (logData?.resultCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.getInstance(),
                        if (response.isSuccessful) logData?.errorMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                })
            }
            res
        } catch (throwable: Throwable) {
            AppLog.error("WastorRetrofitClient", throwable)
            // If the call was never created, request is null, so nothing is reported or toasted,
            // but Failure(-1) is still returned.
            request?.let {
                it.tag(RequestLog::class.java)?.let {
                    it.apply {
                        it.httpMessage = throwable.message
                        it.resultCode = -1
                        it.durationMs = SystemClock.elapsedRealtime() - it.startTime
                    }
                    MonitorReporter.reportNetworkEvent(it)
                    MainThreadPoster.postOnMain(Runnable {
                        AppToast.show(
                            WastorApplication.getInstance(),
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    })
                }
            }
            Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * response_status supplies the code and error text, response_data is read as InviteStatus, and
     * other keys are skipped; use closes the body even when reading throws. Example: a body with
     * status code 0 and no response_data gives Success with a reflectively created InviteStatus.
     * Code 5 gives Failure(5, message). A missing response_status leaves code at -1, which gives
     * Failure(-1, "").
     */
    private fun parseInviteStatus(body: ResponseBody?, logData: RequestLog?): Result2<InviteStatus> {
        return body.use {
            val reader = GsonHolder.getGson().newJsonReader(body?.charStream())
            var code = -1
            var message = ""
            var data: InviteStatus? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "response_status" -> {
                        val status =
                            GsonHolder.getGson().getAdapter(ResponseStatus::class.java).read(reader)
                        status?.let {
                            code = it.code
                            message = it.error
                        }
                    }

                    "response_data" -> {
                        data = GsonHolder.getGson()
                            .getAdapter(object : TypeToken<InviteStatus>() {})
                            .read(reader)
                    }

                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            logData?.resultCode = code
            if (code != 0) {
                logData?.errorMessage = message
                Result2.Failure(code, message)
            } else {
                // newInstance needs InviteStatus to have a no-argument constructor.
                Result2.Success(data ?: InviteStatus::class.java.newInstance())
            }
        }
    }


    /**
     * Shows nothing unless activityStatus is nonzero, the entrance is enabled and the user has not
     * closed it. isShowDialog is cleared before the dialog is created, so the follow-up
     * checkAndShow call falls through to showView. The dialog therefore appears at most once per
     * fetched status.
     */
    private fun checkAndShow() {
        inviteStatus?.let {
            if (it.activityStatus != 0 && it.isShowEntrance && !manuallyClosed) {
                if (it.isShowDialog) {
                    it.isShowDialog = false
                    val inviteCodeDialogFragment =
                        WastorInputInvitationCodeDialogFragment.newInstance(inviteManager, it.goldText)
                    activityRef?.get()?.let { activity ->
                        inviteManager?.let { inviteManager ->
                            inviteManager.enqueue(DialogQueueInfo(
                                inviteCodeDialogFragment,
                                {
                                    inviteCodeDialogFragment.show(activity.supportFragmentManager, "")
                                },
                                {
                                    // isShowDialog is already false here, so this call reaches
                                    // showView instead of creating another dialog.
                                    WastorInviteNewUserActivitiesManager.checkAndShow()
                                }
                            ))
                        }?:let {
                            // Without a DialogQueueManager the dialog is shown directly. The dismiss
                            // listener then does the same follow-up the queue's callback would.
                            inviteCodeDialogFragment.setDismissListener {
                                checkAndShow()
                            }
                            inviteCodeDialogFragment.show(activity.supportFragmentManager, "")
                        }
                    }
                } else {
                    showView()
                }
            }
        }
    }


    /**
     * Runs on the main dispatcher because it touches views, and only when bindActivity returns a
     * floating view. The badge text comes from the cached status, or is empty if there is none.
     * The close icon calls onCloseClick, and any other tap on the root opens the page. A display
     * event is sent each time the view is bound.
     */
    private fun showView() {
        scope.launch(Dispatchers.Main) {
            repository.bindActivity(activityRef?.get())?.apply {
                show()
                getView()?.let { view ->
                    view.findViewById<View>(R.id.wastor_ll_gold)?.let {
                        ViewStyler.of(it).setSolid(Color.parseColor("#FFFF9728"),
                            DensityUtils.cornerRadius)
                    }
                    view.findViewById<TextView>(R.id.wastor_tvGold)?.apply {
                        text = getStatusValue()?.goldText ?: ""
                    }
                    view.findViewById<View>(R.id.wastor_ivClose).apply {
                        setOnClickListener { onCloseClick(it) }
                    }
                    view.apply { setOnClickListener { onOpenClick(it) } }
                }
                EventTracker.Builder("app_inviteNewEntrance_display")
                    .build()
                    .send()
            }
        }
    }

    /**
     * Points the floating view at the current activity, which may be null, and then asks it to
     * update.
     */
    private fun updateView() {
        repository.apply {
            setActivity(activityRef?.get())
            update()
        }
    }

    /**
     * Replaces the cache without notifying the listener or calling checkAndShow. Passing null
     * makes the next setListener call fetch again.
     */
    fun updateInviteStatus(status: InviteStatus?) {
        inviteStatus = status
    }

    fun getStatusValue(): InviteStatus? = inviteStatus
}
