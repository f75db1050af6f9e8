package unnamed;

/** Told how far an image download has come. */
public interface OnProgressListener {
    void onProgress(long current, long total);
}
