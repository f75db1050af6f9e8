package unnamed;

/** Shows an OptionSheet; the page handles the picked option. */
public abstract class OptionSheetFragment extends BaseFragment {
    public static void onOptionPicked(OptionSheetFragment fragment, OptionSheet.Option option) {
        fragment.onOptionPicked(option);
    }

    protected abstract void onOptionPicked(OptionSheet.Option option);
}
