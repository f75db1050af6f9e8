/*
 * Single-method callback taking two strings and an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback3 {
	void onResult(String sceneName, String s, Bundle bundle);
}
