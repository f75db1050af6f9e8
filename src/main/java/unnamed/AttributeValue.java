/*
 * Holds one named attribute whose int type code decides which field carries its value: int, float,
 * color, string or boolean. The constructors fill either intValue or floatValue, copy() duplicates
 * every field, and toString picks the field to print by the same type code.
 */
package unnamed;

/**
 * Stores the value of attributes.
 */
public final class AttributeValue {
    /**
     * Type code; toString reads 900 as int, 901 float, 902 color, 903 string and 904 boolean, and
     * prints 905 like a float.
     */
    public final int type;
    public final String name;
    /**
     * Starts at Integer.MIN_VALUE, so an attribute whose value went into floatValue keeps that
     * value here.
     */
    public int intValue = Integer.MIN_VALUE;
    /**
     * Starts at NaN and stays NaN when the int constructor stores into intValue instead.
     */
    public float floatValue = Float.NaN;
    public boolean enabled;
    public String stringValue = null;

    /**
     * Routes val by type: for 901 the int is widened to float, so 3 becomes 3.0f and intValue
     * stays MIN_VALUE; any other type stores it in intValue.
     */
    public AttributeValue(String name, int type, int val) {
        this.name = name;
        this.type = type;
        // 901 is the float type
        if (type == 901) {
            floatValue = val;
        } else {
            intValue = val;
        }
    }

    /**
     * Stores only floatValue whatever the type, so intValue keeps its MIN_VALUE start even for
     * int-typed codes.
     */
    public AttributeValue(String name, int type, float val) {
        this.name = name;
        this.type = type;
        floatValue = val;

    }

    /**
     * Copies all six fields; stringValue is shared as a reference, which is fine because a String
     * cannot change.
     */
    public AttributeValue(AttributeValue toCopy) {
        this.name = toCopy.name;
        this.type = toCopy.type;
        this.intValue = toCopy.intValue;
        this.floatValue = toCopy.floatValue;
        this.stringValue = toCopy.stringValue;
        this.enabled = toCopy.enabled;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getType() {
        return type;
    }

    public void setFloatValue(float value) {
        floatValue = value;

    }

    public void setIntValue(int color) {
        intValue = color;

    }

    /**
     * Deep copies this to a new object.
     */
    public AttributeValue copy() {
        return new AttributeValue(this);
    }

    @Override
    public String toString() {
        String label = CommonUtils.appendLabel(new StringBuilder(), name, ':');
        StringBuilder sb;
        // Each case appends only the field matching the type; an unknown code skips the builder
        // and returns the label with a placeholder.
        switch (type) {
            case 900: // int
                sb = StringBuilders.wrap(label).append(intValue);
                break;
            case 902: // color
                sb = StringBuilders.wrap(label).append(toHexString(intValue));
                break;
            case 903: // string
                sb = StringBuilders.wrap(label).append(stringValue);
                break;
            case 904: // boolean
                sb = StringBuilders.wrap(label).append(Boolean.valueOf(enabled));
                break;
            case 901: // float
                sb = StringBuilders.wrap(label).append(floatValue);
                break;
            case 905:
                sb = StringBuilders.wrap(label).append(floatValue);
                break;

            default:
                return CommonUtils.labelWith(label, "????");
        }
        return sb.toString();
    }

    /**
     * Converts int to hex string
     */
    public static String toHexString(int intValue) {
        // Pads before cutting so short and negative values both give 8 digits: 255 gives
        // "00000000ff", length 10, begin 2, result "#000000ff"; -1 gives "ffffffff" padded to 16,
        // begin 8, result "#ffffffff".
        String hexString = "00000000" + Integer.toHexString(intValue);
        // Keeps the last 8 hex digits.
        int beginIndex = hexString.length() - 8;
        hexString = hexString.substring(beginIndex);
        return "#" + hexString;
    }

}
