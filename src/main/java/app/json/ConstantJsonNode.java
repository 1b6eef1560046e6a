/*
 * A ValueReader that ignores its JSON arguments and answers from one fixed value given at
 * construction. Each typed view (float, int, string, IntValue) is converted once through the
 * BaseValueReader helpers and cached in its own field, so later calls skip the conversion. equals
 * compares nodes by their values, widening numbers before comparing.
 */
package app.json;

import org.json.JSONObject;

/**
 * 常量节点
 */
public class ConstantJsonNode extends BaseValueReader {
    /**
     * A final reference, so the cached conversions always belong to this one value.
     */
    public final Object value;
    public Float cachedFloat;
    public Integer cachedInt;
    public IntValue cachedNode;
    /**
     * Shared by toString and getString, so a call to either fills it for the other.
     */
    public String cachedString;

    public ConstantJsonNode(Object value) {
        this.value = value;
    }

    /**
     * 结果会被缓存
     */
    @Override
    public float getFloat(JSONObject... objects) {
        if (cachedFloat == null) {
            Float v = super.toFloat(value);
            // A failed conversion is cached as 0, so it is not retried.
            this.cachedFloat = v == null ? 0 : v;
        }
        return cachedFloat;
    }

    /**
     * 结果会被缓存
     */
    @Override
    public String toString() {
        if (cachedString == null) {
            this.cachedString = super.toStr(value);
        }
        return cachedString;
    }

    @Override
    public ValueReader asValueReader() {
        return this;
    }

    @Override
    public Object getValue(JSONObject... objects) {
        return value;
    }

    /**
     * 结果会被缓存
     */
    @Override
    public int getInt(JSONObject... objects) {
        if (cachedInt == null) {
            Integer v = super.toInteger(value);
            this.cachedInt = v == null ? 0 : v;
        }
        return cachedInt;
    }

    /**
     * 结果会被缓存
     */
    @Override
    public String getString(JSONObject... objects) {
        if (cachedString == null) {
            this.cachedString = super.toStr(value);
        }
        return cachedString;
    }

    @Override
    public IntValue getNode(JSONObject... objects) {
        if (cachedNode == null) {
            // A null from toNode is not cached, so the conversion runs again on the next call.
            cachedNode = super.toNode(value);
        }
        return cachedNode;
    }

    @Override
    public int getNodeInt(JSONObject... objects) {
        // Arguments can be omitted because a constant never reads them.
        IntValue intValue = getNode();
        return intValue != null ? intValue.intValue() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (this.value == null) {
            // A null value equals only another ConstantJsonNode whose value is also null.
            return obj instanceof ConstantJsonNode && ((ConstantJsonNode) obj).getValue() == null;
        }
        if (obj instanceof ConstantJsonNode) {
            Object v1 = ((ConstantJsonNode) obj).getValue();
            if (v1 == null) {
                return false;
            }
            if (v1 == value) {
                return true;
            }
            if (value instanceof Number && v1 instanceof Number) {
                Number n1 = (Number) value;
                Number n2 = (Number) v1;
                // Example: Integer 5 and Long 5L compare as longs and match. Integer 5 and Double
                // 5.0 compare as doubles and also match. Float 0.1f against Double 0.1 fails,
                // because the widened float is 0.10000000149...
                if ((value instanceof Integer || value instanceof Long) && (v1 instanceof Integer || v1 instanceof Long)) {
                    // 整数类型按 long 比较
                    return n1.longValue() == n2.longValue();
                }
                // 其余数字按 double 比较
                return n1.doubleValue() == n2.doubleValue();
            }
            // Reached when at least one side is not a Number, such as a String "5" against Integer
            // 5. The two values then match only if their cached string forms are equal.
            return toString().equals(obj.toString());
        }
        return false;
    }
}
