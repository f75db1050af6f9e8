/*
 * Base type whose tag, name and description accessors all return null unless a subclass overrides
 * them.
 */
package unnamed;

public abstract class AbstractNamedItem<T> {
    public String getTag() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getDescription() {
        return null;
    }

}
