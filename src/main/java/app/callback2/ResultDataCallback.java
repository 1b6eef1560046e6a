package app.callback2;

/**
 * 结果传递，返回一个 ResultData 对象
 *
 * @see ResultData
 */
public interface ResultDataCallback {
    /**
     * 结果传递
     */
    void onResult(ResultData result);
}
