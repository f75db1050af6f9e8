/*
 * A dialog that takes an invitation code, submits it to the server and, on success, shows a reward
 * dialog. The confirm click disables the button and launches a submit coroutine in the fragment's
 * own main-thread scope. That coroutine runs a blocking Retrofit call on the IO dispatcher, and a
 * streaming Gson reader turns the JSON body into an ApiResult. The confirmed flag is shared by the
 * click handlers, the submit path and onDismiss to decide whether a close event is tracked. The
 * scope is cancelled in onDestroy, so a pending submit does not outlive the fragment.
 */
package unnamed

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Implements CoroutineScope by delegating to its own MainScope, so the plain launch in the confirm
 * listener starts on the main thread and is tied to this fragment's lifetime.
 */
class WastorInputInvitationCodeDialogFragment : WastorBaseDialogFragment(), CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    private lateinit var viewBinding: DialogInputInvitationCodeBinding
    /**
     * When non-null, the reward dialog is handed to this queue instead of being shown at once.
     */
    private var listener: DialogQueueManager? = null
    /**
     * Only used to build the highlighted title text; it is never written into the input field.
     */
    private var prefillCode: String? = null
    /**
     * Set by the cancel button and by a successful submit, so that onDismiss does not log a close
     * click on top of the cancel or confirm click.
     */
    private var confirmed = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogInputInvitationCodeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }
    override fun onDestroy() {
        // Cancelling first makes a suspended submit throw CancellationException at its
        // withContext, so it stops before touching the view binding again.
        scope.cancel()
        super.onDestroy()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only the cancel button and a status-1 submit set the flag. A failed submit leaves it
        // false, so closing the dialog afterwards still logs a close click.
        if (!confirmed) {
            EventTracker.track("app_inviteNewPrompt_click", "click_where", "关闭")
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            ViewStyler.of(codeInput)
                .setSolid(getColor2(R.color.wastor_main_bg_color), DensityUtils.inputCornerRadius)
            ViewStyler.of(cancelButton).setSolid(
                getColor2(R.color.wastor_t5),
                DensityUtils.buttonCornerRadius
            )
            ViewStyler.of(confirmButton).setSolid(
                getColor2(R.color.wastor_a3),
                DensityUtils.buttonCornerRadius
            )
            cancelButton.text = getStringById(R.string.wastor_cancel)
            confirmButton.text = getStringById(R.string.wastor_confirm)
            codeInput.hint = getStringById(R.string.wastor_please_enter_the_invitation_code)

            // With no prefill, the code is empty and indexOf returns 0, so the span below covers
            // zero characters.
            val code = prefillCode ?: ""
            val content = getStringById(R.string.wastor_fill_in_the_invitation_code_to_get_gold_tips)
            val allText = StringFormatter.format(content, code)
            // Finds the first occurrence. For example, with "Enter ABC12 for gold" and code
            // "ABC12", index is 6 and the span covers 6 to 11.
            val index = allText.indexOf(code)
            val html: Spannable = SpannableStringBuilder(allText)
            if (index >= 0) {
                html.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFF36524")),
                    index,
                    index + code.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            titleView.text = html

            // The flag is set before dismiss() because dismissing triggers onDismiss, which checks
            // it.
            cancelButton.setOnClickListener {
                confirmed = true
                dismiss()
                EventTracker.JsonParamsBuilder("app_inviteNewPrompt_click").put("click_where", "取消").build().send()
            }

            confirmButton.setOnClickListener {
                // Trimmed, so input made only of spaces counts as empty and only shows a toast.
                val code = codeInput.text.toString().trim()
                if (code.isEmpty()) {
                    AppToast.show(activity, getStringById(R.string.wastor_please_enter_the_invitation_code))
                } else {
                    // Disabled so repeated taps cannot start overlapping submits. submitCode turns
                    // it back on once a result arrives, whether success or error.
                    confirmButton.isEnabled = false
                    launch {
                        submitCode(code)
                    }
                    // Logged right after launching, before the server answers.
                    EventTracker.track("app_inviteNewPrompt_click", "click_where", "确认")
                }
            }
        }
    }
    private suspend fun submitCode(code: String) {
        val submitParams = UserApiParams.submitCodeParams(code)
        // In the main process the map is encoded into a request body. In any other process,
        // signParams runs on the map first and the map itself is sent.
        val result = if (WastorApplication.isMainProcess()) {
            coroutineScope {
                runRequest(submitParams, isMain = true, encodeRequest = true)
            }
        } else {
            RequestBodyBuilder.signParams(submitParams)
            coroutineScope {
                runRequest(submitParams, isMain = false, encodeRequest = false)
            }
        }
        // Runs before the result is examined, so the button is usable again after every outcome
        // except cancellation.
        viewBinding.confirmButton.isEnabled = true
        // The casts in both branches rely on isSuccess matching the ApiResultSuccess subtype.
        if (RequestBodyBuilder.isSuccess(result)) {
            val info = (result as ApiResult.ApiResultSuccess<WastorInviteNewUserSubmitCodeInfo>).value
            when (info.status) {
                // Any other status keeps the dialog open and shows the server's message.
                1 -> {
                    // 填写成功
                    // 更新邀请状态
                    WastorInviteNewUserActivitiesManager.getStatusValue()?.apply {
                        this.isShowDialog = false
                        WastorInviteNewUserActivitiesManager.updateInviteStatus(this)
                    }
                    AppToast.show(activity, getStringById(R.string.wastor_fill_in_successfully_reward_has_arrived))
                    //展示奖励弹窗
                    val dialog = RewardDialogFragment.newInstance(info.rewardType, info.rewardAmount)
                    fragmentManager?.let {
                        // The second argument to enqueue is passed as true. If there is no
                        // listener, or enqueue returns null, the reward dialog is shown directly.
                        // If fragmentManager is null, no reward dialog appears, but this dialog is
                        // still dismissed.
                        val queued = if (listener != null) {
                            listener?.enqueue(DialogQueueInfo(dialog, {
                                dialog.show(it, "")
                            }), true)
                        } else {
                            null
                        }
                        if (queued == null) {
                            dialog.show(it, "")
                        }
                    }
                    confirmed = true
                    dismiss()
                }
                else -> {
                    AppToast.show(activity, info.message)
                }
            }
        } else {
            result as ApiResult.ApiResultError
            AppToast.show(activity, result.message)
        }
    }

    /**
     * Moves the blocking call off the main thread. CancellationException is rethrown so
     * cancellation propagates, and any other Throwable becomes error code -1 with the no-network
     * text.
     */
    private suspend fun runRequest(requestParams: HashMap<String, Any?>, isMain: Boolean, encodeRequest: Boolean): ApiResult<WastorInviteNewUserSubmitCodeInfo> {
        try {
            return withContext(Dispatchers.IO) {
                requestSubmitCode(requestParams, isMain, encodeRequest)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private suspend fun requestSubmitCode(
        requestParams: HashMap<String, Any?>,
        isMain: Boolean,
        encodeRequest: Boolean
    ): ApiResult<WastorInviteNewUserSubmitCodeInfo> {
        // Declared outside the try so the catch block can still read the tag of a request built
        // before the failure.
        var request: Request? = null
        var record: RequestRecord? = null
        try {
            val call = RetrofitProvider.apiService().submit(
                if (encodeRequest) RequestBodyBuilder.toRequestBody(requestParams) else requestParams
            )
            request = call.request()
            // The record comes from the request's tag and may be null, so every write to it is
            // null-safe.
            record = request?.tag(RequestRecord::class.java)
            record?.isMainProcess = isMain
            // execute() blocks the calling thread, which is why runRequest wraps this in
            // Dispatchers.IO.
            val resp = call.execute()
            // For a non-2xx response, the HTTP code and message are recorded and a generic
            // service-error text is returned instead of the server text.
            val ret: ApiResult<WastorInviteNewUserSubmitCodeInfo> = if (!resp.isSuccessful) {
                val e = HttpException(resp)
                record?.httpCode = e.code()
                record?.errorMessage = e.message()
                ApiResult.ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record?.httpCode = resp.code()
                parseBody(resp, record)
            }
            // Elapsed time in milliseconds; for example, startTime 1000 and now 1350 give 350.
            record?.costTime = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(record)
            // Response code 34567 shows a toast on the main thread
            if (record?.responseCode == 34567) {
                /**
                 * This code runs on an IO thread, so the toast is posted to the main thread.
                 */
                MainThreadPoster.postOnMain {
                    val message = if (resp.isSuccessful) {
                        record?.responseMessage
                    } else {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    }
                    AppToast.show(WastorApplication.get(), message)
                }
            }
            return ret
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            // Re-read here because the failure may have happened after request was set but before
            // record was assigned.
            record = request?.tag(RequestRecord::class.java)
            record?.apply {
                errorMessage = e.message
                responseCode = -1
                costTime = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain {
                    AppToast.show(WastorApplication.get(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            // This method returns errors instead of throwing them, so runRequest's own catch is
            // only reached by exceptions raised outside it.
            return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun parseBody(
        resp: Response<ResponseBody>,
        record: RequestRecord?
    ): ApiResult<WastorInviteNewUserSubmitCodeInfo> {
        if (String::class.java.isAssignableFrom(WastorInviteNewUserSubmitCodeInfo::class.java)) {
            return ApiResult.ApiResultSuccess(
                (resp.body()
                    ?.string() ?: "") as WastorInviteNewUserSubmitCodeInfo
            )
        } else if (ResponseBody::class.java.isAssignableFrom(WastorInviteNewUserSubmitCodeInfo::class.java)) {
            return ApiResult.ApiResultSuccess(resp.body() as WastorInviteNewUserSubmitCodeInfo)
        } else {
            return resp.body().use {
                val jsonReader = GsonHolder.get().newJsonReader(it?.charStream())
                // Expects a top-level object: response_status and response_data are read, and any
                // other field is skipped.
                jsonReader.beginObject()
                // If response_status is absent, code stays -1 and the result is an error with an
                // empty message.
                var code = -1
                var message = ""
                var data: WastorInviteNewUserSubmitCodeInfo? = null
                while (jsonReader.hasNext()) {
                    val name = jsonReader.nextName()
                    if (name == "response_status") {
                        // The status object is read with the ImageResponse adapter. Its code and
                        // error fields become the result code and message.
                        val status = GsonHolder.get().getAdapter(ImageResponse::class.java)
                            .read(jsonReader)
                        if (status != null) {
                            code = status.code
                            message = status.error
                        }
                    } else if (name == "response_data") {
                        val objType = object : TypeToken<WastorInviteNewUserSubmitCodeInfo>() {}
                        data = GsonHolder.get().getAdapter(objType).read(jsonReader)
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                record?.responseCode = code
                // Every code other than 0 is an error. The message is stored on the record, where
                // requestSubmitCode uses it for the 34567 toast.
                if (code != 0) {
                    record?.responseMessage = message
                    return@use ApiResult.ApiResultError(code, message)
                }
                // Without response_data, an instance built by the no-argument constructor is
                // returned. Its default status then decides which branch submitCode takes.
                if (data == null) {
                    ApiResult.ApiResultSuccess(WastorInviteNewUserSubmitCodeInfo::class.java.newInstance())
                } else {
                    ApiResult.ApiResultSuccess(data)
                }
            }
        }
    }

    companion object {
        /**
         * Sets the listener and prefill code directly on the new instance rather than through an
         * arguments Bundle.
         */
        fun newInstance(listener: DialogQueueManager?, prefillCode: String?) = WastorInputInvitationCodeDialogFragment().apply {
            this.listener = listener
            this.prefillCode = prefillCode
        }
    }
}
