package unnamed;

/**
 * 数值范围判断工具类
 */
public final class RangeUtils {

    /**
     * 判断数值是否在 4-7 之间
     *
     * @param value 待判断的数值
     * @return 如果数值在 4-7 之间则返回 true
     */
    public static boolean isInRange4To7(int value) {
        // Both ends are inclusive: 4 and 7 give true, 3 and 8 give false.
        return value >= 4 && value <= 7;
    }
}
