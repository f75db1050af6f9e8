package unnamed;

/** Picks one option entry. */
public final class ItemPicker {
    public interface OnPickListener {
        void onOptionSelected(OptionEntry entry);
    }
}
