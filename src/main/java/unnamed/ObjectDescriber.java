/*
 * Appends an object's class name, '{' and its identity hash in hex to a builder, or "null" for a
 * null object.
 */
package unnamed;

/** Describe objects. */
public final class ObjectDescriber {

  public static void appendObjectTag(Object context, StringBuilder output) {
    if (context == null) {
      output.append("null");
    } else {
      String name = context.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the full name is cut after its last dot:
      // a.b.Outer$1 gives Outer$1.
      if (name.length() <= 0) {
        name = context.getClass().getName();
        final int lastSeparatorIndex = name.lastIndexOf('.');
        if (lastSeparatorIndex > 0) {
          name = name.substring(lastSeparatorIndex + 1);
        }
      }
      output.append(name);
      output.append('{');
      output.append(Integer.toHexString(System.identityHashCode(context)));
    }
  }
}
