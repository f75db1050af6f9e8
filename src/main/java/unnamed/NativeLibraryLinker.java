package unnamed;

/** Loading of the app's native libraries through a pluggable loader. */
public final class NativeLibraryLinker {
    private NativeLibraryLinker() {
    }

    /** Loads a library by name or path and tells the ABIs that the device supports. */
    public interface LibraryLoader {
        void loadLibrary(String libName);

        void loadLibraryFromPath(String libPath);

        String mapLibraryFileName(String libName);

        String[] getSupportedAbis();
    }
}
