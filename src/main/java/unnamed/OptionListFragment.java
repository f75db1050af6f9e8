package unnamed;

/** A list of options; the page handles the selected one. */
public abstract class OptionListFragment extends BaseFragment {
    public static void onOptionSelected(OptionListFragment fragment, OptionEntry entry) {
        fragment.onOptionSelected(entry);
    }

    protected abstract void onOptionSelected(OptionEntry entry);
}
