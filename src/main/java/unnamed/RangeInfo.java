/*
 * Immutable value type, with its implementation generated by AutoValue, pairing a name with start
 * and end times stored as longs. Instances come from the abstract Builder returned by builder():
 * set name, start and end, then call build(). AutoValue's equality and hashing compare all three
 * values.
 */
package unnamed;

import com.google.auto.value.AutoValue;

/**
 * 一個帶名字的時間範圍
 */
@AutoValue
public abstract class RangeInfo {
    /**
     * 返回名字
     */
    public abstract String getName();

    /**
     * 返回該段時間範圍的起始時間
     */
    public abstract long getStart();

    /**
     * 返回該段時間範圍的結束時間
     */
    public abstract long getEnd();



    /**
     * 獲取builder工具類
     */
    public static Builder builder() {
        return new tf.b();
    }

    /**
     * Builder工具類
     */
    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * 設置名字
         */
        public abstract Builder setName(String name);

        /**
         * 設置起始時間
         */
        public abstract Builder setStart(long start);

        /**
         * 設置結束時間
         */
        public abstract Builder setEnd(long end);

        public abstract RangeInfo build();
    }
}
