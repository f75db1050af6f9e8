package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

/**
 * Failure callback that forwards the error without suspending. A rejected send is ignored.
 */
class BuyProductFailureHandler(
    private val storeNavViewModel: StoreNavViewModel
) : Lambda<Unit>(1), Function1<ApiResultError, Unit> {
    override fun invoke(error: ApiResultError) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        storeNavViewModel.resultChannel.trySend(StoreNavEvent.ProductErrorEvent(error))
    }

}
