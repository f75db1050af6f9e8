/*
 * Declares a presenter contract: bind an object of a LifecycleAware type, and destroy.
 */
package unnamed;

public interface MvpPresenter<T extends LifecycleAware> {
    void bind(T t);

    void destroy();
}
