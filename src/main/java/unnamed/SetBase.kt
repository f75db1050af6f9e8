/*
 * Abstract set whose equality and hash follow the Set contract. Two sets are equal when they have
 * the same size and one contains all of the other. The hash is the sum of the element hashes.
 */
package unnamed

/**
 * 集合基类，equals 与 hashCode 只取决于其中的元素
 */
abstract class SetBase<E> : AbstractCollection2<E>(), Set<E> {

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is Set<*>) return false
        return SetHelper.setEquals(this, o)
    }

    override fun hashCode(): Int {
        return SetHelper.computeHash(this)
    }

    companion object SetHelper {

        /**
         * 比较两个集合是否相等
         */
        fun setEquals(c: Set<*>, other: Set<*>): Boolean {
            if (c.size != other.size) return false
            // Sets hold no duplicates, so with equal sizes a one-way containsAll is enough.
            return c.containsAll(other)
        }

        /**
         * 计算集合的哈希值
         */
        fun computeHash(c: Collection<*>): Int {
            var hash = 0
            for (element in c) {
                // A plain sum does not depend on order, so equal sets hash alike. For example {1,
                // 2} gives 3, and a null element adds 0.
                hash += element?.hashCode() ?: 0
            }
            return hash
        }
    }
}
