/*
 * Creates a SaveableStateHolderImpl that survives recreation through its Saver. On every
 * recomposition it is pointed at the current LocalSaveableStateRegistry, so it saves through the
 * registry of its present place in the composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * 保存状态
 */
@Composable
fun rememberSaveableStateHolder(): SaveableStateHolder {
    val saveableStateHolder = rememberSaveable(saver = SaveableStateHolderImpl.Saver) {
        SaveableStateHolderImpl()
    }.apply {
        parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    }

    return saveableStateHolder
}
