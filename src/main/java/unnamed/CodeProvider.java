package unnamed;

/**
 * Exposes an int code; the interface itself sets no range or meaning.
 */
public interface CodeProvider {
    /**
     * @return 获取code int值
     */
    int getCode();
}
