/*
 * Single callback with no arguments and no result, used to request a refresh.
 */
package unnamed;

/**
 * 可刷新接口。
 */
public interface Refreshable {
    void refresh();
}
