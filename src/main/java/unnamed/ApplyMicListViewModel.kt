/*
 * Loads the microphone application list for a room and publishes it through LiveData.
 * fetchApplyMicList builds the request parameters, adds common fields for logged-out users, and
 * awaits doRequest. doRequest runs on the IO dispatcher and executes the Retrofit call
 * synchronously. It parses the JSON envelope into an ApiResult, fills and reports the
 * RequestRecord attached to the request, and posts a toast on the main thread for HTTP failures or
 * one specific status code. The onSuccess and onError extensions then write the data, or null,
 * into applyMicList, so observers see null on any failure.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class ApplyMicListViewModel : ViewModel() {

    /**
     * Holds the last fetched list; it is set to null whenever a fetch ends in an error, so
     * observers must handle null.
     */
    val applyMicList = MutableLiveData<InviteListWrapper>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    fun fetchApplyMicList(roomId: Long) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val params = RoomApi.getApplyMicList(roomId)
            val isLoggedIn = WastorApplication.isLoggedIn()
            // Logged-out requests get the common fields added to the raw map, which doRequest then
            // sends as a map; logged-in requests are instead converted by
            // RequestBodyBuilder.toBody.
            if (!isLoggedIn) {
                RequestBodyBuilder.addCommon(params)
            }
            CoroutineRunner.runInScope {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                try {
                    doRequest(params, isLoggedIn)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other failure becomes an Error with code -1 and the no-network text,
                    // which the onError branch turns into a null list.
                    AppLog.i("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }.onSuccess {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                applyMicList.value = it.data
            }.onError {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                applyMicList.value = null
            }

        }
    }

    private suspend fun doRequest(
        params: HashMap<String, Any>,
        isLoggedIn: Boolean
    ) = withContext(Dispatchers.IO) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var originRequest: Request? = null
        var record: RequestRecord? = null
        try {
            val paraBody = if (isLoggedIn) RequestBodyBuilder.toBody(params) else params
            val call = RetrofitProvider.apiService().get(paraBody)
            originRequest = call.request()
            // The RequestRecord travels as a tag on the OkHttp request; when it is absent, every
            // record update and report below is skipped through safe calls.
            record = originRequest?.tag(RequestRecord::class.java)
            record?.loggedIn = isLoggedIn
            val response = call.execute()
            val result = if (response.isSuccessful) {
                record?.statusCode = response.code()
                // These branches serve only String or ResponseBody result types; any other
                // InviteListWrapper type goes through the streaming JSON parse.
                if (String::class.java.isAssignableFrom(InviteListWrapper::class.java)) {
                    ApiResult.Success((response.body()?.string() ?: "") as InviteListWrapper)
                } else if (ResponseBody::class.java.isAssignableFrom(InviteListWrapper::class.java)) {
                    ApiResult.Success(response.body() as InviteListWrapper)
                } else {
                    val responseBody = response.body()
                    // use closes the body even if parsing throws.
                    responseBody.use {
                        val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                        jsonReader.beginObject()
                        var code = -1
                        var toastMsg = ""
                        var jsonObject: InviteListWrapper? = null
                        while (jsonReader.hasNext()) {
                            // The envelope is read key by key, so field order does not matter:
                            // response_status supplies the code and error text, and response_data
                            // supplies the payload.
                            when (jsonReader.nextName()) {
                                "response_status" -> {
                                    GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)?.let {
                                        code = it.code
                                        toastMsg = it.error
                                    }
                                }
                                "response_data" -> {
                                    val typeToken =
                                        object : TypeToken<InviteListWrapper>() {
                                        }
                                    jsonObject = GsonHolder.gson().getAdapter(typeToken).read(jsonReader)
                                }
                                else -> {
                                    // Unknown keys are skipped so the reader stays positioned at
                                    // the next name.
                                    jsonReader.skipValue()
                                }
                            }
                        }

                        jsonReader.endObject()
                        record?.responseCode = code
                        // A nonzero status wins even when response_data was present; for example,
                        // code 5 yields Error(5, error) and the payload is dropped.
                        if (code != 0) {
                            record?.toastMessage = toastMsg
                            ApiResult.Error(code, toastMsg)
                        } else if (jsonObject == null) {
                            // Status 0 with no response_data gives an empty wrapper made through
                            // its no-argument constructor, so callers still get a non-null value.
                            ApiResult.Success(InviteListWrapper::class.java.newInstance())
                        } else {
                            ApiResult.Success(jsonObject)
                        }
                    }
                }

            } else {
                val e = HttpException(response)
                record?.statusCode = e.code()
                record?.errorMessage = e.message()
                ApiResult.Error(
                    e.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
            // Duration runs from the record's startTime until after the body has been parsed, so
            // it includes reading time.
            record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(record)
            // A toast is posted for any HTTP failure, or when the status code equals 34567, in
            // which case the server's error text stored in the record is shown. Without a record,
            // responseCode is null, so only HTTP failures produce a toast.
            if (record?.responseCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    val text = if (!response.isSuccessful) {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    } else {
                        record?.toastMessage
                    }
                    AppToast.show(WastorApplication.application(), text)
                }
            }
            result
        } catch (ignoreIt: Throwable) {
            AppLog.i("WastorRetrofitClient", ignoreIt)
            // If the exception happened before call.request() returned, originRequest is null and
            // the failure produces only the error result, with no report or toast.
            val trial = originRequest?.tag(RequestRecord::class.java)
            if (trial != null) {
                trial.errorMessage = ignoreIt.message
                trial.responseCode = -1
                trial.durationMs = SystemClock.elapsedRealtime() - trial.startTime
                MonitorReporter.reportNetworkEvent(trial)
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    AppToast.show(
                        WastorApplication.application(),
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}

/** Runs action with the success, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onSuccess(action: (ApiResult.Success<T>) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) action(this)
    return this
}

/** Runs action with the error, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onError(action: (ApiResult.Error) -> Unit): ApiResult<T> {
    if (this is ApiResult.Error) action(this)
    return this
}
