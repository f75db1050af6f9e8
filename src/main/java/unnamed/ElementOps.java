/*
 * Declares the per-element operations callers need on TElement: pairwise matching, index and size
 * queries, writing through ValueWriter, creating instances, and linking, unlinking or checking
 * links.
 */
package unnamed;

import java.io.IOException;

public interface ElementOps<TElement>
{
	public abstract boolean matches(TElement tElement, TElement tElement1);
	public abstract int indexOf(TElement tElement);
	public abstract int sizeOf(TElement tElement);
	public abstract void write(TElement tElement, ValueWriter valuewriter) throws IOException;
	public abstract TElement create();
	public abstract void link(TElement tElement, TElement tElement1);
	public abstract void unlink(TElement tElement);
	public abstract boolean isLinked(TElement tElement);
}
