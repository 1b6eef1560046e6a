/*
 * Declares one boolean check that conditions over an AdItem subtype implement.
 */
package conditions;

import model.AdItem;

public interface Condition<Model extends AdItem> {
    boolean check();
}
