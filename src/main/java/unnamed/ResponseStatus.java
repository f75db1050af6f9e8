package unnamed;

import com.google.gson.annotations.SerializedName;

/** The envelope's response_status: code 0 is success, any other code comes with its error text. */
public class ResponseStatus {
    @SerializedName("code")
    public int code;
    @SerializedName("error")
    public String error;
}
