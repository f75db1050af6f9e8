package unnamed;

/**
 * A dialog button's click. Implementations override onClick or onButtonClick; each defaults to
 * the other, so a dialog may call either.
 */
public interface DialogButtonListener {

    default void onClick(DialogHandle dialog, int which) {
        onButtonClick(dialog, which);
    }

    default void onButtonClick(DialogHandle dialog, int which) {
        onClick(dialog, which);
    }
}
