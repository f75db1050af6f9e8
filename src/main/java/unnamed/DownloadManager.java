/*
 * Downloads URLs to files in the background with resumable HTTP range requests, running one
 * AsyncTask per URL and tracking it in the static tasks map. startDownload reuses a task already
 * mapped to the URL, replaces it, or creates a new DownloadTask and executes it. The task streams
 * into a ".temp" sibling of the target and renames that file to the target when the body ends.
 * Progress and completion reach the DownloadListener on the main thread through onProgressUpdate
 * and onPostExecute. An attempt that ends with status 2 is cloned, and the clone is sent as a
 * delayed message to the manager's main-looper Handler, whose handleMessage executes it.
 */
package unnamed;


import okhttp3.ResponseBody;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Acts as the Callback of its own handler, so the delayed retry messages sent to that handler
 * arrive in handleMessage below.
 */
public class DownloadManager implements Handler.Callback {

    /**
     * Keyed by URL, so each URL has at most one entry; a retry clone replaces the failed task
     * under the same key while it waits for its delay. The map is static and public, so all
     * manager instances share it, and it can be reassigned, which is why callers test it for null.
     */
    public static ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Indexed by the retry count of the failing attempt: the first failure waits 15000 ms, the
     * second 30000 ms and the third 60000 ms; a fourth failure is final because downloadFile turns
     * status 2 into 1 once retryCount reaches 3.
     */
    public static final int[] retryDelaysMs = {15000, 30000, 60000};

    @O20OptimizationData
    public transient long optimizationStamp;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationScale;

    public final Handler handler;

