/*
 * Holds a nextRequestWaitMillis value read from a JSON object; AutoValue generates the value class
 * that of creates.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

import miller.MillerParty;

@AutoValue
public abstract class RetryWaitResponse {
    public abstract long getNextRequestWaitMillis();

    public static RetryWaitResponse of(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new RetryWaitResponseValue(j);
    }

    public static RetryWaitResponse parse(Reader reader) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The number may be quoted or bare: {"nextRequestWaitMillis":"5000"} and
                    // {"nextRequestWaitMillis":5000} both give 5000.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return of(Long.parseLong(jsonReader.nextString()));
                    }
                    return of(jsonReader.nextLong());
                }
                // Other fields are skipped whole, nested values included; the first matching field
                // ends the read.
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the given Reader, both on return and on a thrown
            // exception.
            jsonReader.close();
        }
    }
}
