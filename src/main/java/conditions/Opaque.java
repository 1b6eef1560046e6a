/*
 * Declares an empty interface, so implementing it adds a type but no methods.
 */
package conditions;

public interface Opaque {
}
