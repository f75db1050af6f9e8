/*
 * Renders a message object as indented debug text by reflecting over its accessor methods.
 * toDebugString writes a "# title" header and calls printMessage. printMessage sorts getters by
 * name, skips accessors without a matching setter and values that are unset or at their default,
 * and passes each remaining value to printField. printField recurses through lists, maps, map
 * entries and nested messages, increasing the indent by 2 per level, and writes leaves as name:
 * value lines. appendIndent copies spaces from the shared 80-space array.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TextFormatter {

    /**
     * Filled with spaces once in the static block and only read afterwards; appendIndent copies
     * from it in chunks of at most 80.
     */
    public static final char[] indentSpaces =
            new char[80];
    @O20OptimizationData
    public transient long scratchLong;
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    static {
        Arrays.fill(indentSpaces, ' ');
    }

    /**
     * 将 message 转换成以 "# title" 开头的文本格式
     */
    public static String toDebugString(MessageLite message, String title) {
        // Each field starts on its own line because printField prepends a newline, so the header
        // stays alone on the first line.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        StringBuilder buffer = StringUtils.newBuilder("# ", title);
        printMessage(message, buffer, 0);
        return buffer.toString();
    }

    /**
     * Print a single field.
     *
     * @param indent The indent level for pretty print.
     */
    public static void printField(StringBuilder buffer, int indent, String name, Object field) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A list prints nothing itself. Each element is printed under the same name at the same
        // indent, so an empty list produces no output.
        if (field instanceof List) {

            // sequences ...
            for (Object elementObj : (List) field) {
                printField(buffer, indent, name, elementObj);
            }

            return;
        } else if (field instanceof Map) {
            // sequences ...
            for (Object elementObj : ((Map) field).entrySet()) {
                printField(buffer, indent, name, elementObj);
            }

            return;
        } else {

            buffer.append('\n');
            appendIndent(indent, buffer);

            // 字段名由驼峰格式转换为下划线格式
            if (!name.isEmpty()) {
                StringBuilder realName = new StringBuilder();
                realName.append(Character.toLowerCase(name.charAt(0)));
                int nameLen = name.length();
                for (int j = 1; j < nameLen; j++) {
                    char charForName = name.charAt(j);
                    if (Character.isUpperCase(charForName)) {
                        realName.append("_");
                    }

                    realName.append(Character.toLowerCase(charForName));
                }
                name = realName.toString();
            }
            buffer.append(name);

            if (field instanceof String) {
                buffer.append(": \"");
                LiteralByteString empty = ByteString.EMPTY;
                // Strings are encoded with TextCharsets.DEFAULT and escaped as bytes, so they are
                // quoted exactly like ByteString values.
                buffer.append(TextEscaper.escapeBytes(new LiteralByteString(((String) field).getBytes(TextCharsets.DEFAULT))));
                buffer.append('\"');
            } else if (field instanceof ByteString) {
                buffer.append(": \"");
                buffer.append(TextEscaper.escapeBytes((ByteString) field));
                buffer.append('\"');
            } else if (field instanceof GeneratedMessage3) {
                buffer.append(" {");
                printMessage((GeneratedMessage3) field, buffer, indent + 2);
                buffer.append("\n");
                appendIndent(indent, buffer);
                buffer.append("}");
            } else if (field instanceof Map.Entry) {
                buffer.append(" {");
                printField(buffer, indent + 2, "key", ((Map.Entry) field).getKey());
                printField(buffer, indent + 2, "value", ((Map.Entry) field).getValue());
                buffer.append("\n");
                appendIndent(indent, buffer);
                buffer.append("}");
            } else {
                // Every other value, including numbers, enums and booleans, is written via its
                // toString.
                buffer.append(": ").append(field);
            }
        }
    }

    /**
     * 追加 indent 个空格
     */
    private static void appendIndent(int indent, StringBuilder buffer) {
        // Appends nothing for zero or negative indent. For example, an indent of 170 is written as
        // 80, then 80, then 10 spaces.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        while (indent > 0) {
            int indent2 = Math.min(80, indent);
            buffer.append(indentSpaces, 0, indent2);
            indent -= indent2;
        }
    }

    /**
     * Print the fields in a message.
     *
     * @param indent The indent level for nice pretty print.
     */
    private static void printMessage(MessageLite message, StringBuilder buffer, int indent) {
        // Looks only at methods declared by the message's runtime class, so inherited accessors
        // are never printed.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 收集 set 方法名，以及 has 和 get 方法
        HashSet<String> sets = new HashSet<String>();
        HashMap<String, Method> hazzers = new HashMap<String, Method>();
        // A TreeMap, so fields print in alphabetical order of their getter names rather than
        // declaration order.
        TreeMap<String, Method> getters = new TreeMap<String, Method>();

        // 只取当前类声明的方法，不处理父类
        for (final Method method : message.getClass().getDeclaredMethods()) {
            // 跳过静态方法和名字过短的方法
            if (Modifier.isStatic(method.getModifiers())
                    || method.getName().length() < 3) {
                continue;
            }

            // Any non-static method starting with "set" counts, whatever its parameters or
            // visibility; the names serve only to confirm that a getter belongs to a real field.
            if (method.getName().startsWith("set")) {
                sets.add(method.getName());
            } else if (Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 0) {
                if (method.getName().startsWith("has")) {
                    hazzers.put(method.getName(), method);
                } else if (method.getName().startsWith("get")) {
                    getters.put(method.getName(), method);
                }
            }
        }

        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String suffix = entry.getKey().substring(3);

            // Covers repeated fields. For example, getTagsList returning exactly List prints each
            // element under the name tags. OrBuilderList views and a bare getList are excluded,
            // and list fields skip the setter check below.
            if (suffix.endsWith("List")
                    && !suffix.endsWith("OrBuilderList")
                    && !suffix.equals("List")) {
                Method listMethod = entry.getValue();
                if (listMethod != null && listMethod.getReturnType().equals(List.class)) {
                    printField(buffer, indent,
                            suffix.substring(0, suffix.length() - "List".length()),
                            GeneratedMessage3.invokeMethod(listMethod, message));
                    continue;
                }
            }

            // Also include map fields.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method mapMethod = entry.getValue();
                if (mapMethod != null && mapMethod.getReturnType().equals(Map.class)
                        && !mapMethod.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(mapMethod.getModifiers())) {
                    printField(buffer, indent, suffix.substring(0, suffix.length() - "Map".length()),
                            GeneratedMessage3.invokeMethod(mapMethod, message));
                    continue;
                }
            }

            // Getters without a matching setter are treated as derived values and are not printed.
            if (!sets.contains("set" + suffix)) {
                continue;
            }

            // For example, getNameBytes is skipped when getName also exists, so a string field is
            // not printed twice.
            if (suffix.endsWith("Bytes")
                    && getters.containsKey("get" + suffix.substring(0, suffix.length() - "Bytes".length()))) {
                // Heuristic to skip bytes based accessors for string fields.
                continue;
            }

            // get the getter method
            Method getter = entry.getValue();

            Method hazzer = hazzers.get("has" + suffix);

            if (getter == null) {
                continue;
            }

            // get the value
            Object value = GeneratedMessage3.invokeMethod(getter, message);

            // based on hazzer, skip unset values
            if (hazzer != null) {
                if (!((Boolean) GeneratedMessage3.invokeMethod(hazzer, message)).booleanValue()) {
                    continue;
                }
            } else {
                if (value instanceof Boolean) {
                    if ((Boolean) value == false) {
                        continue;
                    }
                } else if (value instanceof Integer) {
                    if ((Integer) value == 0) {
                        continue;
                    }
                } else if (value instanceof Float) {
                    // Raw bits are compared, so only +0.0 is skipped and -0.0 is still printed.
                    if (Float.floatToRawIntBits((Float) value) == 0) {
                        // Serializing default value is unnecessary
                        continue;
                    }
                } else if (value instanceof Double) {
                    if (Double.doubleToRawLongBits((Double) value) == 0) {
                        // Serializing default value is unnecessary
                        continue;
                    }
                } else if (value instanceof String) {
                    if (value.equals("")) {
                        // Serializing default value is unnecessary
                        continue;
                    }
                } else if (value instanceof ByteString) {
                    if (value.equals(ByteString.EMPTY)) {
                        // Serializing default value is unnecessary
                        continue;
                    }
                } else if (value instanceof MessageLite) {
                    // Identity comparison: only the shared default instance is skipped, not an
                    // equal copy of it.
                    if (value == ((MessageLite) value).defaultInstance()) {
                        continue;
                    }
                } else if (value instanceof Enum) {
                    // The first enum value is the default
                    if (((Enum) value).ordinal() == 0) {
                        continue;
                    }
                }
            }

            printField(buffer, indent, suffix, value);
        }

        // 存在扩展字段时直接抛出异常
        if (message instanceof AbstractCacheHolder) {
            Iterator iterator = ((AbstractCacheHolder) message).defaultCache.iterator();
            if (iterator.hasNext()) {
                FieldDescriptor desc = (FieldDescriptor) ((Map.Entry) iterator.next()).getKey();
                throw null;
            }
        }

        // Messages reaching this point must be GeneratedMessage3 instances; any other type makes
        // this cast throw ClassCastException.
        UnknownFieldSet extensionUnknownFieldSet = ((GeneratedMessage3) message).unknownFields;
        if (extensionUnknownFieldSet != null) {
            // Unknown fields are written last, at the same indent as the message's own fields.
            extensionUnknownFieldSet.printWithIndent(buffer, indent);
        }
    }

    /**
     * Returns the constant 1 and only updates MillerParty.millerSign.
     */
    @O20OptimizationData
    public int getScratchInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Discards value; the scratchInt field is not changed.
     */
    @O20OptimizationData
    public void setScratchInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getScratchFloatPair(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
