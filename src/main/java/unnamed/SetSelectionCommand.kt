package unnamed

/**
 * Edit command that updates the selection of the text buffer.
 *
 * <p>Both {@code start} and {@code end} values will be coerced in the text range.
 *
 * @param start selection start
 * @param end selection end
 */
class SetSelectionCommand(
    val start: Int,
    val end: Int
) : EditCommand {
    override fun apply(buffer: EditBuffer) {
        // Both bounds are coerced into 0..length. For example, start -3 and end 99 on a 10-char
        // buffer select 0..10.
        val newStart = MathUtils.clamp(start, 0, buffer.length)
        val newEnd = MathUtils.clamp(end, 0, buffer.length)

        // Reversed bounds are swapped, so select always gets start <= end. Equal bounds give a
        // collapsed cursor.
        if (newStart < newEnd) {
            buffer.select(newStart, newEnd)
        } else {
            buffer.select(newEnd, newStart)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSelectionCommand) return false
        if (start != other.start) return false
        if (end != other.end) return false
        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String =
        "SetSelectionCommand(start=$start, end=$end)"
}
