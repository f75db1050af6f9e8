/*
 * Wraps an anchored dragging state for a sheet whose values include Hidden, HalfExpanded and
 * Expanded, exposing its current value, offset and animation status. Expand, hide and
 * partial-expand requests all become animateTo calls on anchoredDraggableState, which is built
 * from the initial value, the animation spec and the change-confirmation callback. The companion
 * builds a Saver that stores only currentValue and rebuilds the state from it.
 */
package unnamed

class SheetState(
    initialValue: wq1,
    private val animationSpec: e9<Float>,
    val skipHalfExpanded: Boolean,
    confirmStateChange: (wq1) -> Boolean,
) {
    internal val anchoredDraggableState = n73(
        initialValue,
        animationSpec,
        confirmStateChange,
        uq1.l(),
        uq1.m()
    )

    /**
     * With skipHalfExpanded set, starting at HalfExpanded throws IllegalArgumentException during
     * construction.
     */
    init {
        if (skipHalfExpanded) {
            require(initialValue != wq1.HalfExpanded) {
                "The initial value must not be set to HalfExpanded if skipHalfExpanded is set to true."
            }
        }
    }

    val currentValue: wq1
        get() {
            return anchoredDraggableState.m()
        }

    fun hasHalfExpandedState(): Boolean {
        return anchoredDraggableState.t(wq1.HalfExpanded)
    }


    /**
     * Does nothing when the state's check for Expanded fails, so the sheet stays where it is.
     */
    suspend fun expand() {
        if (anchoredDraggableState.t(wq1.Expanded)) {
            animateTo(wq1.Expanded)
        }
    }

    suspend fun hide() {
        animateTo(wq1.Hidden)
    }

    val isVisible: Boolean
        get() = anchoredDraggableState.m() != wq1.Hidden

    /**
     * Falls back to Expanded when hasHalfExpandedState is false, so a sheet without a half state
     * opens fully.
     */
    suspend fun partialExpand() {
        val targetValue =
            if (hasHalfExpandedState())
                wq1.HalfExpanded else wq1.Expanded
        animateTo(targetValue)
    }

    internal val isAnimationRunning: Boolean
        get() {
            return anchoredDraggableState.u()
        }


    val offset: Float
        get() {
            return anchoredDraggableState.o()
        }

    internal suspend fun snapTo(target: wq1) {
        anchoredDraggableState.E(target)
    }

    internal suspend fun animateTo(
        target: wq1,
        velocity: Float = 0f,
    ) {
        anchoredDraggableState.f(target, velocity)
    }

    /**
     * Unlike partialExpand, this does nothing when there is no half-expanded state instead of
     * falling back to Expanded.
     */
    suspend fun halfExpand() {
        if (hasHalfExpandedState()) {
            animateTo(wq1.HalfExpanded)
        }
    }


    companion object {
        /**
         * The restore lambda reuses the animation spec, the callback and the skipHalfExpanded flag
         * given here, so only the sheet value itself is saved.
         */
        fun create(
            animationSpec: e9<Float>,
            confirmValueChange: (wq1) -> Boolean,
            skipHalfExpanded: Boolean,
        ): sq2<SheetState, *> = Saver(
            { it.currentValue },
            {
                uq1.d(it, animationSpec, confirmValueChange, skipHalfExpanded)
            }
        )
    }
}
