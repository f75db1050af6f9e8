/*
 * An abstract holder that exposes one Throwable, supplied by subclasses, through getFailure.
 */
package unnamed;

public abstract class FailureHolder {

  public abstract Throwable getFailure();
}
