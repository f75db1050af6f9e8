/*
 * Inline Int wrapper with three named constants, Butt 0, Round 1 and Square 2; toString returns
 * the name, or Unknown for any other value.
 */
package unnamed

@JvmInline
value class a63 @PublishedApi internal constructor(@PublishedApi internal val value: Int){

    companion object {
        val Butt = a63(0)
        val Round = a63(1)
        val Square = a63(2)
    }

    override fun toString() =
            when (this) {
                Butt -> "Butt"
                Round -> "Round"
                Square -> "Square"
                else -> "Unknown"
            }
}
