/*
 * Contract for turning a stack trace into a filtered array of frames.
 */
package unnamed;

public interface StackTraceFilter {
  StackTraceElement[] filter(StackTraceElement[] stacktrace);
}
