package unnamed

import com.google.gson.annotations.SerializedName

/** The envelope's response_status: code 0 is success, any other code comes with its error text. */
class ResponseStatus {
    @SerializedName("code")
    @JvmField var code: Int = 0
    @SerializedName("error")
    @JvmField var error: String? = null
}
