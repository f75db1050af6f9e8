package unnamed;

/**
 * The dialog that a DialogButtonListener is handed: closing it, and changing its texts and buttons
 * while it is open.
 */
public interface DialogHandle {

    void show();

    void dismiss();

    void cancel();

    void setTitle(CharSequence title);

    DialogHandle setMessage(CharSequence message);

    DialogHandle setPositiveButton(String text, DialogButtonListener listener);

    DialogHandle setNegativeButton(String text, DialogButtonListener listener);

    DialogHandle setGravity(int gravity);

    DialogHandle setMessageGravity(int gravity);
}
