package app.segment;

import com.appodeal.ads.utils.Version;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One condition of a segment. JSON keys: "key" (the parameter, e.g. "country"), "op" (in, equals,
 * less, more, less_equals, more_equals, not_equals) and "value". The value stays raw until the
 * type of the parameter is known (typeOf), then parseValue turns it into that type.
 */
public class SegmentRule {
    public final String key;
    public final Operator operator;
    /**
     * Stays Unknown until the caller sets it from typeOf and calls parseValue.
     */
    public ValueType valueType = ValueType.Unknown;
    public Object value;

    public SegmentRule(JSONObject json) {
        key = json.optString("key", null);
        // op is required: a missing one reads as an empty string, and valueOf then throws
        // IllegalArgumentException.
        operator = Operator.valueOf(json.optString("op").toUpperCase());
        value = json.opt("value");
    }

    /** The type of a parameter's value; Unknown for any type that rules cannot compare. */
    public static ValueType typeOf(Object value) {
        // Double, Long and every other type fall through to Unknown.
        if (value instanceof Float) {
            return ValueType.Float;
        } else if (value instanceof Integer) {
            return ValueType.Integer;
        } else if (value instanceof Version) {
            return ValueType.Version;
        } else if (value instanceof Boolean) {
            return ValueType.Boolean;
        } else if (value instanceof String) {
            return ValueType.String;
        }
        return ValueType.Unknown;
    }

    /**
     * Turns the raw value into one of valueType: an array becomes StringArray or IntegerArray, a
     * string of 0s and 1s given for an Integer parameter becomes a Mask. A raw value that does not
     * fit the type makes the type Unknown, so the rule matches nothing.
     */
    public void parseValue() {
        try {
            Object raw = value;
            ValueType type = valueType;
            Object parsed = null;
            // An array given for a String or Integer parameter becomes a list of values, e.g.
            // ["US","DE"] for country.
            if (raw instanceof JSONArray && type == ValueType.String) {
                JSONArray array = (JSONArray) raw;
                String[] strings = new String[array.length()];
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = array.getString(i);
                }
                type = ValueType.StringArray;
                parsed = strings;
            } else if (raw instanceof JSONArray && type == ValueType.Integer) {
                JSONArray array = (JSONArray) raw;
                Integer[] integers = new Integer[array.length()];
                for (int i = 0; i < integers.length; i++) {
                    // getInt also accepts numeric strings; an entry it cannot read throws, which
                    // makes the rule Unknown.
                    integers[i] = array.getInt(i);
                }
                type = ValueType.IntegerArray;
                parsed = integers;
            } else if (raw instanceof String && type == ValueType.Integer && ((String) raw).matches("[01]+")) {
                type = ValueType.Mask;
                parsed = raw;
            } else if (raw instanceof Number && type == ValueType.Integer) {
                // Any number is cut down to an int: 2.9 becomes 2.
                parsed = ((Number) raw).intValue();
            } else if (raw instanceof Number && type == ValueType.Float) {
                parsed = ((Number) raw).floatValue();
            } else if (raw instanceof Boolean && type == ValueType.Boolean) {
                parsed = raw;
            } else if (raw instanceof String && type == ValueType.String) {
                parsed = raw;
            } else if (raw instanceof String && type == ValueType.Version) {
                parsed = new Version((String) raw);
            }
            // When nothing matched, value keeps the raw input while valueType becomes Unknown.
            valueType = parsed != null ? type : ValueType.Unknown;
            if (parsed != null) {
                value = parsed;
            }
        } catch (Exception e) {
            // value keeps the raw input here too.
            valueType = ValueType.Unknown;
        }
    }

    public enum Operator {
        IN, EQUALS, LESS, MORE, LESS_EQUALS, MORE_EQUALS, NOT_EQUALS
    }

    public enum ValueType {
        Unknown, Float, Integer, Version, Boolean, String, StringArray, IntegerArray, Mask
    }
}
