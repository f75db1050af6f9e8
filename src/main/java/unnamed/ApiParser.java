package unnamed;

/** A parser whose subclasses step in at {@link #intercept} to act on the parsed envelope. */
public abstract class ApiParser<T> extends ResponseParser<T> {
}
