package unnamed

/**
 * Combines the scope's context with [context], copying copyable elements, and adds
 * the default dispatcher when the result has no interceptor.
 */
public fun z20.newCoroutineContext(context: p20): p20 {
    // With copyThreadLocals true, left-side copyable elements without a right-side match are
    // copied via R().
    val combined = N0().combineContextInternal(context, copyThreadLocals = true)
    return if (combined !== mb0.a() && combined.b(w10) == null)
        combined.X(mb0.a()) else combined
}

/**
 * Adds [addedContext], merging copyable elements only when [addedContext] has any.
 */
public fun p20.combineContext(addedContext: p20): p20 {
    // When only the left side has copyable elements, they are kept as they are, not copied.
    if (!addedContext.hasCopyableElements()) return X(addedContext)
    return combineContextInternal(addedContext, false)
}

internal fun debugName(context: p20): String? {
    return null
}

private fun p20.hasCopyableElements(): Boolean =
    D(false) { result: Boolean, element: p20.b -> result || element is f20 }

private fun p20.combineContextInternal(context: p20, copyThreadLocals: Boolean) : p20 {
    val hasElementsLeft = hasCopyableElements()
    val hasElementsRight = context.hasCopyableElements()
    if (!hasElementsLeft && !hasElementsRight) return X(context)
    // slow path -- copy and combine
    var leftoverContext = context
    // A copyable element with a key that is also on the right is merged via n0. Its key is then
    // removed from leftoverContext so it is added only once.
    val folded = D(og0) { acc: p20, element: p20.b ->
        if (element !is f20) {
            acc.X(element)
        } else {
            val newElement = leftoverContext.b(element.key)
            if (newElement == null) {
                acc.X(if (copyThreadLocals) element.R() else element)
            } else {
                leftoverContext = leftoverContext.E(element.key)
                acc.X(element.n0(newElement))
            }
        }
    }
    if (hasElementsRight) {
        // Unmatched right-side copyable elements are always copied.
        leftoverContext = leftoverContext.D(og0) { acc: p20, element: p20.b ->
            if (element is f20) acc.X(element.R()) else acc.X(element)
        }
    }
    return folded.X(leftoverContext)
}

/**
 * When [context] carries [ek3], saves the context on the nearest [ck3] caller frame.
 */
internal fun updateCallerFrame(c: t10<*>, context: p20, oldValue: Any?) : ck3<*>? {
    if (c !is c30) return null
    context.b(ek3) ?: return null
    return findCallerFrame(c)?.apply {
        b1(context, oldValue)
    }
}

/**
 * Walks up the caller frames to the nearest [ck3], stopping at [hb0].
 */
internal fun findCallerFrame(c: c30) : ck3<*>? {
    var m: c30 = c
    while (true) {
        // An hb0 frame ends the search, and so does a missing callerFrame.
        if (m is hb0) return null
        m = m.callerFrame ?: return null
        if (m is ck3<*>) return m
    }
}
