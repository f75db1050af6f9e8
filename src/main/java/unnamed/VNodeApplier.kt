/*
 * Applies Compose tree edits to a VNode tree: children are inserted bottom-up only, and each
 * insert, removal or move requires the current node to be a VNodeGroup or throws an error.
 */
package unnamed

class VNodeApplier(root: VNode) : NodeApplierBase<VNode>(root) {


    // 内部转换
    private fun castToGroup(node: VNode): VNodeGroup =
        node as? VNodeGroup ?: error("Cannot only insert VNode into Group")

    override fun insertTopDown(index: Int, instance: VNode) {
        // 插入在 insertBottomUp 中完成
    }

    override fun insertBottomUp(index: Int, instance: VNode) {
        castToGroup(current).insertAt(index, instance)
    }

    override fun remove(index: Int, count: Int) {
        castToGroup(current).remove(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        castToGroup(current).move(from, to, count)
    }

    /**
     * Clearing removes all of the root's children, so the root must also be a group.
     */
    override fun clear() {
        castToGroup(root).apply { remove(0, childCount()) }
    }
}
