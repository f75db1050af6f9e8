package unnamed;

public interface Converter4<I, O> {
    O convert(I input);
}
