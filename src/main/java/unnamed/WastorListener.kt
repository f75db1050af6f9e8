package unnamed

/**
 * Row actions of a WastorAdapter item: the primary action is a tap on the row, the secondary a tap
 * on its preview button. Both are told the adapter position.
 */
interface WastorListener {
    fun onPrimaryAction(position: Int)

    fun onSecondaryAction(position: Int)
}
