/*
 * A single-method listener that receives its result as a String.
 */
package app.callback2;

public interface StringResultListener {
    /**
     * 结果传递
     */
    void onResult(String result);
}
