/*
 * Builds an ApiEnvelope of the data type that a subclass names, parsing the body with Gson and
 * always closing the response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A {@link ResponseParser} whose subclass names only the type of the envelope's data:
 * {@code new ApiResponseParser<List<SessionItem>>() {...}} reads an {@code ApiEnvelope<List<SessionItem>>}.
 */
public abstract class ApiResponseParser<T> extends ResponseParser<Object> {

    @Override
    public Object convert(okhttp3.Response response) throws Throwable {
        // This works when the subclass directly extends ApiResponseParser with a concrete type. A
        // raw subclass gets Object, so its data stays Gson's untyped maps and lists.
        Type superclass = getClass().getGenericSuperclass();
        Type dataType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
        try {
            ApiEnvelope<T> parsed = GsonHolder.fromJson(new JsonReader(response.body().charStream()),
                    TypeToken.getParameterized(ApiEnvelope.class, dataType).getType());
            // A null parse result is turned into an error rather than returned.
            if (parsed == null) {
                throw new RuntimeException("do not onTransform");
            }
            return parsed;
        } finally {
            response.close();
        }
    }
}
