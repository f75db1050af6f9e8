/*
 * Performs one blocking Retrofit call for avatar-frame data and turns it into an ApiResult,
 * filling in the RequestRecord tagged on the OkHttp request. The response is returned raw or
 * parsed from a status/data JSON envelope, then the record gets its code, status, message and
 * duration and goes to MonitorReporter. HTTP failures, status 34567 and thrown errors post a toast
 * runnable to the main thread.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.AvatarFrameResult
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.RetrofitProvider

class MedalNetworkCall(
    private val encrypt: Boolean,
    private val request: Boolean,
    private val forceNonce: Map<String, Any?>
) {
    
    suspend fun execute(): ApiResult<AvatarFrameResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Held in a Ref so JoinRoomErrorToastRunnable reads the record later on the main thread,
        // after the fields below are filled in.
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        // Declared outside the try so the catch block can still reach the record tagged on the
        // request.
        var okRequest: Request? = null
        
        return try {
            val api = RetrofitProvider.getApiService()
            // With request true the map goes through RequestBodyBuilder.encrypt first; otherwise
            // it is sent as is.
            val call = api.request(
                if (request) RequestBodyBuilder.encrypt(forceNonce) else forceNonce
            )
            
            okRequest = call.request()
            // OkHttp returns null when no tag of this type is attached, and every record update
            // below is then skipped.
            recordRef.element = okRequest?.tag(RequestRecord::class.java)
            recordRef.element?.retry = encrypt
            
            val response = call.execute()
            val result = if (response.isSuccessful) {
                recordRef.element?.httpCode = response.code()
                
                // These reflective checks skip parsing only when AvatarFrameResult is a String or
                // ResponseBody type; a missing String body becomes an empty string.
                if (String::class.java.isAssignableFrom(AvatarFrameResult::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    ApiResult.Success((response.body()?.string() ?: "") as AvatarFrameResult)
                } else if (ResponseBody::class.java.isAssignableFrom(AvatarFrameResult::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    ApiResult.Success(response.body() as AvatarFrameResult)
                } else {
                    val body = response.body()
                    var status = -1
                    var message = ""
                    var data: AvatarFrameResult? = null
                    
                    // The body is an envelope of "response_status" and "response_data"
                    body.use {
                        // use closes the body even if parsing throws; the envelope is read as a
                        // stream, so keys can come in any order and unknown ones are skipped.
                        val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val statusBase = GsonHolder.getGson()
                                        .getAdapter(ImageResponse::class.java)
                                        .read(reader)
                                    // If response_status is absent or null, status stays -1, so
                                    // the result is an error with an empty message.
                                    if (statusBase != null) {
                                        status = statusBase.code
                                        message = statusBase.error
                                    }
                                }
                                "response_data" -> {
                                    data = GsonHolder.getGson()
                                        .getAdapter(MedalResponseTypeToken())
                                        .read(reader)
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        
                        recordRef.element?.status = status
                        // For example status 0 with response_data present gives Success(data),
                        // while status 5 with error "x" gives Error(5, "x") and stores "x" on the
                        // record.
                        if (status != 0) {
                            recordRef.element?.responseMessage = message
                            ApiResult.Error(status, message)
                        } else {
                            val finalData = data
                            // Status 0 without response_data builds an empty AvatarFrameResult
                            // through its no-argument constructor; if that fails, the catch below
                            // handles it.
                            if (finalData == null) {
                                ApiResult.Success(
                                    AvatarFrameResult::class.java.newInstance()
                                )
                            } else {
                                ApiResult.Success(finalData)
                            }
                        }
                    }
                }
            } else {
                // For example HTTP 500 gives Error(500, join-room-service string), with the code
                // and message kept on the record.
                val httpException = HttpException(response)
                recordRef.element?.httpCode = httpException.code()
                recordRef.element?.errorMessage = httpException.message()
                ApiResult.Error(
                    httpException.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
            
            recordRef.element?.apply {
                durationMs = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            
            // Envelope errors other than 34567 are returned without a toast.
            if (recordRef.element?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(JoinRoomErrorToastRunnable(response, recordRef))
            }
            
            result
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            // The tag is read again from okRequest because recordRef may still be empty; if the
            // failure came before call.request(), okRequest is null and nothing is reported or
            // toasted.
            val record = okRequest?.tag(RequestRecord::class.java)
            record?.apply {
                errorMessage = t.message
                status = -1
                durationMs = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(NoNetToastRunnable(this))
            }
            ApiResult.Error(
                -1,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }
}
