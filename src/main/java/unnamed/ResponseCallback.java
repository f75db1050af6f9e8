package unnamed;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(String str, int i, Throwable th, byte[] bArr, Map map);
}
