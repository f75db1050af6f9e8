/*
 * Loads one page of party rooms for a country and publishes it through a LiveData that the UI
 * observes. getCountryRoomList builds the request parameters and runs the blocking Retrofit call
 * on the IO dispatcher via getCountryRoomListLive. That method parses the JSON envelope by hand,
 * fills the RequestRecord tag on the request with timing and status, and reports it to
 * MonitorReporter. It also posts any toast to the main thread. The result comes back as an
 * ApiResult, which is mapped to a PageResult on success or to null on error.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

class WastorCountryPartyListViewModel : BaseViewModel() {

    private val roomList = MutableLiveData<PageResult?>()

    fun getCountryRoomList(countryCode: String, start: Int) {
        // viewModelScope runs on the main dispatcher, so the LiveData writes in the callbacks
        // below can use value rather than postValue.
        viewModelScope.launch {
            val params = RoomApi.getCountryRoomList(countryCode, start)

            // In live mode the parameters go unsigned and are wrapped into a request body.
            // Otherwise they are passed to sign first and then sent as the raw map.
            val apiResult = if (WastorApplication.isLiveMode()) {
                getCountryRoomListLive(params, true)
            } else {
                RequestBodyBuilder.sign(params)
                getCountryRoomListLive(params, false)
            }

            // On success the list is wrapped in a PageResult. On any error the LiveData is set to
            // null, so observers must treat null as a failed load rather than an empty page.
            RequestBodyBuilder.handleResult(apiResult, { data: ApiResult.Success<List<PartyListItem>> ->
                val pageResult = PageResult().apply {
                    // total holds the start offset that was requested, not the number of items
                    // returned.
                    total = start
                    items = data.data
                }
                getRoomList().value = pageResult
            }, { _: ApiResult.Error ->
                getRoomList().value = null
            })
        }
    }

    fun getRoomList(): MutableLiveData<PageResult?> {
        return roomList
    }

    /**
     * Every outcome comes back as an ApiResult: a network or parsing throwable becomes Error(-1,
     * no-net text), while coroutine cancellation is rethrown. The isLive flag picks which postBody
     * overload is used and is copied onto the request record.
     */
    private suspend fun getCountryRoomListLive(
        params: HashMap<String, Any>,
        isLive: Boolean,
    ): ApiResult<List<PartyListItem>> {
        return try {
            // execute() blocks, so the whole request and its parsing run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                var localCall: Call<ResponseBody>? = null
                var localRecord: RequestRecord? = null

                try {
                    val service = RetrofitProvider.getService()
                    if (isLive) {
                        val requestBody = RequestBodyBuilder.build(params)
                        localCall = service.postBody(requestBody)
                    } else {
                        localCall = service.postBody(params)
                    }

                    // The RequestRecord is read from the OkHttp request tag and may be absent, so
                    // every write to it below is null-guarded.
                    localRecord = localCall.request().tag(RequestRecord::class.java)

                    if (localRecord != null) {
                        localRecord.isLive = isLive
                    }

                    val execute = localCall.execute()
                    val apiResult: ApiResult<List<PartyListItem>> = if (execute.isSuccessful) {
                        var errorMsg = ""
                        // statusCode starts at -1, so a body with no response_status field ends as
                        // Error(-1, "") rather than success.
                        var statusCode = -1

                        if (localRecord != null) {
                            localRecord.httpCode = execute.code()
                        }

                        if (String::class.java.isAssignableFrom(
                                MutableList::class.java
                            )
                        ) {
                            ApiResult.Success((execute.body()?.string() ?: "") as MutableList<PartyListItem>)
                        } else if (ResponseBody::class.java.isAssignableFrom(
                                MutableList::class.java
                            )
                        ) {
                            ApiResult.Success(execute.body() as MutableList<PartyListItem>)
                        } else {
                            var data: MutableList<PartyListItem>? = null

                            // use closes the response body after streaming. The reader expects a
                            // top-level JSON object, reads response_status and response_data, and
                            // skips every other key.
                            execute.body().use { body ->
                                val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    var value: Any?
                                    val key = reader.nextName()
                                    if ("response_status" == key) {
                                        value = GsonHolder.gson()
                                            .getAdapter(ImageResponse::class.java).read(reader)
                                        if (value != null) {
                                            // A status code of 0 is the only value treated as
                                            // success further down.
                                            statusCode = value.code
                                            errorMsg = (value as ImageResponse?)!!.error
                                        }
                                    } else if ("response_data" == key) {
                                        value =
                                            GsonHolder.gson().getAdapter(object :
                                                TypeToken<MutableList<PartyListItem>?>() {}).read(reader)
                                        data = value
                                    } else {
                                        reader.skipValue()
                                    }
                                }
                                reader.endObject()
                            }
                            if (localRecord != null) {
                                localRecord.statusCode = statusCode
                            }
                            // For example, a body of {"response_status":{"code":5,"error":"x"}}
                            // gives Error(5, "x") and stores "x" as the record message for the
                            // toast check below.
                            if (statusCode != 0) {
                                if (localRecord != null) {
                                    localRecord.msg = errorMsg
                                }
                                ApiResult.Error(statusCode, errorMsg)
                            } else {
                                // A missing response_data yields an empty list
                                ApiResult.Success(data ?: ArrayList())
                            }
                        }
                    } else {
                        // A non-2xx HTTP reply is turned into an error carrying the HTTP code and
                        // a generic network-error string. The body is not parsed in this case.
                        val error = HttpException(execute)
                        if (localRecord != null) {
                            localRecord.httpCode = error.code()
                            localRecord.errorMessage = error.message()
                        }
                        ApiResult.Error(
                            error.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    }

                    if (localRecord != null) {
                        // Elapsed time is measured from the record's startTime using the monotonic
                        // elapsedRealtime clock.
                        localRecord.elapsedMs = (SystemClock.elapsedRealtime() - localRecord.startTime)
                    }
                    MonitorReporter.reportNetworkEvent(localRecord)

                    // && binds tighter than ||, so a toast appears when the recorded status is
                    // 34567 or the HTTP call failed. In the first case it shows the server
                    // message, in the second the network-error string.
                    if (localRecord != null && localRecord.statusCode == 34567 || !execute.isSuccessful) {
                        // The toast is posted to the main thread because this code is still on the
                        // IO dispatcher.
                        MainThreadPoster.postOnMain(Runnable {
                            AppToast.show(
                                WastorApplication.instance(),
                                if (execute.isSuccessful) localRecord?.msg else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            )
                        })
                    }

                    return@withContext apiResult
                } catch (t: Throwable) {
                    // Any throwable from building, executing or parsing the call ends up here. The
                    // monitoring report and the no-network toast happen only if a record was
                    // already obtained.
                    AppLog.i("WastorRetrofitClient", t)

                    if (localRecord != null) {
                        localRecord.errorMessage = t.message
                        localRecord.statusCode = -1
                        localRecord.elapsedMs =
                            (SystemClock.elapsedRealtime() - localRecord.startTime)
                        MonitorReporter.reportNetworkEvent(localRecord)
                        MainThreadPoster.postOnMain(Runnable {
                            AppToast.show(
                                WastorApplication.instance(),
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        })
                    }
                    return@withContext ApiResult.Error(
                        -1,
                        ResourceUtils.getString(
                            R.string.wastor_no_net,
                        )
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops instead of producing an error
            // result.
            throw e
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)

            ApiResult.Error(
                -1,
                ResourceUtils.getString(
                    R.string.wastor_no_net,
                )
            )
        }
    }
}
