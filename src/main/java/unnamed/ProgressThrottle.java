package unnamed;

/**
 * The progress tracker of a {@link DownloadManager.DownloadTask}. Progress itself goes straight to
 * the listeners through publishProgress, so nothing is held back here and running it after the
 * last chunk or on a cancel has nothing left to flush.
 */
public final class ProgressThrottle implements Runnable {

    @Override
    public void run() {
    }
}
