/*
 * Plugs Gson-based JSON conversion into Retrofit. Request bodies are written with a Gson adapter
 * for the declared type. Response bodies are read either as a Result2 envelope or as the plain
 * declared type. responseBodyConverter picks the converter by the raw type of the parameterized
 * return type: Result2<Foo> gets ResultBodyConverter with an adapter for Foo, and anything else
 * gets PlainBodyConverter with an adapter for the whole type. Each converter holds the shared Gson
 * and one TypeAdapter and keeps no other state between calls, and create is the entry point that
 * rejects a null Gson.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import miller.MillerParty
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset

/**
 * Convert Results appropriately
 */
class ApiConverterFactory(
    private val gson: Gson,
) : Converter.Factory() {

    /**
     * Retrofit calls this for each body parameter, and it hands every type to requestConverter
     * whatever its annotations, so every request body is encoded as JSON.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, okhttp3.RequestBody>? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return requestConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    fun requestConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): RequestConverter<Any>? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The unchecked cast to TypeToken<Any> lets one RequestConverter<Any> serve any type; the
        // adapter is resolved once here and reused for every value converted.
        return RequestConverter(gson, gson.getAdapter(TypeToken.get(type) as (TypeToken<Any>)))
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<okhttp3.ResponseBody, *>? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Non-generic return types, such as a plain String, fail here with IllegalStateException
        // before any converter is built.
        check(type is ParameterizedType) { "type must be parameterized as ApiResponse<<Foo>> or Call<ApiResponse<out Foo>>" }
        val rawType = getRawType(type)
        // For Result2<User>, getParameterUpperBound(0, type) yields User, so the adapter decodes
        // only the inner response_data value while ResultBodyConverter parses the envelope by
        // hand.
        if (rawType == Result2::class.java) {
            return ResultBodyConverter(
                gson, gson.getAdapter(
                    TypeToken.get(
                        getParameterUpperBound(0, type)
                    ) as (TypeToken<*>)
                )
            )
        } else {
            // Any other parameterized type, such as List<User>, is decoded whole from the body.
            return PlainBodyConverter(
                gson,
                gson.getAdapter(TypeToken.get(type) as (TypeToken<*>))
            )
        }
    }

    class RequestConverter<T> internal constructor(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<T, okhttp3.RequestBody> {

        companion object {

            private val MEDIA_TYPE: okhttp3.MediaType = "application/json; charset=UTF-8".toMediaType()
            private val CHARSET = Charset.forName("UTF-8")
        }

        override fun convert(value: T): okhttp3.RequestBody? {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val buffer = okio.Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), CHARSET)
            val jsonWriter = gson.newJsonWriter(writer)
            adapter.write(jsonWriter, value)
            // Closing flushes the OutputStreamWriter into the buffer; without it, characters still
            // held by the writer would be missing from the request body.
            jsonWriter.close()
            return buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }

    class ResultBodyConverter<T> internal constructor(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : Converter<okhttp3.ResponseBody, Result2<T>> {

        override fun convert(value: okhttp3.ResponseBody): Result2<T> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            value.use {  ignore ->
                val jsonReader = ignore.charStream()
                val reader = gson.newJsonReader(jsonReader)
                var responseData: T? = null
                var error = ""
                var errorCode = -1

                 // The top level must be a JSON object, or beginObject throws; keys may come in
                 // any order, and unknown keys are skipped.
                 reader.beginObject()
                 while (reader.hasNext()) {
                     val key = reader.nextName()
                     when(key) {
                         "response_data" -> responseData = adapter.read(reader)
                         "response_status" -> GsonHolder.gson().getAdapter(ResponseStatus::class.java)
                                 .read(reader)?.apply {
                                     // ResponseStatus is read with the Gson from GsonHolder rather
                                     // than the injected one, and a null status leaves errorCode
                                     // and error untouched.
                                     errorCode = code
                                     error = this.error
                                 }
                         else -> reader.skipValue()
                     }
                 }
                 reader.endObject()
                // errorCode starts at -1, so a body with no response_status becomes Failure(-1,
                // ""). Only code 0 is success; code 404 gives Failure(404, error) even when
                // response_data was present.
                return if (errorCode != 0) {
                    Result2.Failure(errorCode, error)

                } else  {
                    // When the code is 0 but response_data is absent or null, the result is still
                    // Success, holding null.
                    when(responseData == null) {
                        true -> {
                            Result2.Success(null as T)
                        }
                        else -> Result2.Success(responseData as T)
                    }
                }
            }
        }
    }



    class PlainBodyConverter<T> internal constructor(
            private val gson: Gson,
            private val adapter: TypeAdapter<T>

    ): Converter<okhttp3.ResponseBody, T> {

        /**
         * Decodes the whole body with the adapter, then requires the end of the document, so
         * trailing content such as a second JSON value raises JsonIOException; use closes the body
         * either way.
         */
        override fun convert(value: okhttp3.ResponseBody): T? {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            var result: T? = null
            value.use { input ->
                val jsonReader = input.charStream()
                val reader = gson.newJsonReader(jsonReader)
                result = adapter.read(reader)
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
            }
            return result
        }
    }


    companion object {
        /** Create an instance using `gson` for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        fun create(gson: Gson?): ApiConverterFactory {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Rejects null explicitly with NullPointerException, for Java callers.
            if (gson == null) throw NullPointerException("gson == null")
            return ApiConverterFactory(gson)
        }
    }


}
