/*
 * Turns a Play services Status into an Exception by delegating to StatusExceptionFactory.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusExceptionMapper implements ExceptionMapper {
    public final Exception toException(Status status) {
        return StatusExceptionFactory.fromStatus(status);
    }
}
