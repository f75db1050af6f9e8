/*
 * Receives either a CallResult, declared @Nonnull, or a CallError.
 */
package unnamed;

import javax.annotation.Nonnull;

public interface ResultCallback5
{
    void onResult(@Nonnull CallResult result);

    void onFailure(CallError error);
}
