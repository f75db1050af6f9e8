/*
 * Serializes work submitted from any thread: call and callAsync continue from the current tail
 * task on the executor, then replace tail with a continuation of the new task that finishes
 * whatever that task's outcome. Because each item waits on the tail left by the one before it,
 * items run in submission order even on an executor with several threads, and a failed item does
 * not block the next. The lock makes reading and replacing tail one step. The constructor marks
 * whichever thread runs its Runnable, and assertBackgroundThread checks that mark.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Runs submitted work one task after another on the given executor.
 */
public final class SerialTaskQueue {
  @O20OptimizationData
  public transient char reservedChar;
  @O20OptimizationData
  public transient long reservedLong;
  /**
   * Holds TRUE only on the thread that ran the constructor's Runnable; every other thread reads
   * null.
   */
  public final ThreadLocal<Boolean> inBackground = new ThreadLocal<>();
  public final Object lock = new Object();
  public final Executor executor;
  /**
   * Starts as an already finished task, so the first submission can run at once; it is replaced
   * only while holding lock.
   */
  public Task<Void> tail = TaskFactory.forResult(null);

  /**
   * The continuation ignores the previous task, including a failure, and just runs the callable on
   * the executor; an exception from the callable fails only the task returned to that caller.
   */
  private <T> TaskRunner3<Void, T> wrapCallable(final Callable<T> callable) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return new TaskRunner3<Void, T>() {
      @O20OptimizationData
      public transient long reservedLong;
      @O20OptimizationData
      public transient int reservedInt;
      @O20OptimizationData
      public transient float reservedFloat;

      @O20OptimizationData
      public void reservedHook(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @O20OptimizationData
      public int reservedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
      }

      @O20OptimizationData
      public float reservedRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
      }

      @Override
      public T continueWith(Task<Void> task) throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return callable.call();
      }
    };
  }

  /**
   * Returns a task that completes once the given task has finished, whatever its result.
   */
  private <T> Task<Void> chain(Task<T> task) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    TaskRunner3<T, Void> continuation = new TaskRunner3<T, Void>() {
      @O20OptimizationData
      public transient char reservedChar;
      @O20OptimizationData
      public transient long reservedLong;

      @O20OptimizationData
      public void reservedHook(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @O20OptimizationData
      public void reservedReset(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public Void continueWith(Task<T> task) throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning normally without reading task's result drops the earlier outcome, so the new
        // tail always succeeds.
        return null;
      }
    };

    return task.continueWith(executor, continuation);
  }

  private boolean isBackgroundThread() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Boolean.TRUE.equals treats the null of an unmarked thread as false.
    return Boolean.TRUE.equals(inBackground.get());
  }

  public SerialTaskQueue(Executor executor) {
    this.executor = executor;
    executor.execute(new Runnable() {
      @O20OptimizationData
      public transient float reservedFloat;
      @O20OptimizationData
      public transient char reservedChar;
      @O20OptimizationData
      public transient long reservedLong;

      @O20OptimizationData
      public float reservedRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
      }

      @O20OptimizationData
      public void reservedHook(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @O20OptimizationData
      public void reservedReset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      }

      @Override
      public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Marks only the thread that runs this Runnable; a single-thread executor would run every
        // queued item on that same marked thread.
        SerialTaskQueue.getInBackground(SerialTaskQueue.this).set(Boolean.TRUE);
      }
    });
  }

  @O20OptimizationData
  public void reservedHook(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public long reservedStamp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  public void assertBackgroundThread() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Throws IllegalStateException when called from any thread other than the marked one.
    if (!isBackgroundThread()) {
      throw new IllegalStateException(
          "Not running on background worker thread as intended.");
    }
  }

  // For access to backing thread pool.
  public Executor getExecutor() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return executor;
  }

  // Runs after all previously submitted work.
  public <T> Task<T> call(Callable<T> callable) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    synchronized (lock) {
      // Example: submit A then B. A continues from the initial finished tail, tail becomes A's
      // always-successful chain, and B continues from that, so B starts only after A ends, even if
      // A threw.
      Task<T> task = tail.continueWith(executor, wrapCallable(callable));
      tail = chain(task);
      return task;
    }
  }

  // FIFO order (arrival time) execution.
  public <T> Task<T> callAsync(final Callable<Task<T>> callable) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    synchronized (lock) {
      // continueWithTask waits for the Task the callable returns, so the next item waits until
      // that inner work completes, not only until the callable returns.
      Task<T> task = tail.continueWithTask(executor, wrapCallable(callable));
      tail = chain(task);
      return task;
    }
  }

  /**
   * Static accessor used by the constructor's anonymous Runnable.
   */
  public static ThreadLocal getInBackground(SerialTaskQueue queue) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return queue.inBackground;
  }
}
