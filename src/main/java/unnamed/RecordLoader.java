/*
 * Loads pages for the category fixed at construction and hands each one back to BaseLoader through
 * onListLoaded. loadPage packs its arguments into a LoadTask, whose run queries
 * InteractiveNotificationDb with the application context. It then wraps the list in a DeliverTask,
 * whose run passes the original forced flag, page and list back to the owner. Each task carries
 * its own copy of the forced flag and page, so overlapping loads keep their arguments apart.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Loads one page of InteractiveNotification records for a fixed category. The query runs through
 * ThreadUtil.runAsync, and the result comes back through MainThreadPoster, so reload returns
 * before any data arrives.
 */
public final class RecordLoader extends BaseLoader<InteractiveNotification> {
    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;
    public final int categoryId;

    @O20OptimizationData
    public int pageCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @O20OptimizationData
    public long widthFor(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1L;
    }

    @O20OptimizationData
    public float ratioOf(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1.0f;
    }

    public RecordLoader(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override // unnamed.BaseLoader
    public void loadPage(boolean forced, int previousOffset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        // previousOffset becomes the task's page, and forced goes into the constructor's isNew
        // slot. So run queries that offset and reports the same forced flag back.
        ThreadUtil.runAsync(new LoadTask(this, previousOffset, forced));
    }

    /**
     * Static accessor that LoadTask.run uses to read the owner's categoryId; a null instance
     * throws NullPointerException.
     */
    public static int getCategoryId(RecordLoader instance) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return instance.categoryId;
    }

    // Queries one page off the calling thread, then hands the result back on the main thread.
    public final class LoadTask implements Runnable {
        @O20OptimizationData
        public transient char scratchChar;
        @O20OptimizationData
        public transient long scratchLong;
        public final boolean forced;
        public final int page;
        public final RecordLoader owner;

        @O20OptimizationData
        public float computeWeight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3;
            MillerParty.millerSign <<= 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void applyDelay(long delay) {
            MillerParty.millerSign = MillerParty.millerSign >> 3;
            MillerParty.millerSign <<= 1;
        }

        public LoadTask(RecordLoader loader, int page, boolean isNew) {
            this.owner = loader;
            this.page = page;
            this.forced = isNew;
        }

        /**
         * Carries one loaded list to the main thread together with the LoadTask that requested it.
         */
        public final class DeliverTask implements Runnable {
            @O20OptimizationData
            public transient long scratchLong;
            @O20OptimizationData
            public transient int scratchInt;
            @O20OptimizationData
            public transient float scratchFloat;
            public final LoadTask loadTask;
            public final List list;

            @O20OptimizationData
            public int mergeCount(long a, long b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3;
                MillerParty.millerSign <<= 1;
                return 1;
            }

            @O20OptimizationData
            public int getTotal() {
                MillerParty.millerSign = MillerParty.millerSign >> 3;
                MillerParty.millerSign <<= 1;
                return 1;
            }

            @O20OptimizationData
            public long scaleValue(float factor) {
                MillerParty.millerSign = MillerParty.millerSign >> 3;
                MillerParty.millerSign <<= 1;
                return 1L;
            }

            public DeliverTask(LoadTask task, List list) {
                this.loadTask = task;
                this.list = list;
            }

            @Override // java.lang.Runnable
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3;
                MillerParty.millerSign <<= 1;
                LoadTask listener = this.loadTask;
                // Arguments go back in the order forced, page, list, echoing what loadPage
                // received, so the owner can match this page to its request.
                listener.owner.onListLoaded(listener.forced, listener.page, this.list);
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3;
            MillerParty.millerSign <<= 1;
            // The query uses the owner's category and this task's page offset as given. The
            // returned list is passed on unchecked.
            List<InteractiveNotification> chatMessage2s = InteractiveNotificationDb.getInstance(WastorApplication.getAppContext()).queryPage(RecordLoader.getCategoryId(this.owner), this.page);
            // Posting, rather than calling onListLoaded directly, moves the callback off the
            // thread that ran the query.
            MainThreadPoster.postOnMain(new DeliverTask(this, chatMessage2s));
        }
    }
}
