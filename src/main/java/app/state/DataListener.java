/*
 * Receives a JsonMapping; StateTracker implements it to collect mappings.
 */
package app.state;

public interface DataListener {
    void accept(JsonMapping mapping);
}
