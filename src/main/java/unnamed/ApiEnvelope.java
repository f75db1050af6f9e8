package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's envelope: {"response_status":{"code":0,"error":""},"response_data":...}. Code 0 is
 * success; any other code comes with its error text.
 */
public class ApiEnvelope<T> {
    @SerializedName("response_status")
    public ImageResponse status;
    @SerializedName("response_data")
    public T data;

    public boolean isSuccess() {
        return status != null && status.code == 0;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public int getCode() {
        return status == null ? -1 : status.code;
    }

    public String getError() {
        return status == null ? null : status.error;
    }
}
