/*
 * Pairs a viewport hint with a generation id. Equality and hashing use both, so the same hint from
 * two generations counts as two different values.
 */
package unnamed

internal class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GenerationalViewportHint) return false

        if (generationId != other.generationId) return false
        if (hint != other.hint) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * generationId + hint.hashCode()
    }

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }
}
