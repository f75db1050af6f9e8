/*
 * Sends the gift atlas request with reqMap either encrypted or as given, then decodes
 * response_data with GiftAtlasResponseType. Work runs on Dispatchers.IO. HTTP errors, server error
 * codes and thrown exceptions all come back as ApiResultError instead of escaping; only
 * CancellationException is rethrown. The RequestRecord tag on the request is filled in along the
 * way and reported to MonitorReporter. ShowResponseErrorToast or ShowNoNetToast is posted to the
 * main thread when the user should be told.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.LevelGiftInfo
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.RetrofitProvider

suspend fun syncGiftAtlasWithFlagDispatch(fromCache: Boolean, isEncrypt: Boolean, reqMap: Map<String, Any>): ApiResult<LevelGiftInfo> {
    // Shifts the shared millerSign right by 3 then left by 1, so 40 becomes 10; the same step
    // repeats on the IO thread.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Declared before the try so the catch can still reach the request's RequestRecord
            // tag.
            var request: Request? = null
            try {
                val call = RetrofitProvider.apiService().getGiftAtlas(if (isEncrypt) RequestBodyBuilder.encryptParams(reqMap) else reqMap)
                request = call.request()
                val recordRef = ObjectRef<RequestRecord?>()
                val record = request.tag(RequestRecord::class.java)
                recordRef.element = record
                record?.cacheFlag = fromCache

                val response = call.execute()
                // An HTTP failure such as 500 yields ApiResultError(500, service error string)
                // without touching resultCode.
                val result: ApiResult<LevelGiftInfo> = if (!response.isSuccessful) {
                    val e = HttpException(response)
                    record?.httpCode = e.code()
                    record?.errorMessage = e.message()
                    ApiResultError(
                        e.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    record?.httpCode = response.code()
                    // 如果请求时给的出参数指定了String类型，那就直接返回String
                    if (String::class.java.isAssignableFrom(LevelGiftInfo::class.java)) {
                        var result = ""
                        result = response.body()?.string() ?: result
                        ApiResultSuccess(result as LevelGiftInfo)
                    } else if (ResponseBody::class.java.isAssignableFrom(LevelGiftInfo::class.java)) {
                        ApiResultSuccess(response.body() as LevelGiftInfo)
                    } else {
                        response.body().use {
                            // These defaults mean a body lacking response_status is treated as
                            // error -1 with an empty message.
                            var code = -1
                            var msg = ""
                            var data: Any? = null
                            val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                            reader.beginObject()
                            while (reader.hasNext()) {
                                val key = reader.nextName()
                                if (key == "response_status") {
                                    GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                        .read(reader)?.run {
                                            code = this.code
                                            msg = this.error
                                        }
                                } else if (key == "response_data") {
                                    // GiftAtlasResponseType is a TypeToken<LevelGiftInfo>, so the
                                    // value read here is a LevelGiftInfo or null.
                                    data =
                                        GsonHolder.getGson().getAdapter(GiftAtlasResponseType())
                                            .read(reader)
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                            code.let { resultCode -> record?.resultCode = resultCode }
                            // Code 0 is the only success value. A status with code 34567 and error
                            // text "x" yields ApiResultError(34567, "x"), stores "x" as
                            // statusMessage and later triggers the toast.
                            if (code != 0) {
                                msg.let { statusMessage -> record?.statusMessage = statusMessage }
                                ApiResultError(
                                    code,
                                    msg
                                )
                            } else {
                                // Success with no response_data still returns an empty
                                // LevelGiftInfo rather than null.
                                if (data == null) {
                                    // 服务端没有返回数据时，直接返回一个空的LevelGiftInfo对象
                                    ApiResultSuccess(LevelGiftInfo::class.java.newInstance())
                                } else {
                                    ApiResultSuccess(
                                        (data as LevelGiftInfo)
                                    )
                                }
                            }
                        }
                    }
                }
                // Cost time spans execution and parsing, from the record's startTime to now.
                if (record != null) {
                    record.costTime = SystemClock.elapsedRealtime() - record.startTime
                }
                MonitorReporter.reportNetworkEvent(record)
                // 结果码为34567或请求失败时弹吐司
                if (record?.resultCode == 34567 || !response.isSuccessful) {
                    // For code 34567 ShowResponseErrorToast shows the stored server message; for
                    // an HTTP failure it shows the service error string.
                    MainThreadPoster.postOnMain(
                        ShowResponseErrorToast(
                            response,
                            recordRef
                        )
                    )
                }
                return@withContext result

            } catch (ignored: Throwable) {
                // A failed connection or malformed JSON ends here and is logged, instead of
                // propagating to the caller.
                AppLog.error(
                    "WastorRetrofitClient",
                    ignored
                )
                val record = request?.tag(RequestRecord::class.java)
                // With a tagged record, the failure is marked as result code -1 with the exception
                // message, then timed and reported before the no-network toast is posted.
                if (record != null) {
                    record.errorMessage = ignored.message
                    record.resultCode = -1
                    record.costTime = SystemClock.elapsedRealtime() - record.startTime
                    MonitorReporter.reportNetworkEvent(record)
                    // 将吐司回调切到主线程
                    MainThreadPoster.postOnMain(ShowNoNetToast(record))
                }
                // Every exception here becomes -1 with the no-network string, whatever its cause.
                return@withContext ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (ex: Throwable) {
        // Anything else thrown around withContext is logged and mapped to the same -1 result.
        AppLog.error("WastorRetrofitClient", ex)
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
