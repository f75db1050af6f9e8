/*
 * A GoogleApiClient pending result whose only override chooses what a failed call yields.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * 说明：失败时直接以传入的 Status 作为结果。
 *
 */

public final class StatusPendingResult extends BasePendingResult {

    public StatusPendingResult(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status itself implements Result, so it is returned without any wrapper.
        return status;
    }
}
