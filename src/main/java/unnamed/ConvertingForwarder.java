/*
 * Transformer that hands each input to ViewCompatUtils.convert and returns that result unchanged.
 */
package unnamed;

public final class ConvertingForwarder implements Transformer {
    @Override
    public final ConvertibleValue transform(ConvertibleValue input) {
        return ViewCompatUtils.convert(input);
    }
}
