package unnamed;

/** A call that is made once its delay has passed. */
public interface DelayedInvoker {
    void invoke();

    static void invoke(DelayedInvoker invoker) {
        invoker.invoke();
    }
}
