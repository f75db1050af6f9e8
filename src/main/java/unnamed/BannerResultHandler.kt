/*
 * Handles a successful banner response: an empty list clears the saved ad image; otherwise one
 * banner is picked, its image is loaded and the banner is saved to the view model.
 */
package unnamed

import android.os.SystemClock
import kotlin.random.Random
import miller.MillerParty

class BannerResultHandler(private val viewModel: MainViewModel) : (ApiResultSuccess<List<BannerInfo>>) -> Unit{

    override fun invoke(result: ApiResultSuccess<List<BannerInfo>>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (result.data.isEmpty()) {
            MainViewModel.saveAdImage(viewModel, null)
        } else {
            val item = if (result.data.size > 1) {
                // The random generator is seeded from elapsed nanos and picks an index from 0
                // until size, so a size of 3 gives 0, 1 or 2.
                result.data[Random(SystemClock.elapsedRealtimeNanos()).nextInt(result.data.size)]
            } else {
                result.data[0]
            }

            // A blank URL returns without loading or saving anything.
            if (item.imageUrl.isNullOrEmpty()) {
                return
            }
            ImageLoader.instance.load(item.imageUrl, null as android.view.View?)
            MainViewModel.saveAdImage(viewModel, item)
        }
    }
}
