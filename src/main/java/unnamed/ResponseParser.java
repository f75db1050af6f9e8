package unnamed;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import miller.MillerParty;

/**
 * 读取的转码器
 */
public abstract class ResponseParser<T> implements HttpClient.Converter2<T> {

    public final Type responseType;
    /** Set when a raw subclass takes its answer type from its handler: HttpClient then checks the answer's code. */
    public boolean rawSubclass;
    /** Set when a subclass reads the answer in its own parse step: HttpClient then hands on what that step returns. */
    public boolean ownParse;

    /**
     * T is read from the direct superclass, so this class must be subclassed with a concrete type
     * argument.
     */
    public ResponseParser() {
        Type type = getClass().getGenericSuperclass();
        Type answer = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        // A raw subclass names its answer type in the answer parameter of its own handler
        // (e.g. handleResponse(int, ApiEnvelope<Cart>, int, Object)); without one it reads the
        // answer's text, and HttpClient hands it on as an ApiEnvelope, or its non-zero code and
        // error text as the failure, unless its own parse step (taking the Response or CallChain) read it.
        for (java.lang.reflect.Method m : getClass().getDeclaredMethods()) {
            Type[] params = m.getGenericParameterTypes();
            if (answer == Object.class && params.length == 4 && params[1] instanceof ParameterizedType
                    && ((ParameterizedType) params[1]).getRawType() == ApiEnvelope.class) {
                answer = params[1];
                rawSubclass = true;
            }
            ownParse |= params.length == 1 && (params[0] == okhttp3.Response.class || params[0] == CallChain.class);
        }
        responseType = answer;
    }

    /** The failure methods that some subclasses name like success methods. */
    public void onResult(int code, String message, int requestCode, Object extra) {
    }

    public void onResponse(int code, String message, int requestCode, Object extra) {
    }

    @Override
public T convert(okhttp3.Response response) throws Throwable {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Type type = responseType;
        T t;
        if (type == okhttp3.Response.class) {
            t = (T) response;
        } else if (type == okhttp3.ResponseBody.class) {
            t = (T) response.body();
        } else if (type == String.class || type == Object.class) {
            t = (T) response.body().string();
        } else {
            t = null;
            // Only ApiEnvelope is parsed, and Gson receives the full type with its type
            // arguments.
            if (type instanceof ParameterizedType) {
                final Type rawType = ((ParameterizedType) type).getRawType();
                if (rawType == ApiEnvelope.class) {
                    try {
                        t = (T) GsonHolder.fromJson(new JsonReader(response.body().charStream()), type);
                    } catch (Throwable e) {
                        response.close();
                        throw e;
                    }
                }
            }
            // This runs before the null check, so an unsupported type still closes the response.
            response.close();
            if (t == null) {
                throw new RuntimeException("do not onTransform");
            }
        }
        return t;
    }
}
