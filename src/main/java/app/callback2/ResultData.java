/*
 * An empty class used only as the argument type of ResultDataCallback.onResult.
 */
package app.callback2;

public class ResultData {
}
