package unnamed;

public interface ResultCallbackHolder {

    /**
     * 返回结果
     *
     * @param result 结果
     */
    void onResult(Result result);
}
