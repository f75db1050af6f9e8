/*
 * Supplies a saved-state Bundle by passing its stored source to the static method a.
 */
package unnamed;

import android.os.Bundle;

public final class SavedStateAdapter implements androidx.savedstate.a.c {
	public final androidx.lifecycle.n source;
	public final int kind;

	public SavedStateAdapter(androidx.lifecycle.n n1, int kind) {
		this.kind = kind;
		source = n1;
	}

	@Override
	public final Bundle d() {
		// Both branches make the same call, so kind does not change the result.
		switch (kind) {
		case 0:
			return androidx.lifecycle.n.a(source);

		default:
			return androidx.lifecycle.n.a(source);
		}
	}
}
