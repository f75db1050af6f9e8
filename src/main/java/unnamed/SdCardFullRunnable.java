package unnamed;

/**
 * Runs one of several static helpers on the thread it is posted to, chosen by kind.
 */
public final class SdCardFullRunnable implements Runnable {
    public final int kind;

    public SdCardFullRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // posted to the main handler when a download finds the storage full
            case 23:
                DownloadManager.DownloadTask.notifySdCardFull();
                break;
            default:
                break;
        }
    }
}
