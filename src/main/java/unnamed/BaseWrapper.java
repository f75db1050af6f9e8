/*
 * Abstract WrapperContract base whose constructor ignores the WrapperSource it receives.
 */
package unnamed;

public abstract class BaseWrapper implements WrapperContract {
    public BaseWrapper(WrapperSource delegate) {
    }
}
