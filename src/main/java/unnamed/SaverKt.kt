/*
 * Builds Compose Savers from a pair of lambdas. It also provides one identity saver that passes
 * values through unchanged and is shared across all types through an unchecked cast.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

private val autoSaver = saver<Any?, Any>(save = { it }, restore = { it })

fun <Original, Saveable : Any> saver(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
) = object : Saver<Original, Saveable> {
    // The save lambda runs with the SaverScope as receiver, so it can query the scope while
    // producing its saveable value.
    override fun SaverScope.save(value: Original) = save.invoke(this, value)
    override fun restore(value: Saveable) = restore.invoke(value)
}

/**
 * Returns the identity saver cast to the requested type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getAutoSaver() = autoSaver as Saver<T, Any>
