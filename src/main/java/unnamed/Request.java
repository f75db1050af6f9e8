package unnamed;

import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Request 实体类，封装了请求的标识符 key 和请求的参数 params。
 *
 */
public final class Request {
    /**
     * 请求的 key
     */
    public final String key;
    // 请求相关的参数
    public Map params;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char kind;
    @O20OptimizationData
    public transient long span;

    /**
     * 构造函数，只设置 key。
     *
     * @param key 请求的 key
     */
    public Request(String key) {
        // params stays null with this constructor, so callers of getParams must handle null.
        this.key = key;
    }

    /**
     * 始终返回 1
     *
     * @return 1
     */
    @O20OptimizationData
    public int computeSize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float computeRatio(char kind) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public long computeSpan(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * 获取请求的 key
     *
     * @return 请求的 key
     */
    public final String getKey() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return key;
    }

    /**
     * 获取请求的参数映射
     *
     * @return 请求的参数映射
     */
    public final Map getParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the stored map itself, not a copy. Changes made through it show up in this
        // request, and it may be null.
        return params;
    }

    /**
     * 构造函数，接受 key 和 params 参数。
     *
     * @param key    请求的 key
     * @param params 请求的参数映射
     */
    public Request(String key, Map params) {
        this.key = key;
        this.params = params;
    }
}
