/*
 * Supplies a fresh presenter by destroying the current singleton and then fetching it again.
 */
package unnamed

import miller.MillerParty

object RoomManagerSupplier : () -> KRoomPresenter {
    override fun invoke(): KRoomPresenter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        KRoomPresenter.destroyInstance()
        return KRoomPresenter.getInstance()
    }
}
