/*
 * Builds a DecodedModel from a JSONObject with a DecodeContext, letting parse failures surface as
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDecoder {
    DecodedModel decode(DecodeContext context, JSONObject json) throws JSONException;
}
