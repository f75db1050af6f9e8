/*
 * Checks that the converter from ApiConverterFactory turns a success status with no response_data
 * field into a Result2.Success whose data is null.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit

class ApiConverterFactoryTest {
    // An action that succeeds without response_data: the Result2<String> holds no value.
    @Test
    fun successWithoutDataHoldsNoValue() {
        val type = TypeToken.getParameterized(Result2::class.java, String::class.java).type
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        // The factory is asked for a converter for Result2<String>, and the !! makes the test fail
        // at once if it returns null for that type.
        val converter = ApiConverterFactory.create(GsonHolder.gson()).responseBodyConverter(type, emptyArray(), retrofit)!!
        val result = converter.convert("""{"response_status":{"code":0,"error":""}}""".toResponseBody())
        assertNull((result as Result2.Success<*>).data)
    }
}
