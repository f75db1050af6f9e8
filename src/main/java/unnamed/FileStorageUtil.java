/*
 * Static helpers for app file storage: writing bytes, text, bitmaps and serialized objects to
 * files, reading text and objects back, copying streams, deleting files and trees, checking free
 * space, and building the app's folder layout. Folder paths live in static fields that
 * initDirectories fills together. Each getter calls it whenever its own field is empty, so the
 * first getter call sets every path. Most folders sit under getStorageRoot, which is the external
 * app files directory when available, while the values, faces, svga kroom and dynamic folders sit
 * under the internal files directory. Most I/O failures are printed and swallowed rather than
 * thrown, and closeQuietly closes streams in finally blocks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FileStorageUtil {

    /**
     * Base path from getStorageRoot; it stays empty until initDirectories runs, and getRootDir
     * tests for exactly that.
     */
    public static String rootDir;

    public static String downloadDir;

    public static String picturesDir;

    public static String dbDir;

    /**
     * Time from elapsedRealtime, in ms, of the last real space query in hasFreeSpace; it starts at
     * 0.
     */
    public static long lastSpaceCheckTime;

    public static String soundsDir;

    /**
     * Unlike most folders, valuesDir, facesDir, svgaKroomDir and dynamicDir are placed under the
     * internal files directory.
     */
    public static String valuesDir;

    public static String facesDir;

    public static String svgaKroomDir;

    public static String svgaDir;

    public static String ktvBgmsDir;

    public static String dynamicDir;

    public static String chatBgsDir;

    public static String wordsDir;

    public static String giftVideoDir;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    /**
     * Returns false if either path is empty or the source does not exist; otherwise it returns the
     * result of File.renameTo, so a failed move also yields false.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        File oldFile = new File(oldPath);
        if (oldFile.exists()) {
            File newFile = new File(newPath);
            return oldFile.renameTo(newFile);
        }
        return false;
    }

    /**
     * A null bitmap is ignored; any other bitmap goes through saveBitmapWithQuality with quality
     * 100.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (bitmap == null) {
            return;
        }
        saveBitmapWithQuality(file, bitmap, 100);
    }

    /**
     * Compresses to PNG in memory first, then writes the whole byte array with writeBytes. Nothing
     * is written when the bitmap is null or external storage is not mounted, even if the target
     * file is in internal storage.
     */
    public static void saveBitmapWithQuality(File file, Bitmap bitmap, int quality) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (bitmap == null || !isExternalStorageMounted()) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            writeBytes(file, bytes);
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file fresh, so existing content is replaced rather than appended. Although it is
     * declared to throw IOException, failures to open or write are printed and swallowed, and the
     * stream is always closed.
     */
    public static void writeBytes(File file, byte[] content) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Writes content as it is, appending when append is true and overwriting otherwise; errors are
     * printed, not thrown, so the caller gets no signal of failure.
     */
    public static void writeText(final File file, final String content, final boolean append) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PrintWriter printWriter = null;
        OutputStream fOutputStream = null;

        try {
            fOutputStream = new FileOutputStream(file, append);
            printWriter = new PrintWriter(fOutputStream);
            printWriter.print(content);
            printWriter.flush();
            fOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes the underlying stream, so the second close on that
            // stream has nothing left to do.
            closeQuietly(printWriter, fOutputStream);
        }
    }

    /**
     * Same as writeText, but println adds the platform line separator after content, so repeated
     * appending calls give one entry per line.
     */
    public static void writeTextLine(final File file, final String content, final boolean append) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PrintWriter printWriter = null;
        OutputStream fOutputStream = null;

        try {
            fOutputStream = new FileOutputStream(file, append);
            printWriter = new PrintWriter(fOutputStream);
            printWriter.println(content);
            printWriter.flush();
            fOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(printWriter, fOutputStream);
        }
    }

    /**
     * Serializes value with Java serialization inside the Runnable handed to
     * BackgroundTaskUtil.execute rather than in this call. Value must be Serializable or the write
     * fails with an IOException, and any IOException deletes the file so readObject does not meet
     * a half-written stream.
     */
    public static void writeObjectAsync(final Object value, final File f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BackgroundTaskUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient float ratio;
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public float ratio() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long stampFor(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float ratioBetween(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                ObjectOutputStream output = null;
                try {
                    // Truncates any existing file before the new object is written.
                    output = new ObjectOutputStream(new FileOutputStream(f));
                    output.writeObject(value);
                    output.flush();
                } catch (IOException ex) {
                    // Drop a partly written file
                    try {
                        deleteFile(f.getPath());
                    } catch (Exception e) {
                    }
                } finally {
                    closeQuietly(output);
                }
            }
        });
    }

    /**
     * With logOnly true nothing is read: the path and size in KiB are logged when storage is
     * mounted, and an empty string is returned. With false this is simply readTextFile.
     */
    public static String readTextFileIf(final File logFile, boolean logOnly) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!logOnly) {
            return readTextFile(logFile);
        } else {
            if (logFile != null && isExternalStorageMounted()) {
                AppLog.info("WastorFileUtil", "讀取文件" + logFile.getAbsolutePath() + "," + (logFile.length() / 1024));
            }
            return "";
        }
    }

    /**
     * Returns the whole file as a string, or an empty string when the file is null, missing or
     * unreadable, or when external storage is not mounted.
     */
    public static String readTextFile(final File logFile) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (logFile == null || !FileStorageUtil.isExternalStorageMounted()) {
            return "";
        }
        if (logFile.exists()) {
            // Logs the path and the size in whole KiB; for example, a 5000-byte file logs 4.
            AppLog.info("WastorFileUtil", "讀取文件" + logFile.getAbsolutePath() + "," + (logFile.length() / 1024));
            InputStream inputStream = null;
            ByteArrayOutputStream os = null;
            // Reads in 4096-byte chunks and copies only the count that read returns, so a short
            // final chunk adds no stale bytes.
            byte[] buff = new byte[4096];
            try {
                inputStream = new FileInputStream(logFile);
                os = new ByteArrayOutputStream();
                int ch = 0;
                while ((ch = inputStream.read(buff)) != -1) {
                    os.write(buff, 0, ch);
                }
                os.flush();
                os.close();
                // Remove the $LINE$ markers together with their line breaks
                String s = os.toString();
                // Both the CRLF and LF forms are removed, so a marker vanishes with its line break
                // whatever line ending the writer used; a $LINE$ not followed by a line break
                // stays. Example: "a$LINE$\r\nb" becomes "ab".
                s = s.replace("$LINE$\r\n", "");
                return s.replace("$LINE$\n", "");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException i) {
                        i.printStackTrace();
                    }
                }
                // Closing os a second time has no effect on a ByteArrayOutputStream.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            AppLog.warn("WastorFileUtil", "文件" + logFile.getAbsolutePath() + "不存在");
        }

        return "";
    }

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount reports a different state and
     * counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Closes each non-null argument in order, printing any exception and carrying on, so one
     * failing close does not skip the rest; a null or empty array does nothing.
     */
    public static final void closeQuietly(Closeable... closeables) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                try {
                    if (closeable != null) {
                        closeable.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies is to os in 1024-byte chunks and closes both streams in every case, even on success,
     * so callers must not use either stream afterwards. Returns true only after the full copy and
     * flush, and false for a null stream or any error.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (is == null || os == null) {
            return false;
        }
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                os.write(buffer, 0, count);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is, os);
        }
        return false;
    }

    /**
     * Every getter works this way: an empty field triggers initDirectories, which rebuilds all
     * paths, not just this one.
     */
    public static String getRootDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(rootDir)) {
            initDirectories();
        }
        return rootDir;
    }

    public static String getDownloadDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(downloadDir)) {
            initDirectories();
        }
        return downloadDir;
    }

    public static String getPicturesDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(picturesDir)) {
            initDirectories();
        }
        return picturesDir;
    }

    public static String getDbDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(dbDir)) {
            initDirectories();
        }
        return dbDir;
    }

    /**
     * Like most getters, this one also re-creates the folder in case it was removed after
     * initialization; getRootDir, getDownloadDir, getPicturesDir, getDbDir and getFacesDir do not
     * do this.
     */
    public static String getSoundsDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(soundsDir)) {
            initDirectories();
        }
        ensureDir(soundsDir);
        return soundsDir;
    }

    public static String getSvgaKroomDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(svgaKroomDir)) {
            initDirectories();
        }
        ensureDir(svgaKroomDir);
        return svgaKroomDir;
    }

    public static String getSvgaDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(svgaDir)) {
            initDirectories();
        }
        ensureDir(svgaDir);
        return svgaDir;
    }

    public static String getKtvBgmsDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(ktvBgmsDir)) {
            initDirectories();
        }
        ensureDir(ktvBgmsDir);
        return ktvBgmsDir;
    }

    public static String getGiftVideoDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(giftVideoDir)) {
            initDirectories();
        }
        ensureDir(giftVideoDir);
        return giftVideoDir;
    }

    public static String getValuesDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(valuesDir)) {
            initDirectories();
        }
        ensureDir(valuesDir);
        return valuesDir;
    }

    public static String getFacesDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(facesDir)) {
            initDirectories();
        }
        return facesDir;
    }

    public static String getDynamicDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(dynamicDir)) {
            initDirectories();
        }
        ensureDir(dynamicDir);
        return dynamicDir;
    }

    public static String getChatBgsDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(chatBgsDir)) {
            initDirectories();
        }
        ensureDir(chatBgsDir);
        return chatBgsDir;
    }

    public static String getWordsDir() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(wordsDir)) {
            initDirectories();
        }
        ensureDir(wordsDir);
        return wordsDir;
    }

    /**
     * Builds every path from the storage root and the internal files directory and creates each
     * folder; rootDir must be set first because the external paths are built from it. Some paths
     * end in a slash and some do not, and callers get them exactly as stored.
     */
    public static void initDirectories() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        rootDir = getStorageRoot();
        downloadDir = rootDir + "/wastor_download";
        ensureDir(downloadDir);
        picturesDir = rootDir + "/wastor_pictures";
        ensureDir(picturesDir);
        dbDir = rootDir + "/wastor_data/dbs";
        ensureDir(dbDir);
        // This folder is created, but its path is kept in no field.
        ensureDir(rootDir + "/wastor_acompany/");
        svgaDir = rootDir + "/wastor_wastor_svga/";
        ensureDir(svgaDir);
        ktvBgmsDir = rootDir + "/wastor_ktv_bgms";
        ensureDir(ktvBgmsDir);
        soundsDir = rootDir + "/wastor_sounds/";
        ensureDir(soundsDir);
        chatBgsDir = rootDir + "/wastor_chat_bgs/";
        ensureDir(chatBgsDir);
        wordsDir = rootDir + "/wastor_words/";
        ensureDir(wordsDir);
        // Folders under the internal files directory do not depend on the state of external
        // storage.
        String appRootDir = WastorApplication.getInstance().getFilesDir().getAbsolutePath();
        valuesDir = appRootDir + "/wastor_values/";
        ensureDir(valuesDir);
        facesDir = appRootDir + "/wastor_faces/";
        ensureDir(facesDir);
        svgaKroomDir = appRootDir + "/wastor_svga_kroom/";
        ensureDir(svgaKroomDir);
        dynamicDir = appRootDir + "/wastor_dynamic/";
        ensureDir(dynamicDir);
        giftVideoDir = rootDir + "/wastor_gift_video/";
        ensureDir(giftVideoDir);
    }

    /**
     * Uses the app's external files directory when external storage is mounted or built in. If
     * that lookup throws, including a NullPointerException when getExternalFilesDir returns null,
     * it falls back to the internal cache directory. The cache directory is also used for
     * removable storage that is not mounted.
     */
    public static String getStorageRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            try {
                cachePath = WastorApplication.getInstance().getExternalFilesDir(null).getPath();
            } catch (Exception e) {
                cachePath = WastorApplication.getInstance().getCacheDir().getPath();
            }
        } else {
            cachePath = WastorApplication.getInstance().getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it along with any missing
     * parents, and false for null or when creation fails; a regular file already at the path also
     * counts as true.
     */
    public static boolean ensureDir(String dirPath) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() || dir.mkdirs();
    }

    // Name built from the hashes of both halves of the URL without its query
    public static String hashUrlName(String urlString) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Dropping the query makes URLs that differ only in their parameters map to the same name.
        String url = Uri.parse(urlString).buildUpon().clearQuery().build().toString();
        String urlHashcode;
        int splitIndex = url.length() / 2;
        int pre = url.substring(0, splitIndex).hashCode();
        int pos = url.substring(splitIndex).hashCode();
        urlHashcode = new StringBuilder(pre + "")
                .append(pos + "")
                .toString();
        return urlHashcode;
    }

    /**
     * Returns true without a query when the last real check was under 10000 ms ago, whatever that
     * check found. Otherwise it records the time and requires more than 100 * 1024 * 1024 =
     * 104857600 usable bytes. Because the field starts at 0, calls within the first 10 s after
     * boot also return true unchecked, and any exception, such as a null external files directory,
     * returns true.
     */
    public static boolean hasFreeSpace() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (SystemClock.elapsedRealtime() - lastSpaceCheckTime < 10000) {
                return true;
            }
            lastSpaceCheckTime = SystemClock.elapsedRealtime();
            return WastorApplication.getInstance().getExternalFilesDir(null).getUsableSpace() > (100 * 1024 * 1024);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Uncached form with a threshold in bytes chosen by the caller. The comparison is strict, so
     * exactly threshold bytes is not enough, and errors again return true.
     */
    public static boolean hasSpaceAtLeast(long threshold) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            return WastorApplication.getInstance().getExternalFilesDir(null).getUsableSpace() > threshold;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Deletes files at every depth but leaves the directories themselves in place, dir included;
     * failed deletes are ignored and folders that cannot be listed are skipped.
     */
    public static void deleteDirectoryContents(File dir) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteDirectoryContents(f);
            } else {
                f.delete();
            }
        }
    }

    /**
     * Removes f and everything under it, depth first, so each directory is empty before its own
     * delete. Delete results are ignored, so a child that cannot be removed leaves its parent in
     * place; f must not be null.
     */
    public static void deleteRecursively(File f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!f.exists()) {
            return;
        }
        if (f.isFile()) {
            f.delete();
            return;
        }
        File[] fl = f.listFiles();
        if (fl != null && fl.length > 0) {
            for (File ff : fl) {
                if (ff != null) {
                    if (ff.isFile()) {
                        ff.delete();
                    } else if (ff.isDirectory()) {
                        deleteRecursively(ff);
                    }
                }
            }
            f.delete();
        } else {
            f.delete();
        }
    }

    /**
     * Returns false for an empty path or a missing file, and otherwise the result of File.delete,
     * which fails for a non-empty directory.
     */
    public static boolean deleteFile(String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return file.delete();
    }


    /**
     * Reads one serialized object, such as one written by writeObjectAsync. It returns null on a
     * missing file, a read error or an unknown class, and callers cannot tell these apart from a
     * stored null.
     */
    public static Object readObject(final File file) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        Object result = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            result = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing ois also closes fis, so the later closeQuietly call on fis has nothing left
            // to do.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            closeQuietly(fis);
        }
        return result;
    }

    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int countFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
