/*
 * Combines the result, completion and Callback2 listener contracts into one interface.
 */
package unnamed;

public interface TypedStream<TResult> extends ResultListener<TResult>, CompletionListener, Callback2 {
}
