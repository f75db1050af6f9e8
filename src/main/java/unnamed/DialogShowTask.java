package unnamed;

/**
 * Run on the main thread when {@link WastorBaseDialogFragment} is shown: logs which dialog is
 * shown, through a fragment manager (action 0) or a transaction (action 1).
 */
public final class DialogShowTask implements Runnable {
    private final WastorBaseDialogFragment fragment;
    private final int action;

    public DialogShowTask(WastorBaseDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            AppLog.debug(WastorBaseDialogFragment.getPrintPath(fragment), "show");
        } else {
            AppLog.debug(WastorBaseDialogFragment.getTagName(fragment), "show");
        }
    }
}
