// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): GraphResponse.
package unnamed;

public final class GraphApiResponse {
    private final Error error;

    GraphApiResponse(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }

    public static final class Error {
        private final String errorMessage;

        Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
