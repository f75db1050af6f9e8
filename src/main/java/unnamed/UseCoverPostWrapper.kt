/*
 * Posts a parameter map to the service and returns the reply's response_data as an untyped
 * ApiResult<Any>, for callers that inspect the data themselves. It takes the same steps as
 * RefreshCoverCoroutineUn: a blocking execute on Dispatchers.IO, envelope parsing, RequestRecord
 * updates, MonitorReporter reporting and toasts, with errors returned as ApiResultError and
 * cancellation rethrown. It differs in always building the body with RequestBodyBuilder.build and
 * in reading the data with Gson's untyped adapter.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * In this function forceRefresh is only copied onto the request's RequestRecord tag; the request
 * sent does not depend on it.
 */
suspend fun useCoverPostWrapper(forceRefresh: Boolean, map: MutableMap<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Kept outside the try so the catch can reach the request's tag; it stays null if
            // post() throws, and then nothing is reported.
            var request : Request? = null
            try {
                // There is no buildBody flag here, so the map always goes through
                // RequestBodyBuilder.build first.
                val call = RetrofitProvider.service.post(
                    RequestBodyBuilder.build(map)
                )
                request = call.request()
                val record = request?.tag(RequestRecord::class.java)
                record?.forceRefresh = forceRefresh
                val response = call.execute()
                val result: ApiResult<Any> = if (!response.isSuccessful) {
                    val e = HttpException(response)
                    record?.statusCode = e.code()
                    record?.errorText = e.message()
                    // A non-2xx reply returns the HTTP code with the generic service error text,
                    // which the toast below also shows.
                    ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                } else {
                    record?.statusCode = response.code()
                    run {
                        // Raw string or body results skip the JSON envelope
                        if (String::class.java.isAssignableFrom(Any::class.java)) {
                            return@run ApiResultSuccess<Any>(response.body()?.string() ?: "")
                        }
                        if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                            return@run ApiResultSuccess<Any>(response.body() as Any)
                        }
                        // Envelope fields are read in whatever order they arrive
                        response.body().use { res ->
                            val jsonReader = GsonHolder.gson.newJsonReader(res?.charStream())
                            jsonReader.beginObject()
                            // Defaults to -1 so a reply lacking response_status returns
                            // ApiResultError(-1) with an empty message.
                            var status = -1
                            var message = ""
                            var data: Any? = null
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "response_status" -> {
                                        GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(jsonReader)
                                            ?.let {
                                                status = it.code
                                                message = it.error
                                            }
                                    }

                                    "response_data" -> {
                                        // With default Gson settings the adapter for Any builds
                                        // plain values: objects become maps, arrays become lists,
                                        // numbers become Double, and a JSON null leaves data null.
                                        data = GsonHolder.gson
                                            .getAdapter(object : TypeToken<Any>() {}).read(jsonReader)
                                    }

                                    else -> {
                                        jsonReader.skipValue()
                                    }
                                }
                            }
                            jsonReader.endObject()
                            record?.responseStatus = status
                            if (status != 0) {
                                record?.message = message
                                ApiResultError(status, message)
                            } else if (data == null) {
                                // With no data the success value is a bare Object, so callers must
                                // check the type of data before using it.
                                ApiResultSuccess<Any>(Any::class.java.newInstance())
                            } else {
                                ApiResultSuccess<Any>(data)
                            }
                        }
                    }
                }
                record?.let {
                    it.costMs = SystemClock.elapsedRealtime() - it.startTime
                }
                MonitorReporter.reportNetworkEvent(record)
                // Status 34567 and HTTP failures are shown to the user
                if (record?.responseStatus == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.showToast(
                            WastorApplication.instance(),
                            if (response.isSuccessful) record?.message
                            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    }
                }
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // A failure during execute or parsing reports the tagged record with status -1 and
                // shows the no-network toast; without a tag only the log entry and the error
                // result remain.
                request?.tag(RequestRecord::class.java)
                    ?.let {
                        it.errorText = e.message
                        it.responseStatus = -1
                        it.costMs = SystemClock.elapsedRealtime() - it.startTime
                        MonitorReporter.reportNetworkEvent(it)
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            AppToast.showToast(
                                WastorApplication.instance(),
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation reaches the caller instead of becoming ApiResultError(-1).
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
