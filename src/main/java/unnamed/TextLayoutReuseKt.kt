/*
 * Decides whether a cached text layout snapshot can be reused for a new set of layout inputs
 * instead of laying the text out again.
 */
package unnamed

fun TextLayoutSnapshot.canReuse(
    text: StyledText,
    style: TextStyleSpec,
    placeholders: List<StyledText.Range<TextPlaceholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    density: ScreenDensity,
    layoutDirection: LayoutDirectionType,
    fontFamilyResolver: FontLoader.Resolver,
    constraints: Long,
): Boolean {
    val input = layoutInput
    // Stale fonts mean the measured paragraphs may no longer match, so reuse is refused whatever
    // the inputs are.
    if (paragraphs.intrinsics.hasStaleFonts) return false
    // Every input other than width must match, including max height. Style is compared only on its
    // layout-affecting attributes.
    if (input.text == text &&
        input.style.hasSameLayoutAttributes(style) &&
        input.placeholders == placeholders &&
        input.maxLines == maxLines &&
        input.softWrap == softWrap &&
        TextOverflowMode.isSame(input.overflow, overflow) &&
        input.density == density &&
        input.layoutDirection == layoutDirection &&
        input.fontFamilyResolver == fontFamilyResolver &&
        PackedConstraints.maxHeight(constraints) == PackedConstraints.maxHeight(input.constraints)
    ) {
        // Width matters only when text wraps or when overflow depends on width. For example, with
        // softWrap false and a width-independent overflow, the layout is kept even if max width
        // changes from 100 to 200.
        return if (softWrap || TextOverflowMode.isSame(overflow, TextOverflowMode.widthDependent())) {
            PackedConstraints.minWidth(constraints) == PackedConstraints.minWidth(input.constraints) &&
                PackedConstraints.maxWidth(constraints) == PackedConstraints.maxWidth(input.constraints)
        } else {
            true
        }
    }
    return false
}
