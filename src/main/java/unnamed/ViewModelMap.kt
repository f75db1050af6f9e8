/*
 * Keeps ViewModels by key. put calls onCleared on any ViewModel it replaces, clear calls clear on
 * each stored ViewModel before emptying the map, and keys returns a copy.
 */
package unnamed

/**
 * 统一管理 ViewModel
 */
internal class ViewModelMap() {
    private val viewModels = mutableMapOf<String, ViewModel>()

    fun clear() {
        viewModels.values.forEach { it.clear() }
        viewModels.clear()
    }

    operator fun get(key: String): ViewModel? {
        return viewModels[key]
    }

    fun keys(): Set<String> {
        return HashSet(viewModels.keys)
    }

    fun put(key: String, viewModel: ViewModel) {
        val oldViewModel = viewModels.put(key, viewModel)
        oldViewModel?.onCleared()
    }
}
