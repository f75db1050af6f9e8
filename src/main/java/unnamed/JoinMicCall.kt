/*
 * Sends one room request built from a parameter map through Retrofit on the calling thread and
 * turns the outcome into an ApiResult. An HTTP failure becomes an error carrying the service-error
 * string. A successful body is read as a JSON envelope: response_status supplies the result code
 * and message, and response_data becomes the payload. The RequestRecord tag on the OkHttp request
 * collects HTTP code, result code, error text and elapsed time, and is reported to
 * MonitorReporter. It is also handed to a main-thread toast. Any thrown error yields a no-network
 * error result.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class JoinMicCall internal constructor(private val sendAck: Boolean, private val map: Map<String, Any>) {

    operator suspend fun invoke(): ApiResult<out Any> {
        // Each call rewrites the shared MillerParty.millerSign: shifting right by 3 and then left
        // by 1 turns 40 into 10, so repeated calls keep shrinking a positive value.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Declared outside the try so the catch block can still reach the request's record tag; it
        // stays null if building the call throws, and then nothing is reported or toasted.
        var request: Request? = null
        return try {
            val call = RetrofitProvider.api.sendRoomRequest(RequestBodyBuilder.build(map))
            request = call.request()
            // Wrapped in a Ref so that JoinMicToast, run later on the main thread, reads this same
            // record and whatever was written to it.
            val rec = Ref.ObjectRef<RequestRecord?>()
            rec.element = request?.tag(RequestRecord::class.java)
            rec.element?.sendAck = sendAck
            // execute() blocks the current thread until the response arrives; JoinMicRequest is
            // what moves this work onto Dispatchers.IO.
            val response = call.execute()
            val retApi: ApiResult<out Any> = if (!response.isSuccessful()) {
                val error = HttpException(response)
                rec.element?.httpCode = error.code()
                rec.element?.errorMessage = error.message()
                ApiResultError(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                rec.element?.httpCode = response.code()
                var msg = ""
                // Any is assignable neither to String nor to ResponseBody, so neither of these
                // first two branches runs and the body is parsed as a JSON envelope below.
                if(String::class.java.isAssignableFrom(Any::class.java)) {
                    msg = response.body()?.string() ?: ""
                    ApiResultSuccess(msg)
                } else if(ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess(response.body() as Any)
                } else {
                    // use closes the response body once parsing ends, even if the reader throws.
                    response.body().use { body ->
                        var code = -1
                        val jsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                        jsonReader.beginObject()
                        var tData: Any? = null
                        // Keys may come in any order; unknown keys are skipped with skipValue so
                        // the reader stays aligned with the enclosing object.
                        while (jsonReader.hasNext()) {
                            val nextName = jsonReader.nextName()
                            if (nextName == "response_status") {
                                val read = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(jsonReader)
                                if (read != null) {
                                    code = read.code.toInt()
                                    msg = read.error
                                }
                            } else if (nextName == "response_data") {
                                tData = GsonHolder.gson.getAdapter<Any>(ObjectTypeToken()).read(jsonReader)
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        jsonReader.endObject()
                        // code stays -1 when response_status is missing or JSON null, so such a
                        // body ends as ApiResultError(-1, "").
                        rec.element?.resultCode = code
                        if (code != 0) {
                            rec.element?.errorText = msg
                            ApiResultError(code, msg)
                        } else if (tData == null) {
                            // A code of 0 with missing or null response_data still counts as
                            // success, with a bare Any as the payload.
                            ApiResultSuccess(Any())
                        } else {
                            ApiResultSuccess(tData!!)
                        }
                    }
                }
            }
            if (rec.element != null) {
                // Elapsed time is now minus the record's startTime, falling back to 0 if startTime
                // is null; a start of 1000 and a clock of 1250 give 250.
                rec.element?.costTime = SystemClock.elapsedRealtime() - (if (rec.element != null) rec.element?.startTime ?: 0L else 0L)
            }
            MonitorReporter.reportNetworkEvent(rec.element)
            // A toast is posted only when the parsed result code is 34567 or the HTTP status
            // failed; other nonzero codes return an error silently.
            if (rec.element?.resultCode == 34567 || !response.isSuccessful()) {
                MainThreadPoster.postOnMain(JoinMicToast(response, rec))
            }
            retApi
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // Read again from the request tag because rec is scoped inside the try block.
            val record = (if (request != null) request.tag(RequestRecord::class.java) else null)
            if (record != null) {
                record.errorMessage = e.message
                record.resultCode = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(JoinMicNoNetToast(record))
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
