package unnamed;

/**
 * Posted to the dialog's decor view by {@link WastorBaseDialogFragment}: action 0 runs the
 * fragment's own dismiss, action 1 its dismissAllowingStateLoss, each with errors swallowed.
 */
public final class DialogFragmentTask implements Runnable {
    private final WastorBaseDialogFragment fragment;
    private final int action;

    public DialogFragmentTask(WastorBaseDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            WastorBaseDialogFragment.runSuperJ2Safely(fragment);
        } else {
            WastorBaseDialogFragment.runSuperK2Safely(fragment);
        }
    }
}