    public DownloadManager() {
        // Bound to the main looper, so handleMessage runs on the UI thread, where AsyncTasks can
        // be started.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * checkFileExist is stored as keepPartial and showProgress as trackProgress; notificationTitle
     * goes to setTag, which keeps nothing. addToParallelQueue picks ThreadUtil.executeParallel
     * over ThreadUtil.execute. dstFile must be non-null, because even the early exits call getPath
     * on it.
     */
    public void startDownload(String downloadUrl, long taskid, File dstFile, DownloadListener downloadListener,
                              boolean restart, boolean checkFileExist, String notificationTitle, boolean showProgress,
                              boolean addToParallelQueue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no URL, or with downloads disabled, the listener gets status 1 and size 0 at once,
        // on the caller's thread, and no task is created.
        if (TextUtils.isEmpty(downloadUrl) || WastorApplication.isDownloadDisabled()) {
            if (downloadListener != null) {
                downloadListener.onComplete(taskid, 1, 0, dstFile.getPath());
            }
            return;
        }
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        DownloadTask downloadTask = tasks.get(downloadUrl);
        if (downloadTask != null && downloadUrl.equals(DownloadTask.getUrl(downloadTask))) {

            // The new listener replaces the previous one, so the earlier caller receives no
            // further callbacks from this task.
            DownloadTask.setListener(downloadTask, downloadListener);

            // A pending retry message carries its task as msg.obj, and removeCallbacksAndMessages
            // drops messages whose obj is the token. This stops a clone that is still waiting out
            // its delay from being started by handleMessage.
            DownloadTask.setRetryCount(downloadTask, 0);
            Handler taskHandler = (Handler) DownloadTask.getHandlerRef(downloadTask).get();
            if (taskHandler != null) {
                taskHandler.removeCallbacksAndMessages(downloadTask);
            }
            synchronized (downloadTask) {
                try {
                    // running becomes true once doInBackground has begun. In that case the live
                    // download continues with the new listener and no second task is made; a
                    // FINISHED task only has its stale entry removed.
                    if (DownloadTask.getRunning(downloadTask).get()) {
                        if (downloadTask.getStatus() == AsyncTask.Status.PENDING) {
                            if (addToParallelQueue) {
                                ThreadUtil.executeParallel(downloadTask);
                            } else {
                                ThreadUtil.execute(downloadTask);
                            }
                        } else if (downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            tasks.remove(downloadUrl);
                        }
                        return;
                    }
                    // The task has not started work, for example a retry clone that is waiting: it
                    // is removed and cancelled, and control falls through to build a fresh task.
                    // An exception anywhere in this block skips the return, so a new task is still
                    // created.
                    cancelTask(DownloadTask.getUrl(downloadTask));
                } catch (Exception e) {
                }
            }
        } else {
            // No task exists and the target file is already present without restart: this reports
            // success with the file's current length and downloads nothing.
            if (dstFile.exists() && !restart) {
                if (downloadListener != null) {
                    downloadListener.onComplete(taskid, 0, dstFile.length(), dstFile.getPath());
                }
                return;
            }
        }

        DownloadTask downloadTask1 = new DownloadTask(handler);
        DownloadTask.setUrl(downloadTask1, downloadUrl);
        DownloadTask.setTaskId(downloadTask1, taskid);
        DownloadTask.setTargetFile(downloadTask1, dstFile);
        DownloadTask.setListener(downloadTask1, downloadListener);
        DownloadTask.setRestart(downloadTask1, restart);
        DownloadTask.setKeepPartial(downloadTask1, checkFileExist);
        DownloadTask.setStartTime(downloadTask1, System.currentTimeMillis());
        DownloadTask.setTag(downloadTask1, notificationTitle);
        DownloadTask.setTrackProgress(downloadTask1, showProgress);

        DownloadTask t = downloadTask1;
        // The task is registered before it executes, because downloadFile looks up the URL in
        // tasks to publish progress.
        putTask(downloadUrl, t);

        synchronized (t) {
            try {
                // A newly built AsyncTask is in PENDING, so it is executed serially or on the
                // parallel executor, depending on addToParallelQueue.
                if (t.getStatus() == AsyncTask.Status.PENDING) {
                    if (addToParallelQueue) {
                        ThreadUtil.executeParallel(t);
                    } else {
                        ThreadUtil.execute(t);
                    }
                } else if (t.getStatus() == AsyncTask.Status.FINISHED) {
                    tasks.remove(downloadUrl);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callbacks come from onProgressUpdate and onPostExecute, so they run on the main thread,
     * except the two early exits in startDownload, which call onComplete directly. Only status 0
     * or 1 reaches onComplete, because handleResult returns before the listeners on status 2. A
     * cancelled task calls neither method.
     */
    public interface DownloadListener {
        /**
         * @param taskId     任务id
         * @param downloaded 已下载的字节数
         * @param total      文件总字节数
         * @param dstFile    目标文件路径
         */
        void onProgress(long taskId, long downloaded, long total, String dstFile);

        /**
         * @param taskId   任务id
         * @param status   0-:正常退出; 1-:取消或出错退出
         * @param fileSize 最后文件的大小
         * @param dstFile  目标文件路径
         */
        void onComplete(long taskId, int status, long fileSize, String dstFile);
    }

    /**
     * An AsyncTask can execute only once, so each retry runs as a fresh copy made by copyForRetry
     * instead of running this instance again.
     */
    public static final class DownloadTask extends AsyncTask<Object, Long, DownloadTask.DownloadResult> {
        @O20OptimizationData
        public transient char optimizationMark;
        @O20OptimizationData
        public transient long optimizationStamp;
        public String url;
        public long taskId;
        public File targetFile;
        public DownloadListener listener;
        /**
         * Set to true when the background work starts and never cleared by this class;
         * startDownload reads it to decide whether an existing task is already under way.
         */
        public final AtomicBoolean running = new AtomicBoolean(false);
        /**
         * Weak, so a task does not keep the manager's handler alive. If the handler is gone, no
         * retry is scheduled and no storage-full toast is posted.
         */
        public WeakReference<Handler> handlerRef = null;
        /**
         * Number of earlier attempts for this URL; downloadFile compares it with 3, and
         * handleResult uses it as the index into retryDelaysMs.
         */
        public int retryCount;
        /**
         * When true, the existing ".temp" data is discarded and the request starts at byte 0; a
         * retry clone sets it to false so it resumes.
         */
        public boolean restart = true;
        public boolean keepPartial;
        public boolean trackProgress;
        /**
         * Assigned only when trackProgress is on. It is run when the body finishes and again when
         * cancelTask cancels the task.
         */
        public ProgressThrottle progressTracker;

        /**
         * status is 0 for a completed download, 1 for a cancelled or final failure, and 2 for an
         * error that handleResult will retry.
         */
        public static final class DownloadResult {
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationScale;
            public String url;
            public int status;
            public long startTime;
            public long durationMs;
            public int httpCode;

            /**
             * This setter and the others return the value they store, so a call can be used as an
             * expression.
             */
            public static int setStatus(DownloadResult result, int status) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                result.status = status;
                return status;
            }

            public static long getDurationMs(DownloadResult result) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return result.durationMs;
            }

            public static long setDurationMs(DownloadResult result, long durationMs) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                result.durationMs = durationMs;
                return durationMs;
            }

            public static long getStartTime(DownloadResult result) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return result.startTime;
            }

            public static long setStartTime(DownloadResult result, long startTime) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                result.startTime = startTime;
                return startTime;
            }

            public static int getHttpCode(DownloadResult result) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return result.httpCode;
            }

            public static int setHttpCode(DownloadResult result, int httpCode) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                result.httpCode = httpCode;
                return httpCode;
            }

