/*
 * A closed char range built on a step-1 char progression, with its first and last chars as the
 * bounds. Any range whose first char is above its last is empty.
 */
package unnamed

public class CharRange(start:Char,endInclusive:Char):StepCharProgression(start,endInclusive,1),ClosedBounds<Char>{
    override fun endValue(): Char {
        return lastChar()
    }
    override fun startValue(): Char {
        return firstChar()
    }
    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, which is why hashCode gives every
        // empty range the same -1.
        return other is CharRange&&(isEmpty()&&other.isEmpty()||(firstChar()==other.firstChar()&&lastChar()==other.lastChar()))
    }
    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (firstChar().code * 31 + lastChar().code)
    }

    override fun isEmpty(): Boolean {
        return firstChar().compareTo(lastChar()) > 0
    }

    override fun toString(): String {
        return "" + firstChar() + ".." + lastChar()
    }

    companion object {
        /**
         * Start code 1 is above end code 0, so isEmpty holds.
         */
        public val EMPTY: CharRange =   CharRange('\u0001', '\u0000')
    }
}
