/*
 * Declares a memberless interface that classes can implement purely as a type marker.
 */
package conditions;

public interface Sentinel {
}
