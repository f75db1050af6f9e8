package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultCallbackHolder {

    /**
     * 返回结果
     *
     * @param result 结果
     */
    void onResult(Result result);
}
