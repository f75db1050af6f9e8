package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Keeps the pending topic operation queue in shared preferences.
 */
public final class TopicQueueStore {

  // Weak reference so the shared instance can be collected when unused.
  public static WeakReference<TopicQueueStore> instance;

  @O20OptimizationData
  public transient long padLong;
  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;

  public final Executor executor;
  public final SharedPreferences preferences;
  public TopicQueue topicQueue;

  private TopicQueueStore(SharedPreferences preferences, Executor executor) {
    this.executor = executor;
    this.preferences = preferences;
  }

  /**
   * Get instance of {@link TopicQueueStore} and share it.
   *
   * @param context Context used to open the preferences.
   * @param executor Executor handed to the queue.
   */
  public static synchronized TopicQueueStore getInstance(Context context, Executor executor) {
    // Reuses the live instance, so when one exists the context and executor passed here are
    // ignored.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    TopicQueueStore queuesVersion = TopicQueueStore.instance != null
        ? TopicQueueStore.instance.get() : null;

    if (queuesVersion == null) {
      // Only the first call, or one made after the previous instance was collected, opens
      // preferences and builds a new store.
      SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid",
          Context.MODE_PRIVATE);
      queuesVersion = new TopicQueueStore(preferences, executor);

      // The queue is loaded before the instance is published, so no caller gets a store whose
      // topicQueue is still null.
      queuesVersion.initQueue();

      TopicQueueStore.instance = new WeakReference<>(queuesVersion);
    }

    return queuesVersion;
  }

  private synchronized void initQueue() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Operations are kept under the key "topic_operation_queue" as one string separated by commas.
    this.topicQueue = TopicQueue.create(this.preferences,
        "topic_operation_queue",
        ",",
        this.executor);
  }

  @O20OptimizationData
  public void setWindow(long startPos, long window) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public void reset() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public int adjustRate(float rate) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  /**
   * Reads the next operation from the queue.
   */
  public synchronized TopicOperation poll() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // poll and enqueue both lock this store, so they do not run at the same time.
    return TopicOperation.of(topicQueue.next());
  }

  /**
   * Insert topic operation to a store.
   */
  public synchronized boolean enqueue(TopicOperation ts) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return topicQueue.add(ts.encode());
  }
}
