/*
 * Lists the three load kinds used for paged data: refresh, prepend and append.
 */
package unnamed

/**
 * 分页刷新类型
 */
enum class LoadType {
    REFRESH,
    PREPEND,
    APPEND
}
