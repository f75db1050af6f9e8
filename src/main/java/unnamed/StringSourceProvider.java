/*
 * Supplies names asynchronously as a Play services Task that completes with a String.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface StringSourceProvider {

    Task<String> fetchNames();
}
