/*
 * A cancellation exception that records which Job, if any, raised it; the owner is left out of
 * Java serialization.
 */
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import kotlin.jvm.Transient

public class CancellationWithOwner(
    message: String,
    @JvmField
    @Transient
    internal val owner: Job?
) : CancellationException(message)
