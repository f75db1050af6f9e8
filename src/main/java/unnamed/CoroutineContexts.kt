package unnamed

// Combining with the companion (empty) modifier leaves the receiver unchanged.
operator fun ComposeModifier.plus(other: ComposeModifier): ComposeModifier {
    // Identity check, so only the companion object itself is skipped.
    return if (other === ComposeModifier) this else ChainedModifier(this, other)
}
