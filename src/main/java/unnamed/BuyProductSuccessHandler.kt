package unnamed

import kotlin.jvm.internal.Lambda
import miller.MillerParty

/**
 * Success callback that sends ProductSuccessEvent for the bought product. trySend never suspends,
 * so an event the channel cannot take is dropped.
 */
class BuyProductSuccessHandler(
    private val storeNavViewModel: StoreNavViewModel,
    private val product: Product
) : Lambda<Unit>(1),
    Function1<ApiResultSuccess<Map<String, Void?>>, Unit> {
    override fun invoke(result: ApiResultSuccess<Map<String, Void?>>) {
        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
        storeNavViewModel.resultChannel.trySend(StoreNavEvent.ProductSuccessEvent(product))
    }
}
