/*
 * An abstract text element with a late-set string and one shared two-int array; makePair
 * overwrites and returns that array only for distinct non-negative values, otherwise it returns
 * null.
 */
package unnamed

public abstract class PairTextBase : TextElement {
    lateinit var text: String

    @JvmField
    val pair: IntArray = IntArray(2)

    open fun updateText(txt: String) {
        text = txt
    }

    fun makePair(x: Int, y: Int): IntArray? {
        if (x >= 0 && y >= 0 && x != y) {
            pair[0] = x
            pair[1] = y
            return pair
        }
        return null
    }

}
