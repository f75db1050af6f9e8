package unnamed;

import java.io.File;

/** Hears each file once it is ready. */
public interface FileCallback {
    void onFileReady(File file);
}
