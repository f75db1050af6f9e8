/*
 * A composition-local key whose provided value lives in a remembered MutableState built with the
 * given mutation policy. Later provisions at the same call site write into that same state instead
 * of creating a new one. provideValue wraps the work in replaceable groups and emits trace events
 * only while tracing runs.
 */
package unnamed

class PolicyProvidableLocal<T>(
    private val policy: SnapshotMutationPolicy<T>,
    defaultFactory: () -> T,
) : ProvidableLocal<T>(defaultFactory) {

    override fun provideValue(value: T, composer: Composer, changed: Int): State<T> {
        composer.startReplaceableGroup(-84026900)
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(
                -84026900, changed, -1,
                "androidx.compose.runtime.DynamicProvidableCompositionLocal.provided (CompositionLocal.kt:125)"
            )
        }
        composer.startReplaceableGroup(-492369756)
        var remembered = composer.rememberedValue()
        // On first composition the empty sentinel is found, so a state is created with the policy
        // and stored; recompositions reuse it.
        if (remembered === Composer.Companion.empty()) {
            remembered = SnapshotStates.mutableStateOf(value, policy)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val state = remembered as MutableState<T>
        // Written on every call so readers always see the latest provided value.
        state.value = value
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
        // Closes the outer group opened at the start; every start must be matched by an end, in
        // this nesting order.
        composer.endReplaceableGroup()
        return state
    }
}
