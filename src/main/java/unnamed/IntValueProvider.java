/*
 * Supplies one shared ValueProvider whose get() boxes the SDK version from
 * TransportConstants.getSdkVersion() into an Integer. The instance is created when the nested
 * SingletonHolder is first initialized, so getInstance() reaches it through that holder. Each
 * method first rewrites the static MillerParty.millerSign by an arithmetic shift right by 3 and
 * then left by 1: 40 becomes 5 and then 10, and -9 becomes -2 and then -4. The other members
 * return constants or do nothing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 一个用于提供整数值的提供者类，通过静态持有者类提供单例。
 *
 */
public final class IntValueProvider implements ValueProvider {

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static IntValueProvider getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Class initialization runs once per class loader, so every caller gets the same INSTANCE
        // however many threads race here.
        return SingletonHolder.getInstance();
    }

    /**
     * 获取默认ID。
     *
     * @return 默认ID值
     */
    public static int getDefaultId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return TransportConstants.getSdkVersion();
    }

    /**
     * 空操作
     *
     * @param rank     未使用
     * @param newValue 未使用
     */
    @O20OptimizationData
    public void update(int rank, int newValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    }

    /**
     * 始终返回 1
     *
     * @return 1
     */
    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1f;
    }

    /**
     * 获取当前数值
     *
     * @return 当前数值的Integer封装对象
     */
    public Integer getValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Nothing is cached, so every get() or getValue() call asks TransportConstants again and
        // boxes a fresh result.
        return getDefaultId();
    }

    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public transient float scale;

    /**
     * 单例持有者，用于延迟加载单例实例。
     */
    public static final class SingletonHolder {

        /**
         * Created during SingletonHolder's static initialization, not when IntValueProvider itself
         * loads.
         */
        public static final IntValueProvider INSTANCE = new IntValueProvider();

        /**
         * 获取单例实例
         *
         * @return 单例实例
         */
        public static IntValueProvider getInstance() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

            return INSTANCE;
        }

        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public transient int size;

        @O20OptimizationData
        public transient long timestamp;

        /**
         * 始终返回 1
         *
         * @return 1
         */
        @O20OptimizationData
        public float computeRatio(long timestamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

            return 1f;
        }

        /**
         * 始终返回 1
         *
         * @return 1
         */
        @O20OptimizationData
        public int getSize() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

            return 1;
        }

        // 始终返回 1
        @O20OptimizationData
        public float computeScale(int height, int factor) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

            return 1f;
        }
    }

    /**
     * 获取实例
     *
     * @return 当前数值
     */
    @Override
    public Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return getValue();
    }
}
