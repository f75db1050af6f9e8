/*
 * Loads the current user's room profile at most once per view model and publishes it through
 * LiveData. loadMyRooms starts a coroutine in viewModelScope and returns early when a profile with
 * a positive ridValue is already held. Otherwise it runs a blocking Retrofit call on the IO
 * dispatcher, with params either encoded or given common params, depending on
 * WastorApplication.isEncodeEnabled(). Both branches parse the same JSON envelope into an
 * ApiResult, fill in the request's RequestRecord tag, report it to MonitorReporter and post toasts
 * to the main thread on failure. The result goes to RequestBodyBuilder.onSuccess, whose callback
 * stores non-null data in the LiveData.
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
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Holds one RoomProfile for the screen; the profile survives configuration changes because it
 * lives in the ViewModel, and that is what lets loadMyRooms skip repeat requests.
 */
class RoomListViewModel : ViewModel() {
    /**
     * Backing holder that rooms returns; reading this field directly skips the millerSign update
     * done by the getter.
     */
    val roomsLiveData = MutableLiveData<RoomProfile>()
    /**
     * Returns the same LiveData instance as roomsLiveData, so observers of either see the same
     * value.
     */
    val rooms: MutableLiveData<RoomProfile>
        get() {
            // Each read shifts millerSign right by 3 and then left by 1, so a value of 40 becomes
            // 5 and then 10; repeated reads keep shrinking it.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return roomsLiveData
        }

    /**
     * Fire-and-forget: the caller gets no result, and success appears only as a new value on
     * rooms.
     */
    fun loadMyRooms() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Read through the rooms getter, so this check also updates millerSign.
            val current = rooms.value
            // A profile with ridValue 0 or below counts as not loaded, so the request is made
            // again; only a positive ridValue stops it.
            if (current != null && current.ridValue > 0) {
                return@launch
            }

