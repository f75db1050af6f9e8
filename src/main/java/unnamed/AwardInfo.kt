package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A reward from the super treasure chest: its icon, name and how many. */
@Parcelize
data class AwardInfo(
    var icon: String? = null,
    var name: String? = null,
    var count: Int = 0,
) : Parcelable
