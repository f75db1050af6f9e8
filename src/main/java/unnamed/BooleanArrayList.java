package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * 一个基于数组的列表类，用于存储布尔值
 *
 */
public final class BooleanArrayList extends AbstractArrayList<Boolean>
        implements ProtoUtil.BooleanList, RandomAccess, RandomAccessMarker {

    // 存储布尔值的数组
    public boolean[] elements;

    // 列表中当前存储的元素数量
    public int size;

    /**
     * 创建一个空的 BooleanArrayList 实例并设为不可变
     */
    static {
        new BooleanArrayList(new boolean[0], 0).makeImmutable();
    }

    /**
     * 默认构造函数，初始化数组容量为10
     */
    public BooleanArrayList() {
        // Starts with room for 10 values and size 0. Capacity and size are tracked separately, and
        // only the first size slots hold list contents.
        this(new boolean[10], 0);
    }

    /**
     * 在指定位置插入一个布尔值
     *
     * @param index   要插入的位置索引
     * @param element 要插入的布尔值
     */
    private void insert(int index, boolean element) {
        // 确保列表是可变的
        ensureMutable();
        // 检查索引是否有效
        if (index < 0 || index > size) {
            // 如果索引无效，抛出异常
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
        // 如果当前容量足以容纳新元素
        if (size < elements.length) {
            // 将现有元素向后移动，为新元素腾出空间
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // 计算新数组的大小并创建新数组
            boolean[] newElements = new boolean[CapacityUtil.grow(size, 3, 2, 1)];
            // 将旧数组的前半部分复制到新数组
            System.arraycopy(elements, 0, newElements, 0, index);
            // 将剩余部分复制到新数组中
            System.arraycopy(elements, index, newElements, index + 1,
                    size - index);
            // 更新引用到新数组
            elements = newElements;
        }
        // 在指定位置插入新元素
        elements[index] = element;
        // 更新列表大小和修改计数
        size++;
        // Structural changes (insert, remove, removeRange, bulk add) bump modCount so iterators
        // that check it notice. replaceAt does not, since swapping a value is not structural.
        modCount++;
    }

    /**
     * 检查索引是否有效
     *
     * @param index 要检查的索引
     */
    private void checkIndex(int index) {
        // Reads and replacements accept 0 to size-1. Only insert also accepts index == size, the
        // append position.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    /**
     * 生成索引越界时的异常信息
     *
     * @param index 索引
     * @return 异常信息字符串
     */
    private String outOfBoundsMessage(int index) {
        return CommonHelper.newStringBuilder("Index:", index, ", Size:").append(size).toString();
    }

    /**
     * 从列表中移除指定位置的元素
     *
     * @param index 要移除的元素的索引
     * @return 被移除的元素
     * @throws IndexOutOfBoundsException     如果索引越界
     */
    @Override
    public Boolean remove(int index) {
        // 确保列表是可变的
        ensureMutable();
        // 检查索引是否有效
        checkIndex(index);
        // 记录要移除的元素
        boolean value = elements[index];
        // 将后续元素向前移动
        if (index < size - 1) {
            // Removing the last element needs no shift. The stale value left past size is never
            // read, because every access is bounded by size.
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        // 减少列表大小并标记为已修改
        size--;
        modCount++;
        return value;
    }

    /**
     * 获取指定位置的元素
     *
     * @param index 要获取的元素的索引
     * @return 获取的元素
     */
    @Override
    public Boolean get(int index) {
        return getBoolean(index);
    }

    /**
     * 设置指定位置的元素
     *
     * @param index   要设置的位置索引
     * @param element 要设置的元素
     * @return 之前的元素值
     */
    @Override
    public Boolean set(int index, Boolean element) {
        // A null element throws NullPointerException when unboxed for replaceAt.
        return replaceAt(index, element);
    }

    /**
     * 替换指定位置的布尔值
     *
     * @param index   要替换的位置索引
     * @param element 新的布尔值
     * @return 被替换的布尔值
     */
    public boolean replaceAt(int index, boolean element) {
        // Mutability is checked before the index, so an immutable list reports that first, even
        // for a bad index.
        ensureMutable();
        // 检查索引是否有效
        checkIndex(index);
        // 记录旧元素
        boolean previousValue = elements[index];
        // 设置新元素
        elements[index] = element;
        return previousValue;
    }

    /**
     * 将指定集合中的所有布尔值添加到当前列表的末尾
     *
     * @param collection 要添加的集合
     * @return 如果列表因任何原因发生了变化，则返回 true；如果集合为空，则返回 false
     */
    @Override
    public boolean addAll(Collection<? extends Boolean> collection) {
        // 确保操作不会影响不可变列表
        ensureMutable();
        ProtoUtil.requireNonNull(collection);

        // 不是 BooleanArrayList 时交由父类处理
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }

        // Self-append works because the other size is read before growing and list.elements then
        // refers to the grown array. For example, [true, false] becomes [true, false, true,
        // false].
        BooleanArrayList list = (BooleanArrayList) collection;
        int otherSize = list.size;
        // An empty source changes nothing, leaves modCount alone and returns false.
        if (otherSize == 0) {
            return false;
        }

        // 检查是否有足够的空间添加新元素
        int capacity = size;
        // Written as a subtraction so the check cannot overflow itself. With size =
        // Integer.MAX_VALUE - 10 and 11 new elements, 10 < 11 throws.
        if (Integer.MAX_VALUE - capacity < otherSize) {
            // 合并后的大小会溢出 int
            throw new OutOfMemoryError();
        }

        // 计算新的大小
        int newSize = capacity + otherSize;
        // Grows to exactly newSize with no slack, so the next append must grow again.
        if (newSize > elements.length) {
            // 如果当前容量不足以容纳新的元素，增加数组大小
            elements = Arrays.copyOf(elements, newSize);
        }

        // 将新元素添加到数组末尾
        System.arraycopy(list.elements, 0, elements, size, list.size);
        size = newSize;
        modCount++;

        // 返回 true 表示添加成功
        return true;
    }

    /**
     * 在指定位置插入一个布尔值
     * 通过调用 insert 方法来插入元素
     *
     * @param index   要插入的位置索引
     * @param element 要插入的布尔值
     */
    @Override
    public void add(int index, Boolean element) {
        insert(index, element);
    }

    /**
     * 重写equals方法，用于比较布尔数组列表是否相等
     *
     * @param o 待比较的对象
     * @return 如果当前对象与指定对象相等，则返回true；否则返回false
     */
    @Override
    public boolean equals(Object o) {
        // 判断当前对象与指定对象是否为同一引用
        if (this == o) {
            return true;
        }
        // 如果指定对象不是BooleanArrayList类型，则调用父类的equals方法进行比较
        if (!(o instanceof BooleanArrayList)) {
            return super.equals(o);
        }

        // 将指定对象转换为BooleanArrayList类型
        BooleanArrayList other = (BooleanArrayList) o;
        // 如果两个列表的大小不同，则直接返回false
        if (size != other.size) {
            // Only the first size slots are compared. Capacity beyond size is ignored, so lists
            // with different capacities can be equal.
            return false;
        }

        // 获取另一个列表的元素数组
        boolean[] arr = other.elements;
        // 遍历当前列表的元素，与另一个列表对应位置的元素进行比较
        for (int i = 0; i < size; i++) {
            // 如果有任何元素不相同，则直接返回false
            if (elements[i] != arr[i]) {
                return false;
            }
        }

        // 如果所有元素都相同，则返回true
        return true;
    }

    /**
     * 将一个布尔值添加到列表中并返回操作结果
     * 此方法重写了父类的添加功能，专门用于处理布尔类型的数据
     *
     * @param element 要添加到列表中的布尔值
     * @return 返回true表示添加操作成功
     */
    @Override
    public boolean add(Boolean element) {
        // A null element throws NullPointerException on unboxing; otherwise this always returns
        // true.
        appendBoolean(element);
        return true;
    }

    /**
     * 重写hashCode方法，用于计算当前对象的哈希码
     * 哈希码是根据对象的内容计算得出的一个整数，用于快速查找和区分对象
     *
     * @return 当前对象的哈希码
     */
    @Override
    public int hashCode() {
        // 初始化哈希码为1
        int hashCode = 1;
        // 遍历数组中的每个元素
        for (int i = 0; i < size; i++) {
            // 使用质数31乘以当前哈希码，以减少哈希冲突的可能性
            hashCode = (31 * hashCode) + ProtoUtil.hashBoolean(elements[i]);
        }
        // 返回计算得到的哈希码
        return hashCode;
    }

    /**
     * 添加一个布尔值到列表末尾
     * 如果列表满了，则会自动增加容量
     *
     * @param value 需要添加的布尔值
     */
    public void appendBoolean(boolean value) {
        // 确保列表是可变的
        ensureMutable();
        // 如果列表满了，增加列表容量
        if (size == elements.length) {
            // 计算新的容量
            int newCapacity = CapacityUtil.grow(size, 3, 2, 1);
            // 创建新的数组
            boolean[] newElements = new boolean[newCapacity];
            // 复制原有数组的内容到新数组
            System.arraycopy(elements, 0, newElements, 0, size);
            // 更新列表的元素引用
            elements = newElements;
        }

        // 在列表末尾添加新的元素
        elements[size++] = value;
        modCount++;
    }

    /**
     * 删除列表中索引范围[fromIndex, toIndex)内的所有元素。
     *
     * @param fromIndex 开始删除的索引（包含该索引的元素）
     * @param toIndex   结束删除的索引（不包含该索引的元素）
     * @throws IndexOutOfBoundsException     如果 toIndex 小于 fromIndex
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // 确保列表是可变的
        ensureMutable();
        // 检查toIndex是否小于fromIndex，如果小于则抛出异常
        if (toIndex < fromIndex) {
            // Only the order of the bounds is checked. With size 5, range [1, 3) moves elements 3
            // and 4 down to 1 and 2, leaving size 3. An empty range still bumps modCount.
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // 将elements数组中指定范围内的元素去除
        System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
        // 更新列表大小
        size -= (toIndex - fromIndex);
        // 更新修改次数
        modCount++;
    }

    /**
     * 获取列表的大小
     *
     * @return 列表中的元素数量
     */
    @Override
    public int size() {
        return size;
    }

    /**
     * 获取指定索引的布尔值
     *
     * @param index 要获取的元素的索引
     * @return 该位置的布尔值
     */
    public boolean getBoolean(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public ProtoUtil.BooleanList mutableCopyAt(int capacity) {
        // The new capacity must hold all current elements, and extra slots are filled with false.
        // The copy has its own array and is not marked immutable here.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new BooleanArrayList(Arrays.copyOf(elements, capacity), size);
    }

    /**
     * 构造函数，用于初始化BooleanArrayList实例
     *
     * @param elements 初始元素数组
     * @param size     数组大小
     */
    private BooleanArrayList(boolean[] elements, int size) {
        // Keeps the given array without copying. size must not exceed its length, which is not
        // checked here.
        this.elements = elements;
        this.size = size;
    }

    /**
     * 从集合中移除指定的对象
     *
     * @param o 要从集合中移除的对象
     * @return 如果集合中包含该对象并成功移除，则返回true；否则返回false
     */
    @Override
    public boolean remove(Object o) {
        // 确保集合是可变的
        ensureMutable();
        // 遍历数组寻找要移除的元素
        for (int i = 0; i < size; i++) {
            // 当找到要移除的元素时
            if (o.equals(elements[i])) {
                // 将当前元素后的元素向前移动一位，覆盖要移除的元素
                System.arraycopy(elements, i + 1, elements, i, size - i - 1);
                // 减少数组大小
                size--;
                // 更新修改计数，以检测并发修改
                modCount++;
                // 移除成功，返回true
                return true;
            }
        }
        // 如果没有找到要移除的元素，返回false
        return false;
    }
}
