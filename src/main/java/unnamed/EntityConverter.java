/*
 * Converts values into JsValue trees from two sources. convertEntity maps a Platform entity, by
 * its type value, to a number, a string, a boolean, or a named object whose items are converted
 * recursively. fromJava maps plain Java strings, numbers, booleans, maps and lists, recursing into
 * map values and list elements. Both throw IllegalArgumentException for types they do not handle.
 * A null input becomes JsValue.UNDEFINED in convertEntity and JsValue.NULL in fromJava.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Supplementary methods to convert {@link Platform} to {@link JsValue}
 */
public final class EntityConverter {

    @O20OptimizationData
    public transient float step;
    @O20OptimizationData
    public transient long duration;
    @O20OptimizationData
    public transient char unit;
    @O20OptimizationData
    public long getDuration() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public float compareChars(char ch1, char ch2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public long getStep(float time) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    /**
    Converts a given protoEntity into a JsValue object.
    @param protoEntity The protoEntity object to be converted.
    @return The JsValue object representing the protoEntity.
    @throws IllegalArgumentException If the protoEntity type is unknown.
    */
    public static JsValue convertEntity(Platform protoEntity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (protoEntity == null) {
            return JsValue.UNDEFINED;
        }
    
        // The type value is shifted down by one before matching: type value 3 selects a number, 2
        // a string, 4 a boolean and 5 an object, while 1, 0 or any other value reaches the default
        // and throws.
        switch (protoEntity.getTypeValue() - 1) {
            case 2:
                if (protoEntity.hasNumber()) {
                    JsValue result = new NumberValue(protoEntity.getNumber());
                    return result;
                } else {
                    // A number entity without a value yields a NumberValue holding null, while a
                    // string entity without a value returns the shared JsValue.EMPTY.
                    JsValue result = new NumberValue(null);
                    return result;
                }
            case 1:
                if (protoEntity.hasString()) {
                    JsValue result = new JsString(protoEntity.getString());
                    return result;
                } else {
                    return JsValue.EMPTY;
                }
            case 3:
                if (protoEntity.hasBoolean()) {
                    JsValue result = new BooleanValue(protoEntity.getBoolean());
                    return result;
                } else {
                    JsValue result = new BooleanValue(null);
                    return result;
                }
            case 4:
                // Items are converted in order, so the field list keeps the item order, and a
                // nested item of unknown type aborts the whole conversion with the exception.
                List<Platform> items = protoEntity.getItems();
                List<JsValue> fieldValues = new ArrayList<>();
                for (Platform item : items) {
                    JsValue fieldValue = convertEntity(item);
                    fieldValues.add(fieldValue);
                }
                // The entity's name becomes the object's type label alongside the converted field
                // values.
                String type = protoEntity.getName();
                JsValue result = new ObjectValue(type, fieldValues);
                return result;
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }
    
    /**
    Converts a Java object to a corresponding JsValue instance.
    
    @param value The Java object to be converted.
    @return The corresponding JsValue instance.
    @throws IllegalArgumentException if the input value type is not supported.
    */
    public static JsValue fromJava(Object value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            return JsValue.NULL;
        } else if (value instanceof String) {
            return new JsString((String) value);
        } else if (value instanceof Double) {
            return new NumberValue((Double) value);
        } else if (value instanceof Long) {
            return new NumberValue(((Long) value).doubleValue());
        } else if (value instanceof Integer) {
            return new NumberValue(((Integer) value).doubleValue());
        } else if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        } else if (value instanceof Map<?, ?>) {
            MapValue result = new MapValue();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Object key : map.keySet()) {
                Object entityValue = map.get(key);
                // The value is converted before the key is checked, so a value of unsupported type
                // throws even when its key is null.
                JsValue jsValue = fromJava(entityValue);
                // Entries with a null key are dropped; other non-String keys are stored under
                // their toString form, so Integer 1 and String "1" end up under the same name.
                if (key != null) {
                    if (!(key instanceof String)) {
                        key = key.toString();
                    }
                    result.put((String) key, jsValue);
                }
            }
            return result;
        } else if (value instanceof List<?>) {
            ConcatSource result = new ConcatSource();
            List<?> list = (List<?>) value;
            for (Object element : list) {
                JsValue jsValue = fromJava(element);
                // Each element is stored at the current length, so list order is kept.
                result.set(result.length(), jsValue);
            }
            return result;
        } else {
            throw new IllegalArgumentException("Invalid value type");
        }
    }
}
