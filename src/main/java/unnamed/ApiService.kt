/*
 * Declares the backend calls that Retrofit turns into requests to index.php, relative to the base
 * URL. Each returns the raw ResponseBody, so parsers such as ApiResponseParser read the envelope
 * themselves. Every POST method is form-encoded and differs from the others only in its name. get
 * and requestGet put the same map in the query string instead. A Call may be executed or enqueued
 * once; a retry needs clone().
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The backend as Retrofit sees it: every method is one call to index.php, the backend method being
 * the "action" in the params (plain, or coded under "wastor_data" by [RequestBodyBuilder]). The
 * names are the callers'.
 */
interface ApiService {
    @FormUrlEncoded
    @POST("index.php")
    fun post(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun request(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun fetch(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun postBody(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun postRequest(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun requestMyRoom(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun roomPost(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun fetchRoomVip(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getGiftAtlas(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun sendRoomRequest(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    /**
     * Despite its name, this posts form fields like the others; no JSON body is sent.
     */
    @FormUrlEncoded
    @POST("index.php")
    fun postJson(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getCustomizedGiftCards(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun postJoinMember(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun postRoom(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun adornMedals(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun call(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun fetchBatchUsers(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun medalList(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun submit(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getRequest(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun topicRecomList(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun syncGuardian(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun fetchBanners(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun roomRequest(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun fetchCart(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun syncStartAd(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getMedals(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getFamilyMonthRankingTop(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun getCallInRoomFriends(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @FormUrlEncoded
    @POST("index.php")
    fun postCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @GET("index.php")
    fun get(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    @GET("index.php")
    fun requestGet(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>

    /**
     * As with the other POST methods, an empty map is not rejected; it sends an empty form body.
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getInviteStatus(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>?): Call<ResponseBody>
}
