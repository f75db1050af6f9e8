package unnamed;

/**
 * The listener of the avatar picker dialog: its edit choice was tapped.
 */
public interface PhotoSelectListener extends SelectPhotoDialog.SelectListener {
    void onEditDone();
}
