/*
 * Wraps a child condition and forwards its check, treating an unset child as false.
 */
package conditions;

import model.AdItem;

public class DelegatingCondition<Model extends AdItem> implements Condition<Model> {
    // 子条件
    public Condition<Model> delegate;

    @Override
    public boolean check() {
        Condition<Model> delegate = this.delegate;
        // Reading the field once into a local means the null test and the call use the same
        // reference.
        return delegate != null && delegate.check();
    }
}
