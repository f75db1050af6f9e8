package unnamed

/** One mic-count choice of the room mode panel: its picture, the seat count it sets and the label shown. */
class TierItem(val imageRes: Int, val value: Int, val label: String)
