/*
 * A process-wide downloader built on DownloadManager. getInstance creates the single instance
 * lazily with double-checked locking. downloadFile skips empty URLs and restricted mode, makes
 * sure the target directory exists, and passes the full option set to startDownload. download is
 * the short form with defaults, and cancelDownload passes a URL to DownloadManager.cancelTask.
 */
package unnamed;

import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FileDownloader extends DownloadManager {

    public static FileDownloader instance;
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void padTouch(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long padStamp(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void downloadFile(final String fileUrl, final long fileSizeBytes, String fileName, String filePath, DownloadManager.DownloadListener listener, boolean shouldAbortOnError, boolean reuseCache, String accessToken, boolean showProgressDialog, boolean enableResume) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With a null or empty URL, or in restricted mode, nothing is started and the listener is
        // never called.
        if (!TextUtils.isEmpty(fileUrl) && !WastorApplication.isRestrictedMode()) {
            // fileName is resolved under filePath, and every missing ancestor of the result is
            // created. For example, filePath "/data/cache" with fileName "a/b.mp4" creates
            // "/data/cache/a".
            File file = new File(filePath, fileName);
            File parentDir = file.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            this.startDownload(fileUrl, fileSizeBytes, file, listener, shouldAbortOnError, reuseCache, accessToken, showProgressDialog, enableResume);
        }
    }

    public void cancelDownload(String fileUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Cancellation is keyed by URL, so the caller must pass the same string it used to start
        // the download.
        DownloadManager.cancelTask(fileUrl);
    }

    public void download(String fileUrl, String fileName, String filePath, DownloadManager.DownloadListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Defaults: size 0, no abort on error, no cache reuse, no access token, no progress
        // dialog, no resume.
        this.downloadFile(fileUrl, 0, fileName, filePath, listener, false, false, null, false, false);
    }
}
