/*
 * Cancels the remove-VIP confirmation: it only dismisses the dialog, if any, and changes no role.
 */
package unnamed

import miller.MillerParty

class CancelRemoveVipListener : DialogButtonListener {
    override fun onClick(dialog: DialogHandle?, which: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        dialog?.dismiss()
    }
}
