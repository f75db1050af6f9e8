package unnamed

import kotlin.jvm.internal.Lambda

/** Merges two actions, taking the parent's label and action where present and the child's otherwise. */
object CopyMerger : Lambda<LabeledAction<() -> Boolean>>(2),
    (LabeledAction<() -> Boolean>?, LabeledAction<() -> Boolean>) -> LabeledAction<() -> Boolean> {

    override fun invoke(
        parentValue: LabeledAction<() -> Boolean>?,
        childValue: LabeledAction<() -> Boolean>
    ): LabeledAction<() -> Boolean> {
        // Each field is chosen on its own, so a null parent falls back to both child fields.
        return LabeledAction(parentValue?.label ?: childValue.label, parentValue?.action ?: childValue.action)
    }
}
