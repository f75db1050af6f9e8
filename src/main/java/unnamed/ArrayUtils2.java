/*
 * Exposes an array as a fixed-size List view backed by that array, using Arrays.asList.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils2 {

  public static <T> List<T> toList(T[] array) {
    return Arrays.asList(array);
  }

}
