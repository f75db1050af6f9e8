package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library from the app's own native library folder, for when
 * System.loadLibrary cannot find it. A library that is not there throws UnsatisfiedLinkError.
 */
public final class NativeLoader {

    private NativeLoader() {
    }

    public static void load(Context context, String libName) {
        NativeLibraryLinker.LibraryLoader loader = new NativeLibraryLoader();
        File file = new File(context.getApplicationInfo().nativeLibraryDir, loader.mapLibraryFileName(libName));
        if (!file.isFile()) {
            throw new UnsatisfiedLinkError("no " + libName + " in " + file.getParent());
        }
        loader.loadLibraryFromPath(file.getAbsolutePath());
    }
}
