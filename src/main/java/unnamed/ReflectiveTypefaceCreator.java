/*
 * Builds Typefaces by calling Typeface's createFromFamiliesWithDefault through reflection. Each
 * call wraps one family object in a single-element array.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceCreator extends TypefaceCreatorBase {

  @Override
  public Typeface createFromObject(Object familyArray) {
    try {
      Object familyArrayInstance = Array.newInstance(elementType, 1);
      Array.set(familyArrayInstance, 0, familyArray);
      // The call is static, hence the null receiver. It passes "sans-serif" and -1 for both int
      // arguments.
      return (Typeface) createMethod.invoke(null, familyArrayInstance, "sans-serif", -1, -1);
    } catch (IllegalAccessException | InvocationTargetException e) {
      // Reflection failures are rethrown unchecked, with the original exception as the cause.
      throw new RuntimeException(e);
    }
  }

  @Override
  public Method findCreateMethod(Class<?> elementType) throws NoSuchMethodException {
    // The parameter types must match the platform method exactly; otherwise NoSuchMethodException
    // reaches the caller.
    Method m = Typeface.class.getDeclaredMethod(
        "createFromFamiliesWithDefault",
        Array.newInstance(elementType, 1).getClass(),
        String.class,
        int.class,
        int.class);
    m.setAccessible(true);
    return m;
  }
}
