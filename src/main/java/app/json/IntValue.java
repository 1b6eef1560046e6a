package app.json;

/**
 * A template value as an int; any value other than 0 marks a trigger.
 */
public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public boolean isTrigger() {
        return value != 0;
    }
}
