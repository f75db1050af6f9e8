/*
 * Chains an OnPositionedElement holding the callback onto this modifier, adding inspector data
 * that names it only while debug inspection is enabled.
 */
package unnamed

fun ComposeModifier.onGloballyPositioned(
    onGloballyPositioned: (TimeCalculator) -> Unit
) = this.then(
    OnPositionedElement(
        onGloballyPositioned,
        if (InspectionSettings.isDebugEnabled()) {
            { info: InspectionData ->
                InspectorHelper.named(info, "\$this\$null", "onGloballyPositioned")
                    .set("onGloballyPositioned", onGloballyPositioned)
            }
        } else {
            InspectionSettings.noInspection()
        }
    )
)
