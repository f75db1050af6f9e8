package unnamed;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * A callback whose answer is parsed as the ApiEnvelope type that the subclass's
 * handleSuccess(int, ApiEnvelope&lt;T&gt;, int, Object) takes; onSuccess and onFailure get the outcome.
 */
public abstract class SimpleApiCallback implements HttpClient.Converter2<Object> {
    @Override
    public Object convert(okhttp3.Response response) throws Throwable {
        Type type = ApiEnvelope.class;
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals("handleSuccess") && method.getParameterTypes().length == 4) {
                type = method.getGenericParameterTypes()[1];
                break;
            }
        }
        try (ResponseBody body = response.body()) {
            return GsonHolder.fromJsonType(new JsonReader(body.charStream()), type);
        }
    }
}
