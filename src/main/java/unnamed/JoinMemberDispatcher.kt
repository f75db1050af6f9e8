/*
 * Posts a join-member request on the IO dispatcher and turns the outcome into an
 * ApiResult<WastorRoomVipInfo>. The RequestRecord tagged on the OkHttp request collects the debug
 * flag, HTTP code, status code, message and duration, and is then handed to MonitorReporter. A
 * successful body is read as an envelope whose response_status supplies the code and error and
 * whose response_data supplies the payload. HTTP failures and status 34567 raise a toast on the
 * main thread, as do thrown errors when a record exists. Cancellation is rethrown, and every other
 * exit yields a result.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The return type is inferred as ApiResult<WastorRoomVipInfo>.
 */
suspend fun joinMember(debug: Boolean, fields: Map<String, Any?>) = run {
    // Arithmetic right shift by 3, then left by 1, gives floor(x/8)*2: 45 becomes 5, then 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        // execute() below blocks, so the whole exchange runs on the IO dispatcher and not on the
        // caller's thread.
        withContext(Dispatchers.IO) {
            var resultData: ApiResult<WastorRoomVipInfo>
            run {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // ObjectRef lets the parsing lambdas write the record; it stays null until the
                // request is built.
                val recordRef = ObjectRef<RequestRecord?>()
                var request: Request? = null

                    try {
                        val retrofitAPI = RetrofitProvider.getApi()
                        val call = retrofitAPI.postJoinMember(RequestBodyBuilder.encode(fields))
                        request = call.request()
                        // The record comes from the request's tags. If none is attached, every
                        // record write is skipped, the report receives null and the 34567 check is
                        // false, but HTTP-failure toasts still show.
                        recordRef.element = request?.tag(RequestRecord::class.java)
                        recordRef.element?.debug = debug
                        val response = call.execute()
                        val result =
                            if (!response.isSuccessful) {
                                // HttpException only supplies the status code and message for the
                                // record; the caller gets the fixed join-room error string, not
                                // the server's text.
                                val e = HttpException(response)
                                recordRef.element?.httpCode = e.code()
                                recordRef.element?.errorMessage = e.message()
                                ApiResult.ApiResultError(e.code(), getString(R.string.wastor_join_room_service_net_error))
                            } else {
                                recordRef.element?.httpCode = response.code()
                                when {
                                    // The first two branches apply only if WastorRoomVipInfo is a
                                    // String or ResponseBody type; for any other type the body is
                                    // parsed as a JSON envelope.
                                    String::class.java.isAssignableFrom(WastorRoomVipInfo::class.java) -> {
                                        val data = response.body()?.string() ?: ""
                                        ApiResult.ApiResultSuccess(
                                            data as WastorRoomVipInfo
                                        )
                                    }
                                    ResponseBody::class.java.isAssignableFrom(WastorRoomVipInfo::class.java) -> {
                                        val body = response.body() as WastorRoomVipInfo
                                        ApiResult.ApiResultSuccess(
                                            body
                                        )
                                    }
                                    else ->
                                        response.body().use {
                                            // use closes the body after parsing, even when parsing
                                            // throws. A null body makes the JsonReader constructor
                                            // throw, which lands in the catch below.
                                            val jsonReader =
                                                GsonHolder.getGson().newJsonReader(it?.charStream())
                                            // The body must be a JSON object; anything else throws
                                            // here and becomes a no-network result in the catch.
                                            jsonReader.beginObject()
                                            // code stays -1 when response_status is missing or
                                            // null, so such a body counts as an error with an
                                            // empty message.
                                            var code = -1
                                            var error = ""
                                            var data: WastorRoomVipInfo? = null

                                            while (jsonReader.hasNext()) {
                                                when (jsonReader.nextName()) {
                                                    "response_status" -> {
                                                        val imageResponse: ImageResponse? =
                                                            GsonHolder.getGson()
                                                                .getAdapter(ImageResponse::class.java)
                                                                .read(
                                                                    jsonReader
                                                                )
                                                        imageResponse?.let {
                                                            code = it.code
                                                            error = it.error
                                                        }
                                                    }
                                                    "response_data" -> {
                                                        data =
                                                            GsonHolder.getGson()
                                                                .getAdapter(object :
                                                                    TypeToken<WastorRoomVipInfo>() {})
                                                                .read(
                                                                    jsonReader
                                                                )
                                                    }
                                                    else -> jsonReader.skipValue()
                                                }
                                            }
                                            jsonReader.endObject()
                                            recordRef.element?.statusCode = code

                                            // Example: a response_status with code 34567 and error
                                            // "x" gives ApiResultError(34567, "x") and stores "x"
                                            // as statusMessage, which the toast below then shows.
                                            if (code != 0) {
                                                recordRef.element?.statusMessage = error
                                                ApiResult.ApiResultError(code, error)
                                            } else {
                                                // Code 0 without response_data still succeeds, with
                                                // an instance made by reflection through the
                                                // no-argument constructor; if that constructor is
                                                // missing, the catch below handles the throw.
                                                if (data == null) {
                                                    ApiResult.ApiResultSuccess(
                                                        WastorRoomVipInfo::class.java.newInstance()
                                                    )
                                                } else {
                                                    ApiResult.ApiResultSuccess(data)
                                                }
                                            }
                                        }
                                }
                            }

                        resultData = result
                        recordRef.element?.duration = SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)

                        // Every completed exchange is reported, success or failure, before any
                        // toast is posted.
                        MonitorReporter.reportNetworkEvent(recordRef.element)

                        // Status 34567 or an HTTP failure is shown to the user
                        if ((recordRef.element?.statusCode == 34567) || (!response.isSuccessful)) {
                            // The toast is posted to the main thread because this code runs on an
                            // IO thread.
                            runOnMain {
                                AppToast.show(
                                    WastorApplication.getInstance(),
                                    if (response.isSuccessful) recordRef.element?.statusMessage else getString(R.string.wastor_join_room_service_net_error)
                                )
                            }
                        }
                    } catch (t: Throwable) {
                        LogUtil.logError("WastorRetrofitClient", t)
                        // request is null when building the call threw; then the error result is
                        // returned with no report and no toast. Otherwise the record gets code -1,
                        // the message and the duration.
                        resultData = request?.tag(RequestRecord::class.java)?.let {
                            it.errorMessage = t.message
                            it.statusCode = -1
                            it.duration = SystemClock.elapsedRealtime() - it.startTime
                            MonitorReporter.reportNetworkEvent(it)

                            runOnMain {
                                AppToast.show(WastorApplication.getInstance(), getString(R.string.wastor_no_net))
                            }
                            ApiResult.ApiResultError(
                                -1,
                                getString(R.string.wastor_no_net)
                            )
                        } ?: ApiResult.ApiResultError(-1, getString(R.string.wastor_no_net))
                    }
                // resultData is assigned on the success path and in the catch, and it becomes the
                // value of withContext.
                resultData
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops instead of receiving a
        // no-network error.
        throw e
    } catch (ex: Throwable) {
        LogUtil.logError("WastorRetrofitClient", ex)
        // Any other failure escaping withContext becomes the same -1 no-network result, with no
        // toast.
        ApiResult.ApiResultError(-1, getString(R.string.wastor_no_net))
    }
}
