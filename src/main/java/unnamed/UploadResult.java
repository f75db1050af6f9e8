package unnamed;

/** The data of an upload answer: whether the server took the files. */
public class UploadResult {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
