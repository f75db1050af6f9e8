package unnamed;

/** Told which source the user chose for a new avatar: true for the camera, false for the album. */
public interface UploadChoiceHandler {
    void onFixChanged(boolean takePhoto);
}
