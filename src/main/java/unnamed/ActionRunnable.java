/*
 * Holds an action code and two strings, and when run hands both strings, in order, to one of six
 * logging targets chosen by the code. All three fields are final and set once in the constructor,
 * so running the same instance again reaches the same target.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final String firstArg;
    public final String secondArg;

    /**
     * The action code comes last here although it is the first field, so callers pass the two
     * strings first.
     */
    public ActionRunnable(String firstArg, String secondArg, int actionId) {
        this.actionId = actionId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        String secondArg = this.secondArg;
        String firstArg = this.firstArg;

        // Values 0 to 4 pick a specific sink. Any other value, including negatives, goes to
        // AppLog.error.
        switch (actionId) {
            case 0:
                LogSink.write(firstArg, secondArg);
                return;
            case 1:
                LogForwarder.INSTANCE.forward(firstArg, secondArg);
                return;
            case 2:
                AppLog.debug(firstArg, secondArg);
                return;
            case 3:
                AppLog.info(firstArg, secondArg);
                return;
            case 4:
                AppLog.warn(firstArg, secondArg);
                return;
            default:
                AppLog.error(firstArg, secondArg);
        }
    }
}
