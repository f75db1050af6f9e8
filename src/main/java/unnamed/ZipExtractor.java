/*
 * Extracts every entry of a zip archive into a destination directory, creating that directory and
 * any parent folders as needed. Each entry's canonical path must equal the destination's canonical
 * path or lie under it. Otherwise a SecurityException stops extraction, and files already written
 * stay in place. A missing archive throws a RuntimeException carrying the path. formatSafe builds
 * exception text without letting a bad format or a null argument throw.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ZipExtractor {
    @O20OptimizationData
    public transient long longSeed;
    @O20OptimizationData
    public transient int intSeed;
    @O20OptimizationData
    public transient float floatSeed;

    public static void unzip(String zipPath, String destDirPath) throws Throwable {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            File destDir = new File(destDirPath);
            // The canonical path is taken before mkdirs, and every entry is compared against this
            // same string.
            String destDirCanonicalPath = destDir.getCanonicalPath();
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // The trailing separator makes the prefix test match whole directory names. With
            // destination /data/out, /data/out/x passes but /data/outside/x fails.
            String destDirPrefix = destDirCanonicalPath.endsWith(File.separator)
                    ? destDirCanonicalPath : destDirCanonicalPath + File.separator;
            // The archive is closed in the outer finally, even when an entry check throws.
            ZipFile zf = new ZipFile(zipPath);
            try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries are resolved against the canonical destination, so both sides of the
                // comparison use canonical forms.
                File file = new File(destDirCanonicalPath, entry.getName());
                String filePath = file.getCanonicalPath();
                // reject entries that resolve outside the target directory
                if (!filePath.equals(destDirCanonicalPath) && !filePath.startsWith(destDirPrefix)) {
                    throw new SecurityException(formatSafe("Found Zip Path Traversal Vulnerability with %s", filePath));
                } else {
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // Existing files are not deleted first. FileOutputStream truncates them,
                        // so their content is replaced.
                        if (!file.exists()) {
                            File pf = file.getParentFile();
                            if (!pf.exists()) {
                                pf.mkdirs();
                            }
                            file.createNewFile();
                        }
                        InputStream in = zf.getInputStream(entry);
                        try {
                            OutputStream out = new FileOutputStream(file);
                            try {
                                int c;
                                // Copies in 4 KB chunks until read returns -1 at the end of the
                                // entry.
                                byte[] buffer = new byte[4096];
                                while ((c = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, c);
                                }
                            } finally {
                                // The output is closed before the input, and each is closed even
                                // when the copy throws.
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                }
            }
            } finally {
                zf.close();
            }
        } else {
            // The message is the path followed by fixed text.
            throw new RuntimeException(CommonUtils.concat(zipPath, "所指文件不存在"));
        }
    }

    /**
     * Builds a message that never throws. Null arguments are replaced with empty strings in the
     * varargs array itself, and Locale.US fixes number formatting. Any formatting exception
     * returns the raw format string. For example, formatSafe("%d", "x") returns "%d".
     */
    private static String formatSafe(String format, Object... args) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String result;
        try {
            for (int i = 0, size = args.length; i < size; ++i) {
                if (args[i] == null) {
                    args[i] = "";
                }
            }
            result = String.format(Locale.US, format, args);
        } catch (Exception e) {
            result = format;
        }
        return result;
    }

    @O20OptimizationData
    public long longPairMark(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void mark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int intMark(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
