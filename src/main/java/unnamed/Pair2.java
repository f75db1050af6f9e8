package unnamed;

/**
 * Two values handed on together, such as a list's state code and its message.
 */
public class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> create(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }
}
