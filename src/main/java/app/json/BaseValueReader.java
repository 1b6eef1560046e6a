package app.json;

import org.json.JSONObject;

/**
 * Conversions shared by the template values. Each returns null when the value cannot be converted.
 */
public abstract class BaseValueReader implements ValueReader {

    public Float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1f : 0f;
        } else if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Integer toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                Float f = toFloat(text);
                return f == null ? null : (int) f.floatValue();
            }
        }
        return null;
    }

    /**
     * Whole doubles lose their ".0" (7.0 gives "7"); JSON null gives null.
     */
    public String toStr(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if ((value instanceof Double || value instanceof Float)) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    public IntValue toNode(Object value) {
        Integer i = toInteger(value);
        return i == null ? null : new IntValue(i);
    }

    /**
     * The value as given, read without data.
     */
    public Object getRaw() {
        return getValue();
    }

    /**
     * The value read without data as an IntValue; IntValue(0) when it has no int form.
     */
    public IntValue resolve() {
        IntValue node = getNode();
        return node != null ? node : new IntValue(0);
    }
}
