/*
 * Declares an empty interface; implementing classes gain this type without any methods.
 */
package conditions;

public interface Tag {
}
