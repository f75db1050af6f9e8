/*
 * Exception that carries a numeric code with its message; constructors either take an explicit
 * code or, given only a message and a Type, set the code to -1.
 */
package unnamed;

import javax.annotation.Nonnull;

public final class ApiException extends BaseException {
    /**
     * Public and final, so callers can read it directly or through getCode.
     */
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ApiException(String message, @Nonnull Type type) {
        super(message,type);
        this.code = -1;
    }

    public ApiException(int code, String message, @Nonnull Type type) {
        super(message,type);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
