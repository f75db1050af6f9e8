package unnamed

import com.torlarex.wparty.kroom.ui.view.WastorVehicleView
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Suspend lambda run when a user joins the room: shows the user's vehicle
 * unless car animations are hidden, in which case only the current user's
 * own vehicle is shown.
 */
class RoomUserAddLambda(
    private val user: WastorVehicleView.VehicleInfo?,
    private val fragment: KRoomFragment,
) {

    suspend operator fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null passenger adds nothing.
        val data: WastorVehicleView.VehicleInfo = user ?: return

        fragment.ensureVehicleView()
        // ensureVehicleView may still leave the view null, and then nothing is added.
        if (fragment.vehicleView == null) return
        val hideCar = withContext(Dispatchers.Default) { UserSettingsStore.getLazyInstance().isHideCarAnim }
        // With car animations hidden, only the current user's own vehicle is shown.
        if (!hideCar || data.userId == WastorApplication.getInstance().userId) {
            fragment.vehicleView?.addUser(data)
        }
    }
}