            // the message is not stored
            public static String setErrorMessage(DownloadResult result, String message) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return message;
            }

            /**
             * Returns 1.0 whatever its arguments; optimizeLevel below likewise always returns 1.
             */
            @O20OptimizationData
            public float optimizeRatio(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int optimizeLevel() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public static int getStatus(DownloadResult result) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return result.status;
            }
        }

        public DownloadTask(Handler handler) {
            // Only a weak reference to the handler is kept; see handlerRef.
            handlerRef = new WeakReference<>(handler);
        }

        public static boolean isTracking(DownloadTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.trackProgress;
        }

        public static boolean setTrackProgress(DownloadTask task, boolean trackProgress) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.trackProgress = trackProgress;
            return trackProgress;
        }

        public static ProgressThrottle getProgressTracker(DownloadTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.progressTracker;
        }

        public static boolean setKeepPartial(DownloadTask task, boolean keepPartial) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.keepPartial = keepPartial;
            return keepPartial;
        }

        // the start time is not stored
        public static long setStartTime(DownloadTask task, long startTime) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return startTime;
        }

        // the tag is not stored
        public static String setTag(DownloadTask task, String tag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return tag;
        }

        public static String getUrl(DownloadTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.url;
        }

        public static String setUrl(DownloadTask task, String url) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.url = url;
            return url;
        }

        public static DownloadListener setListener(DownloadTask task, DownloadListener listener) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.listener = listener;
            return listener;
        }

        public static int setRetryCount(DownloadTask task, int retryCount) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.retryCount = retryCount;
            return retryCount;
        }

        public static WeakReference getHandlerRef(DownloadTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.handlerRef;
        }

        public static AtomicBoolean getRunning(DownloadTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.running;
        }

        public static long setTaskId(DownloadTask task, long taskId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.taskId = taskId;
            return taskId;
        }

        public static File setTargetFile(DownloadTask task, File targetFile) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.targetFile = targetFile;
            return targetFile;
        }

        public static boolean setRestart(DownloadTask task, boolean restart) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.restart = restart;
            return restart;
        }

        /**
         * Shows the storage-full toast, so it must be called on the main thread.
         */
        public static void notifySdCardFull() {
            showSdCardFull();
        }

        @Override
        public DownloadTask.DownloadResult doInBackground(Object... params) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            final DownloadResult result = download(params);
            return result;
        }

        @Override
        public void onProgressUpdate(Long... values) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            handleProgress(values);
        }

        @Override
        public void onPostExecute(DownloadTask.DownloadResult result) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            handleResult(result);
        }

        @Override
        public void onCancelled(DownloadResult downloadResult) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            handleCancelled(downloadResult);
        }

        /**
         * Public wrapper around publishProgress, so that downloadFile can publish progress through
         * whichever task is currently mapped to the URL.
         */
        public void reportProgress(Long... values) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            publishProgress(values);
        }

        public DownloadResult download(Object... params) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            running.set(true);
            // The handler is read through the weak reference at this point and may be null;
            // downloadFile then skips the storage-full post.
            return downloadFile(url, taskId, targetFile, restart, keepPartial, handlerRef.get(), trackProgress);
        }

        /**
         * The clone is bound to this task's handler and has retryCount one higher than the source.
         * It starts with running false and without a progress tracker.
         */
        private DownloadTask copyForRetry(DownloadTask source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            DownloadTask copy = new DownloadTask(handlerRef.get());
            copy.url = source.url;
            copy.taskId = source.taskId;
            copy.targetFile = source.targetFile;
            copy.listener = source.listener;
            copy.restart = source.restart;
            copy.keepPartial = source.keepPartial;
            copy.retryCount = source.retryCount + 1;
            copy.trackProgress = source.trackProgress;
            return copy;
        }

        /**
         * Returns a result whose status is 0, 1 or 2, as described on DownloadResult. It calls
         * itself at most once, with restart forced to true, after a 416 reply.
         */
        public DownloadResult downloadFile(String url, long taskid, File targetFile, boolean restart,
                                           boolean keepPartial, Handler handler, boolean trackProgress) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            DownloadResult result = new DownloadResult();
            DownloadResult.setStartTime(result, System.currentTimeMillis());
            InputStream inputStream = null;
            RandomAccessFile outputStream = null;
            okhttp3.Response response = null;
            try {
                // partial data is kept in a ".temp" file next to the target and resumed from its length
                File tempFile = new File(targetFile.getParent(), targetFile.getName() + ".temp");
                // Resuming starts from the bytes already in the temp file: a 1000-byte temp file
                // means the next write lands at offset 1000.
                long downloaded = tempFile.length();
                if (restart) {
                    downloaded = 0;
                }
                // setLength truncates the file to the resume point, so with restart the old
                // partial data is thrown away before any new data is written.
                outputStream = new RandomAccessFile(tempFile, "rw");
                outputStream.seek(downloaded);
                outputStream.setLength(downloaded);

                // Cancellation is checked before the request, after it, for each chunk and before
                // the rename, so a cancelled task stops without renaming the temp file.
                if (isCancelled()) {
                    AppLog.debug("WastorDownloadExecutor", "Task is cancelled --- taskid " + taskid);
                    DownloadResult.setStatus(result, 1);
                    return result;
                }

                AppLog.debug("WastorDownloadExecutor", "execute download. url: " + url + " ,skip " + downloaded);

                // For a 1000-byte temp file the header is "bytes=1000-", which asks the server for
                // the rest of the file only.
                final okhttp3.Request request = new okhttp3.Request.Builder()
                        .header("user-agent", HttpClientHolder.getUserAgent())
                        .header("Range", "bytes=" + downloaded + "-")
                        .url(url)
                        .build();
                // A copy of the shared client with a 10 s connect and 40 s read timeout is used;
                // FirebasePerfOkHttpClient.execute runs the call synchronously and records it for
                // Firebase Performance Monitoring.
                response = FirebasePerfOkHttpClient.execute(HttpClientHolder.getClient().newBuilder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(40, TimeUnit.SECONDS)
                        .build()
                        .newCall(request));

                if (isCancelled()) {
                    AppLog.debug("WastorDownloadExecutor", "Task is cancelled --- taskid " + taskid);
                    DownloadResult.setStatus(result, 1);
                    return result;
                }

                DownloadResult.setHttpCode(result, response.code());
                result.url = this.url;
                final ResponseBody responseBody = response.body();
                // A missing body or a non-2xx code ends the attempt with status 1 and no
                // exception, so these replies are not retried.
                if (responseBody == null || !response.isSuccessful()) {
                    AppLog.debug("WastorDownloadExecutor",
                            "execute download response code: " + DownloadResult.getHttpCode(result));
                    response.close();
                    // range not satisfiable: download again from the beginning
                    if (!restart && DownloadResult.getHttpCode(result) == 416) {
                        // The recursive call passes restart as true, so this branch cannot be
                        // taken a second time.
                        return downloadFile(url, taskid, targetFile, true, keepPartial, handler, trackProgress);
                    }
                    DownloadResult.setStatus(result, 1);
                    return result;
                }

                // A 200 reply to a range request carries the whole file, so the partial data is
                // dropped and writing starts again at 0.
                if (downloaded > 0 && response.code() != 206) {
                    downloaded = 0;
                    outputStream.setLength(0);
                    outputStream.seek(0);
                }
                // Resumed at 1000 with a 206 body of 4000 bytes, the total is 5000. OkHttp gives
                // -1 when the length is unknown, which makes the total one less than the resume
                // point.
                final long totalSize = responseBody.contentLength() + downloaded;
                AppLog.debug("WastorDownloadExecutor", "url: " + url + ",contentLength: " + totalSize);
                inputStream = responseBody.byteStream();
                byte[] buffer = new byte[4096];
                int read = inputStream.read(buffer);
                ProgressThrottle throttle = new ProgressThrottle();
                System.currentTimeMillis();

                // The tracker is stored on the task only when progress tracking is requested; the
                // local throttle is otherwise not used.
                if (trackProgress) {
                    progressTracker = throttle;
                }

                while (read != -1) {
                    // Storage is checked before each 4096-byte chunk is written. If the card is
                    // unmounted or full, the attempt ends with status 1 and a notice is posted to
                    // the main thread.
                    if (isStorageUnavailable()) {
                        AppLog.debug("WastorDownloadExecutor", "sdCard Is Full --- taskid " + taskid);
                        DownloadResult.setStatus(result, 1);
                        if (handler != null) {
                            handler.post(new SdCardFullRunnable(23));
                        }
                        return result;
                    }

                    if (isCancelled()) {
                        AppLog.debug("WastorDownloadExecutor", "Task is cancelled --- taskid " + taskid);
                        DownloadResult.setStatus(result, 1);
                        return result;
                    }

                    downloaded += read;
                    outputStream.write(buffer, 0, read);
                    // Progress is published through the task mapped to this URL, which after a
                    // replacement may be a different instance than this one; nothing is published
                    // when no task is mapped.
                    if (getTasks() != null) {
                        DownloadTask task = (DownloadTask) getTasks().get(url);
                        if (task != null) {
                            task.reportProgress(downloaded, totalSize);
                        }
                    }
                    read = inputStream.read(buffer);
                }

                response.close();

                if (trackProgress && progressTracker != null) {
                    progressTracker.run();
                }

                if (isCancelled()) {
                    AppLog.debug("WastorDownloadExecutor", "Task is cancelled --- taskid " + taskid);
                    DownloadResult.setStatus(result, 1);
                    return result;
                }

                // The target is replaced only after the body has been fully read and no
                // cancellation has been seen.
                FileStorageUtil.renameFile(tempFile.getPath(), targetFile.getPath());
                DownloadResult.setStatus(result, 0);
            } catch (Exception e) {
                // Any exception, including network and file errors, sets status 2, so handleResult
                // schedules a retry unless one of the checks below applies.
                AppLog.error("WastorDownloadExecutor", "execute download error " + e);
                DownloadResult.setStatus(result, 2);
                DownloadResult.setErrorMessage(result, e.getMessage());
                if (isCancelled()) {
                    AppLog.debug("WastorDownloadExecutor", "Task is cancelled --- taskid " + taskid);
                    DownloadResult.setStatus(result, 1);
                    return result;
                }
                // With retryCount 3, the attempt that follows the third delayed retry, the failure
                // becomes final with status 1 instead of being retried.
                if (retryCount >= 3) {
                    DownloadResult.setStatus(result, 1);
                    return result;
                }
            } finally {
                if (response != null) {
                    response.close();
                }
                // Runs on every path, including the early returns, so both the response stream and
                // the temp file are always closed.
                FileStorageUtil.closeQuietly(inputStream, outputStream);
            }
            return result;
        }

        private boolean isSdCardMounted() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Compares with the literal "mounted", the value of Environment.MEDIA_MOUNTED.
            return Environment.getExternalStorageState().equals("mounted");
        }

        private static void showSdCardFull() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AppToast.show(WastorApplication.getContext(), ResourceUtils.getString(R.string.wastor_sdcard_is_full));
        }

        private boolean isStorageUnavailable() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // True when external storage is not mounted or FileStorageUtil reports no free space.
            return !isSdCardMounted() || !FileStorageUtil.hasFreeSpace();
        }

        public void handleResult(DownloadTask.DownloadResult result) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.onPostExecute(result);
            try {
                Handler handler = this.handlerRef.get();
                // On status 2 a clone is mapped under the URL and sent with a delay, and this
                // method returns before any listener is called. Trace: with retryCount 0 the clone
                // gets retryCount 1 and waits retryDelaysMs[0], 15000 ms. Without a handler, no
                // retry is scheduled and nothing is reported.
                if (DownloadResult.getStatus(result) == 2) {
                    if (handler != null) {
                        DownloadTask taskCopy = copyForRetry(this);
                        // restart is false, so the clone resumes from the bytes already in the
                        // temp file.
                        taskCopy.restart = false;
                        addTask(this.url, taskCopy);
                        Message retryMessage = Message.obtain();
                        retryMessage.obj = taskCopy;
                        // The post-increment uses the current count as the index and then advances
                        // this task's counter; the clone already holds the incremented value.
                        handler.sendMessageDelayed(retryMessage, getRetryDelaysMs()[this.retryCount++]);
                    }

                    AppLog.debug("WastorDownloadExecutor", "RETRY " + this.retryCount);
                    return;
                }
                DownloadResult.setDurationMs(result, System.currentTimeMillis() - DownloadResult.getStartTime(result));
                AppLog.info("WastorDownloadExecutor", "目标：url: " + result.url + " 耗时：" + (DownloadResult.getDurationMs(result) / 1000) + "s <--new");

                // Removes whatever task is mapped to this URL. Listeners are notified only if that
                // task was this instance; if another task had taken the key, this result is not
                // reported.
                if (getTasks() != null && (DownloadTask) getTasks().remove(this.url) != this) {
                    return;
                }

                if (this.listener != null) {
                    // The size reported is the target file's length, which is 0 if the file does
                    // not exist, as after a failed first download.
                    this.listener.onComplete(this.taskId, DownloadResult.getStatus(result), this.targetFile.length(), this.targetFile.getPath());
                }
                if (getListeners() != null) {
                    for (DownloadListener l : (ArrayList<DownloadListener>) getListeners()) {
                        if (l != null) {
                            l.onComplete(this.taskId, DownloadResult.getStatus(result), this.targetFile.length(), this.targetFile.getPath());
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from listener callbacks are caught here and logged; they do not reach
                // the AsyncTask machinery.
                AppLog.debug("WastorDownloadExecutor", "exception 目标：url: " + result.url + " 耗时：" + (DownloadResult.getDurationMs(result) / 1000) + "s");
                e.printStackTrace();
            }
        }

        public void handleProgress(Long... values) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.onProgressUpdate(values);
            if (this.listener != null) {
                // Expects two values, the bytes written so far and the total; reportProgress is
                // always called with both in this class.
                this.listener.onProgress(this.taskId, values[0], values[1], this.targetFile.getPath());
            }
            if (getListeners() != null) {
                for (DownloadListener l : (ArrayList<DownloadListener>) getListeners()) {
                    if (l != null) {
                        l.onProgress(this.taskId, values[0], values[1], this.targetFile.getPath());
                    }
                }
            }
        }

        public void handleCancelled(DownloadResult downloadResult) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long optimizeStamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int optimizeOffset(long offset) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    // no global listeners are registered
    public static ArrayList getListeners() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    public static int[] getRetryDelaysMs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the shared array itself, so a change made through it alters the delays for all
        // later retries.
        return retryDelaysMs;
    }

    public static ConcurrentHashMap getTasks() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return tasks;
    }

    public static void addTask(String url, DownloadTask downloadTask) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        putTask(url, downloadTask);
    }

    /**
     * If the map is null, the task is not registered, and downloadFile cannot publish progress for
     * it.
     */
    private static void putTask(String url, DownloadTask downloadTask) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (DownloadManager.tasks != null) {
            DownloadManager.tasks.put(url, downloadTask);
        }
    }

    /**
     * Removes the task first, so its later handleResult finds nothing to remove and reports
     * nothing; cancel(true) may interrupt the running thread. Exceptions are swallowed.
     */
    public static void cancelTask(String url) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (DownloadManager.tasks != null) {
                DownloadTask task = DownloadManager.tasks.remove(url);
                if (task != null) {
                    task.cancel(true);
                    if (DownloadTask.isTracking(task) && DownloadTask.getProgressTracker(task) != null) {
                        DownloadTask.getProgressTracker(task).getClass();
                        DownloadTask.getProgressTracker(task).getClass();
                        DownloadTask.getProgressTracker(task).run();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message, so retry clones waiting out
     * their delay are never started.
     */
    public void cancelAll() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (tasks != null) {
            for (DownloadTask task : tasks.values()) {
                task.cancel(true);
            }
            tasks.clear();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DownloadTask task = (DownloadTask) msg.obj;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            ThreadUtil.execute(task);
        }
        return true;
    }

    @O20OptimizationData
    public long optimizeInterval(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void optimize() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float optimizeScale(float scale) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
