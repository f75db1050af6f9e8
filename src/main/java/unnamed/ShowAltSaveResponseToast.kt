/*
 * A Runnable for the main thread that shows the toast for a finished call.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response

/**
 * The record stays inside its Ref, so the toast uses whatever the record holds when run()
 * executes.
 */
internal class ShowAltSaveResponseToast(
  val response: Response<*>,
  val requestRecord: Ref.ObjectRef<RequestRecord?>
) : Runnable {
  override fun run() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    AppToast.show(
      WastorApplication.instance(),
      if (!response.isSuccessful) {
        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
      } else {
        // This is null if there is no record or no toastMessage was set.
        requestRecord.element?.toastMessage
      }
    )
  }
}
