/*
 * Keeps region defaults in companion fields that every instance shares. It seeds a StateFlow from
 * them, and requestRegion refreshes those defaults and the selection from fetched data.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.miller.parties.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WastorRegionVM : BaseViewModel() {

    companion object {
        /**
         * These are process-wide values written by requestRegion. Instances created later seed
         * regionState from the updated values.
         */
        var regionCode: String = "global"
        var timeZone: String = "UTC+3"
        var regionName: String = ResourceUtils.getString(R.string.wastor_region_name)

        val regions: Map<String, RegionItem> = linkedMapOf()

        /** The area picked per rank and type (WastorRegionDelegate); a logout drops it. */
        val regionCache: MutableMap<String, RegionItem> = HashMap()
    }

    private val regionState = MutableStateFlow(RegionData(
        current = regionCode, items = listOf(
            RegionItem(
                code = regionCode,
                name = regionName,
                timeZone = timeZone
            )
        )
    ))

    val regionFlow: StateFlow<RegionData> get() = regionState

    var region: String = ""
    var selectedRegion: RegionItem? = null

    var loading: Boolean = false
    /**
     * The success lambda does its work in viewModelScope. Failures only invoke
     * ShowRegionErrorAction.
     */
    fun requestRegion(index: Int, callback: RegionCallback?) {
        RegionRequest().request(
            index,
            { data ->
                viewModelScope.launch {
                    if (data != null) {
                        // the current region becomes the default; the requested one (index > 0) becomes the selection
                        data.items?.forEach { item ->
                            if (item.code == data.current) {
                                // Null fields become empty strings, so the companion values stay
                                // non-null.
                                regionCode = item.code ?: ""
                                timeZone = item.timeZone ?: ""
                                regionName = item.name ?: ""
                            }
                            // Index 0 only refreshes the defaults. A positive index also replaces
                            // selectedRegion with a copy of the item matching data.requested.
                            if (index > 0 && item.code == data.requested) {
                                selectedRegion = RegionItem(item.code ?: "", item.name ?: "", item.timeZone ?: "")
                            }
                        }
                    }
                    // onDone runs before the emit, so a listener that reads regionFlow inside
                    // onDone still sees the previous value.
                    callback?.onDone()
                    regionState.emit(data)
                }
            }) { ShowRegionErrorAction() }

    }

    interface RegionCallback {
        fun onDone()
    }
}
