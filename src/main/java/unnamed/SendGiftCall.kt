/*
 * Sends a gift room request on the calling thread and returns its outcome as a string ApiResult.
 * An HTTP failure becomes an error with the service-error string, while a successful body becomes
 * the payload text. The RequestRecord tag on the request collects the status, timing and any
 * error, goes to MonitorReporter, and is shared through a Ref with SendGiftToast on the main
 * thread. Any thrown error yields a no-network error result and toast.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class SendGiftCall internal constructor(private val sendAck: Boolean, private val map: Map<String, Any>) {

    operator suspend fun invoke(): ApiResult<out String> {
        // Same shared update as elsewhere: 40 shifted right by 3 and left by 1 becomes 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var request: Request? = null
        return try {
            val call = RetrofitProvider.api.sendRoomRequest(RequestBodyBuilder.build(map))
            request = call.request()
            // The Ref lets SendGiftToast read this very record later on the main thread.
            val rec = Ref.ObjectRef<RequestRecord?>()
            rec.element = request?.tag(RequestRecord::class.java)
            rec.element?.sendAck = sendAck
            val response = call.execute()
            val retApi: ApiResult<out String> = if (!response.isSuccessful()) {
                val error = HttpException(response)
                rec.element?.httpCode = error.code()
                rec.element?.errorMessage = error.message()
                ApiResultError(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                rec.element?.httpCode = response.code()
                var msg = ""
                // String is assignable from String, so this branch always runs: the whole body
                // text becomes the success value, and resultCode is not written on the record.
                if (String::class.java.isAssignableFrom(String::class.java)) {
                    msg = response.body()?.string() ?: ""
                    ApiResultSuccess(msg)
                } else if (ResponseBody::class.java.isAssignableFrom(String::class.java)) {
                    ApiResultSuccess(response.body() as String)
                } else {
                    response.body().use { body ->
                        var code = -1
                        val jsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                        jsonReader.beginObject()
                        var tData: Any? = null
                        while (jsonReader.hasNext()) {
                            val nextName = jsonReader.nextName()
                            if (nextName == "response_status") {
                                val retNext = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(jsonReader)
                                if (retNext != null) {
                                    code = retNext.code.toInt()
                                    msg = retNext.error
                                }
                            } else if (nextName == "response_data") {
                                // StringTypeToken makes Gson read response_data as a String.
                                tData = GsonHolder.gson.getAdapter(StringTypeToken()).read(jsonReader)
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        jsonReader.endObject()
                        rec.element?.resultCode = code
                        if (code != 0) {
                            rec.element?.errorText = msg
                            ApiResultError(code, msg)
                        } else if (tData == null) {
                            // A code of 0 with no response_data yields an empty string rather than
                            // null.
                            ApiResultSuccess("")
                        } else {
                            ApiResultSuccess(tData as String)
                        }
                    }
                }
            }
            if (rec.element != null) {
                // With a startTime of 1000 and a clock of 1250 this stores 250; a null startTime
                // counts as 0.
                rec.element?.costTime = SystemClock.elapsedRealtime() - (if (rec.element != null) rec.element?.startTime ?: 0L else 0L)
            }
            MonitorReporter.reportNetworkEvent(rec.element)
            // A toast is posted when the result code equals 34567 or the HTTP status failed.
            if (rec.element?.resultCode == 34567 || !response.isSuccessful()) {
                MainThreadPoster.postOnMain(SendGiftToast(response, rec))
            }
            retApi
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // Fetched from the request again because rec exists only inside the try; a null
            // request means nothing is reported.
            val record = (if (request != null) request.tag(RequestRecord::class.java) else null)
            if (record != null) {
                record.errorMessage = e.message
                record.resultCode = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(SendGiftNoNetToast(record))
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
