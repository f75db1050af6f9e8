/*
 * Implements NativeLibraryLinker's loader with System calls: it loads a library by name or by
 * path, maps names to file names and lists the device's supported ABIs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

public final class NativeLibraryLoader implements NativeLibraryLinker.LibraryLoader {

  @Override
  public void loadLibrary(String libName) {
    System.loadLibrary(libName);
  }

  @SuppressLint("UnsafeDynamicallyLoadedCode") // This is the library loading function.
  @Override
  public void loadLibraryFromPath(String libPath) {
    System.load(libPath);
  }

  @Override
  public String mapLibraryFileName(String libName) {
    if (libName.startsWith("lib") && libName.endsWith("")) {
      return libName;
    }
    // System.mapLibraryName adds the platform prefix and suffix; on Android, "foo" becomes
    // "libfoo.so".
    return System.mapLibraryName(libName);
  }

  @Override
  public String[] getSupportedAbis() {
    // Build.SUPPORTED_ABIS is preferred; when it is empty, CPU_ABI is returned, followed by
    // CPU_ABI2 when that is set.
    if (Build.SUPPORTED_ABIS.length > 0) {
      return Build.SUPPORTED_ABIS;
    }
    if (!TextChecks.isNullOrEmpty(Build.CPU_ABI2)) {
      return new String[] {Build.CPU_ABI, Build.CPU_ABI2};
    }
    return new String[] {Build.CPU_ABI};
  }
}
