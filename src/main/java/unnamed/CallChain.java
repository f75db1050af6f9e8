package unnamed;

import okhttp3.Response;

/** The answer of one call as it is handed down a parser's chain of parse steps. */
public final class CallChain {
    private final Response response;

    public CallChain(Response response) {
        this.response = response;
    }

    public Response response() {
        return response;
    }
}
