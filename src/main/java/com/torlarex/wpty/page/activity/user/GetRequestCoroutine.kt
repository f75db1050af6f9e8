/*
 * Fetches a WastorMyFamilySimple over Retrofit and passes it to a callback. getRequest chooses
 * either a cache-flagged path or a network path. Both paths switch to the IO dispatcher and call
 * familySyncNetworkRequest, which runs the call synchronously, decodes a
 * response_status/response_data envelope and turns every outcome into a Result2. The RequestLog
 * tagged on the OkHttp request is shared through an ObjectRef. Status, timing and error fields
 * written there are reported to MonitorReporter and read later by toast runnables posted to the
 * main thread.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import retrofit2.Call
import retrofit2.HttpException
import unnamed.RetrofitProvider
import unnamed.CallExecutor
import unnamed.CoroutineRunner
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpBody
import unnamed.HttpRequest
import unnamed.AppLog
import unnamed.MainThreadPoster
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.MonitorReporter
import unnamed.RequestLog
import unnamed.RequestParams
import unnamed.ResourceUtils
import unnamed.Result2
import unnamed.ResponseStatus
import unnamed.WastorMyFamilySimple

suspend inline fun  getRequest(
        data:Map<String,Any>,
        isNetwork:Boolean=false,
        crossinline onSuccess:(WastorMyFamilySimple)->Unit,
        onError:(()->Unit)?=null) {
    // The cache path runs only when the caller did not force the network and the application
    // reports a cache; it sends data as given, with the cache flag set. Otherwise both the cache
    // flag and parameter building follow isNetwork, so isNetwork=false sends filled but unbuilt
    // data with cacheFlag false.
    val result = if (!isNetwork && WastorApplication.isCacheAvailable()) {
        CallExecutor.runScoped { familySyncCacheRequest(true,data) }
    } else {
        if (!isNetwork) {
            RequestParams.fill(data)
        }
        CallExecutor.runScoped { familySyncNetworkCoroutine(isNetwork,isNetwork,data) }
    }
    // The cast relies on isSuccess accepting only a Result2.Success; onError may be null, and then
    // a failure produces no callback at all.
    if (RequestParams.isSuccess(result)) {
        onSuccess((result as Result2.Success<WastorMyFamilySimple>).data)
    } else {
        onError?.invoke()
    }
}

suspend fun familySyncCacheRequest(
        cache: Boolean,
        data:Map<String,Any>): Result2<WastorMyFamilySimple> = try {
    // Moves the blocking work onto the IO dispatcher and rethrows cancellation so the caller's
    // coroutine still cancels; any other throwable becomes Failure(-1) with the no-network text.
    CoroutineRunner.withContext(AppDispatchers.io()) { familySyncNetworkRequest(cache, false,data) }
} catch (e: CancellationException) {
    throw e
} catch (throwable: Throwable) {
    AppLog.log("WastorRetrofitClient", throwable)
    Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
}

suspend fun familySyncNetworkCoroutine(
        cache: Boolean,
        useParams: Boolean,
        data:Map<String,Any>): Result2<WastorMyFamilySimple> = try {
    // Wraps the request the same way as familySyncCacheRequest, but here the caller decides
    // whether the parameters are built.
    CoroutineRunner.withContext(AppDispatchers.io()) { familySyncNetworkRequest(cache, useParams,data) }
} catch (e: CancellationException) {
    throw e
} catch (throwable: Throwable) {
    AppLog.log("WastorRetrofitClient", throwable)
    Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
}

private suspend fun familySyncNetworkRequest(
        cache: Boolean,
        useParams: Boolean,
        data:Map<String,Any>): Result2<WastorMyFamilySimple> {
    var request: HttpRequest? = null
    // The log is wrapped so that ShowJoinRoomResultRunnable, which runs later on the main thread,
    // sees the fields set here, including message.
    val holder = ObjectRef<RequestLog?>()
    try {
        val apiService = RetrofitProvider.api()
        val call: Call<HttpBody> = apiService.get(if (useParams) RequestParams.build(data) else data)
        request = call.request()

        val requestLog = request?.tag(RequestLog::class.java)
        holder.element = requestLog
        holder.element?.cacheFlag = cache

        // execute blocks the current thread, which is why both callers run this on the IO
        // dispatcher.
        val response = call.execute()
        // On a non-2xx status, the HTTP code and message go into the log and the caller gets the
        // generic join-room error text.
        return (if (!response.isSuccessful) {
            val err = HttpException(response)
            holder.element?.statusCode = err.code()
            holder.element?.errorMessage = err.message()
            Result2.Failure(err.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            holder .element?.statusCode = response.code()
            when {
                String::class.java.isAssignableFrom(WastorMyFamilySimple::class.java) ->
                    Result2.Success(response.body()?.string().orEmpty() as WastorMyFamilySimple)
                HttpBody::class.java.isAssignableFrom(WastorMyFamilySimple::class.java) ->
                    Result2.Success(response.body() as WastorMyFamilySimple)
                else -> {
                    // The body is an envelope of "response_status" and "response_data"
                    val (code, message, data) = response.body().use { Json ->
                        var code: Int = -1
                        // code stays -1 when the body has no response_status, so such a body ends
                        // as Failure(-1, ""); use closes the body, and a malformed body throws
                        // into the outer catch, giving Failure(-1) with the no-network text.
                        var message: String = ""
                        var data: WastorMyFamilySimple? = null
                        val reader = GsonHolder.gson.newJsonReader(Json?.charStream())
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when(reader.nextName()){
                                 "response_status" -> GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)?.run {
                                    code = this.code
                                    message = this.error
                                }
                                "response_data" ->  data = GsonHolder.gson.getAdapter(MyFamilySimpleTypeToken()).read(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        Triple(code, message, data)
                    }
                    holder.element?.code = code
                    // Only code 0 counts as success; for example, a body holding only
                    // {"response_status":{"code":0}} yields an instance built through its
                    // no-argument constructor.
                    if (code!=0){
                        holder.element?.message = message
                        Result2.Failure(code,  message)
                    }else if(data==null){
                        Result2.Success(WastorMyFamilySimple::class.java.newInstance())
                    }else{
                        Result2.Success(data!!)
                    }
                }
            }
        }).also {
            // startTimeMs falls back to 0 when no log is tagged, and the report then receives a
            // null log.
            holder.element?.durationMs = SystemClock.elapsedRealtime() - (holder.element?.startTimeMs ?: 0L)
            MonitorReporter.reportNetworkEvent(holder.element)
            // Posts the result toast only when the envelope code equals 34567 or the HTTP status
            // failed.
            if (holder.element?.code == 34567 ||!response.isSuccessful) {
                MainThreadPoster.postOnMain(ShowJoinRoomResultRunnable(response, holder))
            }
        }

    } catch (throwable: Throwable) {
        AppLog.log("WastorRetrofitClient", throwable)
        // request stays null if the failure came before call.request(), and then nothing is
        // reported or toasted.
        request?.tag(RequestLog::class.java)?.run {
            errorMessage = throwable.message
            code = -1
            durationMs = SystemClock.elapsedRealtime() - startTimeMs
            MonitorReporter.reportNetworkEvent(this)
            MainThreadPoster.postOnMain(ShowNoNetToastRunnable(this))
        }
        return Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
