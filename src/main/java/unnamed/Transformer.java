/*
 * Single-method contract that maps one ConvertibleValue to another ConvertibleValue.
 */
package unnamed;

public interface Transformer
{
    ConvertibleValue transform(ConvertibleValue item);
}
