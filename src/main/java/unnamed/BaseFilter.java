/*
 * Abstract typed processor that tests a context and resolves features from it.
 */
package unnamed;

public abstract class BaseFilter extends BaseProcessor {
    public BaseFilter(int type) {
        super(type);
    }

    public abstract boolean accepts(ProcessingContext context);

    public abstract Feature[] resolve(ProcessingContext context);
}