            // The same params object feeds either branch; the plain branch mutates it in place
            // before sending.
            val params = RoomApi.getMyRoom()
            // Both arms give an ApiResult<RoomProfile> and differ only in how params reach
            // requestMyRoom and in the fromCache flag written to the record.
            val request = if (WastorApplication.isEncodeEnabled()) {
                // supervisorScope keeps a failure inside this block from cancelling the
                // viewModelScope parent, and the try below turns it into an error result.
                supervisorScope {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        // call.execute() blocks, so the whole request and parse run on the IO
                        // dispatcher, off the main thread.
                        withContext(Dispatchers.IO) {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Holds the request's RequestRecord tag; it can be null when no record
                            // was attached, which is why every access below uses ?.
                            val recordRef = ObjectRef<RequestRecord?>()
                            // Kept outside the try so the catch block can still read the tag once
                            // call.request() has run.
                            var httpRequest: Request? = null
                            try {
                                val api = RetrofitProvider.getApi()
                                // Encoded branch: params pass through
                                // RequestBodyBuilder.encodeParams before reaching the API method.
                                val call = api.requestMyRoom(RequestBodyBuilder.encodeParams(params))
                                httpRequest = call.request()
                                recordRef.element = httpRequest?.tag(RequestRecord::class.java)
                                // The encoded branch marks the record with fromCache = true; the
                                // plain branch writes false.
                                recordRef.element?.fromCache = true
                                val response = call.execute()
                                // status starts at -1 and stays there if the envelope has no
                                // response_status, which makes the result an error. error doubles
                                // as the raw string body in the String branch.
                                var status = -1
                                var error = ""
                                // HTTP-level failure, such as a 500, skips the body and returns
                                // the HTTP code with the join-room network error text.
                                val result: ApiResult<RoomProfile> = if (!response.isSuccessful) {
                                    val httpException = HttpException(response)
                                    recordRef.element?.code = httpException.code()
                                    recordRef.element?.errorMessage = httpException.message()
                                    ApiResult.ApiResultError(
                                        httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                    )
                                } else {
                                    recordRef.element?.code = response.code()
                                    // These two checks on RoomProfile's class choose how the body
                                    // is turned into data; the envelope parser is the third
                                    // choice.
                                    if (String::class.java.isAssignableFrom(RoomProfile::class.java)) {
                                        val raw = response.body()?.string()
                                        if (raw != null) {
                                            error = raw
                                        }
                                        ApiResult.ApiResultSuccess(error as RoomProfile)
                                    } else if (ResponseBody::class.java.isAssignableFrom(RoomProfile::class.java)) {
                                        ApiResult.ApiResultSuccess(response.body() as RoomProfile)
                                    } else {
                                        // Reads the response_status / response_data envelope
                                        response.body().use { responseBody ->
                                            val jsonReader = GsonHolder.getGson().newJsonReader(responseBody?.charStream())
                                            var parsed: RoomProfile? = null
                                            // The body must be one JSON object; beginObject throws
                                            // on any other shape, and the catch below then returns
                                            // the no-net error.
                                            jsonReader.beginObject()
                                            while (jsonReader.hasNext()) {
                                                // Keys can arrive in any order. Example:
                                                // {"response_status":{"code":0,"error":""},"response_data":{...}}
                                                // gives status 0 and a parsed profile.
                                                when (jsonReader.nextName()) {
                                                    "response_data" -> {
                                                        val adapter = GsonHolder.getGson().getAdapter(RoomTypeToken())
                                                        // A JSON null here reads as null, which then falls
                                                        // back to a fresh RoomProfile below.
                                                        parsed = adapter.read(jsonReader)
                                                    }

                                                    "response_status" -> {
                                                        // The status object is read as an ImageResponse, and
                                                        // only its code and error are used.
                                                        val adapter = GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                                        val resp = adapter.read(jsonReader)
                                                        if (resp != null) {
                                                            status = resp.code
                                                            error = resp.error
                                                        }
                                                    }

                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            jsonReader.endObject()
                                            // Written on every parsed body, even a successful one,
                                            // so the monitor report sees the server status.
                                            recordRef.element?.status = status
                                            // Any nonzero status is an error. Example:
                                            // {"response_status":{"code":5,"error":"x"}} gives
                                            // ApiResultError(5, "x") with serverMessage "x". A
                                            // body with no status yields ApiResultError(-1, "").
                                            if (status != 0) {
                                                recordRef.element?.serverMessage = error
                                                return@use ApiResult.ApiResultError(status, error)
                                            }
                                            // A missing or null response_data still succeeds, with
                                            // a RoomProfile built by its no-arg constructor. If that
                                            // constructor is absent, newInstance throws and the
                                            // catch turns this into the no-network result.
                                            val data = parsed ?: RoomProfile::class.java.newInstance()
                                            ApiResult.ApiResultSuccess(data)
                                        }
                                    }
                                }

                                // Elapsed time since the record's startTime. When the record is
                                // null the safe-call assignment is skipped, so the 0L fallback
                                // never produces a stored value.
                                recordRef.element?.costMs = SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
                                // Reported for both success and error results, before any toast is
                                // shown.
                                MonitorReporter.reportNetworkEvent(recordRef.element)
                                // Toasts on HTTP failure or when the server status equals 34567.
                                // Other nonzero statuses return an error without a toast, and a
                                // null record never matches 34567.
                                if (recordRef.element?.status == 34567 || !response.isSuccessful) {
                                    // AppToast must run on the main thread, while this code is
                                    // still on the IO dispatcher.
                                    MainThreadPoster.postOnMain {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        // For a successful HTTP response the toast shows the
                                        // server's message; otherwise it shows the fixed network
                                        // error string.
                                        AppToast.show(
                                            WastorApplication.getInstance(),
                                            if (response.isSuccessful) recordRef.element?.serverMessage else ResourceUtils.getString(
                                                R.string.wastor_join_room_service_net_error
                                            )
                                        )
                                    }
                                }
                                // Leaves the withContext block with the parsed result; ApiResult
                                // errors are returned, not thrown.
                                return@withContext result
                            } catch (e: Throwable) {
                                AppLog.error("WastorRetrofitClient", e)
                                // Reads the tag again instead of using recordRef, so a failure
                                // before recordRef was set still gets reported if call.request()
                                // had run.
                                val requestRecord = httpRequest?.tag(RequestRecord::class.java)
                                if (requestRecord != null) {
                                    requestRecord.errorMessage = e.message
                                    // -1 marks a local failure, matching the code in the
                                    // ApiResultError returned just below.
                                    requestRecord.status = -1
                                    requestRecord.costMs = SystemClock.elapsedRealtime() - requestRecord.startTime
                                    MonitorReporter.reportNetworkEvent(requestRecord)
                                    MainThreadPoster.postOnMain {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                                    }
                                }
                                // Any throwable from building, executing or parsing ends here as
                                // the same -1 no-net error the caller receives.
                                var apiResultError: ApiResult<RoomProfile> = ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                                apiResultError
                            }
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so cancelling viewModelScope stops the coroutine instead of
                        // being turned into an error result.
                        throw e
                    } catch (c: Throwable) {
                        AppLog.error("WastorRetrofitClient", c)
                        // Fallback for throwables that escape withContext itself; it uses the same
                        // -1 no-net shape as the inner catch.
                        ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } else {
                // Plain branch: common params are added to params in place, and the map is then
                // sent without encoding.
                RequestBodyBuilder.appendCommonParams(params)
                supervisorScope {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        withContext(Dispatchers.IO) {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            val recordRef = ObjectRef<RequestRecord?>()
                            var httpRequest: Request? = null
                            try {
                                val api = RetrofitProvider.getApi()
                                // The request goes out with the params as they now stand,
                                // including the appended common values.
                                val call = api.requestMyRoom(params)
                                httpRequest = call.request()
                                recordRef.element = httpRequest?.tag(RequestRecord::class.java)
                                recordRef.element?.fromCache = false
                                val response = call.execute()
                                var status = -1
                                var error = ""
                                // From here on, the status handling, parsing, reporting and toasts
                                // follow the encoded branch above step for step.
                                val result: ApiResult<RoomProfile> = if (!response.isSuccessful) {
                                    val httpException = HttpException(response)
                                    recordRef.element?.code = httpException.code()
                                    recordRef.element?.errorMessage = httpException.message()
                                    ApiResult.ApiResultError(
                                        httpException.code(),
                                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                    )
                                } else {
                                    recordRef.element?.code = response.code()
                                    if (String::class.java.isAssignableFrom(RoomProfile::class.java)) {
                                        val raw = response.body()?.string()
                                        if (raw != null) {
                                            error = raw
                                        }
                                        ApiResult.ApiResultSuccess(error as RoomProfile)
                                    } else if (ResponseBody::class.java.isAssignableFrom(RoomProfile::class.java)) {
                                        ApiResult.ApiResultSuccess(response.body() as RoomProfile)
                                    } else {
                                        // Reads the response_status / response_data envelope
                                        response.body().use { responseBody ->
                                            val jsonReader = GsonHolder.getGson().newJsonReader(responseBody?.charStream())
                                            var parsed: RoomProfile? = null
                                            jsonReader.beginObject()
                                            while (jsonReader.hasNext()) {
                                                // Same envelope rules as above. A missing status
                                                // yields -1, a missing data field yields a fresh
                                                // RoomProfile, and unknown keys are skipped.
                                                when (jsonReader.nextName()) {
                                                    "response_data" -> {
                                                        // Uses its own TypeToken subclass, but the result
                                                        // type is RoomProfile as in the encoded branch.
                                                        val adapter = GsonHolder.getGson().getAdapter(RoomTypeTokenAlt())
                                                        parsed = adapter.read(jsonReader)
                                                    }

                                                    "response_status" -> {
                                                        val adapter = GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                                        val resp = adapter.read(jsonReader)
                                                        if (resp != null) {
                                                            status = resp.code
                                                            error = resp.error
                                                        }
                                                    }

                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            jsonReader.endObject()
                                            recordRef.element?.status = status
                                            // Nonzero or missing status yields
                                            // ApiResultError(status, error) and records
                                            // serverMessage for a possible toast.
                                            if (status != 0) {
                                                recordRef.element?.serverMessage = error
                                                return@use ApiResult.ApiResultError(status, error)
                                            }
                                            // Succeeds with an empty profile when response_data is
                                            // absent or null; that profile's ridValue decides
                                            // whether a later call refetches.
                                            val room = parsed ?: RoomProfile::class.java.newInstance()
                                            ApiResult.ApiResultSuccess(room)
                                        }
                                    }
                                }

                                // Same timing rule as the encoded branch: the 0L fallback only
                                // guards the arithmetic, since a null record skips the write.
                                recordRef.element?.costMs = SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
                                MonitorReporter.reportNetworkEvent(recordRef.element)
                                // Toast condition matches the encoded branch: HTTP failure or a
                                // server status of 34567.
                                if (recordRef.element?.status == 34567 || !response.isSuccessful) {
                                    MainThreadPoster.postOnMain {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        AppToast.show(
                                            WastorApplication.getInstance(),
                                            if (response.isSuccessful) recordRef.element?.serverMessage else ResourceUtils.getString(
                                                R.string.wastor_join_room_service_net_error
                                            )
                                        )
                                    }
                                }
                                return@withContext result
                            } catch (e: Throwable) {
                                AppLog.error("WastorRetrofitClient", e)
                                // Taken from the request tag, so a record still exists for
                                // reporting if the failure came after call.request().
                                val requestRecord = httpRequest?.tag(RequestRecord::class.java)
                                if (requestRecord != null) {
                                    requestRecord.errorMessage = e.message
                                    requestRecord.status = -1
                                    requestRecord.costMs = SystemClock.elapsedRealtime() - requestRecord.startTime
                                    MonitorReporter.reportNetworkEvent(requestRecord)
                                    MainThreadPoster.postOnMain {
                                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                                    }
                                }
                                // Same -1 no-net result as the encoded branch, so callers cannot
                                // tell which branch failed.
                                var apiResultError: ApiResult<RoomProfile> = ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                                apiResultError
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation must propagate; catching it as a Throwable would leave the
                        // coroutine running after its scope is cancelled.
                        throw e
                    } catch (c: Throwable) {
                        AppLog.error("WastorRetrofitClient", c)
                        ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            }?.let {
                // The callback reads result.data, and only a non-null value replaces the current
                // profile, so an error keeps the old value.
                RequestBodyBuilder.onSuccess(it) { result ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // setValue must run on the main thread; viewModelScope launches on the main
                    // dispatcher, and withContext has already returned from IO.
                    result.data?.let { data -> rooms.value = data }
                }
            }

        }
    }

    /**
     * An anonymous-style TypeToken subclass lets Gson capture RoomProfile as the adapter's type;
     * the plain branch uses this one.
     */
    private class RoomTypeTokenAlt : TypeToken<RoomProfile>()

    /**
     * Used by the encoded branch; it captures the same RoomProfile type as RoomTypeTokenAlt.
     */
    private class RoomTypeToken : TypeToken<RoomProfile>()
}
